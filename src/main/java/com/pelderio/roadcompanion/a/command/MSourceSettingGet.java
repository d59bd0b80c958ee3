/*
 * Empty-payload command built from codes 525 and 0; neither payload method reads or writes
 * anything, and toString gives the hex function id.
 */
package com.pelderio.roadcompanion.a.command;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;

import java.io.DataOutputStream;

public class MSourceSettingGet extends AbstractCommand {
    public MSourceSettingGet() {
        super(525, 0);
    }

    @Override
    public void readPayload(MessageReader in) {
    }

    @Override
    protected void writePayload(DataOutputStream stream) {
    }

    @Override
    public String toString() {
        return "MSourceSettingGet [funcId =" + Integer.toHexString(this.getFunctionId()) + "]";
    }
}
