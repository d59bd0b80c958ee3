/*
 * Browses local audio through the media store using six filter selections: playlist, artist,
 * album, genre, composer and podcast. Each setter stores one selection under the object lock and
 * then queues listener events on a single background thread. The available methods list the
 * choices for one filter, narrowed by the genre and artist selections where these are set, and
 * currentTrackItemsList turns the selections into one track query. Both kinds of query go through
 * two helpers that check the storage read permission, run the query and close the cursor.
 * Selections can be saved to app preferences and restored from them.
 */
package com.pelderio.rngo.section.browser;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.Nullable;

import com.pelderio.rngo.util.AppPreferences;
import com.pelderio.rngo.util.PermissionHelper;
import com.pelderio.roadcompanion.api.mediastorage.event.MediaBrowserEvent;
import com.pelderio.roadcompanion.api.mediastorage.event.MediaBrowserEventListener;
import com.pelderio.roadcompanion.api.mediastorage.model.FilterCriteriaItem;
import com.pelderio.roadcompanion.api.mediastorage.model.FilterCriteriaMediaBrowserModel;
import com.pelderio.roadcompanion.api.mediastorage.model.IpodItemType;
import com.pelderio.roadcompanion.api.mediastorage.model.PlayableItem;
import com.pelderio.roadcompanion.service.android.RCLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Filter criteria media browser model backed by the media store */
public class MediaBrowserModel2 implements FilterCriteriaMediaBrowserModel {

    /** this class's log tag */
    private static final String TAG = MediaBrowserModel2.class.getSimpleName();

    /**
     * Main external audio table, used for the podcast list, podcast tracks and the general track
     * query.
     */
    public static final Uri AUDIO_URI = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

    /**
     * Current selections; null means no filter of that kind. Every read and write of these fields
     * happens while holding this object's lock.
     */
    private FilterCriteriaItem playlistItem;
    private FilterCriteriaItem artistItem;
    private FilterCriteriaItem albumItem;
    private FilterCriteriaItem genreItem;
    private FilterCriteriaItem composerItem;
    private FilterCriteriaItem podcastItem;

    /**
     * A synchronized set, so listeners can be added or removed from any thread. Registering the
     * same listener twice keeps it only once.
     */
    private Set<MediaBrowserEventListener> listeners =
            Collections.synchronizedSet(new HashSet<MediaBrowserEventListener>());

    private final Context appContext;
    private final ContentResolver resolver;

    /**
     * A single worker thread runs listener callbacks in submission order, so a STARTED event
     * always reaches listeners before the matching COMPLETE.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    /** Predicate deciding whether a queried filter item is kept in the result. */
    private interface FilterPredicate {
        /**
         * Called for each named row after its item is built; returning false drops that row.
         */
        boolean matches(FilterCriteriaItem criteria);
    }

    public MediaBrowserModel2(Context context) {
        this.resolver = context.getContentResolver();
        this.appContext = context.getApplicationContext();
        // Starts with no filters. This also queues a COMPLETE event, but no listener can be
        // registered before the constructor returns.
        clearSelections();
    }

    /** Create a genre-membership content URI */
    private Uri genreMembersUri(long genreID) {
        // Members of one genre on the external volume. These rows carry track columns such as
        // artist_id and album_id, which the genre queries filter on.
        return MediaStore.Audio.Genres.Members.getContentUri("external", genreID);
    }

    /** Execute a query that returns filter-criteria items.  If no READ permissions, and empty list is returned. */
    private List<FilterCriteriaItem> queryFilterItems(Uri contentURI, IpodItemType itemType,
                                                      String idField, String nameField, String selection,
                                                      String[] args, String order,
                                                      FilterPredicate predicate) {

        // Without read permission no query is attempted and an immutable empty list is returned; a
        // null cursor gives a new, mutable empty list.
        if (!PermissionHelper.hasPermission("android.permission.READ_EXTERNAL_STORAGE")) {
            return Collections.emptyList();
        }
        Cursor c = resolver.query(contentURI, new String[] { idField, nameField }, selection, args, order);
        if (c == null) {
            return new ArrayList<>(0);
        }

        try {
            // A LinkedHashSet keeps query order and drops items that its equals treats as equal.
            // This matters where one row per track yields the same album or artist many times.
            Set<FilterCriteriaItem> items = new LinkedHashSet<>();
            while (c.moveToNext()) {
                long id = c.getLong(c.getColumnIndex(idField));
                String name = c.getString(c.getColumnIndex(nameField));
                FilterCriteriaItem item = new FilterCriteriaItem(itemType, id, name);

                // Rows with a null name are skipped. The predicate runs only for named rows,
                // before de-duplication, and may run a further query for each row.
                if (name != null &&
                        (predicate == null || predicate.matches(item))) {
                    items.add(item);
                }
            }
            return new ArrayList<>(items);
        } finally {
            c.close();
        }
    }

    /** Execute a query that returns playable song items.  If insufficient permissions, an empty list returned. */
    private List<PlayableItem> queryPlayableItems(Uri contentURI, String selection, String[] args, String order) {
        if (!PermissionHelper.hasPermission("android.permission.READ_EXTERNAL_STORAGE")) {
            return Collections.emptyList();
        }
        // The projection comes from LocalTrackItem, so fromCursor finds every column it reads.
        Cursor c = resolver.query(contentURI, LocalTrackItem.getColumns(), selection, args, order);
        if (c == null) {
            return new ArrayList<>(0);
        }

        try {
            // Sized from the row count, so the list does not need to grow during the loop.
            List<PlayableItem> items =
                    new ArrayList<>(c.getCount());

            while (c.moveToNext()) {
                items.add(LocalTrackItem.fromCursor(c, appContext.getResources()));
            }
            return items;
        } finally {
            c.close();
        }
    }

    @SuppressLint("NewApi")
    private List<FilterCriteriaItem> albumsForArtist(FilterCriteriaItem genre, FilterCriteriaItem artist) {
        // The genre members URI limits the albums to the genre, and the selection narrows them to
        // music tracks by the artist. For example, genre 7 and artist 42 query genre 7's members
        // with the arguments 1 and 42.
        Uri albumsUri = genreMembersUri(genre.getItemId());

        return queryFilterItems(albumsUri, IpodItemType.ITEM_TYPE_ALBUMS, "album_id", "album",
                "is_music=? and artist_id=?", new String[] { Long.toString(1), Long.toString(artist.getItemId()) },
                MediaStore.Audio.Media.ALBUM_KEY, null);
    }

    /** Get the list of track items of a genre, optionally narrowed to an artist and album */
    private List<PlayableItem> tracksForSelection(FilterCriteriaItem genre,
                                                  @Nullable FilterCriteriaItem artist, @Nullable FilterCriteriaItem album) {
        Uri membersUri = genreMembersUri(genre.getItemId());

        // Capacity three: is_music plus, at most, artist and album.
        List<String> args = new ArrayList<>(3);
        args.add(Long.toString(1));

        // Conditions are appended in the same order as their arguments, so each ? binds to the
        // right value. Artist 42 and album 9 give "is_music=? and artist_id=? and album_id=?" with
        // the arguments 1, 42 and 9.
        String query = "is_music=?";
        if (artist != null) {
            query += " and artist_id=?";
            args.add(Long.toString(artist.getItemId()));
        }

        if (album != null) {
            query += " and album_id=?";
            args.add(Long.toString(album.getItemId()));
        }

        return queryPlayableItems(membersUri, query,
                args.toArray(new String[args.size()]), MediaStore.Audio.Media.TITLE_KEY);
    }

    private void notifyListeners(final MediaBrowserEvent event) {
        // The listener set is copied on the caller's thread, so the background loop iterates a
        // snapshot that later registrations do not affect.
        final List<MediaBrowserEventListener> l = new ArrayList<>(listeners);
        executor.submit(new Runnable() {
            @Override public void run() {
                for (MediaBrowserEventListener it : l) {
                    // Callbacks run on the executor thread, not the caller's thread, and receive
                    // this model as the source.
                    it.onMediaBrowserModelEvent(event, MediaBrowserModel2.this);
                }
            }
        });
    }

    @SuppressLint("NewApi")
    private List<FilterCriteriaItem> artistsForGenre(FilterCriteriaItem genre) {
        Uri genreMembers =  genreMembersUri(genre.getItemId());
        // Artist ids come from the members' artist_id column, so each artist repeats once per
        // track and is collapsed by the set in queryFilterItems.
        return queryFilterItems(genreMembers, IpodItemType.ITEM_TYPE_ARTISTS,
                "artist_id", MediaStore.Audio.Artists.ARTIST,
                MediaStore.Audio.Media.IS_MUSIC+"=?", new String[] { Long.toString(1) },
                MediaStore.Audio.Artists.ARTIST_KEY, null);
    }

    /** Get the tracks for a given user playlist */
    private List<PlayableItem> playlistTracks(FilterCriteriaItem playlist) {
        // Tracks of the playlist in play order, with no selection filter.
        return queryPlayableItems(MediaStore.Audio.Playlists.Members.getContentUri(
                "external", playlist.getItemId()), null, null, MediaStore.Audio.Playlists.Members.PLAY_ORDER);
    }

    /** Get the tracks for a given podcast */
    private List<PlayableItem> podcastTracks(FilterCriteriaItem podcast) {
        // Podcasts are handled as albums of podcast tracks: the podcast item's id is an album id,
        // as availablePodcasts builds it.
        return queryPlayableItems(AUDIO_URI, "is_podcast=? AND album_id=?", new String[] { "1", Long.toString(podcast.getItemId()) },
                MediaStore.Audio.Media.TITLE_KEY);
    }

    /** Checks if the given genre record will return any tracks when queried */
    private boolean hasTracks(FilterCriteriaItem genre) {
        Uri genreMembers = genreMembersUri(genre.getItemId());
        // Runs only as the genre predicate, so the permission check in queryFilterItems has
        // already passed. It counts the genre's music rows in a single aggregate row.
        Cursor c = resolver.query(genreMembers, new String[] { "count(_id)" }, "is_music=?", new String[] { "1" }, null);
        if (c == null) {
            return false;
        }
        try {
            // An aggregate query yields one row, so the count is read from column 0. A count of 0
            // removes the genre from the list.
            c.moveToNext();
            return c.getLong(0) > 0;
        } finally {
            c.close();
        }
    }

    /** Persist the current selections */
    public synchronized void saveSelections() {
        // Collected in a fixed order: album, artist, composer, genre, playlist, podcast.
        List<FilterCriteriaItem> currentFilterItems = new ArrayList<>();
        if (albumItem != null) {
            currentFilterItems.add(albumItem);
        }
        if (artistItem != null) {
            currentFilterItems.add(artistItem);
        }
        if (composerItem != null) {
            currentFilterItems.add(composerItem);
        }
        if (genreItem != null) {
            currentFilterItems.add(genreItem);
        }
        if (playlistItem != null) {
            currentFilterItems.add(playlistItem);
        }
        if (podcastItem != null) {
            currentFilterItems.add(podcastItem);
        }
        // Only non-null selections are stored. With nothing selected an empty list replaces what
        // was stored before.
        AppPreferences.storeMediaFilter(currentFilterItems);
    }

    @Override public synchronized List<FilterCriteriaItem> availableComposers() {
        // composers are not offered; always an empty list
        return new ArrayList<>();
    }

    @Override
    public synchronized List<FilterCriteriaItem> availableArtists() {
        // With a genre selected, only artists that have music tracks in that genre are listed;
        // otherwise the whole artist table is listed.
        if (genreItem != null) {
            return artistsForGenre(genreItem);
        }

        return queryFilterItems(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, IpodItemType.ITEM_TYPE_ARTISTS,
                MediaStore.Audio.Artists._ID,
                MediaStore.Audio.Artists.ARTIST, null, null, MediaStore.Audio.Artists.ARTIST_KEY, null);
    }

    @SuppressLint("NewApi")
    @Override
    public synchronized List<FilterCriteriaItem> availableAlbums() {

        // When both genre and artist are selected, the genre-scoped query takes precedence over
        // the artist-only branch below.
        if (genreItem != null && artistItem != null) {
            // if we are viewing a single genre and a single artist, show the artists albums
            return albumsForArtist(genreItem, artistItem);
        }

        // otherwise all albums
        Uri allAlbums = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
        String idField = MediaStore.Audio.Albums._ID;

        // Null selection and null arguments list the whole albums table, keyed by its own _ID,
        // when no artist is chosen.
        String selection = null;
        String[] selectionArgs = null;

        // Artist without genre: the track table is queried, matched by artist name rather than id,
        // and the album id is taken from each track. Albums therefore repeat once per track and
        // are collapsed by the set in queryFilterItems.
        if (artistItem != null) {
            // display the albums for this artist
            allAlbums = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            selection = MediaStore.Audio.AudioColumns.ARTIST+"=?";
            selectionArgs = new String[] { artistItem.getName() };
            idField = MediaStore.Audio.AudioColumns.ALBUM_ID;
        }

        return queryFilterItems(allAlbums, IpodItemType.ITEM_TYPE_ALBUMS, idField, MediaStore.Audio.Albums.ALBUM,
                selection, selectionArgs, MediaStore.Audio.Albums.ALBUM_KEY, null);
    }

    /** Find podcast albums that contain at least one track */
    @SuppressLint("NewApi")
    @Override
    public synchronized List<FilterCriteriaItem> availablePodcasts() {
        // Podcast albums are read from the track table. Each named row runs podcastTracks, a full
        // track query, so this costs one extra query per podcast track row.
        return queryFilterItems(AUDIO_URI, IpodItemType.ITEM_TYPE_PODCASTS,
                MediaStore.Audio.AudioColumns.ALBUM_ID,
                MediaStore.Audio.AudioColumns.ALBUM,
                MediaStore.Audio.Media.IS_PODCAST+"=?",
                new String[] { Long.toString(1) },
                MediaStore.Audio.AudioColumns.TITLE_KEY,

                new FilterPredicate() {
                    @Override
                    public boolean matches(FilterCriteriaItem criteria) {
                        // Non-empty only if at least one track with the podcast flag set exists
                        // for this album id.
                        List<PlayableItem> items = podcastTracks(criteria);
                        return !items.isEmpty();
                    }
                });
    }

    @Override
    public synchronized List<FilterCriteriaItem> availablePlaylists() {
        // Playlists are listed by name, and each is kept only if its member query returns a track,
        // costing one query per playlist.
        return queryFilterItems(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, IpodItemType.ITEM_TYPE_PLAYLISTS,
                MediaStore.Audio.Playlists._ID, MediaStore.Audio.Playlists.NAME, null, null, MediaStore.Audio.Playlists.NAME,
                new FilterPredicate() {
                    @Override public boolean matches(FilterCriteriaItem criteria) {
                        return playlistTracks(criteria).isEmpty() == false;
                    }
                });
    }

    @Override
    public synchronized List<FilterCriteriaItem> availableGenres() {
        // prune any genres that do not "have" any music from the list
        return queryFilterItems(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI, IpodItemType.ITEM_TYPE_GENRES,
                MediaStore.Audio.Genres._ID, MediaStore.Audio.Genres.NAME, null, null, MediaStore.Audio.Genres.NAME,
                new FilterPredicate() {
                    // hasTracks counts only music rows, so genres that hold only non-music audio
                    // are dropped.
                    @Override public boolean matches(FilterCriteriaItem criteria) { return hasTracks(criteria); }
                });
    }

    /** Get the tracks matching the current selection */
    @SuppressLint("NewApi")
    @Override
    public synchronized List<? extends PlayableItem> currentTrackItemsList() {

        List<PlayableItem> result;

        // Precedence runs playlist, then genre (with artist and album), then podcast, then the
        // general track query; lower-priority selections are ignored. For example, with both a
        // playlist and an artist set, only the playlist's tracks are returned.
        if (playlistItem != null) {
            result = playlistTracks(playlistItem);

        } else {

            if (genreItem != null) {
                result = tracksForSelection(genreItem, artistItem, albumItem);
            } else {
                if (podcastItem != null) {
                    result = podcastTracks(podcastItem);
                } else {
                    // Builds the where clause for the track table. is_music=? is always present,
                    // and each chosen filter adds " AND column=?" with its argument in the same
                    // order.
                    StringBuilder whereBuilder = new StringBuilder(32);
                    List<String> args = new ArrayList<String>(4);
                    whereBuilder.append(MediaStore.Audio.AudioColumns.IS_MUSIC)
                            .append("=?");

                    args.add(Long.toString(1));

                    if (artistItem != null) {
                        whereBuilder.append(" AND ")
                                .append(MediaStore.Audio.AudioColumns.ARTIST_ID)
                                .append("=?");
                        args.add(Long.toString(artistItem.getItemId()));

                    }
                    if (albumItem != null) {
                        whereBuilder.append(" AND ")
                                .append(MediaStore.Audio.AudioColumns.ALBUM_ID)
                                .append("=?");
                        args.add(Long.toString(albumItem.getItemId()));

                    }
                    if (composerItem != null) {
                        whereBuilder.append(" AND ")
                                .append(MediaStore.Audio.AudioColumns.COMPOSER)
                                .append("=?");

                        args.add(Long.toString(composerItem.getItemId()));
                    }

                    String selection = whereBuilder.length() > 0 ? whereBuilder.toString() : null;
                    String[] selectionArgs = args.toArray(new String[args.size()]);
                    result =
                            queryPlayableItems(AUDIO_URI, selection, selectionArgs,
                                    MediaStore.Audio.Media.TITLE_KEY);
                }
            }
        }

        return result;

    }

    public void setSelectedAlbum(FilterCriteriaItem item) {
        synchronized(this) {
            // Compared by reference. Setting the same object again returns without events, while
            // an equal but distinct item replaces the old one and fires events.
            if (albumItem == item) {
                return;
            }
            albumItem = item;
        }
        // Events are queued outside the lock, STARTED then COMPLETE, right after the field
        // changes; no query runs between the two events.
        notifyListeners(MediaBrowserEvent.MEDIA_ITEMS_REQUEST_STARTED);
        notifyListeners(MediaBrowserEvent.MEDIA_ITEMS_REQUEST_COMPLETE);
    }

    public void setSelectedArtist(FilterCriteriaItem item) {
        synchronized(this) {
            if (artistItem == item) {
                return;
            }
            artistItem = item;
        }
        notifyListeners(MediaBrowserEvent.MEDIA_ITEMS_REQUEST_STARTED);
        notifyListeners(MediaBrowserEvent.MEDIA_ITEMS_REQUEST_COMPLETE);
    }

    public void setSelectedComposer(FilterCriteriaItem item) {
        synchronized(this) {
            if (composerItem == item) {
                return;
            }
            composerItem = item;
        }
        notifyListeners(MediaBrowserEvent.MEDIA_ITEMS_REQUEST_STARTED);
        notifyListeners(MediaBrowserEvent.MEDIA_ITEMS_REQUEST_COMPLETE);
    }

    /**
     * Changing the genre leaves artist and album in place, so both keep narrowing the genre-scoped
     * queries.
     */
    public void setSelectedGenre(FilterCriteriaItem item) {
        synchronized(this) {
            if (genreItem == item) {
                return;
            }
            genreItem = item;
        }
        notifyListeners(MediaBrowserEvent.MEDIA_ITEMS_REQUEST_STARTED);
        notifyListeners(MediaBrowserEvent.MEDIA_ITEMS_REQUEST_COMPLETE);
    }

    /**
     * Setting a playlist leaves the other selections in place; currentTrackItemsList ignores them
     * while a playlist is set.
     */
    public void setSelectedPlaylist(FilterCriteriaItem item) {
        synchronized(this) {
            if (playlistItem == item) {
                return;
            }
            playlistItem = item;
        }
        notifyListeners(MediaBrowserEvent.MEDIA_ITEMS_REQUEST_STARTED);
        notifyListeners(MediaBrowserEvent.MEDIA_ITEMS_REQUEST_COMPLETE);
    }

    public void setSelectedPodcast(FilterCriteriaItem item) {
        synchronized(this) {
            if (podcastItem == item) {
                return;
            }
            podcastItem = item;
        }
        notifyListeners(MediaBrowserEvent.MEDIA_ITEMS_REQUEST_STARTED);
        notifyListeners(MediaBrowserEvent.MEDIA_ITEMS_REQUEST_COMPLETE);
    }

    public void clearSelections() {
        synchronized(this) {
            albumItem = null;
            artistItem = null;
            composerItem = null;
            genreItem = null;
            playlistItem = null;
            podcastItem = null;
        }
        // Only COMPLETE is sent, unlike the setters, and it is sent even when nothing was selected
        // before.
        notifyListeners(MediaBrowserEvent.MEDIA_ITEMS_REQUEST_COMPLETE);
    }

    @Override public void registerEventListener(MediaBrowserEventListener listener) {
        // Not guarded by the object lock; the synchronized set handles concurrent access.
        listeners.add(listener);
    }
    @Override public void unregisterEventListener(MediaBrowserEventListener listener) {
        listeners.remove(listener);
    }

    @Override public synchronized FilterCriteriaItem selectedAlbum() {
        return albumItem;
    }

    @Override public synchronized FilterCriteriaItem selectedArtist() {
        return artistItem;
    }

    @Override public synchronized FilterCriteriaItem selectedComposer() {
        return composerItem;
    }

    @Override public synchronized FilterCriteriaItem selectedGenre() {
        return genreItem;
    }

    @Override public synchronized FilterCriteriaItem selectedPlaylist() {
        return playlistItem;
    }

    @Override public synchronized FilterCriteriaItem selectedPodcast() {
        return podcastItem;
    }

    /** Restore all persisted filter items as the current selections */
    public synchronized void restoreSelections() {
        // Stored items overwrite the matching fields, fields without a stored item keep their
        // current value, and no listener events are sent. If a type is stored more than once, the
        // last item wins.
        for (FilterCriteriaItem item : AppPreferences.getMediaFilter()) {
            switch (item.getItemType()) {
                case ITEM_TYPE_PLAYLISTS:
                    playlistItem = item;
                    break;
                case ITEM_TYPE_ARTISTS:
                    artistItem = item;
                    break;
                case ITEM_TYPE_ALBUMS:
                    albumItem = item;
                    break;
                case ITEM_TYPE_GENRES:
                    genreItem = item;
                    break;
                case ITEM_TYPE_COMPOSERS:
                    composerItem = item;
                    break;
                case ITEM_TYPE_PODCASTS:
                    podcastItem = item;
                    break;
                default:
                    // Any other item type is logged and skipped.
                    RCLog.w(TAG, "Ignored persisted non-Filter criteria!");
            }
        }
    }
}
