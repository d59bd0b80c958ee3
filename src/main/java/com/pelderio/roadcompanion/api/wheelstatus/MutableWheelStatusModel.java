/*
 * Tracks tyre status for four wheels plus one global low-cost status, works out which of them is
 * usable, and pushes changes to four kinds of listeners. Parameters enter through
 * updateFromParameter, which maps each one to a wheel location and display status, lets the
 * parameter's status override the result, and hands it to the individual or the global setter.
 * Each setter ignores unchanged values, stores the new one and recomputes the cached availability,
 * then notifies availability, display and deterioration listeners in that order. Listener sets are
 * guarded by separate read-write locks and copied before callbacks run, while the status fields
 * are read and written without locks.
 */
package com.pelderio.roadcompanion.api.wheelstatus;

import com.pelderio.roadcompanion.api.vehicledata.model.VehicleParameterStatus;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.FrontLeftWheelStatusParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.FrontLeftWheelStatus_C1AParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.FrontRightWheelStatusParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.FrontRightWheelStatus_C1AParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.RearLeftWheelStatusParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.RearLeftWheelStatus_C1AParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.RearRightWheelStatusParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.RearRightWheelStatus_C1AParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.TyreStatusLowcostParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.VehicleParameter;
import com.pelderio.roadcompanion.service.LogLevel;
import com.pelderio.roadcompanion.service.PlatformAbstraction;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class MutableWheelStatusModel
implements WheelStatusModel {
    /**
     * Holds an entry for every WheelLocation from initialize onward. allWheelsKnown, the getters
     * and isDeterioration rely on no key being missing or null.
     */
    private final HashMap<WheelLocation, WheelDisplayStatus> wheelStatuses = new HashMap<>();
    /**
     * Only TyreStatusLowcostParameter updates write this field, because they carry no wheel
     * location.
     */
    private WheelDisplayStatus globalStatus = WheelDisplayStatus.UNKNOWN;
    /**
     * Caches the result of computeAvailability, refreshed after each stored change, so getters and
     * the flat or underinflated checks read it without recomputing.
     */
    private WheelStatusAvailability availability = WheelStatusAvailability.UNKNOWN;
    private final Set<WheelStatusAvailabilityListener> availabilityListeners = new HashSet<>();
    /**
     * Each listener set has its own fair read-write lock. The locks cover only the sets, not the
     * status fields.
     */
    private final ReadWriteLock availabilityLock = new ReentrantReadWriteLock(true);
    private final Set<WheelStatusDeterioratedListener> deterioratedListeners = new HashSet<>();
    private final ReadWriteLock deterioratedLock = new ReentrantReadWriteLock(true);
    private final Set<WheelStatusGlobalDisplayListener> globalDisplayListeners = new HashSet<>();
    private final ReadWriteLock globalDisplayLock = new ReentrantReadWriteLock(true);
    private final Set<WheelStatusIndividualDisplayListener> individualDisplayListeners = new HashSet<>();
    private final ReadWriteLock individualDisplayLock = new ReentrantReadWriteLock(true);

    /**
     * Field initializers have already created the map and listener sets, so initialize can run
     * here. With no listeners registered yet, its notifications reach nobody.
     */
    MutableWheelStatusModel() {
        this.initialize();
    }

    /**
     * Returns false as soon as one wheel is UNKNOWN; a wheel showing NOT_AVAILABLE counts as
     * known.
     */
    private boolean allWheelsKnown() {
        boolean result = true;
        for (WheelLocation location : WheelLocation.values()) {
            if (this.wheelStatuses.get(location) != WheelDisplayStatus.UNKNOWN) continue;
            result = false;
            break;
        }
        return result;
    }

    /**
     * True when at least one wheel holds real data, meaning NORMAL, WARNING or FAILURE.
     */
    private boolean hasKnownWheelStatus() {
        boolean result = false;
        for (WheelLocation location : WheelLocation.values()) {
            if (this.wheelStatuses.get(location) != WheelDisplayStatus.NORMAL && this.wheelStatuses.get(location) != WheelDisplayStatus.WARNING && this.wheelStatuses.get(location) != WheelDisplayStatus.FAILURE) continue;
            result = true;
            break;
        }
        return result;
    }

    /**
     * Checks in this order. Per-wheel data wins if no wheel is UNKNOWN and at least one has real
     * data. Otherwise a global NORMAL, WARNING or FAILURE gives GLOBAL_AVAILABLE. Otherwise the
     * result is NOT_AVAILABLE only when the global status and every wheel are NOT_AVAILABLE; all
     * other cases stay UNKNOWN. For example, wheels NORMAL, NORMAL, WARNING and UNKNOWN with a
     * global WARNING give GLOBAL_AVAILABLE, and moving the last wheel to NORMAL switches the
     * result to INDIVIDUAL_AVAILABLE.
     */
    private WheelStatusAvailability computeAvailability() {
        WheelStatusAvailability availability = this.allWheelsKnown() && this.hasKnownWheelStatus() ? WheelStatusAvailability.INDIVIDUAL_AVAILABLE : (this.globalStatus != WheelDisplayStatus.NOT_AVAILABLE && this.globalStatus != WheelDisplayStatus.UNKNOWN ? WheelStatusAvailability.GLOBAL_AVAILABLE : (this.globalStatus != WheelDisplayStatus.UNKNOWN && this.allWheelsKnown() ? WheelStatusAvailability.NOT_AVAILABLE : WheelStatusAvailability.UNKNOWN));
        return availability;
    }

    // Listeners are notified on a copy, outside the lock, so they may (un)register themselves.
    private void notifyAvailabilityListeners() {
        Set<WheelStatusAvailabilityListener> copy;
        this.availabilityLock.readLock().lock();
        try {
            copy = new HashSet<>(this.availabilityListeners);
        }
        finally {
            this.availabilityLock.readLock().unlock();
        }
        for (WheelStatusAvailabilityListener listener : copy) {
            listener.onAvailabilityChanged(this.availability);
        }
    }

    /**
     * Listeners receive no arguments and must query the model, for example hasFlatWheels, to learn
     * what worsened.
     */
    private void notifyDeterioratedListeners() {
        Set<WheelStatusDeterioratedListener> copy;
        this.deterioratedLock.readLock().lock();
        try {
            copy = new HashSet<>(this.deterioratedListeners);
        }
        finally {
            this.deterioratedLock.readLock().unlock();
        }
        for (WheelStatusDeterioratedListener listener : copy) {
            listener.onWheelStatusHasDeteriorated();
        }
    }

    /**
     * An unchanged status returns early, so repeated identical readings fire no callbacks.
     * Availability is stored before any listener runs, so callbacks that read the getters see the
     * new state.
     */
    private void setGlobalWheelDisplayStatus(WheelDisplayStatus newStatus) {
        WheelDisplayStatus oldStatus = this.getGlobalWheelDisplayStatus();
        if (oldStatus == newStatus) {
            return;
        }
        this.globalStatus = newStatus;
        WheelStatusAvailability newAvailability = this.computeAvailability();
        boolean availabilityChanged = newAvailability != this.availability;
        this.availability = newAvailability;
        if (availabilityChanged) {
            this.notifyAvailabilityListeners();
        }
        this.notifyGlobalDisplayListeners(newStatus);
        // Deterioration is reported here only while the global value is the active source; when
        // per-wheel data is available, global changes only inform display listeners.
        if (this.availability == WheelStatusAvailability.GLOBAL_AVAILABLE && this.isDeterioration(oldStatus, newStatus)) {
            this.notifyDeterioratedListeners();
        }
    }

    private void setIndividualWheelDisplayStatus(WheelLocation wheel, WheelDisplayStatus newStatus) {
        WheelDisplayStatus oldStatus = this.getIndividualWheelDisplayStatus(wheel);
        if (oldStatus == newStatus) {
            return;
        }
        // The status is stored before recomputing, because computeAvailability reads the map.
        this.wheelStatuses.put(wheel, newStatus);
        WheelStatusAvailability newAvailability = this.computeAvailability();
        boolean availabilityChanged = newAvailability != this.availability;
        this.availability = newAvailability;
        if (availabilityChanged) {
            this.notifyAvailabilityListeners();
        }
        this.notifyIndividualDisplayListeners(wheel, newStatus);
        // Fires in two cases: availability just changed and the now-active source shows a WARNING
        // or FAILURE, or per-wheel data is active and this wheel worsened. For example, with
        // FRONT_LEFT at WARNING and FRONT_RIGHT and REAR_LEFT at NORMAL, moving REAR_RIGHT from
        // UNKNOWN to NORMAL makes availability INDIVIDUAL_AVAILABLE, and the existing WARNING
        // triggers a notice even though this wheel is fine.
        boolean deteriorated = availabilityChanged && (this.hasUnderinflatedWheels() || this.hasFlatWheels()) || this.availability == WheelStatusAvailability.INDIVIDUAL_AVAILABLE && this.isDeterioration(oldStatus, newStatus);
        if (deteriorated) {
            this.notifyDeterioratedListeners();
        }
    }

    /**
     * FAILURE is worse than any other state, and WARNING is worse than anything except FAILURE,
     * including UNKNOWN and NOT_AVAILABLE. Moves to NORMAL, NOT_AVAILABLE or UNKNOWN never count.
     * newStatus must not be null, because switching on null throws NullPointerException.
     */
    private boolean isDeterioration(WheelDisplayStatus oldStatus, WheelDisplayStatus newStatus) {
        boolean result;
        if (oldStatus == newStatus) {
            result = false;
        } else {
            switch (newStatus) {
                case FAILURE: {
                    result = true;
                    break;
                }
                case WARNING: {
                    result = oldStatus != WheelDisplayStatus.FAILURE;
                    break;
                }
                default: {
                    result = false;
                }
            }
        }
        return result;
    }

    private void notifyGlobalDisplayListeners(WheelDisplayStatus newStatus) {
        Set<WheelStatusGlobalDisplayListener> copy;
        this.globalDisplayLock.readLock().lock();
        try {
            copy = new HashSet<>(this.globalDisplayListeners);
        }
        finally {
            this.globalDisplayLock.readLock().unlock();
        }
        for (WheelStatusGlobalDisplayListener listener : copy) {
            listener.onGlobalWheelStatusChanged(newStatus);
        }
    }

    /**
     * initialize calls this once per wheel, and setIndividualWheelDisplayStatus calls it once per
     * stored change.
     */
    private void notifyIndividualDisplayListeners(WheelLocation wheel, WheelDisplayStatus newStatus) {
        Set<WheelStatusIndividualDisplayListener> copy;
        this.individualDisplayLock.readLock().lock();
        try {
            copy = new HashSet<>(this.individualDisplayListeners);
        }
        finally {
            this.individualDisplayLock.readLock().unlock();
        }
        for (WheelStatusIndividualDisplayListener listener : copy) {
            listener.onIndividualWheelStatusChanged(wheel, newStatus);
        }
    }

    /**
     * WARNING is read as underinflated and, just below, FAILURE as flat.
     */
    private boolean isUnderinflated(WheelDisplayStatus wheelStatus) {
        return wheelStatus == WheelDisplayStatus.WARNING;
    }

    private boolean isFlat(WheelDisplayStatus wheelStatus) {
        return wheelStatus == WheelDisplayStatus.FAILURE;
    }

    /**
     * Resets every wheel, the global status and availability to UNKNOWN. It then notifies
     * availability listeners, global listeners and individual listeners for all four wheels, even
     * if nothing changed, so registered listeners can resynchronise. No deterioration notice is
     * sent.
     */
    void initialize() {
        for (WheelLocation location : WheelLocation.values()) {
            this.wheelStatuses.put(location, WheelDisplayStatus.UNKNOWN);
        }
        this.globalStatus = WheelDisplayStatus.UNKNOWN;
        this.availability = WheelStatusAvailability.UNKNOWN;
        this.notifyAvailabilityListeners();
        this.notifyGlobalDisplayListeners(this.globalStatus);
        for (WheelLocation location : WheelLocation.values()) {
            this.notifyIndividualDisplayListeners(location, this.wheelStatuses.get(location));
        }
    }

    void updateFromParameter(VehicleParameter parameter, VehicleParameterStatus status) {
        // Both stay null for unrecognised types. The location also stays null for the low-cost
        // parameter, which routes that parameter to the global status.
        WheelDisplayStatus newWheelStatus = null;
        WheelLocation location = null;
        if (parameter instanceof FrontLeftWheelStatusParameter) {
            location = WheelLocation.FRONT_LEFT;
            newWheelStatus = WheelStatusMappingHelper.toFrontLeftDisplayStatus((FrontLeftWheelStatusParameter)parameter);
        } else if (parameter instanceof FrontRightWheelStatusParameter) {
            location = WheelLocation.FRONT_RIGHT;
            newWheelStatus = WheelStatusMappingHelper.toFrontRightDisplayStatus((FrontRightWheelStatusParameter)parameter);
        } else if (parameter instanceof RearLeftWheelStatusParameter) {
            location = WheelLocation.REAR_LEFT;
            newWheelStatus = WheelStatusMappingHelper.toRearLeftDisplayStatus((RearLeftWheelStatusParameter)parameter);
        } else if (parameter instanceof RearRightWheelStatusParameter) {
            location = WheelLocation.REAR_RIGHT;
            newWheelStatus = WheelStatusMappingHelper.toRearRightDisplayStatus((RearRightWheelStatusParameter)parameter);
        } else if (parameter instanceof FrontLeftWheelStatus_C1AParameter) {
            location = WheelLocation.FRONT_LEFT;
            newWheelStatus = WheelStatusMappingHelper.toFrontLeftC1ADisplayStatus((FrontLeftWheelStatus_C1AParameter)parameter);
        } else if (parameter instanceof FrontRightWheelStatus_C1AParameter) {
            location = WheelLocation.FRONT_RIGHT;
            newWheelStatus = WheelStatusMappingHelper.toFrontRightC1ADisplayStatus((FrontRightWheelStatus_C1AParameter)parameter);
        } else if (parameter instanceof RearLeftWheelStatus_C1AParameter) {
            location = WheelLocation.REAR_LEFT;
            newWheelStatus = WheelStatusMappingHelper.toRearLeftC1ADisplayStatus((RearLeftWheelStatus_C1AParameter)parameter);
        } else if (parameter instanceof RearRightWheelStatus_C1AParameter) {
            location = WheelLocation.REAR_RIGHT;
            newWheelStatus = WheelStatusMappingHelper.toRearRightC1ADisplayStatus((RearRightWheelStatus_C1AParameter)parameter);
        } else if (parameter instanceof TyreStatusLowcostParameter) {
            newWheelStatus = WheelStatusMappingHelper.toTyreLowcostDisplayStatus((TyreStatusLowcostParameter)parameter);
        } else {
            PlatformAbstraction.logMessage("RC-WheelStatusModel", LogLevel.W, "Invalid WheelStatusParameter received: " + parameter);
        }
        // Also covers a mapping helper that returns null, in which case nothing is stored.
        if (newWheelStatus == null) {
            return;
        }
        // The parameter status overrides the decoded value: NOT_SUPPORTED, INVALID and UNAVAILABLE
        // show NOT_AVAILABLE, and NOT_RECEIVED shows UNKNOWN. Any other status keeps the mapped
        // value, and the mapping above runs even when it is then overridden.
        if (status == VehicleParameterStatus.NOT_SUPPORTED || status == VehicleParameterStatus.INVALID || status == VehicleParameterStatus.UNAVAILABLE) {
            newWheelStatus = WheelDisplayStatus.NOT_AVAILABLE;
        } else if (status == VehicleParameterStatus.NOT_RECEIVED) {
            newWheelStatus = WheelDisplayStatus.UNKNOWN;
        }
        if (location != null) {
            this.setIndividualWheelDisplayStatus(location, newWheelStatus);
        } else {
            this.setGlobalWheelDisplayStatus(newWheelStatus);
        }
    }

    /**
     * A HashSet ignores a listener that is already registered, so each listener is notified once
     * per event. The write lock excludes concurrent snapshot copies.
     */
    @Override
    public void addWheelStatusAvailabilityListener(WheelStatusAvailabilityListener listener) {
        this.availabilityLock.writeLock().lock();
        try {
            this.availabilityListeners.add(listener);
        }
        finally {
            this.availabilityLock.writeLock().unlock();
        }
    }

    @Override
    public void addWheelStatusDeterioratedListener(WheelStatusDeterioratedListener listener) {
        this.deterioratedLock.writeLock().lock();
        try {
            this.deterioratedListeners.add(listener);
        }
        finally {
            this.deterioratedLock.writeLock().unlock();
        }
    }

    @Override
    public void addWheelStatusGlobalDisplayListener(WheelStatusGlobalDisplayListener listener) {
        this.globalDisplayLock.writeLock().lock();
        try {
            this.globalDisplayListeners.add(listener);
        }
        finally {
            this.globalDisplayLock.writeLock().unlock();
        }
    }

    @Override
    public void addWheelStatusIndividualDisplayListener(WheelStatusIndividualDisplayListener listener) {
        this.individualDisplayLock.writeLock().lock();
        try {
            this.individualDisplayListeners.add(listener);
        }
        finally {
            this.individualDisplayLock.writeLock().unlock();
        }
    }

    @Override
    public WheelDisplayStatus getGlobalWheelDisplayStatus() {
        return this.globalStatus;
    }

    @Override
    public WheelDisplayStatus getIndividualWheelDisplayStatus(WheelLocation location) {
        return this.wheelStatuses.get(location);
    }

    @Override
    public WheelStatusAvailability getWheelStatusAvailability() {
        return this.availability;
    }

    /**
     * Starts from NORMAL if any wheel has real data, or from NOT_AVAILABLE otherwise, and moves to
     * each worse status it finds. For example, NORMAL, WARNING, FAILURE and UNKNOWN give FAILURE,
     * while a mix of NOT_AVAILABLE and UNKNOWN stays NOT_AVAILABLE. It ignores availability and
     * the global status.
     */
    @Override
    public WheelDisplayStatus getWorstIndividualWheelDisplayStatus() {
        WheelDisplayStatus result = this.hasKnownWheelStatus() ? WheelDisplayStatus.NORMAL : WheelDisplayStatus.NOT_AVAILABLE;
        for (WheelDisplayStatus status : this.wheelStatuses.values()) {
            if (!this.isDeterioration(result, status)) continue;
            result = status;
        }
        return result;
    }

    /**
     * Consults only the active source: the global value under GLOBAL_AVAILABLE, or the four wheels
     * under INDIVIDUAL_AVAILABLE. Under UNKNOWN or NOT_AVAILABLE it returns false whatever is
     * stored.
     */
    @Override
    public boolean hasFlatWheels() {
        boolean result = false;
        switch (this.availability) {
            case GLOBAL_AVAILABLE: {
                result = this.isFlat(this.globalStatus);
                break;
            }
            case INDIVIDUAL_AVAILABLE: {
                for (WheelDisplayStatus status : this.wheelStatuses.values()) {
                    // The |= keeps the result true once it is set, and the loop stops at the first
                    // flat wheel.
                    if (!(result |= this.isFlat(status))) continue;
                    break;
                }
                break;
            }
        }
        return result;
    }

    /**
     * Chooses its source the same way as hasFlatWheels but tests for WARNING, stopping at the
     * first match.
     */
    @Override
    public boolean hasUnderinflatedWheels() {
        boolean result = false;
        switch (this.availability) {
            case GLOBAL_AVAILABLE: {
                result = this.isUnderinflated(this.globalStatus);
                break;
            }
            case INDIVIDUAL_AVAILABLE: {
                for (WheelDisplayStatus status : this.wheelStatuses.values()) {
                    if (!(result |= this.isUnderinflated(status))) continue;
                    break;
                }
                break;
            }
        }
        return result;
    }

    /**
     * Removing a listener that was never added changes nothing. A notification whose snapshot was
     * copied before removal may still reach the listener once.
     */
    @Override
    public void removeWheelStatusAvailabilityListener(WheelStatusAvailabilityListener listener) {
        this.availabilityLock.writeLock().lock();
        try {
            this.availabilityListeners.remove(listener);
        }
        finally {
            this.availabilityLock.writeLock().unlock();
        }
    }

    @Override
    public void removeWheelStatusDeterioratedListener(WheelStatusDeterioratedListener listener) {
        this.deterioratedLock.writeLock().lock();
        try {
            this.deterioratedListeners.remove(listener);
        }
        finally {
            this.deterioratedLock.writeLock().unlock();
        }
    }

    @Override
    public void removeWheelStatusGlobalDisplayListener(WheelStatusGlobalDisplayListener listener) {
        this.globalDisplayLock.writeLock().lock();
        try {
            this.globalDisplayListeners.remove(listener);
        }
        finally {
            this.globalDisplayLock.writeLock().unlock();
        }
    }

    @Override
    public void removeWheelStatusIndividualDisplayListener(WheelStatusIndividualDisplayListener listener) {
        this.individualDisplayLock.writeLock().lock();
        try {
            this.individualDisplayListeners.remove(listener);
        }
        finally {
            this.individualDisplayLock.writeLock().unlock();
        }
    }
}
