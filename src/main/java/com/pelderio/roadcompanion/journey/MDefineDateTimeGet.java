/*
 * A payload-less command that shares function id 288 with MDefineDateTimeSet. It passes 0 as the
 * second constructor value where the set variant passes 8, and it reads and writes no payload
 * bytes.
 */
package com.pelderio.roadcompanion.journey;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;

import java.io.DataOutputStream;

public class MDefineDateTimeGet extends AbstractCommand
{
    public MDefineDateTimeGet()
    {
        super(288, 0);
    }

    @Override
    public void readPayload(MessageReader reader)
    {
    }

    @Override
    public void writePayload(DataOutputStream dos)
    {
    }

    @Override
    public String toString()
    {
        // The function id is printed in hex, so 288 shows as 120.
        return "MDefineDateTimeGet [funcId=" + Integer.toHexString(getFunctionId()) + "]";
    }

}
