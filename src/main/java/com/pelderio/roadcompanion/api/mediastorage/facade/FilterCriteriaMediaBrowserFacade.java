/*
 * Declares filter-based browsing: six categories (podcast, playlist, album, artist, genre,
 * composer) are each filtered by a FilterCriteriaItem, and each filter, like clearing, comes in
 * two overloads, one of which also takes an IpodItemType array. Results are read from the
 * FilterCriteriaMediaBrowserModel that getMediaBrowserModel returns, which narrows the return type
 * inherited from MediaBrowserFacade.
 */
package com.pelderio.roadcompanion.api.mediastorage.facade;

import com.pelderio.roadcompanion.api.mediastorage.model.FilterCriteriaItem;
import com.pelderio.roadcompanion.api.mediastorage.model.FilterCriteriaMediaBrowserModel;
import com.pelderio.roadcompanion.api.mediastorage.model.IpodItemType;

/**
 * Allows browsing media using filter criteria, such as by artist, album or genre.
 */
public interface FilterCriteriaMediaBrowserFacade extends MediaBrowserFacade {
	
	/**
	 * @return {@link FilterCriteriaMediaBrowserModel} instance to retrieve information from the performed filter request
	 */
	public abstract FilterCriteriaMediaBrowserModel getMediaBrowserModel();
	
	public abstract void clearFilter();
	/**
	 * The array names which item types the call applies to; the interface sets no rule for a null
	 * or empty array.
	 */
	public abstract void clearFilter(IpodItemType[] mediaItems);
	/**
	 * Every category below is declared twice, so an implementation must provide twelve filter
	 * methods.
	 */
	public abstract void filterPodcast(FilterCriteriaItem filterCriteraPodcast);
	public abstract void filterPodcast(FilterCriteriaItem filterCriteraPodcast, IpodItemType[] mediaItems);
	public abstract void filterPlaylist(FilterCriteriaItem filterCriteraPlaylist);
	public abstract void filterPlaylist(FilterCriteriaItem filterCriteraPlaylist, IpodItemType[] mediaItems);
	public abstract void filterAlbum(FilterCriteriaItem filterCriteraAlbum);
	public abstract void filterAlbum(FilterCriteriaItem filterCriteraAlbum, IpodItemType[] mediaItems);
	public abstract void filterArtist(FilterCriteriaItem filterCriteraArtist);
	public abstract void filterArtist(FilterCriteriaItem filterCriteraArtist, IpodItemType[] mediaItems);
	public abstract void filterGenre(FilterCriteriaItem filterCriteraGenre);
	public abstract void filterGenre(FilterCriteriaItem filterCriteraGenre, IpodItemType[] mediaItems);
	public abstract void filterComposer(FilterCriteriaItem filterCriteraComposer);
	public abstract void filterComposer(FilterCriteriaItem filterCriteraComposer, IpodItemType[] mediaItems);

}
