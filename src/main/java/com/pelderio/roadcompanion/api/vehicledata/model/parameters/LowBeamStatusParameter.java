package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;
import com.pelderio.roadcompanion.api.session.model.Version;

/**
 * This vehicle parameter indicates the current status of the 'Low Beam Status'.
 */
public final class LowBeamStatusParameter implements VehicleParameter {

	/**
	 * This vehicle parameter is C1A compatible.
	 */
	public static final boolean C1A_COMPATIBILITY = true;

	/**
	 * ID of this vehicle parameter.
	 */
	public static final int ID = 0x35;

	/**
	 * The MINAPI version that is needed to utilize this vehicle parameter.
	 */
	public static final Version MINAPI = new Version("1.0.0.0");

	/**
	 * The UTC timestamp at which the vehicle status was received.
	 */
	private long timestamp = 0;

	/**
	 * This enumeration represents the possible status levels of the 'Low Beam Status'.
	 */
	public enum LowBeamStatus {

		/**
		 * The status of the low beam display is off.
		 */
		LOW_BEAM_DISPLAY_OFF,

		/**
		 * The status of the low beam display is on.
		 */
		LOW_BEAM_DISPLAY_ON,
	}

	/**
	 * The vehicle parameter value.
	 */
	private LowBeamStatus lowBeamStatus;

	/**
	 * Convert the value delivered by the vehicle data codec to its representation in this vehicle parameter
	 * class.
	 * @param lowBeamStatus The parameter value delivered by the vehicle data codec.
	 * @return Enum type representation of the parameter value.
	 */
	private static LowBeamStatus toLowBeamStatus(long lowBeamStatus) {

		// Raw code 0 maps to display off and 1 to display on. Every other value throws
		// ParameterStatusException carrying the ID and the raw value, so construction fails rather
		// than yielding an unset status.
		if (lowBeamStatus == 0x00) {
			return LowBeamStatus.LOW_BEAM_DISPLAY_OFF;
		} else if (lowBeamStatus == 0x01) {
			return LowBeamStatus.LOW_BEAM_DISPLAY_ON;
		} else {
			throw new ParameterStatusException(
					"Invalid value for LowBeamStatus parameter",
					ID,
					VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE,
					false,
					false,
					0,
					lowBeamStatus);
		}
	}

	/**
	 * Standard constructor.
	 * @param lowBeamStatus the parameter value delivered by the vehicle data codec.
	 * @param timestamp The UTC system timestamp at which the vehicle parameter was received from the vehicle
	 * data codec.
	 */
	public LowBeamStatusParameter(long lowBeamStatus, long timestamp) {
		this.timestamp = timestamp;
		// The timestamp is stored first, but if the conversion throws, the object is never
		// returned, so no half-built instance escapes.
		this.lowBeamStatus = toLowBeamStatus(lowBeamStatus);
	}

	/**
	 * This method might be used to create a vehicle parameter object.
	 * @param value The parameter value delivered by the vehicle data codec.
	 * @param timestamp The UTC system timestamp at which the parameter value was received from the
	 * vehicle data codec.
	 * @return A new vehicle parameter object.
	 */
	public static LowBeamStatusParameter createInstance(long value, long timestamp) {
		return new LowBeamStatusParameter(value, timestamp);
	}

	/**
	 * Only the low beam status takes part here, so two readings received at different times
	 * compare equal if they report the same state.
	 */
	@Override
	public final boolean isVehicleParameterValueEqual(VehicleParameter param) {
		if (!(param instanceof LowBeamStatusParameter)) {
			return false;
		}
		return ((LowBeamStatusParameter) param).lowBeamStatus == this.lowBeamStatus;
	}

	@Override
	public final int parameterId() {
		return LowBeamStatusParameter.ID;
	}

	@Override
	public final Version minApiVersion() {
		return LowBeamStatusParameter.MINAPI;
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
		// Integer.toHexString gives lowercase hex without leading zeros, so for ID 0x35 the output
		// reads "0x35".
		return "LowBeamStatus (ID: 0x" + Integer.toHexString(ID) + ", value: " + this.lowBeamStatus.toString()
				+ ", timestamp: " + this.timestamp + ", MINAPI: " + MINAPI.toString() + ", C1A_COMPATIBILITY: "
				+ C1A_COMPATIBILITY + ")";
	}

	public final boolean c1aCompatibility() {
		return C1A_COMPATIBILITY;
	}

	/**
	 * This method returns the parameter value of the LowBeamStatus parameter.
	 * @return The value.
	 */
	public LowBeamStatus getLowBeamStatusValue() {

		return this.lowBeamStatus;
	}

	@Override
	public boolean equals(Object obj) {

		boolean equal = false;
		if (this == obj) {
			equal = true;
		} else if (obj != null) {
			if (obj instanceof LowBeamStatusParameter) {
				LowBeamStatusParameter param = (LowBeamStatusParameter) obj;
				// Every operand of & is evaluated. minApiVersion() returns the same static Version
				// for both sides, so the reference comparison always holds within this class.
				equal = (param.timestamp == this.timestamp) & (param.parameterId() == parameterId())
						& (param.lowBeamStatus == this.lowBeamStatus)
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

		int result = prime1 + parameterId();
		result = (prime2 * result) + ((Long) this.timestamp).hashCode();
		// The ordinal is hashed, not the raw code, so reordering the enum constants changes hash
		// values but not equality.
		result = (prime3 * result) + this.lowBeamStatus.ordinal();
		result = (prime3 * result) + minApiVersion().hashCode();
		result = (prime3 * result) + (c1aCompatibility() ? 1 : 0);

		return result;
	}
}
