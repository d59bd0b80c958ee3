/*
 * Immutable playable item that carries six long indexes, one each for playlist, genre, artist,
 * composer, album and podcast, alongside the inherited id and name. Equality needs the base check,
 * an IpodPlayableItem on the other side and all six indexes matching. The hash folds each index
 * into the base hash. The constructor is package-private, so only code in this package can create
 * instances.
 */
package com.pelderio.roadcompanion.api.mediastorage.model;

public final class IpodPlayableItem extends PlayableItem {
    private final long albumIndex;
    private final long artistIndex;
    private final long composerIndex;
    private final long genreIndex;
    private final long playlistIndex;
    private final long podcastIndex;

    /**
     * The parameter order differs from the field order: playlist, genre, artist, composer, album,
     * podcast. Callers must pass the indexes in exactly this sequence.
     */
    IpodPlayableItem(long itemId, String name, long playlistIndex, long genreIndex, long artistIndex, long composerIndex, long albumIndex, long podcastIndex) {
        super(itemId, name);
        this.playlistIndex = playlistIndex;
        this.genreIndex = genreIndex;
        this.artistIndex = artistIndex;
        this.composerIndex = composerIndex;
        this.albumIndex = albumIndex;
        this.podcastIndex = podcastIndex;
    }

    public boolean equals(Object object) {
        if (!super.equals(object)) {
            return false;
        }
        if (!(object instanceof IpodPlayableItem)) {
            return false;
        }
        IpodPlayableItem other = (IpodPlayableItem) object;
        // Indexes are compared in the constructor's parameter order, and the first mismatch
        // returns false.
        if (this.playlistIndex != other.playlistIndex) {
            return false;
        }
        if (this.genreIndex != other.genreIndex) {
            return false;
        }
        if (this.artistIndex != other.artistIndex) {
            return false;
        }
        if (this.composerIndex != other.composerIndex) {
            return false;
        }
        if (this.albumIndex != other.albumIndex) {
            return false;
        }
        if (this.podcastIndex != other.podcastIndex) {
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
        // Each long is folded into an int by XOR-ing its upper 32 bits into its lower ones; for
        // example, 0x100000002 becomes 0x100000003, which casts to 3. The six results are summed
        // onto 31 times the base hash.
        int i = 31 * super.hashCode();
        // Because the parts are added, swapping the values of two indexes leaves the hash
        // unchanged, while equals still tells the two items apart.
        return i + (int) (this.playlistIndex ^ this.playlistIndex >>> 32) + (int) (this.genreIndex ^ this.genreIndex >>> 32)
                + (int) (this.artistIndex ^ this.artistIndex >>> 32) + (int) (this.composerIndex ^ this.composerIndex >>> 32)
                + (int) (this.albumIndex ^ this.albumIndex >>> 32) + (int) (this.podcastIndex ^ this.podcastIndex >>> 32);
    }

    public String toString() {
        return "IpodPlayableItem [itemId=" + getItemId() + ", name=" + getName() + ", playlistIndex=" + this.playlistIndex + ", genreIndex=" + this.genreIndex + ", artistIndex=" + this.artistIndex + ", composerIndex=" + this.composerIndex + ", albumIndex=" + this.albumIndex + ", podcastIndex=" + this.podcastIndex + "]";
    }
}
