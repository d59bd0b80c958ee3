/*
 * Converts a raw signed value into a whole-kilometre autonomy reading with its source timestamp.
 * The constructor rejects results outside 0 to 1022, so any instance that exists holds a value in
 * that range. createInstance only delegates to the constructor. equals and hashCode cover the
 * timestamp, ID, value, minimum API version and compatibility flag, whereas
 * isVehicleParameterValueEqual compares only the kilometre value.
 */
package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;

/**
 * Parameter VehicleAutonomyEV.
 */
public final class VehicleAutonomyEVParameter implements VehicleParameter {

    public static final boolean C1A_COMPATIBILITY = false;

    public static final int ID = 84;

    public static final String UNIT = "km";

    public static final Version MINAPI = new Version("1.0.0.0");

    private long timestamp = 0L;

    private int value;

    /**
     *
     * @param rawValue raw signed value of field (long)
     * @param aTimestamp source timestamp
     *
     * @throws ParameterStatusException if the value is out of range
     *
     */
    public VehicleAutonomyEVParameter(final long rawValue, final long aTimestamp) {
        this.timestamp = aTimestamp;
        final int result = toIntValue(rawValue);
        // The range check runs on the converted int, but the exception carries the original raw
        // value. Raw 1023 or -1 is rejected, while raw 0 and 1022 are kept.
        if (result < 0 || result > 1022) {
            throw new ParameterStatusException("Invalid value for VehicleAutonomyEV parameter. Value must be in range [0..1022], but was " + result + "!",
                    ID, VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE, false, false, 0, rawValue);
        }
        this.value = result;
    }

    public static VehicleAutonomyEVParameter createInstance(final long rawvalue, final long timestamp) {
        return new VehicleAutonomyEVParameter(rawvalue, timestamp);
    }

    private static int toIntValue(final long v) {

        // Scale 1.0 and offset 0.0 leave the number unchanged. The double-to-int cast truncates
        // and saturates, so raw 4294967301 becomes Integer.MAX_VALUE and fails the range check,
        // whereas a direct long-to-int cast would have given 5.
        return (int) ((double) (v) * 1.0 + 0.0);
    }

    public final boolean c1aCompatibility() {
        return C1A_COMPATIBILITY;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || !(obj instanceof VehicleAutonomyEVParameter)) {
            return false;
        }

        final VehicleAutonomyEVParameter other = (VehicleAutonomyEVParameter) obj;
        // All five comparisons are evaluated by the non-short-circuit &. Versions compare by
        // reference, which matches because both sides return the shared static MINAPI.
        return other.timestamp == this.timestamp & other.parameterId() == this.parameterId() & other.value == this.value
                & other.minApiVersion() == this.minApiVersion() & other.c1aCompatibility() == this.c1aCompatibility();
    }

    /**
     * Returns value of VehicleAutonomyEV in km.
     *
     * @return autonomy in km
     */
    public int getVehicleAutonomyEVValue() {
        return value;
    }

    @Override
    public int hashCode() {
        int hash = 17;
        hash = hash * 37 + parameterId();
        hash = 37 * hash + ((Long) timestamp).hashCode();
        hash = 31 * hash + value;
        hash = 31 * hash + minApiVersion().hashCode();
        hash = 31 * hash + (c1aCompatibility() ? 1 : 0);
        return hash;
    }

    @Override
    public final boolean isVehicleParameterValueEqual(final VehicleParameter vehicleParameter) {
        if (!(vehicleParameter instanceof VehicleAutonomyEVParameter)) {
            return false;
        }

        // The timestamp is not compared, so readings of 250 km taken at different times are
        // value-equal though not equals.
        return ((VehicleAutonomyEVParameter) vehicleParameter).value == this.value;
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
        // ID 84 prints in hex as 0x54.
        sb.append("VehicleAutonomyEV (ID: 0x").append(Integer.toHexString(ID)).append(", value: ").append(value).append(", timestamp: ").append(timestamp)
                .append(", MINAPI: ").append(MINAPI.toString()).append(", C1A_COMPATIBILITY: ").append(C1A_COMPATIBILITY).append(")");
        return sb.toString();
    }
}
