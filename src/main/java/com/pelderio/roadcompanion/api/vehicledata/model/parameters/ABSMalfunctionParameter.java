package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;
import com.pelderio.roadcompanion.api.session.model.Version;

/**
 * ABS failing.
 * This parameter contains information whether the ABS is failing.
 */
public final class ABSMalfunctionParameter implements VehicleParameter {

    /**
     * ABS failing.
     */
    public enum ABSMalfunction {
        /**
         * ABS not failing.
         */
        NO_ABS_FAILING,
        /**
         * ABS is failing.
         */
        ABS_FAILING
    }

    /** ID number for the parameter. */
     public static final int ID = 0x0000006E;

    /** Minimum API version supported by the parameter. */
     public static final Version MINAPI = new Version("2.0.0.0");

    /** C1A compatibility of the parameter. */
     public static final boolean C1A_COMPATIBILITY = true;

    /**
     * This is never null once the constructor returns, because any raw value other than 0 or 1
     * throws.
     */
    private ABSMalfunction absMalfunction;

    private long timestamp = 0;

    /**
    * Creates a new instance of the ABSMalfunctionParameter.
    *
    * @param value The value to store in the ABSMalfunctionParameter.
    * @param timestamp The timestamp to store in the ABSMalfunctionParameter.
    */
    public ABSMalfunctionParameter(long value, long timestamp) {
        this.timestamp = timestamp;
        absMalfunction = toABSMalfunction(value);
    }

    /**
    * This factory method creates an instance of ABSMalfunctionParameter by value.
    * @param value value of the ABSMalfunctionParameter
    * @param timestamp time of creation
    * @return new instance of ABSMalfunctionParameter
    */
    public static ABSMalfunctionParameter createInstance(long value, long timestamp) {
    return new ABSMalfunctionParameter(value, timestamp);
    }

   /**
   * Converts an input numerical value into an ABSMalfunction.
   * @param value Value to convert
   * @return The converted ABSMalfunction
   * @throws ParameterStatusException if provided value does not match an ABSMalfunction.
   */
   private static ABSMalfunction toABSMalfunction(long value) {

        if (value == 0x0) {
            return ABSMalfunction.NO_ABS_FAILING;
        }

        if (value == 0x1) {
            return ABSMalfunction.ABS_FAILING;
        }

        // The exception receives this parameter's ID, INVALID_VALUE and the rejected raw value.
        // For example, 2 or -1 end up here.
        throw new ParameterStatusException(
        "Invalid value for ABSMalfunction parameter",
                ABSMalfunctionParameter.ID,
                VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE,
                false,
                false,
                0,
                value);
        }

    /** Gets the value of the ABSMalfunction parameter.
    * @return the value of the ABSMalfunction parameter.
    */
    public ABSMalfunction getABSMalfunctionValue() {
        return absMalfunction;
    }


    @Override
    public String toString() {
        return "ABSMalfunction"
            + " (ID: 0x" + Integer.toHexString(ID)
            + ", value: " + absMalfunction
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
        result = 31 * result + absMalfunction.ordinal();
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
        if (!(obj instanceof ABSMalfunctionParameter)) {
            return false;
        }
        ABSMalfunctionParameter cmp = (ABSMalfunctionParameter) obj;
        // The non-short-circuit & evaluates every term but gives the same result as &&. The
        // timestamp is part of equality, so two readings of one value taken at different times are
        // not equal.
        return (cmp.timestamp == timestamp
            & cmp.parameterId() == this.parameterId()
            & cmp.absMalfunction == absMalfunction
            & cmp.minApiVersion() == minApiVersion()
            & cmp.c1aCompatibility() == c1aCompatibility());
    }

    public final boolean c1aCompatibility() {
            return C1A_COMPATIBILITY;
    }

    @Override
    public final boolean isVehicleParameterValueEqual(VehicleParameter vp) {
        if (!(vp instanceof ABSMalfunctionParameter)) {
            return false;
        }
        ABSMalfunctionParameter param = (ABSMalfunctionParameter) vp;
        return (param.absMalfunction == absMalfunction);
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
