/*
 * Abstract playable media browser item that only passes an id and name to MediaBrowserItem.
 */
package com.pelderio.roadcompanion.api.mediastorage.model;

public abstract class PlayableItem extends MediaBrowserItem {

    public PlayableItem(long itemId, String name) {
        super(itemId, name);
    }
}
