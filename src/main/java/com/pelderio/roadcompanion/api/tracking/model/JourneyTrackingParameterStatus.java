package com.pelderio.roadcompanion.api.tracking.model;

import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec.VehicleParameterStatus2;

/**
 * Journey tracking parameter status
 */
public class JourneyTrackingParameterStatus {

    private int id;

    private int order;

    private Status status;

    public JourneyTrackingParameterStatus(int id, int order, Status status) {
        this.id = id;
        this.order = order;
        this.status = status;
    }

    /**
     * Getter for parameter identifier.
     * @return the parameter identifier of this JourneyTrackingParameterStatus
     */
    public int getId() {
        return id;
    }

    /**
     * Getter for parameter order
     * @return the parameter order
     */
    public int getOrder() {
        return order;
    }

    /**
     * Getter for the status of a parameter
     * @return the parameter status of this JourneyTrackingParameterStatus
     */
    public Status getStatus() {
        return status;
    }

    /**
     * UNKNOWN has no raw counterpart. It absorbs every raw status that has no case, so unmapped
     * input never fails.
     */
    public enum Status {
        UNKNOWN,

        NOT_SUPPORTED,

        UNAVAILABLE,

        INVALID_VALUE,

        VALID;

        public static Status fromRawValue(VehicleParameterStatus2 vehicleParameterStatus2) {
            // A null raw status throws NullPointerException from the switch instead of mapping to
            // UNKNOWN.
            switch (vehicleParameterStatus2) {
                case NOT_SUPPORTED:
                    return NOT_SUPPORTED;

                case UNAVAILABLE:
                    return UNAVAILABLE;

                case INVALID_VALUE:
                    return INVALID_VALUE;

                case VALID:
                    return VALID;

                default:
                    return UNKNOWN;
            }
        }
    }
}
