/*
 * Callback contract for journey tracking. One method receives a change event and the other a
 * rejection error, each passed together with the model to read current values from.
 */
package com.pelderio.roadcompanion.api.tracking.event;

import com.pelderio.roadcompanion.api.tracking.model.JourneyTrackingModel;

public interface JourneyTrackingEventListener {
	public abstract void onJourneyTrackingEvent(
			JourneyTrackingEvent journeyTrackingEvent,
			JourneyTrackingModel journeyTrackingModel);

	public abstract void onJourneyTrackingError(
			JourneyTrackingError journeyTrackingError,
			JourneyTrackingModel journeyTrackingModel);
}
