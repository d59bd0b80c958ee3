package com.pelderio.roadcompanion.telephony;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;

import java.io.DataOutputStream;

/**
 * This is the implementation of the MCallHistoryGet command.
 */
public class CallHistoryGetRequest extends AbstractCommand {

    /**
     * Shares the first constructor value 0x701 with CallHistoryIndication and CallHistoryStatus;
     * only the second value 0x00 tells this request apart.
     */
    public CallHistoryGetRequest() {
        super(0x701, 0x00);
    }

    /**
     * Nothing is consumed from the reader, so any bytes after the header stay unread.
     */
    @Override
    public void readPayload(MessageReader reader) {
        // the MCallHistoryGet command has no payload to read
    }

    @Override
    protected void writePayload(DataOutputStream stream) {
        // the MCallHistoryGet command has no payload to write
    }

    @Override
    public String toString() {
        return "MCallHistoryGet [funcId=" + Integer.toHexString(getFunctionId()) + "]";
    }
}
