/*
 * Three AUX input levels, chosen through changeAuxInputLevel and resent with source settings.
 */
package com.pelderio.roadcompanion.api.amplifier.facade;

public enum AuxInputLevel {
    LOW,
    MID,
    HIGH,
}
