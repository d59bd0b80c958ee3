/*
 * Builds or decodes a request with one field, a one-byte preset number.
 */
package com.pelderio.roadcompanion.tuner;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;

import java.io.DataOutputStream;
import java.io.IOException;

public class PresetSetRequest extends AbstractCommand {

    private int presetNumber = 1;

    public PresetSetRequest() {
        super(1036, 8);
    }

    @Override
	public void readPayload(MessageReader message) {
        // Validates the byte and propagates any rejection directly, since this single field has
        // nothing else to gather.
        presetNumber = PresetNumberCodec.validatePresetNumber(message.readByte());
    }

    @Override
	protected void writePayload(DataOutputStream out) throws IOException {
        // write(int) keeps only the low eight bits of presetNumber.
        out.write(presetNumber);
    }

    /**
     * Stores the value without the validation that readPayload applies.
     */
    public void setPresetNumber(int presetNumber) {
        this.presetNumber = presetNumber;
    }

    @Override
    public String toString() {
        return "MCallPresetSet [funcId=" + Integer.toHexString(getFunctionId()) + ", presetNumber=" + presetNumber + "]";
    }
}
