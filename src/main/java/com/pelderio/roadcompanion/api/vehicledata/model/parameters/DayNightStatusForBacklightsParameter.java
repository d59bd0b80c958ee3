package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec.VehicleParameterStatus2;

/**
 * Vehicle parameter holding the day / night status for backlights.
 * 
 */
public final class DayNightStatusForBacklightsParameter implements VehicleParameter
{

	/**
	 * The C1A_COMPATIBILITY constant indicates whether this parameter is compatible with the C1A vehicle.
	 */
	public static final boolean C1A_COMPATIBILITY = false;
	
	/**
	 * This constant defines the parameter identifier (API specific) on which this Java class is based.
	 */
	public static final int ID = 0x15;
	
	/**
	 * This constant defines the min API where this parameter has been introduced.
	 */
	public static final Version MINAPI = new Version("1.0.0.0");
	
	private long timestamp = 0L;
	private DayNightStatusForBacklights dayNightStatus;
	
	public DayNightStatusForBacklightsParameter(long rawValue, long timestamp)
	{
		this.timestamp = timestamp;
		// The decoder throws instead of returning null, so dayNightStatus is always set once
		// constructed.
		this.dayNightStatus = toDayNightStatus(rawValue);
	}
	
	/**
	 * Creates a parameter instance with the given (raw) value and timestamp
	 * @param value parameter raw value to be represented
	 * @param timestamp timestamp of the value
	 * @return parameter instance with the given (raw) value and timestamp
	 */
	public static DayNightStatusForBacklightsParameter createInstance(long value, long timestamp)
	{
		return new DayNightStatusForBacklightsParameter(value, timestamp);
	}

	private static DayNightStatusForBacklights toDayNightStatus(long rawValue)
	{
		DayNightStatusForBacklights dayNightStatus;
		// Only 0 (DAY) and 1 (NIGHT) are accepted. Raw 2 and 3 throw here, while
		// DayNightStatusForBacklights_C1AParameter decodes them as NIGHT and UNAVAILABLE, so raw
		// values of the two parameters are not interchangeable.
		if (rawValue == 0)
		{
			dayNightStatus = DayNightStatusForBacklights.DAY;
		}
		else if (rawValue == 1)
		{
			dayNightStatus = DayNightStatusForBacklights.NIGHT;
		}
		else
		{
			throw new ParameterStatusException("Invalid value for DayNightStatusForBacklights parameter", ID, VehicleParameterStatus2.INVALID_VALUE,
					false, false, 0, rawValue);
		}
		return dayNightStatus;
	}

	public final boolean c1aCompatibility()
	{
		// False for this class, unlike the C1A variant under ID 0x8c.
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
		
		if (!(object instanceof DayNightStatusForBacklightsParameter))
		{
			return false;
		}
		
		DayNightStatusForBacklightsParameter that = (DayNightStatusForBacklightsParameter) object;
		// Non-short-circuit & runs every comparison; both sides share the static MINAPI.
		return (
				this.timestamp == that.timestamp &
				this.parameterId() == that.parameterId() &
				this.dayNightStatus == that.dayNightStatus &
				this.minApiVersion() == that.minApiVersion() &
				this.c1aCompatibility() == that.c1aCompatibility());
	}

	/**
	 * The day / night status for backlights
	 * <li>0x00: [ DAY ]  Day</li>
	 * <li>0x01: [ NIGHT ]  Night</li>
	 * @return the value
	 */
	public DayNightStatusForBacklights getDayNightStatusForBacklightsValue()
	{
		return dayNightStatus;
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
		// Uses the ordinal, so reordering DAY and NIGHT changes hash codes.
		result = 31 * result + dayNightStatus.ordinal();
		result = 31 * result + minApiVersion().hashCode();
		result = 31 * result + (c1aCompatibility() ? 1 : 0);
		return result;
	}

	@Override
	public final boolean isVehicleParameterValueEqual(VehicleParameter that)
	{
		if (!(that instanceof DayNightStatusForBacklightsParameter))
		{
			return false;
		}
		final DayNightStatusForBacklightsParameter otherParam = (DayNightStatusForBacklightsParameter) that;
		
		// Timestamps are ignored. A C1A-variant parameter never matches, even for the same state,
		// because the instanceof check names this exact class.
		return otherParam.dayNightStatus == this.dayNightStatus; 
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
		return "DayNightStatusForBacklights (ID: 0x" + Integer.toHexString(ID) + ", value: " + dayNightStatus + ", timestamp: " + timestamp + ", MINAPI: " + MINAPI
				.toString() + ", C1A_COMPATIBILITY: " + C1A_COMPATIBILITY + ")";
	}


	/**
	 * This enum defines possible values used for the parameter type DayNightStatusForBacklightsParameter.
	 */
	public enum DayNightStatusForBacklights
	{
		/** Day. */
		DAY,
		/** Night. */
		NIGHT,				
	}
}
