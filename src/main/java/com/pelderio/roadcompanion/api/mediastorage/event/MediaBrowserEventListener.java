/*
 * Callback receiving each MediaBrowserEvent together with the MediaBrowserModel it concerns.
 */
package com.pelderio.roadcompanion.api.mediastorage.event;

import com.pelderio.roadcompanion.api.mediastorage.model.MediaBrowserModel;

public interface MediaBrowserEventListener {
    void onMediaBrowserModelEvent(MediaBrowserEvent status, MediaBrowserModel broadcastModel);
}
