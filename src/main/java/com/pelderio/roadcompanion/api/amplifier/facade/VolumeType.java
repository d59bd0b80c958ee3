package com.pelderio.roadcompanion.api.amplifier.facade;

/**
 * INVALID is skipped by the session-start volume queries and rejected by changeVolumeGen2; every
 * other value is queried.
 */
public enum VolumeType {
    /**
     * This indicates error or not defined
     */
    INVALID,
    /**
     * Volume of the main audio.
     */
    MAIN_AUDIO,
    /**
     * Volume of the voice guidance.
     */
    VOICE_GUIDANCE,
    /**
     * Volume of the ringtone of incoming phone calls.
     */
    PHONE_RINGING,
    /**
     * Volume for a currently ongoing phone call.
     */
    PHONE_CALL,
    /**
     * A volume type for traffic announcements.
     */
    TRAFFIC_ANNOUNCEMENT_INTERRUPTION,
    /**
     * A volume type for HMI generated sounds.
     */
    HMI_SOUNDS,
}
