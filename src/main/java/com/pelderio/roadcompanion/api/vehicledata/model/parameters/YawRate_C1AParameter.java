package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec.VehicleParameterStatus2;

public final class YawRate_C1AParameter
implements VehicleParameter {
    private long timestamp = 0;
    public static final Version MINAPI = new Version("2.1.2.0");
    public static final int ID = 0x8E;
    public static final boolean C1A_COMPATIBILITY = true;
    public static final String UNIT = "deg/s";
    private double value;

    public YawRate_C1AParameter(long rawValue, long timestamp) {
        super();
        this.timestamp = timestamp;

        // Raw 0 gives -100.0, raw 1000 gives 0.0 and raw 2000 gives 100.0. Raw 2001 gives about
        // 100.1 and is rejected, as is any negative raw value.
        this.value = YawRate_C1AParameter.convertRawValue(rawValue);
        if (this.value < -100.0 || this.value > 100.0) {
            throw new ParameterStatusException(
                    "Invalid value for YawRate_C1A parameter. "
                            + "Value must be in range [-100.0..100.0], but was "
                            + this.value + "!",
                            ID,
                            VehicleParameterStatus2.INVALID_VALUE,
                            false,
                            false,
                            0,
                            rawValue);
        }
    }

    public static YawRate_C1AParameter createInstance(long rawValue, long timestamp) {
        return new YawRate_C1AParameter(rawValue, timestamp);
    }

    /**
     * Each raw step is 0.1 deg/s. The multiplication happens in binary floating point, so results
     * are the nearest doubles rather than exact tenths.
     */
    private static double convertRawValue(long rawValue) {
        return rawValue * 0.1 + -100.0;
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
        } else if (!(obj instanceof YawRate_C1AParameter)) {
            result = false;
        } else {
            YawRate_C1AParameter other = (YawRate_C1AParameter) obj;

            // All terms are evaluated. The decoded rates must be exactly equal as doubles, and the
            // timestamps must match.
            result = (other.timestamp == this.timestamp) &
                    (other.parameterId() == this.parameterId()) &
                    (other.value == this.value) &
                    (other.minApiVersion() == this.minApiVersion()) &
                    (other.c1aCompatibility() == this.c1aCompatibility());
        }
        return result;
    }

    public double getYawRate_C1AValue() {
        return this.value;
    }

    @Override
    public int hashCode() {
        int result = 17;

        result = 37 * result + this.parameterId();
        result = 37 * result + Long.valueOf(this.timestamp).hashCode();
        // The double sum is truncated toward zero when cast back to int, so the fractional part of
        // the rate does not affect the hash.
        result = (int) (31 * result + this.value);
        result = 31 * result + this.minApiVersion().hashCode();
        result = 31 * result + (this.c1aCompatibility() ? 1 : 0);

        return result;
    }

    @Override
    public final boolean isVehicleParameterValueEqual(VehicleParameter parameter) {
        boolean result;

        // Only the decoded rate is compared; timestamps are ignored. A null or any other parameter
        // type yields false.
        if (!(parameter instanceof YawRate_C1AParameter)) {
            result = false;
        } else {
            YawRate_C1AParameter yawRate_C1AParam = (YawRate_C1AParameter) parameter;

            result = yawRate_C1AParam.value == this.value;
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
        // Integer.toHexString uses lowercase, so the ID appears as 0x8e.
        return "YawRate_C1A (" +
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
