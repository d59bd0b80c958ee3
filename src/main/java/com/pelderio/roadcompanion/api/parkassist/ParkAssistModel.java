package com.pelderio.roadcompanion.api.parkassist;

import com.pelderio.roadcompanion.api.vehicledata.model.parameters.ObstacleZoneStatusDisplayParameter;

/**
 * <p>
 * The ParkAssistModel captures the obstacle zone distance values for the 6 UPA zones of the vehicle.
 */
public interface ParkAssistModel {

    /**
     * Returns the specific obstacle zone for the given location.
     *
     * @param location The {@link ObstacleZoneLocation}
     * @return The {@link CommonObstacleZone} for the given location
     */
    CommonObstacleZone getObstacleZone(ObstacleZoneLocation location);

    /**
     * Returns the ObstacleZoneStatusDisplay of the UPAs for the purpose of triggering the active frame effect.
     *
     * @return The {@link ObstacleZoneStatusDisplayParameter.ObstacleZoneStatusDisplay}
     */
    ObstacleZoneStatusDisplayParameter.ObstacleZoneStatusDisplay getObstacleZoneStatusDisplay();

    /**
     * Registers a display listener for this model.
     *
     * @param listener The listener
     */
    void addDisplayListener(ParkAssistDisplayListener listener);

    /**
     * Removes a display listener from this model.
     *
     * @param listener The listener
     */
    void removeDisplayListener(ParkAssistDisplayListener listener);

    /**
     * Registers an obstacle listener for this model.
     *
     * @param listener The listener
     */
    void addObstacleListener(ParkAssistObstacleListener listener);

    /**
     * Removes an obstacle listener from this model.
     *
     * @param listener The listener
     */
    void removeObstacleListener(ParkAssistObstacleListener listener);

    /**
     * Returns a boolean indicating whether Park Assist has been unlocked for the current car, that is, the VIN has
     * been registered as unlocked, or an active obstacle zone value has been received from a vehicle with a supported
     * software configuration.
     *
     * @return a boolean indicating whether the Model is unlocked.
     */
    boolean isUnlockedForCurrentCar();
}
