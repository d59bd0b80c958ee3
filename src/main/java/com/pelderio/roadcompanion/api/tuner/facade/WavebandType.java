/*
 * Broadcast bands that a Frequency pairs with its kHz value.
 */
package com.pelderio.roadcompanion.api.tuner.facade;

public enum WavebandType {

  AM,
  FM,
  DR;
}
