/*
 * Ringtone play locations, sent through changeRingtonePlayLocation with the current phone volumes.
 */
package com.pelderio.roadcompanion.api.amplifier.facade;

public enum RingtonePlayLocation {
    VEHICLE,
    PHONE,
    NOT_DEFINED,
}
