package com.pelderio.roadcompanion.api.mediastorage.facade;

import com.pelderio.roadcompanion.api.mediastorage.model.LocalMediaPlayerModel;

/**
 * Interface for local media player to control track playback.
 */
public interface LocalMediaPlayerFacade extends MediaPlayerFacade {
    /**
     * Accessor for the currently active media player model.
     * @return Currently active media player model.
     */
    public LocalMediaPlayerModel getMediaPlayerModel();
}
