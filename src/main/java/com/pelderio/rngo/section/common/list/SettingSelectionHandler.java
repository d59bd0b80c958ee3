package com.pelderio.rngo.section.common.list;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.pelderio.rngo.section.common.ui.list.ListAdapter;
import com.pelderio.rngo.section.common.ui.list.ListFragment;

/**
 * Abstract base class for hiding the conditional check for the different {@link SettingItemType}s.
 *
 * @param <T> - any subtype of {@link SettingItem}
 */
public abstract class SettingSelectionHandler<T extends SettingItem> extends ListFragment<T> {
    /**
     * Disabled items ignore clicks entirely.
     */
    @Override
    protected void onItemClicked(@NonNull T item, Bundle bundle) {
        if (item.isEnabled()) {
            ListAdapter<T> adapter = getAdapter();
            SettingItemType type = item.getItemType();

            // Clicking a radio button that is already checked falls through to the final branch,
            // so a radio cannot be unchecked by clicking it.
            if (type.equals(SettingItemType.RADIOBUTTON) && !item.isChecked()) {
                //deselect all entries
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    T itemEntry = adapter.getItem(i);

                    // Every radio button in the adapter is cleared, so a list holds a single radio
                    // group; null entries are skipped.
                    if (itemEntry != null && itemEntry.getItemType().equals(SettingItemType.RADIOBUTTON)) {
                        itemEntry.setChecked(false);
                    }
                }

                //select the item which has been clicked
                item.setChecked(true);
            } else if (type.equals(SettingItemType.CHECKBOX)) {
                item.setChecked(!item.isChecked());
            } else {
                // Plain and arrow items change no state here, so no refresh is triggered.
                return;
            }
            // A full refresh is needed because a radio click can change several rows at once.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected boolean usesScrollIndicator() {
        return false;
    }
}
