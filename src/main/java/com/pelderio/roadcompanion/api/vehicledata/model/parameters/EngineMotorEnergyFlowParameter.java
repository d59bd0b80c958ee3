package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;
import com.pelderio.roadcompanion.api.session.model.Version;

/**
 * This parameter represents a Dynamic enumeration.
 * See {@link EngineMotorEnergyFlowParameter.EngineMotorEnergyFlow} for all possible enum values.
 */
public final class EngineMotorEnergyFlowParameter implements VehicleParameter {

	/**
	 * <p>
	 * Parameter ID: 146
	 * <p>
	 * 
	 */
	public static final int ID = 146;

	/**
	 * <p>
	 * MINAPI: 2.1.4
	 * <p>
	 * 
	 */
	public static final Version MINAPI = new Version("2.1.4");

	public static final boolean C1A_COMPATIBILITY = true;

	private long timestamp = 0L;

	/**
	 * Six constants cover seven raw codes because 5 and 6 both become NOT_USED. The ordinal
	 * therefore equals the raw value only for 0 to 4 and cannot turn a constant back into its raw
	 * code. hashCode uses the ordinal, so reordering changes hashes.
	 */
	public static enum EngineMotorEnergyFlow {

		/**
		 * This enum represents the following value in the C1A:
		 * <p>0
		 * <p>No power
		 */
		NO_POWER,

		/**
		 * This enum represents the following value in the C1A:
		 * <p>1
		 * <p>Engine to motor low power transmission
		 */
		ENGINE_TO_MOTOR_LOW_POWER,

		/**
		 * This enum represents the following value in the C1A:
		 * <p>2
		 * <p>Engine to motor high power transmission
		 */
		ENGINE_TO_MOTOR_HIGH_POWER,

		/**
		 * This enum represents the following value in the C1A:
		 * <p>3
		 * <p>Motor to engine low power transmission
		 */
		MOTOR_TO_ENGINE_LOW_POWER,

		/**
		 * This enum represents the following value in the C1A:
		 * <p>4
		 * <p>Motor to engine high power transmission
		 */
		MOTOR_TO_ENGINE_HIGH_POWER,

		/**
		 * This enum represents the following values in the C1A:
		 * <p>5, 6
		 * <p>Not used
		 */
		NOT_USED

	}


	/**
	 * Never null once constructed, because parsing either returns a constant or throws.
	 */
	private EngineMotorEnergyFlowParameter.EngineMotorEnergyFlow engineMotorEnergyFlow;

	/**
	 * Creates a new EngineMotorEnergyFlowParameter for the given raw value.
	 *
	 * @param rawValue the raw value of the parameter / dynamic enum
	 */
	public EngineMotorEnergyFlowParameter(long rawValue, long timestamp) {
		this.timestamp = timestamp;
		// Raw values outside 0 to 6, negatives included, throw ParameterStatusException with
		// INVALID_VALUE.
		engineMotorEnergyFlow = parseEngineMotorEnergyFlow(rawValue);
	}

	/**
	 * Parses the given rawValue to the corresponding EnumObject
	 *
	 * @param rawValue the raw value of the dynamic enum
	 */
	private static EngineMotorEnergyFlow parseEngineMotorEnergyFlow(long rawValue) {
		if (rawValue == 0) {
			return EngineMotorEnergyFlowParameter.EngineMotorEnergyFlow.NO_POWER;
		} else if (rawValue == 1) {
			return EngineMotorEnergyFlowParameter.EngineMotorEnergyFlow.ENGINE_TO_MOTOR_LOW_POWER;
		} else if (rawValue == 2) {
			return EngineMotorEnergyFlowParameter.EngineMotorEnergyFlow.ENGINE_TO_MOTOR_HIGH_POWER;
		} else if (rawValue == 3) {
			return EngineMotorEnergyFlowParameter.EngineMotorEnergyFlow.MOTOR_TO_ENGINE_LOW_POWER;
		} else if (rawValue == 4) {
			return EngineMotorEnergyFlowParameter.EngineMotorEnergyFlow.MOTOR_TO_ENGINE_HIGH_POWER;
		} else if (rawValue == 5) {
			// Raw 5 and 6 land on the same constant, so parsing loses the difference; instances
			// built from 5 and 6 with the same timestamp are equal.
			return EngineMotorEnergyFlowParameter.EngineMotorEnergyFlow.NOT_USED;
		} else if (rawValue == 6) {
			return EngineMotorEnergyFlowParameter.EngineMotorEnergyFlow.NOT_USED;
		} else {
			// The rejected raw value and the parameter ID travel in the exception.
			throw new ParameterStatusException("Invalid value for EngineMotorEnergyFlow parameter", ID, VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE, false, false, 0, rawValue);
		}
	}

	/**
	 * Creates a new instance of {@link EngineMotorEnergyFlowParameter} with the given parameters
	 *
	 * @param rawValue the raw value of the parameter
	 * @return the created instance
	 */
	public static EngineMotorEnergyFlowParameter createInstance(long rawValue, long timestamp) {
		return new EngineMotorEnergyFlowParameter(rawValue, timestamp);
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

	public EngineMotorEnergyFlowParameter.EngineMotorEnergyFlow getEngineMotorEnergyFlowValue() {
		return this.engineMotorEnergyFlow;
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
		if (!(o instanceof EngineMotorEnergyFlowParameter)) {
			return false;
		}

		EngineMotorEnergyFlowParameter other = (EngineMotorEnergyFlowParameter)o;

		// Includes the timestamp, so the same flow read at different times is not equal.
		// minApiVersion is compared by reference, which holds because both sides return the same
		// static MINAPI.
		return (
				(other.timestamp == this.timestamp) &
						(other.parameterId() == this.parameterId()) &
						(other.engineMotorEnergyFlow == this.engineMotorEnergyFlow) &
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
		result = 31 * result + this.engineMotorEnergyFlow.ordinal();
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
		if (!(other instanceof EngineMotorEnergyFlowParameter)) {
			return false;
		}

		EngineMotorEnergyFlowParameter otherParam = (EngineMotorEnergyFlowParameter)other;

		// Compares the parsed constant only, so a raw 5 reading and a raw 6 reading count as
		// value-equal. Null fails the instanceof check and gives false.
		return (
				(otherParam.engineMotorEnergyFlow == this.engineMotorEnergyFlow)
		);
	}

	@Override
	public String toString() {
		// The ID prints in hex, so 146 appears as 0x92.
		return "EngineMotorEnergyFlow (ID: 0x" + Integer.toHexString(ID) + ", value: " + engineMotorEnergyFlow + ", timestamp: " + timestamp + ", MINAPI: " + MINAPI.toString() + ", C1A_COMPATIBILITY: " + C1A_COMPATIBILITY + ")";
	}

} // end of EngineMotorEnergyFlowParameter class
