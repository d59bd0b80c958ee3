/*
 * Keeps a browsing model of an iPod's library in step with filter selections by exchanging
 * commands through the service facade. Each clear or filter call updates the selection in the
 * model under the instance lock, sends one set-criteria command built from every selected index,
 * and then records which result types are being requested. Replies arrive later through the inner
 * listener. A ready set-criteria status stores the per-category counts and starts fetching records
 * in pages of at most 25; each ready get-records reply adds its items and asks for the next page,
 * until no category has missing items. Error statuses reach the model's listeners as a failed
 * request, and a third registered message is passed on as a browsing-started event.
 */
package com.pelderio.roadcompanion.api.mediastorage.facade;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.media.messages.EmptyRequest;
import com.pelderio.roadcompanion.ipod.IpodBrowseGetRecordsCmd;
import com.pelderio.roadcompanion.ipod.IpodBrowseGetRecordsStatus;
import com.pelderio.roadcompanion.ipod.IpodBrowseSetCriteriaCmd;
import com.pelderio.roadcompanion.ipod.IpodBrowseSetCriteriaStatus;
import com.pelderio.roadcompanion.ipod.IpodCodes;
import com.pelderio.roadcompanion.api.mediastorage.event.MediaBrowserEvent;
import com.pelderio.roadcompanion.api.mediastorage.model.FilterCriteriaItem;
import com.pelderio.roadcompanion.api.mediastorage.model.FilterCriteriaMediaBrowserModel;
import com.pelderio.roadcompanion.api.mediastorage.model.IpodItemType;
import com.pelderio.roadcompanion.api.mediastorage.model.MediaBrowserItem;
import com.pelderio.roadcompanion.api.mediastorage.model.MutableIpodMediaBrowserModel;
import com.pelderio.roadcompanion.service.LogLevel;
import com.pelderio.roadcompanion.service.MessageListener;
import com.pelderio.roadcompanion.service.PlatformAbstraction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Facade for browsing the iPod 'database' hierarchy through filter criteria.
 */
public class IpodRemoteMediaBrowserFacade implements FilterCriteriaMediaBrowserFacade {
    /**
     * Result types used by the one-argument clear and filter overloads; it holds seven categories,
     * and now-playing is not among them.
     */
    private static final IpodItemType[] defaultItemTypes = new IpodItemType[]{IpodItemType.ITEM_TYPE_ALBUMS, IpodItemType.ITEM_TYPE_ARTISTS, IpodItemType.ITEM_TYPE_COMPOSERS, IpodItemType.ITEM_TYPE_GENRES, IpodItemType.ITEM_TYPE_PLAYLISTS, IpodItemType.ITEM_TYPE_PODCASTS, IpodItemType.ITEM_TYPE_SONGS};

    /**
     * Single model that holds the selections, counts and fetched items; getMediaBrowserModel hands
     * out this same object, so callers see every change the listener makes.
     */
    private MutableIpodMediaBrowserModel browserModel;
    /**
     * Message uids for which the listener answers true in isRegisteredForMessage;
     * onMessageReceived has a case for each of these three.
     */
    private Set<Integer> registeredMessageIds;

    /**
     * Created and registered once per instance in the constructor, so each facade instance
     * receives the status replies to its own commands.
     */
    private final MessageListener messageListener;

    /**
     * The ids are filled in before the listener is registered, so the listener already answers for
     * all three ids when the service facade first asks it.
     */
    public IpodRemoteMediaBrowserFacade() {
        browserModel = new MutableIpodMediaBrowserModel();
        registeredMessageIds = new HashSet<>();
        registeredMessageIds.add(393568); // browse set criteria status
        registeredMessageIds.add(393824); // browse get records status
        registeredMessageIds.add(333672); // radio started browsing

        // register listener
        messageListener = new BrowserMessageListener();
        PlatformAbstraction.getRoadCompanionServiceFacade().addMessageListener(messageListener);
    }

    /**
     * Builds the whole criteria command from the model, always with the audio file type, so the
     * selection a filter method has just stored goes out together with the other categories'
     * current selections. The set-criteria status that comes back restarts the paging in the
     * listener.
     */
    private void sendBrowseCommand() {
        IpodBrowseSetCriteriaCmd ipodBrowseSetCriteriaCmd = new IpodBrowseSetCriteriaCmd();
        ipodBrowseSetCriteriaCmd.setFileType(IpodCodes.FileType.FILETYPE_AUDIO);
        ipodBrowseSetCriteriaCmd.setAlbumNum(browserModel.selectedAlbumIndex());
        ipodBrowseSetCriteriaCmd.setArtistNum(browserModel.selectedArtistIndex());
        ipodBrowseSetCriteriaCmd.setComposerNum(browserModel.selectedComposerIndex());
        ipodBrowseSetCriteriaCmd.setGenreNum(browserModel.selectedGenreIndex());
        ipodBrowseSetCriteriaCmd.setPlayListNum(browserModel.selectedPlaylistIndex());
        ipodBrowseSetCriteriaCmd.setPodcastNum(browserModel.selectedPodcastIndex());

        // Handle response in registered listener
        PlatformAbstraction.getRoadCompanionServiceFacade().sendCommand(ipodBrowseSetCriteriaCmd);
    }

    /**
     * Requests one page of the first category that still has missing items, in the fixed order
     * albums, artists, composers, genres, playlists, podcasts, songs. A category is only asked for
     * once every category before it reports nothing missing. Each ready reply calls this again, so
     * pages follow one after another.
     */
    private void requestMissingItems() {
        // A null from the model ends the method before any command is built; the category itself
        // is chosen below from the missing counts.
        IpodItemType selectedType = browserModel.nextMissingItemType();
        if (selectedType == null) {
            // Nothing to do; exit function
            return;
        }
        IpodBrowseGetRecordsCmd cmd = new IpodBrowseGetRecordsCmd(); // Handle responses in MessageListener
        List<? extends MediaBrowserItem> items = null;
        // requestItems stays false only when all seven missing counts are zero or less; items then
        // stays null and nothing is sent.
        boolean requestItems = false;
        // Page size is capped at 25. For example, 60 missing albums give a request for 25; if the
        // model then reports 35 missing, the next call again asks for 25, and at 10 missing it
        // asks for 10.
        if (browserModel.missingAlbums() > 0) {
            cmd.setItemType(IpodItemType.ITEM_TYPE_ALBUMS);
            cmd.setItemCount(Math.min(browserModel.missingAlbums(), 25)); // Up to 25 records starting at the updated start index
            items = browserModel.availableAlbums();
            requestItems = true;
        } else if (browserModel.missingArtists() > 0) {
            cmd.setItemType(IpodItemType.ITEM_TYPE_ARTISTS);
            cmd.setItemCount(Math.min(browserModel.missingArtists(), 25)); // Up to 25 records starting at the updated start index
            items = browserModel.availableArtists();
            requestItems = true;
        } else if (browserModel.missingComposers() > 0) {
            cmd.setItemType(IpodItemType.ITEM_TYPE_COMPOSERS);
            cmd.setItemCount(Math.min(browserModel.missingComposers(), 25)); // Up to 25 records starting at the updated start index
            items = browserModel.availableComposers();
            requestItems = true;
        } else if (browserModel.missingGenres() > 0) {
            cmd.setItemType(IpodItemType.ITEM_TYPE_GENRES);
            cmd.setItemCount(Math.min(browserModel.missingGenres(), 25)); // Up to 25 records starting at the updated start index
            items = browserModel.availableGenres();
            requestItems = true;
        } else if (browserModel.missingPlaylists() > 0) {
            cmd.setItemType(IpodItemType.ITEM_TYPE_PLAYLISTS);
            cmd.setItemCount(Math.min(browserModel.missingPlaylists(), 25)); // Up to 25 records starting at the updated start index
            items = browserModel.availablePlaylists();
            requestItems = true;
        } else if (browserModel.missingPodcasts() > 0) {
            cmd.setItemType(IpodItemType.ITEM_TYPE_PODCASTS);
            cmd.setItemCount(Math.min(browserModel.missingPodcasts(), 25)); // Up to 25 records starting at the updated start index
            items = browserModel.availablePodcasts();
            requestItems = true;
        } else if (browserModel.missingTracks() > 0) {
            cmd.setItemType(IpodItemType.ITEM_TYPE_SONGS);
            cmd.setItemCount(Math.min(browserModel.missingTracks(), 25)); // Up to 25 records starting at the updated start index
            // For songs the start index is taken from the current track list rather than from an
            // available-items list.
            items = browserModel.currentTrackItemsList();
            requestItems = true;
        }
        if (requestItems) {
            // The start index is the number of items already held for the chosen category, so each
            // page continues where the last one ended. With 40 albums held and missingAlbums()
            // returning 60, the command asks for 25 records starting at index 40.
            cmd.setStartIndex(items.size());
            PlatformAbstraction.getRoadCompanionServiceFacade().sendCommand(cmd);
        }
    }

    /**
     * True only while the media storage facade reports the iPod as the active device. The public
     * methods use it only to log a warning and then carry on.
     */
    private boolean isActive() {
        return MediaStorageFacade.getInstance().activeMediaDeviceType() == MediaDeviceType.IPOD;
    }

    @Override
    public void clearFilter() {
        // Delegates with the default seven result types.
        clearFilter(defaultItemTypes);
    }

    @Override
    public void clearFilter(IpodItemType[] resultItemTypes) {
        // Being inactive only produces a log entry; the clear and the criteria command still
        // happen.
        if (isActive() == false) {
            PlatformAbstraction.logMessage("RC-IpodRemoteMediaBrowserFacade", LogLevel.W, "Facade is currently inactive and none of its methods should be invoked when inactive!");
        }
        // Holding the same lock as the filter methods keeps a clear and a filter from mixing their
        // model changes with the command built from them.
        synchronized (this) {
            browserModel.clear();
            sendBrowseCommand();
        }
        // The stored result types are what the filter methods later compare against to skip a
        // repeated call.
        browserModel.startedRequestingItems(resultItemTypes);
    }

    @Override
    public void filterAlbum(FilterCriteriaItem album) {
        filterAlbum(album, defaultItemTypes);
    }

    @Override
    public void filterAlbum(FilterCriteriaItem album, IpodItemType[] resultItemTypes) {
        if (isActive() == false) {
            PlatformAbstraction.logMessage("RC-IpodRemoteMediaBrowserFacade", LogLevel.W, "Facade is currently inactive and none of its methods should be invoked when inactive!");
        }
        // A null album is accepted and removes the album criterion. A non-null item must be
        // album-typed, otherwise the exception is thrown before the model is touched.
        if (album != null && album.getItemType() != IpodItemType.ITEM_TYPE_ALBUMS) {
            throw new IllegalArgumentException("Can not filter album: Given FilterCriteriaItem does not have the required IpodItemType ITEM_TYPE_ALBUMS.");
        }
        synchronized (this) {
            // Returns without sending when both the old and the new album are null, whatever
            // resultItemTypes is. It also returns when the new album equals the current one and
            // the result types match element by element. Re-selecting the same album with a
            // different type array still resends.
            if ((browserModel.selectedAlbum() == null && album == null) || (album != null && album.equals(browserModel.selectedAlbum()) && Arrays.equals(browserModel.getResultItemTypes(), resultItemTypes))) {
                // Selection didn't change; return immediately
                return;
            }
            // Only the album criterion changes; the other categories' selections stay in the model
            // and are sent again with it.
            browserModel.setAlbumFilterCriteriaItem(album);
            sendBrowseCommand();
        }
        // Not reached when the early return above is taken.
        browserModel.startedRequestingItems(resultItemTypes);
    }

    @Override
    public void filterArtist(FilterCriteriaItem artist) {
        filterArtist(artist, defaultItemTypes);
    }

    @Override
    public void filterArtist(FilterCriteriaItem artist, IpodItemType[] resultItemTypes) {
        if (isActive() == false) {
            PlatformAbstraction.logMessage("RC-IpodRemoteMediaBrowserFacade", LogLevel.W, "Facade is currently inactive and none of its methods should be invoked when inactive!");
        }
        // Same rule as for albums: null clears the artist criterion, and a non-null item must be
        // artist-typed.
        if (artist != null && artist.getItemType() != IpodItemType.ITEM_TYPE_ARTISTS) {
            throw new IllegalArgumentException("Can not filter artist: Given FilterCriteriaItem does not have the required IpodItemType ITEM_TYPE_ARTISTS.");
        }
        synchronized (this) {
            // Skips the resend on the same terms as filterAlbum, compared against the selected
            // artist.
            if ((browserModel.selectedArtist() == null && artist == null) || (artist != null && artist.equals(browserModel.selectedArtist()) && Arrays.equals(browserModel.getResultItemTypes(), resultItemTypes))) {
                // Selection didn't change; return immediately
                return;
            }
            browserModel.setArtistFilterCriteriaItem(artist);
            sendBrowseCommand();
        }
        browserModel.startedRequestingItems(resultItemTypes);
    }

    @Override
    public void filterComposer(FilterCriteriaItem composer) {
        filterComposer(composer, defaultItemTypes);
    }

    @Override
    public void filterComposer(FilterCriteriaItem composer, IpodItemType[] resultItemTypes) {
        if (isActive() == false) {
            PlatformAbstraction.logMessage("RC-IpodRemoteMediaBrowserFacade", LogLevel.W, "Facade is currently inactive and none of its methods should be invoked when inactive!");
        }
        // A non-null composer must be composer-typed; null clears the criterion.
        if (composer != null && composer.getItemType() != IpodItemType.ITEM_TYPE_COMPOSERS) {
            throw new IllegalArgumentException("Can not filter composer: Given FilterCriteriaItem does not have the required IpodItemType ITEM_TYPE_COMPOSERS.");
        }
        synchronized (this) {
            // Same unchanged-selection check as the other filters, against the selected composer.
            if ((browserModel.selectedComposer() == null && composer == null) || (composer != null && composer.equals(browserModel.selectedComposer()) && Arrays.equals(browserModel.getResultItemTypes(), resultItemTypes))) {
                // Selection didn't change; return immediately
                return;
            }
            browserModel.setComposerFilterCriteriaItem(composer);
            sendBrowseCommand();
        }
        browserModel.startedRequestingItems(resultItemTypes);
    }

    @Override
    public void filterGenre(FilterCriteriaItem genre) {
        filterGenre(genre, defaultItemTypes);
    }

    @Override
    public void filterGenre(FilterCriteriaItem genre, IpodItemType[] resultItemTypes) {
        if (isActive() == false) {
            PlatformAbstraction.logMessage("RC-IpodRemoteMediaBrowserFacade", LogLevel.W, "Facade is currently inactive and none of its methods should be invoked when inactive!");
        }
        // A non-null genre must be genre-typed; null clears the criterion.
        if (genre != null && genre.getItemType() != IpodItemType.ITEM_TYPE_GENRES) {
            throw new IllegalArgumentException("Can not filter genre: Given FilterCriteriaItem does not have the required IpodItemType ITEM_TYPE_GENRES.");
        }
        synchronized (this) {
            if ((browserModel.selectedGenre() == null && genre == null) || (genre != null && genre.equals(browserModel.selectedGenre()) && Arrays.equals(browserModel.getResultItemTypes(), resultItemTypes))) {
                // Selection didn't change; return immediately
                return;
            }
            browserModel.setGenreFilterCriteriaItem(genre);
            sendBrowseCommand();
        }
        browserModel.startedRequestingItems(resultItemTypes);
    }

    @Override
    public void filterPlaylist(FilterCriteriaItem playlist) {
        filterPlaylist(playlist, defaultItemTypes);
    }

    @Override
    public void filterPlaylist(FilterCriteriaItem playlist, IpodItemType[] resultItemTypes) {
        if (isActive() == false) {
            PlatformAbstraction.logMessage("RC-IpodRemoteMediaBrowserFacade", LogLevel.W, "Facade is currently inactive and none of its methods should be invoked when inactive!");
        }
        // A non-null playlist must be playlist-typed; null clears the criterion.
        if (playlist != null && playlist.getItemType() != IpodItemType.ITEM_TYPE_PLAYLISTS) {
            throw new IllegalArgumentException("Can not filter playlist: Given FilterCriteriaItem does not have the required IpodItemType ITEM_TYPE_PLAYLISTS.");
        }
        synchronized (this) {
            if ((browserModel.selectedPlaylist() == null && playlist == null) || (playlist != null && playlist.equals(browserModel.selectedPlaylist()) && Arrays.equals(browserModel.getResultItemTypes(), resultItemTypes))) {
                // Selection didn't change; return immediately
                return;
            }
            browserModel.setPlaylistFilterCriteriaItem(playlist);
            sendBrowseCommand();
        }
        browserModel.startedRequestingItems(resultItemTypes);
    }

    @Override
    public void filterPodcast(FilterCriteriaItem podcast) {
        filterPodcast(podcast, defaultItemTypes);
    }

    @Override
    public void filterPodcast(FilterCriteriaItem podcast, IpodItemType[] resultItemTypes) {
        if (isActive() == false) {
            PlatformAbstraction.logMessage("RC-IpodRemoteMediaBrowserFacade", LogLevel.W, "Facade is currently inactive and none of its methods should be invoked when inactive!");
        }
        // A non-null podcast must be podcast-typed; null clears the criterion.
        if (podcast != null && podcast.getItemType() != IpodItemType.ITEM_TYPE_PODCASTS) {
            throw new IllegalArgumentException("Can not filter podcast: Given FilterCriteriaItem does not have the required IpodItemType ITEM_TYPE_PODCASTS.");
        }
        synchronized (this) {
            if ((browserModel.selectedPodcast() == null && podcast == null) || (podcast != null && podcast.equals(browserModel.selectedPodcast()) && Arrays.equals(browserModel.getResultItemTypes(), resultItemTypes))) {
                // Selection didn't change; return immediately
                return;
            }
            browserModel.setPodcastFilterCriteriaItem(podcast);
            sendBrowseCommand();
        }
        browserModel.startedRequestingItems(resultItemTypes);
    }

    @Override
    public FilterCriteriaMediaBrowserModel getMediaBrowserModel() {
        // Returns the live mutable model typed as its read-only interface, so callers see updates
        // made by the listener.
        return browserModel;
    }

    /**
     * Indicate that the app started browsing.
     * Does nothing unless the iPod is the active media device.
     */
    public void indicateAppStartedBrowsing() {
        // Reads the device type directly rather than through isActive, and unlike the filter
        // methods it returns silently when the iPod is not active.
        MediaDeviceType deviceType = MediaStorageFacade.getInstance().activeMediaDeviceType();
        if (deviceType != MediaDeviceType.IPOD) {
            return;
        }

        // An EmptyRequest addressed to destination 255 is the whole signal; it carries no payload.
        AbstractCommand cmd = new EmptyRequest();
        cmd.setDestination(255);
        PlatformAbstraction.getRoadCompanionServiceFacade().sendCommand(cmd);
    }

    /**
     * An inner, non-static class, so its callbacks can read and change the outer browserModel and
     * call requestMissingItems directly.
     */
    private class BrowserMessageListener implements MessageListener {

        @Override
        public boolean isRegisteredForMessage(int commandUID) {
            // A plain membership test on the set filled in the constructor.
            return registeredMessageIds.contains(commandUID);
        }

        @Override
        public void onMessageReceived(AbstractCommand radioCommand) {
            // The casts below depend on each uid arriving as its matching status class; any other
            // class would throw ClassCastException.
            switch (radioCommand.getUid()) {
                case 393568: {
                    IpodBrowseSetCriteriaStatus browseCriteriaStatus = (IpodBrowseSetCriteriaStatus) radioCommand;
                    if (browseCriteriaStatus.getIpodCmdStatus() == IpodCodes.CmdStatus.CMD_STATUS_READY) {
                        // The counts must be stored before requestMissingItems runs, because that
                        // method chooses what to fetch from the model's missing counts.
                        browserModel.setFilterCriteriaCounts(browseCriteriaStatus.getAlbumCount(), browseCriteriaStatus.getArtistCount(), browseCriteriaStatus.getComposerCount(), browseCriteriaStatus.getGenreCount(), browseCriteriaStatus.getPlaylistCount(), browseCriteriaStatus.getPodcastCount(), browseCriteriaStatus.getSongCount());
                        requestMissingItems();
                    } else if (browseCriteriaStatus.getIpodCmdStatus() == IpodCodes.CmdStatus.CMD_STATUS_ERROR) {
                        // An error status ends the paging chain: no further request is sent, and
                        // listeners receive MEDIA_ITEMS_REQUEST_FAILED.
                        browserModel.notifyListeners(MediaBrowserEvent.MEDIA_ITEMS_REQUEST_FAILED);
                    } else {
                        // Any other status is only logged; it also ends the chain, and no event is
                        // sent.
                        PlatformAbstraction.logMessage("RC-IpodRemoteMediaBrowserFacade", LogLevel.W, "Setting browsing criteria resulted in " + browseCriteriaStatus.getIpodCmdStatus());
                    }
                    break;
                }
                case 393824: {
                    IpodBrowseGetRecordsStatus getRecordsStatus = (IpodBrowseGetRecordsStatus) radioCommand;
                    if (getRecordsStatus.getIpodCmdStatus() == IpodCodes.CmdStatus.CMD_STATUS_READY) {
                        // Turns each record's type, number and name into a FilterCriteriaItem;
                        // now-playing records are dropped with a warning.
                        List<FilterCriteriaItem> items = new ArrayList<>();
                        for (IpodBrowseGetRecordsStatus.CriteriaItem item : getRecordsStatus.getCriteria()) {
                            if (item.getItemType() == IpodItemType.ITEM_TYPE_NOWPLAYING) {
                                PlatformAbstraction.logMessage("RC-IpodRemoteMediaBrowserFacade", LogLevel.W, "Received unsupported IpodItemType ITEM_TYPE_NOWPLAYING");
                            } else {
                                items.add(new FilterCriteriaItem(item.getItemType(), item.getNum(), item.getName()));
                            }
                        }
                        // The items are added before the next request, so its start index already
                        // counts this page.
                        browserModel.addFilterCriteriaItems(items);
                        requestMissingItems();
                    } else if (getRecordsStatus.getIpodCmdStatus() == IpodCodes.CmdStatus.CMD_STATUS_ERROR) {
                        browserModel.notifyListeners(MediaBrowserEvent.MEDIA_ITEMS_REQUEST_FAILED);
                    } else {
                        PlatformAbstraction.logMessage("RC-IpodRemoteMediaBrowserFacade", LogLevel.W, "Retrieving browsing data records resulted in " + getRecordsStatus.getIpodCmdStatus());
                    }
                    break;
                }
                case 333672: {
                    // Only passes the event on; the model's contents do not change.
                    browserModel.notifyListeners(MediaBrowserEvent.RADIO_STARTED_BROWSING);
                    break;
                }
                default:
                    // Only the three registered uids have cases; any other uid delivered here
                    // throws.
                    throw new IllegalArgumentException("Method called with command parameter which isn't handled by this facade!");
            }
        }

        /**
         * Left empty: outgoing commands, including this facade's own, need no handling here.
         */
        @Override
        public void onMessageSent(AbstractCommand radioCommand) {
            // Don't care about messages sent from here
        }
    }
}
