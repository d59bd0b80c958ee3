package com.pelderio.roadcompanion.api.wheelstatus;

/**
 * A wheel availability event listener.
 */
public interface WheelStatusAvailabilityListener
{
    /**
     * Invoked when the wheel availability changed.
     *
     * @param wheelStatusAvailability The new availability.
     */
    void onAvailabilityChanged(WheelStatusAvailability wheelStatusAvailability);
}
