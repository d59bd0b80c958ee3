/*
 * Represents a message with an empty payload: readPayload consumes nothing from the reader,
 * writePayload emits nothing, and toString reports only the function id in hex.
 */
package com.pelderio.roadcompanion.cpucharge;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;

import java.io.DataOutputStream;

public class StopCpuChargeTrackingSet extends AbstractCommand
{
    public StopCpuChargeTrackingSet()
    {
        super(0x132, 0x8);
    }

    @Override
    public void readPayload(MessageReader r)
    {
        // stop message has an empty payload
    }

    @Override
    protected void writePayload(DataOutputStream s)
    {
        // stop message has an empty payload
    }

    @Override
    public String toString()
    {
        return "MStopCPUChargeTrackingSet [funcId=" + Integer.toHexString(getFunctionId()) + "]";
    }
}
