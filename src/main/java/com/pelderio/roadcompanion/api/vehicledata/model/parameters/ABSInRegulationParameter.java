package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;
import com.pelderio.roadcompanion.api.session.model.Version;

/**
 * ABS is in regulation phase.
 * This parameter contains information whether the ABS is currently in the regulation phase.
 */
public final class ABSInRegulationParameter implements VehicleParameter {

    /**
     * ABS is in regulation phase.
     */
    public enum ABSInRegulation {
        /**
         * Not regulating.
         */
        ABS_NOT_REGULATING,
        /**
         * Regulating.
         */
        ABS_REGULATING
    }

    /** ID number for the parameter. */
     public static final int ID = 0x00000004;

    /** Minimum API version supported by the parameter. */
     public static final Version MINAPI = new Version("1.0.0.0");

    /** C1A compatibility of the parameter. */
     public static final boolean C1A_COMPATIBILITY = true;

    /**
     * This is never null once the constructor returns, because any raw value other than 0 or 1
     * throws.
     */
    private ABSInRegulation absInRegulation;

    private long timestamp = 0;

    /**
    * Creates a new instance of the ABSInRegulationParameter.
    *
    * @param value The value to store in the ABSInRegulationParameter.
    * @param timestamp The timestamp to store in the ABSInRegulationParameter.
    */
    public ABSInRegulationParameter(long value, long timestamp) {
        this.timestamp = timestamp;
        absInRegulation = toABSInRegulation(value);
    }

   /**
   * Converts an input numerical value into an ABSInRegulation.
   * @param value Value to convert
   * @return The converted ABSInRegulation
   * @throws ParameterStatusException if provided value does not match an ABSInRegulation.
   */
   private static ABSInRegulation toABSInRegulation(long value) {

        if (value == 0x0) {
            return ABSInRegulation.ABS_NOT_REGULATING;
        }

        if (value == 0x1) {
            return ABSInRegulation.ABS_REGULATING;
        }

        // The exception receives this parameter's ID, INVALID_VALUE and the rejected raw value.
        // For example, 2 or -1 end up here.
        throw new ParameterStatusException(
        "Invalid value for ABSInRegulation parameter",
                ABSInRegulationParameter.ID,
                VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE,
                false,
                false,
                0,
                value);
        }

    /** Gets the value of the ABSInRegulation parameter.
    * @return the value of the ABSInRegulation parameter.
    */
    public ABSInRegulation getABSInRegulationValue() {
        return absInRegulation;
    }


    /**
    * This factory method creates an instance of ABSInRegulationParameter by value.
    * @param value value of the ABSInRegulationParameter
    * @param timestamp time of creation
    * @return new instance of ABSInRegulationParameter
    */
    public static ABSInRegulationParameter createInstance(long value, long timestamp) {
    return new ABSInRegulationParameter(value, timestamp);
    }


    @Override
    public String toString() {
        return "ABSInRegulation"
            + " (ID: 0x" + Integer.toHexString(ID)
            + ", value: " + absInRegulation
            + ", timestamp: " + timestamp + ", MINAPI: "
            + MINAPI.toString() + ", C1A_COMPATIBILITY: "
            + C1A_COMPATIBILITY + ")";
    }

    @Override
    public int hashCode() {
        final int prime = 37;
        int result = 17;
        // This hashes the same fields that equals compares, so equal instances hash alike.
        result = prime * result + Integer.valueOf(parameterId()).hashCode();
        result = prime * result + Long.valueOf(timestamp).hashCode();
        result = 31 * result + absInRegulation.ordinal();
        // MINAPI is one shared static instance. That keeps its hash consistent with the reference
        // comparison in equals.
        result = 31 * result + minApiVersion().hashCode();
        result = 31 * result + (c1aCompatibility() ? 1 : 0);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof ABSInRegulationParameter)) {
            return false;
        }
        ABSInRegulationParameter cmp = (ABSInRegulationParameter) obj;
        // The non-short-circuit & evaluates every term but gives the same result as &&. The
        // timestamp is part of equality, so two readings of one value taken at different times are
        // not equal.
        return (cmp.timestamp == timestamp
            & cmp.parameterId() == this.parameterId()
            & cmp.absInRegulation == absInRegulation
            & cmp.minApiVersion() == minApiVersion()
            & cmp.c1aCompatibility() == c1aCompatibility());
    }

    public final boolean c1aCompatibility() {
            return C1A_COMPATIBILITY;
    }

    @Override
    public final boolean isVehicleParameterValueEqual(VehicleParameter vp) {
        if (!(vp instanceof ABSInRegulationParameter)) {
            return false;
        }
        ABSInRegulationParameter param = (ABSInRegulationParameter) vp;
        return (param.absInRegulation == absInRegulation);
    }

    @Override
    public final Version minApiVersion() {
            return MINAPI;
    }

    @Override
    public final int parameterId() {
            return ID;
    }

    @Override
    public final long timestamp() {
        return timestamp;
    }
}
