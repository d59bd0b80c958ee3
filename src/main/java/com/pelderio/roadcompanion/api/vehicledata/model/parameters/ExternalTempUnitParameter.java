package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;
import com.pelderio.roadcompanion.api.session.model.Version;

/**
 * This parameter represents a Dynamic enumeration.
 * See {@link ExternalTempUnitParameter.ExternalTempUnit} for all possible enum values.
 */
public final class ExternalTempUnitParameter implements VehicleParameter {

	/**
	 * <p>
	 * Parameter ID: 31
	 * <p>
	 * 
	 */
	public static final int ID = 31;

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
	 * This parameter only carries the chosen display unit; nothing in this class converts
	 * temperature values. hashCode uses the ordinal, so reordering constants changes hash values.
	 */
	public static enum ExternalTempUnit {

		/**
		 * This enum represents the following value in the C1A:
		 * <p>0
		 * <p>Display temperatures in degrees Celsius (deg C)
		 */
		DISPLAY_CELSIUS,

		/**
		 * This enum represents the following value in the C1A:
		 * <p>1
		 * <p>Display temperatures in degrees Fahrenheit (deg F)
		 */
		DISPLAY_FAHRENHEIT

	}


	/**
	 * Never null once constructed, because parsing either returns a constant or throws.
	 */
	private ExternalTempUnitParameter.ExternalTempUnit externalTempUnit;

	/**
	 * Creates a new ExternalTempUnitParameter for the given raw value.
	 *
	 * @param rawValue the raw value of the parameter / dynamic enum
	 */
	public ExternalTempUnitParameter(long rawValue, long timestamp) {
		this.timestamp = timestamp;
		// Raw values other than 0 and 1, negatives included, throw ParameterStatusException with
		// INVALID_VALUE, so no instance is built.
		externalTempUnit = parseExternalTempUnit(rawValue);
	}

	/**
	 * Parses the given rawValue to the corresponding EnumObject
	 *
	 * @param rawValue the raw value of the dynamic enum
	 */
	private static ExternalTempUnit parseExternalTempUnit(long rawValue) {
		if (rawValue == 0) {
			return ExternalTempUnitParameter.ExternalTempUnit.DISPLAY_CELSIUS;
		} else if (rawValue == 1) {
			return ExternalTempUnitParameter.ExternalTempUnit.DISPLAY_FAHRENHEIT;
		} else {
			// The rejected raw value and the parameter ID travel in the exception.
			throw new ParameterStatusException("Invalid value for ExternalTempUnit parameter", ID, VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE, false, false, 0, rawValue);
		}
	}

	/**
	 * Creates a new instance of {@link ExternalTempUnitParameter} with the given parameters
	 *
	 * @param rawValue the raw value of the parameter
	 * @return the created instance
	 */
	public static ExternalTempUnitParameter createInstance(long rawValue, long timestamp) {
		return new ExternalTempUnitParameter(rawValue, timestamp);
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

	public ExternalTempUnitParameter.ExternalTempUnit getExternalTempUnitValue() {
		return this.externalTempUnit;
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
		if (!(o instanceof ExternalTempUnitParameter)) {
			return false;
		}

		ExternalTempUnitParameter other = (ExternalTempUnitParameter)o;

		// Includes the timestamp, so the same unit read at different times is not equal;
		// isVehicleParameterValueEqual compares the unit alone. minApiVersion is compared by
		// reference, which holds because both sides return the same static MINAPI.
		return (
				(other.timestamp == this.timestamp) &
						(other.parameterId() == this.parameterId()) &
						(other.externalTempUnit == this.externalTempUnit) &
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
		result = 31 * result + this.externalTempUnit.ordinal();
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
		if (!(other instanceof ExternalTempUnitParameter)) {
			return false;
		}

		ExternalTempUnitParameter otherParam = (ExternalTempUnitParameter)other;

		// Ignores the timestamp. Null or another parameter type fails the instanceof check and
		// gives false.
		return (
				(otherParam.externalTempUnit == this.externalTempUnit)
		);
	}

	@Override
	public String toString() {
		// The ID prints in hex, so 31 appears as 0x1f.
		return "ExternalTempUnit (ID: 0x" + Integer.toHexString(ID) + ", value: " + externalTempUnit + ", timestamp: " + timestamp + ", MINAPI: " + MINAPI.toString() + ", C1A_COMPATIBILITY: " + C1A_COMPATIBILITY + ")";
	}

} // end of ExternalTempUnitParameter class
