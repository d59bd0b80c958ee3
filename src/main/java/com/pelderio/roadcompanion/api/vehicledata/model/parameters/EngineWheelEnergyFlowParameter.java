package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;
import com.pelderio.roadcompanion.api.session.model.Version;

/**
 * This parameter represents a Dynamic enumeration.
 * See {@link EngineWheelEnergyFlowParameter.EngineWheelEnergyFlow} for all possible enum values.
 */
public final class EngineWheelEnergyFlowParameter implements VehicleParameter {

	/**
	 * <p>
	 * Parameter ID: 147
	 * <p>
	 * 
	 */
	public static final int ID = 147;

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
	public static enum EngineWheelEnergyFlow {

		/**
		 * This enum represents the following value in the C1A:
		 * <p>0
		 * <p>No power transmission
		 */
		NO_POWER,

		/**
		 * This enum represents the following value in the C1A:
		 * <p>1
		 * <p>Wheels to motor low power transmission
		 */
		WHEEL_TO_MOTOR_LOW_POWER,

		/**
		 * This enum represents the following value in the C1A:
		 * <p>2
		 * <p>Wheels to motor high power transmission
		 */
		WHEEL_TO_MOTOR_HIGH_POWER,

		/**
		 * This enum represents the following value in the C1A:
		 * <p>3
		 * <p>Motor to wheels low power transmission
		 */
		MOTOR_TO_WHEEL_LOW_POWER,

		/**
		 * This enum represents the following value in the C1A:
		 * <p>4
		 * <p>Motor to wheels high power transmission
		 */
		MOTOR_TO_WHEEL_HIGH_POWER,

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
	private EngineWheelEnergyFlowParameter.EngineWheelEnergyFlow engineWheelEnergyFlow;

	/**
	 * Creates a new EngineWheelEnergyFlowParameter for the given raw value.
	 *
	 * @param rawValue the raw value of the parameter / dynamic enum
	 */
	public EngineWheelEnergyFlowParameter(long rawValue, long timestamp) {
		this.timestamp = timestamp;
		// Raw values outside 0 to 6, negatives included, throw ParameterStatusException with
		// INVALID_VALUE.
		engineWheelEnergyFlow = parseEngineWheelEnergyFlow(rawValue);
	}

	/**
	 * Parses the given rawValue to the corresponding EnumObject
	 *
	 * @param rawValue the raw value of the dynamic enum
	 */
	private static EngineWheelEnergyFlow parseEngineWheelEnergyFlow(long rawValue) {
		if (rawValue == 0) {
			return EngineWheelEnergyFlowParameter.EngineWheelEnergyFlow.NO_POWER;
		} else if (rawValue == 1) {
			return EngineWheelEnergyFlowParameter.EngineWheelEnergyFlow.WHEEL_TO_MOTOR_LOW_POWER;
		} else if (rawValue == 2) {
			return EngineWheelEnergyFlowParameter.EngineWheelEnergyFlow.WHEEL_TO_MOTOR_HIGH_POWER;
		} else if (rawValue == 3) {
			return EngineWheelEnergyFlowParameter.EngineWheelEnergyFlow.MOTOR_TO_WHEEL_LOW_POWER;
		} else if (rawValue == 4) {
			return EngineWheelEnergyFlowParameter.EngineWheelEnergyFlow.MOTOR_TO_WHEEL_HIGH_POWER;
		} else if (rawValue == 5) {
			// Raw 5 and 6 land on the same constant, so parsing loses the difference; instances
			// built from 5 and 6 with the same timestamp are equal.
			return EngineWheelEnergyFlowParameter.EngineWheelEnergyFlow.NOT_USED;
		} else if (rawValue == 6) {
			return EngineWheelEnergyFlowParameter.EngineWheelEnergyFlow.NOT_USED;
		} else {
			// The rejected raw value and the parameter ID travel in the exception.
			throw new ParameterStatusException("Invalid value for EngineWheelEnergyFlow parameter", ID, VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE, false, false, 0, rawValue);
		}
	}

	/**
	 * Creates a new instance of {@link EngineWheelEnergyFlowParameter} with the given parameters
	 *
	 * @param rawValue the raw value of the parameter
	 * @return the created instance
	 */
	public static EngineWheelEnergyFlowParameter createInstance(long rawValue, long timestamp) {
		return new EngineWheelEnergyFlowParameter(rawValue, timestamp);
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

	public EngineWheelEnergyFlowParameter.EngineWheelEnergyFlow getEngineWheelEnergyFlowValue() {
		return this.engineWheelEnergyFlow;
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
		if (!(o instanceof EngineWheelEnergyFlowParameter)) {
			return false;
		}

		EngineWheelEnergyFlowParameter other = (EngineWheelEnergyFlowParameter)o;

		// Includes the timestamp, so the same flow read at different times is not equal.
		// minApiVersion is compared by reference, which holds because both sides return the same
		// static MINAPI.
		return (
				(other.timestamp == this.timestamp) &
						(other.parameterId() == this.parameterId()) &
						(other.engineWheelEnergyFlow == this.engineWheelEnergyFlow) &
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
		result = 31 * result + this.engineWheelEnergyFlow.ordinal();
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
		if (!(other instanceof EngineWheelEnergyFlowParameter)) {
			return false;
		}

		EngineWheelEnergyFlowParameter otherParam = (EngineWheelEnergyFlowParameter)other;

		// Compares the parsed constant only, so a raw 5 reading and a raw 6 reading count as
		// value-equal. Null fails the instanceof check and gives false.
		return (
				(otherParam.engineWheelEnergyFlow == this.engineWheelEnergyFlow)
		);
	}

	@Override
	public String toString() {
		// The ID prints in hex, so 147 appears as 0x93.
		return "EngineWheelEnergyFlow (ID: 0x" + Integer.toHexString(ID) + ", value: " + engineWheelEnergyFlow + ", timestamp: " + timestamp + ", MINAPI: " + MINAPI.toString() + ", C1A_COMPATIBILITY: " + C1A_COMPATIBILITY + ")";
	}

} // end of EngineWheelEnergyFlowParameter class
