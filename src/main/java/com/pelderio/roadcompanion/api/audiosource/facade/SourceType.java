package com.pelderio.roadcompanion.api.audiosource.facade;

import com.pelderio.roadcompanion.api.tuner.facade.WavebandPresetBank;
import com.pelderio.roadcompanion.api.tuner.facade.WavebandType;

/**
 * An enumeration class for providing the various audio sources.
 */
public enum SourceType {

    /**
     * WaveBand: Tuner FM, Preset Bank: BANK1
     */
    FM1,
    /**
     * WaveBand: Tuner FM, Preset Bank: BANK2
     */
    FM2,
    /**
     * WaveBand: Tuner DR, Preset Bank: BANK1
     */
    DR1,
    /**
     * WaveBand: Tuner DR, Preset Bank: BANK2
     */
    DR2,
    /**
     * WaveBand: Tuner AM
     */
    AM,
    /**
     * Audio Playback Source (distinction to the WaveBand: Tuner types)
     */
    CD,
    /**
     * Audio Playback Source (distinction to the WaveBand: Tuner types)
     */
    USB1,
    /**
     * Audio Playback Source (distinction to the WaveBand: Tuner types)
     */
    USB2,
    /**
     * Audio Playback Source (distinction to the WaveBand: Tuner types)
     */
    BTAS,
    /**
     * Audio Playback Source (distinction to the WaveBand: Tuner types)
     */
    AUXIN,
    /**
     * Audio source has not been set.
     */
    NOT_AVAILABLE;
    
    /**
     * Returns the {@link SourceType} for a given {@link WavebandType} and
     * bank.
     * 
     * @param waveBandType
     *            The {@link WavebandType} to get the {@link SourceType} for
     * @param presetBank
     *            The preset bank to get the {@link SourceType} for
     * @return The {@link SourceType} or a {@link AssertionError} will be
     *         thrown.
     */
    public static SourceType getSourceTypeForWavebandAndBank(WavebandType waveBandType, int presetBank) {
        // AM ignores presetBank. A null waveBandType throws NullPointerException. Failures here
        // throw AssertionError, which catch (Exception) does not catch, unlike the
        // IllegalArgumentException thrown by the methods below.
        switch (waveBandType) {
        case FM:
            switch (presetBank) {
            case 1:
                return FM1;
            case 2:
                return FM2;
            default:
                throw new AssertionError("Inconsistent Waveband & Preset Bank number!");
            }
        case AM:
            return AM;
        case DR:
            switch (presetBank) {
            case 1:
                return DR1;
            case 2:
                return DR2;
            default:
                throw new AssertionError("Inconsistent Waveband & Preset Bank number!");
            }
        default:
            throw new AssertionError("Inconsistent Waveband Type!");
        }
    }
    
    /**
     * Returns the {@link WavebandPresetBank} for a given {@link SourceType}.
     * 
     * @param sourceType
     *            The {@link SourceType} to get the {@link WavebandPresetBank}
     *            for.
     * @return The {@link WavebandPresetBank} or an
     *         {@link IllegalArgumentException} will be thrown.
     */
    public static WavebandPresetBank getWavebandPresetBankForSourceType(SourceType sourceType) {
        // FM1 and DR1 both give BANK1, so the result alone cannot identify the waveband; pair it
        // with getWavebandTypeForSourceType. Non-tuner types throw, and so does a null type
        // (NullPointerException).
        switch (sourceType) {
        case FM1:
            return WavebandPresetBank.BANK1;
        case FM2:
            return WavebandPresetBank.BANK2;
        case DR1:
            return WavebandPresetBank.BANK1;
        case DR2:
            return WavebandPresetBank.BANK2;
        case AM:
            return WavebandPresetBank.AM;
        default:
            throw new IllegalArgumentException("Given Source Type is no tuner source");
        }
    }
    
    /**
     * Returns the {@link WavebandType} for a given {@link SourceType}.
     * 
     * @param sourceType
     *            The {@link SourceType} to get the {@link WavebandType} for.
     * @return The {@link WavebandType} or an {@link IllegalArgumentException}
     *         will be thrown.
     */
    public static WavebandType getWavebandTypeForSourceType(SourceType sourceType) {
        switch (sourceType) {
        case FM1:
            return WavebandType.FM;
        case FM2:
            return WavebandType.FM;
        case DR1:
            return WavebandType.DR;
        case DR2:
            return WavebandType.DR;
        case AM:
            return WavebandType.AM;
        default:
            throw new IllegalArgumentException("Given Source Type is no tuner source");
        }
    }

    /**
     * Returns whether the given source type is a playback source.
     * 
     * A playback source is a source which contains media (CD Audio, USB Audio,
     * BT Audio Streaming, AUX).
     * 
     * @param sourceType the {@link SourceType} to check
     * @return true if the given source type is a playback source
     */
    public static boolean isPlaybackSource(final SourceType sourceType) {
        // Playback and tuner sources do not overlap. NOT_AVAILABLE and null are in neither set;
        // both this check and isTunerSource() return false for them, without throwing.
        return sourceType == AUXIN || sourceType == BTAS || sourceType == CD || sourceType == USB1 || sourceType == USB2;
    }
    
    /**
     * Returns whether the given source type is a radio source.
     * 
     * @param sourceType the {@link SourceType} to check
     * @return true if the given source type is a radio source
     */
    public static boolean isTunerSource(final SourceType sourceType) {
        return sourceType == AM || sourceType == FM1 || sourceType == FM2 || sourceType == DR1 || sourceType == DR2;
    }

}
