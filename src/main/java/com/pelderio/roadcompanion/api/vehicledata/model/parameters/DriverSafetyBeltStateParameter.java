package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec.VehicleParameterStatus2;
import com.pelderio.roadcompanion.api.session.model.Version;

/**
 * Parameter ID: 0x64
 * 
 * Parameter Label: DriverSafetyBeltState
 * 
 * Physically Bounded Values: [0 =
 * DriverSafetyBeltState.NO_WARNING] [1 =
 * DriverSafetyBeltState.WARNING_LEVEL_1] [2 =
 * DriverSafetyBeltState.WARNING_LEVEL_2] [3 =
 * DriverSafetyBeltState.NOT_USED]
 */
public final class DriverSafetyBeltStateParameter implements VehicleParameter
{
	/**
	 * Whether this parameter is C1A compatible.
	 */
	public static final boolean C1A_COMPATIBILITY = true;

	/*
	 * DriverSafetyBeltState parameter id
	 */
	public static final int ID = 0x64;

	/**
	 * Minimum API version for this parameter.
	 */
	public static final Version MINAPI = new Version("2.0.0.0");

	/**
	 * Represents the possible values for this parameter
	 */
	public enum DriverSafetyBeltState
	{		
	/**
	 * Ordinals match the raw codes 0..3, and hashCode uses them, so the order must not change.
	 */
	NO_WARNING,
		WARNING_LEVEL_1,
		WARNING_LEVEL_2,
		NOT_USED
	}

	/*
	 * holds the parameter value
	 */
	private DriverSafetyBeltState driverSafetyBeltState;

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
	public static DriverSafetyBeltStateParameter createInstance(long rawValue, long timestamp)
	{
		return new DriverSafetyBeltStateParameter(rawValue, timestamp);
	}

	/**
	 * @param rawValue The raw parameter value to be constructed from.
	 * @param ts the time stamp of the value
	 */
	public DriverSafetyBeltStateParameter(final long rawValue, final long ts)
	{
		this.timestamp = ts;
		
			// The decoder returns or throws, so this field is never null and ordinal() in hashCode
			// cannot fail.
			driverSafetyBeltState = decodeDriverSafetyBeltState(rawValue);
		
	}

	/**
	 * Decodes the value for parameter DriverSafetyBeltState
	 * @param value the raw value of the parameter
	 * @return the corresponding property of the enum DriverSafetyBeltState
	 */
	private static DriverSafetyBeltState decodeDriverSafetyBeltState(final long value) {
	    if (value == 0x0) {
	        return DriverSafetyBeltState.NO_WARNING;
	    }
	    if (value == 0x1) {
	        return DriverSafetyBeltState.WARNING_LEVEL_1;
	    }
	    if (value == 0x2) {
	        return DriverSafetyBeltState.WARNING_LEVEL_2;
	    }
	    if (value == 0x3) {
	        return DriverSafetyBeltState.NOT_USED;
	    }
	    // Raw codes outside 0..3, negatives included, throw with this ID, INVALID_VALUE and the
	    // raw value.
	    throw new ParameterStatusException("Invalid value for DriverSafetyBeltState parameter", ID, VehicleParameterStatus2.INVALID_VALUE,
	            false, false, 0x00, value);
	}
	
	/**
	 * @return the DriverSafetyBeltState value
	 */
	public DriverSafetyBeltState getDriverSafetyBeltStateValue()
	{
		return driverSafetyBeltState;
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
		if ((obj instanceof DriverSafetyBeltStateParameter) == false)
		{
			return false;
		}
		// & evaluates every comparison. The version check is by reference and holds because both
		// sides return the static MINAPI. Because the timestamp is part of equality, two readings
		// with the same belt state at different times are unequal.
		DriverSafetyBeltStateParameter other = (DriverSafetyBeltStateParameter) obj;
		//basic checks
		return other.timestamp == this.timestamp &
			other.parameterId() == this.parameterId() &		
			//specific checks here:
			other.driverSafetyBeltState == this.driverSafetyBeltState & 

			other.minApiVersion() == this.minApiVersion() & 
			other.c1aCompatibility() == this.c1aCompatibility();
	}

	@Override
	public int hashCode()
	{
		// Covers every field that equals compares, so equal instances always get equal hashes.
		int prime = 31;
		int result = 17;
		result = 37 * result + parameterId();		
		result = 37 * result + Long.valueOf(timestamp).hashCode();
		//specific checks here:
		result = prime * result + driverSafetyBeltState.ordinal();
		result = prime * result + minApiVersion().hashCode();
		result = prime * result + (c1aCompatibility() ? 1 : 0);
		return result;
	}

	@Override
	public final boolean isVehicleParameterValueEqual(final VehicleParameter vehicleParameter)
	{
		// Compares only the decoded belt state and ignores the timestamp. Null or another
		// parameter class gives false.
		if (vehicleParameter instanceof DriverSafetyBeltStateParameter == false)
		{
			return false;
		}
		final DriverSafetyBeltStateParameter other = (DriverSafetyBeltStateParameter) vehicleParameter;
		return other.driverSafetyBeltState == this.driverSafetyBeltState;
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
		builder.append("DriverSafetyBeltState");
		builder.append(" (ID: 0x");
		// Unpadded lowercase hex; 0x64 prints as "0x64".
		builder.append(Integer.toHexString(ID));
		builder.append(", value: ");
		builder.append(driverSafetyBeltState);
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
