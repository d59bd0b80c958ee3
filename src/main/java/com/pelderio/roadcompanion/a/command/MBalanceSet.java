/*
 * Command built from codes 517 and 16 whose payload is a single step byte, defaulting to 1.
 */
package com.pelderio.roadcompanion.a.command;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;

import java.io.DataOutputStream;
import java.io.IOException;

public class MBalanceSet extends AbstractCommand {
    private int step = 1;

    public MBalanceSet() {
        super(517, 16);
    }

    @Override
    public void readPayload(MessageReader in) {
        // The mask reads the byte as unsigned, so -6 becomes 250; decoded steps thus span 0..255
        // and skip the 1..10 check that setStep applies.
        step = in.readByte() & 255;
    }

    @Override
    protected void writePayload(DataOutputStream stream) throws IOException {
        stream.writeByte(this.step);
    }

    public void setStep(int step) {
        if (step < 1 || step > 10) {
            throw new IllegalArgumentException("step value must be in range [1..10]. Value was: " + step + ".");
        } else {
            this.step = step;
        }
    }

    @Override
    public String toString() {
        return this.getName() + " [funcId=" + Integer.toHexString(this.getFunctionId()) + ", step=" + this.step + "]";
    }
}
