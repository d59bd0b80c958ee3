package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec.VehicleParameterStatus2;

/**
 * Vehicle parameter holding the total distance the vehicle has traveled.
 * 
 */
public final class DistanceTotalizerParameter implements VehicleParameter
{

	/**
	 * The C1A_COMPATIBILITY constant indicates whether this parameter is compatible with the C1A vehicle.
	 */
	public static final boolean C1A_COMPATIBILITY = true;
	
	/**
	 * This constant defines the parameter identifier (API specific) on which this Java class is based.
	 */
	public static final int ID = 0x16;
	
	/**
	 * This constant defines the unit of the measurement of this parameter. 
	 */
	public static final String UNIT = "km";
	
	/**
	 * This constant defines the min API where this parameter has been introduced.
	 */
	public static final Version MINAPI = new Version("1.0.0.0");
	
	private long timestamp = 0L;
	private double value;
	
	public DistanceTotalizerParameter(long rawValue, long timestamp)
	{
		this.timestamp = timestamp;
		// The range check applies to kilometres, so the raw limit is about 260000000 units. The
		// exception still reports the raw value.
		final double toDistanceValue = toDistanceValue(rawValue);
		// Reject values outside the valid range
		if (toDistanceValue < 0.0 || toDistanceValue > 2600000.0)
		{
			throw new ParameterStatusException("Invalid value for DistanceTotalizer parameter. Value must be in range [0.0..2600000.0], but was " + toDistanceValue + "!",
					ID, VehicleParameterStatus2.INVALID_VALUE, false, false, 0, rawValue);
		}
		this.value = toDistanceValue;
	}
	
	/**
	 * Creates a parameter instance with the given (raw) value and timestamp
	 * @param value parameter raw value to be represented
	 * @param timestamp timestamp of the value
	 * @return parameter instance with the given (raw) value and timestamp
	 */
	public static DistanceTotalizerParameter createInstance(long value, long timestamp)
	{
		return new DistanceTotalizerParameter(value, timestamp);
	}

	private static double toDistanceValue(long rawValue)
	{
		// Each raw unit is 0.01 km, so raw 12345 gives 123.45 km. 0.01 has no exact binary form,
		// so the double result can differ from the decimal value in its last bits.
		return (rawValue * 0.01 + 0.0);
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
		
		if (!(object instanceof DistanceTotalizerParameter))
		{
			return false;
		}
		
		DistanceTotalizerParameter that = (DistanceTotalizerParameter) object;
		// Non-short-circuit & evaluates every term, including the exact double comparison of
		// value.
		return (
				this.timestamp == that.timestamp &
				this.parameterId() == that.parameterId() &
				this.value == that.value &
				this.minApiVersion() == that.minApiVersion() &
				this.c1aCompatibility() == that.c1aCompatibility());
	}

	/**
	 * The total distance the vehicle has traveled, from 0 to 2600000 kilometers.
	 * @return the value
	 */
	public double getDistanceTotalizerValue()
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
		// The sum is computed in double and the cast drops the fraction. With the other fields
		// equal, 123.45 km and 123.99 km give the same hash, though equals() tells them apart.
		result = (int) (31 * result + value);
		result = 31 * result + minApiVersion().hashCode();
		result = 31 * result + (c1aCompatibility() ? 1 : 0);
		return result;
	}

	@Override
	public final boolean isVehicleParameterValueEqual(VehicleParameter that)
	{
		if (!(that instanceof DistanceTotalizerParameter))
		{
			return false;
		}
		final DistanceTotalizerParameter otherParam = (DistanceTotalizerParameter) that;
		
		// Exact comparison of the scaled doubles. Equal raw values give equal doubles, and
		// timestamps are ignored.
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
		return "DistanceTotalizer (ID: 0x" + Integer.toHexString(ID) + ", value: " + value + ", timestamp: " + timestamp + ", MINAPI: " + MINAPI.toString()
				+ ", C1A_COMPATIBILITY: " + C1A_COMPATIBILITY + ")";
	}
}
