/*
 * Turns one raw vehicle reading into a remaining distance to maintenance in km. Each raw step
 * counts as 250 km, and the decoded result must lie between 0 and 63250 or a
 * ParameterStatusException with the ID and raw value is thrown. The constructor and createInstance
 * both build the sample, and neither field changes afterwards. equals and hashCode use all of
 * timestamp, ID, value, version and flag, while isVehicleParameterValueEqual compares only the
 * decoded distance.
 */
package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;

public final class KmTillNextMaintenanceParameter implements VehicleParameter {
	public static final int ID = 33;
	public static final Version MINAPI = new Version("1.0.0.0");
	public static final String UNIT = "km";
	public static final boolean C1A_COMPATIBILITY = true;
	
	private long timestamp = 0;
	private int value;

	public KmTillNextMaintenanceParameter(final long rawValue, final long timestamp) {
		
		this.timestamp = timestamp;

		final int decodedValue = decodeValue(rawValue);

		// Raw 253 × 250 = 63250 is the highest accepted value. Raw 254 gives 63500 and throws, and
		// any negative raw value throws as well.
		if (( decodedValue < 0) || ( decodedValue > 63250)) {

			throw new ParameterStatusException(
					"Invalid value for KmTillNextMaintenance parameter. Value must be in range [0..63250], but was " + decodedValue + "!",
					ID,
					VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE,
					false,
					false,
					0,
					rawValue);
		}

		this.value = decodedValue;
	}
	
	public static KmTillNextMaintenanceParameter createInstance(final long rawValue, final long timestamp) {
		
		return new KmTillNextMaintenanceParameter(rawValue, timestamp);
	}

	/**
	 * Resolution is 250 km per raw step, so raw 4 reads as 1000 km. Distances between steps cannot
	 * be expressed.
	 */
	private static int decodeValue(final long rawValue) {
		
		final int decodedValue = (int)(((double)rawValue * 250.0) + 0.0);
		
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
	 * Two readings with the same distance match even when taken at different times. Null or
	 * another type gives false.
	 */
	@Override
	public final boolean isVehicleParameterValueEqual(final VehicleParameter otherParameter) {

		if (!(otherParameter instanceof KmTillNextMaintenanceParameter)) {
			
			return false;
		}

		return ((KmTillNextMaintenanceParameter)otherParameter).value == value;
	}
	
	@Override
	public boolean equals(final Object obj) {
		
		if (this == obj) {
			return true;
		} else if (obj == null) {
			return false;
		}
		
		if (!(obj instanceof KmTillNextMaintenanceParameter)) {
			return false;
		}
		
		final KmTillNextMaintenanceParameter other = (KmTillNextMaintenanceParameter)obj;
		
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
		
		// ID 33 prints as 0x21.
		return "KmTillNextMaintenance (ID: 0x" + Integer.toHexString(ID) + ", value: " + this.value + ", timestamp: " + this.timestamp + ", MINAPI: " + MINAPI.toString() + ", C1A_COMPATIBILITY: " + String.valueOf(C1A_COMPATIBILITY) + ")";
	}

	public int getKmTillNextMaintenanceValue() {
		
		return value;
	}
}
