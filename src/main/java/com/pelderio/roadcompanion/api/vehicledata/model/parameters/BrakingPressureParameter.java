package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;

/**
 * Braking pressure.<br>
 */
public final class BrakingPressureParameter implements VehicleParameter {

    /**
     * ID of BrakingPressureParameter.
     */
    public static final int ID = 14;

    /**
     * MINAPI of BrakingPressureParameter.
     */
    public static final Version MINAPI = new Version("1.0.0.0");

    /**
     * C1A_COMPATIBILITY of BrakingPressureParameter.
     */
    public static final boolean C1A_COMPATIBILITY = true;

    /**
     * Unit of BrakingPressureParameter.
     */
    public static final String UNIT = "bar";

    /**
     * Braking Pressure.
     */
    public enum BrakingPressure {

        /**
         * The value of braking pressure.
         */
        BRAKINGPRESSURE_VALUE,
        /**
         * Saturation.
         */
        SATURATION,
        /**
         * Sensor test active.
         */
        SENSOR_TEST_ACTIVE
    }

    /**
     * timestamp of BrakingPressureParameter.
     */
    private long timestamp = 0;

    /**
     * Braking pressure type.
     */
    private BrakingPressure brakingPressure;

    /**
     * Braking pressure value, -1 if the type is not a pressure value.
     */
    private double brakingPressureValue = -1.0;

    /**
     * Constructor.
     *
     * @param value value of the parameter.
     * @param timestamp timestamp of the parameter
     */
    public BrakingPressureParameter(long value, long timestamp) {

        this.timestamp = timestamp;
        // The type is decided before any scaling, because 0xFD and 0xFE are status codes rather
        // than pressures and must skip the range check below.
        this.brakingPressure = toBrakingPressure(value);
        if (this.brakingPressure == BrakingPressure.BRAKINGPRESSURE_VALUE) {
            // Example: raw 100 gives 50.0 bar, and raw 252 gives 126.0 bar, the highest value
            // accepted.
            double brakingPressureValue = toPressureValue(value);
            // Raw 255 gives 127.5 bar, and any negative raw value gives a negative pressure; both
            // are rejected. Raw 253 and 254 never reach this check.
            if (brakingPressureValue < 0.0 || brakingPressureValue > 126.0) {
                throw new ParameterStatusException(
                        "Invalid value for BrakingPressure parameter. " +
                                "Value must be in range [0.0..126.0], but was " +
                                brakingPressureValue + "!", ID,
                        VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE, false, false, 0, value);
            } else {
                // For the two status types this assignment is skipped and the value stays -1.0,
                // which lets callers tell a status from a reading.
                this.brakingPressureValue = brakingPressureValue;
            }
        }
    }

    /**
     * Create a new instance of {@link BrakingPressureParameter}.<br>
     *
     * @param value basic value of parameter.
     * @param timestamp timestamp.
     * @return a BrakingPressureParameter instance
     */
    public static BrakingPressureParameter createInstance(long value, long timestamp) {

        return new BrakingPressureParameter(value, timestamp);
    }

    /**
     * Transcode raw value to double value in unit bar.<br>
     *
     * @param value to transcode
     * @return value in bar
     */
    private static double toPressureValue(long value) {
        // The scale is 0.5 bar per raw step with no offset. Every in-range result is an exact
        // multiple of 0.5, which keeps the == comparisons in equals and
        // isVehicleParameterValueEqual exact.
        return 0.5d * (double) value + 0;
    }

    /**
     * Transcode raw value regarding if it's braking pressure value or not.<br>
     * 0xFD is saturation, 0xFE is sensor test active, anything else is a pressure value.<br>
     *
     * @param value raw value
     * @return braking pressure type
     */
    private static BrakingPressure toBrakingPressure(long value) {
        BrakingPressure brakingPressure;
        // Every raw value other than the two status codes, even an out-of-range one, is classed as
        // a pressure value here and is then range-checked by the constructor.
        if (value == 0xfdL) {
            brakingPressure = BrakingPressure.SATURATION;
        } else if (value == 0xfeL) {
            brakingPressure = BrakingPressure.SENSOR_TEST_ACTIVE;
        } else {
            brakingPressure = BrakingPressure.BRAKINGPRESSURE_VALUE;
        }
        return brakingPressure;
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
     * Get Braking pressure type.
     *
     * @return Braking pressure type
     */
    public BrakingPressure getBrakingPressureType() {
        return this.brakingPressure;
    }

    /**
     * Get Braking pressure value in range from 0 to 126, or -1 if the type is not a pressure value.
     *
     * @return Braking pressure value
     */
    public double getBrakingPressureValue() {
        return this.brakingPressureValue;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof BrakingPressureParameter)) {
            return false;
        }
        BrakingPressureParameter p = (BrakingPressureParameter) o;
        // The pressure is compared with ==. This is exact because every stored value is either a
        // multiple of 0.5 or the -1.0 marker.
        return p.timestamp == this.timestamp &
                p.parameterId() == this.parameterId() &
                p.brakingPressure == this.brakingPressure &
                p.brakingPressureValue == this.brakingPressureValue &
                p.minApiVersion() == this.minApiVersion() &
                p.c1aCompatibility() == this.c1aCompatibility();
    }

    @Override
    public int hashCode() {

        int result = 17;
        result = 37 * result + parameterId();
        result = 37 * result + Long.valueOf(timestamp).hashCode();
        result = 37 * result + this.brakingPressure.ordinal();
        // The double is added before the cast to int, so its fraction is dropped: 31 * r + 50.5
        // and 31 * r + 50.0 give the same hash. Equal objects still hash alike.
        result = (int) (31 * result + this.brakingPressureValue);
        result = 31 * result + minApiVersion().hashCode();
        result = 31 * result + (c1aCompatibility() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder toString = new StringBuilder();
        // Only a real reading is printed with its unit. The status types print their enum name
        // instead of the -1.0 marker.
        if (this.brakingPressure == BrakingPressure.BRAKINGPRESSURE_VALUE) {
            toString.append("BrakingPressure (ID: 0x");
            toString.append(Integer.toHexString(ID));
            toString.append(", value: ");
            toString.append(this.brakingPressureValue);
            toString.append(" ");
            toString.append(UNIT);
        } else {
            toString.append("BrakingPressure (ID: 0x");
            toString.append(Integer.toHexString(ID));
            toString.append(", value: ");
            toString.append(this.brakingPressure);
        }
        toString.append(", timestamp: ");
        toString.append(this.timestamp);
        toString.append(", MINAPI: ");
        toString.append(MINAPI.toString());
        toString.append(", C1A_COMPATIBILITY: ");
        toString.append(C1A_COMPATIBILITY);
        toString.append(")");
        return toString.toString();
    }

    @Override
    public final boolean isVehicleParameterValueEqual(VehicleParameter p) {

        if (!(p instanceof BrakingPressureParameter)) return false;

        BrakingPressureParameter p2 = (BrakingPressureParameter) p;

        // Both the type and the value are compared, so two status readings match on type alone
        // (both hold -1.0). The timestamp is ignored.
        return p2.brakingPressure == this.brakingPressure &
                p2.brakingPressureValue == this.brakingPressureValue;
    }
}
