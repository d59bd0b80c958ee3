/*
 * Callback receiving each tuner event with the tuner model it came from.
 */
package com.pelderio.roadcompanion.api.tuner.event;

import com.pelderio.roadcompanion.api.tuner.model.TunerModel;

public interface TunerEventListener {

  void onTunerEvent(TunerEvent event, TunerModel source);
}
