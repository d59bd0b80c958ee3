package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;
import com.pelderio.roadcompanion.api.session.model.Version;

/**
 * This parameter represents an Integer value.
 * 
 * It's possible to get the current value of the parameter by calling {@link #getEngineCoolantTempValue()}.
 * 
 * <p>
 * Unit: deg C
 */
public final class EngineCoolantTempParameter implements VehicleParameter {

	/**
	 * <p>
	 * Parameter ID: 27
	 * <p>
	 * 
	 */
	public static final int ID = 27;

	/**
	 * <p>
	 * MINAPI: 1.0.0.0
	 * <p>
	 * 
	 */
	public static final Version MINAPI = new Version("1.0.0.0");

	public static final boolean C1A_COMPATIBILITY = true;

	private long timestamp = 0L;

	/**
	 * The unit associated to the EngineCoolantTempParameter parameter.
	 * <p>
	 * Unit: deg C
	 * 
	 */
	public static final String UNIT = "deg C";

	/**
	 * Always within [-40, 214] deg C, because the constructor throws otherwise.
	 */
	private int value;


	/**
* Creates a new EngineCoolantTempParameter for the given raw value. 
* The raw value will be scaled and offsetted to get the physical value.
 * The unit of the resulting value is deg C
 * 
 * <p>Encoding precision: 1 bit = 1 deg C
	 *
 * @param rawValue the raw value of the parameter
	 * @param timestamp of the parameter
	 */
	public EngineCoolantTempParameter(long rawValue, long timestamp) {
		this.timestamp = timestamp;
		// Decoding runs before the range check, so the limits apply to degrees rather than raw
		// counts; raw 0 to 254 is accepted.
		int decodedValue = decodeCoolantTemp(rawValue);
		// Example: raw 130 gives 90 deg C, while raw 255 gives 215 and is rejected. Negative raw
		// values decode below -40 and are rejected too.
		if ((decodedValue < -40) | (decodedValue > 214)) {
			throw new ParameterStatusException("Invalid value for EngineCoolantTemp parameter. Value must be in range [-40..214], but was " + decodedValue + "!", ID, VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE, false, false, 0, rawValue);
		}
		value = decodedValue;
	}

	/**
	* Creates a new instance of {@link EngineCoolantTempParameter} with the given parameters
	*
	* @param rawValue the raw value of the parameter
	* @return the created instance
	*/
	public static EngineCoolantTempParameter createInstance(long rawValue, long timestamp){
		return new EngineCoolantTempParameter(rawValue, timestamp);
	}

	/**
	 * Decodes the rawValue of this Parameter to the physical value.
	 * The unit of the resulting value is deg C
	 * 
	 * <p>Encoding precision: 1 bit = 1 deg C, offset -40
	 * <p>
	 * 
	 */
	private static int decodeCoolantTemp(long rawValue) {
		// One raw step is one degree, offset by -40. A raw value too large for int saturates in
		// the double-to-int cast instead of wrapping, so the range check still rejects it.
		return (int)((rawValue * 1.0) + -40);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final int parameterId() {
		return ID;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final long timestamp() {
		return timestamp;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final Version minApiVersion() {
		return MINAPI;
	}

	/**
	 * @return {@link #C1A_COMPATIBILITY}
	 */
	public final boolean c1aCompatibility() {
		return C1A_COMPATIBILITY;
	}

	/**
	 * <b>Unit: deg C</b>
	 * <p>
	 * <b>Encoding precision: 1 bit = 1 deg C</b>
	 * <p>
	 * @return the current value of the EngineCoolantTemp parameter
	 * 
	 */
	public int getEngineCoolantTempValue() {
		return this.value;
	}

	/**
	 * Overrides equals().
	 */
	@Override
	public boolean equals(Object o) {
		// Compare pointer directly
		if (this == o) {
			return true;
		}

		// Compare null object
		if (o == null) {
			return false;
		}

		// Compare class
		if (!(o instanceof EngineCoolantTempParameter)) {
			return false;
		}

		EngineCoolantTempParameter other = (EngineCoolantTempParameter)o;

		// Includes the timestamp, so equal temperatures read at different times are not equal.
		// minApiVersion is compared by reference, which holds because both sides return the same
		// static MINAPI.
		return (
				(other.timestamp == this.timestamp) &
						(other.parameterId() == this.parameterId()) &
						(other.value == this.value) &
						(other.minApiVersion() == this.minApiVersion()) &
						(other.c1aCompatibility() == this.c1aCompatibility())
		);
	}

	/**
	 * Overrides hashCode().
	 */
	@Override
	public int hashCode() {
		// Uses the same fields as equals, keeping hashCode consistent with it.
		int result = 17;

		result = 37 * result + this.parameterId();
		result = 37 * result + ((Long)this.timestamp).hashCode();
		result = 31 * result + this.value;
		result = 31 * result + this.minApiVersion().hashCode();
		result = 31 * result + (this.c1aCompatibility()? 1 : 0);

		return result;
	}

	/**
	 * Checks if this object is equal (not identical) to the given other object.
	 */
	@Override
	public final boolean isVehicleParameterValueEqual(final VehicleParameter other) {
		// Compare class
		if (!(other instanceof EngineCoolantTempParameter)) {
			return false;
		}

		EngineCoolantTempParameter otherParam = (EngineCoolantTempParameter)other;

		// Compares the decoded temperature only and ignores the timestamp. Null fails the
		// instanceof check and gives false.
		return (
				(otherParam.value == this.value)
		);
	}

	@Override
	public String toString() {
		// The ID prints in hex, so 27 appears as 0x1b.
		return "EngineCoolantTemp (ID: 0x" + Integer.toHexString(ID) + ", value: " + value + ", timestamp: " + timestamp + ", MINAPI: " + MINAPI.toString() + ", C1A_COMPATIBILITY: " + C1A_COMPATIBILITY + ")";
	}

} // end of EngineCoolantTempParameter class
