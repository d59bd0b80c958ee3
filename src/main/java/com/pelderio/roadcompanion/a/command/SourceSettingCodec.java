/*
 * Packs AUX input level, volume adaptation and the default-setting choice into one byte and
 * unpacks each field on its own. encode ORs a fixed constant per field into a zero byte; each
 * decoder masks its own field, maps the pattern back, and throws ParameterOutOfBoundsException
 * with the whole byte in hex when no value matches. The decoders ignore each other's bits, so they
 * may run in any order on one byte.
 */
package com.pelderio.roadcompanion.a.command;

import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;
import com.pelderio.roadcompanion.api.amplifier.facade.AuxInputLevel;
import com.pelderio.roadcompanion.api.amplifier.facade.VolumeAdaptation;

import java.util.Locale;

public class SourceSettingCodec {
    // биты 6-7 — уровень AUX, биты 3-5 — адаптация громкости, бит 1 — применить настройки по умолчанию
    public static byte encode(AuxInputLevel auxInputLevel, VolumeAdaptation volumeAdapt, SourceSettingCodec.DefaultSetting defaultSetting) {
        byte result = 0;
        // LOW adds no bits; '@' is char 64, so MID sets 0x40.
        if (auxInputLevel == AuxInputLevel.MID) {
            result = (byte)('@' | result);
        } else if (auxInputLevel == AuxInputLevel.HIGH) {
            // -128 is 0x80 as a byte, the HIGH pattern.
            result = (byte)(-128 | result);
        }

        if (defaultSetting == SourceSettingCodec.DefaultSetting.APPLY_DEFAULT_SETTINGS) {
            result = (byte)(2 | result);
        }

        // OFF adds no bits; the others are 1 to 5 shifted left by three, so HIGH is 4 << 3 = 32.
        if (volumeAdapt == VolumeAdaptation.VERY_LOW) {
            result = (byte)(8 | result);
        } else if (volumeAdapt == VolumeAdaptation.LOW) {
            result = (byte)(16 | result);
        } else if (volumeAdapt == VolumeAdaptation.MID) {
            result = (byte)(24 | result);
        } else if (volumeAdapt == VolumeAdaptation.HIGH) {
            result = (byte)(32 | result);
        } else if (volumeAdapt == VolumeAdaptation.VERY_HIGH) {
            result = (byte)(40 | result);
        }

        return result;
    }

    public static AuxInputLevel decodeAuxInputLevel(byte settings) {
        AuxInputLevel auxInputLevel;
        // The cast to byte lets 0x80 compare equal to -128 below; pattern 0xC0 matches no level
        // and throws.
        if ((byte)(settings & 192) == 0) {
            auxInputLevel = AuxInputLevel.LOW;
        } else if (64 == (byte)(settings & 192)) {
            auxInputLevel = AuxInputLevel.MID;
        } else {
            if (-128 != (byte)(settings & 192)) {
                ParameterOutOfBoundsException ex = new ParameterOutOfBoundsException("auxInputLevel", "0x" + String.format(Locale.US, "%02X", settings));
                throw ex;
            }

            auxInputLevel = AuxInputLevel.HIGH;
        }

        return auxInputLevel;
    }

    public static VolumeAdaptation decodeVolumeAdapt(byte settings) {
        VolumeAdaptation volumeAdapt;
        // Field values 6 and 7 (48 and 56) have no mapping and throw; settings 0x9A masks to 24
        // and decodes as MID.
        if ((byte)(settings & 56) == 0) {
            volumeAdapt = VolumeAdaptation.OFF;
        } else if (8 == (byte)(settings & 56)) {
            volumeAdapt = VolumeAdaptation.VERY_LOW;
        } else if (16 == (byte)(settings & 56)) {
            volumeAdapt = VolumeAdaptation.LOW;
        } else if (24 == (byte)(settings & 56)) {
            volumeAdapt = VolumeAdaptation.MID;
        } else if (32 == (byte)(settings & 56)) {
            volumeAdapt = VolumeAdaptation.HIGH;
        } else {
            if (40 != (byte)(settings & 56)) {
                ParameterOutOfBoundsException ex = new ParameterOutOfBoundsException("volumeAdapt", "0x" + String.format(Locale.US, "%02X", settings));
                throw ex;
            }

            volumeAdapt = VolumeAdaptation.VERY_HIGH;
        }

        return volumeAdapt;
    }

    public static SourceSettingCodec.DefaultSetting decodeDefaultSetting(byte settings) {
        SourceSettingCodec.DefaultSetting result;
        // Only bit 1 is examined, so AUX and adaptation bits never affect this result.
        if ((byte)(settings & 2) == 2) {
            result = SourceSettingCodec.DefaultSetting.APPLY_DEFAULT_SETTINGS;
        } else {
            if ((byte)(settings & 2) != 0) {
                ParameterOutOfBoundsException ex = new ParameterOutOfBoundsException("defaultSetting", "0x" + String.format(Locale.US, "%02X", settings));
                throw ex;
            }

            result = SourceSettingCodec.DefaultSetting.KEEP_CURRENT_SETTING;
        }

        return result;
    }

    public enum DefaultSetting {
        KEEP_CURRENT_SETTING,
        APPLY_DEFAULT_SETTINGS
    }
}
