/*
 * Four wheel positions; the model keeps one display status for each.
 */
package com.pelderio.roadcompanion.api.wheelstatus;

public enum WheelLocation {
    FRONT_LEFT,
    FRONT_RIGHT,
    REAR_LEFT,
    REAR_RIGHT;
}
