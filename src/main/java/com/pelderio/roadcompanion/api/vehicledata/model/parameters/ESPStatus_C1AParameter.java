/*
 * Decodes a raw long from the vehicle into one of four ESP status states and keeps it with the
 * timestamp it was read at. The constructor, and createInstance which only calls it, runs
 * toEspStatus, so an instance exists only for raw codes 0 to 3; any other code surfaces as a
 * ParameterStatusException. The decoded state, ID, MINAPI and C1A flag then feed the
 * VehicleParameter accessors, the value-only comparison, equals, hashCode and toString. No setter
 * exists, so an instance does not change after construction.
 */
package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;
import com.pelderio.roadcompanion.api.session.model.Version;

public final class ESPStatus_C1AParameter implements VehicleParameter {
    public static final boolean C1A_COMPATIBILITY = true;
    public static final int ID = 143;
    public static final Version MINAPI = new Version("2.1.2.0");
    /**
     * Assigned once from toEspStatus, which either returns a constant or throws, so it is never
     * null and hashCode can call ordinal on it.
     */
    private ESPStatus_C1A espStatus;
    private long timestamp = 0;

    public enum ESPStatus_C1A {
        NOT_READY,
        READY,
        TEMPORARY_ERROR,
        ERROR
    }

    public ESPStatus_C1AParameter(long value, long timestamp) {
        this.timestamp = timestamp;
        this.espStatus = toEspStatus(value);
    }

    public static ESPStatus_C1AParameter createInstance(long value, long timestamp) {
        return new ESPStatus_C1AParameter(value, timestamp);
    }
    /**
     * Maps raw codes one to one: 0 to NOT_READY, 1 to READY, 2 to TEMPORARY_ERROR and 3 to ERROR.
     * Any other code, for example 4 or -1, reaches the throw, which carries the parameter ID, the
     * INVALID_VALUE status and the raw value as received.
     */
    private static ESPStatus_C1A toEspStatus(long value) {
        if (value == 0x0L) {
            return ESPStatus_C1A.NOT_READY;
        }
        if (value == 0x1L) {
            return ESPStatus_C1A.READY;
        }
        if (value == 0x2L) {
            return ESPStatus_C1A.TEMPORARY_ERROR;
        }
        if (value != 0x3L) {
            throw new ParameterStatusException(
                "Invalid value for ESPStatus_C1A parameter",
                ID,
                VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE,
                false,
                false,
                0,
                value);
        }
        return ESPStatus_C1A.ERROR;
    }

    @Override
    public final int parameterId() {
        return ID;
    }

    @Override
    public final long timestamp() {
        return timestamp;
    }

    @Override
    public final Version minApiVersion() {
        return MINAPI;
    }

    public final boolean c1aCompatibility() {
        return C1A_COMPATIBILITY;
    }

    /**
     * Get the ESPStatus_C1A parameter value as an ESPStatus_C1AParameter.ESPStatus_C1A enum.
     * @return ESPStatus_C1A 
     * parameter enum value representing the ESPStatus_C1A parameter value.
     */
    public ESPStatus_C1A getESPStatus_C1AValue() {
        return espStatus;
    }

    @Override
    public final boolean isVehicleParameterValueEqual(final VehicleParameter o) {
        // A null argument also fails instanceof, so null gives false; timestamps are ignored, so
        // two readings taken at different times with the same state count as equal here.
        if  (!(o instanceof ESPStatus_C1AParameter))
            return false;
        ESPStatus_C1AParameter other = (ESPStatus_C1AParameter) o;
        return other.espStatus == this.espStatus;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof ESPStatus_C1AParameter)) {
            return false;
        }
        final ESPStatus_C1AParameter other = (ESPStatus_C1AParameter) o;
        // Unlike isVehicleParameterValueEqual, this also requires the same timestamp; the single &
        // evaluates every comparison rather than stopping at the first mismatch.
        return
                other.timestamp == this.timestamp &
                other.parameterId() == this.parameterId() &
                other.espStatus == this.espStatus &
                other.minApiVersion() == this.minApiVersion() &
                other.c1aCompatibility() == this.c1aCompatibility();
    }

    @Override
    public int hashCode() {
        final int prime = 37;
        final int fieldPrime = 31;

        int h = 17;
        h = prime * h + this.parameterId();
        h = prime * h + Long.valueOf(this.timestamp).hashCode();
        // Uses the enum ordinal, so reordering the constants of ESPStatus_C1A changes the hash
        // values produced.
        h = fieldPrime * h + this.espStatus.ordinal();
        h = fieldPrime * h + this.minApiVersion().hashCode();
        h = fieldPrime * h + (this.c1aCompatibility() ? 1 : 0);
        return h;
    }

    @Override
    public String toString() {
        // The ID is printed in hex, so 143 appears as "0x8f".
        return "ESPStatus_C1A (ID: 0x" + Integer.toHexString(ID) + ", value: " + espStatus
                + ", timestamp: " + timestamp + ", MINAPI: " + MINAPI.toString() + ", C1A_COMPATIBILITY: " + C1A_COMPATIBILITY + ")";
    }
}
