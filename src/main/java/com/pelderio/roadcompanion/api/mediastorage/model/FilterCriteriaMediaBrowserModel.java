/*
 * Browser view for filtering by category. For each of albums, artists, composers, genres,
 * playlists and podcasts, it exposes the candidate items and the one currently selected.
 */
package com.pelderio.roadcompanion.api.mediastorage.model;

import java.util.List;

public interface FilterCriteriaMediaBrowserModel extends MediaBrowserModel {
    List<FilterCriteriaItem> availableAlbums();

    List<FilterCriteriaItem> availableArtists();

    List<FilterCriteriaItem> availableComposers();

    List<FilterCriteriaItem> availableGenres();

    List<FilterCriteriaItem> availablePlaylists();

    List<FilterCriteriaItem> availablePodcasts();

    FilterCriteriaItem selectedAlbum();

    FilterCriteriaItem selectedArtist();

    FilterCriteriaItem selectedComposer();

    FilterCriteriaItem selectedGenre();

    FilterCriteriaItem selectedPlaylist();

    FilterCriteriaItem selectedPodcast();
}
