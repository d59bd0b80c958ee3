/*
 * Enumerates the audio mixing states, including the transitional states between interrupted and
 * normal modes.
 */
package com.pelderio.roadcompanion.api.amplifier.model;

public enum AudioMixingMode {
    CHANGING_AUDIO_MIXING_TO_INTERRUPTED_MODE,
    INTERRUPTED_MODE,
    CHANGING_AUDIO_MIXING_TO_NORMAL_MODE,
    NORMAL_MODE, 
    INTERRUPTED_MODE_EMBEDDED_VOICE, 
    INTERRUPTED_MODE_NATIVE_VOICE
}
