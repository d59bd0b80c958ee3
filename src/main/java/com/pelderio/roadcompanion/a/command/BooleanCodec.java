/*
 * Encodes a boolean as one byte, 1 for true and 0 for false, and decodes it back with strict
 * checking.
 */
package com.pelderio.roadcompanion.a.command;

import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Locale;

public class BooleanCodec {
    public static void writeBoolean(DataOutputStream stream, boolean b) throws IOException {
        stream.writeByte(b ? 1 : 0);
    }

    public static boolean readBoolean(MessageReader in) {
        byte value = in.readByte();
        boolean booleanValue;
        switch (value) {
            case 0:
                booleanValue = false;
                break;
            case 1:
                booleanValue = true;
                break;
            // Any other byte fails instead of counting as true; the exception names avrcpState and
            // shows the byte in two hex digits, e.g. 5 as 0x05.
            default:
                ParameterOutOfBoundsException ex = new ParameterOutOfBoundsException("avrcpState", "0x" + String.format(Locale.US, "%02X", value));
                throw ex;
        }

        return booleanValue;
    }
}
