package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;

/**
 * Indicates whether there is a warning light on the braking system.<br>
 * <br>
 * Examples :<br>
 * - 0 : No warning light.<br>
 * - 1 : Warning light on.<br>
 */
public final class BrakingMalfunctionParameter implements VehicleParameter {

    /**
     * ID of BrakingMalfunctionParameter.
     */
    public static final int ID = 107;

    /**
     * MINAPI of BrakingMalfunctionParameter.
     */
    public static final Version MINAPI = new Version("2.0.0.0");

    /**
     * C1A_COMPATIBILITY of BrakingMalfunctionParameter.
     */
    public static final boolean C1A_COMPATIBILITY = true;

    /**
     * Indicates whether there is a warning light on the braking system.
     */
    public enum BrakingMalfunction {

        /**
         * No warning light.
         */
        NO_WARNING,
        /**
         * Warning light on.
         */
        WARNING
    }

    /**
     * timestamp of BrakingMalfunctionParameter.
     */
    private long timestamp = 0;

    /**
     * if warning light on.
     */
    private BrakingMalfunction brakingMalfunction;

    /**
     * Constructor.
     *
     * @param value value of the parameter
     * @param timestamp timestamp of the parameter
     */
    public BrakingMalfunctionParameter(long value, long timestamp) {

        this.timestamp = timestamp;
        // Decoding can throw ParameterStatusException, so an unknown raw value never produces an
        // instance, even though the timestamp was already assigned.
        this.brakingMalfunction = toBrakingMalfunction(value);
    }

    /**
     * Create a new instance of {@link BrakingMalfunctionParameter}.<br>
     *
     * @param value value of the parameter
     * @param timestamp timestamp of the parameter
     */
    public static BrakingMalfunctionParameter createInstance(long value, long timestamp) {

        return new BrakingMalfunctionParameter(value, timestamp);
    }

    /**
     * Transcode raw value to {@link BrakingMalfunction} value.
     * Throw {@link ParameterStatusException} if raw value is invalid.
     *
     * @param value raw value
     * @return {@link BrakingMalfunction} value
     */
    private static BrakingMalfunction toBrakingMalfunction(long value) {
        BrakingMalfunction v;
        // Only 0 and 1 are accepted. Any other raw value, including a negative one, is rejected
        // rather than clamped to a valid state.
        if (value == 0) {
            v = BrakingMalfunction.NO_WARNING;
        } else if (value == 1) {
            v = BrakingMalfunction.WARNING;
        } else {
            // The exception carries the parameter ID and the raw value, so the caller can report
            // which parameter failed and with what input.
            throw new ParameterStatusException("Invalid value for BrakingMalfunction parameter", ID,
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
     * Get braking malfunction value.
     *
     * @return {@link BrakingMalfunction} value
     */
    public BrakingMalfunction getBrakingMalfunctionValue() {

        return this.brakingMalfunction;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof BrakingMalfunctionParameter)) {
            return false;
        }
        BrakingMalfunctionParameter p = (BrakingMalfunctionParameter) o;
        // The timestamp is part of equality, so two readings of the same state taken at different
        // times are not equal; use isVehicleParameterValueEqual to compare the state alone. The
        // MINAPI and compatibility terms come from static constants and always match between two
        // instances of this class.
        return p.timestamp == this.timestamp &
                p.parameterId() == this.parameterId() &
                p.brakingMalfunction == this.brakingMalfunction &
                p.minApiVersion() == this.minApiVersion() &
                p.c1aCompatibility() == this.c1aCompatibility();
    }

    @Override
    public int hashCode() {

        int result = 17;
        result = 37 * result + parameterId();
        result = 37 * result + Long.valueOf(timestamp).hashCode();
        // Uses the enum ordinal, so reordering the constants changes hash values. The field is
        // never null here, because the constructor either sets it or throws.
        result = 31 * result + brakingMalfunction.ordinal();
        result = 31 * result + minApiVersion().hashCode();
        result = 31 * result + (c1aCompatibility() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {

        return "BrakingMalfunction (ID: 0x" + Integer.toHexString(ID) +
                ", value: " + this.brakingMalfunction.toString() +
                ", timestamp: " + this.timestamp +
                ", MINAPI: " + MINAPI.toString() + ", C1A_COMPATIBILITY: " + C1A_COMPATIBILITY + ")";
    }

    @Override
    public final boolean isVehicleParameterValueEqual(VehicleParameter p) {

        if (!(p instanceof BrakingMalfunctionParameter)) return false;

        BrakingMalfunctionParameter p2 = (BrakingMalfunctionParameter) p;

        // Compares only the decoded state and ignores the timestamp.
        return p2.brakingMalfunction == this.brakingMalfunction;
    }
}
