/*
 * Kinds of journey tracking model change delivered to journey tracking listeners.
 */
package com.pelderio.roadcompanion.api.tracking.event;

public enum JourneyTrackingEvent {
	DATETIME_CHANGED,
	CONFIGURATION_CHANGED,
	JOURNEY_MANAGEMENT_STATE_CHANGED,
	ON_DEMAND_DATA_CHANGED,
	RECORDED_JOURNEYS_DATA_CHANGED,
	JOURNEY_RECORDING_SETTINGS_CHANGED
}
