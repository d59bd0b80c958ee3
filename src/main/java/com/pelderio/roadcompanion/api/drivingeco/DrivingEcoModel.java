package com.pelderio.roadcompanion.api.drivingeco;

import com.pelderio.roadcompanion.api.drivingeco.event.TripEventListener;

/**
 * Represents the current trip data calculated by {@link DrivingEcoFacade}.
 */
public interface DrivingEcoModel
{
    /**
     * @return true if the current car may support eco-mode, false otherwise.
     */
    public boolean isEcoModeSupportedForCurrentCar();

    /**
     * Null before any trip has started; the facade checks for null before every use.
     */
    public Trip lastTrip();

    public void registerTripEventListener(TripEventListener listener);

    public void unregisterTripEventListener(TripEventListener listener);
}
