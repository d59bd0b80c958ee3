/*
 * Base model that keeps an observable list of screen styles, filled by the subclass's populate
 * during construction and read by index, with ScreenStyle.DEFAULT for any out-of-range index.
 */
package com.pelderio.rngo.section.common.items;

import android.content.Context;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableArrayList;

import com.pelderio.rngo.section.common.ScreenStyle;

public abstract class ItemListModel extends BaseObservable {

    private ObservableArrayList<ScreenStyle> items = new ObservableArrayList<>();

    public ItemListModel() {
        // This runs before subclass field initializers, so populate cannot rely on fields set
        // there.
        populate(items);
    }

    public ScreenStyle getItem(int index) {
        return index < 0 || index >= items.size() ? ScreenStyle.DEFAULT : items.get(index);
    }

    public abstract void refresh(Context context, int push);

    public abstract void populate(ObservableArrayList<ScreenStyle> items);
}
