/*
 * Maps the four tuner seek commands to and from one-byte codes: 0x01 and 0x02 for seek up and
 * down, and 0x09 and 0x0A for the channel variants.
 */
package com.pelderio.roadcompanion.tuner;

import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Locale;

public class TunerFunctionCodec {

    public static enum TunerFunction {
        SEEK_UP,
        SEEK_DOWN,
        SEEK_UP_CHANNEL,
        SEEK_DOWN_CHANNEL
    }

    /**
     * Writes exactly one byte through write(int), which keeps the low 8 bits of the code.
     */
    public static void writeTunerFunction(DataOutputStream blobToStream, TunerFunction tunerFunction) throws IOException {
        switch (tunerFunction) {
        case SEEK_UP:
            blobToStream.write(0x01);
            break;
        case SEEK_DOWN:
            blobToStream.write(0x02);
            break;
        case SEEK_UP_CHANNEL:
            blobToStream.write(0x09);
            break;
        case SEEK_DOWN_CHANNEL:
            blobToStream.write(0x0A);
            break;
        default:
            blobToStream.write(0x02);
        }
    }

    /**
     * Inverse of writeTunerFunction. Any other byte throws ParameterOutOfBoundsException with the
     * value as two hex digits, e.g. 0x05 reported as "05" and byte -1 as "FF".
     */
    public static TunerFunction readTunerFunction(byte tunerFunctionByte) {
        TunerFunction tunerFunction;
        switch (tunerFunctionByte) {
        case 0x01:
            tunerFunction = TunerFunction.SEEK_UP;
            break;
        case 0x02:
            tunerFunction = TunerFunction.SEEK_DOWN;
            break;
        case 0x09:
            tunerFunction = TunerFunction.SEEK_UP_CHANNEL;
            break;
        case 0x0A:
            tunerFunction = TunerFunction.SEEK_DOWN_CHANNEL;
            break;
        default:
            throw new ParameterOutOfBoundsException("tunerFunction", String.format(Locale.US, "%02X", tunerFunctionByte));
        }
        return tunerFunction;
    }
}
