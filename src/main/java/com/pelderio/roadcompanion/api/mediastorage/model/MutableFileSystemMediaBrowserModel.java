/*
 * Mutable folder model that is filled in step by step. A loader first sets the announced
 * subfolder, track and playlist counts, then appends items in batches. Each batch fires
 * MEDIA_ITEMS_UPDATED, and also MEDIA_ITEMS_REQUEST_COMPLETE once every announced item has
 * arrived. The object's monitor guards the item lists, counts, name and depth, while the listener
 * set has its own fair read-write lock. Listeners are called from a snapshot of the set, and the
 * list getters return copies.
 */
package com.pelderio.roadcompanion.api.mediastorage.model;

import com.pelderio.roadcompanion.api.mediastorage.event.MediaBrowserEvent;
import com.pelderio.roadcompanion.api.mediastorage.event.MediaBrowserEventListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class MutableFileSystemMediaBrowserModel implements FileSystemMediaBrowserModel {
    private List<FolderItem> subfolders;
    private List<FileSystemTrackItem> tracks;
    private List<PlaylistItem> playlists;
    private String folderName;
    private int folderDepth;
    /**
     * These are the counts announced for the folder; they are compared with the list sizes to tell
     * how many items are still missing.
     */
    private int containedSubfolderCount;
    private int containedTracksCount;
    private int containedPlaylistsCount;
    /**
     * Fair lock that guards only the listener set. It is kept separate from the monitor, so
     * registering a listener does not contend with item updates.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock(true);
    private final Set<MediaBrowserEventListener> listeners = new HashSet<MediaBrowserEventListener>();

    public MutableFileSystemMediaBrowserModel() {
        // The lists start out null, so the emptiness check in clear fails and fresh lists are
        // created.
        clear();
    }

    /**
     * UPDATED is always sent first; REQUEST_COMPLETE follows only when this batch finished the
     * load.
     */
    private void notifyItemsChanged(boolean loaded) {
        notifyListeners(MediaBrowserEvent.MEDIA_ITEMS_UPDATED);
        if (loaded) {
            notifyListeners(MediaBrowserEvent.MEDIA_ITEMS_REQUEST_COMPLETE);
        }
    }

    private void clear() {
        synchronized (this) {
            // If the model is already empty with all counts at zero, the current lists are kept.
            // Folder name and depth are not reset by this method.
            if ((this.subfolders != null) && (this.subfolders.size() == 0) && (this.tracks != null) && (this.tracks.size() == 0) && (this.playlists != null) && (this.playlists.size() == 0) && (this.containedSubfolderCount == 0)
                    && (this.containedTracksCount == 0) && (this.containedPlaylistsCount == 0)) {
                return;
            }
            this.subfolders = new ArrayList();
            this.tracks = new ArrayList();
            this.playlists = new ArrayList();
            this.containedSubfolderCount = 0;
            this.containedTracksCount = 0;
            this.containedPlaylistsCount = 0;
            return;
        }
    }

    // True once every announced subfolder, track and playlist has been received.
    private boolean isLoaded() {
        // Receiving more items than announced makes a count negative, which also reads as not
        // loaded.
        return (missingSubfolders() == 0) && (missingTracks() == 0) && (missingPlaylists() == 0);
    }

    public void addPlaylists(List<PlaylistItem> items) {
        boolean loaded;
        synchronized (this) {
            // The items are added and the loaded check is made under a single hold of the monitor,
            // so the result reflects this batch. A null list makes addAll throw
            // NullPointerException before any event fires. Duplicates are not filtered and count
            // toward the announced total.
            this.playlists.addAll(items);
            loaded = isLoaded();
        }
        // Events fire only after the monitor is released, so listener code never runs while
        // holding the model's lock.
        notifyItemsChanged(loaded);
    }

    public void addSubfolders(List<FolderItem> items) {
        boolean loaded;
        synchronized (this) {
            this.subfolders.addAll(items);
            loaded = isLoaded();
        }
        notifyItemsChanged(loaded);
    }

    public void addTracks(List<FileSystemTrackItem> items) {
        boolean loaded;
        synchronized (this) {
            // Example: after setTracksCount(5), with the other counts already matched, adding 3
            // tracks leaves 2 missing and fires only UPDATED. Adding 2 more brings the gap to zero
            // and also fires REQUEST_COMPLETE.
            this.tracks.addAll(items);
            loaded = isLoaded();
        }
        notifyItemsChanged(loaded);
    }

    /**
     * Returns the number of items received so far, not the announced count.
     */
    public synchronized int availablePlaylists() {
        return this.playlists.size();
    }

    public synchronized int availableSubfolders() {
        return this.subfolders.size();
    }

    public synchronized int availableTracks() {
        return this.tracks.size();
    }

    public void cancelPendingRequest() {
        // FAILED is sent only while items are still outstanding; a fully loaded view is cleared
        // with just an UPDATED event.
        if (!isLoaded()) {
            notifyListeners(MediaBrowserEvent.MEDIA_ITEMS_REQUEST_FAILED);
        }
        // After clearing, every count and list is zero, so the model reads as loaded again.
        clear();
        // Passing false means clearing reports an update but never a completed request.
        notifyItemsChanged(false);
    }

    public synchronized int currentFolderDepth() {
        return this.folderDepth;
    }

    public synchronized List<FolderItem> currentFolderItemsList() {
        // Returns a copy, so callers can iterate over it or change it without affecting the model
        // or holding its lock.
        return new ArrayList(this.subfolders);
    }

    public synchronized String currentFolderName() {
        return this.folderName;
    }

    public synchronized List<PlaylistItem> currentPlaylistItemsList() {
        return new ArrayList(this.playlists);
    }

    /**
     * Narrows the inherited wildcard return type to a list of PlayableItem, built from the stored
     * track items.
     */
    public synchronized List<PlayableItem> currentTrackItemsList() {
        return new ArrayList(this.tracks);
    }

    public synchronized int missingPlaylists() {
        // Gives announced minus received: positive while loading, zero when complete, negative
        // after extra items.
        return this.containedPlaylistsCount - this.playlists.size();
    }

    public synchronized int missingSubfolders() {
        return this.containedSubfolderCount - this.subfolders.size();
    }

    public synchronized int missingTracks() {
        return this.containedTracksCount - this.tracks.size();
    }

    /**
     * Copies the listener set under the read lock, then calls each listener without holding it. A
     * listener may therefore register or unregister during dispatch without disturbing the loop;
     * such changes take effect from the next event. Call order follows HashSet iteration and is
     * unspecified.
     */
    public void notifyListeners(MediaBrowserEvent event) {
        this.lock.readLock().lock();
        List<MediaBrowserEventListener> snapshot;
        try {
            snapshot = new ArrayList<MediaBrowserEventListener>(this.listeners);
        } finally {
            this.lock.readLock().unlock();
        }
        for (MediaBrowserEventListener listener : snapshot) {
            listener.onMediaBrowserModelEvent(event, this);
        }
    }

    public void registerEventListener(MediaBrowserEventListener listener) {
        this.lock.writeLock().lock();
        try {
            // Set semantics apply: registering the same listener twice keeps one entry, so it is
            // notified once per event.
            this.listeners.add(listener);
            return;
        } finally {
            this.lock.writeLock().unlock();
        }
    }

    public synchronized void setFolderDepth(int folderDepth) {
        this.folderDepth = folderDepth;
    }

    public synchronized void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    /**
     * Counts must be set before items are added. If a count is left at zero, any added item drives
     * it below zero, and completion never fires.
     */
    public synchronized void setPlaylistsCount(int count) {
        this.containedPlaylistsCount = count;
    }

    public synchronized void setSubfolderCount(int count) {
        this.containedSubfolderCount = count;
    }

    public synchronized void setTracksCount(int count) {
        this.containedTracksCount = count;
    }

    public synchronized String toString() {
        // Writes one line per list and per count, ending with the folder name and depth.
        return new StringBuilder().append("FileSystemMediaBrowserModel\n").append("Subfolders: ").append(this.subfolders).append("\n").append("containedSubfolderCount=").append(this.containedSubfolderCount).append("\n").append("Tracks: ").append(this.tracks).append("\n").append("containedTracksCount=").append(this.containedTracksCount).append("\n").append("Playlists: ").append(this.playlists).append("\n").append("containedPlaylistsCount=").append(this.containedPlaylistsCount).append("\n").append("folderName=").append(this.folderName).append("\n").append("folderDepth=").append(this.folderDepth).append("\n").toString();
    }

    public void unregisterEventListener(MediaBrowserEventListener listener) {
        this.lock.writeLock().lock();
        try {
            // Removing a listener that was never registered has no effect.
            this.listeners.remove(listener);
            return;
        } finally {
            this.lock.writeLock().unlock();
        }
    }
}
