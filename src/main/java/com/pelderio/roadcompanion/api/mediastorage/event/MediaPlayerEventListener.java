/*
 * Callback receiving each MediaPlayerEvent together with the MediaPlayerModel it concerns.
 */
package com.pelderio.roadcompanion.api.mediastorage.event;

import com.pelderio.roadcompanion.api.mediastorage.model.MediaPlayerModel;

public interface MediaPlayerEventListener {
    void onMediaPlayerEvent(MediaPlayerEvent status, MediaPlayerModel model);
}
