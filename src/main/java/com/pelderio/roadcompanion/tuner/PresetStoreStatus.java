/*
 * Decodes and encodes a reply that holds a parameter status and then a one-byte preset number,
 * reading and writing both in that order. The two decodes are isolated, so a failure in one does
 * not skip the other. Their failures are merged and thrown together after both bytes are consumed.
 */
package com.pelderio.roadcompanion.tuner;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;
import com.pelderio.roadcompanion.command.ParameterStatus;

import java.io.DataOutputStream;
import java.io.IOException;

public class PresetStoreStatus extends AbstractCommand {

    /**
     * Keeps NORMAL when decoding the status fails.
     */
    private ParameterStatus invalidParameter = ParameterStatus.NORMAL;
    private int presetNumber = 1;

    public PresetStoreStatus() {
        super(1035, 96);
    }

    @Override
	public void readPayload(MessageReader message) {
        // Created lazily at the first failure, so it stays null when both fields are valid.
        ParameterOutOfBoundsException ex = null;

        try {
            invalidParameter = ParameterStatus.read(message);
        } catch (ParameterOutOfBoundsException ex2) {
            ex = new ParameterOutOfBoundsException();
            ex.mergeFrom(ex2);
        }

        try {
            // The byte is taken from the reader before validation; on rejection, presetNumber
            // keeps its prior value.
            presetNumber = PresetNumberCodec.validatePresetNumber(message.readByte());
        } catch (ParameterOutOfBoundsException ex2) {
            if (ex == null) {
                ex = new ParameterOutOfBoundsException();
            }
            ex.mergeFrom(ex2);
        }

        // hasParameters guards the throw, so an empty collection of errors is not raised.
        if (ex != null && ex.hasParameters()) {
            throw ex;
        }
    }

    @Override
	protected void writePayload(DataOutputStream out) throws IOException {
        ParameterStatus.write(out, invalidParameter);
        // Only the low byte is written.
        out.write(presetNumber);
    }

    @Override
    public String toString() {
        return "SStorePresetStatus [funcId=" + Integer.toHexString(getFunctionId())
                + ", invalidParameter=" + invalidParameter.name() + ", presetNumber=" + presetNumber + "]";
    }
}
