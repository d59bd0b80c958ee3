/*
 * Maps the filter-criteria browser interface onto one MediaBrowserModel2 that each facade creates
 * in its constructor. Each filter call sets a single selection on that model. The one-argument
 * overloads forward with null types, and every two-argument overload ignores the types array, so
 * the item type never narrows a filter.
 */
package com.pelderio.rngo.section.media.source.embedded;

import android.content.Context;

import com.pelderio.rngo.section.browser.MediaBrowserModel2;
import com.pelderio.roadcompanion.api.mediastorage.facade.FilterCriteriaMediaBrowserFacade;
import com.pelderio.roadcompanion.api.mediastorage.model.FilterCriteriaItem;
import com.pelderio.roadcompanion.api.mediastorage.model.FilterCriteriaMediaBrowserModel;
import com.pelderio.roadcompanion.api.mediastorage.model.IpodItemType;

/**
 * Implementation of the {@link FilterCriteriaMediaBrowserFacade} interface that delegates
 * to a {@link MediaBrowserModel2}.
 * 
 */
public class FilterBrowserFacade implements FilterCriteriaMediaBrowserFacade {

    /**
     * This is the only model this facade touches, and getMediaBrowserModel hands out this same
     * instance.
     */
    private MediaBrowserModel2 browser;

    public FilterBrowserFacade(Context context) {
        this.browser = new MediaBrowserModel2(context);
    }

    @Override
    public void clearFilter() {
        // Passes null types; the overload ignores them and clears everything anyway.
        clearFilter(null);
    }

    @Override
    public void clearFilter(IpodItemType[] types) {
        // Clears all selections on the model, whatever types are given.
        browser.clearSelections();
    }

    @Override
    public void filterAlbum(FilterCriteriaItem item) {
        filterAlbum(item, null);
    }

    @Override
    public void filterAlbum(FilterCriteriaItem item, IpodItemType[] types) {
        // The setter on the model receives the item as is, including null.
        browser.setSelectedAlbum(item);
    }

    @Override
    public void filterArtist(FilterCriteriaItem item) {
        filterArtist(item, null);
    }

    @Override
    public void filterArtist(FilterCriteriaItem item, IpodItemType[] types) {
        browser.setSelectedArtist(item);
    }

    @Override
    public void filterComposer(FilterCriteriaItem item) {
        filterComposer(item, null);
    }

    @Override
    public void filterComposer(FilterCriteriaItem item, IpodItemType[] types) {
        browser.setSelectedComposer(item);
    }

    @Override
    public void filterGenre(FilterCriteriaItem item) {
        filterGenre(item, null);
    }

    @Override
    public void filterGenre(FilterCriteriaItem item, IpodItemType[] types) {
        browser.setSelectedGenre(item);
    }

    @Override
    public void filterPlaylist(FilterCriteriaItem item) {
        filterPlaylist(item, null);
    }

    @Override
    public void filterPlaylist(FilterCriteriaItem item, IpodItemType[] types) {
        browser.setSelectedPlaylist(item);
    }

    @Override
    public void filterPodcast(FilterCriteriaItem item) {
        filterPodcast(item, null);
    }

    @Override
    public void filterPodcast(FilterCriteriaItem item, IpodItemType[] types) {
        browser.setSelectedPodcast(item);
    }

    @Override
    public FilterCriteriaMediaBrowserModel getMediaBrowserModel() {
        // Callers get the live model, so selections made through this facade are visible in it
        // straight away.
        return browser;
    }

}
