package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;

/**
 * Indicates whether the clutch pedal is released or not.<br>
 * <br>
 * Examples :<br>
 * - 0 : Unused.<br>
 * - 1 : Clutch pedal not pressed.<br>
 * - 2 : Clutch pedal pressed.<br>
 * - 3 : Not available.<br>
 */
public final class ClutchSwitchMinimumTravelParameter implements VehicleParameter {

    /**
     * ID of ClutchSwitchMinimumTravelParameter.
     */
    public static final int ID = 18;

    /**
     * MINAPI of ClutchSwitchMinimumTravelParameter.
     */
    public static final Version MINAPI = new Version("1.0.0.0");

    /**
     * C1A_COMPATIBILITY of ClutchSwitchMinimumTravelParameter.
     */
    public static final boolean C1A_COMPATIBILITY = true;

    /**
     * Indicates whether the clutch pedal is released or not.
     */
    public enum ClutchSwitchMinimumTravel {

        /**
         * Unused.
         */
        UNUSED,
        /**
         * Clutch pedal not pressed.
         */
        NOT_PRESSED,
        /**
         * Clutch pedal pressed.
         */
        PRESSED,
        /**
         * Not available.
         */
        NOT_AVAILABLE
    }

    /**
     * timestamp of ClutchSwitchMinimumTravelParameter.
     */
    private long timestamp = 0;

    /**
     * Indicates whether the clutch pedal is released or not.
     */
    private ClutchSwitchMinimumTravel clutchSwitchMinimumTravel;

    /**
     * Constructor.
     *
     * @param value value of the parameter
     * @param timestamp timestamp of the parameter
     */
    public ClutchSwitchMinimumTravelParameter(long value, long timestamp) {

        this.timestamp = timestamp;
        // Decoding can throw ParameterStatusException, so a raw value outside 0..3 never produces
        // an instance.
        this.clutchSwitchMinimumTravel = toClutchSwitchMinimumTravel(value);
    }

    /**
     * Create a new instance of {@link ClutchSwitchMinimumTravelParameter}.<br>
     *
     * @param value value of the parameter
     * @param timestamp timestamp of the parameter
     */
    public static ClutchSwitchMinimumTravelParameter createInstance(long value, long timestamp) {

        return new ClutchSwitchMinimumTravelParameter(value, timestamp);
    }

    /**
     * Transcode raw value to {@link ClutchSwitchMinimumTravel} value.
     * Throw {@link ParameterStatusException} if raw value is invalid.
     *
     * @param value raw value
     * @return {@link ClutchSwitchMinimumTravel} value
     */
    private static ClutchSwitchMinimumTravel toClutchSwitchMinimumTravel(long value) {
        ClutchSwitchMinimumTravel v;
        // Each raw code is mapped explicitly, so decoding does not depend on enum order. Raw 0
        // (UNUSED) and raw 3 (NOT_AVAILABLE) are valid results, not errors, and callers must treat
        // them as neither pressed nor released.
        if (value == 0) {
            v = ClutchSwitchMinimumTravel.UNUSED;
        } else if (value == 1) {
            v = ClutchSwitchMinimumTravel.NOT_PRESSED;
        } else if (value == 2) {
            v = ClutchSwitchMinimumTravel.PRESSED;
        } else if (value == 3) {
            v = ClutchSwitchMinimumTravel.NOT_AVAILABLE;
        } else {
            // Raw 4 and above, and any negative value, are rejected here. The exception carries
            // the parameter ID and the raw value.
            throw new ParameterStatusException("Invalid value for ClutchSwitchMinimumTravel parameter", ID,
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
     * Get clutch switch minimum travel value.
     *
     * @return {@link ClutchSwitchMinimumTravel} value
     */
    public ClutchSwitchMinimumTravel getClutchSwitchMinimumTravelValue() {

        return this.clutchSwitchMinimumTravel;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof ClutchSwitchMinimumTravelParameter)) {
            return false;
        }
        ClutchSwitchMinimumTravelParameter p = (ClutchSwitchMinimumTravelParameter) o;
        // The timestamp is part of equality, so identical pedal states at different times are
        // unequal. The MINAPI and compatibility terms are static constants and always match within
        // this class.
        return p.timestamp == this.timestamp &
                p.parameterId() == this.parameterId() &
                p.clutchSwitchMinimumTravel == this.clutchSwitchMinimumTravel &
                p.minApiVersion() == this.minApiVersion() &
                p.c1aCompatibility() == this.c1aCompatibility();
    }

    @Override
    public int hashCode() {

        int result = 17;
        result = 37 * result + parameterId();
        result = 37 * result + Long.valueOf(timestamp).hashCode();
        // The ordinal currently equals the raw code (0..3), but only the hash depends on it;
        // reordering the enum would change hash values without changing decoding.
        result = 31 * result + clutchSwitchMinimumTravel.ordinal();
        result = 31 * result + minApiVersion().hashCode();
        result = 31 * result + (c1aCompatibility() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {

        return "ClutchSwitchMinimumTravel (ID: 0x" + Integer.toHexString(ID) +
                ", value: " + this.clutchSwitchMinimumTravel.toString() +
                ", timestamp: " + this.timestamp +
                ", MINAPI: " + MINAPI.toString() + ", C1A_COMPATIBILITY: " + C1A_COMPATIBILITY + ")";
    }

    @Override
    public final boolean isVehicleParameterValueEqual(VehicleParameter p) {

        if (!(p instanceof ClutchSwitchMinimumTravelParameter)) return false;

        ClutchSwitchMinimumTravelParameter p2 = (ClutchSwitchMinimumTravelParameter) p;

        // Compares only the pedal state and ignores the timestamp.
        return p2.clutchSwitchMinimumTravel == this.clutchSwitchMinimumTravel;
    }
}
