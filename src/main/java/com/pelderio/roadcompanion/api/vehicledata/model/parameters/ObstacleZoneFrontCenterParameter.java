package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;
import com.pelderio.roadcompanion.api.session.model.Version;

/**
 * This vehicle parameter indicates the current status of the 'Front Center Obstacle Zone'.
 */
public final class ObstacleZoneFrontCenterParameter implements VehicleParameter {

	/**
	 * This vehicle parameter is C1A compatible.
	 */
	public static final boolean C1A_COMPATIBILITY = true;

	/**
	 * ID of this vehicle parameter.
	 */
	public static final int ID = 0x5E;

	/**
	 * The MINAPI version that is needed to utilize this vehicle parameter.
	 */
	public static final Version MINAPI = new Version("2.0.0.0");

	/**
	 * The UTC timestamp at which the vehicle status was received.
	 */
	private long timestamp = 0;

	/**
	 * This enumeration represents the possible status levels of the 'Front Center Obstacle Zone'.
	 */
	public enum ObstacleZoneFrontCenter {

		/**
		 * There are no detections.
		 */
		NO_DETECTION,

		/**
		 * There is an obstacle detected at level 1.
		 */
		LEVEL_1,

		/**
		 * There is an obstacle detected at level 2.
		 */
		LEVEL_2,

		/**
		 * There is an obstacle detected at level 3.
		 */
		LEVEL_3,

		/**
		 * There is an obstacle detected at level 4.
		 */
		LEVEL_4,

		/**
		 * There is an obstacle detected at lateral zone 1.
		 */
		LATERAL_ZONE_1,

		/**
		 * There is an obstacle detected at lateral zone 2.
		 */
		LATERAL_ZONE_2,

		/**
		 * There is an obstacle detected at lateral zone 3.
		 */
		LATERAL_ZONE_3,

		/**
		 * Lateral usual mode.
		 */
		LATERAL_USUAL_MODE,
	}

	/**
	 * The vehicle parameter value.
	 */
	private ObstacleZoneFrontCenter obstacleZoneFrontCenter;

	/**
	 * Convert the value delivered by the vehicle data codec to its representation in this vehicle parameter
	 * class.
	 * @param obstacleZoneFrontCenter The parameter value delivered by the vehicle data codec.
	 * @return Enum type representation of the parameter value.
	 */
	private static ObstacleZoneFrontCenter toObstacleZoneFrontCenter(long obstacleZoneFrontCenter) {

		// The raw codes 0 to 8 map to the constants in declaration order, so for this enum the
		// ordinal equals the raw code. Reordering or inserting constants breaks that
		// correspondence and changes hashCode.
		if (obstacleZoneFrontCenter == 0x00) {
			return ObstacleZoneFrontCenter.NO_DETECTION;
		} else if (obstacleZoneFrontCenter == 0x01) {
			return ObstacleZoneFrontCenter.LEVEL_1;
		} else if (obstacleZoneFrontCenter == 0x02) {
			return ObstacleZoneFrontCenter.LEVEL_2;
		} else if (obstacleZoneFrontCenter == 0x03) {
			return ObstacleZoneFrontCenter.LEVEL_3;
		} else if (obstacleZoneFrontCenter == 0x04) {
			return ObstacleZoneFrontCenter.LEVEL_4;
		} else if (obstacleZoneFrontCenter == 0x05) {
			return ObstacleZoneFrontCenter.LATERAL_ZONE_1;
		} else if (obstacleZoneFrontCenter == 0x06) {
			return ObstacleZoneFrontCenter.LATERAL_ZONE_2;
		} else if (obstacleZoneFrontCenter == 0x07) {
			return ObstacleZoneFrontCenter.LATERAL_ZONE_3;
		} else if (obstacleZoneFrontCenter == 0x08) {
			return ObstacleZoneFrontCenter.LATERAL_USUAL_MODE;
		} else {
			// Any raw value above 8 or below 0 throws ParameterStatusException with INVALID_VALUE,
			// carrying the ID and the raw value, so no instance exists with an unset zone.
			throw new ParameterStatusException(
					"Invalid value for ObstacleZoneFrontCenter parameter",
					ID,
					VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE,
					false,
					false,
					0,
					obstacleZoneFrontCenter);
		}
	}

	/**
	 * Standard constructor.
	 * @param obstacleZoneFrontCenter the parameter value delivered by the vehicle data codec.
	 * @param timestamp The UTC system timestamp at which the vehicle parameter was received from the vehicle
	 * data codec.
	 */
	public ObstacleZoneFrontCenterParameter(long obstacleZoneFrontCenter, long timestamp) {
		this.timestamp = timestamp;
		// The timestamp is already stored when the conversion runs, but a throw here means the
		// instance is never returned.
		this.obstacleZoneFrontCenter = toObstacleZoneFrontCenter(obstacleZoneFrontCenter);
	}

	/**
	 * This method might be used to create a vehicle parameter object.
	 * @param value The parameter value delivered by the vehicle data codec.
	 * @param timestamp The UTC system timestamp at which the parameter value was received from the
	 * vehicle data codec.
	 * @return A new vehicle parameter object.
	 */
	public static ObstacleZoneFrontCenterParameter createInstance(long value, long timestamp) {
		// Propagates the exception of the constructor for values outside 0 to 8.
		return new ObstacleZoneFrontCenterParameter(value, timestamp);
	}

	@Override
	public final boolean isVehicleParameterValueEqual(VehicleParameter param) {
		if (!(param instanceof ObstacleZoneFrontCenterParameter)) {
			return false;
		}
		// Only the zone is compared, so a repeated reading with a newer timestamp still counts as
		// the same value.
		return ((ObstacleZoneFrontCenterParameter) param).obstacleZoneFrontCenter == this.obstacleZoneFrontCenter;
	}

	@Override
	public final int parameterId() {
		return ObstacleZoneFrontCenterParameter.ID;
	}

	@Override
	public final Version minApiVersion() {
		return ObstacleZoneFrontCenterParameter.MINAPI;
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
		// Integer.toHexString yields lowercase digits, so ID 0x5E prints as "0x5e".
		return "ObstacleZoneFrontCenter (ID: 0x" + Integer.toHexString(ID) + ", value: "
				+ this.obstacleZoneFrontCenter.toString() + ", timestamp: " + this.timestamp + ", MINAPI: "
				+ MINAPI.toString() + ", C1A_COMPATIBILITY: " + C1A_COMPATIBILITY + ")";
	}

	public final boolean c1aCompatibility() {
		return C1A_COMPATIBILITY;
	}

	/**
	 * This method returns the parameter value of the ObstacleZoneFrontCenter parameter.
	 * @return The value.
	 */
	public ObstacleZoneFrontCenter getObstacleZoneFrontCenterValue() {

		return this.obstacleZoneFrontCenter;
	}

	@Override
	public boolean equals(Object obj) {

		boolean equal = false;
		if (this == obj) {
			equal = true;
		} else if (obj != null) {
			if (obj instanceof ObstacleZoneFrontCenterParameter) {
				ObstacleZoneFrontCenterParameter param = (ObstacleZoneFrontCenterParameter) obj;
				// The non-short-circuit & evaluates every comparison. Since ID, the static MINAPI
				// instance and the C1A flag are fixed for the class, the reference check on
				// minApiVersion() always holds, and only timestamp and zone decide.
				equal = (param.timestamp == this.timestamp) & (param.parameterId() == parameterId())
						& (param.obstacleZoneFrontCenter == this.obstacleZoneFrontCenter)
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

		// With ID 0x5E the seed is 629 + 94 = 723. A timestamp of 0 leaves 37 * 723 = 26751 before
		// the zone ordinal, 0 to 8, is mixed in.
		int result = prime1 + parameterId();
		result = (prime2 * result) + ((Long) this.timestamp).hashCode();
		result = (prime3 * result) + this.obstacleZoneFrontCenter.ordinal();
		result = (prime3 * result) + minApiVersion().hashCode();
		result = (prime3 * result) + (c1aCompatibility() ? 1 : 0);

		return result;
	}
}
