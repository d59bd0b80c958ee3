package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;

/**
 * Parameter <b>TailgateStatus</b><br>
 * Possible values :
 * <ul>
 * <li><b>TAILGATE_NOT_OPEN </b> : tailgate not open</li>
 * <li><b>TAILGATE_OPEN_VEHICLE_STOPPED </b> : tailgate open and vehicle stopped</li>
 * <li><b>TAILGATE_OPEN_VEHICLE_RUNNING </b> : tailgate open and vehicle running</li>
 * </ul>
 */
public final class TailgateStatusParameter implements VehicleParameter {

    /**
     * Constants are declared in raw-code order (0 to 2), so each ordinal equals its raw code.
     * Decoding maps the codes explicitly, but hashCode relies on the ordinal, so reordering
     * changes hashes.
     */
    public enum TailgateStatus {
        TAILGATE_NOT_OPEN,
        TAILGATE_OPEN_VEHICLE_STOPPED,
        TAILGATE_OPEN_VEHICLE_RUNNING
    }

	/**
	 * The parameter ID of <code>
	 * TailgateStatus</code>.
	 */
	public static final int ID = 0x4A;

	/**
	 * The minimal version information of <code>
	 * TailgateStatus</code>.
	 */
	public static final Version MINAPI = new Version("1.0.0.0");

	/**
	 * The c1a compatibility property of <code>
	 * TailgateStatus</code>.
	 */
	public static final boolean C1A_COMPATIBILITY = true;
	/**
	 * Time stamp for TailgateStatus.
	 */
	private long timestamp = 0;

	/**
	 * The current value of <code>
	 * TailgateStatus</code> parameter.
	 */
	private TailgateStatus tailgateStatus;

	/**
	 * Constructor for {@link TailgateStatusParameter}. Used to create a new
	 * parameter.
	 * 
	 * @param value
	 *            the current value.
	 * @throws ParameterStatusException
	 *             thrown if the value is not in range.
	 */
	public TailgateStatusParameter(long value, long timestamp) {
		this.timestamp = timestamp;
		this.tailgateStatus = fromRawValue(value);
	}
	
	/**
	 * Accepts raw codes 0 to 2 only. Any other value, including 3 or a negative one, throws
	 * ParameterStatusException with the raw value as its last argument, so no instance ever holds
	 * a null status.
	 */
	private static TailgateStatus fromRawValue(long value) {
	    // Every branch below either assigns or throws, so null is never returned.
	    TailgateStatus obj = null;
	    if(value == 0x0L) {
	        obj = TailgateStatus.TAILGATE_NOT_OPEN;
	    }
	    else if(value == 0x1L) {
	        obj = TailgateStatus.TAILGATE_OPEN_VEHICLE_STOPPED;
	    }
	    else if(value == 0x2L) {
	        obj = TailgateStatus.TAILGATE_OPEN_VEHICLE_RUNNING;
	    }
	    else {
	        // value is not in range -> throw exception
	    	throw new ParameterStatusException("Invalid value for " + "TailgateStatus" + " parameter",
                    ID, VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE, false,
                    false, 0, value);
        } 
	    return obj;
	}

	/**
	 * Creates a new TailgateStatus parameter.
	 * 
	 * @param value
	 *            the parameter value.
	 * @param timestamp
	 *            the timestamp.
	 * @return the newly created TailgateStatus parameter.
	 * @throws ParameterStatusException
	 *             thrown if the value is not in range.
	 */
	public static TailgateStatusParameter createInstance(long value, long timestamp) {
		return new TailgateStatusParameter(value, timestamp);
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
		if (obj instanceof TailgateStatusParameter) {
			TailgateStatusParameter other = (TailgateStatusParameter) obj;
			// The non-short-circuit & evaluates every comparison. The timestamp takes part, so two
			// readings of the same status at different times are not equal. The Version check
			// compares references, and it holds here because both sides return the shared MINAPI
			// instance.
			return other.timestamp == timestamp & other.parameterId() == parameterId()
					& other.tailgateStatus == this.tailgateStatus
					& other.minApiVersion() == minApiVersion()
					& other.c1aCompatibility() == c1aCompatibility();
		}
		return false;
	}

	/**
	 * Return the value of tailgateStatus.<br/>
	 * Return a <b>TailgateStatus</b>.
	 * <p/>
	 * Possible values :
	 * <ul>
	                    * <li><b>TAILGATE_NOT_OPEN </b> : tailgate not open</li>
	                    * <li><b>TAILGATE_OPEN_VEHICLE_STOPPED </b> : tailgate open and vehicle stopped</li>
	                    * <li><b>TAILGATE_OPEN_VEHICLE_RUNNING </b> : tailgate open and vehicle running</li>
	                    * </ul>
	 * <p/>
	 * 
	 * @return the value
	 */
	public TailgateStatus getTailgateStatusValue() {
		return this.tailgateStatus;
	}

	@Override
	public int hashCode() {
		int result = 17;
		result = 37 * result + parameterId();
		result = 37 * result + Long.valueOf(timestamp).hashCode();
		// The status is never null after construction, so ordinal() always has an object to act
		// on.
		result = 31 * result + tailgateStatus.ordinal();
		result = 31 * result + minApiVersion().hashCode();
		result = 31 * result + (c1aCompatibility() ? 1 : 0);
		return result;
	}

	/**
	 * Compares only the decoded status and ignores the timestamp. Two readings that equals()
	 * treats as different can therefore still match here.
	 */
	@Override
	public final boolean isVehicleParameterValueEqual(VehicleParameter p) {
		if (!(p instanceof TailgateStatusParameter)) {
			return false;
		}
		return ((TailgateStatusParameter) p).tailgateStatus == this.tailgateStatus;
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
		return "TailgateStatus (ID: 0x" + Integer.toHexString(ID) + ", value: " + tailgateStatus.toString()
				+ ", timestamp: " + timestamp + ", MINAPI: " + MINAPI.toString()
				+ ", C1A_COMPATIBILITY: " + C1A_COMPATIBILITY + ")";
	}
}
