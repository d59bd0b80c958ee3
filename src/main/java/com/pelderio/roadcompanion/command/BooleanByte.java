/*
 * Converts a protocol byte to a boolean: only 0x01 gives true and only 0x00 gives false, and any
 * other value throws ParameterOutOfBoundsException.
 */
package com.pelderio.roadcompanion.command;

import java.util.Locale;

public class BooleanByte
{
    public static boolean toBoolean(byte b)
    {
        if (b == 0x01)
        {
            return true;
        }
        else if (b == 0x00)
        {
            return false;
        }
        else
        {
            throw new ParameterOutOfBoundsException("isUserAction", String.format(Locale.US, "%02X", b));
        }
    }
}
