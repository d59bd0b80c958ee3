package com.pelderio.roadcompanion.internal.journey;

import com.pelderio.roadcompanion.journey.JourneyStatusParameter;

import java.util.List;

/**
 * The journey parameter configuration reported by the radio.
 */
public interface JourneyConfigurationInfo {

  /**
   * @return the packed configuration version
   */
  int getParamConfigurationRaw();

  List<JourneyStatusParameter> getStatusParameters();
}
