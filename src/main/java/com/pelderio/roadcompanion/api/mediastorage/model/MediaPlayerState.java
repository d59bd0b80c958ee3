/*
 * Lifecycle states reported through MediaPlayerModel.currentState.
 */
package com.pelderio.roadcompanion.api.mediastorage.model;

public enum MediaPlayerState {
    INACTIVE,
    IDLE,
    INITIALIZING,
    PLAYING,
    INTERRUPTED;
}
