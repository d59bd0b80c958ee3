/*
 * Decodes and encodes a message carrying one SMS text: a phone number, a contact name and a
 * message text, each prefixed by a length byte and handled by SmsTextCodec. Failures from the
 * codec are rethrown as a new ParameterOutOfBoundsException holding the merged details.
 */
package com.pelderio.roadcompanion.telephony;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;
import com.pelderio.roadcompanion.telephony.SmsTextCodec.SmsText;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * This is the implementation of the SSmsHistoryIndication command.
 */
public class SmsHistoryIndication extends AbstractCommand {

    /**
     * This stays null until a read succeeds; while it is null, writePayload writes three zero
     * bytes, one empty length per field.
     */
    private SmsText smsText = null;

    public SmsHistoryIndication() {
        super(0x702, 0x68);
    }

    @Override
    public void readPayload(MessageReader reader) {
        ParameterOutOfBoundsException ipException = null;

        // smsText:
        //     phoneNumber: STR(0-20)
        //     contactName: STR(0-20)
        //     messageText: STR(0-250)
        //       A length of 0xFF means the text is longer than 250, only the length byte is present
        try {
            // For the message text the length byte counts bytes, and 0xFF stands for a text over
            // 250 bytes, which reads back as an empty string. A 126-character text is 252 bytes,
            // so it is written as 0xFF alone.
            this.smsText = SmsTextCodec.readSmsText(reader);
        } catch (ParameterOutOfBoundsException outOfBoundException) {

            if (ipException == null) {
                ipException = new ParameterOutOfBoundsException();
            }
            ipException.mergeFrom(outOfBoundException);
        }

        if (ipException != null && ipException.hasParameters()) {
            throw ipException;
        }
    }

    @Override
    protected void writePayload(DataOutputStream stream) throws IOException {
        SmsTextCodec.writeSmsText(stream, this.smsText);
    }

    public SmsText getSmsText() {
        return this.smsText;
    }

    @Override
    public String toString() {
        return "SSmsHistoryIndication [funcId=" + Integer.toHexString(getFunctionId()) + ", smsText=" + this.smsText + "]";
    }
}
