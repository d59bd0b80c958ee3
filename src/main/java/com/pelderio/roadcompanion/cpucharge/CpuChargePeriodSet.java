/*
 * Carries one signed byte, a period value that writePayload emits as a single byte and readPayload
 * accepts only in the range 0 to 100, throwing ParameterOutOfBoundsException otherwise.
 * setCpuChargeRequestPeriod stores its argument without applying that range check.
 */
package com.pelderio.roadcompanion.cpucharge;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;

import java.io.DataOutputStream;
import java.io.IOException;

public class CpuChargePeriodSet extends AbstractCommand
{
    private byte cpuChargeRequestPeriod = 0;

    public CpuChargePeriodSet()
    {
        super(0x130, 0x8);
    }

    @Override
    public void readPayload(MessageReader r)
    {
        cpuChargeRequestPeriod = r.readByte();
        // The field is a signed byte, so raw bytes 0x80 to 0xFF read as negative and fail the
        // lower bound, and 101 to 127 fail the upper bound.
        if (cpuChargeRequestPeriod < 0 || cpuChargeRequestPeriod > 100)
        {
            ParameterOutOfBoundsException ex = new ParameterOutOfBoundsException();
            ex.addParameter("cpuChargeRequestPeriod", cpuChargeRequestPeriod);
            throw ex;
        }
    }

    @Override
    public void writePayload(DataOutputStream s) throws IOException
    {
        s.writeByte(cpuChargeRequestPeriod);
    }

    public void setCpuChargeRequestPeriod(byte cpuChargeRequestPeriod)
    {
        this.cpuChargeRequestPeriod = cpuChargeRequestPeriod;
    }

    @Override
    public String toString()
    {
        return "MCPUChargeConfigPeriodSet [funcId=" + Integer.toHexString(getFunctionId()) + ", cpuChargeRequestPeriod=" + cpuChargeRequestPeriod + "]";
    }
}
