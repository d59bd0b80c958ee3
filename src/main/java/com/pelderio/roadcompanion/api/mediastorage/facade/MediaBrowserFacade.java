package com.pelderio.roadcompanion.api.mediastorage.facade;

import com.pelderio.roadcompanion.api.mediastorage.model.MediaBrowserModel;

/**
 * Low level media browser interface.
 * Gives access to the currently active media browser model
 */
public interface MediaBrowserFacade
{

    /**
     * Accessor for the currently active media browser model.
     * @return Currently active media browser model.
     */
    public MediaBrowserModel getMediaBrowserModel();
}
