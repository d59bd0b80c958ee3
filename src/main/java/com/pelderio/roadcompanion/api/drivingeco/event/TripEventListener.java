package com.pelderio.roadcompanion.api.drivingeco.event;

import com.pelderio.roadcompanion.api.drivingeco.DrivingEcoModel;
import com.pelderio.roadcompanion.api.drivingeco.Trip;

/**
 * Listener for receiving Driving Eco related events.
 */
public interface TripEventListener {
    /**
     * Call back method invoked to notify this implementation that a Driving Eco event of interest has
     * occurred.
     *
     * @param status     The event which has occurred.
     * @param trip The trip concerned by the event.
     * @param model      The {@link DrivingEcoModel} instance holding a reference to the Driving Eco calculation.
     */
    void onTripEvent(TripEvent status, Trip trip, DrivingEcoModel model);
}
