package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;
import com.pelderio.roadcompanion.api.session.model.Version;

/**
 * This class represents the current Mileage before Overhaul parameter.
 */
public final class MilageMinBeforeOverhaulParameter implements VehicleParameter {

	/**
	 * This vehicle parameter is C1A compatible.
	 */
	public static final boolean C1A_COMPATIBILITY = true;

	/**
	 * ID of this vehicle parameter.
	 */
	public static final int ID = 0x7B;

	/**
	 * The MINAPI version that is needed to utilize this vehicle parameter.
	 */
	public static final Version MINAPI = new Version("2.0.0.0");

	/**
	 * The measuring unit for this parameter: km.
	 */
	public static final String UNIT = "km";

	/**
	 * The UTC timestamp at which the vehicle status was received.
	 */
	private long timestamp = 0;

	/**
	 * The vehicle parameter value.
	 */
	private int value;

	/**
	 * This method might be used to create a vehicle parameter object.
	 * @param value The parameter value delivered by the vehicle data codec.
	 * @param timestamp The UTC system timestamp at which the parameter value was received from the
	 * vehicle data codec.
	 * @return A new vehicle parameter object.
	 */
	public static MilageMinBeforeOverhaulParameter createInstance(long value, long timestamp) {
		// Passes the raw value through, so the range check of the constructor applies here too and
		// may throw.
		return new MilageMinBeforeOverhaulParameter(value, timestamp);
	}

	/**
	 * Convert the value delivered by the vehicle data codec to its representation in this vehicle parameter
	 * class.
	 * @param milage The parameter value delivered by the vehicle data codec.
	 * @return The mileage in km.
	 */
	private static int toMilageValue(long milage) {

		/*
		 * resolution: 250 km
		 * offset: 0.0
		 */
		double result = (0.0d + (milage * 250.0d));
		// Each raw step is 250 km: raw 4 gives 1000 km, and raw 254 gives 63500 km. A double
		// beyond the int range is clamped by the cast to Integer.MAX_VALUE or Integer.MIN_VALUE,
		// so the range check still rejects it.
		return (int) result;
	}

	/**
	 * Standard constructor.
	 * @param milage the parameter value delivered by the vehicle data codec.
	 * @param timestamp The UTC system timestamp at which the vehicle parameter was received from the vehicle
	 * data codec.
	 */
	public MilageMinBeforeOverhaulParameter(long milage, long timestamp) {
		this.timestamp = timestamp;
		int v = toMilageValue(milage);
		// Accepted values are 0 to 63500 km, that is raw 0 to 254. Raw 255 gives 63750 and is
		// rejected, as is any negative raw value. The message reports the scaled km value, while
		// the exception carries the raw value.
		if (((v < 0) | (v > 63500))) {
			throw new ParameterStatusException(
					new StringBuilder(
							"Invalid value for MilageMinBeforeOverhaul parameter. Value must be in range [0..63500], but was ")
							.append(v).append("!").toString(),
					ID,
					VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE,
					false,
					false,
					0,
					milage);
		}
		this.value = v;

	}

	@Override
	public final boolean isVehicleParameterValueEqual(VehicleParameter param) {
		if (!(param instanceof MilageMinBeforeOverhaulParameter)) {
			return false;
		}
		// Only the km value is compared; timestamps are ignored.
		return ((MilageMinBeforeOverhaulParameter) param).value == this.value;
	}

	@Override
	public final int parameterId() {
		return MilageMinBeforeOverhaulParameter.ID;
	}

	@Override
	public final Version minApiVersion() {
		return MilageMinBeforeOverhaulParameter.MINAPI;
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
		return "MilageMinBeforeOverhaul (ID: 0x" + Integer.toHexString(ID) + ", value: " + this.value
				+ ", timestamp: " + this.timestamp + ", MINAPI: " + MINAPI.toString() + ", C1A_COMPATIBILITY: "
				+ C1A_COMPATIBILITY + ")";
	}

	public final boolean c1aCompatibility() {
		return C1A_COMPATIBILITY;
	}

	/**
	 * This method returns the parameter value of the MilageMinBeforeOverhaul parameter.
	 * @return The value.
	 */
	public int getMilageMinBeforeOverhaulValue() {
		return this.value;
	}

	@Override
	public boolean equals(Object obj) {

		boolean equal = false;
		if (this == obj) {
			equal = true;
		} else if (obj != null) {
			if (obj instanceof MilageMinBeforeOverhaulParameter) {
				MilageMinBeforeOverhaulParameter param = (MilageMinBeforeOverhaulParameter) obj;
				equal = (param.timestamp == this.timestamp) & (param.parameterId() == parameterId())
						& (param.value == this.value) & (param.minApiVersion() == minApiVersion())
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

		// With ID 0x7B the seed is 629 + 123 = 752. The km value itself, not the raw code, is
		// mixed in below.
		int result = prime1 + parameterId();
		result = (prime2 * result) + ((Long) this.timestamp).hashCode();
		result = (prime3 * result) + this.value;
		result = (prime3 * result) + minApiVersion().hashCode();
		result = (prime3 * result) + (c1aCompatibility() ? 1 : 0);

		return result;
	}
}
