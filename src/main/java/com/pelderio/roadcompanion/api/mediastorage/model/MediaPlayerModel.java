/*
 * Read-only snapshot of the player: current track metadata, position and length, the player state,
 * the pause, repeat and shuffle flags, and listener registration for player events.
 */
package com.pelderio.roadcompanion.api.mediastorage.model;

import com.pelderio.roadcompanion.api.mediastorage.event.MediaPlayerEventListener;

public interface MediaPlayerModel {
    String currentAlbum();

    String currentArtist();

    String currentFileName();

    String currentGenre();

    MediaPlayerState currentState();

    long currentTrackId();

    int currentTrackLength();

    String currentTrackName();

    int currentTrackPosition();

    boolean isPaused();

    boolean isRepeatModeActivated();

    boolean isShuffleModeActivated();

    void registerEventListener(MediaPlayerEventListener listener);

    void unregisterEventListener(MediaPlayerEventListener listener);
}
