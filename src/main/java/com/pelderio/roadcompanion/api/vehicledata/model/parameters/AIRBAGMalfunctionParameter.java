package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;
import com.pelderio.roadcompanion.api.session.model.Version;

/**
 * AIRBAG failing.
 * This parameter contains information whether the AIRBAG is failing.
 */
public final class AIRBAGMalfunctionParameter implements VehicleParameter {

    /**
     * AIRBAG failing.
     */
    public enum AIRBAGMalfunction {
        /**
         * AIRBAG not failing.
         */
        NO_AIRBAG_FAILING,
        /**
         * AIRBAG is failing.
         */
        AIRBAG_FAILING
    }

    /** ID number for the parameter. */
     public static final int ID = 0x00000073;

    /** Minimum API version supported by the parameter. */
     public static final Version MINAPI = new Version("2.0.0.0");

    /** C1A compatibility of the parameter. */
     public static final boolean C1A_COMPATIBILITY = true;

    /**
     * This is never null once the constructor returns, because any raw value other than 0 or 1
     * throws.
     */
    private AIRBAGMalfunction airbagMalfunction;

    private long timestamp = 0;

    /**
    * Creates a new instance of the AIRBAGMalfunctionParameter.
    *
    * @param value The value to store in the AIRBAGMalfunctionParameter.
    * @param timestamp The timestamp to store in the AIRBAGMalfunctionParameter.
    */
    public AIRBAGMalfunctionParameter(long value, long timestamp) {
        this.timestamp = timestamp;
        airbagMalfunction = toAIRBAGMalfunction(value);
    }

    /**
    * This factory method creates an instance of AIRBAGMalfunctionParameter by value.
    * @param value value of the AIRBAGMalfunctionParameter
    * @param timestamp time of creation
    * @return new instance of AIRBAGMalfunctionParameter
    */
    public static AIRBAGMalfunctionParameter createInstance(long value, long timestamp) {
    return new AIRBAGMalfunctionParameter(value, timestamp);
    }

   /**
   * Converts an input numerical value into an AIRBAGMalfunction.
   * @param value Value to convert
   * @return The converted AIRBAGMalfunction
   * @throws ParameterStatusException if provided value does not match an AIRBAGMalfunction.
   */
   private static AIRBAGMalfunction toAIRBAGMalfunction(long value) {

        if (value == 0x0) {
            return AIRBAGMalfunction.NO_AIRBAG_FAILING;
        }

        if (value == 0x1) {
            return AIRBAGMalfunction.AIRBAG_FAILING;
        }

        // The exception receives this parameter's ID, INVALID_VALUE and the rejected raw value.
        // For example, 2 or -1 end up here.
        throw new ParameterStatusException(
        "Invalid value for AIRBAGMalfunction parameter",
                AIRBAGMalfunctionParameter.ID,
                VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE,
                false,
                false,
                0,
                value);
        }

    /** Gets the value of the AIRBAGMalfunction parameter.
    * @return the value of the AIRBAGMalfunction parameter.
    */
    public AIRBAGMalfunction getAIRBAGMalfunctionValue() {
        return airbagMalfunction;
    }


    @Override
    public String toString() {
        return "AIRBAGMalfunction"
            + " (ID: 0x" + Integer.toHexString(ID)
            + ", value: " + airbagMalfunction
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
        result = 31 * result + airbagMalfunction.ordinal();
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
        if (!(obj instanceof AIRBAGMalfunctionParameter)) {
            return false;
        }
        AIRBAGMalfunctionParameter cmp = (AIRBAGMalfunctionParameter) obj;
        // The non-short-circuit & evaluates every term but gives the same result as &&. The
        // timestamp is part of equality, so two readings of one value taken at different times are
        // not equal, even when both report a failing airbag.
        return (cmp.timestamp == timestamp
            & cmp.parameterId() == this.parameterId()
            & cmp.airbagMalfunction == airbagMalfunction
            & cmp.minApiVersion() == minApiVersion()
            & cmp.c1aCompatibility() == c1aCompatibility());
    }

    public final boolean c1aCompatibility() {
            return C1A_COMPATIBILITY;
    }

    @Override
    public final boolean isVehicleParameterValueEqual(VehicleParameter vp) {
        if (!(vp instanceof AIRBAGMalfunctionParameter)) {
            return false;
        }
        AIRBAGMalfunctionParameter param = (AIRBAGMalfunctionParameter) vp;
        return (param.airbagMalfunction == airbagMalfunction);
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
