/*
 * Decodes raw parameter 12 into a consumption figure by multiplying the code by 0.1, after
 * rejecting codes outside 0..1023. The constructor computes the scaled figure first so the error
 * text can show it, then validates the raw code and stores the figure only if it passes. equals
 * and hashCode span id, timestamp, value, version and flag, while isVehicleParameterValueEqual
 * compares the scaled value alone.
 */
package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;

public final class AverageConsumptionParameter implements VehicleParameter {
    public static final boolean C1A_COMPATIBILITY = false;
    public static final int ID = 12;
    public static final String UNIT = "-";
    public static final Version MINAPI = new Version("1.0.0.0");
    private long timestamp = 0;
    private double value;

    public static AverageConsumptionParameter createInstance(long value, long timestamp) {
        return new AverageConsumptionParameter(value, timestamp);
    }

    public AverageConsumptionParameter(long value, long timestamp) {
        this.timestamp = timestamp;
        double value2 = scaleToConsumption(value);
        // The check is on the raw code, not the scaled double: 1023 passes and gives about 102.3,
        // while 1024 throws.
        if (value < 0L || value > 1023L) {
            throw new ParameterStatusException("Invalid value for AverageConsumption parameter. Value must be in range [0.0..102.3], but was " + value2 + "!", ID, VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE, false, false, 0, value);
        }
        this.value = value2;
    }

    private static double scaleToConsumption(long coded) {
        return (coded * 0.1d) + 0.0d;
    }

    public double getAverageConsumptionValue() {
        return this.value;
    }

    @Override
    public final int parameterId() {
        return ID;
    }

    @Override
    public final long timestamp() {
        return this.timestamp;
    }

    @Override
    public final Version minApiVersion() {
        return MINAPI;
    }

    public final boolean c1aCompatibility() {
        return C1A_COMPATIBILITY;
    }

    /**
     * Uses exact double equality. Values that come from the same code compare equal, since both
     * pass through the same multiplication.
     */
    @Override
    public final boolean isVehicleParameterValueEqual(VehicleParameter vehicleParameter) {
        if (!(vehicleParameter instanceof AverageConsumptionParameter)) {
            return false;
        }
        return ((AverageConsumptionParameter) vehicleParameter).value == this.value;
    }

    @Override
    public String toString() {
        return "AverageConsumption (ID: 0x" + Integer.toHexString(ID) + ", value: " + this.value + ", timestamp: " + this.timestamp + ", MINAPI: " + MINAPI.toString() + ", C1A_COMPATIBILITY: false)";
    }

    @Override
    public int hashCode() {
        // The prefix is computed in int arithmetic and only then widened to double, so value is
        // added as a double and the sum is truncated to int. With timestamp 0 the prefix is
        // 735227, and both 4.7 and 4.3 give 735231.
        double base = ((629 + parameterId()) * 37 + Long.valueOf(this.timestamp).hashCode()) * 31;
        return ((int) (base + this.value) * 31 + minApiVersion().hashCode()) * 31 + (c1aCompatibility() ? 1 : 0);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || !(object instanceof AverageConsumptionParameter)) {
            return false;
        }
        AverageConsumptionParameter that = (AverageConsumptionParameter) object;
        return that.timestamp == this.timestamp & that.parameterId() == parameterId() & that.value == this.value & that.minApiVersion() == minApiVersion() & that.c1aCompatibility() == c1aCompatibility();
    }
}
