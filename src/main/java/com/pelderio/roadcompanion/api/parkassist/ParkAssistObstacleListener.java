package com.pelderio.roadcompanion.api.parkassist;

import com.pelderio.roadcompanion.api.vehicledata.model.parameters.ObstacleZoneStatusDisplayParameter;

/**
 * The ParkAssistModel listener. The sole purpose of this class is to provide obstacle zone callbacks for the given zones.
 * Users are encouraged to implement this class when consuming
 * {@link com.pelderio.roadcompanion.api.parkassist.ParkAssistModel}.
 */
public interface ParkAssistObstacleListener {

    /**
     * Invoked whenever one of the Obstacle Zone Distance Zone changes.
     *
     * @param model The obstacle zone model
     * @param type  The {@link ObstacleZoneLocation} corresponding to the UPA sensor that has updated.
     * @param zone  The {@link CommonObstacleZone} of the UPA reading
     */
    void onParkAssistObstacleZoneChanged(ParkAssistModel model, ObstacleZoneLocation type, CommonObstacleZone zone);

    /**
     * Invoked when there is an update to the {@link com.pelderio.roadcompanion.api.vehicledata.model.parameters.ObstacleZoneStatusDisplayParameter.ObstacleZoneStatusDisplay} value.
     *
     * @param model          The obstacle zone model
     * @param displayValue   The new {@link com.pelderio.roadcompanion.api.vehicledata.model.parameters.ObstacleZoneStatusDisplayParameter.ObstacleZoneStatusDisplay} value
     */
    void onParkAssistObstacleDisplayValueChanged(ParkAssistModel model, ObstacleZoneStatusDisplayParameter.ObstacleZoneStatusDisplay displayValue);
}
