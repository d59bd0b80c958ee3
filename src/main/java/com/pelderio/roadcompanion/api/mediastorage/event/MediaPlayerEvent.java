/*
 * Media player notifications: shuffle and repeat toggles, track and progress changes, pause,
 * resume and player state changes.
 */
package com.pelderio.roadcompanion.api.mediastorage.event;

public enum MediaPlayerEvent {
    SHUFFLE_IS_ACTIVATED,
    SHUFFLE_IS_DEACTIVATED,
    REPEAT_IS_ACTIVATED,
    REPEAT_IS_DEACTIVATED,
    TRACK_INFORMATION_CHANGED,
    PROGRESS_CHANGED,
    PLAYBACK_PAUSED,
    PLAYBACK_RESUMED,
    PLAYER_STATE_CHANGED,
}
