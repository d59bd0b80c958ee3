/*
 * Represents one audio track read from the device media store. A static factory turns the current
 * cursor row, queried with the columns from getColumns, into an item holding title, artist, album,
 * file path, album id, duration and podcast flag. Cover art is loaded lazily on first request by
 * reading the embedded picture from the file at the stored path; it is then decoded, capped to a
 * size taken from app resources and cached in the item. Equality and hashing add artist and path
 * to the comparison done by the parent type.
 */
package com.pelderio.rngo.section.browser;

import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;

import androidx.annotation.Nullable;

import com.pelderio.rngo.util.StringUtils;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.mediastorage.model.PlayableItem;
import com.pelderio.roadcompanion.service.android.RCLog;

/**
 * Item implementation to handle the case of local tracks
 */
public class LocalTrackItem extends PlayableItem {

    /** this class's log tag */
    private static final String TAG = LocalTrackItem.class.getSimpleName();

    /**
     * Projection used by the track query. fromCursor reads every one of these columns by name, so
     * removing one here makes fromCursor fail to find it. The podcast flag is requested by its raw
     * column name.
     */
    private static final String[] COLUMNS = {
            MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.ALBUM_ID,
            MediaStore.Audio.Media.DURATION,
            "is_podcast" };

    /** Returns a copy of the columns queried for track items */
    static String[] getColumns() {
        // Cloned so a caller writing into the returned array cannot alter the shared static
        // projection.
        return COLUMNS.clone();
    }

    /**
     * Used only by getCoverArt, to look up the maximum cover side length.
     */
    private final Resources resources;

    private String artist;
    private String album;
    private String path;
    private long albumId;
    private int duration;
    private boolean podcast;
    /**
     * Cache of the decoded, scaled cover. It stays null until getCoverArt succeeds, so a track
     * without a usable cover is read from disk again on every call.
     */
    @Nullable
    private Bitmap cover;

    /** Creates a new track item for the specified parameters without cover art */
    public LocalTrackItem(int itemId, String name, String artist, String album, String path, long albumId,
                          int duration, boolean podcast, Resources resources) {

        super(itemId, name);
        this.artist = artist;
        this.album = album;
        this.path = path;
        this.albumId = albumId;
        this.duration = duration;
        this.podcast = podcast;
        this.resources = resources;

    }

    /** Creates a track item from the current row of the cursor */
    static LocalTrackItem fromCursor(Cursor c, Resources resources) {
        // Columns are looked up by name, so the cursor's column order does not matter, but each
        // column must be in the projection.
        int id = c.getInt(c.getColumnIndex(MediaStore.Audio.Media._ID));
        String title = c.getString(c.getColumnIndex(MediaStore.Audio.Media.TITLE));
        String artist = c.getString(c.getColumnIndex(MediaStore.Audio.Media.ARTIST));
        String album = c.getString(c.getColumnIndex(MediaStore.Audio.Media.ALBUM));
        String path = c.getString(c.getColumnIndex(MediaStore.Audio.Media.DATA));
        // Read as an int and widened to long when the constructor stores it.
        int albumID = c.getInt(c.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
        int duration = c.getInt(c.getColumnIndex(MediaStore.Audio.Media.DURATION));
        // Any positive value counts as a podcast; zero or a negative value gives false.
        boolean podcast = c.getInt(c.getColumnIndex(
                "is_podcast")) <= 0 ? false : true;

        return new LocalTrackItem(id, title, artist, album, path, albumID, duration, podcast, resources);

    }

    /** Returns the cover for this track or null when there is no such cover present. */
    @Nullable
    public Bitmap getCoverArt() {
        // A previously decoded cover is returned without opening the file again.
        if (cover != null) {
            return cover;
        }

        if (StringUtils.isNullOrEmpty(getPath())) {
            // no cover possible without path set
            return null;
        }
        byte[] coverBytes;
        MediaMetadataRetriever mediaDataRetriever = new MediaMetadataRetriever();
        try {
            // setDataSource throws IllegalArgumentException for a path it cannot use. The
            // retriever is released before returning, so it is not left holding the file.
            mediaDataRetriever.setDataSource(getPath());
        }
        catch (IllegalArgumentException e) {
            RCLog.e(TAG, "Unable to set data-source for mediaDataRetriever", e);
            releaseRetriever(mediaDataRetriever);
            return null;
        }
        try {
            coverBytes = mediaDataRetriever.getEmbeddedPicture();
        }
        finally {
            // Released in finally, so the retriever is freed even if reading the picture throws.
            // The bytes are decoded only after release.
            releaseRetriever(mediaDataRetriever);
        }

        // No embedded picture means no cover, and the cache stays null.
        if (coverBytes == null) {
            return null;
        }

        cover = BitmapFactory.decodeByteArray(coverBytes, 0, coverBytes.length);
        if (cover == null) {
            RCLog.d(TAG, "non-null cover could not be decoded to byte array");
            // cover is null here, so the caller gets null and the next call tries the file again.
            return cover;
        }
        else {
            int maxSideLength =
                    resources.getDimensionPixelSize(R.dimen.maxCoverArtworkSideLength);
            // Each side is capped on its own. With a cap of 500, an 800x300 picture becomes
            // 500x300, and a 400x300 picture keeps its size.
            int cappedWidth = Math.min(cover.getWidth(), maxSideLength);
            int cappedHeight = Math.min(cover.getHeight(), maxSideLength);
            // The scaled bitmap replaces the cache, so later calls return the capped version.
            cover = Bitmap.createScaledBitmap(cover, cappedWidth, cappedHeight, true);
            return cover;
        }

    }

    /** Releases the given retriever, logging any failure. */
    private static void releaseRetriever(MediaMetadataRetriever retriever) {
        try {
            // A failing release is logged and swallowed, so it does not change what getCoverArt
            // returns.
            retriever.release();
        }
        catch (Exception e) {
            RCLog.e(TAG, "Unable to release mediaDataRetriever", e);
        }
    }

    public String getAlbum() {
        return album;
    }

    public long getAlbumId() {
        return albumId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true; // satisfy the most basic requirements
        // The parent type decides on the fields it holds. Only when it agrees are artist and path
        // compared here, with two nulls counting as equal.
        if (!super.equals(obj)) return false;

        // Requires an exact class match, so an instance of a subclass is never equal to a plain
        // LocalTrackItem.
        if (getClass() != obj.getClass()) return false;

        LocalTrackItem other = (LocalTrackItem) obj;
        if (artist == null) {
            if (other.artist != null) return false;
        }
        else {
            if (!artist.equals(other.artist)) return false;
        }

        if (path == null) {
            if (other.path != null) return false;
        }
        else {
            if (!path.equals(other.path)) return false;
        }

        return true;
    }

    public String getArtist() {
        return artist;
    }

    public String getPath() {
        return path;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        // Mixes in artist and path, the fields equals adds, on top of the parent's hash; a null
        // field contributes 0.
        int result = super.hashCode();
        result = prime * result + ((artist == null) ? 0 : artist.hashCode());
        result = prime * result + ((path == null) ? 0 : path.hashCode());
        return result;
    }

    public boolean isPodcast() {
        return podcast;
    }

    /** Returns a debug string representation of this item. */
    @Override
    public String toString() {
        return "LocalTrackItem[itemID=" + getItemId() + ", name=" + getName() + ", artist=" + artist + ", path=" + path
                + ", albumID=" + albumId + ", length=" + duration + ", podcast=" + podcast + "]";
    }
}
