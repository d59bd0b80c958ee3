/*
 * Playlist item that is playable and carries only an id and name.
 */
package com.pelderio.roadcompanion.api.mediastorage.model;

public final class PlaylistItem extends PlayableItem {

    public PlaylistItem(long itemId, String name) {
        super(itemId, name);
    }

}
