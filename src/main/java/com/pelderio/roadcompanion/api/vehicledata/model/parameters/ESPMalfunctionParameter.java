package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec.VehicleParameterStatus2;
import com.pelderio.roadcompanion.api.session.model.Version;

/**
 * Parameter ID: 0x6C
 * 
 * Parameter Label: ESPMalfunction
 * 
 * Physically Bounded Values: [0 =
 * ESPMalfunction.NO_FAILURE_NO_CONTROL] [1 = ESPMalfunction.FAILURE] [2 =
 * ESPMalfunction.INACTIVE_CONTROL]
 */
public final class ESPMalfunctionParameter implements VehicleParameter
{
	/**
	 * Whether this parameter is C1A compatible.
	 */
	public static final boolean C1A_COMPATIBILITY = true;

	/*
	 * ESPMalfunction parameter id
	 */
	public static final int ID = 0x6C;

	/**
	 * Minimum API version for this parameter.
	 */
	public static final Version MINAPI = new Version("2.0.0.0");

	/**
	 * Represents the possible values for this parameter
	 */
	public enum ESPMalfunction
	{		
	/**
	 * There are only three constants, and their ordinals match the raw codes 0..2. hashCode uses
	 * the ordinals.
	 */
	NO_FAILURE_NO_CONTROL,
		FAILURE,
		INACTIVE_CONTROL
	}

	/*
	 * holds the parameter value
	 */
	private ESPMalfunction espMalfunction;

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
	public static ESPMalfunctionParameter createInstance(long rawValue, long timestamp)
	{
		return new ESPMalfunctionParameter(rawValue, timestamp);
	}

	/**
	 * @param rawValue The raw parameter value to be constructed from.
	 * @param ts the time stamp of the value
	 */
	public ESPMalfunctionParameter(final long rawValue, final long ts)
	{
		this.timestamp = ts;
		
			// The decoder returns or throws, so this field is never null after construction.
			espMalfunction = decodeESPMalfunction(rawValue);
		
	}

	/**
	 * Decodes the value for parameter ESPMalfunction
	 * @param value the raw value of the parameter
	 * @return the corresponding property of the enum ESPMalfunction
	 */
	private static ESPMalfunction decodeESPMalfunction(final long value) {
	    if (value == 0x0) {
	        return ESPMalfunction.NO_FAILURE_NO_CONTROL;
	    }
	    if (value == 0x1) {
	        return ESPMalfunction.FAILURE;
	    }
	    if (value == 0x2) {
	        return ESPMalfunction.INACTIVE_CONTROL;
	    }
	    // There is no slot for raw 3 here, so 3, negatives and anything larger all throw with this
	    // ID, INVALID_VALUE and the raw value.
	    throw new ParameterStatusException("Invalid value for ESPMalfunction parameter", ID, VehicleParameterStatus2.INVALID_VALUE,
	            false, false, 0x00, value);
	}
	
	/**
	 * @return the ESPMalfunction value
	 */
	public ESPMalfunction getESPMalfunctionValue()
	{
		return espMalfunction;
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
		if ((obj instanceof ESPMalfunctionParameter) == false)
		{
			return false;
		}
		// & evaluates every comparison. The version check is by reference and holds because both
		// sides return the static MINAPI. Equality includes the timestamp.
		ESPMalfunctionParameter other = (ESPMalfunctionParameter) obj;
		//basic checks
		return other.timestamp == this.timestamp &
			other.parameterId() == this.parameterId() &		
			//specific checks here:
			other.espMalfunction == this.espMalfunction & 

			other.minApiVersion() == this.minApiVersion() & 
			other.c1aCompatibility() == this.c1aCompatibility();
	}

	@Override
	public int hashCode()
	{
		// Covers every field that equals compares, so equal instances always hash alike.
		int prime = 31;
		int result = 17;
		result = 37 * result + parameterId();		
		result = 37 * result + Long.valueOf(timestamp).hashCode();
		//specific checks here:
		result = prime * result + espMalfunction.ordinal();
		result = prime * result + minApiVersion().hashCode();
		result = prime * result + (c1aCompatibility() ? 1 : 0);
		return result;
	}

	@Override
	public final boolean isVehicleParameterValueEqual(final VehicleParameter vehicleParameter)
	{
		// Compares only the decoded state and ignores the timestamp. Null or another parameter
		// class gives false.
		if (vehicleParameter instanceof ESPMalfunctionParameter == false)
		{
			return false;
		}
		final ESPMalfunctionParameter other = (ESPMalfunctionParameter) vehicleParameter;
		return other.espMalfunction == this.espMalfunction;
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
		builder.append("ESPMalfunction");
		builder.append(" (ID: 0x");
		// toHexString gives lowercase, so 0x6C prints as "0x6c".
		builder.append(Integer.toHexString(ID));
		builder.append(", value: ");
		builder.append(espMalfunction);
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
