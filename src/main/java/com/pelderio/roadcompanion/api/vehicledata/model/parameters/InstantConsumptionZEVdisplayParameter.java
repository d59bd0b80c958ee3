/*
 * Converts a raw reading into an instantaneous consumption value in "KW" by subtracting 500,
 * accepts only results from -500 to 500, and stores it with its measurement timestamp as a
 * VehicleParameter with ID 0x98. The constructor and createInstance both throw
 * ParameterStatusException with INVALID_VALUE for results outside that range. The conversion and
 * limits are the same as for the battery current parameter; only the id, names and unit differ.
 * Full equality includes the timestamp, and isVehicleParameterValueEqual compares only the
 * consumption value.
 */
package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;

/**
 * Instant consumption ZEV display.
 */
public final class InstantConsumptionZEVdisplayParameter
		implements VehicleParameter {

	/**
	 * Supplied by the caller and stored unchanged.
	 */
	private long timestamp = 0;

	/**
	 * Parameter value.
	 */
	private int value;

	/**
	 * Parameter id.
	 */
	public static final int ID = 0x98;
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
	public static final String UNIT = "KW";

	/**
	 * Checks the converted consumption, so valid raw input is 0 to 1000.
	 */
	public InstantConsumptionZEVdisplayParameter(final long value,
			final long timestamp) {
		this.timestamp = timestamp;
		// Must run before the check because the bounds are in converted units.
		final int instantConsumption = toConsumption(value);

		// Both bounds are inclusive. The message shows the converted value, while the exception
		// carries the raw one.
		if (instantConsumption < -500 || instantConsumption > 500) {
			throw new ParameterStatusException(
					"Invalid value for InstantConsumptionZEVdisplay parameter. Value must be in range [-500..500], but was " + instantConsumption + "!",
							ID, VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE,
					false, false, 0, value);
		} else {
			this.value = instantConsumption;
		}

	}

	/**
	 * Creates new instance of InstantConsumptionZEVdisplayParameter parameter.
	 *
	 * @param value
	 *            Parameter value.
	 * @param timestamp
	 *            Measurement timestamp.
	 * @return new InstantConsumptionZEVdisplayParameter instance.
	 */
	public static InstantConsumptionZEVdisplayParameter createInstance(
			final long value, final long timestamp) {
		// Delegates to the constructor and shares its range exception.
		return new InstantConsumptionZEVdisplayParameter(value, timestamp);
	}

	/**
	 * Offset -500, scale 1.0: raw 250 gives -250, raw 800 gives 300, and raw 1200 gives 700, which
	 * the constructor rejects. Oversized raw values saturate in the double-to-int cast and fail
	 * the same check.
	 */
	private static int toConsumption(final long value) {

		final int instantConsumption = (int)(((double) value * 1.0) + -500.0);
		return instantConsumption;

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
	 * Gets data value of InstantConsumptionZEVdisplay parameter.
	 *
	 * @return value of InstantConsumptionZEVdisplay parameter
	 */
	public int getInstantConsumptionZEVdisplayValue() {
		// Within -500 to 500 inclusive; negative values come straight from the offset.
		return this.value;
	}

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();

		// For 300 the output begins "InstantConsumptionZEVdisplay (ID: 0x98, value: 300,
		// timestamp: ".
		builder.append("InstantConsumptionZEVdisplay (ID: 0x")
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
		// Returns false for null or any other parameter type.
		if (!(other instanceof InstantConsumptionZEVdisplayParameter)) {
			return false;
		}

		InstantConsumptionZEVdisplayParameter that = (InstantConsumptionZEVdisplayParameter) other;

		return that.value == this.value;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 17;

		result = 37 * result + parameterId();
		result = 37 * result
				+ Long.valueOf(this.timestamp).hashCode();
		// The signed consumption is added directly, so negative values lower the running hash;
		// wraparound on overflow is harmless for a hash.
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
		} else if (!(obj instanceof InstantConsumptionZEVdisplayParameter)) {
			return false;
		} else {
			final InstantConsumptionZEVdisplayParameter other =
					(InstantConsumptionZEVdisplayParameter) obj;

			// Since id, MINAPI and flag never differ between instances of this class, timestamp
			// and consumption settle equality.
			return other.timestamp == this.timestamp
					&& other.parameterId() == this.parameterId()
					&& other.value == this.value
					&& other.minApiVersion() == this.minApiVersion()
					&& other.c1aCompatibility() == this.c1aCompatibility();
		}
	}

	/**
	 * Instance accessor for the static flag used by equals and hashCode.
	 */
	public final boolean c1aCompatibility() {
		return C1A_COMPATIBILITY;
	}

}
