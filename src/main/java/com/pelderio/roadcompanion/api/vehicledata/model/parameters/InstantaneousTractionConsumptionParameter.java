/*
 * Turns one raw vehicle reading into a traction consumption sample in kW that can be negative.
 * Decoding subtracts 80 from the raw count, and the result must lie between -80 and 80 or a
 * ParameterStatusException with the ID and raw value is thrown. The constructor and createInstance
 * both build the sample, and neither field changes afterwards. equals and hashCode cover the
 * timestamp, ID, value, version and flag, whereas isVehicleParameterValueEqual compares only the
 * decoded kW.
 */
package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;

public final class InstantaneousTractionConsumptionParameter implements VehicleParameter {
	public static final int ID = 75;
	public static final Version MINAPI = new Version("1.0.0.0");
	public static final String UNIT = "kW";
	public static final boolean C1A_COMPATIBILITY = false;
	
	private long timestamp = 0;
	private int value;

	public InstantaneousTractionConsumptionParameter(final long rawValue, final long timestamp) {
		
		this.timestamp = timestamp;

		final int decodedValue = decodeValue(rawValue);

		// Raw 0 maps to -80 and raw 160 maps to 80, so only raw 0 to 160 pass. Raw 161 decodes to
		// 81 and throws.
		if (( decodedValue < -80) || ( decodedValue > 80)) {

			throw new ParameterStatusException(
					"Invalid value for InstantaneousTractionConsumption parameter. Value must be in range [-80..80], but was " + decodedValue + "!",
					ID,
					VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE,
					false,
					false,
					0,
					rawValue);
		}

		this.value = decodedValue;
	}
	
	/**
	 * Only calls the constructor, so invalid raw input throws here too.
	 */
	public static InstantaneousTractionConsumptionParameter createInstance(final long rawValue, final long timestamp) {
		
		return new InstantaneousTractionConsumptionParameter(rawValue, timestamp);
	}

	/**
	 * The -80 offset lets an unsigned raw count express negative kW. For example, raw 100 gives 20
	 * and raw 30 gives -50.
	 */
	private static int decodeValue(final long rawValue) {
		
		final int decodedValue = (int)(((double)rawValue * 1.0) + -80.0);
		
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
	 * Compares only the decoded kW, never the timestamp. Null or another parameter type yields
	 * false.
	 */
	@Override
	public final boolean isVehicleParameterValueEqual(final VehicleParameter otherParameter) {

		if (!(otherParameter instanceof InstantaneousTractionConsumptionParameter)) {
			
			return false;
		}

		return ((InstantaneousTractionConsumptionParameter)otherParameter).value == value;
	}
	
	@Override
	public boolean equals(final Object obj) {
		
		if (this == obj) {
			return true;
		} else if (obj == null) {
			return false;
		}
		
		if (!(obj instanceof InstantaneousTractionConsumptionParameter)) {
			return false;
		}
		
		final InstantaneousTractionConsumptionParameter other = (InstantaneousTractionConsumptionParameter)obj;
		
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
		
		// ID 75 prints as 0x4b.
		return "InstantaneousTractionConsumption (ID: 0x" + Integer.toHexString(ID) + ", value: " + this.value + ", timestamp: " + this.timestamp + ", MINAPI: " + MINAPI.toString() + ", C1A_COMPATIBILITY: " + String.valueOf(C1A_COMPATIBILITY) + ")";
	}

	public int getInstantaneousTractionConsumptionValue() {
		
		return value;
	}
}
