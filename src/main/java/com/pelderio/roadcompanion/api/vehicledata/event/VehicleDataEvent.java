package com.pelderio.roadcompanion.api.vehicledata.event;

/**
 * High level vehicle data service events : parameter modifications after a refresh and application subscriptions and
 * unsubscriptions to/from parameters.
 * 
 */
public enum VehicleDataEvent {

	/**
	 * Triggered when a new parameter has been subscribed.
	 */
	PARAMETER_SUBSCRIBED,

	/**
	 * Triggered when the application unsubscribed from a parameter.
	 */
	PARAMETER_UNSUBSCRIBED,

	/**
	 * Triggered when a parameter has been updated (but not modified).
	 */
	PARAMETER_UPDATE_RECEIVED,

	/**
	 * Triggered when a parameter value has changed value (or state).
	 */
	PARAMETER_VALUE_CHANGED,

	/**
	 * The lone semicolon closes the constant list, so new constants can be added above it without
	 * touching other lines.
	 */
	;
}
