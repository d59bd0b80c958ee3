/*
 * Keeps the latest value and status received for each vehicle parameter ID, which IDs are
 * subscribed on event or on period, and each periodic interval, and tells registered listeners
 * when any of these change. Each mutating method works in two phases: it changes the maps and sets
 * inside synchronized(this), the same monitor the query methods hold, and then sends events after
 * releasing it. The two listener sets are each guarded by their own fair read-write lock, and each
 * notification first copies the relevant set under its read lock. Listeners therefore run on the
 * caller's thread, outside every lock.
 */
package com.pelderio.roadcompanion.api.vehicledata.model;

import com.pelderio.roadcompanion.api.vehicledata.event.VehicleDataEvent;
import com.pelderio.roadcompanion.api.vehicledata.event.VehicleDataEventListener;
import com.pelderio.roadcompanion.api.vehicledata.event.VehicleParameterStatusListener;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.VehicleParameter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/** Standard implementation of the {@link VehicleDataModel} interface. */
public class MutableVehicleDataModel implements VehicleDataModel {
    /**
     * A HashSet, so registering the same listener twice keeps one entry, and that listener is
     * called once per event.
     */
    private final Set<VehicleDataEventListener> eventListeners = new HashSet<VehicleDataEventListener>();
    /**
     * Fair mode hands the lock to waiting threads roughly in arrival order, so a register call is
     * not starved by repeated notification copies.
     */
    private final ReadWriteLock eventListenersLock = new ReentrantReadWriteLock(true);
    private final Set<VehicleParameterStatusListener> statusListeners = new HashSet<VehicleParameterStatusListener>();
    private final ReadWriteLock statusListenersLock = new ReentrantReadWriteLock(true);

    /**
     * Filled only by parameterAndStatusReceived with a non-null parameter, and emptied as a whole
     * by clearVehicleParamValues.
     */
    private Map<Integer, VehicleParameter> receivedParametersById = new HashMap<Integer, VehicleParameter>();
    /**
     * An ID missing here is reported as NOT_RECEIVED by currentParameterStatus.
     */
    private Map<Integer, VehicleParameterStatus> parameterStatusById = new HashMap<Integer, VehicleParameterStatus>();
    /**
     * Through the subscribe methods, an ID sits in at most one of these two sets, and
     * updateIntervalsById has an entry only for IDs in the periodic set.
     */
    private Set<Integer> parameterIdsRequestedOnPeriod = new HashSet<Integer>();
    private Set<Integer> parameterIdsRequestedOnEvent = new HashSet<Integer>();
    private Map<Integer, Integer> updateIntervalsById = new HashMap<Integer, Integer>();

    /** Notifies all registered listeners of the specified {@link VehicleDataEvent} type */
    private void notifyEventListeners(VehicleDataEvent event, int parameterID) {
        // The listeners are copied under the read lock and called outside of it, so a listener may
        // (un)register listeners while being called.
        List<VehicleDataEventListener> listenersCopy;
        eventListenersLock.readLock().lock();
        try {
            listenersCopy = new ArrayList<VehicleDataEventListener>(eventListeners);
        } finally {
            eventListenersLock.readLock().unlock();
        }

        for (VehicleDataEventListener listener : listenersCopy) {
            listener.onVehicleDataEvent(event, parameterID, this);
        }
    }

    /**
     * Stored values are left untouched. Status listeners get NOT_RECEIVED once for every ID that
     * had any stored status, even one already NOT_RECEIVED. The listener set is copied again for
     * each ID, so a listener registered during the loop receives the remaining IDs.
     */
    public void clearVehicleParamStatuses() {
        final List<Integer> statusFreezeParameterIDs;

        synchronized(this) {
            statusFreezeParameterIDs = new ArrayList<Integer>(parameterStatusById.keySet());
            parameterStatusById.clear();
        }

        for(int parameterID : statusFreezeParameterIDs) {
            List<VehicleParameterStatusListener> listenersCopy;
            statusListenersLock.readLock().lock();
            try {
                listenersCopy = new ArrayList<VehicleParameterStatusListener>(statusListeners);
            } finally {
                statusListenersLock.readLock().unlock();
            }

            for (VehicleParameterStatusListener listener : listenersCopy) {
                listener.onVehicleParameterStatusUpdate(VehicleParameterStatus.NOT_RECEIVED, parameterID, this);
            }
        }
    }

    /**
     * Statuses are kept. Each removed ID is reported as PARAMETER_VALUE_CHANGED, after which
     * currentParameterValue returns null for it.
     */
    public void clearVehicleParamValues() {
        final List<Integer> removedParameterIDs;

        synchronized(this) {
            removedParameterIDs = new ArrayList<Integer>(receivedParametersById.keySet());
            receivedParametersById.clear();
        }

        for(int parameterID : removedParameterIDs) {
            notifyEventListeners(VehicleDataEvent.PARAMETER_VALUE_CHANGED, parameterID);
        }
    }

    @Override
    public synchronized VehicleParameterStatus currentParameterStatus(int id) {
        VehicleParameterStatus status = parameterStatusById.get(id);
        // An ID that was never reported and one whose status was cleared read the same.
        return status != null ? status : VehicleParameterStatus.NOT_RECEIVED;
    }

    @Override
    public synchronized VehicleParameter currentParameterValue(int id) {
        // Returns null until a non-null parameter arrives for the ID, even if a status has already
        // been stored.
        return receivedParametersById.get(id);
    }

    @Override
    public synchronized boolean isParameterSubscribedOnEvent(int id) {
        return parameterIdsRequestedOnEvent.contains(id);
    }

    @Override
    public synchronized boolean isParameterSubscribedOnPeriod(int id) {
        return parameterIdsRequestedOnPeriod.contains(id);
    }

    /**
     * A null parameter means a status-only update: the stored value is kept and no value events
     * are sent. Events go out as UPDATE_RECEIVED, then VALUE_CHANGED, then the status update. For
     * example, a first call for an ID with VALID and a value sends all three, and a repeat with an
     * equal value and VALID sends only UPDATE_RECEIVED.
     */
    public void parameterAndStatusReceived(int id, VehicleParameterStatus status, VehicleParameter parameter) {
        boolean parameterValueChanged = false;
        // Starts true so the first status stored for an ID is always reported, even NOT_RECEIVED.
        boolean newStatusIsDifferent = true;

        synchronized (this) {
            if (parameter != null) {
                VehicleParameter oldParameter = receivedParametersById.get(id);
                // Replaced even when the value is equal, so the newest object and its timestamp
                // are the ones stored.
                receivedParametersById.put(id, parameter);

                // For the parameter classes shown, value equality ignores the timestamp, so a
                // repeated reading does not count as a change.
                if (oldParameter == null || !oldParameter.isVehicleParameterValueEqual(parameter)) {
                    parameterValueChanged = true;
                }
            }

            VehicleParameterStatus oldStatus = parameterStatusById.get(id);
            parameterStatusById.put(id, status);

            if (oldStatus != null) {
                if (oldStatus == status) {
                    newStatusIsDifferent = false;
                }
            }
        }

        if (parameter != null) {
            notifyEventListeners(VehicleDataEvent.PARAMETER_UPDATE_RECEIVED, id);

            if (parameterValueChanged) {
                notifyEventListeners(VehicleDataEvent.PARAMETER_VALUE_CHANGED, id);
            }
        }

        if (newStatusIsDifferent) {
            List<VehicleParameterStatusListener> listenersCopy;
            statusListenersLock.readLock().lock();
            try {
                listenersCopy = new ArrayList<VehicleParameterStatusListener>(statusListeners);
            } finally {
                statusListenersLock.readLock().unlock();
            }

            for (VehicleParameterStatusListener listener : listenersCopy) {
                listener.onVehicleParameterStatusUpdate(status, id, this);
            }
        }
    }

    /**
     * Moving an ID from periodic to event drops its interval and sends UNSUBSCRIBED before
     * SUBSCRIBED. SUBSCRIBED is sent even when the ID was already subscribed on event.
     */
    public void parameterSubscribedOnEvent(int id) {
        boolean notifyPeriodicUnsubscribed = false;

        synchronized (this) {
            if (parameterIdsRequestedOnPeriod.contains(id)) {
                notifyPeriodicUnsubscribed = true;
                updateIntervalsById.remove(id);
                parameterIdsRequestedOnPeriod.remove(id);
            }
            parameterIdsRequestedOnEvent.add(id);
        }

        if (notifyPeriodicUnsubscribed) {
            notifyEventListeners(VehicleDataEvent.PARAMETER_UNSUBSCRIBED, id);
        }

        notifyEventListeners(VehicleDataEvent.PARAMETER_SUBSCRIBED, id);
    }

    /**
     * For example, subscribing at 100 and then at 500 sends UNSUBSCRIBED then SUBSCRIBED, while
     * subscribing at 100 twice sends only SUBSCRIBED.
     */
    public void parameterSubscribedOnPeriod(int id, int updateInterval) {
        boolean parameterUpdated = false;

        synchronized (this) {
            if (parameterIdsRequestedOnEvent.contains(id)) {
                parameterUpdated = true;
                parameterIdsRequestedOnEvent.remove(id);
            } else {
                Integer currentInterval = updateIntervalsById.get(id);
                // The Integer is unboxed here, so the intervals are compared as numbers.
                if (currentInterval != null && currentInterval != updateInterval) {
                    parameterUpdated = true;
                }
            }

            parameterIdsRequestedOnPeriod.add(id);
            updateIntervalsById.put(id, updateInterval);
        }

        if (parameterUpdated) {
            notifyEventListeners(VehicleDataEvent.PARAMETER_UNSUBSCRIBED, id);
        }

        notifyEventListeners(VehicleDataEvent.PARAMETER_SUBSCRIBED, id);
    }

    /**
     * UNSUBSCRIBED is sent even if the ID was not subscribed on event.
     */
    public void parameterUnsubscribedOnEvent(int id) {
        synchronized (this) {
            parameterIdsRequestedOnEvent.remove(id);
        }

        notifyEventListeners(VehicleDataEvent.PARAMETER_UNSUBSCRIBED, id);
    }

    /**
     * The interval is dropped together with the ID, so updateIntervalForParameter returns 0
     * afterwards. UNSUBSCRIBED is sent even for an ID that was not subscribed.
     */
    public void parameterUnsubscribedOnPeriod(int id) {
        synchronized (this) {
            parameterIdsRequestedOnPeriod.remove(id);
            updateIntervalsById.remove(id);
        }

        notifyEventListeners(VehicleDataEvent.PARAMETER_UNSUBSCRIBED, id);
    }

    @Override
    public void registerEventListener(VehicleDataEventListener listener) {
        eventListenersLock.writeLock().lock();
        try {
            eventListeners.add(listener);
        } finally {
            eventListenersLock.writeLock().unlock();
        }
    }

    @Override
    public void registerStatusListener(VehicleParameterStatusListener listener) {
        statusListenersLock.writeLock().lock();
        try {
            statusListeners.add(listener);
        } finally {
            statusListenersLock.writeLock().unlock();
        }
    }

    /**
     * Values and statuses are kept. One UNSUBSCRIBED is sent per cleared ID, with all
     * event-subscribed IDs reported before the periodic ones.
     */
    public void resetAllSubscriptions() {
        List<Integer> unsubscribedOnEvent;
        List<Integer> unsubscribedOnPeriod;
        synchronized (this) {
            unsubscribedOnEvent = new ArrayList<Integer>(parameterIdsRequestedOnEvent);
            unsubscribedOnPeriod = new ArrayList<Integer>(parameterIdsRequestedOnPeriod);

            parameterIdsRequestedOnEvent.clear();
            parameterIdsRequestedOnPeriod.clear();
            updateIntervalsById.clear();
        }

        for (int parameterId : unsubscribedOnEvent) {
            notifyEventListeners(VehicleDataEvent.PARAMETER_UNSUBSCRIBED, parameterId);
        }

        for (int parameterId : unsubscribedOnPeriod) {
            notifyEventListeners(VehicleDataEvent.PARAMETER_UNSUBSCRIBED, parameterId);
        }
    }

    @Override
    public String toString() {
        return "VehicleDataModel [receivedParametersById=" + receivedParametersById + ", parameterStatusById="
                + parameterStatusById + ", parameterIdsRequestedOnPeriod=" + parameterIdsRequestedOnPeriod
                + ", parameterIdsRequestedOnEvent=" + parameterIdsRequestedOnEvent + ", updateIntervalsById="
                + updateIntervalsById + "]";
    }

    @Override
    public void unregisterEventListener(VehicleDataEventListener listener) {
        eventListenersLock.writeLock().lock();
        try {
            eventListeners.remove(listener);
        } finally {
            eventListenersLock.writeLock().unlock();
        }
    }

    @Override
    public void unregisterStatusListener(VehicleParameterStatusListener listener) {
        statusListenersLock.writeLock().lock();
        try {
            statusListeners.remove(listener);
        } finally {
            statusListenersLock.writeLock().unlock();
        }
    }

    @Override
    public synchronized int updateIntervalForParameter(int id) {
        Integer interval = updateIntervalsById.get(id);
        // Returns 0 for any ID that is not subscribed on period.
        return interval != null ? interval : 0;
    }
}
