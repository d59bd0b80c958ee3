package com.pelderio.roadcompanion.api.wheelstatus;

/**
 * A listener that will be notified when the wheel status has deteriorated.
 */
public interface WheelStatusDeterioratedListener
{
    /**
     * Invoked when the wheel status has deteriorated.
     */
    void onWheelStatusHasDeteriorated();
}
