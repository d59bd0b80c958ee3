/*
 * Shows one media category and drills down inside the same fragment, using a filter facade picked
 * for either the local or the iPod library. A click on a category row pushes state and asks the
 * facade to filter, while a click on a playable item starts playback and leaves. refreshList
 * rebuilds the adapter from the facade's model for browsingState.currentItemType. A listener
 * registered while the fragment is shown turns facade events into loading state and list refreshes
 * on the main thread. refreshList and the click handlers rely on browsingState, the adapter and
 * filterFacade, all of which onCreateView sets up.
 */
package com.pelderio.rngo.section.media.sourceselection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelderio.rngo.analytics.AnalyticsManager;
import com.pelderio.rngo.section.common.ui.list.ListFragment;
import com.pelderio.rngo.section.browser.LocalTrackItem;
import com.pelderio.rngo.section.browser.MediaBrowserModel2;
import com.pelderio.rngo.section.media.fragment.CurrentSourceFragment;
import com.pelderio.rngo.section.media.source.embedded.EmbeddedLocalMediaPlayerFacade;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.mediastorage.event.MediaBrowserEvent;
import com.pelderio.roadcompanion.api.mediastorage.event.MediaBrowserEventListener;
import com.pelderio.roadcompanion.api.mediastorage.facade.FilterCriteriaMediaBrowserFacade;
import com.pelderio.roadcompanion.api.mediastorage.facade.MediaDeviceType;
import com.pelderio.roadcompanion.api.mediastorage.facade.MediaStorageFacade;
import com.pelderio.roadcompanion.api.mediastorage.model.FilterCriteriaItem;
import com.pelderio.roadcompanion.api.mediastorage.model.FilterCriteriaMediaBrowserModel;
import com.pelderio.roadcompanion.api.mediastorage.model.FolderItem;
import com.pelderio.roadcompanion.api.mediastorage.model.IpodItemType;
import com.pelderio.roadcompanion.api.mediastorage.model.IpodPlayableItem;
import com.pelderio.roadcompanion.api.mediastorage.model.MediaBrowserItem;
import com.pelderio.roadcompanion.api.mediastorage.model.MediaBrowserModel;
import com.pelderio.roadcompanion.api.mediastorage.model.PlayableItem;
import com.pelderio.roadcompanion.service.android.RCLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists one media category (artists, albums, songs and so on) and drills down in place. Each
 * drill-down pushes onto the stacks in browsingState, and onBackPressed pops them again. The
 * stacks are saved and restored with the instance state.
 */
public class MediaBrowsingFragment extends ListFragment<MediaBrowserItem> {
    private static final String TAG = MediaBrowsingFragment.class.getSimpleName();
    /**
     * Holds the current level and the drill-down stacks. It is created fresh on first creation and
     * restored from the saved bundle otherwise.
     */
    private MediaCategoryBrowsingListState browsingState;
    /**
     * False while the facade has a request in flight, true once it completes or fails.
     * getEmptyText shows an empty-list message only when it is true.
     */
    private boolean requestComplete = false;
    /**
     * When true, the local library is browsed whatever device is active. Taken from the arguments,
     * then overridden by saved state.
     */
    private boolean forceLocalBrowser;
    /**
     * A single listener instance, so the same object is registered and unregistered.
     */
    private final MediaBrowserEventListener browserListener = new MediaBrowserListener();
    /**
     * Null when the active device is neither local nor iPod. In that case refreshList only
     * notifies the adapter and onItemClicked does nothing.
     */
    private FilterCriteriaMediaBrowserFacade filterFacade;

    /**
     * onCreateView reads these arguments back: itemType becomes the root level and the boolean
     * selects the local facade. The common layout key is not set here.
     */
    public static MediaBrowsingFragment newInstance(@NonNull IpodItemType catType, boolean forceLocalBrowser) {
        MediaBrowsingFragment browsingFrag = new MediaBrowsingFragment();
        Bundle args = new Bundle();
        args.putSerializable("itemType", catType);
        args.putBoolean("FORCE_LOCAL_MEDIA_BROWSER_KEY", forceLocalBrowser);
        browsingFrag.setArguments(args);
        return browsingFrag;
    }

    /**
     * Maps the active device type to its browsing facade; any other type gets null.
     */
    private FilterCriteriaMediaBrowserFacade getFilterFacadeForDeviceType(MediaDeviceType mdt) {
        switch (mdt) {
            case LOCAL:
                return (FilterCriteriaMediaBrowserFacade) MediaStorageFacade.getInstance().localMediaBrowserFacade();
            case IPOD:
                return MediaStorageFacade.getInstance().ipodMediaBrowserFacade();
            default:
                return null;
        }
    }

    /**
     * Gives the next level when a category row is clicked: a genre leads to artists, an artist to
     * albums, an album to songs. Songs, podcasts and any other type lead to songs.
     */
    private IpodItemType getChildItemType(@NonNull IpodItemType parent) {
        switch (parent) {
            case ITEM_TYPE_ARTISTS:
                return IpodItemType.ITEM_TYPE_ALBUMS;
            case ITEM_TYPE_ALBUMS:
                return IpodItemType.ITEM_TYPE_SONGS;
            case ITEM_TYPE_GENRES:
                return IpodItemType.ITEM_TYPE_ARTISTS;
            case ITEM_TYPE_PLAYLISTS:
                return IpodItemType.ITEM_TYPE_SONGS;
            case ITEM_TYPE_COMPOSERS:
                return IpodItemType.ITEM_TYPE_ALBUMS;
            default:
                return IpodItemType.ITEM_TYPE_SONGS;
        }
    }

    /**
     * Called after an iPod item starts playing and when the radio starts browsing.
     */
    private void leaveBrowser() {
        popCurrentScreen();
    }

    /**
     * Equivalent to newInstance(PLAYLISTS, true) plus the common layout key, which both
     * onCreateView and the local track click branch check. It also records a screen view each time
     * it is built.
     */
    public static MediaBrowsingFragment newLocalPlaylistInstance() {
        MediaBrowsingFragment browsingFrag = new MediaBrowsingFragment();
        Bundle args = new Bundle();
        args.putSerializable("itemType", IpodItemType.ITEM_TYPE_PLAYLISTS);
        args.putBoolean("FORCE_LOCAL_MEDIA_BROWSER_KEY", true);
        args.putBoolean("USE_COMMON_LIST_LAYOUT_KEY", true);
        browsingFrag.setArguments(args);
        AnalyticsManager.getInstance().sendScreenView("SCR_RnGO_PLAYLIST_001");
        return browsingFrag;
    }

    /**
     * True only below the root level, where a type has been pushed, and with at least one row.
     * refreshList calls it after adding rows, so the count is taken from the new list.
     */
    private boolean hasItems() {
        return !this.browsingState.itemTypeStack.isEmpty() && this.getAdapter().getItemCount() > 0;
    }

    /**
     * Rebuilds the list from the facade model for the current level. The title is set first,
     * either from the top of itemStack or from the level name.
     */
    private void refreshList() {
        setTitle(getTitleText());
        if (this.filterFacade != null) {
            FilterCriteriaMediaBrowserModel model = this.filterFacade.getMediaBrowserModel();
            // Rows are cleared and added with false passed, and the adapter is notified once at
            // the end; that notification happens even when there is no facade.
            getAdapter().clearItems(false);
            IpodItemType current = browsingState.currentItemType;
            MediaBrowserItem allItems;
            switch (current) {
                case ITEM_TYPE_ALBUMS:
                    for (MediaBrowserItem item : model.availableAlbums()) {
                        getAdapter().addItem(item, false);
                    }

                    model.selectedAlbum();
                    // After listing, the album filter is called with a null item for the current
                    // type. The composer, genre, playlist and podcast cases do the same with their
                    // own filter method.
                    this.filterFacade.filterAlbum(null, new IpodItemType[]{browsingState.currentItemType});
                    // The all-tracks row is added only to a drilled-down album list, for example
                    // after picking an artist. Its label names the artist when the model has one
                    // selected with a name.
                    if (hasItems()) {
                        // only add ALL ENTRIES item for non-root item type (no filter for album)
                        if (model.selectedArtist() != null && model.selectedArtist().getName() != null) {
                            // Id -1 marks the synthetic "all tracks" row. onItemClicked and
                            // onBackPressed recognise it by this id, so real items must never use
                            // -1.
                            allItems = new FolderItem(-1, getString(R.string.media_all_tracks_by_artist, model.selectedArtist().getName()));
                        } else {
                            allItems = new FolderItem(-1, getString(R.string.media_all_tracks));
                        }
                        getAdapter().addItemAt(allItems, 0, false);
                    }
                    break;
                case ITEM_TYPE_ARTISTS:
                    for (MediaBrowserItem item : model.availableArtists()) {
                        getAdapter().addItem(item, false);
                    }

                    model.selectedArtist();
                    this.filterFacade.filterArtist(null, new IpodItemType[]{browsingState.currentItemType});
                    // only add ALL ENTRIES item for non-root item type (no filter for artist)
                    if (model.selectedGenre() != null) {
                        if (model.availableArtists().size() >= 1) {
                            allItems = new FolderItem(-1, getString(R.string.media_all_tracks_in_genre, model.selectedGenre().getName()));
                            getAdapter().addItemAt(allItems, 0, false);
                        }
                    }
                    break;
                case ITEM_TYPE_SONGS:
                    // Songs come from the model's current track list, which is also the list
                    // handed to the local player when a track is clicked.
                    for (MediaBrowserItem item : model.currentTrackItemsList()) {
                        getAdapter().addItem(item, false);
                    }
                    break;
                case ITEM_TYPE_COMPOSERS:
                    for (MediaBrowserItem item : model.availableComposers()) {
                        getAdapter().addItem(item, false);
                    }

                    model.selectedComposer();
                    this.filterFacade.filterComposer(null, new IpodItemType[]{browsingState.currentItemType});
                    break;
                case ITEM_TYPE_GENRES:
                    for (MediaBrowserItem item : model.availableGenres()) {
                        getAdapter().addItem(item, false);
                    }

                    model.selectedGenre();
                    this.filterFacade.filterGenre(null, new IpodItemType[]{browsingState.currentItemType});
                    break;
                case ITEM_TYPE_PLAYLISTS:
                    for (MediaBrowserItem item : model.availablePlaylists()) {
                        getAdapter().addItem(item, false);
                    }

                    model.selectedPlaylist();
                    this.filterFacade.filterPlaylist(null, new IpodItemType[]{browsingState.currentItemType});
                    break;
                case ITEM_TYPE_PODCASTS:
                    for (MediaBrowserItem item : model.availablePodcasts()) {
                        getAdapter().addItem(item, false);
                    }

                    model.selectedPodcast();
                    this.filterFacade.filterPodcast(null, new IpodItemType[]{browsingState.currentItemType});
                    break;
            }

        }

        getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void onItemClicked(@NonNull MediaBrowserItem item, Bundle extra) {
        if (this.filterFacade != null) {
            // The clicked item is pushed before its kind is checked, for every kind, so
            // getTitleText titles the new level with its name.
            this.browsingState.itemStack.push(item);
            if (item instanceof FilterCriteriaItem) {
                FilterCriteriaItem filterItem = (FilterCriteriaItem) item;
                // indexStack, itemTypeStack and itemStack grow together, one entry per level, and
                // onBackPressed pops them together. The scroll position is stored so going back can
                // restore it.
                this.browsingState.indexStack.push(this.getScrollPosition());
                this.browsingState.itemTypeStack.push(this.browsingState.currentItemType);
                // The filter item's own type picks the filter method, and the child type says what
                // to load. For example, clicking an artist calls filterArtist with ALBUMS.
                this.browsingState.currentItemType = this.getChildItemType(filterItem.getItemType());
                switch (filterItem.getItemType()) {
                    case ITEM_TYPE_ALBUMS:
                        this.filterFacade.filterAlbum(filterItem, new IpodItemType[]{this.browsingState.currentItemType});
                        break;
                    case ITEM_TYPE_ARTISTS:
                        this.filterFacade.filterArtist(filterItem, new IpodItemType[]{this.browsingState.currentItemType});
                        break;
                    case ITEM_TYPE_GENRES:
                        this.filterFacade.filterGenre(filterItem, new IpodItemType[]{this.browsingState.currentItemType});
                        break;
                    case ITEM_TYPE_PLAYLISTS:
                        this.filterFacade.filterPlaylist(filterItem, new IpodItemType[]{this.browsingState.currentItemType});
                        break;
                    case ITEM_TYPE_COMPOSERS:
                        this.filterFacade.filterComposer(filterItem, new IpodItemType[]{this.browsingState.currentItemType});
                        break;
                    case ITEM_TYPE_PODCASTS:
                        this.filterFacade.filterPodcast(filterItem, new IpodItemType[]{this.browsingState.currentItemType});
                }
            } else if (item instanceof IpodPlayableItem) {
                // iPod items play through the iPod player facade, and the list is not refreshed.
                MediaStorageFacade.getInstance().ipodMediaPlayerFacade().play((PlayableItem) item);
                this.leaveBrowser();
                return;
            } else if (item instanceof LocalTrackItem) {
                EmbeddedLocalMediaPlayerFacade playerFacade = EmbeddedLocalMediaPlayerFacade.getInstance();
                // Local tracks play within the whole current track list, starting at the clicked
                // track. On a MediaBrowserModel2, the selections are saved before playback.
                MediaBrowserModel model = this.filterFacade.getMediaBrowserModel();
                if (model instanceof MediaBrowserModel2) {
                    ((MediaBrowserModel2) model).saveSelections();
                }
                List<LocalTrackItem> itemList = (List<LocalTrackItem>) (List<?>) model.currentTrackItemsList();
                playerFacade.playFromList((LocalTrackItem) item, itemList, true);

                // The common-layout entry, as built by newLocalPlaylistInstance, swaps to the
                // current source screen. Any other entry goes back.
                if (getArguments() != null && getArguments().getBoolean("USE_COMMON_LIST_LAYOUT_KEY", false)) {
                    replaceScreen(CurrentSourceFragment.newInstance());
                } else {
                    goBack();
                }

                return;
            } else if (item instanceof FolderItem && item.getItemId() == -1) {
                // handle click on the "all tracks" entry
                IpodItemType previousType = this.browsingState.itemTypeStack.peek();
                // previousType is the level below the one holding the all-tracks row, such as
                // ARTISTS when the row sits in an artist's album list. The current level and
                // scroll position are pushed like a normal drill-down, and the list switches to
                // songs filtered by the selected artist or genre.
                this.browsingState.itemTypeStack.push(this.browsingState.currentItemType);
                this.browsingState.indexStack.push(this.getScrollPosition());
                this.browsingState.currentItemType = IpodItemType.ITEM_TYPE_SONGS;

                if (previousType == IpodItemType.ITEM_TYPE_ARTISTS) {
                    this.filterFacade.filterArtist(this.filterFacade.getMediaBrowserModel().selectedArtist(),
                            new IpodItemType[]{this.browsingState.currentItemType});
                } else if (previousType == IpodItemType.ITEM_TYPE_GENRES) {
                    this.filterFacade.filterGenre(this.filterFacade.getMediaBrowserModel().selectedGenre(),
                            new IpodItemType[]{this.browsingState.currentItemType});
                } else {
                    RCLog.w(TAG, "Selected an unsupported 'ALL_ENTRIES' item!");
                }
            } else {
                // Other items, such as folders with a real id, are ignored.
                return;
            }

            // Reached only from the category and all-tracks branches; the playback branches return
            // before this point.
            this.refreshList();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Undoes one onItemClicked level by popping the item, scroll index and item type together.
        // Example: root ARTISTS, pick an artist (current becomes ALBUMS), pick all tracks (current
        // becomes SONGS). Back then pops ALBUMS, sees the -1 item, peeks ARTISTS and runs
        // filterArtist again with the selected artist for ALBUMS.
        MediaBrowserItem item = null;
        if (!this.browsingState.itemStack.isEmpty()) {
            item = this.browsingState.itemStack.pop();
        }

        // Defaults to the top of the list when no index was stored.
        int desiredIndex = 0;
        if (!this.browsingState.indexStack.isEmpty()) {
            desiredIndex = this.browsingState.indexStack.pop().intValue();
        }

        // With no level left to undo, the back press is passed to ListFragment's own handling.
        if (!this.browsingState.itemTypeStack.isEmpty()) {
            this.browsingState.currentItemType = this.browsingState.itemTypeStack.pop();
            // Going back from an ordinary category level does not call the facade here. Only
            // leaving the all-tracks list re-applies the artist or genre filter for the restored
            // type.
            if (item != null && item.getItemId() == -1) {
                IpodItemType previousType = this.browsingState.itemTypeStack.peek();
                if (previousType == IpodItemType.ITEM_TYPE_ARTISTS) {
                    this.filterFacade.filterArtist(this.filterFacade.getMediaBrowserModel().selectedArtist(),
                            new IpodItemType[]{this.browsingState.currentItemType});
                } else if (previousType == IpodItemType.ITEM_TYPE_GENRES) {
                    this.filterFacade.filterGenre(this.filterFacade.getMediaBrowserModel().selectedGenre(),
                            new IpodItemType[]{this.browsingState.currentItemType});
                } else {
                    RCLog.e(TAG, "Going back from 'ALL ENTRIES' item to unsupported item!");
                }
            }

            this.refreshList();
            // Scrolling happens after refreshList, so the restored position refers to the rebuilt
            // rows.
            this.scrollToPosition(desiredIndex);
            return true;
        } else {
            return super.onBackPressed();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With the common list key set, the default ListFragment view is used; otherwise the list
        // is built from fragment_media_browsing_common_list.
        View result = this.getArguments() != null && this.getArguments().getBoolean("USE_COMMON_LIST_LAYOUT_KEY", false) ? super.onCreateView(inflater, container, savedInstanceState) : super.createListView(inflater, container, savedInstanceState, R.layout.fragment_media_browsing_common_list);
        if (this.getArguments() != null) {
            this.forceLocalBrowser = this.getArguments().getBoolean("FORCE_LOCAL_MEDIA_BROWSER_KEY", false);
        }

        // Saved state takes precedence over the arguments, so a recreated fragment keeps its
        // depth, request flag and local flag.
        if (savedInstanceState != null) {
            this.browsingState = savedInstanceState.getParcelable("browsingState");
            this.requestComplete = savedInstanceState.getBoolean("requestComplete");
            this.forceLocalBrowser = savedInstanceState.getBoolean("FORCE_LOCAL_MEDIA_BROWSER_KEY");
        } else {
            this.browsingState = new MediaCategoryBrowsingListState();
            // The first creation needs the arguments set by newInstance or
            // newLocalPlaylistInstance; itemType is the root level.
            this.browsingState.currentItemType = (IpodItemType) this.getArguments().getSerializable("itemType");
        }

        // A new, empty adapter is set on every view creation, and refreshList fills it.
        this.setAdapter(new MediaBrowserListAdapter(new ArrayList<>(), this.getActivity()));
        MediaStorageFacade.getInstance().registerMediaBrowserEventListener(this.browserListener);
        // The facade is chosen again on every view creation, either from the flag or from the
        // active device type.
        if (this.forceLocalBrowser) {
            this.filterFacade = (FilterCriteriaMediaBrowserFacade) MediaStorageFacade.getInstance().localMediaBrowserFacade();
        } else {
            this.filterFacade = this.getFilterFacadeForDeviceType(MediaStorageFacade.getInstance().activeMediaDeviceType());
        }

        // The filter is cleared for the root type only on first creation; on restore, the facade
        // is left as it is.
        if (this.filterFacade != null && savedInstanceState == null) {
            this.filterFacade.clearFilter(new IpodItemType[]{this.browsingState.currentItemType});
        }

        return result;
    }

    @Override
    public void onPause() {
        super.onPause();
        // No events are received while paused; onResume registers the listener again.
        MediaStorageFacade.getInstance().unregisterMediaBrowserEventListener(this.browserListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume tells the iPod browser facade that browsing started, even when the local
        // browser is forced. It then rebuilds the list from whatever the model holds at that
        // point.
        MediaStorageFacade.getInstance().ipodMediaBrowserFacade().indicateAppStartedBrowsing();
        MediaStorageFacade.getInstance().registerMediaBrowserEventListener(this.browserListener);
        this.refreshList();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys match the ones read back in onCreateView.
        outState.putParcelable("browsingState", this.browsingState);
        outState.putBoolean("requestComplete", this.requestComplete);
        outState.putBoolean("FORCE_LOCAL_MEDIA_BROWSER_KEY", this.forceLocalBrowser);
    }

    @Override
    protected String getEmptyText() {
        // No text is returned until a request completes or fails, so no empty message shows during
        // loading. After that, the message names the current level's type.
        if (this.requestComplete && this.browsingState != null) {
            switch (this.browsingState.currentItemType) {
                case ITEM_TYPE_ARTISTS:
                    return getResources().getString(R.string.common_empty_list_artist);
                case ITEM_TYPE_ALBUMS:
                    return getResources().getString(R.string.common_empty_list_album);
                case ITEM_TYPE_SONGS:
                    return getResources().getString(R.string.common_empty_list_song);
                case ITEM_TYPE_GENRES:
                    return getResources().getString(R.string.common_empty_list_genre);
                case ITEM_TYPE_PLAYLISTS:
                    return getResources().getString(R.string.common_empty_list_playlist);
                case ITEM_TYPE_COMPOSERS:
                    return getResources().getString(R.string.common_empty_list_composer);
                case ITEM_TYPE_PODCASTS:
                    return getResources().getString(R.string.common_empty_list_podcast);
                default:
                    return "";
            }
        } else {
            return "";
        }
    }

    @Override
    protected String getTitleText() {
        // Deeper levels are titled with the name of the item that opened them, and the root uses
        // the category name. Returns null when the fragment is not attached or browsingState or
        // its type is not yet set.
        if (this.browsingState != null && this.browsingState.currentItemType != null && isAdded()) {
            if (!this.browsingState.itemStack.isEmpty()) {
                return this.browsingState.itemStack.peek().getName();
            } else {
                switch (this.browsingState.currentItemType) {
                    case ITEM_TYPE_ARTISTS:
                        return getResources().getString(R.string.common_list_artists);
                    case ITEM_TYPE_ALBUMS:
                        return getResources().getString(R.string.common_list_albums);
                    case ITEM_TYPE_SONGS:
                        return getResources().getString(R.string.common_list_songs);
                    case ITEM_TYPE_GENRES:
                        return getResources().getString(R.string.common_list_genres);
                    case ITEM_TYPE_PLAYLISTS:
                        return getResources().getString(R.string.common_list_playlists);
                    case ITEM_TYPE_COMPOSERS:
                        return getResources().getString(R.string.common_list_composers);
                    case ITEM_TYPE_PODCASTS:
                        return getResources().getString(R.string.common_list_podcasts);
                    default:
                        return null;
                }
            }
        } else {
            return null;
        }
    }

    /**
     * Every branch posts its UI work to the main thread instead of doing it inside the callback.
     */
    private class MediaBrowserListener implements MediaBrowserEventListener {
        /**
         * Counts MEDIA_ITEMS_UPDATED events since the last throttled refresh.
         */
        private int eventCount = 0;

        @Override
        public void onMediaBrowserModelEvent(MediaBrowserEvent event, MediaBrowserModel model) {
            switch (event) {
                case MEDIA_ITEMS_REQUEST_STARTED:
                    postToMain(new Runnable() {
                        @Override
                        public void run() {
                            setLoading(true);
                            // Hides the empty-list message while new data is pending.
                            MediaBrowsingFragment.this.requestComplete = false;
                        }
                    });
                    break;
                case MEDIA_ITEMS_UPDATED:
                    ++this.eventCount;
                    // Refreshes on every tenth update: events 1 to 9 only count, and the 10th
                    // posts a refresh and resets the count to 0. A partial count left when a
                    // request ends is kept, but completion refreshes anyway.
                    if (this.eventCount % 10 == 0) {
                        this.eventCount = 0;
                        MediaBrowsingFragment.this.postToMain(new Runnable() {
                            @Override
                            public void run() {
                                MediaBrowsingFragment.this.refreshList();
                                syncItemType();
                            }
                        });
                    }
                    break;
                case MEDIA_ITEMS_REQUEST_FAILED:
                case MEDIA_ITEMS_REQUEST_COMPLETE:
                    // Fall through
                    MediaBrowsingFragment.this.postToMain(new Runnable() {
                        @Override
                        public void run() {
                            setLoading(false);
                            MediaBrowsingFragment.this.requestComplete = true;
                            MediaBrowsingFragment.this.refreshList();
                            syncItemType();
                        }
                    });
                    break;
                case RADIO_STARTED_BROWSING:
                    // When the radio starts browsing, this screen is popped on the UI thread.
                    MediaBrowsingFragment.this.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MediaBrowsingFragment.this.leaveBrowser();
                        }
                    });
            }
        }

        private void syncItemType() {
            if (browsingState.currentItemType != IpodItemType.ITEM_TYPE_SONGS) {

            }
        }
    }
}
