/*
 * A command with function id 290 and no payload in either direction. readPayload and writePayload
 * are empty, so only the constructor values 290 and 0 set it apart.
 */
package com.pelderio.roadcompanion.journey;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;

import java.io.DataOutputStream;

public class MVehicleParametersDuringJourneyOnDemandGet extends AbstractCommand
{

    public MVehicleParametersDuringJourneyOnDemandGet()
    {
        super(290, 0);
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
        // The function id is printed in hex, so 290 shows as 122.
        return "MVehicleParametersDuringJourneyOnDemandGet [funcId=" + Integer.toHexString(getFunctionId()) + "]";
    }
}
