/*
 * Maps waveband types and preset banks to single wire bytes and back. The encode methods always
 * return a byte and fall back to 1 for any input they do not recognize, including null. The decode
 * methods accept only three codes each and throw ParameterOutOfBoundsException, giving the field
 * name and the byte as two hex digits.
 */
package com.pelderio.roadcompanion.tuner;

import com.pelderio.roadcompanion.api.tuner.facade.WavebandPresetBank;
import com.pelderio.roadcompanion.api.tuner.facade.WavebandType;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;

import java.util.Locale;

public class WavebandCodec {

    public static byte encodeBank(WavebandPresetBank p) {
        int v;
        if (p == WavebandPresetBank.BANK1) {
            v = 1;
        } else if (p == WavebandPresetBank.BANK2) {
            v = 2;
        } else if (p == WavebandPresetBank.AM) {
            // 255 cast to a byte is -1, the 0xFF bit pattern that decodeBank matches.
            v = 255;
        } else {
            // Any other bank, including null, becomes 1, which decodes back as BANK1.
            v = 1;
        }

        return (byte) v;
    }

    public static byte encodeType(WavebandType waveband) {
        int v;
        if (waveband == WavebandType.AM) {
            v = 1;
        } else if (waveband == WavebandType.FM) {
            v = 2;
        } else if (waveband == WavebandType.DR) {
            // 16 is 0x10, the code that decodeType maps back to DR.
            v = 16;
        } else {
            // The fallback of 1 decodes as AM, so an unrecognized type does not survive a round
            // trip.
            v = 1;
        }

        return (byte) v;
    }

    public static WavebandType decodeType(byte code) {
        WavebandType wavebandType;
        if (code == 0x01) {
            wavebandType = WavebandType.AM;
        } else if (code == 0x02) {
            wavebandType = WavebandType.FM;
        } else if (code == 0x10) {
            wavebandType = WavebandType.DR;
        } else {
            // Locale.US fixes the digits. For %X, Formatter treats a negative byte as unsigned, so
            // (byte) 0x80 prints as 80.
            throw new ParameterOutOfBoundsException("wavebandType", String.format(Locale.US, "%02X", code));
        }

        return wavebandType;
    }

    public static WavebandPresetBank decodeBank(byte code) {
        WavebandPresetBank wavebandPresetBank;
        if (code == 0x01) {
            wavebandPresetBank = WavebandPresetBank.BANK1;
        } else if (code == 0x02) {
            wavebandPresetBank = WavebandPresetBank.BANK2;
        } else if (code == (byte) 0xFF) {
            wavebandPresetBank = WavebandPresetBank.AM;
        } else {
            throw new ParameterOutOfBoundsException("wavebandPreset", String.format(Locale.US, "%02X", code));
        }

        return wavebandPresetBank;
    }
}
