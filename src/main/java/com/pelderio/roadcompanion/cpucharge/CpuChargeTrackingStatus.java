/*
 * Decodes and encodes a status reply: a ParameterStatus followed by one flag byte that tells
 * whether CPU tracking is active. If reading the status fails, readPayload holds the
 * ParameterOutOfBoundsException back until the flag byte has also been read, then rethrows it. The
 * flag is therefore consumed and stored even when the status is rejected.
 */
package com.pelderio.roadcompanion.cpucharge;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;
import com.pelderio.roadcompanion.command.ParameterStatus;

import java.io.DataOutputStream;
import java.io.IOException;

public class CpuChargeTrackingStatus extends AbstractCommand
{
    private ParameterStatus invalidParameter = ParameterStatus.NORMAL;
    private boolean cpuTrackingActive;

    public CpuChargeTrackingStatus()
    {
        super(0x130, 0x60);
    }

    @Override
    public void readPayload(MessageReader reader)
    {
        ParameterOutOfBoundsException error = null;
        try
        {
            // If this throws, invalidParameter keeps its previous value, which is NORMAL on a new
            // object.
            invalidParameter = ParameterStatus.read(reader);
        }
        catch (ParameterOutOfBoundsException e)
        {
            // error will be thrown after all readings are complete
            error = new ParameterOutOfBoundsException();
            error.mergeFrom(e);
        }
        byte b = reader.readByte();
        // Only a byte of exactly 1 means active, so 0, 2 or 0xFF all give false.
        cpuTrackingActive = (b == 1);
        // The deferred error is thrown only if its merged copy actually holds parameters.
        if (error != null && error.hasParameters())
        {
            throw error;
        }
    }

    @Override
    protected void writePayload(DataOutputStream stream) throws IOException
    {
        ParameterStatus.write(stream, invalidParameter);

        // The flag is encoded back as 1 or 0, so a byte of 2 that was read is written out as 0.
        byte b = cpuTrackingActive ? (byte) 1 : 0;
        stream.writeByte(b);
    }

    public ParameterStatus getInvalidParameter()
    {
        return invalidParameter;
    }

    public boolean isCpuTrackingActive()
    {
        return cpuTrackingActive;
    }

    @Override
    public String toString()
    {
        return getName() + " [funcId=" + Integer.toHexString(getFunctionId()) + ", invalidParameter=" + invalidParameter + ", cpuTrackingActive=" + cpuTrackingActive + "]";
    }
}
