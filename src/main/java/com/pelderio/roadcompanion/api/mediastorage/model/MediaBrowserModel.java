/*
 * Common browsing contract: the tracks in the current view, plus registration and removal of
 * listeners for browser events.
 */
package com.pelderio.roadcompanion.api.mediastorage.model;

import com.pelderio.roadcompanion.api.mediastorage.event.MediaBrowserEventListener;

import java.util.List;

public interface MediaBrowserModel {
    List<? extends PlayableItem> currentTrackItemsList();

    void registerEventListener(MediaBrowserEventListener listener);

    void unregisterEventListener(MediaBrowserEventListener listener);
}
