/*
 * Payload-less command built from codes 517 and 0: readPayload and writePayload do nothing, and
 * toString prints the function id in hex.
 */
package com.pelderio.roadcompanion.a.command;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;

import java.io.DataOutputStream;

public class MBalanceGet extends AbstractCommand {
    public MBalanceGet() {
        super(517, 0);
    }

    @Override
    public void readPayload(MessageReader in) {
    }

    @Override
    protected void writePayload(DataOutputStream stream) {
    }

    @Override
    public String toString() {
        return "MBalanceGet [funcId=" + Integer.toHexString(this.getFunctionId()) + "]";
    }
}
