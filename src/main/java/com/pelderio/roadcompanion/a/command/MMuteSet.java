/*
 * Command built from codes 524 and 8 whose one-byte payload is a mute state, MUTE_OFF by default;
 * MuteStateCodec converts between the enum and the byte in both directions.
 */
package com.pelderio.roadcompanion.a.command;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.api.amplifier.facade.MuteStateType;

import java.io.DataOutputStream;
import java.io.IOException;

public class MMuteSet extends AbstractCommand {
    private MuteStateType muteState = MuteStateType.MUTE_OFF;

    public MMuteSet() {
        super(524, 8);
    }

    @Override
    public void readPayload(MessageReader in) {
        byte value = in.readByte();
        // The raw signed byte goes to MuteStateCodec.fromByte unchanged, so how unknown bytes map
        // is decided there, not here.
        this.muteState = MuteStateCodec.fromByte(value);
    }

    public void setMuteState(MuteStateType muteState) {
        this.muteState = muteState;
    }

    @Override
    protected void writePayload(DataOutputStream stream) throws IOException {
        byte value = MuteStateCodec.toByte(this.muteState);
        stream.writeByte(value);
    }

    @Override
    public String toString() {
        return "MMuteSet [funcId=" + Integer.toHexString(this.getFunctionId()) + ", muteState=" + this.muteState + "]";
    }
}
