/*
 * Converts an InterruptionMode to and from a single wire byte. write emits 0 to 3 for the four
 * modes and read maps the same values back, so the two switches must stay in step whenever a mode
 * or code changes.
 */
package com.pelderio.roadcompanion.a.command;

import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Locale;

public class InterruptionModeCodec {

    /**
     * The cases are listed out of numeric order. The byte written for each mode is still the one
     * read maps back to that mode: NAVHMI is 1 and EMBEDDED_VOICE_SYNTHESIS is 2.
     */
    public static void write(DataOutputStream daos, InterruptionMode mode) throws IOException {
        switch (mode) {
            case INTERRUPTION_MODE_NORMAL:
                daos.writeByte(0);
                break;
            case INTERRUPTION_MODE_EMBEDDED_VOICE_SYNTHESIS:
                daos.writeByte(2);
                break;
            case INTERRUPTION_MODE_NAVHMI:
                daos.writeByte(1);
                break;
            case INTERRUPTION_MODE_NATIVE_VOICE_SYNTHESIS:
                daos.writeByte(3);
                break;

            default:
                break;
        }
    }

    /**
     * Consumes exactly one byte. Any value outside 0 to 3 throws ParameterOutOfBoundsException
     * naming interruptionMode, with the byte as two hex digits: 7 gives 0x07 and a negative byte
     * such as -1 gives 0xFF.
     */
    public static InterruptionModeCodec.InterruptionMode read(MessageReader dis) {
        byte b = dis.readByte();
        switch (b) {
            case 0:
                return InterruptionMode.INTERRUPTION_MODE_NORMAL;
            case 1:
                return InterruptionMode.INTERRUPTION_MODE_NAVHMI;
            case 2:
                return InterruptionMode.INTERRUPTION_MODE_EMBEDDED_VOICE_SYNTHESIS;
            case 3:
                return InterruptionMode.INTERRUPTION_MODE_NATIVE_VOICE_SYNTHESIS;

            default:
                throw new ParameterOutOfBoundsException("interruptionMode", "0x" + String.format(Locale.US, "%02X", b));
        }
    }

    public enum InterruptionMode {
        INTERRUPTION_MODE_NORMAL, INTERRUPTION_MODE_NAVHMI, INTERRUPTION_MODE_EMBEDDED_VOICE_SYNTHESIS, INTERRUPTION_MODE_NATIVE_VOICE_SYNTHESIS;
    }
}
