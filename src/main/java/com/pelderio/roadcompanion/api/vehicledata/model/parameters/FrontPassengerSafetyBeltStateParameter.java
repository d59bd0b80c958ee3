/*
 * Turns a raw signal number into one of four belt-warning states when the object is built, and
 * keeps that state with the caller's timestamp. Both createInstance and the constructor go through
 * parseBeltState. As a result, an instance exists only for raw values 0 to 3, and any other value
 * raises ParameterStatusException so that no object is made. No shown method changes the fields
 * after construction. equals weighs the timestamp and the decoded state together.
 * isVehicleParameterValueEqual looks only at the state, so two readings taken at different times
 * can still count as the same value.
 */
package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;
import com.pelderio.roadcompanion.api.session.model.Version;

public final class FrontPassengerSafetyBeltStateParameter implements VehicleParameter
{
    public final static int ID = 101;

    private long timestamp = 0L;
    public static final Version MINAPI = new Version("2.0.0.0");
    public static final boolean C1A_COMPATIBILITY = true;

    /**
     * hashCode uses ordinal(), so reordering these constants changes hash values. It does not
     * change decoding, because parseBeltState names each constant explicitly.
     */
    public enum FrontPassengerSafetyBeltState
    {
        NO_WARNING, 
        WARNING_LEVEL_1, 
        WARNING_LEVEL_2, 
        NOT_USED, 
    }

    private FrontPassengerSafetyBeltState beltState;

    public static FrontPassengerSafetyBeltStateParameter createInstance(long value, long timestamp)
    {
        return new FrontPassengerSafetyBeltStateParameter(value, timestamp);
    }

    public FrontPassengerSafetyBeltStateParameter(long value, long timestamp)
    {
        this.timestamp = timestamp;
        this.beltState = parseBeltState(value);
    }

    /**
     * Maps raw 0..3 one-to-one onto the constants; for example, 2 gives WARNING_LEVEL_2. Negative
     * values and anything from 4 upward reach the last branch and throw, passing ID 101, status
     * INVALID_VALUE and the rejected raw value.
     */
    private static FrontPassengerSafetyBeltState parseBeltState(long value)
    {
        if (value == 0)
            return FrontPassengerSafetyBeltState.NO_WARNING;
        else if (value == 1)
            return FrontPassengerSafetyBeltState.WARNING_LEVEL_1;
        else if (value == 2)
            return FrontPassengerSafetyBeltState.WARNING_LEVEL_2;
        else if (value == 3)
            return FrontPassengerSafetyBeltState.NOT_USED;
        else
            {    throw new ParameterStatusException("Invalid value for FrontPassengerSafetyBeltState parameter", ID, VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE, false, false, 0, value);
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

    public FrontPassengerSafetyBeltState getFrontPassengerSafetyBeltStateValue()
    {
        return beltState;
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
     * Every operand of the non-short-circuit & is evaluated. The version and flag terms compare
     * class constants, so they always match for two instances of this final class, and the
     * timestamp and beltState decide the result.
     */
    @Override
    public boolean equals(Object o)
    {
        // check easy ones
        if (this==o) return true;
        if (o==null) return false;
        if (!(o instanceof FrontPassengerSafetyBeltStateParameter)) return false;
        
        final FrontPassengerSafetyBeltStateParameter p = (FrontPassengerSafetyBeltStateParameter)o;

        // check all elements
        return p.timestamp == timestamp 
               & p.parameterId() == parameterId()
               & p.beltState == beltState
               & p.minApiVersion() == minApiVersion()
               & p.c1aCompatibility() == c1aCompatibility();
    }
    
    /**
     * Mixes the same fields that equals compares, so equal instances get equal hashes. beltState
     * is never null here, because the constructor throws rather than leave it unset.
     */
    @Override
    public int hashCode()
    {
        int res = 17;
        res = 37 * res + parameterId();
        res = 37 * res + Long.valueOf(timestamp).hashCode();
        res = 31 * res + beltState.ordinal();
        res = 31 * res + minApiVersion().hashCode();
        res = 31 * res + (c1aCompatibility() ? 1 : 0);
        
        return res;
    }
    
    /**
     * Compares only the decoded state and ignores the timestamp. Any other parameter type, or
     * null, gives false.
     */
    @Override
    public final boolean isVehicleParameterValueEqual(VehicleParameter p)
    {
        if (!(p instanceof FrontPassengerSafetyBeltStateParameter))
        	return false;
        else
    	    return (((FrontPassengerSafetyBeltStateParameter)p).beltState == this.beltState);
    }
    
    /**
     * The ID is printed in hex, so 101 appears as 0x65.
     */
    @Override
    public String toString()
    {
        return "FrontPassengerSafetyBeltState " + "(ID: 0x"+Integer.toHexString(ID) + ", "+
                                                    "value: " + beltState +  ", "+
                                                    "timestamp: " + timestamp + ", "+
                                                    "MINAPI: " + MINAPI.toString() + ", "+
                                                    "C1A_COMPATIBILITY: " + C1A_COMPATIBILITY + ")";
    }
}
