/*
 * Turns one raw vehicle reading into a longitudinal acceleration in G for the C1A variant, which
 * needs API version 2.1.2.0. Each raw step adds 0.001 G from a base of -2.0, and the result must
 * lie between -2.0 and 2.0 or a ParameterStatusException with the ID and raw value is thrown. The
 * constructor and createInstance both build the sample, and neither field changes afterwards.
 * equals and hashCode cover the timestamp, ID, value, version and flag, while
 * isVehicleParameterValueEqual compares only the acceleration.
 */
package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;

public final class LongitudinalAcceleration_C1AParameter implements VehicleParameter {
	public static final int ID = 141;
	public static final Version MINAPI = new Version("2.1.2.0");
	public static final String UNIT = "G";
	public static final boolean C1A_COMPATIBILITY = true;
	
	private long timestamp = 0;
	private double value;

	public LongitudinalAcceleration_C1AParameter(final long rawValue, final long timestamp) {
		
		this.timestamp = timestamp;

		final double decodedValue = decodeValue(rawValue);

		// Raw 0 decodes to exactly -2.0 and is accepted. Raw 5000 gives roughly 3.0 G and throws,
		// and any negative raw value falls below -2.0 and throws too.
		if (( decodedValue < -2.0) || ( decodedValue > 2.0)) {

			throw new ParameterStatusException(
					"Invalid value for LongitudinalAcceleration_C1A parameter. Value must be in range [-2.0..2.0], but was " + decodedValue + "!",
					ID,
					VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE,
					false,
					false,
					0,
					rawValue);
		}

		this.value = decodedValue;
	}
	
	public static LongitudinalAcceleration_C1AParameter createInstance(final long rawValue, final long timestamp) {
		
		return new LongitudinalAcceleration_C1AParameter(rawValue, timestamp);
	}

	/**
	 * Raw 2500 gives about 0.5 G. Because 0.001 has no exact binary form, the results can differ
	 * from the decimal value by a tiny rounding amount.
	 */
	private static double decodeValue(final long rawValue) {
		
		final double decodedValue = (double)rawValue * 0.001 + -2.0;
		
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

	/**
	 * Compares the stored doubles exactly and ignores the timestamp. Null or another parameter
	 * type gives false.
	 */
	@Override
	public final boolean isVehicleParameterValueEqual(final VehicleParameter otherParameter) {

		if (!(otherParameter instanceof LongitudinalAcceleration_C1AParameter)) {
			
			return false;
		}

		return ((LongitudinalAcceleration_C1AParameter)otherParameter).value == value;
	}
	
	@Override
	public boolean equals(final Object obj) {
		
		if (this == obj) {
			return true;
		} else if (obj == null) {
			return false;
		}
		
		if (!(obj instanceof LongitudinalAcceleration_C1AParameter)) {
			return false;
		}
		
		final LongitudinalAcceleration_C1AParameter other = (LongitudinalAcceleration_C1AParameter)obj;
		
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
		
		// ID 141 prints as 0x8d.
		return "LongitudinalAcceleration_C1A (ID: 0x" + Integer.toHexString(ID) + ", value: " + this.value + ", timestamp: " + this.timestamp + ", MINAPI: " + MINAPI.toString() + ", C1A_COMPATIBILITY: " + String.valueOf(C1A_COMPATIBILITY) + ")";
	}

	public double getLongitudinalAcceleration_C1AValue() {
		
		return value;
	}
}
