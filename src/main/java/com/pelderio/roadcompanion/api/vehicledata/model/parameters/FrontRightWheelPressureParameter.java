/*
 * Converts a raw tyre-pressure signal into millibar when the object is built, by multiplying by 30
 * and truncating to int. Any result outside 0..7620 is rejected with ParameterStatusException, so
 * no instance holds an out-of-range pressure. The scaled value and the caller's timestamp are not
 * changed after construction. equals compares both of them, whereas isVehicleParameterValueEqual
 * looks only at the pressure.
 */
package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;
import com.pelderio.roadcompanion.api.session.model.Version;

public final class FrontRightWheelPressureParameter implements VehicleParameter
{
    public final static int ID = 39;

    private long timestamp = 0L;
    public static final Version MINAPI = new Version("1.0.0.0");
    public static final boolean C1A_COMPATIBILITY = true;

    public static final String UNIT = "mbar";

    /**
     * Holds millibar after scaling, not the raw signal.
     */
    private int value;

    public static FrontRightWheelPressureParameter createInstance(long value, long timestamp)
    {
        return new FrontRightWheelPressureParameter(value, timestamp);
    }

    public FrontRightWheelPressureParameter(long value, long timestamp)
    {
        this.timestamp = timestamp;
        // Raw 254 scales to 7620, the highest accepted value, while 255 gives 7650 and throws, as
        // does any negative raw value. A raw value large enough to push the product past int range
        // is clamped by the cast to Integer.MAX_VALUE, which also fails the check.
        int scaledValue = scalePressure(value);
        if (scaledValue < 0.0 || scaledValue > 7620.0)
        {
            // The exception carries the raw value, while the message shows the scaled one.
            throw new ParameterStatusException("Invalid value for FrontRightWheelPressure parameter. Value must be in range [0..7620], but was "+scaledValue+"!", ID, VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE, false, false, 0, value);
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

    public int getFrontRightWheelPressureValue()
    {
        return value;
    }

    // raw signal to mbar: factor 30, offset 0
    private static int scalePressure(long value)
    {
        // Multiplying by 30.0 and casting truncates toward zero; raw 80 gives 2400.
        return (int)(value*30.0+0.0);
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

    @Override
    public boolean equals(Object o)
    {
        // check easy ones
        if (this==o) return true;
        if (o==null) return false;
        if (!(o instanceof FrontRightWheelPressureParameter)) return false;
        
        final FrontRightWheelPressureParameter p = (FrontRightWheelPressureParameter)o;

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
        // The pressure is already whole millibars, so it is added directly without conversion.
        res = 31 * res + value;
        res = 31 * res + minApiVersion().hashCode();
        res = 31 * res + (c1aCompatibility() ? 1 : 0);
        
        return res;
    }
    
    @Override
    public final boolean isVehicleParameterValueEqual(VehicleParameter p)
    {
        // Ignores the timestamp: two readings of raw 80, both 2400 mbar, match whenever they were
        // taken.
        if (!(p instanceof FrontRightWheelPressureParameter))
        	return false;
        else
    	    return (((FrontRightWheelPressureParameter)p).value == this.value);
    }
    
    @Override
    public String toString()
    {
        // ID 39 prints as 0x27, and the value shown is in mbar, not raw.
        return "FrontRightWheelPressure " + "(ID: 0x"+Integer.toHexString(ID) + ", "+
                                                    "value: " + value +  ", "+
                                                    "timestamp: " + timestamp + ", "+
                                                    "MINAPI: " + MINAPI.toString() + ", "+
                                                    "C1A_COMPATIBILITY: " + C1A_COMPATIBILITY + ")";
    }
}
