package com.pelderio.rngo.section.home.widget;

import android.content.Context;
import android.content.Intent;

import com.pelderio.rngo.section.SectionFragment;
import com.pelderio.rngo.section.home.viewmodel.WidgetViewModel;
import com.pelderio.roadcompanion.R;

/**
 * Widget List item
 */
public class WidgetItem {

    private final SectionFragment.SectionType world;
    private final int iconResource;
    private final WidgetViewModel.WidgetType widgetType;
    private boolean selected;

    /**
     * Default constructor
     *
     * @param context        Context
     * @param world          SectionType
     * @param iconResource   resource Int
     * @param widgetType     WidgetType
     */
    public WidgetItem(
            Context context,
            SectionFragment.SectionType world,
            int iconResource,
            WidgetViewModel.WidgetType widgetType) {

        // selected is not a constructor argument and starts false.
        this.widgetType = widgetType;
        this.world = world;
        this.iconResource = iconResource;
    }

    /**
     * Constructor from Intent
     *
     * @param context Context
     * @param intent  Intent
     */
    public WidgetItem(Context context, Intent intent) {
        // Keys must match those written by toIntent. A missing icon reads as 0, missing enums read
        // as null, and selected is not carried over, so it starts false.
        iconResource = intent.getIntExtra("iconResource", 0);
        widgetType = (WidgetViewModel.WidgetType) intent.getSerializableExtra("widgetType");
        world = (SectionFragment.SectionType) intent.getSerializableExtra("world");
    }

    /**
     * @return the background resource
     */
    public int getBackgroundResource() {
        // Every item gets the same background whatever its selection state.
        int bgResourceId = R.drawable.widgetlist_item_background_common;

        return bgResourceId;
    }

    /**
     * Sets the selected state
     *
     * @param selected boolean
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * @return Icon resource
     */
    public int getIconResource() {
        return iconResource;
    }

    /**
     * @return Widget Type
     */
    public WidgetViewModel.WidgetType getWidgetType() {
        return widgetType;
    }

    /**
     * @return is selected
     */
    public boolean isSelected() {
        return selected;
    }

    /**
     * Converts the item data to intent format
     *
     * @return Intent
     */
    public Intent toIntent() {
        // These extras are read back by the Intent constructor. Renaming a key here requires the
        // same change there.
        Intent intent = new Intent();
        intent.putExtra("widgetType", widgetType);
        intent.putExtra("iconResource", iconResource);
        intent.putExtra("world", world);
        return intent;
    }
}
