package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;

/**
 * Indicates whether the clutch pedal is pressed fully or not.<br>
 * <br>
 * Examples :<br>
 * - 0 : Unused.<br>
 * - 1 : Clutch pedal not pressed at maximum.<br>
 * - 2 : Clutch pedal pressed at maximum.<br>
 * - 3 : Not available.<br>
 */
public final class ClutchSwitchMaximumTravelParameter implements VehicleParameter {

    /**
     * ID of ClutchSwitchMaximumTravelParameter.
     */
    public static final int ID = 17;

    /**
     * MINAPI of ClutchSwitchMaximumTravelParameter.
     */
    public static final Version MINAPI = new Version("1.0.0.0");

    /**
     * C1A_COMPATIBILITY of ClutchSwitchMaximumTravelParameter.
     */
    public static final boolean C1A_COMPATIBILITY = true;

    /**
     * Indicates whether the clutch pedal is pressed fully or not.
     */
    public enum ClutchSwitchMaximumTravel {

        /**
         * Unused.
         */
        UNUSED,
        /**
         * Clutch pedal not pressed at maximum.
         */
        NOT_PRESSED_AT_MAXIMUM,
        /**
         * Clutch pedal pressed at maximum.
         */
        PRESSED_AT_MAXIMUM,
        /**
         * Not available.
         */
        NOT_AVAILABLE
    }

    /**
     * timestamp of ClutchSwitchMaximumTravelParameter.
     */
    private long timestamp = 0;

    /**
     * Indicates whether the clutch pedal is pressed fully or not.
     */
    private ClutchSwitchMaximumTravel clutchSwitchMaximumTravel;

    /**
     * Constructor.
     *
     * @param value value of the parameter
     * @param timestamp timestamp of the parameter
     */
    public ClutchSwitchMaximumTravelParameter(long value, long timestamp) {

        this.timestamp = timestamp;
        // Decoding can throw ParameterStatusException, so a raw value outside 0..3 never produces
        // an instance.
        this.clutchSwitchMaximumTravel = toClutchSwitchMaximumTravel(value);
    }

    /**
     * Create a new instance of {@link ClutchSwitchMaximumTravelParameter}.<br>
     *
     * @param value value of the parameter
     * @param timestamp timestamp of the parameter
     */
    public static ClutchSwitchMaximumTravelParameter createInstance(long value, long timestamp) {

        return new ClutchSwitchMaximumTravelParameter(value, timestamp);
    }

    /**
     * Transcode raw value to {@link ClutchSwitchMaximumTravel} value.
     * Throw {@link ParameterStatusException} if raw value is invalid.
     *
     * @param value raw value
     * @return {@link ClutchSwitchMaximumTravel} value
     */
    private static ClutchSwitchMaximumTravel toClutchSwitchMaximumTravel(long value) {
        ClutchSwitchMaximumTravel v;
        // Each raw code is mapped explicitly, so decoding does not depend on enum order. Raw 0
        // (UNUSED) and raw 3 (NOT_AVAILABLE) are valid results, not errors, and callers must
        // handle them as states without a pedal reading.
        if (value == 0) {
            v = ClutchSwitchMaximumTravel.UNUSED;
        } else if (value == 1) {
            v = ClutchSwitchMaximumTravel.NOT_PRESSED_AT_MAXIMUM;
        } else if (value == 2) {
            v = ClutchSwitchMaximumTravel.PRESSED_AT_MAXIMUM;
        } else if (value == 3) {
            v = ClutchSwitchMaximumTravel.NOT_AVAILABLE;
        } else {
            // Raw 4 and above, and any negative value, are rejected here. The exception carries
            // the parameter ID and the raw value.
            throw new ParameterStatusException("Invalid value for ClutchSwitchMaximumTravel parameter", ID,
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
     * Get clutch switch maximum travel value.
     *
     * @return {@link ClutchSwitchMaximumTravel} value
     */
    public ClutchSwitchMaximumTravel getClutchSwitchMaximumTravelValue() {

        return this.clutchSwitchMaximumTravel;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof ClutchSwitchMaximumTravelParameter)) {
            return false;
        }
        ClutchSwitchMaximumTravelParameter p = (ClutchSwitchMaximumTravelParameter) o;
        // The timestamp is part of equality, so identical pedal states at different times are
        // unequal. The MINAPI and compatibility terms are static constants and always match within
        // this class.
        return p.timestamp == this.timestamp &
                p.parameterId() == this.parameterId() &
                p.clutchSwitchMaximumTravel == this.clutchSwitchMaximumTravel &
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
        result = 31 * result + clutchSwitchMaximumTravel.ordinal();
        result = 31 * result + minApiVersion().hashCode();
        result = 31 * result + (c1aCompatibility() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {

        return "ClutchSwitchMaximumTravel (ID: 0x" + Integer.toHexString(ID) +
                ", value: " + this.clutchSwitchMaximumTravel.toString() +
                ", timestamp: " + this.timestamp +
                ", MINAPI: " + MINAPI.toString() + ", C1A_COMPATIBILITY: " + C1A_COMPATIBILITY + ")";
    }

    @Override
    public final boolean isVehicleParameterValueEqual(VehicleParameter p) {

        if (!(p instanceof ClutchSwitchMaximumTravelParameter)) return false;

        ClutchSwitchMaximumTravelParameter p2 = (ClutchSwitchMaximumTravelParameter) p;

        // Compares only the pedal state and ignores the timestamp.
        return p2.clutchSwitchMaximumTravel == this.clutchSwitchMaximumTravel;
    }
}
