package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;

/**
 * {@link VehicleParameter} <b> Torque_C1A </b><br>
 */
public final class Torque_C1AParameter implements VehicleParameter {

	/**
	 * The parameter ID of <code> Torque_C1A
	 * </code>.
	 * <p/>
	 * 
	 */
	public static final int ID = 0x8a;

	/**
	 * The unit of <code> Torque_C1A </code>.
	 */
	public static final String UNIT = "Nm";

	/**
	 * The minimal version information of <code> Torque_C1A </code>.
	 */
	public static final Version MINAPI = new Version("2.1.2.0");
	/**
	 * The c1a compatibility property of <code> Torque_C1A </code>.
	 */
	public static final boolean C1A_COMPATIBILITY = true;

	/**
	 * Time stamp.
	 */
	private long timestamp = 0;

	/**
	 * The current value of {@link Torque_C1AParameter} parameter in [Nm].
	 */
	private int value;

	/**
	 * Constructor for {@link Torque_C1AParameter}. Used to create a new
	 * parameter.
	 * 
	 * @param value
	 *            the current value in [Nm].
	 * @throws ParameterStatusException
	 *             thrown if the value is not in range.
	 */
	public Torque_C1AParameter(long value, long timestamp) {
		this.timestamp = timestamp;
		// Decoding runs before the range check, so the bounds below apply to Nm rather than raw
		// units.
		final int internalValue = decodeValue(value);

		// Raw 0 to 20000 passes. Raw 20001 decodes to 20002 and fails, as does any negative raw
		// value. The exception carries the raw value as its last argument.
		if (internalValue < -20000 || internalValue > 20000) {
			throw new ParameterStatusException(
					"Invalid value for Torque_C1A parameter. Value must be in range [-20000..20000], but was "
							+ internalValue + "!", Torque_C1AParameter.ID,
					VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE, false, false,
					0, value);
		}

		this.value = internalValue;
	}

	/**
	 * Creates a new Torque_C1A Parameter.
	 * 
	 * @param value
	 *            the parameter value in [Nm].
	 * @param timeStamp
	 *            the timestamp.
	 * @return the newly created Torque_C1A parameter.
	 * @throws ParameterStatusException
	 *             thrown if the value is not in range.
	 */
	public static Torque_C1AParameter createInstance(long value, long timeStamp) {
		return new Torque_C1AParameter(value, timeStamp);
	}

    /**
     * Decode the Torque_C1A parameter [Nm] value.
     * 
     * @param value
     *            The raw parameter value.
     * @return the decoded parameter Torque_C1A value.
     */
    private static int decodeValue(long value) {
        int decodedValue;

        // Steps of 2 Nm offset by -20000: raw 0 gives -20000 and raw 10000 gives 0, so odd torques
        // never occur. Narrowing a double to int saturates, so very large raw values become
        // Integer.MAX_VALUE and are rejected rather than wrapping.
        decodedValue = (int)(2.000000 * value + -20000.000000);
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
		if (obj instanceof Torque_C1AParameter) {
			final Torque_C1AParameter other = (Torque_C1AParameter) obj;
			// The timestamp takes part, so equal torques read at different times are not equal.
			// The Version check compares the shared MINAPI reference.
			return other.timestamp == timestamp & other.parameterId() == parameterId()
					& other.value == this.value & other.minApiVersion() == minApiVersion()
					& other.c1aCompatibility() == c1aCompatibility();
		}
		return false;
	}

	/**
	 * Return the value of Torque_C1A parameter.
	 * <p/>
	 * 
	 * @return the value in [Nm].
	 */
	public int getTorque_C1AValue() {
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
	 * Compares torque only and ignores the timestamp, unlike equals().
	 */
	@Override
	public final boolean isVehicleParameterValueEqual(VehicleParameter p) {
		if (!(p instanceof Torque_C1AParameter)) {
			return false;
		}
		return ((Torque_C1AParameter) p).value == this.value;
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
		return "Torque_C1A (ID: 0x" + Integer.toHexString(ID) + ", value: " + value
				+ ", timestamp: " + timestamp + ", MINAPI: " + MINAPI.toString()
				+ ", C1A_COMPATIBILITY: " + C1A_COMPATIBILITY + ")";
	}

}
