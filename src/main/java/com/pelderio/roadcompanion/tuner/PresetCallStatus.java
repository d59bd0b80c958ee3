/*
 * Decodes and encodes a reply that holds a parameter status followed by a one-byte preset number.
 * readPayload and writePayload handle the two fields in the same order. A bad field does not stop
 * decoding: each failure is merged into one ParameterOutOfBoundsException, which is thrown only
 * after both fields have been tried.
 */
package com.pelderio.roadcompanion.tuner;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;
import com.pelderio.roadcompanion.command.ParameterStatus;

import java.io.DataOutputStream;
import java.io.IOException;

public class PresetCallStatus extends AbstractCommand {

    /**
     * Stays NORMAL if the status read throws, because the assignment never runs.
     */
    private ParameterStatus invalidParameter = ParameterStatus.NORMAL;
    private int presetNumber = 1;

    public PresetCallStatus() {
        super(1036, 96);
    }

    @Override
	public void readPayload(MessageReader message) {
        // Null while every field decodes; it is created at the first failure and reused for later
        // ones.
        ParameterOutOfBoundsException ex = null;

        try {
            invalidParameter = ParameterStatus.read(message);
        } catch (ParameterOutOfBoundsException ex2) {
            ex = new ParameterOutOfBoundsException();
            ex.mergeFrom(ex2);
        }

        try {
            // The byte is read before it is validated, so a rejected number still moves the reader
            // past its byte, and presetNumber keeps its previous value.
            presetNumber = PresetNumberCodec.validatePresetNumber(message.readByte());
        } catch (ParameterOutOfBoundsException ex2) {
            if (ex == null) {
                ex = new ParameterOutOfBoundsException();
            }
            ex.mergeFrom(ex2);
        }

        // Reached only after both fields are consumed, and thrown only if some parameter was
        // recorded.
        if (ex != null && ex.hasParameters()) {
            throw ex;
        }
    }

    @Override
	protected void writePayload(DataOutputStream out) throws IOException {
        ParameterStatus.write(out, invalidParameter);
        // write(int) emits only the low eight bits of presetNumber.
        out.write(presetNumber);
    }

    @Override
    public String toString() {
        return "SCallPresetStatus [funcId=" + Integer.toHexString(getFunctionId())
                + ", invalidParameter=" + invalidParameter.name() + ", presetNumber=" + presetNumber + "]";
    }
}
