/*
 * Decodes a raw high-beam code, 0 for off and 1 for on, into a HighBeamStatus constant and holds
 * it with its measurement timestamp as a VehicleParameter with ID 0x30. Any other code makes the
 * constructor, and so createInstance, throw ParameterStatusException with INVALID_VALUE, so a
 * constructed instance always holds one of the two states. equals and hashCode include the
 * timestamp. isVehicleParameterValueEqual compares only the beam status, which lets readings from
 * different moments be treated as the same value.
 */
package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;

/**
 * High beam status.
 */
public final class HighBeamStatusParameter
		implements VehicleParameter {

	/**
	 * Timestamp exactly as passed; excluded from value equality.
	 */
	private long timestamp = 0;

	/**
	 * Possible data values.
	 */
	public enum HighBeamStatus {
		/**
		 * Ordinal 0 is OFF and 1 is ON, matching the raw codes. hashCode reads the ordinal, so
		 * swapping the constants would change hashes, though decoding maps codes explicitly.
		 */
		HIGH_BEAM_DISPLAY_OFF,
		HIGH_BEAM_DISPLAY_ON
	}

	/**
	 * Never null after construction because decoding returns a constant or throws.
	 */
	private HighBeamStatus highBeamStatus;

	/**
	 * Parameter id.
	 */
	public static final int ID = 0x30;
	/**
	 * Parameter C1A compatibility
	 */
	public static final boolean C1A_COMPATIBILITY = true;

	/**
	 * Minimum version of API that supports this parameter.
	 */
	public static final Version MINAPI = new Version("1.0.0.0");

	/**
	 * Sets the timestamp, then decodes; a thrown exception means no instance is created.
	 */
	public HighBeamStatusParameter(final long value, final long timestamp) {
		this.timestamp = timestamp;
		this.highBeamStatus = convertToBeamStatus(value);
	}

	/**
	 * Only 0 and 1 are accepted; for example 2 or -1 throw, with the raw value passed to the
	 * exception.
	 */
	private static HighBeamStatus convertToBeamStatus(final long value) {
		if (value == 0x0) {
			return HighBeamStatus.HIGH_BEAM_DISPLAY_OFF;
		} else if (value == 0x1) {
			return HighBeamStatus.HIGH_BEAM_DISPLAY_ON;
		} else {
			// invalid data value or invalid status
			throw new ParameterStatusException(
					"Invalid value for HighBeamStatus parameter",
					ID, VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE,
					false, false, 0, value);
		}
	}

	/**
	 * Creates new instance of HighBeamStatusParameter parameter.
	 *
	 * @param value
	 *            Parameter value.
	 * @param timestamp
	 *            Measurement timestamp.
	 * @return new HighBeamStatusParameter instance.
	 */
	public static HighBeamStatusParameter createInstance(
			final long value, final long timestamp) {
		// Identical to the constructor, including its exception.
		return new HighBeamStatusParameter(value, timestamp);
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
	 * Gets data value of HighBeamStatus parameter.
	 *
	 * @return value of HighBeamStatus parameter
	 */
	public HighBeamStatus getHighBeamStatusValue() {
		return this.highBeamStatus;
	}

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();

		// Example: "HighBeamStatus (ID: 0x30, value: HIGH_BEAM_DISPLAY_ON, timestamp: 500, MINAPI:
		// " followed by the Version's text, then the flag.
		builder.append("HighBeamStatus (ID: 0x")
				.append(Integer.toHexString(ID)).append(", value: ")
				.append(this.highBeamStatus)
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
		// Null or another type gives false.
		if (!(other instanceof HighBeamStatusParameter)) {
			return false;
		}

		HighBeamStatusParameter that = (HighBeamStatusParameter) other;

		// Only the on/off state is compared; the timestamp is ignored.
		return that.highBeamStatus == this.highBeamStatus;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 17;

		// Uses 37 for the first two combinations and 31 afterwards; every input is also compared
		// by equals, keeping the two consistent.
		result = 37 * result + parameterId();
		result = 37 * result
				+ Long.valueOf(this.timestamp).hashCode();
		// Contributes 0 or 1, the ordinal, which stays stable across runs.
		result = prime * result + this.highBeamStatus.ordinal();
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
		} else if (!(obj instanceof HighBeamStatusParameter)) {
			return false;
		} else {
			final HighBeamStatusParameter other =
					(HighBeamStatusParameter) obj;

			// Id, MINAPI and flag are identical for all instances of this class, so timestamp and
			// beam status decide the result.
			return other.timestamp == this.timestamp
					&& other.parameterId() == this.parameterId()
					&& other.highBeamStatus == this.highBeamStatus
					&& other.minApiVersion() == this.minApiVersion()
					&& other.c1aCompatibility() == this.c1aCompatibility();
		}
	}

	/**
	 * Exposes the static flag for use in equals and hashCode.
	 */
	public final boolean c1aCompatibility() {
		return C1A_COMPATIBILITY;
	}
}
