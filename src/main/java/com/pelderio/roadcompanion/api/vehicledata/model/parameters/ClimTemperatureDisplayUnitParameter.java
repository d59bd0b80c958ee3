package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;

/**
 * Unit in which the climate temperature is displayed.<br>
 * <br>
 * Examples :<br>
 * - 0 : Display is in degree Celsius.<br>
 * - 1 : Display is in degree Fahrenheit.<br>
 */
public final class ClimTemperatureDisplayUnitParameter implements VehicleParameter {

    /**
     * ID of ClimTemperatureDisplayUnitParameter.
     */
    public static final int ID = 16;

    /**
     * MINAPI of ClimTemperatureDisplayUnitParameter.
     */
    public static final Version MINAPI = new Version("1.0.0.0");

    /**
     * C1A_COMPATIBILITY of ClimTemperatureDisplayUnitParameter.
     */
    public static final boolean C1A_COMPATIBILITY = false;

    /**
     * Unit in which the climate temperature is displayed.
     */
    public enum ClimTemperatureDisplayUnit {

        /**
         * Display is in degree Celsius.
         */
        DISPLAY_CELSIUS,
        /**
         * Display is in degree Fahrenheit.
         */
        DISPLAY_FAHRENHEIT
    }

    /**
     * timestamp of ClimTemperatureDisplayUnitParameter.
     */
    private long timestamp = 0;

    /**
     * Unit in which the climate temperature is displayed.
     */
    private ClimTemperatureDisplayUnit climTemperatureDisplayUnit;

    /**
     * Constructor.
     *
     * @param value value of the parameter
     * @param timestamp timestamp of the parameter
     */
    public ClimTemperatureDisplayUnitParameter(long value, long timestamp) {

        this.timestamp = timestamp;
        // Decoding can throw ParameterStatusException, so an unknown raw value never produces an
        // instance.
        this.climTemperatureDisplayUnit = toClimTemperatureDisplayUnit(value);
    }

    /**
     * Create a new instance of {@link ClimTemperatureDisplayUnitParameter}.<br>
     *
     * @param value value of the parameter
     * @param timestamp timestamp of the parameter
     */
    public static ClimTemperatureDisplayUnitParameter createInstance(long value, long timestamp) {

        return new ClimTemperatureDisplayUnitParameter(value, timestamp);
    }

    /**
     * Transcode raw value to {@link ClimTemperatureDisplayUnit} value.
     * Throw {@link ParameterStatusException} if raw value is invalid.
     *
     * @param value raw value
     * @return {@link ClimTemperatureDisplayUnit} value
     */
    private static ClimTemperatureDisplayUnit toClimTemperatureDisplayUnit(long value) {
        ClimTemperatureDisplayUnit v;
        // Only 0 (Celsius) and 1 (Fahrenheit) are accepted. Any other raw value, including a
        // negative one, is rejected rather than defaulted to either unit.
        if (value == 0) {
            v = ClimTemperatureDisplayUnit.DISPLAY_CELSIUS;
        } else if (value == 1) {
            v = ClimTemperatureDisplayUnit.DISPLAY_FAHRENHEIT;
        } else {
            // The exception carries the parameter ID and the raw value, so the caller can report
            // which parameter failed and with what input.
            throw new ParameterStatusException("Invalid value for ClimTemperatureDisplayUnit parameter", ID,
                    VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE, false, false, 0, value);
        }
        return v;
    }

    @Override
    public final int parameterId() {

        return ID;
    }

    @Override
    public final long timestamp() {

        return this.timestamp;
    }

    @Override
    public final Version minApiVersion() {

        return MINAPI;
    }

    public final boolean c1aCompatibility() {

        return C1A_COMPATIBILITY;
    }

    /**
     * Get climate temperature display unit value.
     *
     * @return {@link ClimTemperatureDisplayUnit} value
     */
    public ClimTemperatureDisplayUnit getClimTemperatureDisplayUnitValue() {

        return this.climTemperatureDisplayUnit;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof ClimTemperatureDisplayUnitParameter)) {
            return false;
        }
        ClimTemperatureDisplayUnitParameter p = (ClimTemperatureDisplayUnitParameter) o;
        // The timestamp is part of equality, so the same unit reported at two different times
        // gives unequal objects. The MINAPI and compatibility terms are static constants and
        // always match between instances of this class.
        return p.timestamp == this.timestamp &
                p.parameterId() == this.parameterId() &
                p.climTemperatureDisplayUnit == this.climTemperatureDisplayUnit &
                p.minApiVersion() == this.minApiVersion() &
                p.c1aCompatibility() == this.c1aCompatibility();
    }

    @Override
    public int hashCode() {

        int result = 17;
        result = 37 * result + parameterId();
        result = 37 * result + Long.valueOf(timestamp).hashCode();
        // Uses the enum ordinal, so reordering DISPLAY_CELSIUS and DISPLAY_FAHRENHEIT changes hash
        // values. The field is never null after construction.
        result = 31 * result + climTemperatureDisplayUnit.ordinal();
        result = 31 * result + minApiVersion().hashCode();
        result = 31 * result + (c1aCompatibility() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {

        // C1A_COMPATIBILITY is false for this parameter, and that is what gets printed here.
        return "ClimTemperatureDisplayUnit (ID: 0x" + Integer.toHexString(ID) +
                ", value: " + this.climTemperatureDisplayUnit.toString() +
                ", timestamp: " + this.timestamp +
                ", MINAPI: " + MINAPI.toString() + ", C1A_COMPATIBILITY: " + C1A_COMPATIBILITY + ")";
    }

    @Override
    public final boolean isVehicleParameterValueEqual(VehicleParameter p) {

        if (!(p instanceof ClimTemperatureDisplayUnitParameter)) return false;

        ClimTemperatureDisplayUnitParameter p2 = (ClimTemperatureDisplayUnitParameter) p;

        // Compares only the display unit, so a repeated report of the same unit matches regardless
        // of its timestamp.
        return p2.climTemperatureDisplayUnit == this.climTemperatureDisplayUnit;
    }
}
