/*
 * Turns a raw shift-indicator code from 0 to 3 into a GearShiftIndicator constant and keeps it
 * with its measurement timestamp as a VehicleParameter with ID 0x45. Both the constructor and
 * createInstance decode through convertToIndicator, which throws ParameterStatusException with
 * INVALID_VALUE for any other code, so no instance holds an unknown value. Full equality and
 * hashing include the timestamp. isVehicleParameterValueEqual checks only the indicator, which
 * lets a caller tell whether the displayed value changed between readings.
 */
package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;

/**
 * Gear Shift Indicator.
 */
public final class GearShiftIndicatorParameter
		implements VehicleParameter {

	/**
	 * Stored exactly as passed in; ignored by isVehicleParameterValueEqual but part of equals and
	 * hashCode.
	 */
	private long timestamp = 0;

	/**
	 * Possible data values.
	 */
	public enum GearShiftIndicator {
		/**
		 * Each constant's ordinal matches its raw code, 0 to 3. hashCode depends on the ordinals,
		 * so reordering changes hash values even though decoding would still be correct.
		 */
		NO_DISPLAY,
		SHIFT_UP,
		SHIFT_DOWN,
		CORRECT_SHIFT
	}

	/**
	 * Never null once constructed, since convertToIndicator returns a constant or throws.
	 */
	private GearShiftIndicator gearShiftIndicator;

	/**
	 * Parameter id.
	 */
	public static final int ID = 0x45;
	/**
	 * Parameter C1A compatibility
	 */
	public static final boolean C1A_COMPATIBILITY = true;

	/**
	 * Minimum version of API that supports this parameter.
	 */
	public static final Version MINAPI = new Version("1.0.0.0");

	/**
	 * Decoding happens after the timestamp is set; an exception from it leaves the caller with no
	 * object.
	 */
	public GearShiftIndicatorParameter(final long value,
			final long timestamp) {
		this.timestamp = timestamp;
		this.gearShiftIndicator = convertToIndicator(value);
	}

	/**
	 * Example: raw 2 returns SHIFT_DOWN, raw 4 or -1 throws, and the exception carries the
	 * original raw value.
	 */
	private static GearShiftIndicator convertToIndicator(final long value) {
		if (value == 0x0) {
			return GearShiftIndicator.NO_DISPLAY;
		} else if (value == 0x1) {
			return GearShiftIndicator.SHIFT_UP;
		} else if (value == 0x2) {
			return GearShiftIndicator.SHIFT_DOWN;
		} else if (value == 0x3) {
			return GearShiftIndicator.CORRECT_SHIFT;
		} else {
			// invalid data value or invalid status
			throw new ParameterStatusException(
					"Invalid value for GearShiftIndicator parameter",
					ID, VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE,
					false, false, 0, value);
		}
	}

	/**
	 * Creates new instance of GearShiftIndicatorParameter parameter.
	 *
	 * @param value
	 *            Parameter value.
	 * @param timestamp
	 *            Measurement timestamp.
	 * @return new GearShiftIndicatorParameter instance.
	 */
	public static GearShiftIndicatorParameter createInstance(
			final long value, final long timestamp) {
		// Delegates directly to the constructor, so it throws on the same codes.
		return new GearShiftIndicatorParameter(value, timestamp);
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
	 * Gets data value of GearShiftIndicator parameter.
	 *
	 * @return value of GearShiftIndicator parameter
	 */
	public GearShiftIndicator getGearShiftIndicatorValue() {
		return this.gearShiftIndicator;
	}

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();

		// For SHIFT_UP this starts "GearShiftIndicator (ID: 0x45, value: SHIFT_UP, timestamp: ",
		// since toHexString(0x45) is "45".
		builder.append("GearShiftIndicator (ID: 0x")
				.append(Integer.toHexString(ID)).append(", value: ")
				.append(this.gearShiftIndicator)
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
		// A null or differently typed argument yields false.
		if (!(other instanceof GearShiftIndicatorParameter)) {
			return false;
		}

		GearShiftIndicatorParameter that = (GearShiftIndicatorParameter) other;

		// Compares only the decoded indicator; readings at different timestamps with the same
		// indicator count as equal here.
		return that.gearShiftIndicator == this.gearShiftIndicator;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 17;

		// The first two steps multiply by 37 and later steps by 31; all terms mirror fields
		// compared in equals, keeping the hash consistent with it.
		result = 37 * result + parameterId();
		result = 37 * result
				+ Long.valueOf(this.timestamp).hashCode();
		// The ordinal is stable across runs, unlike the enum's identity hash.
		result = prime * result + this.gearShiftIndicator.ordinal();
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
		} else if (!(obj instanceof GearShiftIndicatorParameter)) {
			return false;
		} else {
			final GearShiftIndicatorParameter other =
					(GearShiftIndicatorParameter) obj;

			// ID, MINAPI and the C1A flag are class-wide, so between two instances only timestamp
			// and indicator decide the result.
			return other.timestamp == this.timestamp
					&& other.parameterId() == this.parameterId()
					&& other.gearShiftIndicator == this.gearShiftIndicator
					&& other.minApiVersion() == this.minApiVersion()
					&& other.c1aCompatibility() == this.c1aCompatibility();
		}
	}

	/**
	 * Exposes the static flag through an instance method for equals and hashCode.
	 */
	public final boolean c1aCompatibility() {
		return C1A_COMPATIBILITY;
	}
}
