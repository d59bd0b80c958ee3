/*
 * Wraps one timestamped reading of vehicle parameter 8 and accepts exactly two raw values, each
 * mapped to an AirbagCrashOrder constant during construction. Any other raw value, zero included,
 * makes the constructor throw ParameterStatusException. C1A_COMPATIBILITY is false for this
 * parameter. equals and hashCode include the timestamp, while isVehicleParameterValueEqual
 * compares just the decoded order.
 */
package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;

public final class AirbagCrashOrderParameter implements VehicleParameter
{
	public final static int ID = 8;
	public final static Version MINAPI = new Version("1.0.0.0");
	public final static boolean C1A_COMPATIBILITY = false;
	
	private long timestamp = 0;
	/**
	 * Assigned once in the constructor and never null afterwards, because the decoder either
	 * returns a constant or throws.
	 */
	private AirbagCrashOrder airbagCrashOrder;

	public AirbagCrashOrderParameter( long value, long timestamp )
	{
		this.timestamp = timestamp;
		this.airbagCrashOrder = toAirbagCrashOrder (value);
	}

	public static AirbagCrashOrderParameter createInstance( long value, long timestamp )
	{
		return new AirbagCrashOrderParameter (value, timestamp);
	}

	public enum AirbagCrashOrder
	{
		LAUNCH_MEDIUM_CRASH_ACTIONS,
		LAUNCH_HEAVY_CRASH_ACTIONS;
	}

	private static AirbagCrashOrder toAirbagCrashOrder (long value)
	{
		// The decode matches exact raw values rather than a range. Only 17850 and 21675 succeed;
		// neighbours such as 17851 and values like 0 or 1 are rejected.
		if (value == 17850)
		{
			return AirbagCrashOrder.LAUNCH_MEDIUM_CRASH_ACTIONS;
		}
		else if (value == 21675)
		{
			return AirbagCrashOrder.LAUNCH_HEAVY_CRASH_ACTIONS;
		}
		else
		{
	    	// The exception reports the parameter ID, the INVALID_VALUE status and the raw value
	    	// that did not match.
	    	throw new ParameterStatusException( "Invalid value for AirbagCrashOrder parameter", ID, VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE, false, false, 0, value);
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

	public AirbagCrashOrder getAirbagCrashOrderValue()
	{
		return airbagCrashOrder;
	}

	@Override
	public String toString()
	{
		// ID 8 prints as 0x8.
		return "AirbagCrashOrder " + "(ID: " + "0x" + Integer.toHexString (ID) + ", value: " + airbagCrashOrder + ", timestamp: " + timestamp + ", MINAPI: " + MINAPI.toString() + ", C1A_COMPATIBILITY: " + C1A_COMPATIBILITY + ")";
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
		if (!(arg0 instanceof AirbagCrashOrderParameter))
			return false;

		// check for same values
		AirbagCrashOrderParameter other = (AirbagCrashOrderParameter) arg0;

		// Reference comparison of minApiVersion() is sufficient, because both objects return the
		// class's single static MINAPI instance.
		if ((other.timestamp == this.timestamp) &
				(other.parameterId () == this.parameterId ()) &
				(other.airbagCrashOrder == this.airbagCrashOrder) &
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
		result = 37 * result + Long.valueOf( timestamp ).hashCode();
		// The hash uses the enum position, not the raw value, so MEDIUM gives 0 and HEAVY gives 1.
		// Reordering the constants changes hashes but not decoding.
		result = 31 * result + this.airbagCrashOrder.ordinal(); // enum
		result = 31 * result + this.minApiVersion().hashCode();
		result = 31 * result + (this.c1aCompatibility() ? 1 : 0); // boolean
		return result;
	}
	
	@Override
	public final boolean isVehicleParameterValueEqual( VehicleParameter arg0 )
	{
		if (!(arg0 instanceof AirbagCrashOrderParameter))
			return false;

		AirbagCrashOrderParameter other = (AirbagCrashOrderParameter) arg0;

		// The timestamp is not considered, so the same crash order at two times compares equal.
		return (other.airbagCrashOrder == this.airbagCrashOrder);
	}
}
