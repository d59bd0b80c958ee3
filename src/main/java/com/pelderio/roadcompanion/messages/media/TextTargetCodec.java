/*
 * Maps each TextTarget to a one-byte code and back. write and read share one table: 0 for the FM
 * PS name, 1 for the DR audio service name, 2 for FM radio text and 3 for DLS or Intellitext.
 */
package com.pelderio.roadcompanion.messages.media;

import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Locale;

public class TextTargetCodec {

    public static void write(DataOutputStream output, TextTarget textTarget) throws IOException {
        switch (textTarget) {
        case CURRENT_FM_PS_NAME:
            output.writeByte(0);
            break;
        case CURRENT_DR_AUDIO_SERVICE_NAME:
            output.writeByte(1);
            break;
        case CURRENT_FM_RADIO_TEXT:
            output.writeByte(2);
            break;
        case DLS_OR_INTELLITEXT:
            output.writeByte(3);
            break;

        default:
            break;
        }
    }

    /**
     * Consumes one byte. Any code outside 0 to 3 throws ParameterOutOfBoundsException naming
     * textTarget, with the byte in hex; readTextInfo catches this so it can keep reading.
     */
    public static TextTarget read(MessageReader dis) {
        byte b = dis.readByte();
        switch (b) {
        case 0:
            return TextTarget.CURRENT_FM_PS_NAME;
        case 1:
            return TextTarget.CURRENT_DR_AUDIO_SERVICE_NAME;
        case 2:
            return TextTarget.CURRENT_FM_RADIO_TEXT;
        case 3:
            return TextTarget.DLS_OR_INTELLITEXT;

        default:
            throw new ParameterOutOfBoundsException("textTarget", "0x" + String.format(Locale.US, "%02X", b));
        }
    }

    public enum TextTarget {
        CURRENT_FM_PS_NAME,
        CURRENT_DR_AUDIO_SERVICE_NAME,
        CURRENT_FM_RADIO_TEXT,
        DLS_OR_INTELLITEXT;
    }
}
