package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec.VehicleParameterStatus2;

/**
 * Vehicle parameter holding the cruise control / speed limit display status, see possible values <code>CruiseControlStatusDisplay</code>.
 * 
 */
public final class CruiseControlStatusDisplayParameter implements VehicleParameter
{

	/**
	 * The C1A_COMPATIBILITY constant indicates whether this parameter is compatible with the C1A vehicle.
	 */
	public static final boolean C1A_COMPATIBILITY = true;
	
	/**
	 * This constant defines the parameter identifier (API specific) on which this Java class is based.
	 */
	public static final int ID = 0x14;
	
	/**
	 * This constant defines the min API where this parameter has been introduced.
	 */
	public static final Version MINAPI = new Version("1.0.0.0");
	
	private long timestamp = 0L;
	private CruiseControlStatusDisplay statusDisplay;
	
	public CruiseControlStatusDisplayParameter(long rawValue, long timestamp)
	{
		this.timestamp = timestamp;
		// The decoder either returns a constant or throws, so statusDisplay is never null once an
		// instance exists, and hashCode() can call ordinal() on it.
		this.statusDisplay = toStatusDisplay(rawValue);
	}
	
	/**
	 * Creates a parameter instance with the given (raw) value and timestamp
	 * @param value parameter raw value to be represented
	 * @param timestamp timestamp of the value
	 * @return parameter instance with the given (raw) value and timestamp
	 */
	public static CruiseControlStatusDisplayParameter createInstance(long value, long timestamp)
	{
		return new CruiseControlStatusDisplayParameter(value, timestamp);
	}

	private static CruiseControlStatusDisplay toStatusDisplay(long rawValue)
	{
		CruiseControlStatusDisplay statusDisplay;
		// Each raw code maps explicitly to a constant, so reordering the enum does not change
		// decoding. Codes outside 0..7, including negatives, throw with the raw value attached.
		if (rawValue == 0)
		{
			statusDisplay = CruiseControlStatusDisplay.CRUISE_CONTROL_AND_SPEED_LIMIT_OFF;
		}
		else if (rawValue == 1)
		{
			statusDisplay = CruiseControlStatusDisplay.SPEED_LIMIT_ACTIVE;
		}
		else if (rawValue == 2)
		{
			statusDisplay = CruiseControlStatusDisplay.SL_ON_AND_3;
		}
		else if (rawValue == 3)
		{
			statusDisplay = CruiseControlStatusDisplay.SPEED_LIMIT_REQUESTED_BUT_FAILED;
		}
		else if (rawValue == 4)
		{
			statusDisplay = CruiseControlStatusDisplay.CRUISE_CONTROL_ACTIVE;
		}
		else if (rawValue == 5)
		{
			statusDisplay = CruiseControlStatusDisplay.CRUISE_CONTROL_ON_AND_3;
		}
		else if (rawValue == 6)
		{
			statusDisplay = CruiseControlStatusDisplay.CRUISE_CONTROL_REQUESTED_BUT_FAILED;
		}
		else if (rawValue == 7)
		{
			statusDisplay = CruiseControlStatusDisplay.NOT_AVAILABLE;
		}
		else
		{
			throw new ParameterStatusException("Invalid value for CruiseControlStatusDisplay parameter", ID, VehicleParameterStatus2.INVALID_VALUE,
					false, false, 0, rawValue);
		}
		return statusDisplay;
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
		
		if (!(object instanceof CruiseControlStatusDisplayParameter))
		{
			return false;
		}
		
		CruiseControlStatusDisplayParameter that = (CruiseControlStatusDisplayParameter) object;
		// Non-short-circuit & runs all comparisons. Enum constants are singletons, and both sides
		// share the static MINAPI, so == compares them by identity.
		return (
				this.timestamp == that.timestamp &
				this.parameterId() == that.parameterId() &
				this.statusDisplay == that.statusDisplay &
				this.minApiVersion() == that.minApiVersion() &
				this.c1aCompatibility() == that.c1aCompatibility());
	}

	/**
	 * The cruise control / speed limit display status
	 * <li>0x00: [ CRUISE_CONTROL_AND_SPEED_LIMIT_OFF ]</li>
	 * <li>0x01: [ SPEED_LIMIT_ACTIVE ]</li>
	 * <li>0x02: [ SL_ON_AND_3 ]</li>
	 * <li>0x03: [ SPEED_LIMIT_REQUESTED_BUT_FAILED ]</li>
	 * <li>0x04: [ CRUISE_CONTROL_ACTIVE ]</li>
	 * <li>0x05: [ CRUISE_CONTROL_ON_AND_3 ]</li>
	 * <li>0x06: [ CRUISE_CONTROL_REQUESTED_BUT_FAILED ]</li>
	 * <li>0x07: [ NOT_AVAILABLE ]</li>
	 * @return the value
	 */
	public CruiseControlStatusDisplay getCruiseControlStatusDisplayValue()
	{
		return statusDisplay;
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
		// Hashes the ordinal, so reordering or inserting enum constants changes hash codes, though
		// not equality.
		result = 31 * result + statusDisplay.ordinal();
		result = 31 * result + minApiVersion().hashCode();
		result = 31 * result + (c1aCompatibility() ? 1 : 0);
		return result;
	}

	@Override
	public final boolean isVehicleParameterValueEqual(VehicleParameter that)
	{
		if (!(that instanceof CruiseControlStatusDisplayParameter))
		{
			return false;
		}
		final CruiseControlStatusDisplayParameter otherParam = (CruiseControlStatusDisplayParameter) that;
		
		// Only the display status is compared; timestamps are ignored. A null argument or another
		// parameter type yields false.
		return otherParam.statusDisplay == this.statusDisplay; 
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
		return "CruiseControlStatusDisplay (ID: 0x" + Integer.toHexString(ID) + ", value: " + statusDisplay + ", timestamp: " + timestamp + ", MINAPI: " + MINAPI.toString()
				+ ", C1A_COMPATIBILITY: " + C1A_COMPATIBILITY + ")";
	}


	/**
	 * This enum defines possible values used for the parameter type CruiseControlStatusDisplayParameter.
	 */
	public enum CruiseControlStatusDisplay
	{
		/** Cruise control and speed limit off. */
		CRUISE_CONTROL_AND_SPEED_LIMIT_OFF,
		/** Speed limit active. */
		SPEED_LIMIT_ACTIVE,
		/**
		 * Decoded from raw value 2.
		 */
		SL_ON_AND_3,
		/** Speed limit requested but failed. */
		SPEED_LIMIT_REQUESTED_BUT_FAILED,
		/** Cruise control active. */
		CRUISE_CONTROL_ACTIVE,
		/**
		 * Decoded from raw value 5.
		 */
		CRUISE_CONTROL_ON_AND_3,
		/** Cruise control requested but failed. */
		CRUISE_CONTROL_REQUESTED_BUT_FAILED,
		/** Not available. */
		NOT_AVAILABLE,				
	}
}
