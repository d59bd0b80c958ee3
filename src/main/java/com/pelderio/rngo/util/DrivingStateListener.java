/*
 * Callbacks for when the vehicle starts or stops counting as moving.
 */
package com.pelderio.rngo.util;

public interface DrivingStateListener {
    void onDrivingInactive();
    void onDrivingActive();
}
