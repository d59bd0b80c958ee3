/*
 * Represents a command with no payload: readPayload and writePayload both do nothing, so only the
 * identifiers passed to the superclass constructor set it apart.
 */
package com.pelderio.roadcompanion.telephony;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;

import java.io.DataOutputStream;

/**
 * This is the implementation of the MEndPhoneCallSet command.
 */
public class EndPhoneCallRequest extends AbstractCommand {

    public EndPhoneCallRequest() {
        super(0x700, 0x08);
    }

    @Override
    public void readPayload(MessageReader reader) {
        //No parameters
    }

    @Override
    protected void writePayload(DataOutputStream stream) {
        // No parameters
    }

    @Override
    public String toString() {
        // The function id is shown in hex.
        return "MEndPhoneCallSet [funcId=" + Integer.toHexString(getFunctionId()) + "]";
    }
}
