/*
 * Converts a raw long into a temperature in degrees Celsius through a linear scale and keeps it
 * with its timestamp. The constructor decodes first and throws a ParameterStatusException for any
 * result outside -40 to 86, so a stored value always lies in that range. createInstance only calls
 * the constructor. The decoded integer, fixed ID, MINAPI and C1A flag then feed the
 * VehicleParameter accessors, the value-only comparison, equals, hashCode and toString.
 */
package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;
import com.pelderio.roadcompanion.api.session.model.Version;

public final class EngineAirTempParameter implements VehicleParameter {
    public static final boolean C1A_COMPATIBILITY = true;
    public static final int ID = 26;
    public static final Version MINAPI = new Version("1.0.0.0");
    public static final String UNIT = "deg C";
    /**
     * Always within [-40, 86] once construction succeeds.
     */
    private int value;
    private long timestamp = 0;


    public EngineAirTempParameter(long value, long timestamp) {
        this.timestamp = timestamp;
        // The bounds apply to the decoded temperature: raw 0 gives -40, raw 40 gives 0, raw 126
        // gives 86, and raw 127 gives 87 and throws; any negative raw value also throws.
        final int v = decodeValue(value);
        if (v < -40 || v > 86) {
            throw new ParameterStatusException(
                "Invalid value for EngineAirTemp parameter. Value must be in range [-40..86], but was " + v + "!",
                ID,
                VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE,
                false,
                false,
                0,
                value);
        }
        this.value = v;
    }

    public static EngineAirTempParameter createInstance(long value, long timestamp) {
        return new EngineAirTempParameter(value, timestamp);
    }

    // raw * factor + offset
    private static int decodeValue(final long raw) {
        // Factor 1.0 and offset -40, computed in double and cast back to int; a raw value past the
        // int range saturates at Integer.MAX_VALUE or MIN_VALUE and then fails the constructor's
        // range check.
        return (int) (((double) raw) * (1.0) + (-40));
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
     * Get the EngineAirTemp parameter value as an integer.
     * @return int
     * value representing the EngineAirTemp parameter value.
     */
    public int getEngineAirTempValue() {
        return value;
    }

    @Override
    public final boolean isVehicleParameterValueEqual(final VehicleParameter o) {
        // Compares only the decoded temperature; differing timestamps still count as equal, and
        // null or another type gives false.
        if  (!(o instanceof EngineAirTempParameter))
            return false;
        EngineAirTempParameter other = (EngineAirTempParameter) o;
        return other.value == this.value;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof EngineAirTempParameter)) {
            return false;
        }
        final EngineAirTempParameter other = (EngineAirTempParameter) o;
        return
                other.timestamp == this.timestamp &
                other.parameterId() == this.parameterId() &
                other.value == this.value &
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
        // Adds the decoded temperature directly, so values below zero pull the hash down; int
        // overflow wraps.
        h = fieldPrime * h + this.value;
        h = fieldPrime * h + this.minApiVersion().hashCode();
        h = fieldPrime * h + (this.c1aCompatibility() ? 1 : 0);
        return h;
    }

    @Override
    public String toString() {
        // The ID is printed in hex, so 26 appears as "0x1a".
        return "EngineAirTemp (ID: 0x" + Integer.toHexString(ID) + ", value: " + value
                + ", timestamp: " + timestamp + ", MINAPI: " + MINAPI.toString() + ", C1A_COMPATIBILITY: " + C1A_COMPATIBILITY + ")";
    }
}
