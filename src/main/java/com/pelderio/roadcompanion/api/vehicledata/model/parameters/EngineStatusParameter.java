package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;
import com.pelderio.roadcompanion.api.session.model.Version;

/**
 * This parameter represents a Dynamic enumeration.
 * See {@link EngineStatusParameter.EngineStatus} for all possible enum values.
 */
public final class EngineStatusParameter implements VehicleParameter {

	/**
	 * <p>
	 * Parameter ID: 29
	 * <p>
	 * 
	 */
	public static final int ID = 29;

	/**
	 * <p>
	 * MINAPI: 1.0.0.0
	 * <p>
	 * 
	 */
	public static final Version MINAPI = new Version("1.0.0.0");

	public static final boolean C1A_COMPATIBILITY = true;

	private long timestamp = 0L;

	/**
	 * Here the ordinal happens to equal the raw code 0 to 3, but parsing maps each value
	 * explicitly. hashCode uses the ordinal, so reordering constants changes hash values.
	 */
	public static enum EngineStatus {

		/**
		 * This enum represents the following value in the C1A:
		 * <p>0
		 * <p>Engine stopped
		 */
		ENGINE_STOPPED,

		/**
		 * This enum represents the following value in the C1A:
		 * <p>1
		 * <p>Engine stalled
		 */
		ENGINE_STALLED,

		/**
		 * This enum represents the following value in the C1A:
		 * <p>2
		 * <p>Engine running independent
		 */
		ENGINE_RUNNING_INDEPENDENT,

		/**
		 * This enum represents the following value in the C1A:
		 * <p>3
		 * <p>Engine running being driven
		 */
		ENGINE_RUNNING_DRIVEN

	}


	/**
	 * Never null once constructed, because parsing either returns a constant or throws.
	 */
	private EngineStatusParameter.EngineStatus engineStatus;

	/**
	 * Creates a new EngineStatusParameter for the given raw value.
	 *
	 * @param rawValue the raw value of the parameter / dynamic enum
	 */
	public EngineStatusParameter(long rawValue, long timestamp) {
		this.timestamp = timestamp;
		// Raw values outside 0 to 3, negatives included, throw ParameterStatusException with
		// INVALID_VALUE, so no instance is built.
		engineStatus = parseEngineStatus(rawValue);
	}

	/**
	 * Parses the given rawValue to the corresponding EnumObject
	 *
	 * @param rawValue the raw value of the dynamic enum
	 */
	private static EngineStatus parseEngineStatus(long rawValue) {
		if (rawValue == 0) {
			return EngineStatusParameter.EngineStatus.ENGINE_STOPPED;
		} else if (rawValue == 1) {
			return EngineStatusParameter.EngineStatus.ENGINE_STALLED;
		} else if (rawValue == 2) {
			return EngineStatusParameter.EngineStatus.ENGINE_RUNNING_INDEPENDENT;
		} else if (rawValue == 3) {
			return EngineStatusParameter.EngineStatus.ENGINE_RUNNING_DRIVEN;
		} else {
			// The rejected raw value and the parameter ID travel in the exception.
			throw new ParameterStatusException("Invalid value for EngineStatus parameter", ID, VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE, false, false, 0, rawValue);
		}
	}

	/**
	 * Creates a new instance of {@link EngineStatusParameter} with the given parameters
	 *
	 * @param rawValue the raw value of the parameter
	 * @return the created instance
	 */
	public static EngineStatusParameter createInstance(long rawValue, long timestamp) {
		return new EngineStatusParameter(rawValue, timestamp);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final int parameterId() {
		return ID;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final long timestamp() {
		return timestamp;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final Version minApiVersion() {
		return MINAPI;
	}

	/**
	 * @return {@link #C1A_COMPATIBILITY}
	 */
	public final boolean c1aCompatibility() {
		return C1A_COMPATIBILITY;
	}

	public EngineStatusParameter.EngineStatus getEngineStatusValue() {
		return this.engineStatus;
	}

	/**
	 * Overrides equals().
	 */
	@Override
	public boolean equals(Object o) {
		// Compare pointer directly
		if (this == o) {
			return true;
		}

		// Compare null object
		if (o == null) {
			return false;
		}

		// Compare class
		if (!(o instanceof EngineStatusParameter)) {
			return false;
		}

		EngineStatusParameter other = (EngineStatusParameter)o;

		// Includes the timestamp, so the same status read at different times is not equal;
		// isVehicleParameterValueEqual compares the status alone. minApiVersion is compared by
		// reference, which holds because both sides return the same static MINAPI.
		return (
				(other.timestamp == this.timestamp) &
						(other.parameterId() == this.parameterId()) &
						(other.engineStatus == this.engineStatus) &
						(other.minApiVersion() == this.minApiVersion()) &
						(other.c1aCompatibility() == this.c1aCompatibility())
		);
	}

	/**
	 * Overrides hashCode().
	 */
	@Override
	public int hashCode() {
		int result = 17;

		// Uses the same fields as equals, keeping hashCode consistent with it.
		result = 37 * result + this.parameterId();
		result = 37 * result + ((Long)this.timestamp).hashCode();
		result = 31 * result + this.engineStatus.ordinal();
		result = 31 * result + this.minApiVersion().hashCode();
		result = 31 * result + (this.c1aCompatibility()? 1 : 0);

		return result;
	}

	/**
	 * Checks if this object is equal (not identical) to the given other object.
	 */
	@Override
	public final boolean isVehicleParameterValueEqual(final VehicleParameter other) {
		// Compare class
		if (!(other instanceof EngineStatusParameter)) {
			return false;
		}

		EngineStatusParameter otherParam = (EngineStatusParameter)other;

		// Ignores the timestamp. Null or another parameter type fails the instanceof check and
		// gives false.
		return (
				(otherParam.engineStatus == this.engineStatus)
		);
	}

	@Override
	public String toString() {
		// The ID prints in hex, so 29 appears as 0x1d.
		return "EngineStatus (ID: 0x" + Integer.toHexString(ID) + ", value: " + engineStatus + ", timestamp: " + timestamp + ", MINAPI: " + MINAPI.toString() + ", C1A_COMPATIBILITY: " + C1A_COMPATIBILITY + ")";
	}

} // end of EngineStatusParameter class
