package com.pelderio.roadcompanion.api.wheelstatus;

/**
 * The listener interface for global wheel status notifications.
 */
public interface WheelStatusGlobalDisplayListener
{
    /**
     * Invoked when the wheel status has changed.
     *
     * @param wheelDisplayStatus The new overall wheel status.
     */
    void onGlobalWheelStatusChanged(WheelDisplayStatus wheelDisplayStatus);
}
