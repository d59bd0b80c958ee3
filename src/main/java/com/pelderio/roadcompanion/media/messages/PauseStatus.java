/*
 * Decodes and encodes a pause status: a ParameterStatus followed by one byte where 0 means not
 * paused and 1 means paused. readPayload collects a bad status or a bad flag byte into one
 * ParameterOutOfBoundsException thrown at the end, and writePayload writes the same two fields.
 */
package com.pelderio.roadcompanion.media.messages;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;
import com.pelderio.roadcompanion.command.ParameterStatus;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Locale;

public class PauseStatus extends AbstractCommand {

    private ParameterStatus invalidParameter = ParameterStatus.NORMAL;

    /**
     * Keeps its previous value when the flag byte is neither 0 nor 1.
     */
    private boolean paused = false;


    public PauseStatus() {
        super(1287, 96);
    }

	@Override
	public void readPayload(MessageReader reader) {

        ParameterOutOfBoundsException errors = null;
        
        try {
            // First field, so a failure here creates errors without a null check.
            invalidParameter  = ParameterStatus.read(reader);
        } catch (ParameterOutOfBoundsException e) {
            errors = new ParameterOutOfBoundsException();
            errors.mergeFrom(e);
        }

        // -----------
        byte state = reader.readByte();
        // Only 0x00 and 0x01 are accepted. Any other byte, for example 0x02, is recorded and
        // paused is left unchanged.
        if (state == 0x00)
        {
            paused = false;
        }
        else if (state == 0x01)
        {
            paused = true;
        }
        else
        {
            if (errors == null) {
                errors = new ParameterOutOfBoundsException();
            }
            // Recorded as two uppercase hex digits with Locale.US, so 0x02 becomes "02"; a
            // negative byte such as -1 prints as "FF".
            errors.addParameter("isPaused", String.format(Locale.US, "%02X", state));
        }

        // now let's see if there were any records to our evaluation and throw on errors.
        if ((errors != null) && (errors.hasParameters())) {
            throw errors;
        }
	}

	@Override
	protected void writePayload(DataOutputStream dos) throws IOException {
        ParameterStatus.write(dos, invalidParameter);
        // Writes 1 or 0, the two values readPayload accepts.
        int status = (paused ? 0x01 : 0x00);
        dos.writeByte(status);
	}

    public boolean isPaused() {
        return paused;
    }

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("SPauseStatus [funcId=");
        builder.append(Integer.toHexString(getFunctionId()));
        builder.append(", invalidParameter=");
        builder.append(invalidParameter);
        builder.append(", isPaused=");
        builder.append(paused);
        builder.append("]");
        return builder.toString();
	}

}
