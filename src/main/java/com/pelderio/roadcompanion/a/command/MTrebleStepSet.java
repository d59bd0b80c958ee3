/*
 * Command built from codes 516 and 24 holding one step byte; the default is 1 and setStep throws
 * IllegalArgumentException outside 1..10, e.g. for 0 or 11.
 */
package com.pelderio.roadcompanion.a.command;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;

import java.io.DataOutputStream;
import java.io.IOException;

public class MTrebleStepSet extends AbstractCommand {
    private int step = 1;

    public MTrebleStepSet() {
        super(516, 24);
    }

    @Override
    public void readPayload(MessageReader in) {
        // The & 255 maps the signed byte to 0..255, so -1 reads as 255; no bound check follows.
        this.step = in.readByte() & 255;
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
