package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec.VehicleParameterStatus2;
import com.pelderio.roadcompanion.api.session.model.Version;

/**
 * Parameter ID: 0x1E
 * 
 * Parameter Label: ESPStatus
 * 
 * Physically Bounded Values: [0 = ESPStatus.ESP_DEACTIVATED] [1 =
 * ESPStatus.ESP_ACTIVATED]
 */
public final class ESPStatusParameter implements VehicleParameter
{
	/**
	 * Whether this parameter is C1A compatible.
	 */
	public static final boolean C1A_COMPATIBILITY = false;

	/*
	 * ESPStatus parameter id
	 */
	public static final int ID = 0x1E;

	/**
	 * Minimum API version for this parameter.
	 */
	public static final Version MINAPI = new Version("1.0.0.0");

	/**
	 * Represents the possible values for this parameter
	 */
	public enum ESPStatus
	{		
	/**
	 * The ordinal matches the raw code: 0 is deactivated and 1 is activated. hashCode uses the
	 * ordinal.
	 */
	ESP_DEACTIVATED,
		ESP_ACTIVATED
	}

	/*
	 * holds the parameter value
	 */
	private ESPStatus espStatus;

	/**
	 * Time stamp of the parameter value.
	 */
	private long timestamp = 0;

	/**
	 * Public factory method.
	 * 
	 * @param rawValue the raw parameter value
	 * @param timestamp the time stamp of the value
	 * @return instance of this 'class'
	 */
	public static ESPStatusParameter createInstance(long rawValue, long timestamp)
	{
		return new ESPStatusParameter(rawValue, timestamp);
	}

	/**
	 * @param rawValue The raw parameter value to be constructed from.
	 * @param ts the time stamp of the value
	 */
	public ESPStatusParameter(final long rawValue, final long ts)
	{
		this.timestamp = ts;
		
			// The decoder returns or throws, so this field is never null afterwards.
			espStatus = decodeESPStatus(rawValue);
		
	}

	/**
	 * Decodes the value for parameter ESPStatus
	 * @param value the raw value of the parameter
	 * @return the corresponding property of the enum ESPStatus
	 */
	private static ESPStatus decodeESPStatus(final long value) {
	    if (value == 0x0) {
	        return ESPStatus.ESP_DEACTIVATED;
	    }
	    if (value == 0x1) {
	        return ESPStatus.ESP_ACTIVATED;
	    }
	    // Only 0 and 1 are accepted, and any other value throws rather than being read as
	    // activated.
	    throw new ParameterStatusException("Invalid value for ESPStatus parameter", ID, VehicleParameterStatus2.INVALID_VALUE,
	            false, false, 0x00, value);
	}
	
	/**
	 * @return the ESPStatus value
	 */
	public ESPStatus getESPStatusValue()
	{
		return espStatus;
	}

	public final boolean c1aCompatibility()
	{
		return C1A_COMPATIBILITY;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (obj == null)
		{
			return false;
		}
		if ((obj instanceof ESPStatusParameter) == false)
		{
			return false;
		}
		// & evaluates every comparison. The version check is by reference and holds because both
		// sides return the static MINAPI. Equality includes the timestamp.
		ESPStatusParameter other = (ESPStatusParameter) obj;
		//basic checks
		return other.timestamp == this.timestamp &
			other.parameterId() == this.parameterId() &		
			//specific checks here:
			other.espStatus == this.espStatus & 

			other.minApiVersion() == this.minApiVersion() & 
			other.c1aCompatibility() == this.c1aCompatibility();
	}

	@Override
	public int hashCode()
	{
		// Hashes the same fields that equals compares, so equal instances always get equal hashes.
		int prime = 31;
		int result = 17;
		result = 37 * result + parameterId();		
		result = 37 * result + Long.valueOf(timestamp).hashCode();
		//specific checks here:
		result = prime * result + espStatus.ordinal();
		result = prime * result + minApiVersion().hashCode();
		result = prime * result + (c1aCompatibility() ? 1 : 0);
		return result;
	}

	@Override
	public final boolean isVehicleParameterValueEqual(final VehicleParameter vehicleParameter)
	{
		// Compares only the ESP state and ignores the timestamp. Null or another parameter class
		// gives false.
		if (vehicleParameter instanceof ESPStatusParameter == false)
		{
			return false;
		}
		final ESPStatusParameter other = (ESPStatusParameter) vehicleParameter;
		return other.espStatus == this.espStatus;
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
		StringBuilder builder = new StringBuilder();
		builder.append("ESPStatus");
		builder.append(" (ID: 0x");
		// Lowercase unpadded hex; 0x1E prints as "0x1e".
		builder.append(Integer.toHexString(ID));
		builder.append(", value: ");
		builder.append(espStatus);
		builder.append(", timestamp: ");
		builder.append(timestamp);
		builder.append(", MINAPI: ");
		builder.append(MINAPI.toString());
		builder.append(", C1A_COMPATIBILITY: ");
		builder.append(C1A_COMPATIBILITY);
		builder.append(")");

		return builder.toString();
	}
}
