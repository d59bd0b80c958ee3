/*
 * Carries a single ParameterStatus value, read and written through ParameterStatus.read and
 * ParameterStatus.write. It defaults to NORMAL, so a fresh instance writes that value.
 */
package com.pelderio.roadcompanion.telephony;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterStatus;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * This is the implementation of the SEndPhoneCallStatus command.
 */
public class EndPhoneCallStatus extends AbstractCommand {

    private ParameterStatus invalidParameter = ParameterStatus.NORMAL;

    public EndPhoneCallStatus() {
        super(0x700, 0x60);
    }

    /**
     * Whatever ParameterStatus.read throws is not caught here, unlike in the call history status,
     * and goes straight to the caller.
     */
    @Override
    public void readPayload(MessageReader reader) {

        // invalidParameter: UINT (8) byte
        this.invalidParameter = ParameterStatus.read(reader);
    }

    @Override
    protected void writePayload(DataOutputStream stream) throws IOException {
        ParameterStatus.write(stream, this.invalidParameter);
    }

    @Override
    public String toString() {
        // The status is shown by its enum name.
        return "SEndPhoneCallStatus [funcId=" + Integer.toHexString(getFunctionId()) + ", invalidParameter=" + this.invalidParameter.name() + "]";
    }
}
