/*
 * Same setting payload as the indication form, preceded by a parameter status. Both methods handle
 * the status first and the setting second.
 */
package com.pelderio.roadcompanion.tuner;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterStatus;

import java.io.DataOutputStream;
import java.io.IOException;

public class RadioSettingStatus extends AbstractCommand {

    private ParameterStatus invalidParameter;
    private RadioFunctionSettingCodec.RadioFunctionSetting radioFunc;

    public RadioSettingStatus() {
        super(1029, 96);
        // Set here so that toString, which calls name(), and writePayload work before any read.
        invalidParameter = ParameterStatus.NORMAL;
        radioFunc = new RadioFunctionSettingCodec.RadioFunctionSetting();
    }

    @Override
    public void readPayload(MessageReader message) {
        // Not wrapped: if the status read throws, the setting is never read and both fields keep
        // their old values.
        invalidParameter = ParameterStatus.read(message);
        // Read only after the status succeeds, because the setting bytes follow it.
        radioFunc = RadioFunctionSettingCodec.read(message);
    }

    @Override
    protected void writePayload(DataOutputStream out) throws IOException {
        ParameterStatus.write(out, invalidParameter);
        RadioFunctionSettingCodec.write(out, radioFunc);
    }

    public RadioFunctionSettingCodec.RadioFunctionSetting getRadioFunc() {
        return radioFunc;
    }

    @Override
    public String toString() {
        return "STunerRadioSettingStatus [funcId=" + Integer.toHexString(getFunctionId())
                + ", invalidParameter=" + invalidParameter.name()
                + ", radioFunc=" + radioFunc + "]";
    }
}
