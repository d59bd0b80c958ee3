/*
 * Holds one timestamped reading of vehicle parameter 5 as an int. The raw long is converted
 * through a double cast and then checked against the range 0 to 127 in the constructor, which
 * throws ParameterStatusException outside that range. The value is then fixed for the object's
 * life. equals and hashCode include the timestamp. isVehicleParameterValueEqual compares only the
 * int value.
 */
package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;

public final class AccelerationIndicatorParameter implements VehicleParameter
{
	public final static int ID = 5;
	public final static Version MINAPI = new Version("1.0.0.0");
	public final static boolean C1A_COMPATIBILITY = true;
	public final static String UNIT = "%";
	
	private long timestamp = 0;
	/**
	 * Always within 0 to 127 on a constructed instance, because the constructor rejects everything
	 * else.
	 */
	private int value;

	public AccelerationIndicatorParameter( long value, long timestamp )
	{
		this.timestamp = timestamp;
		int inner = toAccelerationIndicatorValue (value);
		// Range check on the converted value. For example, raw 127 is stored, while raw 128 or -1
		// throws. The message shows the converted value, and the exception carries the raw long.
		if (inner < 0 || inner > 127)
			throw new ParameterStatusException( "Invalid value for AccelerationIndicator parameter. Value must be in range [0..127], but was " + inner + "!", ID, VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE, false, false, 0, value);
		else 
			this.value = inner;
	}

	public static AccelerationIndicatorParameter createInstance( long value, long timestamp )
	{
		return new AccelerationIndicatorParameter (value, timestamp);
	}

// returned as %
	private static int toAccelerationIndicatorValue (long value)
	{
		// The long is widened to double and narrowed back to int. Values beyond the int range
		// saturate at Integer.MAX_VALUE or MIN_VALUE instead of wrapping, so raw 5000000000
		// becomes 2147483647 and then fails the range check.
		return (int) (value * 1.0 + 0.0);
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

	public int getAccelerationIndicatorValue()
	{
		return value;
	}

	@Override
	public String toString()
	{
		return "AccelerationIndicator " + "(ID: " + "0x" + Integer.toHexString (ID) + ", value: " + value + ", timestamp: " + timestamp + ", MINAPI: " + MINAPI.toString() + ", C1A_COMPATIBILITY: " + C1A_COMPATIBILITY + ")";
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
		if (!(arg0 instanceof AccelerationIndicatorParameter))
			return false;

		// check for same values
		AccelerationIndicatorParameter other = (AccelerationIndicatorParameter) arg0;

		if ((other.timestamp == this.timestamp) &
				(other.parameterId () == this.parameterId ()) &
				(other.value == this.value) &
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
		// The value is added directly, because it already fits in 0 to 127.
		result = 31 * result + value;
		result = 31 * result + this.minApiVersion().hashCode();
		result = 31 * result + (this.c1aCompatibility() ? 1 : 0); // boolean
		return result;
	}

	@Override
	public final boolean isVehicleParameterValueEqual( VehicleParameter arg0 )
	{
		if (!(arg0 instanceof AccelerationIndicatorParameter))
			return false;

		AccelerationIndicatorParameter other = (AccelerationIndicatorParameter) arg0;

		// Only the int value is compared, so readings at different timestamps with equal values
		// match.
		return (other.value == this.value);
	}
}
