/*
 * Turns one raw vehicle reading into an auxiliary consumption sample in kW. The value is decoded
 * one to one and checked against 0 to 30; anything outside that range throws a
 * ParameterStatusException carrying the ID and the raw value. The constructor and createInstance
 * both build the sample, and neither field changes afterwards. equals and hashCode cover the
 * timestamp, ID, value, version and flag, but isVehicleParameterValueEqual looks only at the
 * decoded value.
 */
package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;

public final class InstantaneousAuxConsumptionParameter implements VehicleParameter {
	public static final int ID = 10;
	public static final Version MINAPI = new Version("1.0.0.0");
	public static final String UNIT = "kW";
	public static final boolean C1A_COMPATIBILITY = false;
	
	private long timestamp = 0;
	private int value;

	public InstantaneousAuxConsumptionParameter(final long rawValue, final long timestamp) {
		
		this.timestamp = timestamp;

		final int decodedValue = decodeValue(rawValue);

		// The check runs on the decoded value, not the raw one. Raw 12 decodes to 12 and is kept,
		// while raw 31 decodes to 31 and throws, as does any negative raw value.
		if (( decodedValue < 0) || ( decodedValue > 30)) {

			throw new ParameterStatusException(
					"Invalid value for InstantaneousAuxConsumption parameter. Value must be in range [0..30], but was " + decodedValue + "!",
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
	 * Only calls the constructor, so it throws the same exception for out-of-range input.
	 */
	public static InstantaneousAuxConsumptionParameter createInstance(final long rawValue, final long timestamp) {
		
		return new InstantaneousAuxConsumptionParameter(rawValue, timestamp);
	}

	/**
	 * A scale of 1.0 and an offset of 0.0 leave the number unchanged, so decoding is just the cast
	 * to int. A raw value beyond the int range saturates at Integer.MAX_VALUE or MIN_VALUE and
	 * then fails the range check.
	 */
	private static int decodeValue(final long rawValue) {
		
		final int decodedValue = (int)(((double)rawValue * 1.0) + 0.0);
		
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
	 * Ignores timestamps, so two samples read at different times with the same kW value count as
	 * equal. Null or any other parameter type gives false.
	 */
	@Override
	public final boolean isVehicleParameterValueEqual(final VehicleParameter otherParameter) {

		if (!(otherParameter instanceof InstantaneousAuxConsumptionParameter)) {
			
			return false;
		}

		return ((InstantaneousAuxConsumptionParameter)otherParameter).value == value;
	}
	
	@Override
	public boolean equals(final Object obj) {
		
		if (this == obj) {
			return true;
		} else if (obj == null) {
			return false;
		}
		
		if (!(obj instanceof InstantaneousAuxConsumptionParameter)) {
			return false;
		}
		
		final InstantaneousAuxConsumptionParameter other = (InstantaneousAuxConsumptionParameter)obj;
		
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
		
		// ID 10 prints as 0xa.
		return "InstantaneousAuxConsumption (ID: 0x" + Integer.toHexString(ID) + ", value: " + this.value + ", timestamp: " + this.timestamp + ", MINAPI: " + MINAPI.toString() + ", C1A_COMPATIBILITY: " + String.valueOf(C1A_COMPATIBILITY) + ")";
	}

	public int getInstantaneousAuxConsumptionValue() {
		
		return value;
	}
}
