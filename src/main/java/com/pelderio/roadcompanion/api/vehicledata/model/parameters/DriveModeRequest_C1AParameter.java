package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec.VehicleParameterStatus2;
import com.pelderio.roadcompanion.api.session.model.Version;

/**
 * Parameter ID: 0x84
 * 
 * Parameter Label: DriveModeRequest_C1A
 * 
 * Physically Bounded Values: [0 = DriveModeRequest_C1A.NORMAL_MODE_REQUESTED] 
 * [1 = DriveModeRequest_C1A.ECO_MODE_REQUESTED] 
 * [2 = DriveModeRequest_C1A.SPORT_MODE_REQUESTED] 
 * [3 = DriveModeRequest_C1A.RACE_MODE_REQUESTED] 
 * [4 = DriveModeRequest_C1A.NOT_USED] 
 * [5 = DriveModeRequest_C1A.NOT_USED] 
 * [6 = DriveModeRequest_C1A.NOT_USED] 
 * [7 = DriveModeRequest_C1A.UNAVAILABLE] 
 */
public final class DriveModeRequest_C1AParameter implements VehicleParameter
{
	/**
	 * Whether this parameter is C1A compatible.
	 */
	public static final boolean C1A_COMPATIBILITY = true;

	/*
	 * DriveModeRequest parameter id
	 */
	public static final int ID = 132;

	/**
	 * Minimum API version for this parameter.
	 */
	public static final Version MINAPI = new Version("2.1.2.0");

	/**
	 * Represents the possible values for this parameter
	 */
	public enum DriveModeRequest_C1A
	{		
	/**
	 * Declaration order sets ordinal(), which hashCode mixes in. Ordinals are not the raw codes:
	 * UNAVAILABLE has ordinal 5 but raw code 7, so values()[raw] cannot stand in for the decoder.
	 */
	NORMAL_MODE_REQUESTED,
		ECO_MODE_REQUESTED,
		SPORT_MODE_REQUESTED,
		RACE_MODE_REQUESTED,
		NOT_USED,
		UNAVAILABLE
	}

	/*
	 * holds the parameter value
	 */
	private DriveModeRequest_C1A driveModeRequest;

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
	public static DriveModeRequest_C1AParameter createInstance(long rawValue, long timestamp)
	{
		return new DriveModeRequest_C1AParameter(rawValue, timestamp);
	}

	/**
	 * @param rawValue The raw parameter value to be constructed from.
	 * @param ts the time stamp of the value
	 */
	public DriveModeRequest_C1AParameter(final long rawValue, final long ts)
	{
		this.timestamp = ts;
		
			// The decoder either returns a constant or throws, so this field is never null and
			// hashCode can call ordinal() on it without a check.
			driveModeRequest = decodeDriveModeRequest(rawValue);
		
	}

	/**
	 * Decodes the value for parameter DriveModeRequest_C1A
	 * @param value the raw value of the parameter
	 * @return the corresponding property of the enum DriveModeRequest_C1A
	 */
	private static DriveModeRequest_C1A decodeDriveModeRequest(final long value) {
	    if (value == 0x0) {
	        return DriveModeRequest_C1A.NORMAL_MODE_REQUESTED;
	    }
	    if (value == 0x1) {
	        return DriveModeRequest_C1A.ECO_MODE_REQUESTED;
	    }
	    if (value == 0x2) {
	        return DriveModeRequest_C1A.SPORT_MODE_REQUESTED;
	    }
	    if (value == 0x3) {
	        return DriveModeRequest_C1A.RACE_MODE_REQUESTED;
	    }
	    // Raw codes 4, 5 and 6 all decode to NOT_USED, so the raw code cannot be recovered from
	    // the decoded value.
	    if (value == 0x4) {
	        return DriveModeRequest_C1A.NOT_USED;
	    }
	    if (value == 0x5) {
	        return DriveModeRequest_C1A.NOT_USED;
	    }
	    if (value == 0x6) {
	        return DriveModeRequest_C1A.NOT_USED;
	    }
	    if (value == 0x7) {
	        return DriveModeRequest_C1A.UNAVAILABLE;
	    }
	    // Any other long, including negatives and anything above 7, is rejected. The exception
	    // carries this ID, INVALID_VALUE and the raw value.
	    throw new ParameterStatusException("Invalid value for DriveModeRequest_C1A parameter", ID, VehicleParameterStatus2.INVALID_VALUE,
	            false, false, 0x00, value);
	}
	
	/**
	 * @return the DriveModeRequest_C1A value
	 */
	public DriveModeRequest_C1A getDriveModeRequest_C1AValue()
	{
		return driveModeRequest;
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
		if ((obj instanceof DriveModeRequest_C1AParameter) == false)
		{
			return false;
		}
		// Every comparison runs because & does not short-circuit. Versions are compared by
		// reference, which holds because minApiVersion() always returns the one static MINAPI. The
		// timestamp takes part, so the same mode read at two times is not equal.
		DriveModeRequest_C1AParameter other = (DriveModeRequest_C1AParameter) obj;
		//basic checks
		return other.timestamp == this.timestamp &
			other.parameterId() == this.parameterId() &		
			//specific checks here:
			other.driveModeRequest == this.driveModeRequest & 

			other.minApiVersion() == this.minApiVersion() & 
			other.c1aCompatibility() == this.c1aCompatibility();
	}

	@Override
	public int hashCode()
	{
		// Hashes every field that equals compares, so equal instances always get equal hashes.
		int prime = 31;
		int result = 17;
		result = 37 * result + parameterId();		
		// Long.hashCode folds the upper and lower 32 bits together, so timestamps that differ only
		// in the high word still change the hash.
		result = 37 * result + Long.valueOf(timestamp).hashCode();
		//specific checks here:
		result = prime * result + driveModeRequest.ordinal();
		result = prime * result + minApiVersion().hashCode();
		result = prime * result + (c1aCompatibility() ? 1 : 0);
		return result;
	}

	@Override
	public final boolean isVehicleParameterValueEqual(final VehicleParameter vehicleParameter)
	{
		// Compares only the decoded mode and ignores the timestamp. Null or any other parameter
		// class gives false, because instanceof is false for them.
		if (vehicleParameter instanceof DriveModeRequest_C1AParameter == false)
		{
			return false;
		}
		final DriveModeRequest_C1AParameter other = (DriveModeRequest_C1AParameter) vehicleParameter;
		return other.driveModeRequest == this.driveModeRequest;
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
		builder.append("DriveModeRequest_C1A");
		builder.append(" (ID: 0x");
		// The ID is printed in lowercase hex without padding, so 132 appears as "0x84".
		builder.append(Integer.toHexString(ID));
		builder.append(", value: ");
		builder.append(driveModeRequest);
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
