/*
 * Reads and writes the reply to a stop-tracking request, with the same wire layout as the tracking
 * status: a ParameterStatus and then a byte where only 1 means tracking is still active. An
 * out-of-bounds status does not stop the read, because the exception is copied and thrown only
 * after the flag byte has been read. The toString output names the status through its enum name.
 */
package com.pelderio.roadcompanion.cpucharge;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;
import com.pelderio.roadcompanion.command.ParameterStatus;

import java.io.DataOutputStream;
import java.io.IOException;

public class StopCpuChargeTrackingStatus extends AbstractCommand
{
    private ParameterStatus invalidParameter = ParameterStatus.NORMAL;
    private boolean cpuTrackingActive;

    public StopCpuChargeTrackingStatus()
    {
        super(0x132, 0x60);
    }

    @Override
    public void readPayload(MessageReader reader)
    {
        ParameterOutOfBoundsException error = null;
        try
        {
            // When this throws, the field keeps its earlier value and the error is merged into a
            // new exception that is rethrown below.
            invalidParameter = ParameterStatus.read(reader);
        }
        catch (ParameterOutOfBoundsException e)
        {
            // error will be thrown after all readings are complete
            error = new ParameterOutOfBoundsException();
            error.mergeFrom(e);
        }
        byte b = reader.readByte();
        // Any byte other than 1, including 0x02, decodes as inactive.
        cpuTrackingActive = b == 1;
        // The error is thrown only after the flag byte has been read, so the whole two-part
        // payload is taken from the reader first.
        if (error != null && error.hasParameters())
        {
            throw error;
        }
    }

    @Override
    protected void writePayload(DataOutputStream stream) throws IOException
    {
        ParameterStatus.write(stream, invalidParameter);

        // A true flag is written as 1 and a false one as 0.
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
        return getName() + " [funcId=" + Integer.toHexString(getFunctionId()) + ", invalidParameter=" + invalidParameter.name() + ", cpuTrackingActive=" + cpuTrackingActive + "]";
    }
}
