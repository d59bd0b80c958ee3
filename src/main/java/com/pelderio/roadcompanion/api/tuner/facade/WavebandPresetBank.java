package com.pelderio.roadcompanion.api.tuner.facade;

/**
 * The AM constant here is distinct from WavebandType.AM.
 */
public enum WavebandPresetBank {

  BANK1,
  BANK2,
  AM; // AM preset bank
}
