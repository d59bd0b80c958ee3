package com.pelderio.roadcompanion.api.wheelstatus;

/**
 * The wheel status model interface, provides access to model data and registration of event
 * listeners.
 */
public interface WheelStatusModel
{

    /**
     * Register listener for wheel status notifications.
     *
     * @param listener the registering listener.
     */
    void addWheelStatusGlobalDisplayListener( WheelStatusGlobalDisplayListener listener );


    /**
     * Remove registration of the given listener for wheel status notifications.
     *
     * @param listener the listener to unregister.
     */
    void removeWheelStatusGlobalDisplayListener( WheelStatusGlobalDisplayListener listener );


    /**
     * Register listener for individual wheel status notifications.
     *
     * @param listener the registering listener.
     */
    void addWheelStatusIndividualDisplayListener( WheelStatusIndividualDisplayListener listener );


    /**
     * Remove registration of the given listener for individual wheel status notifications.
     *
     * @param listener the listener to unregister.
     */
    void removeWheelStatusIndividualDisplayListener( WheelStatusIndividualDisplayListener listener );


    /**
     * Gets the global wheel status.
     *
     * @return the {@link WheelDisplayStatus} linked to global wheel pressure loss status
     */
    WheelDisplayStatus getGlobalWheelDisplayStatus();


    /**
     * Gets the individual wheel status.
     *
     * @param wheelLocation which wheel
     * @return the {@link WheelDisplayStatus} linked to the specific wheel
     */
    WheelDisplayStatus getIndividualWheelDisplayStatus( WheelLocation wheelLocation );


    /**
     * Gets the worst status for all wheels.
     *
     * @return the {@link WheelDisplayStatus} with the worst (most severe) status among all wheels.
     */
    WheelDisplayStatus getWorstIndividualWheelDisplayStatus();


    /**
     * Gets wheel availability status.
     *
     * @return the {@link WheelStatusAvailability}
     */
    WheelStatusAvailability getWheelStatusAvailability();


    /**
     * Register listener for wheel status availability notifications.
     *
     * @param listener the registering listener.
     */
    void addWheelStatusAvailabilityListener( WheelStatusAvailabilityListener listener );


    /**
     * Remove registration of the given listener for wheel status availability notifications.
     *
     * @param listener the listener to unregister.
     */
    void removeWheelStatusAvailabilityListener( WheelStatusAvailabilityListener listener );


    /**
     * Register listener for wheel status deterioration notifications.
     *
     * @param listener the registering listener.
     */
    void addWheelStatusDeterioratedListener( WheelStatusDeterioratedListener listener );


    /**
     * Check if any of the wheels are flat.
     *
     * @return true if any of the wheels are flat.
     */
    boolean hasFlatWheels();


    /**
     * Check if any of the wheels are underinflated.
     *
     * @return true if any of the wheels are underinflated.
     */
    boolean hasUnderinflatedWheels();


    /**
     * Remove registration of the given listener for wheel status deterioration notifications.
     *
     * @param listener the listener to unregister.
     */
    void removeWheelStatusDeterioratedListener( WheelStatusDeterioratedListener listener );
}
