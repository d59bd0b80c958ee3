package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;
import com.pelderio.roadcompanion.api.session.model.Version;

/**
 * AFU failing.
 * This parameter contains information whether the AFU is failing.
 */
public final class AFUMalfunctionParameter implements VehicleParameter {

    /**
     * AFU failing.
     */
    public enum AFUMalfunction {
        /**
         * AFU not failing.
         */
        NO_AFU_FAILING,
        /**
         * AFU is failing.
         */
        AFU_FAILING
    }

    /** ID number for the parameter. */
     public static final int ID = 0x00000070;

    /** Minimum API version supported by the parameter. */
     public static final Version MINAPI = new Version("2.0.0.0");

    /** C1A compatibility of the parameter. */
     public static final boolean C1A_COMPATIBILITY = true;

    /**
     * This is never null once the constructor returns, because any raw value other than 0 or 1
     * throws.
     */
    private AFUMalfunction afuMalfunction;

    private long timestamp = 0;

    /**
    * Creates a new instance of the AFUMalfunctionParameter.
    *
    * @param value The value to store in the AFUMalfunctionParameter.
    * @param timestamp The timestamp to store in the AFUMalfunctionParameter.
    */
    public AFUMalfunctionParameter(long value, long timestamp) {
        this.timestamp = timestamp;
        afuMalfunction = toAFUMalfunction(value);
    }

    /**
    * This factory method creates an instance of AFUMalfunctionParameter by value.
    * @param value value of the AFUMalfunctionParameter
    * @param timestamp time of creation
    * @return new instance of AFUMalfunctionParameter
    */
    public static AFUMalfunctionParameter createInstance(long value, long timestamp) {
    return new AFUMalfunctionParameter(value, timestamp);
    }

   /**
   * Converts an input numerical value into an AFUMalfunction.
   * @param value Value to convert
   * @return The converted AFUMalfunction
   * @throws ParameterStatusException if provided value does not match an AFUMalfunction.
   */
   private static AFUMalfunction toAFUMalfunction(long value) {

        if (value == 0x0) {
            return AFUMalfunction.NO_AFU_FAILING;
        }

        if (value == 0x1) {
            return AFUMalfunction.AFU_FAILING;
        }

        // The exception receives this parameter's ID, INVALID_VALUE and the rejected raw value.
        // For example, 2 or -1 end up here.
        throw new ParameterStatusException(
        "Invalid value for AFUMalfunction parameter",
                AFUMalfunctionParameter.ID,
                VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE,
                false,
                false,
                0,
                value);
        }

    /** Gets the value of the AFUMalfunction parameter.
    * @return the value of the AFUMalfunction parameter.
    */
    public AFUMalfunction getAFUMalfunctionValue() {
        return afuMalfunction;
    }


    @Override
    public String toString() {
        return "AFUMalfunction"
            + " (ID: 0x" + Integer.toHexString(ID)
            + ", value: " + afuMalfunction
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
        result = 31 * result + afuMalfunction.ordinal();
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
        if (!(obj instanceof AFUMalfunctionParameter)) {
            return false;
        }
        AFUMalfunctionParameter cmp = (AFUMalfunctionParameter) obj;
        // The non-short-circuit & evaluates every term but gives the same result as &&. The
        // timestamp is part of equality, so two readings of one value taken at different times are
        // not equal.
        return (cmp.timestamp == timestamp
            & cmp.parameterId() == this.parameterId()
            & cmp.afuMalfunction == afuMalfunction
            & cmp.minApiVersion() == minApiVersion()
            & cmp.c1aCompatibility() == c1aCompatibility());
    }

    public final boolean c1aCompatibility() {
            return C1A_COMPATIBILITY;
    }

    @Override
    public final boolean isVehicleParameterValueEqual(VehicleParameter vp) {
        if (!(vp instanceof AFUMalfunctionParameter)) {
            return false;
        }
        AFUMalfunctionParameter param = (AFUMalfunctionParameter) vp;
        return (param.afuMalfunction == afuMalfunction);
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
