/*
 * Decodes a raw wiper code into one of three speeds when the object is built, and keeps that speed
 * with the caller's timestamp. Only codes 0, 1 and 2 are accepted; any other code raises
 * ParameterStatusException, and no instance is made. Neither field changes after construction.
 * equals weighs the timestamp and the speed, while isVehicleParameterValueEqual compares the speed
 * alone.
 */
package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;
import com.pelderio.roadcompanion.api.session.model.Version;

public final class FrontWiperSpeedParameter implements VehicleParameter
{
    public final static int ID = 119;

    private long timestamp = 0L;
    public static final Version MINAPI = new Version("2.0.0.0");
    public static final boolean C1A_COMPATIBILITY = false;

    public enum FrontWiperSpeed
    {
        /**
         * Ordinals 0, 1 and 2 coincide with the raw codes that produce them, so the hashCode term
         * equals the raw code.
         */
        FONT_WIPER_OFF, LOW_SPEED, HIGH_SPEED
    }

    private FrontWiperSpeed wiperSpeed;

    public static FrontWiperSpeedParameter createInstance(long value, long timestamp)
    {
        return new FrontWiperSpeedParameter(value, timestamp);
    }

    public FrontWiperSpeedParameter(long value, long timestamp)
    {
        this.timestamp = timestamp;
        this.wiperSpeed = parseWiperSpeed(value);
    }

    /**
     * Raw 1 gives LOW_SPEED. Codes such as 3 or -1 reach the last branch and throw, with ID 119,
     * status INVALID_VALUE and the raw value.
     */
    private static FrontWiperSpeed parseWiperSpeed(long value)
    {
        if (value == 0)
            return FrontWiperSpeed.FONT_WIPER_OFF;
        else if (value == 1)
            return FrontWiperSpeed.LOW_SPEED;
        else if (value == 2)
            return FrontWiperSpeed.HIGH_SPEED;
        else
            {    throw new ParameterStatusException("Invalid value for FrontWiperSpeed parameter", ID, VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE, false, false, 0, value);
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

    public FrontWiperSpeed getFrontWiperSpeedValue()
    {
        return wiperSpeed;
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
     * timestamp and wiperSpeed decide the result.
     */
    @Override
    public boolean equals(Object o)
    {
        // check easy ones
        if (this==o) return true;
        if (o==null) return false;
        if (!(o instanceof FrontWiperSpeedParameter)) return false;
        
        final FrontWiperSpeedParameter p = (FrontWiperSpeedParameter)o;

        // check all elements
        return p.timestamp == timestamp 
               & p.parameterId() == parameterId()
               & p.wiperSpeed == wiperSpeed
               & p.minApiVersion() == minApiVersion()
               & p.c1aCompatibility() == c1aCompatibility();
    }
    
    @Override
    public int hashCode()
    {
        int res = 17;
        res = 37 * res + parameterId();
        res = 37 * res + Long.valueOf(timestamp).hashCode();
        // wiperSpeed is non-null, since parseWiperSpeed either returns a constant or throws.
        res = 31 * res + wiperSpeed.ordinal();
        res = 31 * res + minApiVersion().hashCode();
        res = 31 * res + (c1aCompatibility() ? 1 : 0);
        
        return res;
    }
    
    @Override
    public final boolean isVehicleParameterValueEqual(VehicleParameter p)
    {
        // Compares only the speed and ignores the timestamp. Other types and null give false.
        if (!(p instanceof FrontWiperSpeedParameter))
        	return false;
        else
    	    return (((FrontWiperSpeedParameter)p).wiperSpeed == this.wiperSpeed);
    }
    
    @Override
    public String toString()
    {
        // ID 119 prints as 0x77.
        return "FrontWiperSpeed " + "(ID: 0x"+Integer.toHexString(ID) + ", "+
                                                    "value: " + wiperSpeed +  ", "+
                                                    "timestamp: " + timestamp + ", "+
                                                    "MINAPI: " + MINAPI.toString() + ", "+
                                                    "C1A_COMPATIBILITY: " + C1A_COMPATIBILITY + ")";
    }
}
