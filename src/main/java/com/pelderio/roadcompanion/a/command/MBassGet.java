/*
 * Empty-payload command built from codes 514 and 0; both payload methods are no-ops and toString
 * shows only the hex function id.
 */
package com.pelderio.roadcompanion.a.command;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;

import java.io.DataOutputStream;

public class MBassGet extends AbstractCommand {
    public MBassGet() {
        super(514, 0);
    }

    @Override
    public void readPayload(MessageReader in) {
    }

    @Override
    protected void writePayload(DataOutputStream stream) {
    }

    @Override
    public String toString() {
        return "MBassGet [funcId=" + Integer.toHexString(this.getFunctionId()) + "]";
    }
}
