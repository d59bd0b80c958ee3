/*
 * Decodes raw parameter 153 into a charge percentage by multiplying the code by 0.392157, and
 * keeps it with its timestamp. Unlike the consumption parameters, the range check runs on the
 * scaled double. The constructor rejects any code whose percentage falls below 0.0 or above 100.0
 * before storing anything. equals and hashCode use id, timestamp, value, version and flag, while
 * isVehicleParameterValueEqual compares only the percentage.
 */
package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;

public final class BatteryChargePercentageParameter implements VehicleParameter {
    public static final boolean C1A_COMPATIBILITY = true;
    public static final int ID = 153;
    public static final String UNIT = "%";
    public static final Version MINAPI = new Version("2.1.4");
    private long timestamp = 0;
    private double value;

    public static BatteryChargePercentageParameter createInstance(long value, long timestamp) {
        return new BatteryChargePercentageParameter(value, timestamp);
    }

    public BatteryChargePercentageParameter(long value, long timestamp) {
        this.timestamp = timestamp;
        double value2 = scaleToPercentage(value);
        // A code of 128 gives 128 * 0.392157 = 50.196096, which passes. Any negative code gives a
        // negative percentage and throws with the raw code attached.
        if (value2 < 0.0d || value2 > 100.0d) {
            throw new ParameterStatusException("Invalid value for BatteryChargePercentage parameter. Value must be in range [0.0..100.0], but was " + value2 + "!", ID, VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE, false, false, 0, value);
        }
        this.value = value2;
    }

    private static double scaleToPercentage(long coded) {
        return (coded * 0.392157d) + 0.0d;
    }

    public double getBatteryChargePercentageValue() {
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

    /**
     * Returns a literal rather than C1A_COMPATIBILITY. toString likewise prints fixed text, so the
     * constant, this method and toString must change together.
     */
    public final boolean c1aCompatibility() {
        return true;
    }

    /**
     * Compares the scaled doubles exactly and ignores timestamps. Equal codes always scale to the
     * same double.
     */
    @Override
    public final boolean isVehicleParameterValueEqual(VehicleParameter vehicleParameter) {
        if (!(vehicleParameter instanceof BatteryChargePercentageParameter)) {
            return false;
        }
        return ((BatteryChargePercentageParameter) vehicleParameter).value == this.value;
    }

    @Override
    public String toString() {
        return "BatteryChargePercentage (ID: 0x" + Integer.toHexString(ID) + ", value: " + this.value + ", timestamp: " + this.timestamp + ", MINAPI: " + MINAPI.toString() + ", C1A_COMPATIBILITY: true)";
    }

    @Override
    public int hashCode() {
        // For ID 153 with timestamp 0, the int prefix is (629 + 153) * 37 * 31 = 896954. Adding
        // 50.196096 and truncating gives 897004 before the version and flag terms.
        double base = ((629 + parameterId()) * 37 + Long.valueOf(this.timestamp).hashCode()) * 31;
        return ((int) (base + this.value) * 31 + minApiVersion().hashCode()) * 31 + (c1aCompatibility() ? 1 : 0);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || !(object instanceof BatteryChargePercentageParameter)) {
            return false;
        }
        BatteryChargePercentageParameter that = (BatteryChargePercentageParameter) object;
        return that.timestamp == this.timestamp & that.parameterId() == parameterId() & that.value == this.value & that.minApiVersion() == minApiVersion() & that.c1aCompatibility() == c1aCompatibility();
    }
}
