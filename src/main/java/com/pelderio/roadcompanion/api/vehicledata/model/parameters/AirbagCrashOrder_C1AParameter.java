/*
 * Holds one timestamped reading of vehicle parameter 127 with minimum API version 2.1.2.0. The
 * constructor decodes the raw long into one of four AirbagCrashOrder_C1A states and throws
 * ParameterStatusException for any raw value it does not list. After construction the state and
 * timestamp are never reassigned. equals and hashCode include the timestamp.
 * isVehicleParameterValueEqual compares only the decoded state.
 */
package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;

public final class AirbagCrashOrder_C1AParameter implements VehicleParameter
{
	public final static int ID = 127;
	public final static Version MINAPI = new Version("2.1.2.0");
	public final static boolean C1A_COMPATIBILITY = true;
	
	private long timestamp = 0;
	/**
	 * Non-null on every constructed instance, since decoding either succeeds or aborts the
	 * constructor.
	 */
	private AirbagCrashOrder_C1A airbagCrashOrderC1A;

	public AirbagCrashOrder_C1AParameter( long value, long timestamp )
	{
		this.timestamp = timestamp;
		this.airbagCrashOrderC1A = toAirbagCrashOrderC1A (value);
	}

	public static AirbagCrashOrder_C1AParameter createInstance( long value, long timestamp )
	{
		return new AirbagCrashOrder_C1AParameter (value, timestamp);
	}

	public enum AirbagCrashOrder_C1A
	{
		CRASH_NOT_DETECTED,
		MEDIUM_CRASH,
		VIOLENT_CRASH,
		REAR_CRASH;
	}

	private static AirbagCrashOrder_C1A toAirbagCrashOrderC1A (long value)
	{
	    // The accepted raw values are sparse: 0, 15, 31 and 47 map in order to the four constants.
	    // Values in between, such as 16 or 30, are rejected.
	    if (value == 0)
	    {
	        return AirbagCrashOrder_C1A.CRASH_NOT_DETECTED;
	    }
	    else if (value == 15)
	    {
	        return AirbagCrashOrder_C1A.MEDIUM_CRASH;
	    }
	    else if (value == 31)
	    {
	        return AirbagCrashOrder_C1A.VIOLENT_CRASH;
	    }
	    else if (value == 47)
	    {
	        return AirbagCrashOrder_C1A.REAR_CRASH;
	    }
	    else
	    {
	    	// The exception reports the parameter ID, the INVALID_VALUE status and the raw value.
	    	throw new ParameterStatusException( "Invalid value for AirbagCrashOrder_C1A parameter", ID, VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE, false, false, 0, value);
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

	public AirbagCrashOrder_C1A getAirbagCrashOrder_C1AValue()
	{
		return airbagCrashOrderC1A;
	}

	@Override
	public String toString()
	{
		// ID 127 is printed in hex as 0x7f.
		return "AirbagCrashOrder_C1A " + "(ID: " + "0x" + Integer.toHexString (ID) + ", value: " + airbagCrashOrderC1A + ", timestamp: " + timestamp + ", MINAPI: " + MINAPI.toString() + ", C1A_COMPATIBILITY: " + C1A_COMPATIBILITY + ")";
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
		if (!(arg0 instanceof AirbagCrashOrder_C1AParameter))
			return false;

		// check for same values
		AirbagCrashOrder_C1AParameter other = (AirbagCrashOrder_C1AParameter) arg0;

		// All five comparisons are evaluated. Two readings of the same state at different
		// timestamps are unequal here.
		if ((other.timestamp == this.timestamp) &
				(other.parameterId () == this.parameterId ()) &
				(other.airbagCrashOrderC1A == this.airbagCrashOrderC1A) &
				(other.minApiVersion() == this.minApiVersion()) &
				(other.c1aCompatibility() == this.c1aCompatibility()))
			return true;

		return false;
	}

	@Override
	public int hashCode()
	{
		int result = 17; // any prime number
		// Starting from 17, this gives 37*17+127 = 756.
		result = 37 * result + this.parameterId ();
		result = 37 * result + Long.valueOf( timestamp ).hashCode();
		// The hash uses the ordinal 0 to 3, not the raw code, so REAR_CRASH contributes 3 rather
		// than 47. Reordering the enum changes hashes but not decoding, which uses explicit
		// comparisons.
		result = 31 * result + airbagCrashOrderC1A.ordinal(); // enum
		result = 31 * result + this.minApiVersion().hashCode();
		result = 31 * result + (this.c1aCompatibility() ? 1 : 0); // boolean
		return result;
	}

	@Override
	public final boolean isVehicleParameterValueEqual( VehicleParameter arg0 )
	{
		if (!(arg0 instanceof AirbagCrashOrder_C1AParameter))
			return false;

		AirbagCrashOrder_C1AParameter other = (AirbagCrashOrder_C1AParameter) arg0;

		// Only the state is compared, and the timestamp is ignored.
		return (other.airbagCrashOrderC1A == this.airbagCrashOrderC1A);
	}
}
