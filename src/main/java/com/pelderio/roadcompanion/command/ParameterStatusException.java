/*
 * IllegalArgumentException that carries the fields describing a vehicle-parameter status alongside
 * its message. getMessage appends those fields, showing the parameter ID and the value in hex.
 */
package com.pelderio.roadcompanion.command;

import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;

public class ParameterStatusException extends IllegalArgumentException
{
    private static final long serialVersionUID = -510759560372531040L;
    
    private int parameterId;
    private VehicleParameterCodec.VehicleParameterStatus2 statusType;
    private boolean onEventState;
    private boolean onPeriodState;
    private int requestedPeriod;
    private long parameterValue;

    public ParameterStatusException(String message, int parameterId, VehicleParameterCodec.VehicleParameterStatus2 statusType, boolean onEventState, boolean onPeriodState, 
            int requestedPeriod, long parameterValue)
    {
        super(message);
        this.parameterId = parameterId;
        this.statusType = statusType;
        this.onEventState = onEventState;
        this.onPeriodState = onPeriodState;
        this.requestedPeriod = requestedPeriod;
        this.parameterValue = parameterValue;
    }
    
    @Override
    public String getMessage()
    {
        // Because getMessage is overridden, Throwable.toString and stack traces show the expanded
        // text too. Long.toHexString prints lowercase digits with no padding, and a negative value
        // prints in two's complement, so -1 appears as 0xffffffffffffffff.
        String msg = "Message: " + super.getMessage();
        msg += " (parameterId=0x" + Integer.toHexString(parameterId) + ", ";
        msg += "statusType=" + statusType + ", ";
        msg += "onEventState=" + onEventState + ", ";
        msg += "onPeriodState=" + onPeriodState + ", ";
        msg += "requestedPeriod=" + requestedPeriod + ", ";
        msg += "parameterValue=0x" + Long.toHexString(parameterValue) + ")";
        return msg;
    }
}
