package com.pelderio.roadcompanion.api.amplifier.facade;

/**
 * Sent together with the AUX level in one MSourceSettingSet, so changing either resends the other.
 */
public enum VolumeAdaptation {
    /**
     * The automatic volume adaptation is disabled
     */
    OFF,
    /**
     * Lowest volume adaption
     */
    VERY_LOW,
    /**
     * Low volume adaption
     */
    LOW,
    /**
     * Medium volume adaption
     */
    MID,
    /**
     * High volume adaption
     */
    HIGH,
    /**
     * Highest volume adaption
     */
    VERY_HIGH,
}
