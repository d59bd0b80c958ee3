/*
 * Command from codes 526 and 0 with an empty payload; readPayload and writePayload do nothing and
 * toString prints the hex function id.
 */
package com.pelderio.roadcompanion.a.command;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;

import java.io.DataOutputStream;

public class MPhoneSettingGet extends AbstractCommand {
    public MPhoneSettingGet() {
        super(526, 0);
    }

    @Override
    public void readPayload(MessageReader in) {
    }

    @Override
    protected void writePayload(DataOutputStream stream) {
    }

    @Override
    public String toString() {
        return "MPhoneSettingGet [funcId=" + Integer.toHexString(this.getFunctionId()) + "]";
    }
}
