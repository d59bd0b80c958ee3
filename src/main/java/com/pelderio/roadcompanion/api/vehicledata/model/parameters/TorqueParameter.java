package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;

/**
 * Parameter <b>Torque</b><br>
 */
public final class TorqueParameter implements VehicleParameter {

	/**
	 * The parameter ID of <code>
	 * Torque</code>.
	 */
	public static final int ID = 0x36;

	/**
	 * The unit of <code>
	 * Torque</code>.
	 */
	public static final String UNIT = "Nm";

	/**
	 * The minimal version information of <code>
	 * Torque</code>.
	 */
	public static final Version MINAPI = new Version("1.0.0.0");

	/**
	 * The c1a compatibility property of <code>
	 * Torque</code>.
	 */
	public static final boolean C1A_COMPATIBILITY = false;
	/**
	 * Time stamp for Torque.
	 */
	private long timestamp = 0;

	/**
	 * The current value of <code>
	 * Torque</code> parameter in [Nm].
	 */
	private double value;

	/**
	 * Constructor for {@link TorqueParameter}. Used to create a new
	 * parameter.
	 * 
	 * @param value
	 *            the current value in [Nm].
	 * @throws ParameterStatusException
	 *             thrown if the value is not in range.
	 */
	public TorqueParameter(long value, long timestamp) {
		this.timestamp = timestamp;
		// The bounds below apply to the decoded torque in Nm, not to the raw value.
		double tempValue = decodeValue(value);
		// Raw 0 to 4094 passes. Raw 4095 decodes to 1647.5 and fails, as does any negative raw
		// value. The exception carries the raw value as its last argument.
		if (tempValue < -400.0 || tempValue > 1647.0) {
            throw new ParameterStatusException("Invalid value for " + "Torque" + " parameter. Value must be in range [" + -400.0 + ".." + 1647.0 + "], but was " + tempValue + "!", ID,
                    VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE, false, false, 0, value);
        }         
        else {
        	this.value = tempValue;
        }        
	}

	/**
	 * Creates a new Torque parameter.
	 * 
	 * @param value
	 *            the parameter value in [Nm].
	 * @param timestamp
	 *            the timestamp.
	 * @return the newly created Torque parameter.
	 * @throws ParameterStatusException
	 *             thrown if the value is not in range.
	 */
	public static TorqueParameter createInstance(long value, long timestamp) {
		return new TorqueParameter(value, timestamp);
	}

    /**
     * Decode the Torque parameter [Nm] value.
     * 
     * @param value
     *            The raw parameter value.
     * @return the decoded parameter Torque value.
     */
	private static double decodeValue(long value) {
        double decodedValue;
        // Half-newton steps offset by -400: raw 0 gives -400 Nm, raw 800 gives 0 Nm, and raw 4094
        // gives 1647 Nm.
        decodedValue = 0.500000 * value + -400.000000;
        return decodedValue;
    }

	public final boolean c1aCompatibility() {
		return C1A_COMPATIBILITY;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null) {
			return false;
		}
		if (obj instanceof TorqueParameter) {
			TorqueParameter other = (TorqueParameter) obj;
			// Values are compared with exact double ==. Equal raw inputs pass through the same
			// formula, so they yield identical values.
			return other.timestamp == timestamp & other.parameterId() == parameterId()
					& other.value == this.value
					& other.minApiVersion() == minApiVersion()
					& other.c1aCompatibility() == c1aCompatibility();
		}
		return false;
	}

	/**
	 * Return the value of torque.<br/>
	 * Return a <b>double</b>.
	 * <p/>
	 * 
	 * @return the value in [Nm]
	 */
	public double getTorqueValue() {
		return this.value;
	}

	@Override
	public int hashCode() {
		int result = 17;
		result = 37 * result + parameterId();
		result = 37 * result + Long.valueOf(timestamp).hashCode();
		// The cast truncates the whole sum, so the half-step is lost and 10.0 and 10.5 Nm hash
		// alike. Equal values still produce equal hashes.
		result = (int) (31 * result + value);
		result = 31 * result + minApiVersion().hashCode();
		result = 31 * result + (c1aCompatibility() ? 1 : 0);
		return result;
	}

	/**
	 * Compares torque only and ignores the timestamp, unlike equals().
	 */
	@Override
	public final boolean isVehicleParameterValueEqual(VehicleParameter p) {
		if (!(p instanceof TorqueParameter)) {
			return false;
		}
		return ((TorqueParameter) p).value == this.value;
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
		return "Torque (ID: 0x" + Integer.toHexString(ID) + ", value: " + value
				+ ", timestamp: " + timestamp + ", MINAPI: " + MINAPI.toString()
				+ ", C1A_COMPATIBILITY: " + C1A_COMPATIBILITY + ")";
	}
}
