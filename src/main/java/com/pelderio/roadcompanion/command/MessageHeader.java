/*
 * Reads and builds the six-byte message header. Byte 0 is the application ID, bytes 1 and 2 are
 * the big-endian function ID, byte 3 is the control byte, and bytes 4 and 5 are the big-endian
 * length. Each getter checks only that at least six bytes exist. It then masks with 0xFF so that
 * signed Java bytes become unsigned values. combineIds folds the function ID and control byte into
 * the UID used as the CommandRegistry key.
 */
package com.pelderio.roadcompanion.command;

import java.util.Locale;

public class MessageHeader
{
    public static int combineIds(int functionId, int controlByte)
    {
        // Example: function 0x0205 with control byte 0x10 gives (0x205 << 8) | 0x10 = 0x20510.
        // Bits above 16 in functionId and above 8 in controlByte are dropped before combining.
        return ((functionId & 0xFFFF) << 8) | (controlByte & 0x00FF);
    }

    public static byte[] buildHeader(int applicationId, int functionId, int controlByte, int length)
    {
        // Each field is cut to its width. For example, a length of 0x10005 is written as the bytes
        // 00 05, and an application ID of 0x1FF becomes FF.
        return new byte[]{(byte) (applicationId & 0xFF), (byte) ((functionId >> 8) & 0xFF), (byte) (functionId & 0xFF),
                (byte) (controlByte & 0xFF), (byte) ((length >> 8) & 0xFF), (byte) (length & 0xFF)};
    }

    public static int getUid(byte[] messageBytes)
    {
        if (messageBytes.length < 6)
        {
            throw new IllegalArgumentException("Cannot extract UID from message because the given byte array was smaller than the necessary header length " +
                "(=6). " +
                "Actual array size was: " + messageBytes.length + ".");
        }
        // Produces the same value as combineIds for the header's two fields, so the result can be
        // looked up directly in CommandRegistry.
        return combineIds(getFunctionId(messageBytes), getControlByte(messageBytes));
    }

    public static int getAppId(byte[] messageBytes)
    {
        if (messageBytes.length < 6)
        {
            throw new IllegalArgumentException("Cannot extract app ID from message because the given byte array was smaller than the necessary header length " +
                "(=6). " +
                "Actual array size was: " + messageBytes.length + ".");
        }
        return messageBytes[0] & 0xFF;
    }

    public static int getFunctionId(byte[] messageBytes)
    {
        if (messageBytes.length < 6)
        {
            throw new IllegalArgumentException("Cannot extract function ID from message because the given byte array was smaller than the necessary header length " +
                "(=6). " +
                "Actual array size was: " + messageBytes.length + ".");
        }
        // Masking before the shift matters. Without it, a byte 0x85 would sign-extend to a
        // negative int, whereas bytes 02 05 give 0x0205.
        return ((messageBytes[1] & 0xFF) << 8) | (messageBytes[2] & 0xFF);
    }

    public static int getControlByte(byte[] messageBytes)
    {
        if (messageBytes.length < 6)
        {
            throw new IllegalArgumentException("Cannot extract control byte from message because the given byte array was smaller than the necessary header length " +
                "(=6). " +
                "Actual array size was: " + messageBytes.length + ".");
        }
        return messageBytes[3] & 0xFF;
    }

    public static int getLength(byte[] messageBytes)
    {
        if (messageBytes.length < 6)
        {
            throw new IllegalArgumentException("Cannot extract length from message because the given byte array was smaller than the necessary header length " +
                "(=6). " +
                "Actual array size was: " + messageBytes.length + ".");
        }
        // Bytes 00 0A read as 10. This value is not compared with the actual size of the array.
        return ((messageBytes[4] & 0xFF) << 8) | (messageBytes[5] & 0xFF);
    }

    public static String toHexString(byte[] bytes)
    {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++)
        {
            sb.append(' ');
            // Values below 0x10 get a leading zero so every byte prints as two digits. For
            // example, 0x0A becomes 0a before the result is upper-cased.
            if ((bytes[i] & 0xFF) < 0x10){
                sb.append('0');
            }
            sb.append(Integer.toHexString(bytes[i] & 0xFF));
        }
        // trim removes the space added before the first byte, so {0x02, 0xAB} yields "02 AB".
        return sb.toString().trim().toUpperCase(Locale.US);
    }
}
