/*
 * Maps a raw warning code from 0 to 3 to a GlobalVehicleWarningStatus constant and stores it
 * together with the measurement timestamp as a VehicleParameter with ID 0x2E. Construction, direct
 * or through createInstance, always goes through convertToWarningStatus. That method rejects every
 * other code with a ParameterStatusException carrying INVALID_VALUE and the raw value. Two
 * comparisons are offered. equals and hashCode include the timestamp, id, status, MINAPI and C1A
 * flag, while isVehicleParameterValueEqual looks only at the status, so repeated readings of the
 * same warning state compare value-equal.
 */
package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;

/**
 * Global vehicle warning status.
 */
public final class GlobalVehicleWarningStatusParameter
		implements VehicleParameter {

	/**
	 * Measurement time supplied by the caller, not validated or adjusted.
	 */
	private long timestamp = 0;

	/**
	 * Possible data values.
	 */
	public enum GlobalVehicleWarningStatus {
		/**
		 * Ordinals 0 to 3 line up with the raw codes, but convertToWarningStatus maps codes
		 * explicitly, so decoding does not rely on that. Code 3 maps to the single constant
		 * SERV_AND_STOP_ON rather than being built from the other two.
		 */
		NO_WARNING,
		SERV_ON,
		STOP_ON,
		SERV_AND_STOP_ON
	}

	/**
	 * Always one of the four constants after construction; a rejected code never leaves a
	 * partially built object with a null status.
	 */
	private GlobalVehicleWarningStatus globalVehicleWarningStatus;

	/**
	 * Parameter id.
	 */
	public static final int ID = 0x2E;
	/**
	 * Parameter C1A compatibility
	 */
	public static final boolean C1A_COMPATIBILITY = true;

	/**
	 * Minimum version of API that supports this parameter.
	 */
	public static final Version MINAPI = new Version("1.0.0.0");

	/**
	 * The timestamp is assigned first and the status second; a throw in decoding ends
	 * construction.
	 */
	public GlobalVehicleWarningStatusParameter(final long value,
			final long timestamp) {
		this.timestamp = timestamp;
		this.globalVehicleWarningStatus = convertToWarningStatus(value);
	}

	/**
	 * Tests the long against each code in order; for example 3 returns SERV_AND_STOP_ON, and 4, -1
	 * or any large value fall to the exception.
	 */
	private static GlobalVehicleWarningStatus convertToWarningStatus(
			final long value) {
		if (value == 0x0) {
			return GlobalVehicleWarningStatus.NO_WARNING;
		} else if (value == 0x1) {
			return GlobalVehicleWarningStatus.SERV_ON;
		} else if (value == 0x2) {
			return GlobalVehicleWarningStatus.STOP_ON;
		} else if (value == 0x3) {
			return GlobalVehicleWarningStatus.SERV_AND_STOP_ON;
		} else {
			// invalid data value or invalid status
			throw new ParameterStatusException(
					"Invalid value for GlobalVehicleWarningStatus parameter",
					ID, VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE,
					false, false, 0, value);
		}
	}

	/**
	 * Creates new instance of GlobalVehicleWarningStatusParameter parameter.
	 *
	 * @param value
	 *            Parameter value.
	 * @param timestamp
	 *            Measurement timestamp.
	 * @return new GlobalVehicleWarningStatusParameter instance.
	 */
	public static GlobalVehicleWarningStatusParameter createInstance(
			final long value, final long timestamp) {
		// Same result and same exception behaviour as calling the constructor.
		return new GlobalVehicleWarningStatusParameter(value, timestamp);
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
	 * Gets data value of GlobalVehicleWarningStatus parameter.
	 *
	 * @return value of GlobalVehicleWarningStatus parameter
	 */
	public GlobalVehicleWarningStatus getGlobalVehicleWarningStatusValue() {
		return this.globalVehicleWarningStatus;
	}

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();

		// ID 0x2E is rendered as "0x2e" because Integer.toHexString produces lowercase digits.
		builder.append("GlobalVehicleWarningStatus (ID: 0x")
				.append(Integer.toHexString(ID)).append(", value: ")
				.append(this.globalVehicleWarningStatus)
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
		// Returns false for null as well as for other parameter types.
		if (!(other instanceof GlobalVehicleWarningStatusParameter)) {
			return false;
		}

		GlobalVehicleWarningStatusParameter that =
				(GlobalVehicleWarningStatusParameter) other;

		// Reference comparison is correct for enum constants; the timestamp does not affect this
		// result.
		return that.globalVehicleWarningStatus == this.globalVehicleWarningStatus;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 17;

		// Combines id, timestamp, status ordinal, MINAPI hash and C1A flag, the same data equals
		// inspects, so equal objects hash alike.
		result = 37 * result + parameterId();
		result = 37 * result
				+ Long.valueOf(this.timestamp).hashCode();
		// The ordinal gives the same hash in every run, whereas the enum's own hashCode is
		// identity-based.
		result = prime * result + this.globalVehicleWarningStatus.ordinal();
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
		} else if (!(obj instanceof GlobalVehicleWarningStatusParameter)) {
			return false;
		} else {
			final GlobalVehicleWarningStatusParameter other =
					(GlobalVehicleWarningStatusParameter) obj;

			// Between two instances of this class, id, MINAPI and the C1A flag always match, so
			// timestamp and status alone decide equality.
			return other.timestamp == this.timestamp
					&& other.parameterId() == this.parameterId()
					&& other.globalVehicleWarningStatus == this.globalVehicleWarningStatus
					&& other.minApiVersion() == this.minApiVersion()
					&& other.c1aCompatibility() == this.c1aCompatibility();
		}
	}

	/**
	 * Instance view of the static C1A flag used by equals and hashCode.
	 */
	public final boolean c1aCompatibility() {
		return C1A_COMPATIBILITY;
	}

}
