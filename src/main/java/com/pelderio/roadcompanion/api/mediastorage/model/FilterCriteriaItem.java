/*
 * Immutable browse entry that pairs an id and name with an IpodItemType, so it can serve as one
 * filter choice such as an album or genre. Equality and hashing include the type, so the same id
 * and name under two types are distinct items.
 */
package com.pelderio.roadcompanion.api.mediastorage.model;

public final class FilterCriteriaItem extends MediaBrowserItem implements Cloneable {
    private final IpodItemType itemType;

    public FilterCriteriaItem(IpodItemType itemType, long itemId, String name) {
        super(itemId, name);
        this.itemType = itemType;
    }

    /**
     * Makes a shallow field copy through Object.clone. Because the class implements Cloneable, the
     * checked exception cannot arise here, so it is wrapped in an unchecked InternalError rather
     * than declared.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }

    public boolean equals(Object object) {
        if (!super.equals(object)) {
            return false;
        }
        if (!(object instanceof FilterCriteriaItem)) {
            return false;
        }
        return getItemType() == ((FilterCriteriaItem) object).getItemType();
    }

    public IpodItemType getItemType() {
        return this.itemType;
    }

    public int hashCode() {
        // Adds the enum ordinal, so reordering the IpodItemType constants changes these hash
        // values.
        return 31 * super.hashCode() + getItemType().ordinal();
    }

    public String toString() {
        return "FilterCriteriaItem [itemId=" + getItemId() + ", name=" + getName() + ", itemType=" + this.itemType + "]";
    }
}
