package com.pelderio.rngo.section.common.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.pelderio.rngo.section.common.ui.list.ListAdapter;
import com.pelderio.roadcompanion.R;

import java.util.List;

/**
 * The {@link SettingAdapter} requires a list of {@link SettingItem} entries, which in turn are
 * defining the desired behaviour. In particular, each {@link SettingItem} defines what kind of icon
 * it requires, defined by its {@link SettingItemType}.
 * When pressing an item, the desired behaviour is defined by the {@link SettingSelectionHandler} to
 * be used.
 *
 * @param <T> - any subtype of {@link SettingItem}
 */
public class SettingAdapter<T extends SettingItem> extends ListAdapter<T> {

    public SettingAdapter(List<T> content, Context context) {
        super(content, context);
    }

    @Override
    protected String getItemText(T item) {
        return item.getTitle();
    }

    /**
     * Setting rows never show a left image, so it is hidden on every bind, including recycled
     * rows.
     */
    @Override
    protected void bindLeftImage(T item, Context context, ImageView leftImageView) {
        leftImageView.setVisibility(View.GONE);
    }

    @Override
    public void onBindViewHolder(ListAdapter.ViewHolder<T> holder, int position) {
        super.onBindViewHolder(holder, position);
        // Placeholder rows have no SettingItem to read, so they keep only the base binding.
        if (holder.isPlaceholder()) {
            return;
        }

        SettingItem item = getItem(position);
        SettingItemType itemType = item.getItemType();
        // Only checkbox and radio rows show isChecked, through the row's selected state; other
        // types keep whatever the base binding set.
        switch (itemType) {
            case CHECKBOX:
            case RADIOBUTTON:
                holder.itemView.setSelected(item.isChecked());
                break;

            default:
                break;
        }
    }

    @Override
    protected void bindRightImage(T item, Context context, ImageView icon) {
        // -1 means no icon. PLAIN, or any type added to the enum without a case here, keeps -1.
        int resource = -1;

        switch (item.getItemType()) {
            case CHECKBOX:
                resource = R.drawable.checkbox_common;
                break;
            case RADIOBUTTON:
                resource = R.drawable.icon_common_radiobutton;
                break;
            case PLAIN:
                break;
            case WITH_ARROW:
            case WITH_ARROW_ENABLED:
                resource = R.drawable.icon_common_list_gointo;
                break;
        }
        Drawable drawable = null;
        // Without a resource the drawable stays null, which clears an icon left on a recycled
        // view.
        if (resource >= 0) {
            drawable = ContextCompat.getDrawable(context, resource);
            // Auto-mirroring flips the icon in right-to-left layouts.
            DrawableCompat.setAutoMirrored(drawable, true);
        }
        icon.setImageDrawable(drawable);
    }

    @Override
    public boolean isItemEnabled(T item) {
        return item.isEnabled();
    }


}
