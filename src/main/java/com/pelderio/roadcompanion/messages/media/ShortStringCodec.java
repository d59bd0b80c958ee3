/*
 * Writes and reads short strings as a count byte followed by UTF-16BE code units of two bytes
 * each, with at most 20 units written. writeStrings emits two such fields back to back, and
 * readers must read them in the same order.
 */
package com.pelderio.roadcompanion.messages.media;

import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;

import java.io.DataOutputStream;
import java.io.IOException;

import lombok.SneakyThrows;

public final class ShortStringCodec {

    /**
     * A 25-character string writes count 20 and its first 40 bytes; null is sent as count 0 with
     * no bytes.
     */
    private static void writeString(DataOutputStream dos, String value) throws IOException {
        value = (value == null) ? "" : value;
        int stringLengthInCharacters = value.length();

        byte[] bytes = value.getBytes("UTF-16BE");
        int stringLengthInBytes = bytes.length;
        stringLengthInBytes = (stringLengthInBytes > 40) ? 40 : stringLengthInBytes;

        // the length byte counts only the characters actually written
        dos.writeByte(Math.min(stringLengthInCharacters, 20));
        dos.write(bytes, 0, stringLengthInBytes);
    }

    public static void writeStrings(final DataOutputStream dos, String first, String second) throws IOException {
        writeString(dos, first);
        writeString(dos, second);
    }

    /**
     * The count is read unsigned, from 0 to 255. A count over 20 is recorded, but count times two
     * bytes are still consumed before throwing, keeping the reader aligned. SneakyThrows lets
     * checked exceptions from decoding pass without a throws clause.
     */
    @SneakyThrows
    public static String readString(MessageReader dis) {
        final int length = (0xFF & dis.readByte());
        ParameterOutOfBoundsException errors = null;
        if (length > 20) {
            errors = new ParameterOutOfBoundsException();
            errors.addParameter("String is longer then 20 characters", length);
        }
        String value = "";
        if (length > 0) {
            final byte[] bytes = new byte[length * 2];
            dis.readFully(bytes);
            value = new String(bytes, "UTF-16BE");
        }
        if (errors != null && errors.hasParameters()) {
            throw errors;
        }
        return value;
    }
}
