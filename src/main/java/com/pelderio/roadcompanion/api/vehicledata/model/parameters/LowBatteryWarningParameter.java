package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;
import com.pelderio.roadcompanion.api.session.model.Version;

/**
 * This vehicle parameter indicates the current status of the 'Low battery warning'.
 */
public final class LowBatteryWarningParameter implements VehicleParameter {

	/**
	 * This vehicle parameter is not C1A compatible.
	 */
	public static final boolean C1A_COMPATIBILITY = false;

	/**
	 * ID of this vehicle parameter.
	 */
	public static final int ID = 0x34;

	/**
	 * The MINAPI version that is needed to utilize this vehicle parameter.
	 */
	public static final Version MINAPI = new Version("1.0.0.0");

	/**
	 * The UTC timestamp at which the vehicle status was received.
	 */
	private long timestamp = 0;

	/**
	 * This enumeration represents the possible status levels of the 'Low battery warning'.
	 */
	public enum LowBatteryWarning {

		/**
		 * The battery is not low at the moment.
		 */
		NO_WARNING,

		/**
		 * The battery is low at the moment.
		 */
		LOW_BATTERY_WARNING,
	}

	/**
	 * The vehicle parameter value.
	 */
	private LowBatteryWarning lowBatteryWarning;

	/**
	 * Convert the value delivered by the vehicle data codec to its representation in this vehicle parameter
	 * class.
	 * @param lowBatteryWarning The parameter value delivered by the vehicle data codec.
	 * @return Enum type representation of the parameter value.
	 */
	private static LowBatteryWarning toLowBatteryWarning(long lowBatteryWarning) {

		// Only the raw codes 0 and 1 are accepted. Any other value, including a negative one,
		// throws ParameterStatusException with INVALID_VALUE and the raw value, so no instance is
		// ever built holding a null status.
		if (lowBatteryWarning == 0x00) {
			return LowBatteryWarning.NO_WARNING;
		} else if (lowBatteryWarning == 0x01) {
			return LowBatteryWarning.LOW_BATTERY_WARNING;
		} else {
			throw new ParameterStatusException(
					"Invalid value for LowBatteryWarning parameter",
					ID,
					VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE,
					false,
					false,
					0,
					lowBatteryWarning);
		}
	}

	/**
	 * Standard constructor.
	 * @param lowBatteryWarning the parameter value delivered by the vehicle data codec.
	 * @param timestamp The UTC system timestamp at which the vehicle parameter was received from the vehicle
	 * data codec.
	 */
	public LowBatteryWarningParameter(long lowBatteryWarning, long timestamp) {
		this.timestamp = timestamp;
		// The converter either returns a constant or throws, so after construction the status
		// field is never null, which toString and hashCode rely on.
		this.lowBatteryWarning = toLowBatteryWarning(lowBatteryWarning);
	}

	/**
	 * This method might be used to create a vehicle parameter object.
	 * @param value The parameter value delivered by the vehicle data codec.
	 * @param timestamp The UTC system timestamp at which the parameter value was received from the
	 * vehicle data codec.
	 * @return A new vehicle parameter object.
	 */
	public static LowBatteryWarningParameter createInstance(long value, long timestamp) {
		return new LowBatteryWarningParameter(value, timestamp);
	}

	/**
	 * Compares the status only and ignores timestamps. A null argument or another parameter class
	 * yields false through the instanceof check.
	 */
	@Override
	public final boolean isVehicleParameterValueEqual(VehicleParameter param) {
		if (!(param instanceof LowBatteryWarningParameter)) {
			return false;
		}
		return ((LowBatteryWarningParameter) param).lowBatteryWarning == this.lowBatteryWarning;
	}

	@Override
	public final int parameterId() {
		return LowBatteryWarningParameter.ID;
	}

	@Override
	public final Version minApiVersion() {
		return LowBatteryWarningParameter.MINAPI;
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
		return "LowBatteryWarning (ID: 0x" + Integer.toHexString(ID) + ", value: " + this.lowBatteryWarning.toString()
				+ ", timestamp: " + this.timestamp + ", MINAPI: " + MINAPI.toString() + ", C1A_COMPATIBILITY: "
				+ C1A_COMPATIBILITY + ")";
	}

	public final boolean c1aCompatibility() {
		return C1A_COMPATIBILITY;
	}

	/**
	 * This method returns the parameter value of the LowBatteryWarning parameter.
	 * @return The value.
	 */
	public LowBatteryWarning getLowBatteryWarningValue() {

		return this.lowBatteryWarning;
	}

	@Override
	public boolean equals(Object obj) {

		boolean equal = false;
		if (this == obj) {
			equal = true;
		} else if (obj != null) {
			if (obj instanceof LowBatteryWarningParameter) {
				LowBatteryWarningParameter param = (LowBatteryWarningParameter) obj;
				// The non-short-circuit & evaluates every operand. The ID, the shared static
				// MINAPI instance and the C1A flag are the same for every instance of this class,
				// so equality in effect rests on timestamp and status.
				equal = (param.timestamp == this.timestamp) & (param.parameterId() == parameterId())
						& (param.lowBatteryWarning == this.lowBatteryWarning)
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

		// With ID 0x34 the seed is 629 + 52 = 681. A timestamp of 0 hashes to 0, giving 37 * 681 =
		// 25197 before the status ordinal is mixed in.
		int result = prime1 + parameterId();
		result = (prime2 * result) + ((Long) this.timestamp).hashCode();
		result = (prime3 * result) + this.lowBatteryWarning.ordinal();
		result = (prime3 * result) + minApiVersion().hashCode();
		result = (prime3 * result) + (c1aCompatibility() ? 1 : 0);

		return result;
	}
}
