package com.pelderio.roadcompanion.api.wheelstatus;

/**
 * The listener interface for receiving individual wheel status events. The class that is interested
 * in processing a wheel status events should implement this interface.
 */
public interface WheelStatusIndividualDisplayListener
{
    /**
     * Invoked when the individual wheel status has changed.
     *
     * @param wheelLocation The wheel location.
     * @param status The wheel status.
     */
    void onIndividualWheelStatusChanged( WheelLocation wheelLocation, WheelDisplayStatus status );
}
