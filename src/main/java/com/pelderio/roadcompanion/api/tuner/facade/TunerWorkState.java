/*
 * Covers playback, seeking in each direction, inactive and no-service states, PI search, and
 * station list update progress and outcomes: updating, error, cancelled, completed.
 */
package com.pelderio.roadcompanion.api.tuner.facade;

/*******************************************************************************
 * Working state of the Tuner.
 ******************************************************************************/
public enum TunerWorkState {
  PLAY, SEEK_UP, SEEK_DOWN, NOT_ACTIVE, NO_SERVICE,
  STATION_LIST_UPDATE_ERROR, PI_SEARCH, STATION_LIST_UPDATING, STATION_LIST_UPDATE_CANCELLED,
  STATION_LIST_UPDATE_COMPLETED;
}
