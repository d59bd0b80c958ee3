package com.pelderio.roadcompanion.api.mediastorage.model;

/**
 * Playable item carrying its index in each iPod category. All six indices take part in equals and
 * hashCode.
 */
public final class IpodPlayableItem extends PlayableItem {
    private final long albumIndex;
    private final long artistIndex;
    private final long composerIndex;
    private final long genreIndex;
    private final long playlistIndex;
    private final long podcastIndex;

    /**
     * Arguments run item id, name, then playlist, genre, artist, composer, album and podcast
     * index. This order differs from the field declarations.
     */
    IpodPlayableItem(long paramLong1, String paramString, long paramLong2, long paramLong3, long paramLong4, long paramLong5, long paramLong6, long paramLong7) {
        super(paramLong1, paramString);
        this.playlistIndex = paramLong2;
        this.genreIndex = paramLong3;
        this.artistIndex = paramLong4;
        this.composerIndex = paramLong5;
        this.albumIndex = paramLong6;
        this.podcastIndex = paramLong7;
    }

    public boolean equals(Object paramObject) {
        if (!super.equals(paramObject)) {
            return false;
        }
        if (!(paramObject instanceof IpodPlayableItem)) {
            return false;
        }
        IpodPlayableItem localIpodPlayableItem = (IpodPlayableItem) paramObject;
        if (this.playlistIndex != localIpodPlayableItem.playlistIndex) {
            return false;
        }
        if (this.genreIndex != localIpodPlayableItem.genreIndex) {
            return false;
        }
        if (this.artistIndex != localIpodPlayableItem.artistIndex) {
            return false;
        }
        if (this.composerIndex != localIpodPlayableItem.composerIndex) {
            return false;
        }
        if (this.albumIndex != localIpodPlayableItem.albumIndex) {
            return false;
        }
        if (this.podcastIndex != localIpodPlayableItem.podcastIndex) {
            return false;
        }
        return true;
    }

    public long getAlbumIndex() {
        return this.albumIndex;
    }

    public long getArtistIndex() {
        return this.artistIndex;
    }

    public long getComposerIndex() {
        return this.composerIndex;
    }

    public long getGenreIndex() {
        return this.genreIndex;
    }

    public long getPlaylistIndex() {
        return this.playlistIndex;
    }

    public long getPodcastIndex() {
        return this.podcastIndex;
    }

    public int hashCode() {
        int i = 31 * super.hashCode();
        // Each long is folded to an int by xoring its halves, e.g. 0x100000002 gives 3. The six
        // folded values are summed, so indices that are merely swapped hash alike, and equals
        // tells them apart.
        return i + (int) (this.playlistIndex ^ this.playlistIndex >>> 32) + (int) (this.genreIndex ^ this.genreIndex >>> 32)
                + (int) (this.artistIndex ^ this.artistIndex >>> 32) + (int) (this.composerIndex ^ this.composerIndex >>> 32)
                + (int) (this.albumIndex ^ this.albumIndex >>> 32) + (int) (this.podcastIndex ^ this.podcastIndex >>> 32);
    }

    public String toString() {
        return "IpodPlayableItem [itemId=" + getItemId() + ", name=" + getName() + ", playlistIndex=" + this.playlistIndex + ", genreIndex=" + this.genreIndex + ", artistIndex=" + this.artistIndex + ", composerIndex=" + this.composerIndex + ", albumIndex=" + this.albumIndex + ", podcastIndex=" + this.podcastIndex + "]";
    }
}
