package com.pelderio.roadcompanion.api.tracking.model;

import com.pelderio.roadcompanion.api.tracking.event.JourneyTrackingEventListener;

/**
 * Journey tracking model.
 */
public interface JourneyTrackingModel {

    /**
     * Gets the current journey tracking configuration.
     * @return configuration object
     */
    JourneyTrackingConfiguration getCurrentConfiguration();

    /**
     * Registers a JourneyTrackingEventListener on this instance.
     * To remove a listener use unregisterEventListener.
     * @param listener listener callback
     */
    void registerEventListener(JourneyTrackingEventListener listener);

    /**
     * Gets the recording settings.
     * @return settings object
     */
    JourneyTrackingRecordingSettings getRecordingSettings();

    /**
     * Removes a JourneyTrackingEventListener listener
     * @param listener listener callback
     */
    void unregisterEventListener(JourneyTrackingEventListener listener);

    /**
     * Getter for the date and time
     * @return the date and time
     */
    int getDateTime();

    /**
     * Getter for the on-demand data.
     *
     * @return JourneyTrackingOnDemandData object
     */
    JourneyTrackingOnDemandData getOnDemandData();

    /**
     * Gets the recorded journeys data.
     *
     * @return JourneyTrackingRecordedJourneysData object.
     */
    JourneyTrackingRecordedJourneysData getRecordedJourneysData();

    /**
     * Gets the journey management state.
     * @return {@link JourneyManagementState}
     */
    JourneyManagementState getJourneyManagementState();
}
