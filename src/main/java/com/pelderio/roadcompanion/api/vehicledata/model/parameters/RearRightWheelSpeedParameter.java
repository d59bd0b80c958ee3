/*
 * Wraps one raw rear right wheel speed reading and its receive timestamp as a VehicleParameter
 * holding a double. The constructor scales the raw value through decodeSpeed and rejects results
 * outside 0.0 to 2730.583333 with a ParameterStatusException. Because of that check, every
 * instance holds an in-range speed. The interface methods return class constants for ID, minimum
 * API version and C1A flag. Value equality ignores the timestamp, while equals and hashCode
 * include it.
 */
package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec.VehicleParameterStatus2;

public final class RearRightWheelSpeedParameter implements VehicleParameter {

	//PARAMETER SPECIFICATIONS
	public static final int ID = 90;
	/**
	 * Unit of the decoded speed; nothing in this class reads it.
	 */
	public static final String UNIT = "rpm";
	public static final Version MINAPI = new Version("1.0.0.0");
	public static final boolean C1A_COMPATIBILITY = true;

	//VALUE
    private long timestamp = 0;
	/**
	 * Speed after scaling, in UNIT, kept within 0.0..2730.583333 by the constructor.
	 */
	private double value;

    /** Delegated C'tor.
     * As this constructor value is checked against valid interval. */
    public RearRightWheelSpeedParameter(final long valueFromVehicle, final long t) {
        this.timestamp = t;
        // Raw 24 decodes to about 1.000008.
        final double toValue = decodeSpeed(valueFromVehicle);
        // The bounds are checked on the double product. Raw 65533 gives about 2730.5635 and
        // passes, while raw 65534 gives about 2730.6052 and is rejected; negative raw values fail
        // the lower bound.
        if (toValue < 0d || toValue > 2730.583333) {
            // Reports the raw value received alongside the ID, not the decoded speed.
            throw new ParameterStatusException("Invalid value for RearRightWheelSpeed parameter. Value must be in range [0.0..2730.583333], but was " + toValue + "!", ID, VehicleParameterStatus2.INVALID_VALUE, false, false, 0, valueFromVehicle);
        }
        value = toValue;
    }

    /** Create a parameter object,
     *
     * @param rawValue
     *            the value as present in vehicle stream
     * @param timestamp
     *            the timestamp, when it was received
     * @return the object corresponding to RearRightWheelSpeedParameter
     */
    public static RearRightWheelSpeedParameter createInstance(final long rawValue, final long timestamp){
        return new RearRightWheelSpeedParameter(rawValue, timestamp);
    }

    /**
     * Value extractor
     *
     * @param value
     *            vehicle raw value
     *
     * @return the converted value
     */
    private static double decodeSpeed(final long value){
        // Linear scaling with zero offset and no rounding, so the stored value keeps the full
        // double product.
        return 0d + value * 0.041667d;
    }

    @Override
    public final int parameterId(){
        return ID;
    }

    @Override
    public final Version minApiVersion() {
        return MINAPI;
    }

    public final boolean c1aCompatibility() {
        return C1A_COMPATIBILITY;
    }

    @Override
    public final long timestamp() {
        return timestamp;
    }

    @Override
    public final boolean isVehicleParameterValueEqual(final VehicleParameter other){
        if (!(other instanceof RearRightWheelSpeedParameter)) {
            return false;
        }
        final RearRightWheelSpeedParameter oP = (RearRightWheelSpeedParameter)other;
        // Exact double comparison of the decoded speeds; the timestamp is not considered.
        return oP.value == value;
    }

    /** Getter for the 'RearRightWheelSpeedValue' field.
     *
     * @return the RearRightWheelSpeedValue */
    public double getRearRightWheelSpeedValue() { return this.value; }
    @Override
    public boolean equals(final Object o) {
        if(this == o) {
            return true;
        }
        if (null == o) {
            return false;
        }
        if (!(o instanceof RearRightWheelSpeedParameter)) {
            return false;
        }
        final RearRightWheelSpeedParameter i = (RearRightWheelSpeedParameter) o;
        // Also requires equal timestamps, which the value check above does not.
        return i.timestamp==timestamp&i.parameterId()==parameterId()&i.value==value&i.minApiVersion()==minApiVersion()&i.c1aCompatibility()==c1aCompatibility();
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 37 * result + parameterId();
        result = 37 * result + Long.valueOf(timestamp).hashCode();
        // The speed is added as a double and the whole sum is truncated back to int before the
        // next step.
        result = (int) (31 * result + value);
        result = 31 * result + minApiVersion().hashCode();
        result = 31 * result + (c1aCompatibility() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // ID 90 prints as 0x5a.
        StringBuilder builder = new StringBuilder().append("RearRightWheelSpeed").append(" (ID: 0x").append(Integer.toHexString(ID));
        builder.append(", value: ").append(value);
        builder.append(", timestamp: ").append(timestamp);
        builder.append(", MINAPI: ").append(MINAPI.toString());
        builder.append(", C1A_COMPATIBILITY: ").append(C1A_COMPATIBILITY).append(")");
        return builder.toString();
    }
}
