/*
 * Defines a command with an empty payload: readPayload consumes no bytes and writePayload emits
 * none, and toString prints only the function id in hex.
 */
package com.pelderio.roadcompanion.link.messages;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;

import java.io.DataOutputStream;

public class PingGet extends AbstractCommand {
    public PingGet() {
        super(4, 64);
    }

    @Override
    public void readPayload(MessageReader reader) {
    }

    @Override
    protected void writePayload(DataOutputStream parDataOutputStream) {
    }

    @Override
    public String toString() {
        StringBuilder value = new StringBuilder();
        value.append("SPingGet [");
        value.append("funcId=").append(Integer.toHexString(getFunctionId()));
        value.append("]");

        return value.toString();
    }
}
