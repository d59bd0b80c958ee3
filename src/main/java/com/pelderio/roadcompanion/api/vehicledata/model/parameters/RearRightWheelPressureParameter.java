/*
 * Wraps one raw rear right wheel pressure reading from the vehicle stream, with the time it was
 * received, as a VehicleParameter. createInstance or the constructor scales the raw value by 30
 * through decodePressure. Results outside 0 to 7620 are rejected with a ParameterStatusException,
 * so every instance that exists holds an in-range value. ID, minimum API version and C1A flag are
 * class constants returned by the interface methods. isVehicleParameterValueEqual compares only
 * the decoded pressure, while equals and hashCode also include the timestamp.
 */
package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec.VehicleParameterStatus2;

public final class RearRightWheelPressureParameter implements VehicleParameter {

	//PARAMETER SPECIFICATIONS
	public static final int ID = 67;
	/**
	 * Unit of the decoded value returned by the getter; nothing in this class reads it.
	 */
	public static final String UNIT = "mbar";
	/**
	 * A single object shared by all instances and returned by minApiVersion.
	 */
	public static final Version MINAPI = new Version("1.0.0.0");
	public static final boolean C1A_COMPATIBILITY = true;

	//VALUE
    private long timestamp = 0;
	/**
	 * Pressure after scaling, in UNIT; the constructor keeps it within 0..7620.
	 */
	private int value;

    /** Delegated C'tor.
     * As this constructor value is checked against valid interval. */
    public RearRightWheelPressureParameter(final long valueFromVehicle, final long t) {
        this.timestamp = t;
        // Decoding happens before the check, so the range applies to the scaled value: raw 100
        // becomes 3000.
        final int toValue = decodePressure(valueFromVehicle);
        // Raw 254 gives 7620 and passes. Raw 255 gives 7650 and is rejected, as is any negative
        // raw value.
        if (toValue < 0 || toValue > 7620) {
            // The exception carries the parameter ID and the original raw value rather than the
            // scaled one, so a caller can report what the vehicle sent.
            throw new ParameterStatusException("Invalid value for RearRightWheelPressure parameter. Value must be in range [0..7620], but was " + toValue + "!", ID, VehicleParameterStatus2.INVALID_VALUE, false, false, 0, valueFromVehicle);
        }
        value = toValue;
    }

    /** Create a parameter object,
     *
     * @param rawValue
     *            the value as present in vehicle stream
     * @param timestamp
     *            the timestamp, when it was received
     * @return the object corresponding to RearRightWheelPressureParameter
     */
    public static RearRightWheelPressureParameter createInstance(final long rawValue, final long timestamp){
        return new RearRightWheelPressureParameter(rawValue, timestamp);
    }

    /**
     * Value extractor
     *
     * @param value
     *            vehicle raw value
     *
     * @return the converted value
     */
    private static int decodePressure(final long value){
        // Multiplies in double and truncates to int. A raw value whose product exceeds the int
        // range is cast to Integer.MAX_VALUE, which the constructor's upper bound then rejects.
        return (int) (0d + value * 30d);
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
        // Any other parameter type, and null, is never value-equal.
        if (!(other instanceof RearRightWheelPressureParameter)) {
            return false;
        }
        final RearRightWheelPressureParameter oP = (RearRightWheelPressureParameter)other;
        // Only the decoded pressure is compared, so two readings with different timestamps but the
        // same pressure count as equal here.
        return oP.value == value;
    }

    /** Getter for the 'RearRightWheelPressureValue' field.
     *
     * @return the RearRightWheelPressureValue */
    public int getRearRightWheelPressureValue() { return this.value; }
    @Override
    public boolean equals(final Object o) {
        if(this == o) {
            return true;
        }
        if (null == o) {
            return false;
        }
        if (!(o instanceof RearRightWheelPressureParameter)) {
            return false;
        }
        final RearRightWheelPressureParameter i = (RearRightWheelPressureParameter) o;
        // Unlike the value check, this also requires the same timestamp. The ID, version and flag
        // terms compare class constants.
        return i.timestamp==timestamp&i.parameterId()==parameterId()&i.value==value&i.minApiVersion()==minApiVersion()&i.c1aCompatibility()==c1aCompatibility();
    }

    @Override
    public int hashCode() {
        // Mixes ID, timestamp, value, version and flag, so objects that are equal under equals get
        // the same hash.
        int result = 17;
        result = 37 * result + parameterId();
        result = 37 * result + Long.valueOf(timestamp).hashCode();
        result = 31 * result + value;
        result = 31 * result + minApiVersion().hashCode();
        result = 31 * result + (c1aCompatibility() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // The ID is printed in hex, so 67 appears as 0x43.
        StringBuilder builder = new StringBuilder().append("RearRightWheelPressure").append(" (ID: 0x").append(Integer.toHexString(ID));
        builder.append(", value: ").append(value);
        builder.append(", timestamp: ").append(timestamp);
        builder.append(", MINAPI: ").append(MINAPI.toString());
        builder.append(", C1A_COMPATIBILITY: ").append(C1A_COMPATIBILITY).append(")");
        return builder.toString();
    }
}
