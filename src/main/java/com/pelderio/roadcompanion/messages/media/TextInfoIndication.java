/*
 * Carries one TextInfoCodec.TextInfo value and reads and writes it entirely through TextInfoCodec,
 * with no other payload fields.
 */
package com.pelderio.roadcompanion.messages.media;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;

import java.io.DataOutputStream;
import java.io.IOException;

public class TextInfoIndication extends AbstractCommand
{
    public TextInfoIndication()
    {
        super(0x0308, 0x68);
    }

    /**
     * Starts as a fresh TextInfo, so getTextInformation and writePayload have a value before any
     * read.
     */
    private TextInfoCodec.TextInfo textInformation = new TextInfoCodec.TextInfo();

    @Override
    public void readPayload(final MessageReader reader)
    {
        // Nothing is caught or merged here. Anything readTextInfo throws reaches the caller, and
        // the previous value is kept.
        textInformation = TextInfoCodec.readTextInfo(reader);
    }

    @Override
    protected void writePayload(final DataOutputStream out) throws IOException
    {
        TextInfoCodec.writeTextInfo(out, textInformation);
    }

    /**
     * @return the textInformation
     */
    public TextInfoCodec.TextInfo getTextInformation()
    {
        return textInformation;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        return "SComTextInfoIndication [funcId=" + Integer.toHexString(getFunctionId()) + ", textInformation=" + textInformation + "]";
    }

}
