/*
 * Decodes a raw status code from 0 to 7 into one of eight wheel states when the object is built,
 * and keeps that state with the caller's timestamp. Each accepted code maps to exactly one
 * constant, in declaration order. In the constant names, 1 carries FAILURE, 2 carries
 * UNDERINFLATION and 4 carries PUNCTURE, and the other codes combine these. Codes outside 0..7
 * raise ParameterStatusException, and no instance is made. equals weighs the timestamp and the
 * state, while isVehicleParameterValueEqual compares the state alone.
 */
package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;
import com.pelderio.roadcompanion.api.session.model.Version;

public final class FrontRightWheelStatus_C1AParameter implements VehicleParameter
{
    public final static int ID = 129;

    private long timestamp = 0L;
    public static final Version MINAPI = new Version("2.1.2.0");
    public static final boolean C1A_COMPATIBILITY = true;

    public enum FrontRightWheelStatus_C1A
    {
        /**
         * Declared in raw-code order, so each constant's ordinal equals the raw value that
         * produces it. Reordering would change hashCode results, but not decoding, because the
         * parser names each constant explicitly.
         */
        PRESSURE_NORMAL, FAILURE, UNDERINFLATION, UNDERINFLATION_AND_FAILURE, PUNCTURE, PUNCTURE_AND_FAILURE, PUNCTURE_AND_UNDERINFLATION, PUNCTURE_AND_UNDERINFLATION_AND_FAILURE
    }

    private FrontRightWheelStatus_C1A wheelStatusC1A;

    public static FrontRightWheelStatus_C1AParameter createInstance(long value, long timestamp)
    {
        return new FrontRightWheelStatus_C1AParameter(value, timestamp);
    }

    public FrontRightWheelStatus_C1AParameter(long value, long timestamp)
    {
        this.timestamp = timestamp;
        this.wheelStatusC1A = parseWheelStatusC1A(value);
    }

    /**
     * Maps raw 0..7 in order. Raw 5 yields PUNCTURE_AND_FAILURE, matching 4 (PUNCTURE) plus 1
     * (FAILURE), and raw 3 yields UNDERINFLATION_AND_FAILURE, matching 2 plus 1. Negative values
     * and 8 upward throw, with ID 129 and status INVALID_VALUE.
     */
    private static FrontRightWheelStatus_C1A parseWheelStatusC1A(long value)
    {
        if (value == 0)
            return FrontRightWheelStatus_C1A.PRESSURE_NORMAL;
        else if (value == 1)
            return FrontRightWheelStatus_C1A.FAILURE;
        else if (value == 2)
            return FrontRightWheelStatus_C1A.UNDERINFLATION;
        else if (value == 3)
            return FrontRightWheelStatus_C1A.UNDERINFLATION_AND_FAILURE;
        else if (value == 4)
            return FrontRightWheelStatus_C1A.PUNCTURE;
        else if (value == 5)
            return FrontRightWheelStatus_C1A.PUNCTURE_AND_FAILURE;
        else if (value == 6)
            return FrontRightWheelStatus_C1A.PUNCTURE_AND_UNDERINFLATION;
        else if (value == 7)
            return FrontRightWheelStatus_C1A.PUNCTURE_AND_UNDERINFLATION_AND_FAILURE;
        else
            {    throw new ParameterStatusException("Invalid value for FrontRightWheelStatus_C1A parameter", ID, VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE, false, false, 0, value);
}
    }

    @Override
    public final int parameterId()
    {
        return ID;
    }

    @Override
    public final long timestamp()
    {
        return timestamp;
    }

    public FrontRightWheelStatus_C1A getFrontRightWheelStatus_C1AValue()
    {
        return wheelStatusC1A;
    }


    @Override
    public final Version minApiVersion()
    {
        return MINAPI;
    }

    public final boolean c1aCompatibility()
    {
        return C1A_COMPATIBILITY;
    }

    /**
     * Every & operand is evaluated. The version and flag terms compare class constants, so the
     * timestamp and wheelStatusC1A decide the result.
     */
    @Override
    public boolean equals(Object o)
    {
        // check easy ones
        if (this==o) return true;
        if (o==null) return false;
        if (!(o instanceof FrontRightWheelStatus_C1AParameter)) return false;
        
        final FrontRightWheelStatus_C1AParameter p = (FrontRightWheelStatus_C1AParameter)o;

        // check all elements
        return p.timestamp == timestamp 
               & p.parameterId() == parameterId()
               & p.wheelStatusC1A == wheelStatusC1A
               & p.minApiVersion() == minApiVersion()
               & p.c1aCompatibility() == c1aCompatibility();
    }
    
    @Override
    public int hashCode()
    {
        int res = 17;
        res = 37 * res + parameterId();
        res = 37 * res + Long.valueOf(timestamp).hashCode();
        // Because ordinals equal raw codes here, this term adds the raw value; for example,
        // PUNCTURE adds 4.
        res = 31 * res + wheelStatusC1A.ordinal();
        res = 31 * res + minApiVersion().hashCode();
        res = 31 * res + (c1aCompatibility() ? 1 : 0);
        
        return res;
    }
    
    @Override
    public final boolean isVehicleParameterValueEqual(VehicleParameter p)
    {
        // Compares the decoded state only, so identical raw codes match whatever their timestamps.
        // Other types and null give false.
        if (!(p instanceof FrontRightWheelStatus_C1AParameter))
        	return false;
        else
    	    return (((FrontRightWheelStatus_C1AParameter)p).wheelStatusC1A == this.wheelStatusC1A);
    }
    
    @Override
    public String toString()
    {
        // ID 129 prints as 0x81.
        return "FrontRightWheelStatus_C1A " + "(ID: 0x"+Integer.toHexString(ID) + ", "+
                                                    "value: " + wheelStatusC1A +  ", "+
                                                    "timestamp: " + timestamp + ", "+
                                                    "MINAPI: " + MINAPI.toString() + ", "+
                                                    "C1A_COMPATIBILITY: " + C1A_COMPATIBILITY + ")";
    }
}
