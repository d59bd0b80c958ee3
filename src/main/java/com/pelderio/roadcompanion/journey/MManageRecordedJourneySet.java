/*
 * A command with function id 292 whose payload is a recorded-journey management state, encoded and
 * decoded entirely by RecordedJourneyManagementStateCodec. The field starts as a default state, so
 * writing before setManagementState sends that default. readPayload replaces the field with a
 * freshly decoded state.
 */
package com.pelderio.roadcompanion.journey;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.journey.RecordedJourneyManagementStateCodec.RecordedJourneyManagementState;

import java.io.DataOutputStream;
import java.io.IOException;

public class MManageRecordedJourneySet extends AbstractCommand
{
    private RecordedJourneyManagementState managementState = new RecordedJourneyManagementState();

    @Override
    public void readPayload(MessageReader reader)
    {
        managementState = RecordedJourneyManagementStateCodec.read(reader);
    }
    
    public void setManagementState(RecordedJourneyManagementState managementState)
    {
        this.managementState = managementState;
    }

    @Override
    protected void writePayload(DataOutputStream dos) throws IOException
    {
        RecordedJourneyManagementStateCodec.write(dos, managementState);
    }

    @Override
    public String toString()
    {
        // toString is called explicitly, so a null state passed to setManagementState makes this
        // throw NullPointerException.
        return "MManageRecordedJourneySet [funcId=" + Integer.toHexString(getFunctionId()) + ", managementState=" + managementState.toString() + "]";
    }

    public MManageRecordedJourneySet()
    {
        super(292, 8);
    }

    

}
