/*
 * Helpers that turn raw byte arrays into hex, numeric or ASCII text.
 */
package com.pelderio.roadcompanion.command;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Formatter;

public class ByteUtils {

    /**
     * Each of the first length bytes becomes two lower-case hex digits, so -1 gives ff; a length
     * above bytes.length throws.
     */
    public static String toHex(byte[] bytes, int length) {
        Formatter formatter = new Formatter();
        for (int i = 0; i < length; i++) {
            formatter.format("%02x", bytes[i]);
        }
        return formatter.toString();
    }

    public static String toHex(byte[] bytes) {
        return toHex(bytes, bytes.length);
    }

    public static float toFloat(byte[] bytes) {
        return ByteBuffer.wrap(bytes).getFloat();
    }

    /**
     * Reads the bytes as big-endian two's complement, so {0xFF} gives -1 and an empty array
     * throws.
     */
    public static String toDecimalString(byte[] bytes) {
        return new BigInteger(bytes).toString();
    }

    public static String toAsciiString(byte[] bytes) {
        // Always takes bytes 0 to 16 and pads shorter arrays with zero bytes. getTrailer does the
        // same for bytes 17 and 18.
        return new String(Arrays.copyOfRange(bytes, 0, 17), Charset.forName("US-ASCII"));
    }

    public static byte[] getTrailer(byte[] bytes) {
        return Arrays.copyOfRange(bytes, 17, 19);
    }

}
