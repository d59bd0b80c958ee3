/*
 * Wraps a single radio function setting and hands all payload decoding and encoding to
 * RadioFunctionSettingCodec.
 */
package com.pelderio.roadcompanion.tuner;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;

import java.io.DataOutputStream;
import java.io.IOException;

public class RadioSettingIndication extends AbstractCommand {

    private RadioFunctionSettingCodec.RadioFunctionSetting radioFunc;

    public RadioSettingIndication() {
        super(1029, 104);
        // The default setting gives writePayload and toString a value before any read.
        radioFunc = new RadioFunctionSettingCodec.RadioFunctionSetting();
    }

    @Override
    public void readPayload(MessageReader message) {
        // Any exception from the codec propagates unchanged, and radioFunc then keeps its prior
        // value.
        radioFunc = RadioFunctionSettingCodec.read(message);
    }

    @Override
    protected void writePayload(DataOutputStream out) throws IOException {
        RadioFunctionSettingCodec.write(out, radioFunc);
    }

    public RadioFunctionSettingCodec.RadioFunctionSetting getRadioFunc() {
        return radioFunc;
    }

    @Override
    public String toString() {
        // The label comes from getName() in the base class, not from a fixed string as in the
        // sibling classes.
        return getName() + " [funcId=" + Integer.toHexString(getFunctionId())
                + ", radioFunc=" + radioFunc + "]";
    }
}
