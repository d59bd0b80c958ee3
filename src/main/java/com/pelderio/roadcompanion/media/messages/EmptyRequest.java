package com.pelderio.roadcompanion.media.messages;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;

import java.io.DataOutputStream;

/**
 * No payload in either direction; only the function identifiers travel.
 */
public class EmptyRequest extends AbstractCommand
{
    public EmptyRequest()
    {
        super(0x0516, 0x28);
    }

    @Override
    public void readPayload(final MessageReader reader)
    {
        // noting needed to do, we have no fields
    }

    @Override
    protected void writePayload(final DataOutputStream out)
    {
        // nothing needed, we have no fields
    }

    @Override
    public String toString()
    {
        // Uses the command name, since there are no fields to print.
        return getName() + " [funcId=" + Integer.toHexString(getFunctionId()) + "]";
    }
}
