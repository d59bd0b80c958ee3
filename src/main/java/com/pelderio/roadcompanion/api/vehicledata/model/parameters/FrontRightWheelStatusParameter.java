/*
 * Decodes a raw wheel-status code into one of five states when the object is built, and keeps that
 * state with the caller's timestamp. Seven raw codes are accepted: 0 to 6. Codes 2, 3 and 4
 * collapse into a single state, so distinct raw inputs can yield equal objects. Any other code
 * raises ParameterStatusException, and no instance is made. equals weighs the timestamp and the
 * state, whereas isVehicleParameterValueEqual compares only the state.
 */
package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;
import com.pelderio.roadcompanion.api.session.model.Version;

public final class FrontRightWheelStatusParameter implements VehicleParameter
{
    public final static int ID = 40;

    private long timestamp = 0L;
    public static final Version MINAPI = new Version("1.0.0.0");
    public static final boolean C1A_COMPATIBILITY = false;

    public enum FrontRightWheelStatus
    {
        /**
         * Ordinals follow declaration order and differ from the raw codes; for example, FLAT_TYRE
         * has ordinal 3 but comes from raw 5. hashCode uses the ordinal, not the raw code.
         */
        PRESSURE_NORMAL, PRESSURE_INFO_UNAVAILABLE, UNUSED, FLAT_TYRE, TYRE_UNDERINFLATED
    }

    private FrontRightWheelStatus wheelStatus;

    public static FrontRightWheelStatusParameter createInstance(long value, long timestamp)
    {
        return new FrontRightWheelStatusParameter(value, timestamp);
    }

    public FrontRightWheelStatusParameter(long value, long timestamp)
    {
        this.timestamp = timestamp;
        this.wheelStatus = parseWheelStatus(value);
    }

    /**
     * Raw 0, 1, 5 and 6 each map to their own constant. Raw 2, 3 and 4 all yield UNUSED, so the
     * raw code cannot be recovered from the result. Negative values and anything from 7 upward
     * throw, with ID 40 and status INVALID_VALUE.
     */
    private static FrontRightWheelStatus parseWheelStatus(long value)
    {
        if (value == 0)
            return FrontRightWheelStatus.PRESSURE_NORMAL;
        else if (value == 1)
            return FrontRightWheelStatus.PRESSURE_INFO_UNAVAILABLE;
        else if (value == 2)
            return FrontRightWheelStatus.UNUSED;
        else if (value == 3)
            return FrontRightWheelStatus.UNUSED;
        else if (value == 4)
            return FrontRightWheelStatus.UNUSED;
        else if (value == 5)
            return FrontRightWheelStatus.FLAT_TYRE;
        else if (value == 6)
            return FrontRightWheelStatus.TYRE_UNDERINFLATED;
        else
            {    throw new ParameterStatusException("Invalid value for FrontRightWheelStatus parameter", ID, VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE, false, false, 0, value);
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

    public FrontRightWheelStatus getFrontRightWheelStatusValue()
    {
        return wheelStatus;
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
     * timestamp and wheelStatus decide the result.
     */
    @Override
    public boolean equals(Object o)
    {
        // check easy ones
        if (this==o) return true;
        if (o==null) return false;
        if (!(o instanceof FrontRightWheelStatusParameter)) return false;
        
        final FrontRightWheelStatusParameter p = (FrontRightWheelStatusParameter)o;

        // check all elements
        return p.timestamp == timestamp 
               & p.parameterId() == parameterId()
               & p.wheelStatus == wheelStatus
               & p.minApiVersion() == minApiVersion()
               & p.c1aCompatibility() == c1aCompatibility();
    }
    
    @Override
    public int hashCode()
    {
        int res = 17;
        res = 37 * res + parameterId();
        res = 37 * res + Long.valueOf(timestamp).hashCode();
        // The state is non-null, since parseWheelStatus either returns a constant or throws.
        res = 31 * res + wheelStatus.ordinal();
        res = 31 * res + minApiVersion().hashCode();
        res = 31 * res + (c1aCompatibility() ? 1 : 0);
        
        return res;
    }
    
    @Override
    public final boolean isVehicleParameterValueEqual(VehicleParameter p)
    {
        // Because raw 2, 3 and 4 decode alike, readings built from raw 2 and from raw 4 compare as
        // equal values here.
        if (!(p instanceof FrontRightWheelStatusParameter))
        	return false;
        else
    	    return (((FrontRightWheelStatusParameter)p).wheelStatus == this.wheelStatus);
    }
    
    @Override
    public String toString()
    {
        // ID 40 prints as 0x28.
        return "FrontRightWheelStatus " + "(ID: 0x"+Integer.toHexString(ID) + ", "+
                                                    "value: " + wheelStatus +  ", "+
                                                    "timestamp: " + timestamp + ", "+
                                                    "MINAPI: " + MINAPI.toString() + ", "+
                                                    "C1A_COMPATIBILITY: " + C1A_COMPATIBILITY + ")";
    }
}
