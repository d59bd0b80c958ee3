/*
 * Decodes and encodes a two-byte failure report: a source-type byte mapped through
 * SourceTypeLists, then a presence byte where 0x00 means PRESENT and 0x01 means NOT_PRESENT.
 * readPayload collects the problems from both bytes into a single ParameterOutOfBoundsException
 * and throws it only after both bytes are read, so a bad source and a bad state are reported
 * together. writePayload applies the same two mappings in reverse.
 */
package com.pelderio.roadcompanion.failure;

import com.pelderio.roadcompanion.api.audiosource.facade.SourceType;
import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;
import com.pelderio.roadcompanion.command.SourceTypeLists;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Locale;

public class FailureIndication extends AbstractCommand
{
    /**
     * Defaults used when nothing has been read, and kept if the matching byte fails to decode.
     */
    private SourceType failureSource = SourceType.NOT_AVAILABLE;

    private PresenceState failureState = PresenceState.NOT_PRESENT;

    public FailureIndication()
    {
        super(0x514, 0x68);
    }

    @Override
    public void readPayload(MessageReader r)
    {
        ParameterOutOfBoundsException error = null;

        try
        {
            byte b = r.readByte();
            // If the byte maps to no source type, failureSource keeps its previous value and only
            // the error is recorded.
            failureSource = SourceTypeLists.sourceTypeFromByte(b);
        }
        catch (ParameterOutOfBoundsException e)
        {
            // error will be thrown after all readings are complete
            error = new ParameterOutOfBoundsException();
            error.mergeFrom(e);
        }

        byte b = r.readByte();
        switch (b)
        {
        case 0x00:
            failureState = PresenceState.PRESENT;
            break;
        case 0x01:
            failureState = PresenceState.NOT_PRESENT;
            break;
        default:
            // A new exception is created here only when the source byte was valid, otherwise the
            // state problem joins the existing source error.
            if (error == null)
            {
                error = new ParameterOutOfBoundsException();
            }
            // The rejected byte is stored as two uppercase hex digits with Locale.US formatting,
            // so a byte of 0x1F becomes "1F" and 0xFF becomes "FF".
            error.addParameter("failureState", String.format(Locale.US, "%02X", b));
            break;
        }

        if (error != null && error.hasParameters())
        {
            throw error;
        }
    }

    @Override
    protected void writePayload(DataOutputStream stream) throws IOException
    {
        stream.writeByte(SourceTypeLists.byteFromSourceType(failureSource));
        switch (failureState)
        {
        case PRESENT:
            // write(int) sends only the low eight bits, so each case emits exactly one byte.
            stream.write(0x00);
            break;
        case NOT_PRESENT:
            stream.write(0x01);
            break;
        default:
            break;
        }
    }

    @Override
    public String toString()
    {
        return "SFailureIndication [funcId =" + Integer.toHexString(getFunctionId()) + "failureSource =" + failureSource.name() + "failureState =" + failureState.name() + "]";
    }

    public enum PresenceState
    {
        PRESENT, NOT_PRESENT
    };

}
