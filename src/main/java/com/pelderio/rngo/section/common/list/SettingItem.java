package com.pelderio.rngo.section.common.list;

/**
 * Item for the {@link SettingAdapter}, which provides all information that the SettingAdapter needs
 * to render an entry in a RecyclerView.
 * To be used in conjunction with the abstract {@link SettingSelectionHandler}, which implements the
 * desired behaviour when pressing on an item.
 */
public class SettingItem {

    /**
     * Items start unchecked and enabled; the title and type are fixed once constructed.
     */
    private String title;

    private SettingItemType itemType;

    private boolean checked;

    private boolean enabled;

    public SettingItem(final String title, final SettingItemType itemType) {
        this.title = title;
        this.itemType = itemType;

        this.checked = false;
        this.enabled = true;
    }

    public SettingItemType getItemType() {
        return itemType;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Used by SettingAdapter as the row text.
     */
    public String getTitle() {
        return title;
    }

    public void setEnabled(boolean enabled){
        this.enabled = enabled;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * itemType must not be null here, since name() is called on it.
     */
    @Override
    public String toString() {
        return "SettingItem[title=" + title + ", itemType=" + itemType.name() + ", isChecked=" + checked + ", isEnabled=" + enabled + "]";
    }
}
