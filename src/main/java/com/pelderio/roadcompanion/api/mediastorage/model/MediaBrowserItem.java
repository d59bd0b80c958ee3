/*
 * Base for every browse entry: an immutable, serializable pair of id and name. Subclasses extend
 * equals by calling this one first and then comparing their own fields. They extend hashCode by
 * multiplying this value by 31 and adding their own part.
 */
package com.pelderio.roadcompanion.api.mediastorage.model;

import java.io.Serializable;

public abstract class MediaBrowserItem implements Serializable {
    private final long itemId;
    private final String name;

    public MediaBrowserItem(long itemId, String name) {
        this.itemId = itemId;
        this.name = name;
    }

    /**
     * A null name equals only another null name; otherwise the names are compared with
     * String.equals.
     */
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (this == object) {
            return true;
        }
        if (!(object instanceof MediaBrowserItem)) {
            return false;
        }
        MediaBrowserItem other = (MediaBrowserItem) object;
        if ((getItemId() != other.getItemId())) {
            return false;
        }
        if (getName() == null) {
            if (other.getName() != null) {
                return false;
            }
        } else if (!getName().equals(other.getName())) {
            return false;
        }
        return true;
    }

    public long getItemId() {
        return this.itemId;
    }

    public String getName() {
        return this.name;
    }

    public int hashCode() {
        // 527 is 31 times 17. The long id is folded to an int by XOR-ing its two halves before it
        // is mixed in.
        int i = 31 * (527 + (int) (getItemId() ^ getItemId() >>> 32));
        if (getName() == null) {
            // The runtime class's hash is mixed in last, so items of different subclasses with the
            // same id and name usually hash differently.
            return 31 * (i + 0) + getClass().hashCode();
        }
        return 31 * (i + getName().hashCode()) + getClass().hashCode();
    }

    public String toString() {
        return getClass().getSimpleName() + " [itemId=" + this.itemId + ", name=" + this.name + "]";
    }
}
