package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec.VehicleParameterStatus2;

/**
 * Vehicle parameter holding the cruise control selected speed.
 * 
 */
public final class CruiseControlSelectedSpeedParameter implements VehicleParameter
{

	/**
	 * The C1A_COMPATIBILITY constant indicates whether this parameter is compatible with the C1A vehicle.
	 */
	public static final boolean C1A_COMPATIBILITY = true;
	
	/**
	 * This constant defines the parameter identifier (API specific) on which this Java class is based.
	 */
	public static final int ID = 0x13;
	
	/**
	 * This constant defines the unit of the measurement of this parameter. 
	 */
	public static final String UNIT = "-";
	
	/**
	 * This constant defines the min API where this parameter has been introduced.
	 */
	public static final Version MINAPI = new Version("1.0.0.0");
	
	private long timestamp = 0L;
	private int value;
	
	public CruiseControlSelectedSpeedParameter(long rawValue, long timestamp)
	{
		this.timestamp = timestamp;
		// The range check runs on the converted value, while the exception carries the raw value.
		final int toIntValue = toIntValue(rawValue);
		// Reject values outside the valid range
		if (toIntValue < 0 || toIntValue > 253)
		{
			throw new ParameterStatusException("Invalid value for CruiseControlSelectedSpeed parameter. Value must be in range [0..253], but was " + toIntValue + "!", ID,
					VehicleParameterStatus2.INVALID_VALUE, false, false, 0, rawValue);
		}
		this.value = toIntValue;
	}
	
	/**
	 * Creates a parameter instance with the given (raw) value and timestamp
	 * @param value parameter raw value to be represented
	 * @param timestamp timestamp of the value
	 * @return parameter instance with the given (raw) value and timestamp
	 */
	public static CruiseControlSelectedSpeedParameter createInstance(long value, long timestamp)
	{
		return new CruiseControlSelectedSpeedParameter(value, timestamp);
	}

	private static int toIntValue(long rawValue)
	{
		// Scale factor 1.0 and offset 0.0 leave the raw value unchanged. Going through double
		// means a raw value beyond the int range saturates to Integer.MAX_VALUE or MIN_VALUE
		// instead of wrapping, so the range check still rejects it: raw 5000000000 becomes
		// 2147483647.
		return (int) (rawValue * 1.0 + 0.0);
	}

	public final boolean c1aCompatibility()
	{
		return C1A_COMPATIBILITY;
	}

	/**
	 * Compares this parameter to the given object (of the same type).
	 */
	@Override
	public boolean equals(Object object)
	{
		if (this == object)
		{
			return true;
		}
		
		if (object == null)
		{
			return false;
		}
		
		if (!(object instanceof CruiseControlSelectedSpeedParameter))
		{
			return false;
		}
		
		CruiseControlSelectedSpeedParameter that = (CruiseControlSelectedSpeedParameter) object;
		// Non-short-circuit & runs every comparison. minApiVersion() returns the same static
		// MINAPI on both sides, so that comparison holds for any two instances.
		return (
				this.timestamp == that.timestamp &
				this.parameterId() == that.parameterId() &
				this.value == that.value &
				this.minApiVersion() == that.minApiVersion() &
				this.c1aCompatibility() == that.c1aCompatibility());
	}

	/**
	 * Cruise Control Selected Speed value, in range [0..253].
	 * @return the value
	 */
	public int getCruiseControlSelectedSpeedValue()
	{
		return value;
	}

	/**
	 * Returns a hash code for this parameter.
	 */
	@Override
	public int hashCode()
	{
		int result = 17;
		result = 37 * result + parameterId();
		result = 37 * result + Long.valueOf(timestamp).hashCode();
		result = 31 * result + value;
		result = 31 * result + minApiVersion().hashCode();
		result = 31 * result + (c1aCompatibility() ? 1 : 0);
		return result;
	}

	@Override
	public final boolean isVehicleParameterValueEqual(VehicleParameter that)
	{
		if (!(that instanceof CruiseControlSelectedSpeedParameter))
		{
			return false;
		}
		final CruiseControlSelectedSpeedParameter otherParam = (CruiseControlSelectedSpeedParameter) that;
		
		// Compares only the speed, so readings with different timestamps count as equal here but
		// not under equals(). A null argument returns false at the instanceof check.
		return otherParam.value == this.value; 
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

	@Override
	public final long timestamp()
	{
		return timestamp;
	}

	@Override
	public String toString()
	{
		return "CruiseControlSelectedSpeed (ID: 0x" + Integer.toHexString(ID) + ", value: " + value + ", timestamp: " + timestamp + ", MINAPI: " + MINAPI.toString()
				+ ", C1A_COMPATIBILITY: " + C1A_COMPATIBILITY + ")";
	}
}
