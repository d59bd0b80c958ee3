package com.pelderio.rngo.section.common;

/**
 * Holds the index of an item and whether it is enabled.
 */
public class ItemState {
    /**
     * Items start enabled. The index is fixed at construction.
     */
    private boolean enabled = true;

    private int index;


    public ItemState(int pos) {
        this.index = pos;
    }

    public int getIndex() {
        return index;
    }

    public void setEnabled(boolean newState) {
        enabled = newState;
    }
    public boolean isEnabled() {return enabled;}

}
