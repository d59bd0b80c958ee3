/*
 * Immutable playable track that also records the numeric id of the folder it sits in, so two
 * tracks with the same id and name but different folders are not equal.
 */
package com.pelderio.roadcompanion.api.mediastorage.model;

public final class FileSystemTrackItem extends PlayableItem {
    private final int folderId;

    public FileSystemTrackItem(long itemId, String name, int folderId) {
        super(itemId, name);
        this.folderId = folderId;
    }

    /**
     * Equal only when the base id-and-name check passes, the other object is also a
     * FileSystemTrackItem, and the folder ids match.
     */
    public boolean equals(Object object) {
        if (!super.equals(object)) {
            return false;
        }
        if (!(object instanceof FileSystemTrackItem)) {
            return false;
        }
        return this.folderId == ((FileSystemTrackItem) object).folderId;
    }

    public int getFolderId() {
        return this.folderId;
    }

    public int hashCode() {
        // For example, the same id and name in folder 2 and in folder 3 give hashes that differ by
        // exactly one.
        return 31 * super.hashCode() + this.folderId;
    }

    public String toString() {
        return "FileSystemTrackItem [itemId=" + getItemId() + ", name=" + getName() + ", folderId=" + this.folderId + "]";
    }
}
