/*
 * Decodes and encodes a parameter status followed by a TextInfo block, each through its own codec.
 * readPayload attempts both parts and merges any ParameterOutOfBoundsException into one thrown at
 * the end, so a bad status does not stop the text from being read.
 */
package com.pelderio.roadcompanion.messages.media;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;
import com.pelderio.roadcompanion.command.ParameterStatus;

import java.io.DataOutputStream;
import java.io.IOException;

public class TextInfoStatus extends AbstractCommand
{
    public TextInfoStatus()
    {
        super(0x0308, 0x60);
    }

    private ParameterStatus invalidParameter = ParameterStatus.NORMAL;

    private TextInfoCodec.TextInfo textInfo = new TextInfoCodec.TextInfo();

    @Override
    public void readPayload(final MessageReader reader)
    {
        // Created on the first failure; stays null when both parts decode.
        ParameterOutOfBoundsException e = null;

        try
        {
            invalidParameter = ParameterStatus.read(reader);
        }
        catch (final ParameterOutOfBoundsException ex)
        {
            e = new ParameterOutOfBoundsException();
            e.mergeFrom(ex);
        }

        // Tried even if the status failed. On failure, textInfo keeps its previous value and the
        // error is merged into e.
        try
        {
            textInfo = TextInfoCodec.readTextInfo(reader);
        }
        catch (final ParameterOutOfBoundsException ex)
        {
            if (e == null)
            {
                e = new ParameterOutOfBoundsException();
            }
            e.mergeFrom(ex);
        }

        // Throws only when a codec recorded parameters, after both parts have been attempted.
        if (e != null && e.hasParameters())
        {
            throw e;
        }
    }

    @Override
    protected void writePayload(final DataOutputStream out) throws IOException
    {
        // Same order as readPayload: status, then text.
        ParameterStatus.write(out, invalidParameter);
        TextInfoCodec.writeTextInfo(out, textInfo);
    }

    /**
     * @return the textInfo
     */
    public TextInfoCodec.TextInfo getTextInfo()
    {
        return textInfo;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        return "SComTextInfoStatus [funcId=" + Integer.toHexString(getFunctionId()) + ", invalidParameter=" + invalidParameter + ", textInfo=" + textInfo + "]";
    }

}
