package com.pelderio.rngo.section.media.sourceselection;

import android.os.Bundle;
import android.view.View;

import com.pelderio.rngo.section.common.ui.list.ListFragment;
import com.pelderio.roadcompanion.api.mediastorage.event.MediaPlayerEvent;
import com.pelderio.roadcompanion.api.mediastorage.event.MediaPlayerEventListener;
import com.pelderio.roadcompanion.api.mediastorage.facade.MediaStorageFacade;
import com.pelderio.roadcompanion.api.mediastorage.model.MediaBrowserItem;
import com.pelderio.roadcompanion.api.mediastorage.model.MediaPlayerModel;

/**
 * Lists media browser items and keeps currentIndex pointing at the row of the playing track, so
 * that row can be redrawn and scrolled into view.
 */
public abstract class BaseMediaBrowserFragment<T extends MediaBrowserItem> extends ListFragment<T> {

	/**
	 * -1 means the playing track is not in the list; refreshItem and scrollToCurrentItem then do
	 * nothing.
	 */
	protected int currentIndex = -1;
	private long currentTrackId = Integer.MIN_VALUE;
	private MediaPlayerEventListener playerEventListener;

	@Override
	public void onPause() {
		super.onPause();
		MediaStorageFacade.getInstance().unregisterMediaPlayerEventListener(playerEventListener);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Read before the listener is registered, so only track changes after this point trigger a
		// refresh.
		currentTrackId = getMediaPlayerModel().currentTrackId();
		MediaStorageFacade.getInstance().registerMediaPlayerEventListener(playerEventListener);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		playerEventListener = new PlayerEventListener();
	}

	protected void findCurrentIndex() {
		currentIndex = -1;

		final long targetId = getMediaPlayerModel().currentTrackId();
		if (targetId < 0) {
			// No item to scroll to
			return;
		}

		final int itemCount = getAdapter().getItemCount();
		for(int i=0; i < itemCount; i++) {
			final MediaBrowserItem item = getAdapter().getItem(i);
			if (item != null && item.getItemId() == targetId) {
				currentIndex = i;
				break;
			}
		}
	}

	private class PlayerEventListener implements MediaPlayerEventListener {

		@Override
		public void onMediaPlayerEvent(MediaPlayerEvent event, final MediaPlayerModel model) {
			switch (event) {
				case PLAYBACK_PAUSED:
				case PLAYBACK_RESUMED:
					postToMain(new Runnable() {
						@Override
						public void run() {
							refreshItem(currentIndex);
						}
					});
					break;
				case TRACK_INFORMATION_CHANGED:
					long trackId = getMediaPlayerModel().currentTrackId();
					if (trackId != currentTrackId) {
						currentTrackId = trackId;
						postToMain(new Runnable() {
							@Override
							public void run() {
								// Redraw the old row first to clear its icon, then find the new
								// track's row and redraw that one.
								refreshItem(currentIndex);
								findCurrentIndex();
								refreshItem(currentIndex);
							}
						});
					}
					break;
				default:
					// Ignore other events
			}
		}

		private void refreshItem(int index) {
			if (index != -1) {
				getAdapter().notifyItemChanged(index);
			}
		}
	}

	protected void scrollToCurrentItem() {
		if (currentIndex < 0) return;

		int visibleItems = getVisibleItemCount();
		int firstIndex = currentIndex - visibleItems / 2;

		// if we have an even amount of visible items then we need to round up, e.g. 6 items will be
		// displayed as 0,1,2,3,4,5 given an index of 3, so we round to 1 to prevent this
		if (visibleItems % 2 == 0) {
			firstIndex += 1;
		}

		// E.g. 20 items and 6 visible give 14. With fewer items than visible rows this is
		// negative, and the max below turns it into 0.
		final int lastIndex = getAdapter().getItemCount() - visibleItems;

		// Ensure that we never have an index representing an item that is beyond the end of the list
		firstIndex = Math.min(firstIndex, lastIndex);

		// ... and that our index is not negative
		firstIndex = Math.max(0, firstIndex);

		scrollToPosition(firstIndex);
	}

	protected abstract MediaPlayerModel getMediaPlayerModel();
}
