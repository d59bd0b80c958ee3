/*
 * Kinds of rejected journey tracking request reported to listeners through onJourneyTrackingError.
 */
package com.pelderio.roadcompanion.api.tracking.event;

public enum JourneyTrackingError {
	DATETIME_REQUEST_REJECTED,
	CONFIGURATION_REQUEST_REJECTED,
	ON_DEMAND_DATA_REQUEST_REJECTED,
	RECORDED_JOURNEYS_DATA_REJECTED,
	JOURNEY_RECORDING_SETTINGS_REQUEST_REJECTED
}
