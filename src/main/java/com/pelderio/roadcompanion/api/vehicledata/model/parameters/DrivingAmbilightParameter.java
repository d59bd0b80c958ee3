package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec.VehicleParameterStatus2;
import com.pelderio.roadcompanion.api.session.model.Version;

/**
 * Parameter ID: 0x07
 * 
 * Parameter Label: DrivingAmbilight
 * 
 * Valid values: [0..127], unit %.
 */
public final class DrivingAmbilightParameter implements VehicleParameter
{
	/**
	 * Whether this parameter is C1A compatible.
	 */
	public static final boolean C1A_COMPATIBILITY = true;

	/*
	 * DrivingAmbilight parameter id
	 */
	public static final int ID = 0x07;

	/**
	 * Unit of the parameter value.
	 */
	public static final String UNIT = "%";

	/**
	 * Minimum API version for this parameter.
	 */
	public static final Version MINAPI = new Version("1.0.0.0");

	/*
	 * holds the parameter value
	 */
	private int value;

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
	public static DrivingAmbilightParameter createInstance(long rawValue, long timestamp)
	{
		return new DrivingAmbilightParameter(rawValue, timestamp);
	}

	/**
	 * @param rawValue The raw parameter value to be constructed from.
	 * @param ts the time stamp of the value
	 */
	public DrivingAmbilightParameter(final long rawValue, final long ts)
	{
		this.timestamp = ts;
		
		// The conversion is the identity with factor 1.0 and offset 0.0, so raw 42 gives 42.
		final int scaled = convertToAmbilightValue(rawValue);
		// The range is checked after conversion, so negative raw values and anything above 127 are
		// rejected.
		if (scaled < 0 || scaled > 127)
		{
			// The message reports the converted value, while the exception carries the raw one.
			throw new ParameterStatusException("Invalid value for DrivingAmbilight parameter. " +
				"Value must be in range [0..127], but was " + scaled +
				"!", ID, VehicleParameterStatus2.INVALID_VALUE, false, false, 0x00, rawValue);
		}
		value = scaled;
	}

	/**
	 * Converts the raw input value to the intensity of the Ambilight 
	 * expressed in % (percentage).
	 * @param value the raw value of the parameter
	 * @return the intensity of the Ambilight in percentage
	 */
	private static int convertToAmbilightValue(final long value) {
	    // The value passes through double before the cast. Longs beyond the int range saturate to
	    // Integer.MAX_VALUE or MIN_VALUE, which the constructor's range check then rejects.
	    return (int) (1.0 * value + 0.0);
	}
	
	/**
	 * @return the DrivingAmbilight value
	 */
	public int getDrivingAmbilightValue()
	{
		return value;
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
		if ((obj instanceof DrivingAmbilightParameter) == false)
		{
			return false;
		}
		// & evaluates every comparison. The version check is by reference and holds because both
		// sides return the static MINAPI. Equality includes the timestamp.
		DrivingAmbilightParameter other = (DrivingAmbilightParameter) obj;
		//basic checks
		return other.timestamp == this.timestamp &
			other.parameterId() == this.parameterId() &		
			//specific checks here:
			other.value == this.value & 

			other.minApiVersion() == this.minApiVersion() & 
			other.c1aCompatibility() == this.c1aCompatibility();
	}

	@Override
	public int hashCode()
	{
		// Hashes every field that equals compares. The value, always in 0..127, is added directly.
		int prime = 31;
		int result = 17;
		result = 37 * result + parameterId();		
		result = 37 * result + Long.valueOf(timestamp).hashCode();
		//specific checks here:
		result = prime * result + value;
		result = prime * result + minApiVersion().hashCode();
		result = prime * result + (c1aCompatibility() ? 1 : 0);
		return result;
	}

	@Override
	public final boolean isVehicleParameterValueEqual(final VehicleParameter vehicleParameter)
	{
		// Compares only the intensity and ignores the timestamp. Null or another parameter class
		// gives false.
		if (vehicleParameter instanceof DrivingAmbilightParameter == false)
		{
			return false;
		}
		final DrivingAmbilightParameter other = (DrivingAmbilightParameter) vehicleParameter;
		return other.value == this.value;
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
		builder.append("DrivingAmbilight");
		builder.append(" (ID: 0x");
		// Hex output is unpadded, so ID 0x07 prints as "0x7".
		builder.append(Integer.toHexString(ID));
		builder.append(", value: ");
		builder.append(value);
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
