/*
 * Command built from codes 519 and 8 carrying one interruption mode, INTERRUPTION_MODE_NORMAL
 * until changed; InterruptionModeCodec reads and writes that mode, so its wire form lives there.
 */
package com.pelderio.roadcompanion.a.command;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;

import java.io.DataOutputStream;
import java.io.IOException;

public class MInterruptModeSet extends AbstractCommand {
    private InterruptionModeCodec.InterruptionMode interruptionMode;

    public MInterruptModeSet() {
        super(519, 8);
        this.interruptionMode = InterruptionModeCodec.InterruptionMode.INTERRUPTION_MODE_NORMAL;
    }

    public void setInterruptionMode(InterruptionModeCodec.InterruptionMode interruptionMode) {
        this.interruptionMode = interruptionMode;
    }

    @Override
    public void readPayload(MessageReader in) {
        // Decoding replaces the default with the received mode, and any handling of unknown values
        // is left to InterruptionModeCodec.read.
        this.interruptionMode = InterruptionModeCodec.read(in);
    }

    @Override
    public void writePayload(DataOutputStream stream) throws IOException {
        InterruptionModeCodec.write(stream, this.interruptionMode);
    }

    @Override
    public String toString() {
        return "MInterruptModeSet [funcId=" + Integer.toHexString(this.getFunctionId()) + ", interruptionModeNormal=" + this.interruptionMode + "]";
    }
}
