/*
 * Wraps one timestamped reading of vehicle parameter 114 and maps its raw long onto
 * TRAJECTORY_CONTROL_OFF or TRAJECTORY_CONTROL_ON during construction, throwing
 * ParameterStatusException for any other raw value. This parameter reports C1A_COMPATIBILITY as
 * false. Full equality and the hash take the timestamp, decoded value and constants into account.
 * isVehicleParameterValueEqual checks only whether two readings carry the same decoded state.
 */
package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;

public final class ASRStatusParameter implements VehicleParameter
{
	public final static int ID = 114;
	public final static Version MINAPI = new Version("2.0.0.0");
	public final static boolean C1A_COMPATIBILITY = false;
	
	private long timestamp = 0;
	/**
	 * Never null after construction, because the decoder either returns a constant or throws.
	 */
	private ASRStatus asrStatus;

	public ASRStatusParameter( long value, long timestamp )
	{
		this.timestamp = timestamp;
		this.asrStatus = toASRStatus (value);
	}

	public static ASRStatusParameter createInstance( long value, long timestamp )
	{
		return new ASRStatusParameter (value, timestamp);
	}

	public enum ASRStatus
	{
		TRAJECTORY_CONTROL_OFF,
		TRAJECTORY_CONTROL_ON;
	}

	private static ASRStatus toASRStatus (long value)
	{
	    // Raw 0 means off and raw 1 means on; every other value, including negative values, is
	    // rejected.
	    if (value == 0)
	    {
	        return ASRStatus.TRAJECTORY_CONTROL_OFF;
	    }
	    else if (value == 1)
	    {
	        return ASRStatus.TRAJECTORY_CONTROL_ON;
	    }
	    else
	    {
	    	throw new ParameterStatusException( "Invalid value for ASRStatus parameter", ID, VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE, false, false, 0, value);
	    }
	}

	@Override
	public final Version minApiVersion()
	{
		return MINAPI;
	}
	
	@Override
	public final int parameterId()
	{
		return ID;
	}
	
	public final boolean c1aCompatibility()
	{
		return C1A_COMPATIBILITY;
	}
	
	@Override
	public final long timestamp()
	{
		return timestamp;
	}

	public ASRStatus getASRStatusValue()
	{
		return asrStatus;
	}

	@Override
	public String toString()
	{
		// The ID is printed in hex, so 114 appears as 0x72.
		return "ASRStatus " + "(ID: " + "0x" + Integer.toHexString (ID) + ", value: " + asrStatus + ", timestamp: " + timestamp + ", MINAPI: " + MINAPI.toString() + ", C1A_COMPATIBILITY: " + C1A_COMPATIBILITY + ")";
	}

	@Override
	public boolean equals( Object arg0 )
	{
		// check for self-comparison
		if (this == arg0)
			return true;

		// if null argument passed
		if (arg0 == null)
			return false;

		// check that the parameter is an instance of this class
		if (!(arg0 instanceof ASRStatusParameter))
			return false;

		// check for same values
		ASRStatusParameter other = (ASRStatusParameter) arg0;

		// The minApiVersion() results are compared by reference, which works because both sides
		// return the one static MINAPI object.
		if ((other.timestamp == this.timestamp) &
				(other.parameterId () == this.parameterId ()) &
				(other.asrStatus == this.asrStatus) &
				(other.minApiVersion() == this.minApiVersion()) &
				(other.c1aCompatibility() == this.c1aCompatibility()))
			return true;

		return false;
	}

	@Override
	public int hashCode()
	{
		int result = 17; // any prime number
		// Starting from 17, this gives 37*17+114 = 743 before the timestamp is mixed in.
		result = 37 * result + this.parameterId ();
		result = 37 * result + Long.valueOf( timestamp ).hashCode();
		result = 31 * result + asrStatus.ordinal(); // enum
		result = 31 * result + this.minApiVersion().hashCode();
		result = 31 * result + (this.c1aCompatibility() ? 1 : 0); // boolean
		return result;
	}

	@Override
	public final boolean isVehicleParameterValueEqual( VehicleParameter arg0 )
	{
		if (!(arg0 instanceof ASRStatusParameter))
			return false;

		ASRStatusParameter other = (ASRStatusParameter) arg0;

		// The enum comparison ignores the timestamp, so this answers only whether the state is
		// unchanged.
		return (other.asrStatus == this.asrStatus);
	}
}
