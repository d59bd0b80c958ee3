package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;
import com.pelderio.roadcompanion.api.session.model.Version;

/**
 * This vehicle parameter indicates the current status of the 'Motor-Wheel Energy Flow'.
 */
public final class MotorWheelEnergyFlowParameter implements VehicleParameter {

	/**
	 * This vehicle parameter is C1A compatible.
	 */
	public static final boolean C1A_COMPATIBILITY = true;

	/**
	 * ID of this vehicle parameter.
	 */
	public static final int ID = 0x95;

	/**
	 * The MINAPI version that is needed to utilize this vehicle parameter.
	 */
	public static final Version MINAPI = new Version("2.1.4");

	/**
	 * The UTC timestamp at which the vehicle status was received.
	 */
	private long timestamp = 0;

	/**
	 * This enumeration represents the possible status levels of the 'Motor-Wheel Energy Flow'.
	 */
	public enum MotorWheelEnergyFlow {

		/**
		 * There is at the moment no energy flow between motor and wheels.
		 */
		NO_POWER,

		/**
		 * There is at the moment a low energy flow from wheels to motor.
		 */
		WHEEL_TO_MOTOR_LOW_POWER,

		/**
		 * There is at the moment a high energy flow from wheels to motor.
		 */
		WHEEL_TO_MOTOR_HIGH_POWER,

		/**
		 * There is at the moment a low energy flow from motor to wheels.
		 */
		MOTOR_TO_WHEEL_LOW_POWER,

		/**
		 * There is at the moment a high energy flow from motor to wheels.
		 */
		MOTOR_TO_WHEEL_HIGH_POWER,

		/**
		 * Value not used.
		 */
		NOT_USED,
	}

	/**
	 * The vehicle parameter value.
	 */
	private MotorWheelEnergyFlow motorWheelEnergyFlow;

	/**
	 * Convert the value delivered by the vehicle data codec to its representation in this vehicle parameter
	 * class.
	 * @param motorWheelEnergyFlow The parameter value delivered by the vehicle data codec.
	 * @return Enum type representation of the parameter value.
	 */
	private static MotorWheelEnergyFlow toMotorWheelEnergyFlow(long motorWheelEnergyFlow) {

		// Codes 0 to 4 map in declaration order to the power states. Anything outside 0 to 6,
		// including negative values, throws ParameterStatusException with INVALID_VALUE and the
		// raw value.
		if (motorWheelEnergyFlow == 0x00) {
			return MotorWheelEnergyFlow.NO_POWER;
		} else if (motorWheelEnergyFlow == 0x01) {
			return MotorWheelEnergyFlow.WHEEL_TO_MOTOR_LOW_POWER;
		} else if (motorWheelEnergyFlow == 0x02) {
			return MotorWheelEnergyFlow.WHEEL_TO_MOTOR_HIGH_POWER;
		} else if (motorWheelEnergyFlow == 0x03) {
			return MotorWheelEnergyFlow.MOTOR_TO_WHEEL_LOW_POWER;
		} else if (motorWheelEnergyFlow == 0x04) {
			return MotorWheelEnergyFlow.MOTOR_TO_WHEEL_HIGH_POWER;
		} else if (motorWheelEnergyFlow == 0x05) {
			// Raw codes 5 and 6 both map to NOT_USED, so the raw code cannot be recovered from the
			// enum. Readings of 5 and 6 compare equal in both isVehicleParameterValueEqual and
			// equals.
			return MotorWheelEnergyFlow.NOT_USED;
		} else if (motorWheelEnergyFlow == 0x06) {
			return MotorWheelEnergyFlow.NOT_USED;
		} else {
			throw new ParameterStatusException(
					"Invalid value for MotorWheelEnergyFlow parameter",
					ID,
					VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE,
					false,
					false,
					0,
					motorWheelEnergyFlow);
		}
	}

	/**
	 * Standard constructor.
	 * @param motorWheelEnergyFlow the parameter value delivered by the vehicle data codec.
	 * @param timestamp The UTC system timestamp at which the vehicle parameter was received from the vehicle
	 * data codec.
	 */
	public MotorWheelEnergyFlowParameter(long motorWheelEnergyFlow, long timestamp) {
		this.timestamp = timestamp;
		// After this line the flow field is never null, since the converter returns a constant or
		// throws. toString and hashCode dereference it without a check.
		this.motorWheelEnergyFlow = toMotorWheelEnergyFlow(motorWheelEnergyFlow);
	}

	/**
	 * This method might be used to create a vehicle parameter object.
	 * @param value The parameter value delivered by the vehicle data codec.
	 * @param timestamp The UTC system timestamp at which the parameter value was received from the
	 * vehicle data codec.
	 * @return A new vehicle parameter object.
	 */
	public static MotorWheelEnergyFlowParameter createInstance(long value, long timestamp) {
		return new MotorWheelEnergyFlowParameter(value, timestamp);
	}

	@Override
	public final boolean isVehicleParameterValueEqual(VehicleParameter param) {
		// Null or any other parameter class gives false, and timestamps are not compared.
		if (!(param instanceof MotorWheelEnergyFlowParameter)) {
			return false;
		}
		return ((MotorWheelEnergyFlowParameter) param).motorWheelEnergyFlow == this.motorWheelEnergyFlow;
	}

	@Override
	public final int parameterId() {
		return MotorWheelEnergyFlowParameter.ID;
	}

	@Override
	public final Version minApiVersion() {
		return MotorWheelEnergyFlowParameter.MINAPI;
	}

	@Override
	public final long timestamp() {
		return this.timestamp;
	}

	/**
	 * This method transforms this object to its string representation and returns it.
	 * @return The string representation of this object.
	 */
	@Override
	public String toString() {
		// Integer.toHexString gives lowercase hex without leading zeros, so ID 0x95 prints as
		// "0x95".
		return "MotorWheelEnergyFlow (ID: 0x" + Integer.toHexString(ID) + ", value: "
				+ this.motorWheelEnergyFlow.toString() + ", timestamp: " + this.timestamp + ", MINAPI: "
				+ MINAPI.toString() + ", C1A_COMPATIBILITY: " + C1A_COMPATIBILITY + ")";
	}

	public final boolean c1aCompatibility() {
		return C1A_COMPATIBILITY;
	}

	/**
	 * This method returns the parameter value of the MotorWheelEnergyFlow parameter.
	 * @return The value.
	 */
	public MotorWheelEnergyFlow getMotorWheelEnergyFlowValue() {

		return this.motorWheelEnergyFlow;
	}

	@Override
	public boolean equals(Object obj) {

		boolean equal = false;
		if (this == obj) {
			equal = true;
		} else if (obj != null) {
			if (obj instanceof MotorWheelEnergyFlowParameter) {
				MotorWheelEnergyFlowParameter param = (MotorWheelEnergyFlowParameter) obj;
				// All & operands are evaluated. The ID, the shared static MINAPI object and the
				// C1A flag never differ between instances of this class, so equality depends on
				// timestamp and flow only.
				equal = (param.timestamp == this.timestamp) & (param.parameterId() == parameterId())
						& (param.motorWheelEnergyFlow == this.motorWheelEnergyFlow)
						& (param.minApiVersion() == minApiVersion())
						& (param.c1aCompatibility() == c1aCompatibility());
			}
		}
		return equal;
	}

	@Override
	public int hashCode() {

		final int prime1 = 629;
		final int prime2 = 37;
		final int prime3 = 31;

		// With ID 0x95 the seed is 629 + 149 = 778. A timestamp of 0 leaves 37 * 778 = 28786.
		int result = prime1 + parameterId();
		result = (prime2 * result) + ((Long) this.timestamp).hashCode();
		// NOT_USED hashes with ordinal 5 whether it came from raw 5 or raw 6.
		result = (prime3 * result) + this.motorWheelEnergyFlow.ordinal();
		result = (prime3 * result) + minApiVersion().hashCode();
		result = (prime3 * result) + (c1aCompatibility() ? 1 : 0);

		return result;
	}
}
