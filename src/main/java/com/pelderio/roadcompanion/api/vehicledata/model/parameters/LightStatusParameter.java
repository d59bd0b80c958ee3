/*
 * Turns one raw vehicle reading into a day or night light status. Only raw 0 and 1 are accepted;
 * any other value throws a ParameterStatusException with the ID and raw value. The constructor and
 * createInstance both build the sample, and neither field changes afterwards. equals and hashCode
 * cover the timestamp, ID, status, version and flag, while isVehicleParameterValueEqual compares
 * only the status.
 */
package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;

public final class LightStatusParameter implements VehicleParameter {
	public static final int ID = 50;
	public static final Version MINAPI = new Version("1.0.0.0");
	
	public static final boolean C1A_COMPATIBILITY = true;
	
	/**
	 * Declaration order matters: hashCode uses the ordinal, so reordering these constants changes
	 * hash values.
	 */
	public enum LightStatus {
		DAYTIME,
		NIGHTTIME
	}

	private long timestamp = 0;
	private LightStatus status;

	public LightStatusParameter(final long rawValue, final long timestamp) {
		
		this.timestamp = timestamp;
		// Unlike the numeric parameters, there is no separate range check. decodeStatus itself
		// throws before status is ever assigned.
		this.status = decodeStatus(rawValue);
	}
	
	public static LightStatusParameter createInstance(final long rawValue, final long timestamp) {
		
		return new LightStatusParameter(rawValue, timestamp);
	}

	/**
	 * Raw 0 gives DAYTIME and raw 1 gives NIGHTTIME. Raw 2, or any negative value, throws, and the
	 * message gives no range.
	 */
	private static LightStatus decodeStatus(final long rawValue) {
		
		if (rawValue == 0) {
			
			return LightStatus.DAYTIME;
		} else 
		if (rawValue == 1) {
				
			return LightStatus.NIGHTTIME;
		} else {
			throw new ParameterStatusException(
					"Invalid value for LightStatus parameter",
					ID,
					VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE,
					false,
					false,
					0,
					rawValue);
		}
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

		if (!(otherParameter instanceof LightStatusParameter)) {
			
			return false;
		}

		// Enum constants are singletons, so == is an exact comparison. The timestamp is ignored.
		return ((LightStatusParameter)otherParameter).status == status;
	}
	
	@Override
	public boolean equals(final Object obj) {
		
		if (this == obj) {
			return true;
		} else if (obj == null) {
			return false;
		}
		
		if (!(obj instanceof LightStatusParameter)) {
			return false;
		}
		
		final LightStatusParameter other = (LightStatusParameter)obj;
		
		return (other.timestamp == this.timestamp) & (other.parameterId() == this.parameterId()) & (other.status == this.status) & (other.minApiVersion() == this.minApiVersion()) & (other.c1aCompatibility() == this.c1aCompatibility());
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;

		int result = 17;
		result = 37 * result + this.parameterId();
		result = 37 * result + Long.valueOf(this.timestamp).hashCode();
		// The ordinal is 0 for DAYTIME and 1 for NIGHTTIME.
		result = prime * result + this.status.ordinal();
		result = prime * result + this.minApiVersion().hashCode();
		result = prime * result + (this.c1aCompatibility() ? 1 : 0);
		
		return result;
	}

	@Override
	public String toString() {
		
		// The status prints as its constant name, and ID 50 prints as 0x32.
		return "LightStatus (ID: 0x" + Integer.toHexString(ID) + ", value: " + this.status + ", timestamp: " + this.timestamp + ", MINAPI: " + MINAPI.toString() + ", C1A_COMPATIBILITY: " + String.valueOf(C1A_COMPATIBILITY) + ")";
	}

	public LightStatus getLightStatusValue() {
		
		return status;
	}
}
