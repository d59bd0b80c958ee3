/*
 * Copies a FilterCriteriaItem's type, ID and name into plain fields and builds a new item from
 * them on request.
 */
package com.pelderio.rngo.support;

import com.pelderio.roadcompanion.api.mediastorage.model.FilterCriteriaItem;
import com.pelderio.roadcompanion.api.mediastorage.model.IpodItemType;

/**
 * A simple snapshot of a {@link FilterCriteriaItem} that can be turned back into one.
 */
public class FilterCriteriaSnapshot {

    private int itemType;
    private long itemId;
    private String name;

    private FilterCriteriaSnapshot() {
    }

    public FilterCriteriaSnapshot(FilterCriteriaItem filterCriteriaItem) {
        // The type is stored as its ordinal, so restoring depends on IpodItemType keeping its
        // constant order; an ordinal past the enum's length throws ArrayIndexOutOfBoundsException
        // in toFilterCriteriaItem.
        itemType = filterCriteriaItem.getItemType().ordinal();
        itemId = filterCriteriaItem.getItemId();
        name = filterCriteriaItem.getName();
    }

    public FilterCriteriaItem toFilterCriteriaItem() {
        IpodItemType ipodItemType = IpodItemType.values()[itemType];
        return new FilterCriteriaItem(ipodItemType, itemId, name);
    }
}
