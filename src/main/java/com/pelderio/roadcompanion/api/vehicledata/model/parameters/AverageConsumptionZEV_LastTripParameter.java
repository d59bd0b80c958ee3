/*
 * Decodes raw parameter 156 into a last-trip consumption figure by scaling the code by 0.1, after
 * checking that the code lies in 0..1023. The scaled value is computed before validation so the
 * exception message can report it, and the field is written only after the check succeeds. equals
 * and hashCode combine id, timestamp, value, version and flag, while isVehicleParameterValueEqual
 * compares the scaled value alone and ignores the time.
 */
package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;

public final class AverageConsumptionZEV_LastTripParameter implements VehicleParameter {
    public static final boolean C1A_COMPATIBILITY = true;
    public static final int ID = 156;
    public static final String UNIT = "";
    public static final Version MINAPI = new Version("2.1.4");
    private long timestamp = 0;
    private double value;

    public static AverageConsumptionZEV_LastTripParameter createInstance(long value, long timestamp) {
        return new AverageConsumptionZEV_LastTripParameter(value, timestamp);
    }

    public AverageConsumptionZEV_LastTripParameter(long value, long timestamp) {
        this.timestamp = timestamp;
        double value2 = scaleToConsumption(value);
        // Negative codes and codes above 1023 throw ParameterStatusException carrying the raw
        // long. A code of 250, for instance, is accepted and stored as about 25.0.
        if (value < 0L || value > 1023L) {
            throw new ParameterStatusException("Invalid value for AverageConsumptionZEV_LastTrip parameter. Value must be in range [0.0..102.3], but was " + value2 + "!", ID, VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE, false, false, 0, value);
        }
        this.value = value2;
    }

    private static double scaleToConsumption(long coded) {
        return (coded * 0.1d) + 0.0d;
    }

    public double getAverageConsumptionZEV_LastTripValue() {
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
     * Returns a literal true instead of C1A_COMPATIBILITY, and toString prints the flag as fixed
     * text, so both must track the constant.
     */
    public final boolean c1aCompatibility() {
        return true;
    }

    @Override
    public final boolean isVehicleParameterValueEqual(VehicleParameter vehicleParameter) {
        if (!(vehicleParameter instanceof AverageConsumptionZEV_LastTripParameter)) {
            return false;
        }
        return ((AverageConsumptionZEV_LastTripParameter) vehicleParameter).value == this.value;
    }

    @Override
    public String toString() {
        return "AverageConsumptionZEV_LastTrip (ID: 0x" + Integer.toHexString(ID) + ", value: " + this.value + ", timestamp: " + this.timestamp + ", MINAPI: " + MINAPI.toString() + ", C1A_COMPATIBILITY: true)";
    }

    @Override
    public int hashCode() {
        // The int-computed prefix is widened to double, the scaled value is added, and the sum is
        // truncated to int. Values whose difference is lost in truncation therefore share a hash
        // term. This stays consistent with equals, which needs exact equality.
        double base = ((629 + parameterId()) * 37 + Long.valueOf(this.timestamp).hashCode()) * 31;
        return ((int) (base + this.value) * 31 + minApiVersion().hashCode()) * 31 + (c1aCompatibility() ? 1 : 0);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || !(object instanceof AverageConsumptionZEV_LastTripParameter)) {
            return false;
        }
        AverageConsumptionZEV_LastTripParameter that = (AverageConsumptionZEV_LastTripParameter) object;
        return that.timestamp == this.timestamp & that.parameterId() == parameterId() & that.value == this.value & that.minApiVersion() == minApiVersion() & that.c1aCompatibility() == c1aCompatibility();
    }
}
