/*
 * Holds one timestamped reading of vehicle parameter 109 and decodes its raw long into the
 * two-state ASRMalfunction enum while the object is built, so an instance exists only for an
 * accepted raw value. createInstance and the constructor validate the same way. The static ID,
 * MINAPI and C1A_COMPATIBILITY constants are what the accessors report. equals and hashCode
 * include the timestamp, but isVehicleParameterValueEqual compares only the decoded enum.
 */
package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;

public final class ASRMalfunctionParameter implements VehicleParameter
{
	public final static int ID = 109;
	public final static Version MINAPI = new Version("2.0.0.0");
	public final static boolean C1A_COMPATIBILITY = true;
	
	private long timestamp = 0;
	/**
	 * Assigned once by the constructor and never reassigned, so it is non-null on every
	 * constructed instance.
	 */
	private ASRMalfunction asrMalfunction;

	public ASRMalfunctionParameter( long value, long timestamp )
	{
		this.timestamp = timestamp;
		// If decoding throws, the constructor fails and the caller gets no object.
		this.asrMalfunction = toASRMalfunction (value);
	}

	public static ASRMalfunctionParameter createInstance( long value, long timestamp )
	{
		return new ASRMalfunctionParameter (value, timestamp);
	}

	public enum ASRMalfunction
	{
		NO_ASR_FAILING,
		ASR_FAILING;
	}

	private static ASRMalfunction toASRMalfunction (long value)
	{
	    // Only raw 0 and 1 are accepted; a raw 2 or -1 falls through to the exception.
	    if (value == 0)
	    {
	        return ASRMalfunction.NO_ASR_FAILING;
	    }
	    else if (value == 1)
	    {
	        return ASRMalfunction.ASR_FAILING;
	    }
	    else
	    {
	    	// The exception reports the parameter ID, the INVALID_VALUE status and the rejected
	    	// raw value.
	    	throw new ParameterStatusException( "Invalid value for ASRMalfunction parameter", ID, VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE, false, false, 0, value);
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

	public ASRMalfunction getASRMalfunctionValue()
	{
		return asrMalfunction;
	}

	@Override
	public String toString()
	{
		return "ASRMalfunction " + "(ID: " + "0x" + Integer.toHexString (ID) + ", value: " + asrMalfunction + ", timestamp: " + timestamp + ", MINAPI: " + MINAPI.toString() + ", C1A_COMPATIBILITY: " + C1A_COMPATIBILITY + ")";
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
		if (!(arg0 instanceof ASRMalfunctionParameter))
			return false;

		// check for same values
		ASRMalfunctionParameter other = (ASRMalfunctionParameter) arg0;

		// Every instance returns the same static MINAPI object, so the reference comparison of
		// minApiVersion() holds. Because the timestamp is compared, two readings of the same state
		// taken at different times are not equal.
		if ((other.timestamp == this.timestamp) &
				(other.parameterId () == this.parameterId ()) &
				(other.asrMalfunction == this.asrMalfunction) &
				(other.minApiVersion() == this.minApiVersion()) &
				(other.c1aCompatibility() == this.c1aCompatibility()))
			return true;

		return false;
	}

	@Override
	public int hashCode()
	{
		int result = 17; // any prime number
		result = 37 * result + this.parameterId ();
		// Worked example: after the line above, 37*17+109 = 738; a timestamp of 0 hashes to 0, so
		// this line gives 27306.
		result = 37 * result + Long.valueOf( timestamp ).hashCode();
		result = 31 * result + asrMalfunction.ordinal(); // enum
		result = 31 * result + this.minApiVersion().hashCode();
		result = 31 * result + (this.c1aCompatibility() ? 1 : 0); // boolean
		return result;
	}

	@Override
	public final boolean isVehicleParameterValueEqual( VehicleParameter arg0 )
	{
		if (!(arg0 instanceof ASRMalfunctionParameter))
			return false;

		ASRMalfunctionParameter other = (ASRMalfunctionParameter) arg0;

		// The timestamp is ignored here, so readings taken at different times with the same state
		// match.
		return (other.asrMalfunction == this.asrMalfunction);
	}
}
