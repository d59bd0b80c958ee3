package com.pelderio.roadcompanion.api.vehicledata.model;

/** The statuses that a vehicle parameter can have. */
public enum VehicleParameterStatus {
    /** The data of interest has not been received from the car. */
    NOT_RECEIVED,
    /** The data of interest is not supported by the car. */
    NOT_SUPPORTED,
    /** The value of the data of interest is not available. */
    UNAVAILABLE,
    /** The value of the data of interest is invalid. */
    INVALID,
    /** The value of the data of interest is available. */
    VALID
}
