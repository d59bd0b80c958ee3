package com.pelderio.roadcompanion.media.messages;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;

import java.io.DataOutputStream;

/**
 * No payload in either direction; only the function identifiers travel.
 */
public class EmptyStatus extends AbstractCommand
{
    public EmptyStatus()
    {
        super(0x0517, 0x68);
    }

    @Override
    public void readPayload(final MessageReader reader)
    {
        // nothing needed ... we have no payload fields
    }

    @Override
    protected void writePayload(final DataOutputStream out)
    {
        // nothing needed ... we have no payload fields
    }

    @Override
    public String toString()
    {
        // Uses the command name, since there are no fields to print.
        return getName() + " [funcId=" + Integer.toHexString(getFunctionId()) + "]";
    }
}
