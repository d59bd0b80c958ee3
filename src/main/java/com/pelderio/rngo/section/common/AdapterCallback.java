package com.pelderio.rngo.section.common;

import com.pelderio.rngo.section.common.ui.list.ListAdapter;

/**
 * Callback that receives a list adapter.
 */
public interface AdapterCallback {
    /**
     * @param adapter    the adapter
     */
    void onAdapterChanged(ListAdapter adapter);
}
