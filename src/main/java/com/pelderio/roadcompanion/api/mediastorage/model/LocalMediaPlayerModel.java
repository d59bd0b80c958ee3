/*
 * Player view that also reports how many entries the local play queue holds.
 */
package com.pelderio.roadcompanion.api.mediastorage.model;

public interface LocalMediaPlayerModel extends MediaPlayerModel {
    int currentPlayQueueSize();
}
