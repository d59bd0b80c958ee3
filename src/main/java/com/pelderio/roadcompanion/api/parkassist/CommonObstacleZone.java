package com.pelderio.roadcompanion.api.parkassist;

/**
 * Common obstacle zone detection level shared by all obstacle zone locations, so we only have one set.
 */
public enum CommonObstacleZone {
    /**
     * Level 1 Detection.
     */
    LEVEL_1,
    /**
     * Level 2 Detection.
     */
    LEVEL_2,
    /**
     * Level 3 Detection.
     */
    LEVEL_3,
    /**
     * Level 4 Detection.
     */
    LEVEL_4,
    /**
     * No Detection.
     */
    NO_DETECTION,
    /**
     * Not used.
     */
    NOT_USED;

    /**
     * Both NO_DETECTION and NOT_USED count as no detection; only LEVEL_1 to LEVEL_4 count as
     * detected.
     */
    Boolean isDetected() {
        return this != NO_DETECTION && this != NOT_USED;
    }
}
