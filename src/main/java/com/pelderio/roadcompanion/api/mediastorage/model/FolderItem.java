/*
 * Plain folder entry holding only an id and a name, with equality inherited.
 */
package com.pelderio.roadcompanion.api.mediastorage.model;

public final class FolderItem extends MediaBrowserItem {
    public FolderItem(long itemId, String name) {
        super(itemId, name);
    }
}
