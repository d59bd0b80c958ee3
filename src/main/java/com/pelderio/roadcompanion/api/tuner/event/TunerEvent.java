/*
 * Kinds of tuner model change sent to tuner event listeners.
 */
package com.pelderio.roadcompanion.api.tuner.event;

public enum TunerEvent {
  STATION_CHANGED, STATIONNAME_CHANGED, TEXTINFORMATION_CHANGED, INTELLITEXT_CHANGED, PRESETLIST_CHANGED,
  STATIONLIST_CHANGED, TUNERWORKSTATE_CHANGED, RADIOSETTINGS_CHANGED;
}
