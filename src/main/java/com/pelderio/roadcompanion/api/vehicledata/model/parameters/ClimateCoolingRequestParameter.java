package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;

/**
 * The state of AC request.<br>
 * <br>
 * Examples :<br>
 * - 0 : No cooling request.<br>
 * - 1 : Cooling request.<br>
 */
public final class ClimateCoolingRequestParameter implements VehicleParameter {

    /**
     * ID of ClimateCoolingRequestParameter.
     */
    public static final int ID = 15;

    /**
     * MINAPI of ClimateCoolingRequestParameter.
     */
    public static final Version MINAPI = new Version("1.0.0.0");

    /**
     * C1A_COMPATIBILITY of ClimateCoolingRequestParameter.
     */
    public static final boolean C1A_COMPATIBILITY = false;

    /**
     * The state of AC request.
     */
    public enum ClimateCoolingRequest {

        /**
         * No cooling request.
         */
        AC_OFF,
        /**
         * Cooling request.
         */
        AC_ON
    }

    /**
     * timestamp of ClimateCoolingRequestParameter.
     */
    private long timestamp = 0;

    /**
     * The state of AC request (AC: air conditioning).
     */
    private ClimateCoolingRequest climateCoolingRequest;

    /**
     * Constructor.
     *
     * @param value value of the parameter
     * @param timestamp timestamp of the parameter
     */
    public ClimateCoolingRequestParameter(long value, long timestamp) {

        this.timestamp = timestamp;
        // Decoding can throw ParameterStatusException, so an invalid raw value never produces an
        // instance.
        this.climateCoolingRequest = toClimateCoolingRequest(value);
    }

    /**
     * Create a new instance of {@link ClimateCoolingRequestParameter}.<br>
     *
     * @param value value of the parameter
     * @param timestamp timestamp of the parameter
     */
    public static ClimateCoolingRequestParameter createInstance(long value, long timestamp) {

        return new ClimateCoolingRequestParameter(value, timestamp);
    }

    /**
     * Transcode raw value to {@link ClimateCoolingRequest} value.
     * Throw {@link ParameterStatusException} if raw value is invalid.
     *
     * @param value raw value
     * @return {@link ClimateCoolingRequest} value
     */
    private static ClimateCoolingRequest toClimateCoolingRequest(long value) {
        ClimateCoolingRequest v;
        // Only 0 (AC_OFF) and 1 (AC_ON) are accepted. Any other raw value, including a negative
        // one, is rejected rather than treated as either state.
        if (value == 0) {
            v = ClimateCoolingRequest.AC_OFF;
        } else if (value == 1) {
            v = ClimateCoolingRequest.AC_ON;
        } else {
            // The exception carries the parameter ID and the raw value, so the caller can report
            // which parameter failed and with what input.
            throw new ParameterStatusException("Invalid value for ClimateCoolingRequest parameter", ID,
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
     * Get climate cooling request value.
     *
     * @return {@link ClimateCoolingRequest} value
     */
    public ClimateCoolingRequest getClimateCoolingRequestValue() {

        return this.climateCoolingRequest;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof ClimateCoolingRequestParameter)) {
            return false;
        }
        ClimateCoolingRequestParameter p = (ClimateCoolingRequestParameter) o;
        // The timestamp is part of equality, so the same request state at two different times
        // gives unequal objects. The MINAPI and compatibility terms are static constants and
        // always match within this class.
        return p.timestamp == this.timestamp &
                p.parameterId() == this.parameterId() &
                p.climateCoolingRequest == this.climateCoolingRequest &
                p.minApiVersion() == this.minApiVersion() &
                p.c1aCompatibility() == this.c1aCompatibility();
    }

    @Override
    public int hashCode() {

        int result = 17;
        result = 37 * result + parameterId();
        result = 37 * result + Long.valueOf(timestamp).hashCode();
        // Uses the enum ordinal, so reordering AC_OFF and AC_ON changes hash values. The field is
        // never null after construction.
        result = 31 * result + climateCoolingRequest.ordinal();
        result = 31 * result + minApiVersion().hashCode();
        result = 31 * result + (c1aCompatibility() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {

        return "ClimateCoolingRequest (ID: 0x" + Integer.toHexString(ID) +
                ", value: " + this.climateCoolingRequest.toString() +
                ", timestamp: " + this.timestamp +
                ", MINAPI: " + MINAPI.toString() + ", C1A_COMPATIBILITY: " + C1A_COMPATIBILITY + ")";
    }

    @Override
    public final boolean isVehicleParameterValueEqual(VehicleParameter p) {

        if (!(p instanceof ClimateCoolingRequestParameter)) return false;

        ClimateCoolingRequestParameter p2 = (ClimateCoolingRequestParameter) p;

        // Compares only the request state and ignores the timestamp, so a repeated identical
        // report matches.
        return p2.climateCoolingRequest == this.climateCoolingRequest;
    }
}
