/*
 * Converts a raw wheel-speed signal into rpm as a double when the object is built, using a factor
 * of 0.041667. Results outside 0.0..2730.583333 are rejected with ParameterStatusException, so no
 * instance holds an out-of-range speed. The scaled speed and the caller's timestamp are not
 * changed afterwards. equals weighs both of them, while isVehicleParameterValueEqual compares only
 * the speed.
 */
package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;
import com.pelderio.roadcompanion.api.session.model.Version;

public final class FrontRightWheelSpeedParameter implements VehicleParameter
{
    public final static int ID = 88;

    private long timestamp = 0L;
    public static final Version MINAPI = new Version("1.0.0.0");
    public static final boolean C1A_COMPATIBILITY = true;

    public static final String UNIT = "rpm";

    /**
     * Stores the speed in rpm after scaling, not the raw count.
     */
    private double value;

    public static FrontRightWheelSpeedParameter createInstance(long value, long timestamp)
    {
        return new FrontRightWheelSpeedParameter(value, timestamp);
    }

    public FrontRightWheelSpeedParameter(long value, long timestamp)
    {
        this.timestamp = timestamp;
        // For example, raw 24000 gives about 1000.008 rpm. With the upper bound of 2730.583333,
        // raw 65533 (about 2730.5635) passes, but 65534 (about 2730.6052) throws. Negative raw
        // values throw as well.
        double scaledValue = scaleSpeed(value);
        if (scaledValue < 0.0 || scaledValue > 2730.583333)
        {
            throw new ParameterStatusException("Invalid value for FrontRightWheelSpeed parameter. Value must be in range [0.0..2730.583333], but was "+scaledValue+"!", ID, VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE, false, false, 0, value);
        }
        else
        {
            this.value = scaledValue;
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

    public double getFrontRightWheelSpeedValue()
    {
        return value;
    }

    // raw signal to rpm: factor 0.041667, offset 0
    private static double scaleSpeed(long value)
    {
        return value*0.041667+0.0;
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
     * Compares the double speeds with ==. Both come from a long through the same formula, so equal
     * raw values give identical doubles.
     */
    @Override
    public boolean equals(Object o)
    {
        // check easy ones
        if (this==o) return true;
        if (o==null) return false;
        if (!(o instanceof FrontRightWheelSpeedParameter)) return false;
        
        final FrontRightWheelSpeedParameter p = (FrontRightWheelSpeedParameter)o;

        // check all elements
        return p.timestamp == timestamp 
               & p.parameterId() == parameterId()
               & p.value == value
               & p.minApiVersion() == minApiVersion()
               & p.c1aCompatibility() == c1aCompatibility();
    }
    
    @Override
    public int hashCode()
    {
        int res = 17;
        res = 37 * res + parameterId();
        res = 37 * res + Long.valueOf(timestamp).hashCode();
        // 31*res is an int that is widened to double, the speed is added, and the sum is cast
        // back, which drops the fraction. For example, 1000.008 contributes as 1000. Speeds that
        // differ only in their fraction may therefore share a hash, and equals still separates
        // them.
        res = (int)(31 * res + value);
        res = 31 * res + minApiVersion().hashCode();
        res = 31 * res + (c1aCompatibility() ? 1 : 0);
        
        return res;
    }
    
    @Override
    public final boolean isVehicleParameterValueEqual(VehicleParameter p)
    {
        // Compares the speed only, ignoring the timestamp. Any other type, or null, gives false.
        if (!(p instanceof FrontRightWheelSpeedParameter))
        	return false;
        else
    	    return (((FrontRightWheelSpeedParameter)p).value == this.value);
    }
    
    @Override
    public String toString()
    {
        // ID 88 prints as 0x58, and the speed uses Java's default double formatting.
        return "FrontRightWheelSpeed " + "(ID: 0x"+Integer.toHexString(ID) + ", "+
                                                    "value: " + value +  ", "+
                                                    "timestamp: " + timestamp + ", "+
                                                    "MINAPI: " + MINAPI.toString() + ", "+
                                                    "C1A_COMPATIBILITY: " + C1A_COMPATIBILITY + ")";
    }
}
