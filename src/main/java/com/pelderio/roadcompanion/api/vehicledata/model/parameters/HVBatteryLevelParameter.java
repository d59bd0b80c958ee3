/*
 * Converts a raw battery value into an integer percentage, checks that it lies between 0 and 100,
 * and keeps it with its measurement timestamp as a VehicleParameter with ID 0x31 and unit "%".
 * Out-of-range results make the constructor, and so createInstance, throw ParameterStatusException
 * with INVALID_VALUE. This parameter is the only one here whose C1A_COMPATIBILITY is false, and
 * that flag feeds into toString, equals and hashCode. isVehicleParameterValueEqual compares the
 * percentage only.
 */
package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;

/**
 * HV battery level.
 */
public final class HVBatteryLevelParameter
		implements VehicleParameter {

	/**
	 * Caller's measurement time; part of equals and hashCode, not of value equality.
	 */
	private long timestamp = 0;

	/**
	 * Parameter value.
	 */
	private int value;

	/**
	 * Parameter id.
	 */
	public static final int ID = 0x31;
	/**
	 * Parameter C1A compatibility
	 */
	public static final boolean C1A_COMPATIBILITY = false;

	/**
	 * Minimum version of API that supports this parameter.
	 */
	public static final Version MINAPI = new Version("1.0.0.0");

	/**
	 * Unit
	 */
	public static final String UNIT = "%";

	/**
	 * Validation uses the converted level, not the raw input, so the accepted raw range is
	 * whatever toLevel maps into 0..100.
	 */
	public HVBatteryLevelParameter(final long value, final long timestamp) {
		this.timestamp = timestamp;
		// Conversion happens before the range check so the check sees the final percentage.
		final int level = toLevel(value);

		// Both bounds are inclusive. The message shows the converted level, while the exception's
		// last argument is the raw value.
		if (level < 0 || level > 100) {
			throw new ParameterStatusException(
					"Invalid value for HVBatteryLevel parameter. Value must be in range [0..100], but was " + level + "!",
							ID, VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE,
					false, false, 0, value);
		} else {
			this.value = level;
		}

	}

	/**
	 * Creates new instance of HVBatteryLevelParameter parameter.
	 *
	 * @param value
	 *            Parameter value.
	 * @param timestamp
	 *            Measurement timestamp.
	 * @return new HVBatteryLevelParameter instance.
	 */
	public static HVBatteryLevelParameter createInstance(
			final long value, final long timestamp) {
		// Thin wrapper over the constructor, with the same range exception.
		return new HVBatteryLevelParameter(value, timestamp);
	}

	/**
	 * Scale 1.0 and offset 0.0, so the level equals the raw value. Casting through double and back
	 * to int saturates anything beyond int range to Integer.MAX_VALUE or MIN_VALUE, which the
	 * range check then rejects. Example: raw 73 gives 73 and is accepted, raw 101 gives 101 and
	 * throws.
	 */
	private static int toLevel(final long value) {

		final int level = (int)(((double) value * 1.0) + 0.0);
		return level;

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
	 * Gets data value of HVBatteryLevel parameter.
	 *
	 * @return value of HVBatteryLevel parameter
	 */
	public int getHVBatteryLevelValue() {
		// Always between 0 and 100 inclusive.
		return this.value;
	}

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();

		// Example output starts "HVBatteryLevel (ID: 0x31, value: 73, timestamp: " and ends with
		// "C1A_COMPATIBILITY: false)".
		builder.append("HVBatteryLevel (ID: 0x")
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
		// Covers null and foreign types by returning false.
		if (!(other instanceof HVBatteryLevelParameter)) {
			return false;
		}

		HVBatteryLevelParameter that = (HVBatteryLevelParameter) other;

		return that.value == this.value;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 17;

		result = 37 * result + parameterId();
		result = 37 * result
				+ Long.valueOf(this.timestamp).hashCode();
		// The level is added directly; its range of 0 to 100 keeps each term small before the
		// later multiplications.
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
		} else if (!(obj instanceof HVBatteryLevelParameter)) {
			return false;
		} else {
			final HVBatteryLevelParameter other =
					(HVBatteryLevelParameter) obj;

			// Instances of this class share id, MINAPI and flag, so only timestamp and level can
			// differ.
			return other.timestamp == this.timestamp
					&& other.parameterId() == this.parameterId()
					&& other.value == this.value
					&& other.minApiVersion() == this.minApiVersion()
					&& other.c1aCompatibility() == this.c1aCompatibility();
		}
	}

	/**
	 * Returns false for this parameter, which changes both the hash and the toString text compared
	 * with the other parameters here.
	 */
	public final boolean c1aCompatibility() {
		return C1A_COMPATIBILITY;
	}

}
