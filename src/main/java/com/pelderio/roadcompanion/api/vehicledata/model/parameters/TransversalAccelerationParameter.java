package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;

/**
 * Parameter <b>TransversalAcceleration</b><br>
 */
public final class TransversalAccelerationParameter implements VehicleParameter {

	/**
	 * The parameter ID of <code>
	 * TransversalAcceleration</code>.
	 */
	public static final int ID = 0x4C;

	/**
	 * The unit of <code>
	 * TransversalAcceleration</code>.
	 */
	public static final String UNIT = "g";

	/**
	 * The minimal version information of <code>
	 * TransversalAcceleration</code>.
	 */
	public static final Version MINAPI = new Version("1.0.0.0");

	/**
	 * The c1a compatibility property of <code>
	 * TransversalAcceleration</code>.
	 */
	public static final boolean C1A_COMPATIBILITY = false;
	/**
	 * Time stamp for TransversalAcceleration.
	 */
	private long timestamp = 0;

	/**
	 * The current value of <code>
	 * TransversalAcceleration</code> parameter in [g].
	 */
	private double value;

	/**
	 * Constructor for {@link TransversalAccelerationParameter}. Used to create a new
	 * parameter.
	 * 
	 * @param value
	 *            the current value in [g].
	 * @throws ParameterStatusException
	 *             thrown if the value is not in range.
	 */
	public TransversalAccelerationParameter(long value, long timestamp) {
		this.timestamp = timestamp;
		// The bounds below apply to the decoded acceleration in g, not to the raw value.
		double tempValue = decodeValue(value);
		// ±1.8 g is ±450 raw steps around 32767, roughly raw 32317 to 33217. At the exact ends,
		// double rounding in the decode decides whether a value passes. The exception carries the
		// raw value as its last argument.
		if (tempValue < -1.8 || tempValue > 1.8) {
            throw new ParameterStatusException("Invalid value for " + "TransversalAcceleration" + " parameter. Value must be in range [" + -1.8 + ".." + 1.8 + "], but was " + tempValue + "!", ID,
                    VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE, false, false, 0, value);
        }         
        else {
        	this.value = tempValue;
        }        
	}

	/**
	 * Creates a new TransversalAcceleration parameter.
	 * 
	 * @param value
	 *            the parameter value in [g].
	 * @param timestamp
	 *            the timestamp.
	 * @return the newly created TransversalAcceleration parameter.
	 * @throws ParameterStatusException
	 *             thrown if the value is not in range.
	 */
	public static TransversalAccelerationParameter createInstance(long value, long timestamp) {
		return new TransversalAccelerationParameter(value, timestamp);
	}

    /**
     * Decode the TransversalAcceleration parameter [g] value.
     * 
     * @param value
     *            The raw parameter value.
     * @return the decoded parameter TransversalAcceleration value.
     */
	private static double decodeValue(long value) {
        double decodedValue;
        // Each raw step is 0.004 g, and raw 32767 decodes to 0 g because 0.004 × 32767 = 131.068.
        // Raw 32792 gives about 0.1 g.
        decodedValue = 0.004000 * value + -131.068000;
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
		if (obj instanceof TransversalAccelerationParameter) {
			TransversalAccelerationParameter other = (TransversalAccelerationParameter) obj;
			// Values are compared with exact double ==. Equal raw inputs pass through the same
			// formula, so they yield identical values. The timestamp also takes part.
			return other.timestamp == timestamp & other.parameterId() == parameterId()
					& other.value == this.value
					& other.minApiVersion() == minApiVersion()
					& other.c1aCompatibility() == c1aCompatibility();
		}
		return false;
	}

	/**
	 * Return the value of transversalAcceleration.<br/>
	 * Return a <b>double</b>.
	 * <p/>
	 * 
	 * @return the value in [g]
	 */
	public double getTransversalAccelerationValue() {
		return this.value;
	}

	@Override
	public int hashCode() {
		int result = 17;
		result = 37 * result + parameterId();
		result = 37 * result + Long.valueOf(timestamp).hashCode();
		// Accepted values lie within ±1.8, and the cast truncates the whole sum. Most of the value
		// is therefore lost, and nearby accelerations usually share a hash. Equal values still
		// produce equal hashes.
		result = (int) (31 * result + value);
		result = 31 * result + minApiVersion().hashCode();
		result = 31 * result + (c1aCompatibility() ? 1 : 0);
		return result;
	}

	/**
	 * Compares acceleration only and ignores the timestamp, unlike equals().
	 */
	@Override
	public final boolean isVehicleParameterValueEqual(VehicleParameter p) {
		if (!(p instanceof TransversalAccelerationParameter)) {
			return false;
		}
		return ((TransversalAccelerationParameter) p).value == this.value;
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
		return "TransversalAcceleration (ID: 0x" + Integer.toHexString(ID) + ", value: " + value
				+ ", timestamp: " + timestamp + ", MINAPI: " + MINAPI.toString()
				+ ", C1A_COMPATIBILITY: " + C1A_COMPATIBILITY + ")";
	}
}
