/*
 * Whether tyre status is unknown, absent, shown per wheel or globally.
 */
package com.pelderio.roadcompanion.api.wheelstatus;

public enum WheelStatusAvailability {
    UNKNOWN,
    NOT_AVAILABLE,
    INDIVIDUAL_AVAILABLE,
    GLOBAL_AVAILABLE;
}
