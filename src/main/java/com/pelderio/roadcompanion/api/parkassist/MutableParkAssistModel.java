/*
 * Keeps the park-assist picture for one vehicle: the detection level and last report time of each
 * obstacle zone location, the status display value, gear, speed and the top-level state. Vehicle
 * parameters come in through onObstacleParameter, onObstacleZoneStatusDisplayParameter,
 * setRearGearEngaged and updateSpeed. Each change of a zone or of the display value is pushed to
 * obstacle listeners, and each change of whether the state is active is pushed to display
 * listeners. The obstacleActivated and reverseEngaged flags record events since the last
 * clearFlags call, so a caller reads them after an update and then clears them. The listener sets
 * are guarded by read-write locks, while the zone maps and other fields have no locking.
 */
package com.pelderio.roadcompanion.api.parkassist;

import com.pelderio.roadcompanion.api.vehicledata.model.parameters.ObstacleZoneFrontCenterParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.ObstacleZoneFrontLeftParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.ObstacleZoneFrontRightParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.ObstacleZoneRearCenterParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.ObstacleZoneRearLeftParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.ObstacleZoneRearRightParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.ObstacleZoneStatusDisplayParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.RearGearEngagedParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.VehicleParameter;
import com.pelderio.roadcompanion.service.LogLevel;
import com.pelderio.roadcompanion.service.PlatformAbstraction;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

class MutableParkAssistModel implements ParkAssistModel {

    private static final String TAG = "RC-ParkAssistModel";

    // top level ParkAssist state
    private ParkAssistState state;

    // internal UPA status display value
    private ObstacleZoneStatusDisplayParameter.ObstacleZoneStatusDisplay obstacleZoneStatusDisplay;

    // some additional house keeping fields
    private RearGearEngagedParameter.RearGearEngaged rearGearEngaged;
    /**
     * Null means no speed has been received since the last reset; updateSpeed treats that like
     * coming to rest from motion.
     */
    private Double vehicleSpeed;
    /**
     * Long.MAX_VALUE marks "moving or no stop recorded"; any other value is the timestamp of the
     * first zero-speed report after motion.
     */
    private long speedZeroTimestamp = Long.MAX_VALUE;

    // obstacle zones mapped to their detection values for each zone
    private Map<ObstacleZoneLocation, CommonObstacleZone> obstacleZones;

    // Timestamps for the given obstacle intensity values
    private Map<ObstacleZoneLocation, Long> obstacleTimestamps;

    /**
     * Volatile so a setting made on one thread is seen by readers on another; reset leaves it
     * untouched, so it survives a new session.
     */
    private volatile boolean assumeObstacleZonesActive = true;

    // internal flag used so that we know whether we've received a new obstacle
    private boolean obstacleActivated = false;

    // internal flag used to track reverse gear engaged events
    private boolean reverseEngaged = false;

    // display event listeners
    private final Set<ParkAssistDisplayListener> displayListeners = new HashSet<ParkAssistDisplayListener>();
    /**
     * Fair lock; add and remove take the write lock, while notifications take the read lock only
     * long enough to copy the set.
     */
    private final ReadWriteLock displayListenersLock = new ReentrantReadWriteLock(true);

    // obstacle event listeners
    private final Set<ParkAssistObstacleListener> obstacleListeners = new HashSet<ParkAssistObstacleListener>();
    private final ReadWriteLock obstacleListenersLock = new ReentrantReadWriteLock(true);

    // flag indicating when the feature has been unlocked for a given car
    private boolean unlockedForCurrentCar = false;

    /**
     * Calling reset here fills all six locations in obstacleZones, which updateZone needs because
     * it calls isDetected on the old value without a null check.
     */
    public MutableParkAssistModel() {
        reset();
    }

    /**
     * Updates the obstacle zone for the given location
     *
     * @param location  The obstacle zone location
     * @param newZone   The new CommonObstacleZone detection value
     * @param timestamp The timestamp associated with the most recent detection value
     */
    private void updateZone(ObstacleZoneLocation location, CommonObstacleZone newZone, long timestamp) {

        PlatformAbstraction.logMessage(TAG, LogLevel.V,
                "Updating obstacle zone location " + location.name() + " to: " + newZone.name() + "(" + timestamp + ")");
        // The timestamp is stored on every report, even when the level is unchanged or
        // NO_DETECTION, so the hasRecent methods measure how recently a zone reported, not how
        // recently it detected something.
        obstacleTimestamps.put(location, Long.valueOf(timestamp));

        final CommonObstacleZone oldZone = obstacleZones.get(location);

        if (oldZone != newZone) {
            // Only a move from NO_DETECTION or NOT_USED to a level sets the flag; LEVEL_2 to
            // LEVEL_1 changes the zone but does not.
            if (!oldZone.isDetected() && newZone.isDetected()) {
                this.obstacleActivated = true;
            }

            // The new value is stored before listeners run, so a listener calling getObstacleZone
            // sees it.
            obstacleZones.put(location, newZone);

            // Listeners are called on a copy taken under the read lock, so no lock is held during
            // callbacks and a listener may add or remove listeners without blocking on the write
            // lock.
            obstacleListenersLock.readLock().lock();
            Set<ParkAssistObstacleListener> copy;

            try {
                copy = new HashSet<ParkAssistObstacleListener>(obstacleListeners);
            } finally {
                obstacleListenersLock.readLock().unlock();
            }

            for (ParkAssistObstacleListener listener : copy) {
                // Callbacks run on the thread that delivered the parameter.
                listener.onParkAssistObstacleZoneChanged(this, location, newZone);
            }
        }
    }

    /**
     * Tracks whether the rear gear was engaged while updating the vehicle model.
     */
    boolean isReverseEngaged() {
        return this.reverseEngaged;
    }

    /**
     * Resets the Model and its state.
     */
    void reset() {
        // New maps replace the old ones without notifying listeners; listeners, the unlock flag
        // and assumeObstacleZonesActive are kept.
        obstacleZones = new HashMap<ObstacleZoneLocation, CommonObstacleZone>();

        // default values per obstacle zone
        obstacleZones.put(ObstacleZoneLocation.FrontLeft, CommonObstacleZone.NO_DETECTION);
        obstacleZones.put(ObstacleZoneLocation.FrontCenter, CommonObstacleZone.NO_DETECTION);
        obstacleZones.put(ObstacleZoneLocation.FrontRight, CommonObstacleZone.NO_DETECTION);
        obstacleZones.put(ObstacleZoneLocation.RearLeft, CommonObstacleZone.NO_DETECTION);
        obstacleZones.put(ObstacleZoneLocation.RearCenter, CommonObstacleZone.NO_DETECTION);
        obstacleZones.put(ObstacleZoneLocation.RearRight, CommonObstacleZone.NO_DETECTION);

        // Left empty, so every hasRecent method returns false until a zone reports again.
        obstacleTimestamps = new HashMap<ObstacleZoneLocation, Long>();

        state = ParkAssistState.Idle;

        obstacleZoneStatusDisplay = ObstacleZoneStatusDisplayParameter.ObstacleZoneStatusDisplay.NO_UPA_REQUEST;

        speedZeroTimestamp = Long.MAX_VALUE;
        rearGearEngaged = RearGearEngagedParameter.RearGearEngaged.NOT_ENGAGED;
        vehicleSpeed = null;

        // Also drops pending event flags, so nothing seen before the reset is acted on after it.
        clearFlags();
    }

    /**
     * Updates the vehicle speed and timestamp.
     *
     * @param newSpeed  The new vehicle speed
     * @param timestamp The timestamp associated with the most recent vehicle speed detection
     */
    void updateSpeed(double newSpeed, long timestamp) {

        // Only a transition into zero records a time. For example, speeds 5, then 0 at t=1000,
        // then 0 at t=1500 keep speedZeroTimestamp at 1000, because the second zero finds
        // vehicleSpeed already 0.
        if (newSpeed == 0) {
            // our previous speed was greater than 0 or we don't know our speed, and now we are zero
            if (vehicleSpeed == null || vehicleSpeed > 0) {
                speedZeroTimestamp = timestamp;
            }
        } else {
            // we are moving.
            speedZeroTimestamp = Long.MAX_VALUE;
        }
        // Stored after the comparison above, which needs the previous value.
        vehicleSpeed = newSpeed;
    }

    /**
     * Sets the {@link ParkAssistState} for the model.
     *
     * @param newState The new {@link ParkAssistState}
     */
    void setState(ParkAssistState newState) {
        // only allow idle state until we are unlocked
        if (!unlockedForCurrentCar && newState != ParkAssistState.Idle) {
            // The request is dropped with no state change and no listener call; Idle is always
            // accepted.
            PlatformAbstraction.logMessage(TAG, LogLevel.E, "Tried to change state to " + newState + " despite currently being locked. Ignoring.");
            return;
        }

        final ParkAssistState oldState = this.state;
        // The state is stored before listeners run, so they read the new value through the model.
        this.state = newState;

        // change of isActive status
        if (oldState.isActive() != newState.isActive()) {

            // Listeners fire only when isActive flips: Idle to UserCanceled sends nothing, Idle to
            // Active sends true, and Active to UserCanceled sends false.
            displayListenersLock.readLock().lock();
            Set<ParkAssistDisplayListener> copy;

            try {
                copy = new HashSet<ParkAssistDisplayListener>(displayListeners);
            } finally {
                displayListenersLock.readLock().unlock();
            }

            for (ParkAssistDisplayListener listener : copy) {
                listener.onParkAssistScreenDisplayStatusChanged(this, this.state.isActive());
            }
        }
    }

    /**
     * Call by the controller to indicate whether the rear gear has been engaged.
     *
     * @param engaged Whether or not the rear gear has been engaged
     */
    void setRearGearEngaged(RearGearEngagedParameter.RearGearEngaged engaged) {
        // reverseEngaged is a per-update flag that clearFlags resets, while rearGearEngaged keeps
        // the last reported value.
        this.reverseEngaged = (engaged == RearGearEngagedParameter.RearGearEngaged.ENGAGED);
        this.rearGearEngaged = engaged;
    }

    /**
     * Callback whenever an obstacle zone parameter is received. Updates the matching zone and notifies the obstacle
     * listeners when its value changes.
     *
     * @param parameter The parameter received
     */
    void onObstacleParameter(VehicleParameter parameter) {

        ObstacleZoneLocation zoneLocation;
        CommonObstacleZone updateZoneValue;

        // Each parameter type maps to one location and its own ObstacleZoneMapper conversion; the
        // chosen pair goes to updateZone.
        if (parameter instanceof ObstacleZoneFrontLeftParameter) {
            ObstacleZoneFrontLeftParameter parameterForCast = (ObstacleZoneFrontLeftParameter) parameter;
            zoneLocation = ObstacleZoneLocation.FrontLeft;
            updateZoneValue = ObstacleZoneMapper.frontLeftZone(parameterForCast);
        } else if (parameter instanceof ObstacleZoneFrontCenterParameter) {
            ObstacleZoneFrontCenterParameter parameterForCast = (ObstacleZoneFrontCenterParameter) parameter;
            zoneLocation = ObstacleZoneLocation.FrontCenter;
            updateZoneValue = ObstacleZoneMapper.frontCenterZone(parameterForCast);
        } else if (parameter instanceof ObstacleZoneFrontRightParameter) {
            ObstacleZoneFrontRightParameter parameterForCast = (ObstacleZoneFrontRightParameter) parameter;
            zoneLocation = ObstacleZoneLocation.FrontRight;
            updateZoneValue = ObstacleZoneMapper.frontRightZone(parameterForCast);
        } else if (parameter instanceof ObstacleZoneRearLeftParameter) {
            ObstacleZoneRearLeftParameter parameterForCast = (ObstacleZoneRearLeftParameter) parameter;
            zoneLocation = ObstacleZoneLocation.RearLeft;
            updateZoneValue = ObstacleZoneMapper.rearLeftZone(parameterForCast);
        } else if (parameter instanceof ObstacleZoneRearCenterParameter) {
            ObstacleZoneRearCenterParameter parameterForCast = (ObstacleZoneRearCenterParameter) parameter;
            zoneLocation = ObstacleZoneLocation.RearCenter;
            updateZoneValue = ObstacleZoneMapper.rearCenterZone(parameterForCast);
        } else if (parameter instanceof ObstacleZoneRearRightParameter) {
            ObstacleZoneRearRightParameter parameterForCast = (ObstacleZoneRearRightParameter) parameter;
            zoneLocation = ObstacleZoneLocation.RearRight;
            updateZoneValue = ObstacleZoneMapper.rearRightZone(parameterForCast);
        } else {
            // Other parameter types are logged and dropped, leaving zones and timestamps
            // unchanged.
            PlatformAbstraction.logMessage(TAG, LogLevel.W, "Invalid obstacle zone received.");
            return;
        }

        // The parameter's own timestamp is stored; the hasRecent methods later compare it against
        // System.currentTimeMillis().
        updateZone(zoneLocation, updateZoneValue, parameter.timestamp());
    }

    /**
     * Callback whenever the obstacle zone status display parameter is received. Stores its value and notifies the
     * obstacle listeners when it changes.
     *
     * @param parameter The parameter received
     */
    void onObstacleZoneStatusDisplayParameter(ObstacleZoneStatusDisplayParameter parameter) {
        final ObstacleZoneStatusDisplayParameter.ObstacleZoneStatusDisplay newDisplay = parameter.getObstacleZoneStatusDisplayValue();

        // Enum identity comparison, so repeating the current value sends no callback.
        if (obstacleZoneStatusDisplay != newDisplay) {
            obstacleZoneStatusDisplay = newDisplay;

            obstacleListenersLock.readLock().lock();
            Set<ParkAssistObstacleListener> copy;

            try {
                copy = new HashSet<ParkAssistObstacleListener>(obstacleListeners);
            } finally {
                obstacleListenersLock.readLock().unlock();
            }

            for (ParkAssistObstacleListener listener : copy) {
                // Listeners receive the stored value, not the fixed value that
                // getObstacleZoneStatusDisplay reports while zones are assumed active.
                listener.onParkAssistObstacleDisplayValueChanged(this, newDisplay);
            }
        }
    }

    @Override
    public void addDisplayListener(ParkAssistDisplayListener listener) {
        // The set ignores a listener already registered, so adding one twice still gives one
        // callback per event.
        displayListenersLock.writeLock().lock();
        try {
            displayListeners.add(listener);
        } finally {
            displayListenersLock.writeLock().unlock();
        }
    }

    @Override
    public void addObstacleListener(ParkAssistObstacleListener listener) {
        obstacleListenersLock.writeLock().lock();
        try {
            obstacleListeners.add(listener);
        } finally {
            obstacleListenersLock.writeLock().unlock();
        }
    }

    /**
     * Passing true allows non-Idle states in setState; passing false does not change a state
     * already set.
     */
    void setUnlockedForCurrentCar(boolean locked) {
        this.unlockedForCurrentCar = locked;
    }

    @Override
    public CommonObstacleZone getObstacleZone(ObstacleZoneLocation location) {
        // Reads the map without locking; each of the six locations has a value after reset.
        return obstacleZones.get(location);
    }

    @Override
    public ObstacleZoneStatusDisplayParameter.ObstacleZoneStatusDisplay getObstacleZoneStatusDisplay() {
        // return the internal UPA status unless the zones are assumed to be active
        if (!assumeObstacleZonesActive) {
            return obstacleZoneStatusDisplay;
        } else {
            // With the assumption on, callers always see both sensor groups as activated.
            return ObstacleZoneStatusDisplayParameter.ObstacleZoneStatusDisplay.REAR_AND_FRONT_SENSOR_ACTIVATED;
        }
    }

    @Override
    public boolean isUnlockedForCurrentCar() {
        return this.unlockedForCurrentCar;
    }

    ParkAssistState getState() {
        return this.state;
    }

    @Override
    public void removeDisplayListener(ParkAssistDisplayListener listener) {
        displayListenersLock.writeLock().lock();
        try {
            displayListeners.remove(listener);
        } finally {
            displayListenersLock.writeLock().unlock();
        }
    }

    @Override
    public void removeObstacleListener(ParkAssistObstacleListener listener) {
        obstacleListenersLock.writeLock().lock();
        try {
            obstacleListeners.remove(listener);
        } finally {
            obstacleListenersLock.writeLock().unlock();
        }
    }

    /**
     * Can be null before the first speed report after a reset.
     */
    Double getVehicleSpeed() {
        return this.vehicleSpeed;
    }

    void setAssumeObstacleZonesActive(boolean setting) {
        this.assumeObstacleZonesActive = setting;
    }

    RearGearEngagedParameter.RearGearEngaged getRearGearEngaged() {
        return this.rearGearEngaged;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append(">>>>>>>>>>>");
        result.append("\n");
        // Object's default string gives the class name and identity hash, which tells instances
        // apart in logs.
        result.append(super.toString());
        result.append("\n");
        result.append("Obstacle Zones:\n");

        // HashMap iteration order is unspecified, so zones may print in any order.
        for (Map.Entry<ObstacleZoneLocation, CommonObstacleZone> entry : obstacleZones.entrySet()) {
            result.append(entry.getKey().name() + ": " + entry.getValue() + "\n");
        }
        result.append("Current state: ");
        result.append(state.name());
        result.append("\n");
        result.append("Reported Obstacle Status Display: ");
        // Prints both the reported and the stored display value, which differ while zones are
        // assumed active.
        result.append(getObstacleZoneStatusDisplay().name());
        result.append("\n");
        result.append("Internal Obstacle Status Display: ");
        result.append(obstacleZoneStatusDisplay.name());
        result.append("\n");
        result.append("Rear Gear Engaged: ");
        result.append(rearGearEngaged.name());
        result.append("\n");
        result.append("Vehicle Speed: ");
        if (vehicleSpeed == null) {
            result.append("(null)");
        } else {
            result.append(vehicleSpeed);
        }
        result.append("\n");
        result.append("<<<<<<<<<<<");

        return result.toString();
    }

    /**
     * Leaves rearGearEngaged, zones and timestamps untouched.
     */
    void clearFlags() {
        obstacleActivated = false;
        reverseEngaged = false;
    }

    /**
     * True when any of the three front locations currently holds LEVEL_1 to LEVEL_4.
     */
    boolean hasFrontObstacle() {
        for (Map.Entry<ObstacleZoneLocation, CommonObstacleZone> entry : obstacleZones.entrySet()) {
            if (entry.getKey().isFront() && entry.getValue().isDetected()) {
                return true;
            }
        }

        return false;
    }

    // a detection is recent when it is less than 4 seconds old
    boolean hasRecentFrontObstacle() {

        Set<Map.Entry<ObstacleZoneLocation, Long>> entries = obstacleTimestamps.entrySet();
        Iterator<Map.Entry<ObstacleZoneLocation, Long>> iterator = entries.iterator();
        long currentTime = System.currentTimeMillis();

        while (iterator.hasNext()) {
            Map.Entry<ObstacleZoneLocation, Long> entry = iterator.next();

            // With currentTime 10000, a timestamp of 6500 is 3500 ms old and counts; 6000 is
            // exactly 4000 ms old and does not.
            if (entry.getKey().isFront() && ((currentTime - entry.getValue()) < 4000L))
                return true;


        }
        return false;
    }

    /**
     * Same 4-second window as the front check, but over all six locations.
     */
    boolean hasRecentObstacle() {
        long currentTime = System.currentTimeMillis();

        Collection<Long> values = obstacleTimestamps.values();
        Iterator<Long> iterator = values.iterator();

        while (iterator.hasNext()) {
            long timestamp = iterator.next();
            if ((currentTime - timestamp) < 4000L) {
                return true;
            }
        }

        return false;
    }

    boolean isRecentlyStopped() {
        // Returns true while moving or when no stop is recorded. Otherwise, after a stop at t=1000
        // it is true through t=4999 and false from t=5000.
        return speedZeroTimestamp == Long.MAX_VALUE ? true : (System.currentTimeMillis() - speedZeroTimestamp) < 4000L;
    }

    boolean isObstacleActivated() {
        return this.obstacleActivated;
    }

    /**
     * Only Active counts as active, so UserCanceled and Idle both report inactive to display
     * listeners.
     */
    public enum ParkAssistState {
        Idle,
        UserCanceled,
        Active;

        boolean isActive() {
            return this == Active;
        }
    }
}
