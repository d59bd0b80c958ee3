/*
 * Command from codes 516 and 0 that has no payload; its payload methods are empty and toString
 * prints the function id in hex.
 */
package com.pelderio.roadcompanion.a.command;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;

import java.io.DataOutputStream;

public class MTrebleGet extends AbstractCommand {
    public MTrebleGet() {
        super(516, 0);
    }

    @Override
    public void readPayload(MessageReader in) {
    }

    @Override
    protected void writePayload(DataOutputStream stream) {
    }

    @Override
    public String toString() {
        return "MTrebleGet [funcId=" + Integer.toHexString(this.getFunctionId()) + "]";
    }
}
