package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;

/**
 * {@link VehicleParameter} <b> TimeBeforeOverhaul </b><br>
 */
public final class TimeBeforeOverhaulParameter implements VehicleParameter {

	/**
	 * The parameter ID of <code> TimeBeforeOverhaul
	 * </code>.
	 * <p/>
	 * 
	 */
	public static final int ID = 0x78;

	/**
	 * The unit of <code> TimeBeforeOverhaul </code>.
	 */
	public static final String UNIT = "Day";

	/**
	 * The minimal version information of <code> TimeBeforeOverhaul </code>.
	 */
	public static final Version MINAPI = new Version("2.0.0.0");
	/**
	 * The c1a compatibility property of <code> TimeBeforeOverhaul </code>.
	 */
	public static final boolean C1A_COMPATIBILITY = true;

	/**
	 * Time stamp.
	 */
	private long timestamp = 0;

	/**
	 * The current value of {@link TimeBeforeOverhaulParameter} parameter in
	 * [Day].
	 */
	private int value;

	/**
	 * Constructor for {@link TimeBeforeOverhaulParameter}. Used to create a new
	 * parameter.
	 * 
	 * @param value
	 *            the current value in [Day].
	 * @throws ParameterStatusException
	 *             thrown if the value is not in range.
	 */
	public TimeBeforeOverhaulParameter(long value, long timestamp) {
		this.timestamp = timestamp;
		// Decoding runs before the range check, so the bounds apply to days rather than raw units.
		// With scale 1 and offset 0 the two coincide.
		final int internalValue = decodeValue(value);

		// Accepts 0 to 511 days. Negative raw values fail here. The exception carries the raw
		// value, not the decoded one, as its last argument.
		if (internalValue < 0 || internalValue > 511) {
			throw new ParameterStatusException(
					"Invalid value for TimeBeforeOverhaul parameter. Value must be in range [0..511], but was "
							+ internalValue + "!", TimeBeforeOverhaulParameter.ID,
					VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE, false, false,
					0, value);
		}

		this.value = internalValue;
	}

	/**
	 * Creates a new TimeBeforeOverhaul Parameter.
	 * 
	 * @param value
	 *            the parameter value in [Day].
	 * @param timeStamp
	 *            the timestamp.
	 * @return the newly created TimeBeforeOverhaul parameter.
	 * @throws ParameterStatusException
	 *             thrown if the value is not in range.
	 */
	public static TimeBeforeOverhaulParameter createInstance(long value, long timeStamp) {
		return new TimeBeforeOverhaulParameter(value, timeStamp);
	}

    /**
     * Decode the TimeBeforeOverhaul parameter [Day] value.
     * 
     * @param value
     *            The raw parameter value.
     * @return the decoded parameter TimeBeforeOverhaul value.
     */
    private static int decodeValue(long value) {
        int decodedValue;

        // Scale 1, offset 0: raw 300 decodes to 300 days. Narrowing a double to int saturates, so
        // a raw value beyond the int range becomes Integer.MAX_VALUE and is rejected by the range
        // check rather than wrapping into range.
        decodedValue = (int)(1.000000 * value + 0.000000);
        return decodedValue;

    }

	public final boolean c1aCompatibility() {
		return C1A_COMPATIBILITY;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (obj instanceof TimeBeforeOverhaulParameter) {
			final TimeBeforeOverhaulParameter other = (TimeBeforeOverhaulParameter) obj;
			// The timestamp takes part, so equal day counts read at different times are not equal.
			// The Version check compares the shared MINAPI reference.
			return other.timestamp == timestamp & other.parameterId() == parameterId()
					& other.value == this.value & other.minApiVersion() == minApiVersion()
					& other.c1aCompatibility() == c1aCompatibility();
		}
		return false;
	}

	/**
	 * Return the value of TimeBeforeOverhaul parameter.
	 * <p/>
	 * 
	 * @return the value in [Day].
	 */
	public int getTimeBeforeOverhaulValue() {
		return value;
	}

	@Override
	public int hashCode() {
		int result = 17;
		result = 37 * result + parameterId();
		result = 37 * result + Long.valueOf(timestamp).hashCode();
		result = 31 * result + value;
		result = 31 * result + minApiVersion().hashCode();
		result = 31 * result + (c1aCompatibility() ? 1 : 0);
		return result;
	}

	/**
	 * Compares day counts only and ignores the timestamp, unlike equals().
	 */
	@Override
	public final boolean isVehicleParameterValueEqual(VehicleParameter p) {
		if (!(p instanceof TimeBeforeOverhaulParameter)) {
			return false;
		}
		return ((TimeBeforeOverhaulParameter) p).value == this.value;
	}

	@Override
	public final Version minApiVersion() {
		return MINAPI;
	}

	@Override
	public final int parameterId() {
		return ID;
	}

	@Override
	public final long timestamp() {
		return timestamp;
	}

	@Override
	public String toString() {
		return "TimeBeforeOverhaul (ID: 0x" + Integer.toHexString(ID) + ", value: " + value
				+ ", timestamp: " + timestamp + ", MINAPI: "
				+ MINAPI.toString() + ", C1A_COMPATIBILITY: " + C1A_COMPATIBILITY + ")";
	}

}
