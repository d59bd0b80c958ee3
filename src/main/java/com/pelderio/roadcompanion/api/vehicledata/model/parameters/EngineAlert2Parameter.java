package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;
import com.pelderio.roadcompanion.api.session.model.Version;

/**
 * This parameter represents a Dynamic enumeration.
 * See {@link EngineAlert2Parameter.EngineAlert2} for all possible enum values.
 */
public final class EngineAlert2Parameter implements VehicleParameter {

	/**
	 * <p>
	 * Parameter ID: 118
	 * <p>
	 * 
	 */
	public static final int ID = 118;

	/**
	 * <p>
	 * MINAPI: 2.0.0.0
	 * <p>
	 * 
	 */
	public static final Version MINAPI = new Version("2.0.0.0");

	public static final boolean C1A_COMPATIBILITY = true;

	private long timestamp = 0L;

	/**
	 * Constant order matters: hashCode mixes in the ordinal, so reordering changes hash values.
	 * Parsing maps raw values explicitly and does not use the ordinal.
	 */
	public static enum EngineAlert2 {

		/**
		 * This enum represents the following value in the C1A:
		 * <p>0
		 * <p>No engine warning Alert Level2 indication present
		 */
		NO_ENGINE_WARNING_ALERT_LEVEL2_PRESENT,

		/**
		 * This enum represents the following value in the C1A:
		 * <p>1
		 * <p>An engine warning Alert Level2 indication is present
		 */
		ENGINE_WARNING_ALERT_LEVEL2_PRESENT

	}


	/**
	 * Never null once constructed, because parsing either returns a constant or throws.
	 */
	private EngineAlert2Parameter.EngineAlert2 engineAlert2;

	/**
	 * Creates a new EngineAlert2Parameter for the given raw value.
	 *
	 * @param rawValue the raw value of the parameter / dynamic enum
	 */
	public EngineAlert2Parameter(long rawValue, long timestamp) {
		this.timestamp = timestamp;
		// Raw values other than 0 and 1, negatives included, throw ParameterStatusException with
		// INVALID_VALUE, so no instance is ever built for them.
		engineAlert2 = parseEngineAlert2(rawValue);
	}

	/**
	 * Parses the given rawValue to the corresponding EnumObject
	 *
	 * @param rawValue the raw value of the dynamic enum
	 */
	private static EngineAlert2 parseEngineAlert2(long rawValue) {
		if (rawValue == 0) {
			return EngineAlert2Parameter.EngineAlert2.NO_ENGINE_WARNING_ALERT_LEVEL2_PRESENT;
		} else if (rawValue == 1) {
			return EngineAlert2Parameter.EngineAlert2.ENGINE_WARNING_ALERT_LEVEL2_PRESENT;
		} else {
			// The rejected raw value and the parameter ID travel in the exception.
			throw new ParameterStatusException("Invalid value for EngineAlert2 parameter", ID, VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE, false, false, 0, rawValue);
		}
	}

	/**
	 * Creates a new instance of {@link EngineAlert2Parameter} with the given parameters
	 *
	 * @param rawValue the raw value of the parameter
	 * @return the created instance
	 */
	public static EngineAlert2Parameter createInstance(long rawValue, long timestamp) {
		return new EngineAlert2Parameter(rawValue, timestamp);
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

	public EngineAlert2Parameter.EngineAlert2 getEngineAlert2Value() {
		return this.engineAlert2;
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
		if (!(o instanceof EngineAlert2Parameter)) {
			return false;
		}

		EngineAlert2Parameter other = (EngineAlert2Parameter)o;

		// Includes the timestamp, so two readings of the same state taken at different times are
		// not equal; isVehicleParameterValueEqual compares the state alone. minApiVersion is
		// compared by reference, which holds because both sides return the same static MINAPI.
		return (
				(other.timestamp == this.timestamp) &
						(other.parameterId() == this.parameterId()) &
						(other.engineAlert2 == this.engineAlert2) &
						(other.minApiVersion() == this.minApiVersion()) &
						(other.c1aCompatibility() == this.c1aCompatibility())
		);
	}

	/**
	 * Overrides hashCode().
	 */
	@Override
	public int hashCode() {
		// Built from the same fields equals compares, so equal objects hash equally.
		int result = 17;

		result = 37 * result + this.parameterId();
		result = 37 * result + ((Long)this.timestamp).hashCode();
		result = 31 * result + this.engineAlert2.ordinal();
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
		if (!(other instanceof EngineAlert2Parameter)) {
			return false;
		}

		EngineAlert2Parameter otherParam = (EngineAlert2Parameter)other;

		// Ignores the timestamp. Null or another parameter type fails the instanceof check and
		// gives false.
		return (
				(otherParam.engineAlert2 == this.engineAlert2)
		);
	}

	@Override
	public String toString() {
		// The ID prints in hex, so 118 appears as 0x76.
		return "EngineAlert2 (ID: 0x" + Integer.toHexString(ID) + ", value: " + engineAlert2 + ", timestamp: " + timestamp + ", MINAPI: " + MINAPI.toString() + ", C1A_COMPATIBILITY: " + C1A_COMPATIBILITY + ")";
	}

} // end of EngineAlert2Parameter class
