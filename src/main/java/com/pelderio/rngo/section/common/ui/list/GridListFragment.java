/*
 * Makes list fragments lay out their items in a grid, building the list view with a grid layout
 * manager whose column count comes from getColumns.
 */
package com.pelderio.rngo.section.common.ui.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.pelderio.rngo.section.common.RCGridLayoutManager;
import com.pelderio.roadcompanion.R;

public abstract class GridListFragment<T> extends ListFragment<T> {

    @Nullable
    @Override
    public View createListView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState, int layoutId) {
        RCGridLayoutManager layoutManager = new RCGridLayoutManager(getContext(), getColumns());
        return inflateListView(inflater, container, savedInstanceState, layoutId, layoutManager);
    }

    /**
     * Reads the same column resource that GridAdapter's shorter constructors use, so layout
     * manager and adapter agree on columns unless one of them is overridden.
     */
    public int getColumns() {
        return getContext().getResources().getInteger(R.integer.menuGridColumns);
    }

}
