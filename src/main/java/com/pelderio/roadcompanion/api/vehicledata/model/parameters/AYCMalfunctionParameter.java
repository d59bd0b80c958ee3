/*
 * Represents one timestamped reading of vehicle parameter 111 and decodes its raw long into the
 * two-state AYCMalfunction enum as soon as it is constructed, so invalid input never yields an
 * object. The ID, minimum API version and C1A flag are static constants returned by the accessors.
 * equals and hashCode cover the timestamp as well as the value. isVehicleParameterValueEqual looks
 * only at the decoded enum.
 */
package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;

public final class AYCMalfunctionParameter implements VehicleParameter
{
	public final static int ID = 111;
	public final static Version MINAPI = new Version("2.0.0.0");
	public final static boolean C1A_COMPATIBILITY = true;
	
	private long timestamp = 0;
	/**
	 * Set only by the constructor; a constructed instance always holds one of the two enum
	 * constants.
	 */
	private AYCMalfunction aycMalfunction;

	public AYCMalfunctionParameter( long value, long timestamp )
	{
		this.timestamp = timestamp;
		// The timestamp is stored first, but a throwing decode still aborts construction, so the
		// stored value is never seen.
		this.aycMalfunction = toAYCMalfunction (value);
	}

	public static AYCMalfunctionParameter createInstance( long value, long timestamp )
	{
		return new AYCMalfunctionParameter (value, timestamp);
	}

	public enum AYCMalfunction
	{
		NO_AYC_FAILING,
		AYC_FAILING;
	}

	private static AYCMalfunction toAYCMalfunction (long value)
	{
	    // Exactly raw 0 and 1 are mapped; for example, 3 reaches the else branch and throws.
	    if (value == 0)
	    {
	        return AYCMalfunction.NO_AYC_FAILING;
	    }
	    else if (value == 1)
	    {
	        return AYCMalfunction.AYC_FAILING;
	    }
	    else
	    {
	    	// The exception carries this parameter's ID, the INVALID_VALUE status and the
	    	// offending raw value.
	    	throw new ParameterStatusException( "Invalid value for AYCMalfunction parameter", ID, VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE, false, false, 0, value);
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

	public AYCMalfunction getAYCMalfunctionValue()
	{
		return aycMalfunction;
	}

	@Override
	public String toString()
	{
		// ID 111 is rendered in hex as 0x6f.
		return "AYCMalfunction " + "(ID: " + "0x" + Integer.toHexString (ID) + ", value: " + aycMalfunction + ", timestamp: " + timestamp + ", MINAPI: " + MINAPI.toString() + ", C1A_COMPATIBILITY: " + C1A_COMPATIBILITY + ")";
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
		if (!(arg0 instanceof AYCMalfunctionParameter))
			return false;

		// check for same values
		AYCMalfunctionParameter other = (AYCMalfunctionParameter) arg0;

		// The single-& operator evaluates all five comparisons. Equality requires the same
		// timestamp, so repeated readings of the same state at different times differ.
		if ((other.timestamp == this.timestamp) &
				(other.parameterId () == this.parameterId ()) &
				(other.aycMalfunction == this.aycMalfunction) &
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
		// Worked example: 37*17+111 = 740 before this line; a timestamp of 0 contributes 0, so the
		// result becomes 27380.
		result = 37 * result + Long.valueOf( timestamp ).hashCode();
		result = 31 * result + aycMalfunction.ordinal(); // enum
		result = 31 * result + this.minApiVersion().hashCode();
		result = 31 * result + (this.c1aCompatibility() ? 1 : 0); // boolean
		return result;
	}

	@Override
	public final boolean isVehicleParameterValueEqual( VehicleParameter arg0 )
	{
		if (!(arg0 instanceof AYCMalfunctionParameter))
			return false;

		AYCMalfunctionParameter other = (AYCMalfunctionParameter) arg0;

		// Only the decoded enum is compared, so a reading with a different timestamp but the same
		// state counts as equal.
		return (other.aycMalfunction == this.aycMalfunction);
	}
}
