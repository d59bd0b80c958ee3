/*
 * Status codes carried as one payload byte, 0x0 to 0x5, in declaration order. write encodes a
 * status into an output stream. read decodes one byte and accepts only NORMAL. It throws
 * InvalidParameterException for the other five known codes and ParameterOutOfBoundsException for
 * unknown bytes, so a read that returns always returns NORMAL.
 */
package com.pelderio.roadcompanion.command;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Locale;

public enum ParameterStatus
{
    NORMAL,
    OUT_OF_RANGE,
    WRONG_PARAMETER,
    INVALID_COMMAND_ID,
    REQUEST_REJECTED,
    UNSUPPORTED_COMMAND;

    public static void write(DataOutputStream payload, ParameterStatus status) throws IOException
    {
        int parameterByte = 0x0;
        switch (status)
        {
            case NORMAL:
                parameterByte = 0x0;
                break;
            case OUT_OF_RANGE:
                parameterByte = 0x1;
                break;
            case WRONG_PARAMETER:
                parameterByte = 0x2;
                break;
            case INVALID_COMMAND_ID:
                parameterByte = 0x3;
                break;
            case REQUEST_REJECTED:
                parameterByte = 0x4;
                break;
            case UNSUPPORTED_COMMAND:
                parameterByte = 0x5;
                break;
            // default case: do not serialize anything
            default:
                // Reached only by a constant that has no case above; such a status writes nothing.
                // A null status throws NullPointerException at the switch instead.
                return;
        }
        payload.writeByte(parameterByte);
    }
    
    public static ParameterStatus read(MessageReader reader)
    {
        // The signed byte still matches cases 0x0 to 0x5. A byte such as 0xFF is -1 and falls to
        // default, where %02X prints it as FF.
        byte paramByte = reader.readByte();
        ParameterStatus value;
        switch (paramByte)
        {
            case 0x0:
                value = ParameterStatus.NORMAL;
                break;
            case 0x1:
                value = ParameterStatus.OUT_OF_RANGE;
                break;
            case 0x2:
                value = ParameterStatus.WRONG_PARAMETER;
                break;
            case 0x3:
                value = ParameterStatus.INVALID_COMMAND_ID;
                break;
            case 0x4:
                value = ParameterStatus.REQUEST_REJECTED;
                break;
            case 0x5:
                value = ParameterStatus.UNSUPPORTED_COMMAND;
                break;
            default:
                throw new ParameterOutOfBoundsException("invalidParameter", "0x" + String.format(Locale.US, "%02X", paramByte));
        }
        
        // The decoded status travels inside the exception. For example, byte 0x4 becomes
        // InvalidParameterException carrying REQUEST_REJECTED.
        if (value != ParameterStatus.NORMAL)
        {
            throw new InvalidParameterException(value);
        }
        
        return value;
    }
}
