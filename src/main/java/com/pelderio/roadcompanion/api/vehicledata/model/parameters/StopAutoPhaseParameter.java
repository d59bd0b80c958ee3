package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;

/**
 * Parameter <b>StopAutoPhase</b><br>
 * Possible values :
 * <ul>
 * <li><b>NOT_IN_AUTO </b> : not in auto stop</li>
 * <li><b>AUTO_AND_RESTART </b> : auto stop, exiting auto stop</li>
 * <li><b>AUTO </b> : auto stop, not exiting auto stop</li>
 * <li><b>UNAVAILABLE </b> : auto stop system not available</li>
 * </ul>
 */
public final class StopAutoPhaseParameter implements VehicleParameter {

    /**
     * Constants are declared in raw-code order (0 to 3), so each ordinal equals its raw code.
     * Decoding maps the codes explicitly, but hashCode relies on the ordinal, so reordering
     * changes hashes.
     */
    public enum StopAutoPhase {
        NOT_IN_AUTO,
        AUTO_AND_RESTART,
        AUTO,
        UNAVAILABLE
    }

	/**
	 * The parameter ID of <code>
	 * StopAutoPhase</code>.
	 */
	public static final int ID = 0x49;

	/**
	 * The minimal version information of <code>
	 * StopAutoPhase</code>.
	 */
	public static final Version MINAPI = new Version("1.0.0.0");

	/**
	 * The c1a compatibility property of <code>
	 * StopAutoPhase</code>.
	 */
	public static final boolean C1A_COMPATIBILITY = true;
	/**
	 * Time stamp for StopAutoPhase.
	 */
	private long timestamp = 0;

	/**
	 * The current value of <code>
	 * StopAutoPhase</code> parameter.
	 */
	private StopAutoPhase stopAutoPhase;

	/**
	 * Constructor for {@link StopAutoPhaseParameter}. Used to create a new
	 * parameter.
	 * 
	 * @param value
	 *            the current value.
	 * @throws ParameterStatusException
	 *             thrown if the value is not in range.
	 */
	public StopAutoPhaseParameter(long value, long timestamp) {
		this.timestamp = timestamp;
		this.stopAutoPhase = fromRawValue(value);
	}
	
	/**
	 * Accepts raw codes 0 to 3 only. Any other value, including a negative one, throws
	 * ParameterStatusException with the raw value as its last argument, so no instance ever holds
	 * a null phase.
	 */
	private static StopAutoPhase fromRawValue(long value) {
	    // Every branch below either assigns or throws, so null is never returned.
	    StopAutoPhase obj = null;
	    if(value == 0x0L) {
	        obj = StopAutoPhase.NOT_IN_AUTO;
	    }
	    else if(value == 0x1L) {
	        obj = StopAutoPhase.AUTO_AND_RESTART;
	    }
	    else if(value == 0x2L) {
	        obj = StopAutoPhase.AUTO;
	    }
	    else if(value == 0x3L) {
	        obj = StopAutoPhase.UNAVAILABLE;
	    }
	    else {
	        // value is not in range -> throw exception
	    	throw new ParameterStatusException("Invalid value for " + "StopAutoPhase" + " parameter",
                    ID, VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE, false,
                    false, 0, value);
        } 
	    return obj;
	}

	/**
	 * Creates a new StopAutoPhase parameter.
	 * 
	 * @param value
	 *            the parameter value.
	 * @param timestamp
	 *            the timestamp.
	 * @return the newly created StopAutoPhase parameter.
	 * @throws ParameterStatusException
	 *             thrown if the value is not in range.
	 */
	public static StopAutoPhaseParameter createInstance(long value, long timestamp) {
		return new StopAutoPhaseParameter(value, timestamp);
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
		if (obj instanceof StopAutoPhaseParameter) {
			StopAutoPhaseParameter other = (StopAutoPhaseParameter) obj;
			// The non-short-circuit & evaluates every comparison. The timestamp takes part, so two
			// readings of the same phase at different times are not equal. The Version check
			// compares references, and it holds here because both sides return the shared MINAPI
			// instance.
			return other.timestamp == timestamp & other.parameterId() == parameterId()
					& other.stopAutoPhase == this.stopAutoPhase
					& other.minApiVersion() == minApiVersion()
					& other.c1aCompatibility() == c1aCompatibility();
		}
		return false;
	}

	/**
	 * Return the value of stopAutoPhase.<br/>
	 * Return a <b>StopAutoPhase</b>.
	 * <p/>
	 * Possible values :
	 * <ul>
	                    * <li><b>NOT_IN_AUTO </b> : not in auto stop</li>
	                    * <li><b>AUTO_AND_RESTART </b> : auto stop, exiting auto stop</li>
	                    * <li><b>AUTO </b> : auto stop, not exiting auto stop</li>
	                    * <li><b>UNAVAILABLE </b> : auto stop system not available</li>
	                    * </ul>
	 * <p/>
	 * 
	 * @return the value
	 */
	public StopAutoPhase getStopAutoPhaseValue() {
		return this.stopAutoPhase;
	}

	@Override
	public int hashCode() {
		int result = 17;
		result = 37 * result + parameterId();
		result = 37 * result + Long.valueOf(timestamp).hashCode();
		// The phase is never null after construction, so ordinal() always has an object to act on.
		result = 31 * result + stopAutoPhase.ordinal();
		result = 31 * result + minApiVersion().hashCode();
		result = 31 * result + (c1aCompatibility() ? 1 : 0);
		return result;
	}

	/**
	 * Compares only the decoded phase and ignores the timestamp. Two readings that equals() treats
	 * as different can therefore still match here.
	 */
	@Override
	public final boolean isVehicleParameterValueEqual(VehicleParameter p) {
		if (!(p instanceof StopAutoPhaseParameter)) {
			return false;
		}
		return ((StopAutoPhaseParameter) p).stopAutoPhase == this.stopAutoPhase;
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
		return "StopAutoPhase (ID: 0x" + Integer.toHexString(ID) + ", value: " + stopAutoPhase.toString()
				+ ", timestamp: " + timestamp + ", MINAPI: " + MINAPI.toString()
				+ ", C1A_COMPATIBILITY: " + C1A_COMPATIBILITY + ")";
	}
}
