/*
 * Turns one raw vehicle reading into a fuel consumption sample in mm3. Each raw step counts as 80
 * units, and the decoded result must lie between 0 and 20400 or a ParameterStatusException with
 * the ID and raw value is thrown. The constructor and createInstance both build the sample, and
 * neither field changes afterwards. equals and hashCode use the timestamp, ID, value, version and
 * flag together, while isVehicleParameterValueEqual compares only the decoded amount.
 */
package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;

public final class InstantaneousFuelConsumptionParameter implements VehicleParameter {
	public static final int ID = 55;
	public static final Version MINAPI = new Version("1.0.0.0");
	public static final String UNIT = "mm3";
	public static final boolean C1A_COMPATIBILITY = true;
	
	private long timestamp = 0;
	private int value;

	public InstantaneousFuelConsumptionParameter(final long rawValue, final long timestamp) {
		
		this.timestamp = timestamp;

		final int decodedValue = decodeValue(rawValue);

		// With a factor of 80, this bound admits raw values 0 to 255. Raw 255 gives 20400 and
		// passes; raw 256 gives 20480 and throws.
		if (( decodedValue < 0) || ( decodedValue > 20400)) {

			throw new ParameterStatusException(
					"Invalid value for InstantaneousFuelConsumption parameter. Value must be in range [0..20400], but was " + decodedValue + "!",
					ID,
					VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE,
					false,
					false,
					0,
					rawValue);
		}

		this.value = decodedValue;
	}
	
	public static InstantaneousFuelConsumptionParameter createInstance(final long rawValue, final long timestamp) {
		
		return new InstantaneousFuelConsumptionParameter(rawValue, timestamp);
	}

	/**
	 * The product is truncated toward zero by the cast, but with whole raw values it is already
	 * whole; raw 3 gives 240.
	 */
	private static int decodeValue(final long rawValue) {
		
		final int decodedValue = (int)(((double)rawValue * 80.0) + 0.0);
		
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
	 * Timestamps play no part here, so equal consumption read at different times matches. Null or
	 * another parameter type gives false.
	 */
	@Override
	public final boolean isVehicleParameterValueEqual(final VehicleParameter otherParameter) {

		if (!(otherParameter instanceof InstantaneousFuelConsumptionParameter)) {
			
			return false;
		}

		return ((InstantaneousFuelConsumptionParameter)otherParameter).value == value;
	}
	
	@Override
	public boolean equals(final Object obj) {
		
		if (this == obj) {
			return true;
		} else if (obj == null) {
			return false;
		}
		
		if (!(obj instanceof InstantaneousFuelConsumptionParameter)) {
			return false;
		}
		
		final InstantaneousFuelConsumptionParameter other = (InstantaneousFuelConsumptionParameter)obj;
		
		// The non-short-circuit & evaluates every comparison. minApiVersion is compared by
		// reference, which holds because both sides return the same static MINAPI.
		return (other.timestamp == this.timestamp) & (other.parameterId() == this.parameterId()) & (other.value == this.value) & (other.minApiVersion() == this.minApiVersion()) & (other.c1aCompatibility() == this.c1aCompatibility());
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;

		int result = 17;
		result = 37 * result + this.parameterId();
		result = 37 * result + Long.valueOf(this.timestamp).hashCode();
		result = prime * result + this.value;
		result = prime * result + this.minApiVersion().hashCode();
		result = prime * result + (this.c1aCompatibility() ? 1 : 0);
		
		return result;
	}

	@Override
	public String toString() {
		
		// ID 55 prints as 0x37.
		return "InstantaneousFuelConsumption (ID: 0x" + Integer.toHexString(ID) + ", value: " + this.value + ", timestamp: " + this.timestamp + ", MINAPI: " + MINAPI.toString() + ", C1A_COMPATIBILITY: " + String.valueOf(C1A_COMPATIBILITY) + ")";
	}

	public int getInstantaneousFuelConsumptionValue() {
		
		return value;
	}
}
