package com.pelderio.roadcompanion.api.drivingeco.event;

/**
 * Events related to a Driving Eco trip.
 *
 * @see TripEventListener
 */
public enum TripEvent {
    TRIP_STARTED,
    TRIP_FINISHED,
    TRIP_UPDATED
}
