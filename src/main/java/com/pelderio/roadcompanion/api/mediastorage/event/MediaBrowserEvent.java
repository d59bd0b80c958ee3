/*
 * Statuses a media browser reports, covering an item request's start, updates, completion or
 * failure.
 */
package com.pelderio.roadcompanion.api.mediastorage.event;

public enum MediaBrowserEvent {
    MEDIA_ITEMS_REQUEST_STARTED,
    MEDIA_ITEMS_UPDATED,
    MEDIA_ITEMS_REQUEST_COMPLETE,
    MEDIA_ITEMS_REQUEST_FAILED,
    RADIO_STARTED_BROWSING
}
