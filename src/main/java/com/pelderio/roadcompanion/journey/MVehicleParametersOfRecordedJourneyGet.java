/*
 * A command with function id 291 and no payload in either direction. readPayload and writePayload
 * are empty, so only the constructor values 291 and 0 set it apart.
 */
package com.pelderio.roadcompanion.journey;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;

import java.io.DataOutputStream;

public class MVehicleParametersOfRecordedJourneyGet extends AbstractCommand
{

    public MVehicleParametersOfRecordedJourneyGet()
    {
        super(291, 0);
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
        // The function id is printed in hex, so 291 shows as 123.
        return "MVehicleParametersOfRecordedJourneyGet [funcId=" + Integer.toHexString(getFunctionId()) + "]";
    }
}
