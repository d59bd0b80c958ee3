/*
 * Maps MuteStateType to its one-byte wire code and back: off is 0, main-audio mute is 1 and full
 * mute is 2.
 */
package com.pelderio.roadcompanion.a.command;

import com.pelderio.roadcompanion.api.amplifier.facade.MuteStateType;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;

import java.util.Locale;

public class MuteStateCodec {

    /**
     * Any value other than MUTE_MAIN_AUDIO or MUTE_ALL, including null, yields 0, the off code.
     */
    public static byte toByte(MuteStateType mute) {
        byte val = 0;
        if (mute == MuteStateType.MUTE_MAIN_AUDIO) {
            val = 1;
        } else if (mute == MuteStateType.MUTE_ALL) {
            val = 2;
        }
        return val;
    }

    /**
     * Unlike toByte, this rejects unknown codes and throws with the byte in hex, for example 0x03.
     */
    public static MuteStateType fromByte(byte mute) {
        switch (mute) {
            case 0:
                return MuteStateType.MUTE_OFF;
            case 1:
                return MuteStateType.MUTE_MAIN_AUDIO;
            case 2:
                return MuteStateType.MUTE_ALL;

            default:
                throw new ParameterOutOfBoundsException("muteStateType", "0x" + String.format(Locale.US, "%02X", mute));
        }
    }

}
