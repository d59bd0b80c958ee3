package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;

/**
 * {@link VehicleParameter} <b> TimeBeforeDraining </b><br>
 */
public final class TimeBeforeDrainingParameter implements VehicleParameter {

	/**
	 * The parameter ID of <code> TimeBeforeDraining
	 * </code>.
	 * <p/>
	 * 
	 */
	public static final int ID = 0x79;

	/**
	 * The unit of <code> TimeBeforeDraining </code>.
	 */
	public static final String UNIT = "Day";

	/**
	 * The minimal version information of <code> TimeBeforeDraining </code>.
	 */
	public static final Version MINAPI = new Version("2.0.0.0");
	/**
	 * The c1a compatibility property of <code> TimeBeforeDraining </code>.
	 */
	public static final boolean C1A_COMPATIBILITY = true;

	/**
	 * Time stamp.
	 */
	private long timestamp = 0;

	/**
	 * The current value of {@link TimeBeforeDrainingParameter} parameter in
	 * [Day].
	 */
	private int value;

	/**
	 * Constructor for {@link TimeBeforeDrainingParameter}. Used to create a new
	 * parameter.
	 * 
	 * @param value
	 *            the current value in [Day].
	 * @throws ParameterStatusException
	 *             thrown if the value is not in range.
	 */
	public TimeBeforeDrainingParameter(long value, long timestamp) {
		this.timestamp = timestamp;
		// Decoding runs before the range check, so the bounds apply to days rather than raw units.
		// With scale 1 and offset 0 the two coincide.
		final int internalValue = decodeValue(value);

		// Accepts 0 to 511 days. Negative raw values fail here. The exception carries the raw
		// value, not the decoded one, as its last argument.
		if (internalValue < 0 || internalValue > 511) {
			throw new ParameterStatusException(
					"Invalid value for TimeBeforeDraining parameter. Value must be in range [0..511], but was "
							+ internalValue + "!", TimeBeforeDrainingParameter.ID,
					VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE, false, false,
					0, value);
		}

		this.value = internalValue;
	}

	/**
	 * Creates a new TimeBeforeDraining Parameter.
	 * 
	 * @param value
	 *            the parameter value in [Day].
	 * @param timeStamp
	 *            the timestamp.
	 * @return the newly created TimeBeforeDraining parameter.
	 * @throws ParameterStatusException
	 *             thrown if the value is not in range.
	 */
	public static TimeBeforeDrainingParameter createInstance(long value, long timeStamp) {
		return new TimeBeforeDrainingParameter(value, timeStamp);
	}

    /**
     * Decode the TimeBeforeDraining parameter [Day] value.
     * 
     * @param value
     *            The raw parameter value.
     * @return the decoded parameter TimeBeforeDraining value.
     */
    private static int decodeValue(long value) {
        int decodedValue;

        // Scale 1, offset 0: raw 42 decodes to 42 days. Narrowing a double to int saturates, so a
        // raw value beyond the int range becomes Integer.MAX_VALUE and is rejected by the range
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
		if (obj instanceof TimeBeforeDrainingParameter) {
			final TimeBeforeDrainingParameter other = (TimeBeforeDrainingParameter) obj;
			// The timestamp takes part, so equal day counts read at different times are not equal.
			// The Version check compares the shared MINAPI reference.
			return other.timestamp == timestamp & other.parameterId() == parameterId()
					& other.value == this.value & other.minApiVersion() == minApiVersion()
					& other.c1aCompatibility() == c1aCompatibility();
		}
		return false;
	}

	/**
	 * Return the value of TimeBeforeDraining parameter.
	 * <p/>
	 * 
	 * @return the value in [Day].
	 */
	public int getTimeBeforeDrainingValue() {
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
		if (!(p instanceof TimeBeforeDrainingParameter)) {
			return false;
		}
		return ((TimeBeforeDrainingParameter) p).value == this.value;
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
		return "TimeBeforeDraining (ID: 0x" + Integer.toHexString(ID) + ", value: " + value
				+ ", timestamp: " + timestamp + ", MINAPI: "
				+ MINAPI.toString() + ", C1A_COMPATIBILITY: " + C1A_COMPATIBILITY + ")";
	}

}
