package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;
import com.pelderio.roadcompanion.api.session.model.Version;

/**
 * This vehicle parameter indicates the current status of a mission.
 */
public final class MissionStatusParameter implements VehicleParameter {

	/**
	 * This vehicle parameter is C1A compatible.
	 */
	public static final boolean C1A_COMPATIBILITY = true;

	/**
	 * ID of this vehicle parameter.
	 */
	public static final int ID = 0x03;

	/**
	 * The MINAPI version that is needed to utilize this vehicle parameter.
	 */
	public static final Version MINAPI = new Version("1.0.0.0");

	/**
	 * The UTC timestamp at which the vehicle status was received.
	 */
	private long timestamp = 0;

	/**
	 * This enumeration represents the possible status levels of a mission.
	 */
	public enum MissionStatus {

		/**
		 * A mission has ended.
		 */
		MISSION_END,

		/**
		 * A mission has started.
		 */
		MISSION_START,
	}

	/**
	 * The vehicle parameter value.
	 */
	private MissionStatus missionStatus;

	/**
	 * Convert the value delivered by the vehicle data codec to its representation in this
	 * vehicle parameter class.
	 * @param missionStatus The parameter value delivered by the vehicle data codec.
	 * @return Enum type representation of the parameter value.
	 */
	private static MissionStatus toMissionStatus(long missionStatus) {

		// Raw 0 means the mission has ended and 1 that it has started, so 0 is MISSION_END. Any
		// other value throws ParameterStatusException with INVALID_VALUE and the raw value, so the
		// status field is never left null.
		if (missionStatus == 0x00) {
			return MissionStatus.MISSION_END;
		} else if (missionStatus == 0x01) {
			return MissionStatus.MISSION_START;
		} else {
			throw new ParameterStatusException(
					"Invalid value for MissionStatus parameter",
					ID,
					VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE,
					false,
					false,
					0,
					missionStatus);
		}
	}

	/**
	 * Standard constructor.
	 * @param missionStatus the parameter value delivered by the vehicle data codec.
	 * @param timestamp The UTC system timestamp at which the vehicle parameter was received from the vehicle
	 * data codec.
	 */
	public MissionStatusParameter(long missionStatus, long timestamp) {
		this.timestamp = timestamp;
		// The conversion may throw. The constructor then fails, and createInstance propagates the
		// same exception.
		this.missionStatus = toMissionStatus(missionStatus);
	}

	/**
	 * This method might be used to create a vehicle parameter object.
	 * @param value The parameter value delivered by the vehicle data codec.
	 * @param timestamp The UTC system timestamp at which the parameter value was received from the
	 * vehicle data codec.
	 * @return A new vehicle parameter object.
	 */
	public static MissionStatusParameter createInstance(long value, long timestamp) {
		return new MissionStatusParameter(value, timestamp);
	}

	/**
	 * This method returns <code>true</code> in case the parameter value of this vehicle parameter
	 * is equal to the parameter value of the given vehicle parameter <code>param</code>.
	 * In the other case <code>false</code> is returned.
	 * <br>
	 * <p><b>Attention:</b><br>
	 * This method only compares the parameter value and does not check for the object
	 * instances are equal (like it happens using the <code>equals</code> method).</p>
	 * @param param The other vehicle parameter object whose parameter value should be compared
	 * with this vehicle parameter value.
	 */
	@Override
	public final boolean isVehicleParameterValueEqual(VehicleParameter param) {
		if (!(param instanceof MissionStatusParameter)) {
			return false;
		}
		// A null argument fails the instanceof check and yields false instead of throwing.
		return ((MissionStatusParameter) param).missionStatus == this.missionStatus;
	}

	/**
	 * Get the vehicle parameter identifier that identifies this vehicle parameter
	 * uniquely.
	 * @return The vehicle parameter identifier.
	 */
	@Override
	public final int parameterId() {
		return MissionStatusParameter.ID;
	}

	/**
	 * Get the minimum API version that is needed to use this vehicle parameter class.
	 * @return the API version vector that specifies the minimum API version to use this class.
	 */
	@Override
	public final Version minApiVersion() {
		return MissionStatusParameter.MINAPI;
	}

	/**
	 * Get the timestamp at the moment when this parameter was created.
	 * @return the timestamp when this parameter was created
	 */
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
		// Integer.toHexString drops leading zeros, so ID 0x03 prints as "0x3".
		return "MissionStatus (ID: 0x" + Integer.toHexString(ID) + ", value: " + this.missionStatus.toString()
				+ ", timestamp: " + this.timestamp + ", MINAPI: " + MINAPI.toString() + ", C1A_COMPATIBILITY: "
				+ C1A_COMPATIBILITY + ")";
	}

	/**
	 * This method returns whether this vehicle parameter type is C1A compatible.
	 * @return The C1A compatibility flag.
	 */
	public final boolean c1aCompatibility() {
		return C1A_COMPATIBILITY;
	}

	/**
	 * This method returns the parameter value of the MissionStatus parameter.
	 * @return The value.
	 */
	public MissionStatus getMissionStatusValue() {

		return this.missionStatus;
	}

	@Override
	public boolean equals(Object obj) {

		boolean equal = false;
		if (this == obj) {
			equal = true;
		} else if (obj != null) {
			if (obj instanceof MissionStatusParameter) {
				MissionStatusParameter param = (MissionStatusParameter) obj;
				// Each & operand is evaluated even after a mismatch. ID, MINAPI and the C1A flag
				// are per-class constants, and minApiVersion() returns the same static instance on
				// both sides, so only timestamp and status can make two instances differ.
				equal = (param.timestamp == this.timestamp) & (param.parameterId() == parameterId())
						& (param.missionStatus == this.missionStatus)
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

		// With ID 0x03 the seed is 629 + 3 = 632. A timestamp of 0 hashes to 0, so the next result
		// is 37 * 632 = 23384.
		int result = prime1 + parameterId();
		result = (prime2 * result) + ((Long) this.timestamp).hashCode();
		// The ordinal is hashed, so MISSION_END adds 0 and MISSION_START adds 1. Reordering the
		// constants changes hash values, not equality.
		result = (prime3 * result) + this.missionStatus.ordinal();
		result = (prime3 * result) + minApiVersion().hashCode();
		result = (prime3 * result) + (c1aCompatibility() ? 1 : 0);

		return result;
	}
}
