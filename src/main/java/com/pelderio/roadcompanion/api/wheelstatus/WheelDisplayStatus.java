/*
 * Display state of one wheel or of the global tyre summary.
 */
package com.pelderio.roadcompanion.api.wheelstatus;

public enum WheelDisplayStatus {
    NOT_AVAILABLE,
    NORMAL,
    WARNING,
    FAILURE,
    UNKNOWN;
}
