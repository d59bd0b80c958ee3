package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec.VehicleParameterStatus2;
import com.pelderio.roadcompanion.api.session.model.Version;

/**
 * Parameter ID: 0x17
 * 
 * Parameter Label: DriverDoorStatus
 * 
 * Physically Bounded Values: [0 =
 * DriverDoorStatus.FRONT_LEFT_DOOR_NOT_OPEN] [1 =
 * DriverDoorStatus.FRONT_LEFT_DOOR_OPEN_VEHICLE_STOPPED] [2 =
 * DriverDoorStatus.FRONT_LEFT_DOOR_OPEN_VEHICLE_RUNNING] [3 =
 * DriverDoorStatus.UNUSED]
 */
public final class DriverDoorStatusParameter implements VehicleParameter
{
	/**
	 * Whether this parameter is C1A compatible.
	 */
	public static final boolean C1A_COMPATIBILITY = false;

	/*
	 * DriverDoorStatus parameter id
	 */
	public static final int ID = 0x17;

	/**
	 * Minimum API version for this parameter.
	 */
	public static final Version MINAPI = new Version("1.0.0.0");

	/**
	 * Represents the possible values for this parameter
	 */
	public enum DriverDoorStatus
	{		
	/**
	 * Ordinals match the raw codes 0..3, and hashCode depends on them, so reordering the constants
	 * changes every hash.
	 */
	FRONT_LEFT_DOOR_NOT_OPEN,
		FRONT_LEFT_DOOR_OPEN_VEHICLE_STOPPED,
		FRONT_LEFT_DOOR_OPEN_VEHICLE_RUNNING,
		UNUSED
	}

	/*
	 * holds the parameter value
	 */
	private DriverDoorStatus driverDoorStatus;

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
	public static DriverDoorStatusParameter createInstance(long rawValue, long timestamp)
	{
		return new DriverDoorStatusParameter(rawValue, timestamp);
	}

	/**
	 * @param rawValue The raw parameter value to be constructed from.
	 * @param ts the time stamp of the value
	 */
	public DriverDoorStatusParameter(final long rawValue, final long ts)
	{
		this.timestamp = ts;
		
			// The decoder returns or throws, so this field is never null after construction.
			driverDoorStatus = decodeDriverDoorStatus(rawValue);
		
	}

	/**
	 * Decodes the value for parameter DriverDoorStatus
	 * @param value the raw value of the parameter
	 * @return the corresponding property of the enum DriverDoorStatus
	 */
	private static DriverDoorStatus decodeDriverDoorStatus(final long value) {
	    if (value == 0x0) {
	        return DriverDoorStatus.FRONT_LEFT_DOOR_NOT_OPEN;
	    }
	    if (value == 0x1) {
	        return DriverDoorStatus.FRONT_LEFT_DOOR_OPEN_VEHICLE_STOPPED;
	    }
	    if (value == 0x2) {
	        return DriverDoorStatus.FRONT_LEFT_DOOR_OPEN_VEHICLE_RUNNING;
	    }
	    if (value == 0x3) {
	        return DriverDoorStatus.UNUSED;
	    }
	    // Raw codes outside 0..3, negatives included, throw with this ID, INVALID_VALUE and the
	    // raw value.
	    throw new ParameterStatusException("Invalid value for DriverDoorStatus parameter", ID, VehicleParameterStatus2.INVALID_VALUE,
	            false, false, 0x00, value);
	}
	
	/**
	 * @return the DriverDoorStatus value
	 */
	public DriverDoorStatus getDriverDoorStatusValue()
	{
		return driverDoorStatus;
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
		if ((obj instanceof DriverDoorStatusParameter) == false)
		{
			return false;
		}
		// & evaluates every comparison. The version check is by reference and holds because both
		// sides return the static MINAPI. Because the timestamp is part of equality, the same door
		// state read at two times is unequal.
		DriverDoorStatusParameter other = (DriverDoorStatusParameter) obj;
		//basic checks
		return other.timestamp == this.timestamp &
			other.parameterId() == this.parameterId() &		
			//specific checks here:
			other.driverDoorStatus == this.driverDoorStatus & 

			other.minApiVersion() == this.minApiVersion() & 
			other.c1aCompatibility() == this.c1aCompatibility();
	}

	@Override
	public int hashCode()
	{
		// Covers every field that equals compares. The 37 multipliers for the common part and the
		// 31 multipliers for the rest still give equal instances equal hashes.
		int prime = 31;
		int result = 17;
		result = 37 * result + parameterId();		
		result = 37 * result + Long.valueOf(timestamp).hashCode();
		//specific checks here:
		result = prime * result + driverDoorStatus.ordinal();
		result = prime * result + minApiVersion().hashCode();
		result = prime * result + (c1aCompatibility() ? 1 : 0);
		return result;
	}

	@Override
	public final boolean isVehicleParameterValueEqual(final VehicleParameter vehicleParameter)
	{
		// Only the decoded door state is compared, and the timestamp is ignored. Null or another
		// parameter class gives false.
		if (vehicleParameter instanceof DriverDoorStatusParameter == false)
		{
			return false;
		}
		final DriverDoorStatusParameter other = (DriverDoorStatusParameter) vehicleParameter;
		return other.driverDoorStatus == this.driverDoorStatus;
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
		builder.append("DriverDoorStatus");
		builder.append(" (ID: 0x");
		// Hex output is unpadded; 0x17 prints as "0x17".
		builder.append(Integer.toHexString(ID));
		builder.append(", value: ");
		builder.append(driverDoorStatus);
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
