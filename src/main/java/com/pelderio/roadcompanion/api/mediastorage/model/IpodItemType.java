/*
 * Categories a FilterCriteriaItem can belong to; their ordinals feed that class's hash code.
 */
package com.pelderio.roadcompanion.api.mediastorage.model;

public enum IpodItemType {
    ITEM_TYPE_PLAYLISTS,
    ITEM_TYPE_ARTISTS,
    ITEM_TYPE_ALBUMS,
    ITEM_TYPE_GENRES,
    ITEM_TYPE_COMPOSERS,
    ITEM_TYPE_SONGS,
    ITEM_TYPE_PODCASTS,
    ITEM_TYPE_NOWPLAYING;
}
