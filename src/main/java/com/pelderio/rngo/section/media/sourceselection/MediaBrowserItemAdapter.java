/*
 * Supplies each browser item's name as its row text, with a null item shown as an empty string.
 */
package com.pelderio.rngo.section.media.sourceselection;

import android.content.Context;

import com.pelderio.rngo.section.common.ui.list.ListAdapter;
import com.pelderio.roadcompanion.api.mediastorage.model.MediaBrowserItem;

import java.util.List;

class MediaBrowserItemAdapter extends ListAdapter<MediaBrowserItem> {

	public MediaBrowserItemAdapter(List<MediaBrowserItem> items, Context context) {
		super(items, context);
	}

	@Override
	public String getItemText(MediaBrowserItem item) {
		if (item == null) return "";
		return item.getName();
	}
}
