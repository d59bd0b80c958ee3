package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec.VehicleParameterStatus2;

/**
 * Vehicle parameter holding the day / night status for backlights (C1A variant).
 * 
 */
public final class DayNightStatusForBacklights_C1AParameter implements VehicleParameter
{

	/**
	 * The C1A_COMPATIBILITY constant indicates whether this parameter is compatible with the C1A vehicle.
	 */
	public static final boolean C1A_COMPATIBILITY = true;
	
	/**
	 * This constant defines the parameter identifier (API specific) on which this Java class is based.
	 */
	public static final int ID = 0x8c;
	
	/**
	 * This constant defines the min API where this parameter has been introduced.
	 */
	public static final Version MINAPI = new Version("2.1.2.0");
	
	private long timestamp = 0L;
	private DayNightStatusForBacklights_C1A dayNightStatus;
	
	public DayNightStatusForBacklights_C1AParameter(long rawValue, long timestamp)
	{
		this.timestamp = timestamp;
		// Never null afterwards, since the decoder throws on unknown codes.
		this.dayNightStatus = toDayNightStatus(rawValue);
	}
	
	/**
	 * Creates a parameter instance with the given (raw) value and timestamp
	 * @param value parameter raw value to be represented
	 * @param timestamp timestamp of the value
	 * @return parameter instance with the given (raw) value and timestamp
	 */
	public static DayNightStatusForBacklights_C1AParameter createInstance(long value, long timestamp)
	{
		return new DayNightStatusForBacklights_C1AParameter(value, timestamp);
	}

	private static DayNightStatusForBacklights_C1A toDayNightStatus(long rawValue)
	{
		DayNightStatusForBacklights_C1A dayNightStatus;
		// Raw codes 0 to 3 map explicitly. NIGHT is 2 here but 1 in
		// DayNightStatusForBacklightsParameter, so a raw value cannot be read under the other ID.
		// Codes above 3, and negative codes, throw with the raw value.
		if (rawValue == 0)
		{
			dayNightStatus = DayNightStatusForBacklights_C1A.DAY;
		}
		else if (rawValue == 1)
		{
			dayNightStatus = DayNightStatusForBacklights_C1A.TWILIGHT;
		}
		else if (rawValue == 2)
		{
			dayNightStatus = DayNightStatusForBacklights_C1A.NIGHT;
		}
		else if (rawValue == 3)
		{
			dayNightStatus = DayNightStatusForBacklights_C1A.UNAVAILABLE;
		}
		else
		{
			throw new ParameterStatusException("Invalid value for DayNightStatusForBacklights_C1A parameter", ID,
					VehicleParameterStatus2.INVALID_VALUE, false, false, 0, rawValue);
		}
		return dayNightStatus;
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
		
		if (!(object instanceof DayNightStatusForBacklights_C1AParameter))
		{
			return false;
		}
		
		DayNightStatusForBacklights_C1AParameter that = (DayNightStatusForBacklights_C1AParameter) object;
		// Non-short-circuit & evaluates all terms; both sides share the static MINAPI.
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
	 * <li>0x01: [ TWILIGHT ]  Twilight</li>
	 * <li>0x02: [ NIGHT ]  Night</li>
	 * <li>0x03: [ UNAVAILABLE ]  Unavailable</li>
	 * @return the value
	 */
	public DayNightStatusForBacklights_C1A getDayNightStatusForBacklights_C1AValue()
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
		// The ordinals happen to equal the raw codes, but decoding does not rely on that. Only
		// this hash depends on enum order, so reordering the constants changes hash codes.
		result = 31 * result + dayNightStatus.ordinal();
		result = 31 * result + minApiVersion().hashCode();
		result = 31 * result + (c1aCompatibility() ? 1 : 0);
		return result;
	}

	@Override
	public final boolean isVehicleParameterValueEqual(VehicleParameter that)
	{
		if (!(that instanceof DayNightStatusForBacklights_C1AParameter))
		{
			return false;
		}
		final DayNightStatusForBacklights_C1AParameter otherParam = (DayNightStatusForBacklights_C1AParameter) that;
		
		// Ignores timestamps. A DayNightStatusForBacklightsParameter never matches, even for the
		// same day or night state, because its enum is a different type.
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
		return "DayNightStatusForBacklights_C1A (ID: 0x" + Integer.toHexString(ID) + ", value: " + dayNightStatus + ", timestamp: " + timestamp + ", MINAPI: " + MINAPI
				.toString() + ", C1A_COMPATIBILITY: " + C1A_COMPATIBILITY + ")";
	}


	/**
	 * This enum defines possible values used for the parameter type DayNightStatusForBacklights_C1AParameter.
	 */
	public enum DayNightStatusForBacklights_C1A
	{
		/** Day. */
		DAY,
		/** Twilight. */
		TWILIGHT,
		/** Night. */
		NIGHT,
		/** Unavailable. */
		UNAVAILABLE,				
	}
}
