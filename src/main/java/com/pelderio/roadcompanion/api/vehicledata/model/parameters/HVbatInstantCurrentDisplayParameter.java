/*
 * Converts a raw reading into an instantaneous high-voltage battery current in amperes by
 * subtracting 500. It accepts results from -500 to 500, and stores the current with its
 * measurement timestamp as a VehicleParameter with ID 0x9B. Both creation paths throw
 * ParameterStatusException with INVALID_VALUE when the converted current falls outside that range.
 * The full equals and hashCode include the timestamp, while isVehicleParameterValueEqual compares
 * the current alone.
 */
package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;

/**
 * HV battery instant current.
 */
public final class HVbatInstantCurrentDisplayParameter
		implements VehicleParameter {

	/**
	 * Measurement time as supplied; not range-checked.
	 */
	private long timestamp = 0;

	/**
	 * Parameter value.
	 */
	private int value;

	/**
	 * Parameter id.
	 */
	public static final int ID = 0x9B;
	/**
	 * Parameter C1A compatibility.
	 */
	public static final boolean C1A_COMPATIBILITY = true;

	/**
	 * Minimum version of API that supports this parameter.
	 */
	public static final Version MINAPI = new Version("2.1.4");

	/**
	 * Unit
	 */
	public static final String UNIT = "A";

	/**
	 * The range check applies to the converted current, so only raw values 0 to 1000 are accepted.
	 */
	public HVbatInstantCurrentDisplayParameter(final long value,
			final long timestamp) {
		this.timestamp = timestamp;
		// Conversion must come first because the limits are stated in amperes, not raw units.
		final int instantCurrent = toCurrent(value);

		// Both limits are inclusive. The message reports the converted current, and the exception
		// carries the unconverted raw value.
		if (instantCurrent < -500 || instantCurrent > 500) {
			throw new ParameterStatusException(
					"Invalid value for HVbatInstantCurrentDisplay parameter. Value must be in range [-500..500], but was " + instantCurrent + "!",
							ID, VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE,
					false, false, 0, value);
		} else {
			this.value = instantCurrent;
		}

	}

	/**
	 * Creates new instance of HVbatInstantCurrentDisplayParameter parameter.
	 *
	 * @param value
	 *            Parameter value.
	 * @param timestamp
	 *            Measurement timestamp.
	 * @return new HVbatInstantCurrentDisplayParameter instance.
	 */
	public static HVbatInstantCurrentDisplayParameter createInstance(
			final long value, final long timestamp) {
		// Forwards to the constructor, so the same range exception applies.
		return new HVbatInstantCurrentDisplayParameter(value, timestamp);
	}

	/**
	 * Offset -500 with scale 1.0: raw 0 gives -500 A, raw 500 gives 0 A, and raw 1000 gives 500 A.
	 * Raw 1001 gives 501 and raw -1 gives -501, and the constructor rejects both. Raw values
	 * beyond int range saturate in the double-to-int cast and are likewise rejected.
	 */
	private static int toCurrent(final long value) {

		final int instantCurrent = (int)(((double) value * 1.0) + -500.0);
		return instantCurrent;

	}

	@Override
	public final int parameterId() {
		return ID;
	}

	@Override
	public final long timestamp() {
		return timestamp;
	}

	/**
	 * Gets data value of HVbatInstantCurrentDisplay parameter.
	 *
	 * @return value of HVbatInstantCurrentDisplay parameter
	 */
	public int getHVbatInstantCurrentDisplayValue() {
		// May be negative; the sign is kept as produced by the offset.
		return this.value;
	}

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();

		// For a current of -120 this gives "HVbatInstantCurrentDisplay (ID: 0x9b, value: -120,
		// ..."; hex digits are lowercase.
		builder.append("HVbatInstantCurrentDisplay (ID: 0x")
				.append(Integer.toHexString(ID)).append(", value: ")
				.append(this.value)
				.append(", timestamp: ")
				.append(this.timestamp)
				.append(", MINAPI: ")
				.append(MINAPI.toString())
				.append(", C1A_COMPATIBILITY: ")
				.append(C1A_COMPATIBILITY)
				.append(")");

		return builder.toString();
	}

	@Override
	public final Version minApiVersion() {
		return MINAPI;
	}

	@Override
	public final boolean isVehicleParameterValueEqual(VehicleParameter other) {
		// False for null or any other parameter class.
		if (!(other instanceof HVbatInstantCurrentDisplayParameter)) {
			return false;
		}

		HVbatInstantCurrentDisplayParameter that = (HVbatInstantCurrentDisplayParameter) other;

		return that.value == this.value;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 17;

		result = 37 * result + parameterId();
		result = 37 * result
				+ Long.valueOf(this.timestamp).hashCode();
		// Negative currents add a negative term; int overflow in the accumulated hash wraps
		// silently, which is normal for hash arithmetic.
		result = prime * result + this.value;
		result = prime * result + minApiVersion().hashCode();
		result = prime * result
				+ (c1aCompatibility() ? 1 : 0);

		return result;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		} else if (obj == null) {
			return false;
		} else if (!(obj instanceof HVbatInstantCurrentDisplayParameter)) {
			return false;
		} else {
			final HVbatInstantCurrentDisplayParameter other =
					(HVbatInstantCurrentDisplayParameter) obj;

			// With id, MINAPI and flag shared across instances of this class, equality depends on
			// timestamp and current.
			return other.timestamp == this.timestamp
					&& other.parameterId() == this.parameterId()
					&& other.value == this.value
					&& other.minApiVersion() == this.minApiVersion()
					&& other.c1aCompatibility() == this.c1aCompatibility();
		}
	}

	/**
	 * Instance accessor over the static flag, used in equals and hashCode.
	 */
	public final boolean c1aCompatibility() {
		return C1A_COMPATIBILITY;
	}

}
