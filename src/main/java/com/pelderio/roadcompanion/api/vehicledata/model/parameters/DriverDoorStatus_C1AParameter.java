package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec.VehicleParameterStatus2;
import com.pelderio.roadcompanion.api.session.model.Version;

/**
 * Parameter ID: 0x85
 * 
 * Parameter Label: DriverDoorStatus_C1A
 * 
 * Physically Bounded Values: [0 =
 * DriverDoorStatus_C1A.UNAVAILABLE] [1 =
 * DriverDoorStatus_C1A.DRIVER_DOOR_OPEN] [2 =
 * DriverDoorStatus_C1A.DRIVER_DOOR_CLOSED] [3 =
 * DriverDoorStatus_C1A.NOT_USED]
 */
public final class DriverDoorStatus_C1AParameter implements VehicleParameter
{
	/**
	 * Whether this parameter is C1A compatible.
	 */
	public static final boolean C1A_COMPATIBILITY = true;

	/*
	 * DriverDoorStatus_C1A parameter id
	 */
	public static final int ID = 0x85;

	/**
	 * Minimum API version for this parameter.
	 */
	public static final Version MINAPI = new Version("2.1.2.0");

	/**
	 * Represents the possible values for this parameter
	 */
	public enum DriverDoorStatus_C1A
	{		
	/**
	 * Unlike DriverDoorStatus, raw 0 here means UNAVAILABLE and raw 1 means open. Ordinals match
	 * the raw codes 0..3, and hashCode uses them.
	 */
	UNAVAILABLE,
		DRIVER_DOOR_OPEN,
		DRIVER_DOOR_CLOSED,
		NOT_USED
	}

	/*
	 * holds the parameter value
	 */
	private DriverDoorStatus_C1A driverDoorStatusC1A;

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
	public static DriverDoorStatus_C1AParameter createInstance(long rawValue, long timestamp)
	{
		return new DriverDoorStatus_C1AParameter(rawValue, timestamp);
	}

	/**
	 * @param rawValue The raw parameter value to be constructed from.
	 * @param ts the time stamp of the value
	 */
	public DriverDoorStatus_C1AParameter(final long rawValue, final long ts)
	{
		this.timestamp = ts;
		
			// The decoder returns or throws, so this field is never null afterwards.
			driverDoorStatusC1A = decodeDriverDoorStatusC1A(rawValue);
		
	}

	/**
	 * Decodes the value for parameter DriverDoorStatus_C1A
	 * @param value the raw value of the parameter
	 * @return the corresponding property of the enum DriverDoorStatus_C1A
	 */
	private static DriverDoorStatus_C1A decodeDriverDoorStatusC1A(final long value) {
	    if (value == 0x0) {
	        return DriverDoorStatus_C1A.UNAVAILABLE;
	    }
	    if (value == 0x1) {
	        return DriverDoorStatus_C1A.DRIVER_DOOR_OPEN;
	    }
	    if (value == 0x2) {
	        return DriverDoorStatus_C1A.DRIVER_DOOR_CLOSED;
	    }
	    if (value == 0x3) {
	        return DriverDoorStatus_C1A.NOT_USED;
	    }
	    // Raw codes outside 0..3, negatives included, throw with this ID, INVALID_VALUE and the
	    // raw value.
	    throw new ParameterStatusException("Invalid value for DriverDoorStatus_C1A parameter", ID, VehicleParameterStatus2.INVALID_VALUE,
	            false, false, 0x00, value);
	}
	
	/**
	 * @return the DriverDoorStatus_C1A value
	 */
	public DriverDoorStatus_C1A getDriverDoorStatus_C1AValue()
	{
		return driverDoorStatusC1A;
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
		if ((obj instanceof DriverDoorStatus_C1AParameter) == false)
		{
			return false;
		}
		// & evaluates every comparison. The version check is by reference and holds because both
		// sides return the static MINAPI. Equality includes the timestamp.
		DriverDoorStatus_C1AParameter other = (DriverDoorStatus_C1AParameter) obj;
		//basic checks
		return other.timestamp == this.timestamp &
			other.parameterId() == this.parameterId() &		
			//specific checks here:
			other.driverDoorStatusC1A == this.driverDoorStatusC1A & 

			other.minApiVersion() == this.minApiVersion() & 
			other.c1aCompatibility() == this.c1aCompatibility();
	}

	@Override
	public int hashCode()
	{
		// Hashes the same fields that equals compares, so equal instances always hash alike.
		int prime = 31;
		int result = 17;
		result = 37 * result + parameterId();		
		result = 37 * result + Long.valueOf(timestamp).hashCode();
		//specific checks here:
		result = prime * result + driverDoorStatusC1A.ordinal();
		result = prime * result + minApiVersion().hashCode();
		result = prime * result + (c1aCompatibility() ? 1 : 0);
		return result;
	}

	@Override
	public final boolean isVehicleParameterValueEqual(final VehicleParameter vehicleParameter)
	{
		// Compares only the decoded value. A DriverDoorStatusParameter describing the same door is
		// never value-equal here, because the class check rejects it.
		if (vehicleParameter instanceof DriverDoorStatus_C1AParameter == false)
		{
			return false;
		}
		final DriverDoorStatus_C1AParameter other = (DriverDoorStatus_C1AParameter) vehicleParameter;
		return other.driverDoorStatusC1A == this.driverDoorStatusC1A;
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
		builder.append("DriverDoorStatus_C1A");
		builder.append(" (ID: 0x");
		// Unpadded hex; 0x85 prints as "0x85".
		builder.append(Integer.toHexString(ID));
		builder.append(", value: ");
		builder.append(driverDoorStatusC1A);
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
