package com.pelderio.roadcompanion.api.amplifier.event;

import com.pelderio.roadcompanion.api.amplifier.model.AmplifierModel;

public interface AmplifierEventListener {

  /**
   * Receives each amplifier event together with the source model.
   */
  void onAmpliEvent(AmplifierEvent event, AmplifierModel source);
}
