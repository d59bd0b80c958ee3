/*
 * Holds the now-playing state: track text fields, position, length, id, pause, repeat, shuffle and
 * player state. Getters read under the object monitor. Each setter compares the new value with the
 * stored one under the monitor, stores it only on change, and then notifies listeners after
 * leaving the monitor with an event matching the change, so unchanged values produce no event. The
 * listener set is guarded separately by a fair read-write lock and copied before callbacks, and
 * registering a listener triggers a TRACK_INFORMATION_CHANGED event.
 */
package com.pelderio.roadcompanion.api.mediastorage.model;

import com.pelderio.roadcompanion.api.mediastorage.event.MediaPlayerEvent;
import com.pelderio.roadcompanion.api.mediastorage.event.MediaPlayerEventListener;
import com.pelderio.roadcompanion.service.LogLevel;
import com.pelderio.roadcompanion.service.PlatformAbstraction;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class MutableMediaPlayerModel implements MediaPlayerModel {

    private final ReadWriteLock lock = new ReentrantReadWriteLock(true);
    private final Set<MediaPlayerEventListener> listeners = new HashSet<MediaPlayerEventListener>();

    private String trackName = null;
    private String artist = null;
    private String album = null;
    private String genre = null;
    private String fileName = null;
    private int trackPosition = 0;
    private int trackLength = 0;
    /**
     * Stays -1 until setCurrentTrackLengthAndId stores another value.
     */
    private long trackId = -1;
    private boolean paused = false;
    private boolean repeatModeActivated = false;
    private boolean shuffleModeActivated = false;
    /**
     * Starts as INACTIVE, so a first setState(INACTIVE) fires nothing.
     */
    private MediaPlayerState state = MediaPlayerState.INACTIVE;

    @Override
    public synchronized String currentAlbum() {
        return album;
    }

    @Override
    public synchronized String currentArtist() {
        return artist;
    }

    @Override
    public synchronized String currentFileName() {
        return fileName;
    }

    @Override
    public synchronized String currentGenre() {
        return genre;
    }

    @Override
    public synchronized MediaPlayerState currentState() {
        return state;
    }

    @Override
    public synchronized long currentTrackId() {
        return trackId;
    }

    @Override
    public synchronized int currentTrackLength() {
        return trackLength;
    }

    @Override
    public synchronized String currentTrackName() {
        return trackName;
    }

    @Override
    public synchronized int currentTrackPosition() {
        return trackPosition;
    }

    @Override
    public synchronized boolean isPaused() {
        return paused;
    }

    @Override
    public synchronized boolean isRepeatModeActivated() {
        return repeatModeActivated;
    }

    @Override
    public synchronized boolean isShuffleModeActivated() {
        return shuffleModeActivated;
    }

    /**
     * Listeners are called on the calling thread after the read lock is released, so a callback
     * may register or unregister listeners; the order in which listeners are called is not fixed.
     */
    protected void notifyListeners(MediaPlayerEvent event) {
        List<MediaPlayerEventListener> snapshotlistener;
        lock.readLock().lock();
        try {
            snapshotlistener = new ArrayList<MediaPlayerEventListener>(
                    listeners);
        } finally {
            lock.readLock().unlock();
        }
        for (MediaPlayerEventListener listener : snapshotlistener) {
            listener.onMediaPlayerEvent(event, this);
        }
    }

    @Override
    public void registerEventListener(MediaPlayerEventListener listener) {
        lock.writeLock().lock();
        try {
            listeners.add(listener);
        } finally {
            lock.writeLock().unlock();
        }
        // then fire an event, although no state has changed
        notifyListeners(MediaPlayerEvent.TRACK_INFORMATION_CHANGED);
    }

    /**
     * Fires a single TRACK_INFORMATION_CHANGED even when both values change; for example length
     * 180 to 200 with the id unchanged fires once, and identical values fire nothing.
     */
    public void setCurrentTrackLengthAndId(int trackLength, long trackId) {
        boolean notificationRequired = false;
        synchronized (this) {
            if (this.trackLength != trackLength) {
                this.trackLength = trackLength;
                notificationRequired = true;
            }
            if (this.trackId != trackId) {
                this.trackId = trackId;
                notificationRequired = true;
            }
        }
        if (notificationRequired) {
            notifyListeners(MediaPlayerEvent.TRACK_INFORMATION_CHANGED);
        }
    }

    /**
     * Returns inside the monitor when the position is unchanged, so repeated equal updates fire no
     * PROGRESS_CHANGED.
     */
    public void setCurrentTrackPosition(int trackPosition) {
        synchronized (this) {
            if (this.trackPosition == trackPosition) {
                return;
            }
            this.trackPosition = trackPosition;
        }
        notifyListeners(MediaPlayerEvent.PROGRESS_CHANGED);
    }

    public void setPaused(boolean paused) {
        synchronized (this) {
            if (this.paused == paused) {
                return;
            }
            this.paused = paused;
        }
        // The event is chosen from the parameter, which equals the value just stored.
        notifyListeners(paused ? MediaPlayerEvent.PLAYBACK_PAUSED
                : MediaPlayerEvent.PLAYBACK_RESUMED);
    }

    public void setRepeatMode(boolean repeatModeActivated) {
        synchronized (this) {
            if (this.repeatModeActivated == repeatModeActivated) {
                return;
            }
            this.repeatModeActivated = repeatModeActivated;
        }
        notifyListeners(repeatModeActivated ? MediaPlayerEvent.REPEAT_IS_ACTIVATED
                : MediaPlayerEvent.REPEAT_IS_DEACTIVATED);
    }

    public void setShuffleMode(boolean shuffleModeActivated) {
        synchronized (this) {
            if (this.shuffleModeActivated == shuffleModeActivated) {
                return;
            }
            this.shuffleModeActivated = shuffleModeActivated;
        }
        notifyListeners(shuffleModeActivated ? MediaPlayerEvent.SHUFFLE_IS_ACTIVATED
                : MediaPlayerEvent.SHUFFLE_IS_DEACTIVATED);

    }

    public void setState(MediaPlayerState state) {
        synchronized (this) {
            if (this.state == state) {
                return;
            }
            // Logged before the assignment so the message can show both the old and the new state.
            PlatformAbstraction
                    .logMessage(
                            "RC-MediaPlayerModel",
                            LogLevel.D,
                            "Player is transitioning from state: " + this.state
                                    + " to state: " + state);
            this.state = state;
        }
        notifyListeners(MediaPlayerEvent.PLAYER_STATE_CHANGED);
    }

    public void setTrackInformation(String trackName, String artist,
            String album, String genre, String fileName) {
        synchronized (this) {
            // Each field uses a null-aware test, equal when both are null or both are equal
            // strings; the method returns only when all five match. Example: an album going from
            // null to a value fails its test and lets the update through.
            if ((this.trackName != null && this.trackName.equals(trackName) || this.trackName == null
                    && trackName == null)
                    && (this.artist != null && this.artist.equals(artist) || this.artist == null
                            && artist == null)
                    && (this.album != null && this.album.equals(album) || this.album == null
                            && album == null)
                    && (this.genre != null && this.genre.equals(genre) || this.genre == null
                            && genre == null)
                    && (this.fileName != null && this.fileName.equals(fileName) || this.fileName == null
                            && fileName == null)) {
                // No change
                return;
            }
            // Any single difference replaces all five fields together and fires one
            // TRACK_INFORMATION_CHANGED.
            this.trackName = trackName;
            this.artist = artist;
            this.album = album;
            this.genre = genre;
            this.fileName = fileName;
        }
        notifyListeners(MediaPlayerEvent.TRACK_INFORMATION_CHANGED);
    }

    @Override
    public String toString() {
        return "MediaPlayerModel [currentTrackId=" + trackId + ", trackName="
                + trackName + ", artist=" + artist + ", album=" + album
                + ", genre=" + genre + ", fileName=" + fileName
                + ", currentTrackPosition=" + trackPosition
                + ", currentTrackLength=" + trackLength + ", isPaused="
                + paused + ", isRepeatModeActivated=" + repeatModeActivated
                + ", isShuffleModeActivated=" + shuffleModeActivated
                + ", mediaPlayerState=" + state + "]";
    }

    @Override
    public void unregisterEventListener(MediaPlayerEventListener listener) {
        lock.writeLock().lock();
        try {
            listeners.remove(listener);
        } finally {
            lock.writeLock().unlock();
        }
    }
}
