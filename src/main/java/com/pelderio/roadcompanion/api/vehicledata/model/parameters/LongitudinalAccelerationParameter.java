/*
 * Turns one raw vehicle reading into a longitudinal acceleration in m/s2, held as a double.
 * Decoding shifts the raw count by 200 and divides by 20, and the result must lie between -10.0
 * and 2.7 or a ParameterStatusException with the ID and raw value is thrown. The constructor and
 * createInstance both build the sample, and neither field changes afterwards. equals and hashCode
 * cover the timestamp, ID, value, version and flag, whereas isVehicleParameterValueEqual compares
 * only the decoded acceleration.
 */
package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;

public final class LongitudinalAccelerationParameter implements VehicleParameter {
	public static final int ID = 51;
	public static final Version MINAPI = new Version("1.0.0.0");
	public static final String UNIT = "m/s2";
	public static final boolean C1A_COMPATIBILITY = false;
	
	private long timestamp = 0;
	private double value;

	public LongitudinalAccelerationParameter(final long rawValue, final long timestamp) {
		
		this.timestamp = timestamp;

		final double decodedValue = decodeValue(rawValue);

		// Raw 0 decodes to -10.0, the lower bound, and raw 254 decodes to 2.7, the upper bound.
		// Raw 255 gives 2.75 and throws, as does any negative raw value.
		if (( decodedValue < -10.0) || ( decodedValue > 2.7)) {

			throw new ParameterStatusException(
					"Invalid value for LongitudinalAcceleration parameter. Value must be in range [-10.0..2.7], but was " + decodedValue + "!",
					ID,
					VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE,
					false,
					false,
					0,
					rawValue);
		}

		this.value = decodedValue;
	}
	
	public static LongitudinalAccelerationParameter createInstance(final long rawValue, final long timestamp) {
		
		return new LongitudinalAccelerationParameter(rawValue, timestamp);
	}

	/**
	 * The subtraction happens on the long before the double division, giving 0.05 m/s2 per step
	 * with raw 200 as zero. For example, raw 220 gives 1.0 and raw 180 gives -1.0.
	 */
	private static double decodeValue(final long rawValue) {
		
		final double decodedValue = (double)(rawValue - 200) / 20.0;
		
		return decodedValue;
	}

	@Override
	public final int parameterId() {
		
		return ID;
	}

	@Override
	public final Version minApiVersion() {
		
		return MINAPI;
	}

	public final boolean c1aCompatibility() {
		
		return C1A_COMPATIBILITY;
	}

	@Override
	public final long timestamp() {
		
		return timestamp;
	}

	@Override
	public final boolean isVehicleParameterValueEqual(final VehicleParameter otherParameter) {

		if (!(otherParameter instanceof LongitudinalAccelerationParameter)) {
			
			return false;
		}

		// Uses an exact double comparison, so values decoded from the same raw number match. The
		// timestamp plays no part.
		return ((LongitudinalAccelerationParameter)otherParameter).value == value;
	}
	
	@Override
	public boolean equals(final Object obj) {
		
		if (this == obj) {
			return true;
		} else if (obj == null) {
			return false;
		}
		
		if (!(obj instanceof LongitudinalAccelerationParameter)) {
			return false;
		}
		
		final LongitudinalAccelerationParameter other = (LongitudinalAccelerationParameter)obj;
		
		return (other.timestamp == this.timestamp) & (other.parameterId() == this.parameterId()) & (other.value == this.value) & (other.minApiVersion() == this.minApiVersion()) & (other.c1aCompatibility() == this.c1aCompatibility());
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;

		int result = 17;
		result = 37 * result + this.parameterId();
		result = 37 * result + Long.valueOf(this.timestamp).hashCode();
		// the double value is added before truncating back to int
		result = (int)((double)(prime * result) + this.value);
		result = prime * result + this.minApiVersion().hashCode();
		result = prime * result + (this.c1aCompatibility() ? 1 : 0);
		
		return result;
	}

	@Override
	public String toString() {
		
		// ID 51 prints as 0x33, and the value prints in Java's default double form.
		return "LongitudinalAcceleration (ID: 0x" + Integer.toHexString(ID) + ", value: " + this.value + ", timestamp: " + this.timestamp + ", MINAPI: " + MINAPI.toString() + ", C1A_COMPATIBILITY: " + String.valueOf(C1A_COMPATIBILITY) + ")";
	}

	public double getLongitudinalAccelerationValue() {
		
		return value;
	}
}
