/*
 * Decodes a raw signed value into a speed in km/h by scaling it by 0.01, keeping its source
 * timestamp. The constructor rejects results below 0 or above 655.34, so every instance holds an
 * in-range double. createInstance just delegates to the constructor. equals and hashCode include
 * the timestamp, ID, speed, minimum API version and compatibility flag, while
 * isVehicleParameterValueEqual compares only the speed.
 */
package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;

/**
 * Parameter VehicleSpeed.
 */
public final class VehicleSpeedParameter implements VehicleParameter {

    public static final boolean C1A_COMPATIBILITY = true;

    public static final int ID = 85;

    public static final String UNIT = "km/h";

    public static final Version MINAPI = new Version("1.0.0.0");

    private long timestamp = 0L;

    private double value;

    /**
     *
     * @param rawValue raw signed value of field (long)
     * @param aTimestamp source timestamp
     *
     * @throws ParameterStatusException if the value is out of range
     *
     */
    public VehicleSpeedParameter(final long rawValue, final long aTimestamp) {
        this.timestamp = aTimestamp;
        final double result = toSpeedValue(rawValue);
        // The check runs on the scaled double. Raw 12345 gives about 123.45 and is kept, while raw
        // 65535 gives about 655.35 and is rejected, as is any negative raw value. The exception
        // carries the raw value.
        if (result < 0d || result > 655.34d) {
            throw new ParameterStatusException("Invalid value for VehicleSpeed parameter. Value must be in range [0.0..655.34], but was " + result + "!",
                    ID, VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE, false, false, 0, rawValue);
        }
        this.value = result;
    }

    public static VehicleSpeedParameter createInstance(final long rawvalue, final long timestamp) {
        return new VehicleSpeedParameter(rawvalue, timestamp);
    }

    private static double toSpeedValue(final long v) {

        // Each raw unit is 0.01 km/h, and the trailing + 0 is a zero offset.
        return (double) (v) * 0.01 + 0;
    }

    public final boolean c1aCompatibility() {
        return C1A_COMPATIBILITY;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || !(obj instanceof VehicleSpeedParameter)) {
            return false;
        }

        final VehicleSpeedParameter other = (VehicleSpeedParameter) obj;
        // Speeds are compared with exact double ==, and the non-short-circuit & evaluates all
        // terms. The versions match by reference because both sides return the same static MINAPI.
        return other.timestamp == this.timestamp & other.parameterId() == this.parameterId() & other.value == this.value
                & other.minApiVersion() == this.minApiVersion() & other.c1aCompatibility() == this.c1aCompatibility();
    }

    /**
     * Returns value of VehicleSpeed in km/h.
     *
     * @return speed in km/h
     */
    public double getVehicleSpeedValue() {
        return value;
    }

    @Override
    public int hashCode() {
        int hash = 17;
        hash = hash * 37 + parameterId();
        hash = 37 * hash + ((Long) timestamp).hashCode();
        // The int 31 * hash is widened to double, the speed is added and the sum is truncated
        // toward zero back to int, which discards fractions of a km/h.
        hash = (int) (31 * hash + value);
        hash = 31 * hash + minApiVersion().hashCode();
        hash = 31 * hash + (c1aCompatibility() ? 1 : 0);
        return hash;
    }

    @Override
    public final boolean isVehicleParameterValueEqual(final VehicleParameter vehicleParameter) {
        if (!(vehicleParameter instanceof VehicleSpeedParameter)) {
            return false;
        }

        // Only the speed is compared, not the timestamp, so two 50.0 km/h readings taken at
        // different times are value-equal though not equals.
        return ((VehicleSpeedParameter) vehicleParameter).value == this.value;
    }

    @Override
    public final Version minApiVersion() {
        return MINAPI;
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
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        // ID 85 prints in hex as 0x55.
        sb.append("VehicleSpeed (ID: 0x").append(Integer.toHexString(ID)).append(", value: ").append(value).append(", timestamp: ").append(timestamp)
                .append(", MINAPI: ").append(MINAPI.toString()).append(", C1A_COMPATIBILITY: ").append(C1A_COMPATIBILITY).append(")");
        return sb.toString();
    }
}
