package com.pelderio.roadcompanion.api.mediastorage.facade;

import com.pelderio.roadcompanion.api.mediastorage.model.MediaPlayerModel;
import com.pelderio.roadcompanion.api.mediastorage.model.PlayableItem;

/**
 * Interface for media players to control track playback.
 */
public interface MediaPlayerFacade {
    /**
     * Start playback of the given item.
     * @param item Item for which to start playback.
     */
    public void play(PlayableItem item);

    /**
     * Pause current playback.
     */
    public void pause();

    /**
     * Unpause and resume playback.
     */
    public void unpause();

    /**
     * Starts playback of the next track.
     */
    public void nextTrack();

    /**
     * Starts playback of the previous track.
     */
    public void previousTrack();

    /**
     * Activate repeat mode if not yet active.
     */
    public void activateRepeatMode();

    /**
     * Deactivate repeat mode if currently active.
     */
    public void deactivateRepeatMode();

    /**
     * Activate shuffle mode if not yet active.
     */
    public void activateShuffleMode();

    /**
     * Deactivate shuffle mode if currently active.
     */
    public void deactivateShuffleMode();

    /**
     * Seek the playback position to the given relative time.
     * @param relTime The new time on the active track to which playback shall proceed.
     */
    public void seekTo(long relTime);

    /**
     * Accessor for the currently active media player model.
     * @return Currently active media player model.
     */
    public MediaPlayerModel getMediaPlayerModel();
}
