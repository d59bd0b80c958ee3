/*
 * Decodes raw vehicle parameter 91 into a yaw rate in degrees per second, using an
 * offset-and-scale rule, and rejects results outside plus or minus 204.7. Conversion and range
 * check both happen in the constructor, so a live instance always carries an in-range value.
 * equals, hashCode and toString combine that value with the timestamp and the class's fixed ID,
 * version and flag, while isVehicleParameterValueEqual compares only the value.
 */
package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec.VehicleParameterStatus2;

public final class YawRateParameter
implements VehicleParameter {
    private long timestamp = 0;
    public static final Version MINAPI = new Version("1.0.0.0");
    public static final int ID = 91;
    public static final boolean C1A_COMPATIBILITY = false;
    public static final String UNIT = "deg/s";
    private double value;

    public YawRateParameter(long rawValue, long timestamp) {
        super();
        this.timestamp = timestamp;

        // Conversion comes first so that the range check works on degrees. Raw 0 gives -204.7, raw
        // 2047 gives 0.0 and raw 4094 gives 204.7. Raw 4095 gives 204.8 and throws, as does any
        // negative raw value.
        this.value = YawRateParameter.convertRawValue(rawValue);
        if (this.value < -204.7 || this.value > 204.7) {
            throw new ParameterStatusException(
                    "Invalid value for YawRate parameter. "
                            + "Value must be in range [-204.7..204.7], but was "
                            + this.value + "!",
                            ID,
                            VehicleParameterStatus2.INVALID_VALUE,
                            false,
                            false,
                            0,
                            rawValue);
        }
    }

    public static YawRateParameter createInstance(long rawValue, long timestamp) {
        return new YawRateParameter(rawValue, timestamp);
    }

    /**
     * The 2047 offset is subtracted in long arithmetic before dividing by 10.0, so only the
     * division introduces a fraction; for example, raw 2057 gives 10 / 10.0 = 1.0.
     */
    private static double convertRawValue(long rawValue) {
        return (rawValue - 2047) / 10.0;
    }

    public final boolean c1aCompatibility() {
        return C1A_COMPATIBILITY;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result;

        if (this == obj) {
            result = true;
        } else if (obj == null) {
            result = false;
        } else if (!(obj instanceof YawRateParameter)) {
            result = false;
        } else {
            YawRateParameter other = (YawRateParameter) obj;

            // Every term is evaluated. Doubles are compared with ==, so the decoded rates must
            // match exactly and the timestamps must agree.
            result = (other.timestamp == this.timestamp) &
                    (other.parameterId() == this.parameterId()) &
                    (other.value == this.value) &
                    (other.minApiVersion() == this.minApiVersion()) &
                    (other.c1aCompatibility() == this.c1aCompatibility());
        }
        return result;
    }

    public double getYawRateValue() {
        return this.value;
    }

    @Override
    public int hashCode() {
        int result = 17;

        result = 37 * result + this.parameterId();
        result = 37 * result + Long.valueOf(this.timestamp).hashCode();
        // The sum is formed as a double and cast back to int, dropping the fraction toward zero;
        // for example, 3100 plus a value of 1.5 becomes 3101.
        result = (int) (31 * result + this.value);
        result = 31 * result + this.minApiVersion().hashCode();
        result = 31 * result + (this.c1aCompatibility() ? 1 : 0);

        return result;
    }

    @Override
    public final boolean isVehicleParameterValueEqual(VehicleParameter parameter) {
        boolean result;

        // Compares only the decoded rate with exact double equality and ignores timestamps. A null
        // or any other parameter type yields false.
        if (!(parameter instanceof YawRateParameter)) {
            result = false;
        } else {
            YawRateParameter yawRateParam = (YawRateParameter) parameter;

            result = yawRateParam.value == this.value;
        }
        return result;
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
    public String toString() {
        // The ID prints in hex as 0x5b.
        return "YawRate (" +
                "ID: 0x"  + Integer.toHexString(ID) + ", "  +
                "value: " + this.value + ", " +
                "timestamp: " + this.timestamp + ", " +
                "MINAPI: " + MINAPI.toString() + ", " +
                "C1A_COMPATIBILITY: " + C1A_COMPATIBILITY + ")";
    }

    @Override
    public final long timestamp() {
        return this.timestamp;
    }
}
