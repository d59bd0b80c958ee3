package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec.VehicleParameterStatus2;

/**
 * Vehicle parameter holding the DAE default (EPS warning) status.
 * 
 */
public final class DAEDefaultParameter implements VehicleParameter
{

	/**
	 * The C1A_COMPATIBILITY constant indicates whether this parameter is compatible with the C1A vehicle.
	 */
	public static final boolean C1A_COMPATIBILITY = true;
	
	/**
	 * This constant defines the parameter identifier (API specific) on which this Java class is based.
	 */
	public static final int ID = 0x6a;
	
	/**
	 * This constant defines the min API where this parameter has been introduced.
	 */
	public static final Version MINAPI = new Version("2.0.0.0");
	
	private long timestamp = 0L;
	private DAEDefault daeDefault;
	
	public DAEDefaultParameter(long rawValue, long timestamp)
	{
		this.timestamp = timestamp;
		// The decoder never returns null, so daeDefault is set on every constructed instance and
		// hashCode() can call ordinal() on it.
		this.daeDefault = toDaeDefault(rawValue);
	}
	
	/**
	 * Creates a parameter instance with the given (raw) value and timestamp
	 * @param value parameter raw value to be represented
	 * @param timestamp timestamp of the value
	 * @return parameter instance with the given (raw) value and timestamp
	 */
	public static DAEDefaultParameter createInstance(long value, long timestamp)
	{
		return new DAEDefaultParameter(value, timestamp);
	}

	private static DAEDefault toDaeDefault(long rawValue)
	{
		DAEDefault daeDefault;
		// Only 0, 1 and 2 are accepted. Any other value, including a negative one, throws
		// ParameterStatusException carrying the raw value. The mapping is explicit, so enum order
		// does not affect decoding.
		if (rawValue == 0)
		{
			daeDefault = DAEDefault.NO_EPS_WARNING;
		}
		else if (rawValue == 1)
		{
			daeDefault = DAEDefault.EPS_FALURE_LEVEL1;
		}
		else if (rawValue == 2)
		{
			daeDefault = DAEDefault.EPS_FALURE_LEVEL2;
		}
		else
		{
			throw new ParameterStatusException("Invalid value for DAEDefault parameter", ID, VehicleParameterStatus2.INVALID_VALUE,
					false, false, 0, rawValue);
		}
		return daeDefault;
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
		
		if (!(object instanceof DAEDefaultParameter))
		{
			return false;
		}
		
		DAEDefaultParameter that = (DAEDefaultParameter) object;
		// Non-short-circuit & evaluates every comparison. MINAPI is the same static object on both
		// sides.
		return (
				this.timestamp == that.timestamp &
				this.parameterId() == that.parameterId() &
				this.daeDefault == that.daeDefault &
				this.minApiVersion() == that.minApiVersion() &
				this.c1aCompatibility() == that.c1aCompatibility());
	}

	/**
	 * The DAE default (EPS warning) status
	 * <li>0x00: [ NO_EPS_WARNING ]  No EPS warning</li>
	 * <li>0x01: [ EPS_FALURE_LEVEL1 ]  EPS failure level 1</li>
	 * <li>0x02: [ EPS_FALURE_LEVEL2 ]  EPS failure level 2</li>
	 * @return the value
	 */
	public DAEDefault getDAEDefaultValue()
	{
		return daeDefault;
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
		// Depends on the ordinal, so changing the order of the enum constants changes hash codes.
		result = 31 * result + daeDefault.ordinal();
		result = 31 * result + minApiVersion().hashCode();
		result = 31 * result + (c1aCompatibility() ? 1 : 0);
		return result;
	}

	@Override
	public final boolean isVehicleParameterValueEqual(VehicleParameter that)
	{
		if (!(that instanceof DAEDefaultParameter))
		{
			return false;
		}
		final DAEDefaultParameter otherParam = (DAEDefaultParameter) that;
		
		// Compares only the warning level; timestamps are ignored. A null argument or a different
		// parameter type yields false.
		return otherParam.daeDefault == this.daeDefault; 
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
		return "DAEDefault (ID: 0x" + Integer.toHexString(ID) + ", value: " + daeDefault + ", timestamp: " + timestamp + ", MINAPI: " + MINAPI.toString()
				+ ", C1A_COMPATIBILITY: " + C1A_COMPATIBILITY + ")";
	}


	/**
	 * This enum defines possible values used for the parameter type DAEDefaultParameter.
	 */
	public enum DAEDefault
	{
		/** No EPS warning. */
		NO_EPS_WARNING,
		/** EPS failure level 1. */
		EPS_FALURE_LEVEL1,
		/** EPS failure level 2. */
		EPS_FALURE_LEVEL2,				
	}
}
