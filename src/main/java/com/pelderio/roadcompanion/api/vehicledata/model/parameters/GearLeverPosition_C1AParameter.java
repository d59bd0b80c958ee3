/*
 * Decodes a raw gear lever code into one of the GearLeverPosition_C1A constants and pairs it with
 * a measurement timestamp as a VehicleParameter with ID 0x90 and no setters. The constructor and
 * createInstance both run convertToPosition, so an instance exists only for a recognised code; any
 * other code raises ParameterStatusException with status INVALID_VALUE. equals and hashCode cover
 * timestamp, id, position, MINAPI and the C1A flag. isVehicleParameterValueEqual compares the
 * position alone, so two readings taken at different times can be value-equal without being equal.
 */
package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;

/**
 * Gear lever position.
 */
public final class GearLeverPosition_C1AParameter
		implements VehicleParameter {

	/**
	 * Caller-supplied measurement time, kept as given; it takes part in equals and hashCode but
	 * not in isVehicleParameterValueEqual.
	 */
	private long timestamp = 0;

	/**
	 * Possible data values.
	 */
	public enum GearLeverPosition_C1A {
		/**
		 * Constant order matters to hashCode, which uses ordinal(), so reordering or inserting
		 * constants changes hash values; decoding itself matches raw codes explicitly and does not
		 * depend on this order.
		 */
		PARKING_P,
		REVERS_R,
		NEUTRAL_N,
		DRIVE_D,
		MANUAL_MODE_M,
		L,
		DS,
		CONFIRMED_LEVEL_POSITION,
		BRAKE_B,
		/**
		 * Raw code 0xF maps here even though its ordinal is 9, so raw code and ordinal differ for
		 * this constant; raw codes 0x9 to 0xE have no constant and are rejected.
		 */
		NOT_AVAILABLE;
	}

	/**
	 * Assigned once by the constructor and never null afterwards, because decoding either returns
	 * a constant or throws.
	 */
	private GearLeverPosition_C1A gearLeverPosition;
	/**
	 * Parameter id.
	 */
	public static final int ID = 0x90;
	/**
	 * Parameter C1A compatibility.
	 */
	public static final boolean C1A_COMPATIBILITY = true;

	/**
	 * Minimum version of API that supports this parameter.
	 */
	public static final Version MINAPI = new Version("2.1.2.0");

	/**
	 * The timestamp is stored before decoding; if decoding throws, the exception propagates and
	 * the caller never receives an instance.
	 */
	public GearLeverPosition_C1AParameter(final long value,
			final long timestamp) {
		this.timestamp = timestamp;
		this.gearLeverPosition = convertToPosition(value);
	}

	/**
	 * Compares the long against each code in turn; for example 0x3 returns DRIVE_D, while 0x9 or
	 * any negative value reaches the final branch, whose exception carries the raw value.
	 */
	private static GearLeverPosition_C1A convertToPosition(final long value) {

		// PARKING_P = 0x0,
		if (value == 0x0) {
			return GearLeverPosition_C1A.PARKING_P;
		// REVERS_R = 0x1,
		} else if (value == 0x1) {
			return GearLeverPosition_C1A.REVERS_R;
		// NEUTRAL_N = 0x2,
		} else if (value == 0x2) {
			return GearLeverPosition_C1A.NEUTRAL_N;
		// DRIVE_D = 0x3,
		} else if (value == 0x3) {
			return GearLeverPosition_C1A.DRIVE_D;
		// MANUAL_MODE_M = 0x4,
		} else if (value == 0x4) {
			return GearLeverPosition_C1A.MANUAL_MODE_M;
		// L = 0x5,
		} else if (value == 0x5) {
			return GearLeverPosition_C1A.L;
		// DS = 0x6,
		} else if (value == 0x6) {
			return GearLeverPosition_C1A.DS;
		// CONFIRMED_LEVEL_POSITION = 0x7,
		} else if (value == 0x7) {
			return GearLeverPosition_C1A.CONFIRMED_LEVEL_POSITION;
		// BRAKE_B = 0x8,
		} else if (value == 0x8) {
			return GearLeverPosition_C1A.BRAKE_B;
		// NOT_AVAILABLE = 0xF
		} else if (value == 0xF) {
			return GearLeverPosition_C1A.NOT_AVAILABLE;
		} else {
			// invalid data value or invalid status
			throw new ParameterStatusException(
					"Invalid value for GearLeverPosition_C1A parameter",
					ID, VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE,
					false, false, 0, value);
		}

	}

	/**
	 * Creates new instance of GearLeverPosition_C1AParameter parameter.
	 *
	 * @param value
	 *            Parameter value.
	 * @param timestamp
	 *            Measurement timestamp.
	 * @return new GearLeverPosition_C1AParameter instance.
	 */
	public static GearLeverPosition_C1AParameter createInstance(
			final long value, final long timestamp) {
		// Behaves exactly like the constructor, including the exception on unknown codes.
		return new GearLeverPosition_C1AParameter(value, timestamp);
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
	 * Gets data value of GearLeverPosition_C1A parameter.
	 *
	 * @return value of GearLeverPosition_C1A parameter
	 */
	public GearLeverPosition_C1A getGearLeverPosition_C1AValue() {
		return this.gearLeverPosition;
	}

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();

		// For DRIVE_D at timestamp 1000 this yields "GearLeverPosition_C1A (ID: 0x90, value:
		// DRIVE_D, timestamp: 1000, MINAPI: " followed by the Version's own text and ",
		// C1A_COMPATIBILITY: true)".
		builder.append("GearLeverPosition_C1A (ID: 0x")
				.append(Integer.toHexString(ID)).append(", value: ")
				.append(this.gearLeverPosition)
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
		// instanceof is false for null, so a null argument returns false here without a separate
		// check.
		if (!(other instanceof GearLeverPosition_C1AParameter)) {
			return false;
		}

		GearLeverPosition_C1AParameter that = (GearLeverPosition_C1AParameter) other;

		// Enum constants are singletons, so reference comparison is sufficient.
		return that.gearLeverPosition == this.gearLeverPosition;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 17;

		// Every term comes from a field that equals also compares, so equal objects always produce
		// equal hashes.
		result = 37 * result + parameterId();
		result = 37 * result
				+ Long.valueOf(this.timestamp).hashCode();
		// ordinal() is used instead of the enum's identity-based hashCode, so the result is the
		// same in every JVM run.
		result = prime * result + this.gearLeverPosition.ordinal();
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
		} else if (!(obj instanceof GearLeverPosition_C1AParameter)) {
			return false;
		} else {
			final GearLeverPosition_C1AParameter other =
					(GearLeverPosition_C1AParameter) obj;

			// Both sides return the same static MINAPI and C1A flag, and the same ID, so for two
			// instances of this class only timestamp and position can make this false.
			return other.timestamp == this.timestamp
					&& other.parameterId() == this.parameterId()
					&& other.gearLeverPosition == this.gearLeverPosition
					&& other.minApiVersion() == this.minApiVersion()
					&& other.c1aCompatibility() == this.c1aCompatibility();
		}
	}

	/**
	 * Instance accessor for the static flag, so equals and hashCode can read it through a method.
	 */
	public final boolean c1aCompatibility() {
		return C1A_COMPATIBILITY;
	}

}
