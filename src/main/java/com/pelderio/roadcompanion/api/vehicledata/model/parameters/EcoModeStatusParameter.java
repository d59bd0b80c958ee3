/*
 * Decodes a raw long into an eco mode off or on state and keeps it with the timestamp of the
 * reading. Both the constructor and createInstance go through toEcoModeStatus, so construction
 * fails with a ParameterStatusException for any raw code other than 0 or 1. The stored state,
 * together with the fixed ID, MINAPI and C1A flag, drives the VehicleParameter accessors, the
 * value-only comparison, equals, hashCode and toString. Nothing changes a field after the
 * constructor returns.
 */
package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;
import com.pelderio.roadcompanion.api.session.model.Version;

public final class EcoModeStatusParameter implements VehicleParameter {
    public static final boolean C1A_COMPATIBILITY = false;
    public static final int ID = 24;
    public static final Version MINAPI = new Version("1.0.0.0");
    /**
     * Never null once construction succeeds, because toEcoModeStatus either returns one of the two
     * constants or throws.
     */
    private EcoModeStatus ecoModeStatus;
    private long timestamp = 0;

    public enum EcoModeStatus {
        ECOMODE_OFF,
        ECOMODE_ON
    }

    public EcoModeStatusParameter(long value, long timestamp) {
        this.timestamp = timestamp;
        this.ecoModeStatus = toEcoModeStatus(value);
    }

    public static EcoModeStatusParameter createInstance(long value, long timestamp) {
        return new EcoModeStatusParameter(value, timestamp);
    }
    /**
     * Code 0 gives ECOMODE_OFF and code 1 gives ECOMODE_ON. The second check is written as "not 1,
     * then throw", so ECOMODE_ON is reached only for exactly 1; a code such as 2 or -1 throws with
     * the ID, INVALID_VALUE status and the raw value.
     */
    private static EcoModeStatus toEcoModeStatus(long value) {
        if (value == 0x0L) {
            return EcoModeStatus.ECOMODE_OFF;
        }
        if (value != 0x1L) {
            throw new ParameterStatusException(
                "Invalid value for EcoModeStatus parameter",
                ID,
                VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE,
                false,
                false,
                0,
                value);
        }
        return EcoModeStatus.ECOMODE_ON;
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
     * Get the EcoModeStatus parameter value as an EcoModeStatusParameter.EcoModeStatus enum.
     * @return EcoModeStatus 
     * parameter enum value representing the EcoModeStatus parameter value.
     */
    public EcoModeStatus getEcoModeStatusValue() {
        return ecoModeStatus;
    }

    @Override
    public final boolean isVehicleParameterValueEqual(final VehicleParameter o) {
        // Compares only the decoded state, so a later reading with the same on or off state counts
        // as equal; null or another parameter type gives false.
        if  (!(o instanceof EcoModeStatusParameter))
            return false;
        EcoModeStatusParameter other = (EcoModeStatusParameter) o;
        return other.ecoModeStatus == this.ecoModeStatus;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof EcoModeStatusParameter)) {
            return false;
        }
        final EcoModeStatusParameter other = (EcoModeStatusParameter) o;
        // Requires matching timestamp, ID, state, MINAPI and C1A flag; the same instance returns
        // true earlier without these checks.
        return
                other.timestamp == this.timestamp &
                other.parameterId() == this.parameterId() &
                other.ecoModeStatus == this.ecoModeStatus &
                other.minApiVersion() == this.minApiVersion() &
                other.c1aCompatibility() == this.c1aCompatibility();
    }

    @Override
    public int hashCode() {
        final int prime = 37;
        final int fieldPrime = 31;

        // Starts at 17, multiplies by 37 for the ID and timestamp and by 31 for the rest; int
        // arithmetic wraps on overflow instead of failing. Long.hashCode folds the 64-bit
        // timestamp into an int by XORing its two halves.
        int h = 17;
        h = prime * h + this.parameterId();
        h = prime * h + Long.valueOf(this.timestamp).hashCode();
        h = fieldPrime * h + this.ecoModeStatus.ordinal();
        h = fieldPrime * h + this.minApiVersion().hashCode();
        h = fieldPrime * h + (this.c1aCompatibility() ? 1 : 0);
        return h;
    }

    @Override
    public String toString() {
        // The ID is printed in hex, so 24 appears as "0x18".
        return "EcoModeStatus (ID: 0x" + Integer.toHexString(ID) + ", value: " + ecoModeStatus
                + ", timestamp: " + timestamp + ", MINAPI: " + MINAPI.toString() + ", C1A_COMPATIBILITY: " + C1A_COMPATIBILITY + ")";
    }
}
