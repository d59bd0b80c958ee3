/*
 * Command from codes 518 and 0 with no payload in either direction; toString reports just the
 * function id in hex.
 */
package com.pelderio.roadcompanion.a.command;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;

import java.io.DataOutputStream;

public class MFaderGet extends AbstractCommand {
    public MFaderGet() {
        super(518, 0);
    }

    @Override
    public void readPayload(MessageReader in) {
    }

    @Override
    protected void writePayload(DataOutputStream stream) {
    }

    @Override
    public String toString() {
        return "MFaderGet [funcId=" + Integer.toHexString(this.getFunctionId()) + "]";
    }
}
