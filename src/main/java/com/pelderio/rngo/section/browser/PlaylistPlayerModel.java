package com.pelderio.rngo.section.browser;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.provider.MediaStore;

import com.pelderio.rngo.RoadCompanionApplication;
import com.pelderio.rngo.util.PermissionHelper;
import com.pelderio.roadcompanion.api.mediastorage.facade.MediaStorageFacade;
import com.pelderio.roadcompanion.api.mediastorage.model.LocalMediaPlayerModel;
import com.pelderio.roadcompanion.api.mediastorage.model.MutableMediaPlayerModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Holds the data for the player current play queue.
 * 
 */
public class PlaylistPlayerModel extends MutableMediaPlayerModel implements LocalMediaPlayerModel {

    private final ContentResolver contentResolver;

    private final Context appContext;

    /**
     * Either the same list object as tracks (unshuffled) or a shuffled copy of it.
     */
    private List<LocalTrackItem> playQueue;

    /** Holds the track list from the playlist, without shuffling applied. */
    private List<LocalTrackItem> tracks;

    private LocalTrackItem currentTrack;

    /**
     * Index of currentTrack inside playQueue. It is -1 before any queue is set, or when the
     * current track is not in the queue.
     */
    private int currentIndex = -1;

    public PlaylistPlayerModel(Context context) {

        this.contentResolver = context.getContentResolver();
        this.appContext = context.getApplicationContext();

        // If neither restore nor random load succeeds (no permission, no music), the model has no
        // queue and hasQueue() returns false.
        if (!restoreSavedState()) {
            loadRandomTrack();
        }
    }

    /**
     * Requires tracks to be non-null. Shuffling works on a copy so tracks keeps its original order
     * for switching shuffle off later.
     */
    private void applyShuffle(boolean shuffle) {

        if (shuffle) {
            playQueue = new ArrayList<LocalTrackItem>(tracks);
            Collections.shuffle(playQueue);
        } else {
            playQueue = tracks;
        }

        // The index is recomputed because reordering moves the current track. indexOf gives -1 if
        // currentTrack is null or absent.
        currentIndex = playQueue.indexOf(currentTrack);
    }

    private void loadRandomTrack() {

        if (!PermissionHelper.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // we cannot do anything without this permission
            return;
        }

        // The selection and its argument are packed in one array. copyOfRange yields the arguments
        // after index 0, here {"1"}.
        final String[] ARGS_INTERNAL_AUDIOONLY = { MediaStore.Audio.Media.IS_MUSIC + "=?", "1" };

        Cursor cursor = this.contentResolver.query(MediaBrowserModel2.AUDIO_URI, LocalTrackItem.getColumns(),
                ARGS_INTERNAL_AUDIOONLY[0], Arrays.copyOfRange(ARGS_INTERNAL_AUDIOONLY, 1, ARGS_INTERNAL_AUDIOONLY.length),
                MediaStore.Audio.Media.TITLE_KEY);

        if (cursor == null) {
            return;
        }

        try {
            // Returning early keeps nextInt below from getting a bound of 0, which throws. The
            // finally block still closes the cursor.
            if (cursor.getCount() == 0) {
                return;
            }

            final List<LocalTrackItem> allTracks = new ArrayList<LocalTrackItem>(cursor.getCount());

            while (cursor.moveToNext()) {
                LocalTrackItem item = LocalTrackItem.fromCursor(cursor, this.appContext.getResources());
                allTracks.add(item);
            }

            Random rand = new Random();
            // nextInt(count) returns 0 to count-1, a valid index into allTracks.
            LocalTrackItem selectedTrack = allTracks.get(rand.nextInt(cursor.getCount()));
            // Shuffle is set before setQueue. With tracks still null it only stores the flag, and
            // setQueue then applies it, leaving the queue in title order.
            setShuffleMode(false);
            setRepeatMode(false);
            setQueue(allTracks, selectedTrack);
            setCurrentTrackPosition(0);
            setCurrentTrackLengthAndId(selectedTrack.getDuration(), selectedTrack.getItemId());
        } finally {
            cursor.close();
        }
    }

    @SuppressWarnings("unchecked")
    private boolean restoreSavedState() {

        SharedPreferences preferences = RoadCompanionApplication.getSharedPreferences();

        long currentTrackId;

        try {
            currentTrackId = preferences.getLong("modeldata_mediaplayer_currenttrackid", -1);
        } catch (ClassCastException e) {
            // the value may have been stored as an int
            currentTrackId = preferences.getInt("modeldata_mediaplayer_currenttrackid", -1);
        }

        // -1 is the sentinel for "no track saved".
        if (currentTrackId == -1) {
            // no saved state available yet
            return false;
        }

        int trackPosition;

        MediaBrowserModel2 browserModel = (MediaBrowserModel2) MediaStorageFacade.getInstance().localMediaBrowserFacade().getMediaBrowserModel();

        // we will get the current selections at the last time being in the local media browser here
        browserModel.restoreSelections();

        // The cast through List<?> is unchecked. An element that is not a LocalTrackItem fails
        // only when the loop reads it.
        List<LocalTrackItem> filteredTracks = (List<LocalTrackItem>) (List<?>) browserModel.currentTrackItemsList();

        if (filteredTracks == null || filteredTracks.isEmpty()) {
            // this could happen if some filter(s) have been changed before in the browser and are in a state
            // that makes the current list of tracks currently be empty
            return false;
        }

        LocalTrackItem restoredCurrentTrack = null;

        // try to find the track from the list of tracks already in place for this state
        for (LocalTrackItem item : filteredTracks) {
            if (item.getItemId() == currentTrackId) {
                restoredCurrentTrack = item;
                break; // found it
            }
        }

        if (restoredCurrentTrack != null) {
            // ok, we found it so we can play this at the same position it stopped
            trackPosition = preferences.getInt("modeldata_mediaplayer_trackposition", 0);
        } else {
            // this track is no longer available; replace by a random track from current list
            Random rand = new Random();
            // Cannot get a bound of 0, because the empty case returned above.
            restoredCurrentTrack = filteredTracks.get(rand.nextInt(filteredTracks.size()));
            // start from the beginning
            trackPosition = 0;
        }

        // retrieve last mode
        boolean shuffleModeActivated = preferences.getBoolean("modeldata_mediaplayermodel_shufflemode", false);
        boolean repeatModeActivated = preferences.getBoolean("modeldata_mediaplayermodel_repeatmode", false);
        // The modes must be set before setQueue so the restored shuffle flag is applied to the new
        // list.
        setShuffleMode(shuffleModeActivated);
        setRepeatMode(repeatModeActivated);

        // set the queue with the filtered tracks
        setQueue(filteredTracks, restoredCurrentTrack);
        setCurrentTrackPosition(trackPosition);
        setCurrentTrackLengthAndId(restoredCurrentTrack.getDuration(), restoredCurrentTrack.getItemId());

        return true;
    }

    public synchronized LocalTrackItem getCurrentTrack() {
        return this.currentTrack;
    }

    /**
     * The list reference is kept as given, so changes the caller makes later show up in tracks
     * and, when unshuffled, in playQueue.
     */
    public synchronized void setQueue(List<LocalTrackItem> queue, LocalTrackItem currentSelection) {
        this.tracks = queue;
        this.currentTrack = currentSelection;
        applyShuffle(isShuffleModeActivated());
    }

    public synchronized int getCurrentIndex() {
        return this.currentIndex;
    }

    public synchronized List<LocalTrackItem> getPlayQueue() {
        return this.playQueue;
    }

    // implementation of MediaPlayerModel

    @Override
    public synchronized String currentAlbum() {
        return getCurrentTrack() == null ? null : getCurrentTrack().getAlbum();
    }

    @Override
    public synchronized String currentArtist() {
        return getCurrentTrack() == null ? null : getCurrentTrack().getArtist();
    }

    @Override
    public synchronized String currentFileName() {
        return getCurrentTrack() == null ? null : getCurrentTrack().getPath();
    }

    @Override
    public synchronized String currentGenre() {
        // genre is not available for local tracks
        return null;
    }

    @Override
    public synchronized int currentPlayQueueSize() {
        return this.playQueue == null ? 0 : this.playQueue.size();
    }

    @Override
    public synchronized long currentTrackId() {
        // -1 means no current track, the same sentinel restoreSavedState checks.
        return getCurrentTrack() == null ? -1 : getCurrentTrack().getItemId();
    }

    @Override
    public synchronized String currentTrackName() {
        return getCurrentTrack() == null ? null : getCurrentTrack().getName();
    }

    public synchronized boolean hasQueue() {
        return currentPlayQueueSize() > 0;
    }

    public synchronized void playNext() {
        // With fewer than 2 tracks nothing changes. Otherwise the index wraps, e.g. size 5: 4 ->
        // 0. From -1 it moves to 0.
        if (currentPlayQueueSize() < 2) {
            return;
        }
        this.currentIndex++;
        if (this.currentIndex == this.playQueue.size()) {
            this.currentIndex = 0;
        }
        this.currentTrack = this.playQueue.get(this.currentIndex);
        // currentTrackId() already reads the new currentTrack here.
        setCurrentTrackLengthAndId(this.currentTrack.getDuration(), currentTrackId());
    }

    public synchronized void playPrevious() {

        // Stepping back wraps the other way: index 0 -> size - 1.
        if (currentPlayQueueSize() < 2 || currentTrackPosition() >= 3000) {
            // nothing to do with a single track or when already past the start of the track
            return;
        }
        this.currentIndex--;

        if (this.currentIndex < 0) {
            this.currentIndex = this.playQueue.size() - 1;
        }

        this.currentTrack = this.playQueue.get(this.currentIndex);
        setCurrentTrackLengthAndId(this.currentTrack.getDuration(), this.currentTrack.getItemId());
    }

    @Override
    public synchronized void setShuffleMode(boolean shuffleModeActivated) {

        // The queue is reshuffled only when the flag actually changes, so turning shuffle on twice
        // keeps the current order. The super call must come after, because the comparison needs
        // the old flag.
        if ((this.tracks != null) && (shuffleModeActivated != isShuffleModeActivated())) {
            applyShuffle(shuffleModeActivated);
        }
        super.setShuffleMode(shuffleModeActivated);
    }

}
