/*
 * Keeps the state of an iPod media browsing session: the expected total per category, the items
 * received so far, the current filter selection per category and the item types requested. Setting
 * a selection empties the received lists. Totals come from setFilterCriteriaCounts,
 * startedRequestingItems records which types are wanted, and batches arrive through
 * addFilterCriteriaItems. Each missing* method subtracts received items from a total,
 * areAllItemsComplete decides when MEDIA_ITEMS_REQUEST_COMPLETE fires, and nextMissingItemType
 * names the next requested type still lacking items. Model state is guarded by the object monitor,
 * the listener set has its own read-write lock, and readers receive copies rather than the live
 * lists.
 */
package com.pelderio.roadcompanion.api.mediastorage.model;

import com.pelderio.roadcompanion.api.mediastorage.event.MediaBrowserEvent;
import com.pelderio.roadcompanion.api.mediastorage.event.MediaBrowserEventListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class MutableIpodMediaBrowserModel implements
        FilterCriteriaMediaBrowserModel {

    /**
     * Expected totals per category, set only by setFilterCriteriaCounts and reset to 0 by clear;
     * each is compared against the size of the matching item list.
     */
    private int albumCount;
    private int artistCount;
    private int composerCount;
    private int genreCount;
    private int playlistCount;
    private int podcastCount;
    private int trackCount;
    /**
     * Items received so far, one list per category; they grow only through addFilterCriteriaItems,
     * and clearItems empties them in place while clear swaps in new lists.
     */
    private List<PlayableItem> trackItems = new ArrayList<PlayableItem>(0);
    private List<FilterCriteriaItem> playlistItems = new ArrayList<FilterCriteriaItem>(
            0);
    private List<FilterCriteriaItem> artistItems = new ArrayList<FilterCriteriaItem>(
            0);
    private List<FilterCriteriaItem> albumItems = new ArrayList<FilterCriteriaItem>(
            0);
    private List<FilterCriteriaItem> genreItems = new ArrayList<FilterCriteriaItem>(
            0);
    private List<FilterCriteriaItem> composerItems = new ArrayList<FilterCriteriaItem>(
            0);
    private List<FilterCriteriaItem> podcastItems = new ArrayList<FilterCriteriaItem>(
            0);
    /**
     * Current filter selections, null when none; their item ids are stamped onto every song item
     * added, as 0 when null.
     */
    private FilterCriteriaItem selectedPlaylistItem;
    private FilterCriteriaItem selectedArtistItem;
    private FilterCriteriaItem selectedAlbumItem;
    private FilterCriteriaItem selectedGenreItem;
    private FilterCriteriaItem selectedComposerItem;
    private FilterCriteriaItem selectedPodcastItem;
    /**
     * Types of the request in progress, null before startedRequestingItems and after clear; while
     * it is null every missing* method returns 0.
     */
    private IpodItemType[] resultItemTypes;
    /**
     * Fair read-write lock used only for the listener set; all other fields rely on the
     * synchronized monitor instead.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock(true);
    /**
     * A set, so registering the same listener twice keeps one entry and it is notified once per
     * event.
     */
    private final Set<MediaBrowserEventListener> listeners = new HashSet<MediaBrowserEventListener>();

    /**
     * Create the Media Browser Model.
     */
    public MutableIpodMediaBrowserModel() {
        // All fields already hold their empty values here, so clear finds nothing to reset and
        // fires no event.
        clear();
    }

    /**
     * Clears model partially.<br/>
     * 
     * Specifically, this will wipe all item lists starting with tracks.<br/>
     * 
     * The selections will not be cleared.
     */
    private synchronized void clearItems() {
        trackItems.clear();
        albumItems.clear();
        artistItems.clear();
        composerItems.clear();
        genreItems.clear();
        playlistItems.clear();
        podcastItems.clear();

    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    public void addFilterCriteriaItems(List<FilterCriteriaItem> items) {
        boolean isModelFullyBuilt = false;
        synchronized (this) {
            // The loop variable is typed MediaBrowserItem so that a song entry can be reassigned
            // to an IpodPlayableItem below.
            for (MediaBrowserItem item : items) {
                // Raw list: filter items and track items share this slot
                List list = null;
                switch (((FilterCriteriaItem) item).getItemType()) {
                case ITEM_TYPE_ALBUMS:
                    list = albumItems;
                    break;
                case ITEM_TYPE_ARTISTS:
                    list = artistItems;
                    break;
                case ITEM_TYPE_COMPOSERS:
                    list = composerItems;
                    break;
                case ITEM_TYPE_GENRES:
                    list = genreItems;
                    break;
                case ITEM_TYPE_PLAYLISTS:
                    list = playlistItems;
                    break;
                case ITEM_TYPE_PODCASTS:
                    list = podcastItems;
                    break;
                case ITEM_TYPE_SONGS:
                    list = trackItems;
                    // Song entries are rebuilt carrying the current selection ids, 0 where nothing
                    // is selected, in the order playlist, genre, artist, composer, album, podcast;
                    // the selected*Index calls re-enter the monitor this thread already holds.
                    item = new IpodPlayableItem(item.getItemId(),
                            item.getName(), selectedPlaylistIndex(),
                            selectedGenreIndex(), selectedArtistIndex(),
                            selectedComposerIndex(), selectedAlbumIndex(),
                            selectedPodcastIndex());
                    break;
                default:
                    break;
                }
                // Null only in the default branch, which skips items of unlisted types.
                if (list != null) {
                    list.add(item);
                }
            }
            // Computed inside the lock so the answer matches the batch just added.
            isModelFullyBuilt = areAllItemsComplete();
        }
        // All notifications are outside of synchronized block
        notifyListeners(MediaBrowserEvent.MEDIA_ITEMS_UPDATED);
        if (isModelFullyBuilt) {
            notifyListeners(MediaBrowserEvent.MEDIA_ITEMS_REQUEST_COMPLETE);
        }
    }

    /**
     * Checks is model is fully built.
     * 
     * @return <code>true</code> is model is filled, <code>false</code>
     *         otherwise.
     */
    public synchronized boolean areAllItemsComplete() {
        return (missingAlbums() == 0 && missingArtists() == 0
                && missingComposers() == 0 && missingGenres() == 0
                && missingPlaylists() == 0 && missingPodcasts() == 0 && missingTracks() == 0);
    }

    @Override
    public synchronized List<FilterCriteriaItem> availableAlbums() {
        List<FilterCriteriaItem> result = new ArrayList<FilterCriteriaItem>(
                albumItems.size());
        for (FilterCriteriaItem item : albumItems) {
            result.add((FilterCriteriaItem) item.clone());
        }
        return result;
    }

    @Override
    public synchronized List<FilterCriteriaItem> availableArtists() {
        List<FilterCriteriaItem> result = new ArrayList<FilterCriteriaItem>(
                artistItems.size());
        for (FilterCriteriaItem item : artistItems) {
            result.add((FilterCriteriaItem) item.clone());
        }
        return result;
    }

    @Override
    public synchronized List<FilterCriteriaItem> availableComposers() {
        List<FilterCriteriaItem> result = new ArrayList<FilterCriteriaItem>(
                composerItems.size());
        for (FilterCriteriaItem item : composerItems) {
            result.add((FilterCriteriaItem) item.clone());
        }
        return result;
    }

    @Override
    public synchronized List<FilterCriteriaItem> availableGenres() {
        List<FilterCriteriaItem> result = new ArrayList<FilterCriteriaItem>(
                genreItems.size());
        for (FilterCriteriaItem item : genreItems) {
            result.add((FilterCriteriaItem) item.clone());
        }
        return result;
    }

    @Override
    public synchronized List<FilterCriteriaItem> availablePlaylists() {
        List<FilterCriteriaItem> result = new ArrayList<FilterCriteriaItem>(
                playlistItems.size());
        for (FilterCriteriaItem item : playlistItems) {
            result.add((FilterCriteriaItem) item.clone());
        }
        return result;
    }

    @Override
    public synchronized List<FilterCriteriaItem> availablePodcasts() {
        List<FilterCriteriaItem> result = new ArrayList<FilterCriteriaItem>(
                podcastItems.size());
        for (FilterCriteriaItem item : podcastItems) {
            result.add((FilterCriteriaItem) item.clone());
        }
        return result;
    }

    /**
     * Clears the model.<br/>
     * 
     * This will wipe-out everything in the model, including filter criterias,
     * filter criteria selections and items. The requested item types will also
     * be wiped out.<br/>
     * 
     * If the model is empty, no {@link #notifyListeners(MediaBrowserEvent)
     * event} will be emited.
     */
    public void clear() {
        boolean notificationRequired = false;
        synchronized (this) {
            if (albumCount != 0 || artistCount != 0 || composerCount != 0
                    || genreCount != 0 || playlistCount != 0
                    || podcastCount != 0 || trackCount != 0
                    || trackItems.size() != 0 || albumItems.size() != 0
                    || artistItems.size() != 0 || composerItems.size() != 0
                    || genreItems.size() != 0 || playlistItems.size() != 0
                    || podcastItems.size() != 0 || selectedAlbumItem != null
                    || selectedArtistItem != null
                    || selectedComposerItem != null
                    || selectedGenreItem != null
                    || selectedPlaylistItem != null
                    || selectedPodcastItem != null
                    || resultItemTypes != null) {
                resultItemTypes = null;
                notificationRequired = true;
                albumCount = 0;
                artistCount = 0;
                composerCount = 0;
                genreCount = 0;
                playlistCount = 0;
                podcastCount = 0;
                trackCount = 0;
                trackItems = new ArrayList<PlayableItem>();
                albumItems = new ArrayList<FilterCriteriaItem>();
                artistItems = new ArrayList<FilterCriteriaItem>();
                composerItems = new ArrayList<FilterCriteriaItem>();
                genreItems = new ArrayList<FilterCriteriaItem>();
                playlistItems = new ArrayList<FilterCriteriaItem>();
                podcastItems = new ArrayList<FilterCriteriaItem>();
                selectedAlbumItem = null;
                selectedArtistItem = null;
                selectedComposerItem = null;
                selectedGenreItem = null;
                selectedPlaylistItem = null;
                selectedPodcastItem = null;
            }
        }
        if (notificationRequired) {
            notifyListeners(MediaBrowserEvent.MEDIA_ITEMS_UPDATED);
        }
    }

    @Override
    public synchronized List<PlayableItem> currentTrackItemsList() {
        return new ArrayList<PlayableItem>(trackItems);
    }

    /**
     * Valid only between startedRequestingItems and clear; while the field is null the clone call
     * throws NullPointerException.
     */
    public synchronized IpodItemType[] getResultItemTypes() {
        return resultItemTypes.clone();
    }

    /**
     * Total minus received for a requested type, 0 for a type not requested; for example
     * albumCount 12 with 5 album items gives 7. The value goes negative when more items arrive
     * than the count. The other missing* methods work the same way on their own pair of fields.
     */
    public synchronized int missingAlbums() {
        int result = 0;
        if (resultItemTypes != null
                && Arrays.asList(resultItemTypes).contains(
                        IpodItemType.ITEM_TYPE_ALBUMS)) {
            result = (albumCount - albumItems.size());
        }
        return result;
    }

    public synchronized int missingArtists() {
        int result = 0;
        if (resultItemTypes != null
                && Arrays.asList(resultItemTypes).contains(
                        IpodItemType.ITEM_TYPE_ARTISTS)) {
            result = (artistCount - artistItems.size());
        }
        return result;
    }

    public synchronized int missingComposers() {
        int result = 0;
        if (resultItemTypes != null
                && Arrays.asList(resultItemTypes).contains(
                        IpodItemType.ITEM_TYPE_COMPOSERS)) {
            result = (composerCount - composerItems.size());
        }
        return result;
    }

    public synchronized int missingGenres() {
        int result = 0;
        if (resultItemTypes != null
                && Arrays.asList(resultItemTypes).contains(
                        IpodItemType.ITEM_TYPE_GENRES)) {
            result = (genreCount - genreItems.size());
        }
        return result;
    }

    public synchronized int missingPlaylists() {
        int result = 0;
        if (resultItemTypes != null
                && Arrays.asList(resultItemTypes).contains(
                        IpodItemType.ITEM_TYPE_PLAYLISTS)) {
            result = (playlistCount - playlistItems.size());
        }
        return result;
    }

    public synchronized int missingPodcasts() {
        int result = 0;
        if (resultItemTypes != null
                && Arrays.asList(resultItemTypes).contains(
                        IpodItemType.ITEM_TYPE_PODCASTS)) {
            result = (podcastCount - podcastItems.size());
        }
        return result;
    }

    public synchronized int missingTracks() {
        int result = 0;
        if (resultItemTypes != null
                && Arrays.asList(resultItemTypes).contains(
                        IpodItemType.ITEM_TYPE_SONGS)) {
            result = (trackCount - trackItems.size());
        }
        return result;
    }

    /**
     * Walks resultItemTypes in stored order, so the array given to startedRequestingItems decides
     * which type is reported first. Example: types [SONGS, ALBUMS] with 0 tracks and 3 albums
     * missing returns ALBUMS. Returns null with no request, or when nothing requested is missing.
     */
    public synchronized IpodItemType nextMissingItemType() {
        IpodItemType result = null;
        if (resultItemTypes == null) {
            return result;
        }
        for (IpodItemType type : resultItemTypes) {
            if (type == IpodItemType.ITEM_TYPE_ALBUMS) {
                if (missingAlbums() > 0) {
                    result = type;
                    break;
                }
            }
            if (type == IpodItemType.ITEM_TYPE_ARTISTS) {
                if (missingArtists() > 0) {
                    result = type;
                    break;
                }
            }
            if (type == IpodItemType.ITEM_TYPE_COMPOSERS) {
                if (missingComposers() > 0) {
                    result = type;
                    break;
                }
            }
            if (type == IpodItemType.ITEM_TYPE_GENRES) {
                if (missingGenres() > 0) {
                    result = type;
                    break;
                }
            }
            if (type == IpodItemType.ITEM_TYPE_PLAYLISTS) {
                if (missingPlaylists() > 0) {
                    result = type;
                    break;
                }
            }
            if (type == IpodItemType.ITEM_TYPE_PODCASTS) {
                if (missingPodcasts() > 0) {
                    result = type;
                    break;
                }
            }
            if (type == IpodItemType.ITEM_TYPE_SONGS) {
                if (missingTracks() > 0) {
                    result = type;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Copies the listener set under the read lock and calls listeners after releasing it, so a
     * callback may register or unregister without blocking on the write lock. Set iteration gives
     * no fixed order between listeners. Within this class only startedRequestingItems calls this
     * while holding the monitor.
     */
    public void notifyListeners(MediaBrowserEvent event) {
        List<MediaBrowserEventListener> snapshotlistener;
        lock.readLock().lock();
        try {
            snapshotlistener = new ArrayList<MediaBrowserEventListener>(
                    listeners);
        } finally {
            lock.readLock().unlock();
        }
        for (MediaBrowserEventListener listener : snapshotlistener) {
            listener.onMediaBrowserModelEvent(event, this);
        }
    }

    @Override
    public void registerEventListener(MediaBrowserEventListener listener) {
        lock.writeLock().lock();
        try {
            listeners.add(listener);
        } finally {
            lock.writeLock().unlock();
        }
    }

    @Override
    public synchronized FilterCriteriaItem selectedAlbum() {
        // Returns a clone so the stored selection cannot be altered through it, or null when
        // nothing is selected; the other selected* methods do the same.
        return selectedAlbumItem == null ? null : (FilterCriteriaItem) selectedAlbumItem
                .clone();
    }

    public synchronized long selectedAlbumIndex() {
        // Falls back to 0 when nothing is selected; this is the value song items receive in
        // addFilterCriteriaItems.
        return selectedAlbumItem != null ? selectedAlbumItem.getItemId() : 0;
    }

    @Override
    public synchronized FilterCriteriaItem selectedArtist() {
        return selectedArtistItem == null ? null : (FilterCriteriaItem) selectedArtistItem
                .clone();
    }

    public synchronized long selectedArtistIndex() {
        return selectedArtistItem != null ? selectedArtistItem.getItemId() : 0;
    }

    @Override
    public synchronized FilterCriteriaItem selectedComposer() {
        return selectedComposerItem == null ? null
                : (FilterCriteriaItem) selectedComposerItem.clone();
    }

    public synchronized long selectedComposerIndex() {
        return selectedComposerItem != null ? selectedComposerItem.getItemId()
                : 0;
    }

    @Override
    public synchronized FilterCriteriaItem selectedGenre() {
        return selectedGenreItem == null ? null : (FilterCriteriaItem) selectedGenreItem
                .clone();
    }

    public synchronized long selectedGenreIndex() {
        return selectedGenreItem != null ? selectedGenreItem.getItemId() : 0;
    }

    @Override
    public synchronized FilterCriteriaItem selectedPlaylist() {
        return selectedPlaylistItem == null ? null
                : (FilterCriteriaItem) selectedPlaylistItem.clone();
    }

    public synchronized long selectedPlaylistIndex() {
        return selectedPlaylistItem != null ? selectedPlaylistItem.getItemId()
                : 0;
    }

    @Override
    public synchronized FilterCriteriaItem selectedPodcast() {
        return selectedPodcastItem == null ? null
                : (FilterCriteriaItem) selectedPodcastItem.clone();
    }

    public synchronized long selectedPodcastIndex() {
        return selectedPodcastItem != null ? selectedPodcastItem.getItemId()
                : 0;
    }

    public synchronized void setAlbumFilterCriteriaItem(
            FilterCriteriaItem selectedItem) {
        // Passing null removes the selection. The received lists are then emptied while counts
        // stay until setFilterCriteriaCounts runs again, so missing values equal the old totals.
        // No event is fired; the other selection setters behave the same way.
        selectedAlbumItem = selectedItem;
        clearItems();
    }

    public synchronized void setArtistFilterCriteriaItem(
            FilterCriteriaItem selectedItem) {
        selectedArtistItem = selectedItem;
        clearItems();
    }

    public synchronized void setComposerFilterCriteriaItem(
            FilterCriteriaItem selectedItem) {
        selectedComposerItem = selectedItem;
        clearItems();
    }

    /**
     * Stores the totals as given, without checks and without an event; a total below the received
     * list size makes the matching missing value negative.
     */
    public synchronized void setFilterCriteriaCounts(int albumCount,
            int artistCount, int composerCount, int genreCount,
            int playlistCount, int podcastCount, int trackCount) {
        this.albumCount = albumCount;
        this.artistCount = artistCount;
        this.composerCount = composerCount;
        this.genreCount = genreCount;
        this.playlistCount = playlistCount;
        this.podcastCount = podcastCount;
        this.trackCount = trackCount;
    }

    public synchronized void setGenreFilterCriteriaItem(
            FilterCriteriaItem selectedItem) {
        selectedGenreItem = selectedItem;
        clearItems();
    }

    public synchronized void setPlaylistFilterCriteriaItem(
            FilterCriteriaItem selectedItem) {
        selectedPlaylistItem = selectedItem;
        clearItems();
    }

    public synchronized void setPodcastFilterCriteriaItem(
            FilterCriteriaItem selectedItem) {
        selectedPodcastItem = selectedItem;
        clearItems();
    }

    /**
     * Clones the array so later changes by the caller do not affect the model, and a null array
     * throws NullPointerException. Received items are kept, and REQUEST_STARTED is sent while the
     * monitor is still held, so listeners run inside it.
     */
    public synchronized void startedRequestingItems(IpodItemType[] types) {
        resultItemTypes = types.clone();
        notifyListeners(MediaBrowserEvent.MEDIA_ITEMS_REQUEST_STARTED);
    }

    @Override
    public synchronized String toString() {
        String result = "Playlists: (missing: " + missingPlaylists() + ")\n";
        result += playlistItems + "\n";
        result += "playlistCount=" + playlistCount + "\n";
        result += "selectedPlaylistItem=" + selectedPlaylistItem + "\n";
        result += "Artists: (missing: " + missingArtists() + ")\n";
        result += artistItems + "\n";
        result += "artistCount=" + artistCount + "\n";
        result += "selectedArtistItem=" + selectedArtistItem + "\n";
        result += "Albums: (missing: " + missingAlbums() + ")\n";
        result += albumItems + "\n";
        result += "albumCount=" + albumCount + "\n";
        result += "selectedAlbumItem=" + selectedAlbumItem + "\n";
        result += "Genres: (missing: " + missingGenres() + ")\n";
        result += genreItems + "\n";
        result += "genreCount=" + genreCount + "\n";
        result += "selectedGenreItem=" + selectedGenreItem + "\n";
        result += "Composers: (missing: " + missingComposers() + ")\n";
        result += composerItems + "\n";
        result += "composerCount=" + composerCount + "\n";
        result += "selectedComposerItem=" + selectedComposerItem + "\n";
        result += "Podcasts: (missing: " + missingPodcasts() + ")\n";
        result += podcastItems + "\n";
        result += "podcastCount=" + podcastCount + "\n";
        result += "selectedPodcastItem=" + selectedPodcastItem + "\n";
        result += "Tracks: (missing: " + missingTracks() + ")\n";
        result += trackItems + "\n";
        result += "trackCount=" + trackCount + "\n";
        return result;
    }

    @Override
    public void unregisterEventListener(MediaBrowserEventListener listener) {
        lock.writeLock().lock();
        try {
            listeners.remove(listener);
        } finally {
            lock.writeLock().unlock();
        }
    }

}
