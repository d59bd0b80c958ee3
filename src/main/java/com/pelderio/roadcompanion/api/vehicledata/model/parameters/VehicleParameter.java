package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;

/**
 * General vehicle parameters interface.
 */
public interface VehicleParameter {

    /**
     * Returns true if the value of the other vehicle parameter equals the value of this parameter.
     *
     * @param vehicleParameter {@link VehicleParameter}
     * @return true if the values are equal
     */
    boolean isVehicleParameterValueEqual(VehicleParameter vehicleParameter);

    /**
     * Returns minimal API version to which own {@link VehicleParameter} field corresponds to.
     *
     * @return {@link Version}
     */
    Version minApiVersion();

    /**
     * Returns vehicle parameter service id
     *
     * @return service ID
     */
    int parameterId();

    /**
     * Returns vehicle parameter service timestamp
     *
     * @return timestamp (long)
     */
    long timestamp();

}
