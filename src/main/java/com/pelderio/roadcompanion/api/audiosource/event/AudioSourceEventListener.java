package com.pelderio.roadcompanion.api.audiosource.event;

import com.pelderio.roadcompanion.api.audiosource.model.AudioSourceModel;

/**
 * The interface provides a single method for receiving events related to the
 * current audio source.
 */
public interface AudioSourceEventListener {

	/**
	 * Called when an audio source event has occurred.
	 * 
	 * @param audioSourceEvent
	 *            The audioSourceEvent which has occurred since the last update.
	 * @param audioSourceModel
	 *            The audioSourceModel which has been updated.
	 */
	public void onAudioSourceEvent(final AudioSourceEvent audioSourceEvent, final AudioSourceModel audioSourceModel);

}
