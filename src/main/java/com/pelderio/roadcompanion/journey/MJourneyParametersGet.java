/*
 * A payload-less command with function id 289, the same id MJourneyParametersSet uses. It passes 0
 * as the second constructor value where the set variant passes 8, and readPayload and writePayload
 * move no bytes.
 */
package com.pelderio.roadcompanion.journey;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;

import java.io.DataOutputStream;

public class MJourneyParametersGet extends AbstractCommand
{

    public MJourneyParametersGet()
    {
        super(289, 0);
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
        // The function id is printed in hex, so 289 shows as 121.
        return "MJourneyParametersGet [funcId=" + Integer.toHexString(getFunctionId()) + "]";
    }
}
