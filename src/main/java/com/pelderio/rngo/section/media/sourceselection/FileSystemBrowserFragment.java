/*
 * Lists the contents of the current file-system folder, taken from the media storage facade, and
 * lets the user open folders, go back up, or play a track or playlist. Folders come first, then
 * tracks, then playlists. A browser event listener posts each reload to the main thread: a started
 * request shows loading and blanks the empty text, while an update, completion or failure reloads
 * the list, finds the playing track through the base class and scrolls to it. The adapter marks
 * the playing track's row with a play or pause icon.
 */
package com.pelderio.rngo.section.media.sourceselection;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.pelderio.rngo.util.StringUtils;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.mediastorage.event.MediaBrowserEvent;
import com.pelderio.roadcompanion.api.mediastorage.event.MediaBrowserEventListener;
import com.pelderio.roadcompanion.api.mediastorage.facade.FileSystemRemoteMediaBrowserFacade;
import com.pelderio.roadcompanion.api.mediastorage.facade.MediaDeviceType;
import com.pelderio.roadcompanion.api.mediastorage.facade.MediaStorageFacade;
import com.pelderio.roadcompanion.api.mediastorage.facade.RemoteMediaPlayerFacade;
import com.pelderio.roadcompanion.api.mediastorage.model.FileSystemMediaBrowserModel;
import com.pelderio.roadcompanion.api.mediastorage.model.FileSystemTrackItem;
import com.pelderio.roadcompanion.api.mediastorage.model.FolderItem;
import com.pelderio.roadcompanion.api.mediastorage.model.MediaBrowserItem;
import com.pelderio.roadcompanion.api.mediastorage.model.MediaBrowserModel;
import com.pelderio.roadcompanion.api.mediastorage.model.MediaPlayerModel;
import com.pelderio.roadcompanion.api.mediastorage.model.PlayableItem;
import com.pelderio.roadcompanion.api.mediastorage.model.PlaylistItem;
import com.pelderio.rngo.section.media.MediaSourceHelper;

import java.util.ArrayList;
import java.util.List;

public class FileSystemBrowserFragment extends BaseMediaBrowserFragment<MediaBrowserItem> {

	/**
	 * Built in onCreateView and also set as the list adapter, so getAdapter() and this field are
	 * the same object; it must exist before onResume calls loadFileSystemItems.
	 */
	private MediaBrowserItemAdapter itemAdapter;
	private BrowserEventListener browserEventListener;
	/**
	 * Stays false until a request completes or fails, so the empty text is blank while items are
	 * still loading; a new request sets it back to false.
	 */
	private boolean showEmptyMessage = false;

	static FileSystemBrowserFragment newInstance() {
		return new FileSystemBrowserFragment();
	}

	@SuppressWarnings("ConstantConditions")
	private void onCurrentTrackRequested() {
		// Closes the browser after playback starts, and when a RADIO_STARTED_BROWSING event
		// arrives.
		popCurrentScreen();
	}

	private void loadFileSystemItems() {
		if (MediaStorageFacade.getInstance().activeMediaDeviceType() != MediaDeviceType.FILE_SYSTEM) {
			// Browsing only applies while the file system is the active device
			return;
		}

		FileSystemMediaBrowserModel model = MediaStorageFacade.getInstance().fileSystemMediaBrowserFacade().getMediaBrowserModel();
		setTitle(getTitleText());
		// Rows are added with false and the list is refreshed once by the notifyDataSetChanged
		// call at the end.
		itemAdapter.clearItems(false);

		// The order here fixes the row positions that findCurrentIndex later scans for the playing
		// track's id.
		for(MediaBrowserItem i : model.currentFolderItemsList()){
			itemAdapter.addItem(i, false);
		}
		for(MediaBrowserItem i : model.currentTrackItemsList()){
			itemAdapter.addItem(i, false);
		}
		for(MediaBrowserItem i : model.currentPlaylistItemsList()){
			itemAdapter.addItem(i, false);
		}
		getAdapter().notifyDataSetChanged();
	}

	@Override
	@SuppressWarnings("ConstantConditions")
	protected void onItemClicked(@NonNull MediaBrowserItem item, Bundle arguments) {
		// Tracks and playlists go to the file-system player and then close the screen; a folder is
		// entered and reloaded in place with the screen left open; any other item type is ignored.
		RemoteMediaPlayerFacade playerFacade;
		PlayableItem playableItem;
		if (item instanceof FileSystemTrackItem) {
			playerFacade = MediaStorageFacade.getInstance().fileSystemMediaPlayerFacade();
			playableItem = (FileSystemTrackItem) item;
		} else if (item instanceof FolderItem) {
			MediaStorageFacade.getInstance().fileSystemMediaBrowserFacade().goInto((FolderItem) item);
			loadFileSystemItems();
			return;
		} else if (item instanceof PlaylistItem) {
			playerFacade = MediaStorageFacade.getInstance().fileSystemMediaPlayerFacade();
			playableItem = (PlaylistItem) item;
		} else {
			return;
		}
		playerFacade.play(playableItem);
		onCurrentTrackRequested();
	}

	// Goes up one folder; returns true when that was possible
	@Override
	public boolean onBackPressed() {
		FileSystemRemoteMediaBrowserFacade mediaFacade = MediaStorageFacade.getInstance().fileSystemMediaBrowserFacade();
		// When another device is active, back is not consumed here, which is the same result as
		// being at the root folder.
		if(MediaStorageFacade.getInstance().activeMediaDeviceType() != MediaDeviceType.FILE_SYSTEM){
			return false;
		}
		if(!mediaFacade.isAtRootFolder()) {
			// The list is not reloaded here; it changes only when loadFileSystemItems runs again,
			// from a browser event or onResume.
			mediaFacade.goUp();
			return true;
		} else {
			return false;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = createListView(inflater, container, savedInstanceState,
				R.layout.fragment_media_browsing_common_list);

		// Assigned before the listener is registered, because every posted event handler calls
		// loadFileSystemItems, which fills this adapter.
		itemAdapter = new ItemAdapter(new ArrayList<MediaBrowserItem>(), getActivity());
		setAdapter(itemAdapter);

		browserEventListener = new BrowserEventListener();
		MediaStorageFacade.getInstance().registerMediaBrowserEventListener(browserEventListener);

		// A null bundle means a fresh start rather than a restore, so only then does the browser
		// jump to the playing track's folder; a restored fragment keeps its folder.
		if (savedInstanceState == null &&
				MediaStorageFacade.getInstance().activeMediaDeviceType() == MediaDeviceType.FILE_SYSTEM) {

			// On a fresh launch, start at the currently playing track
			MediaStorageFacade.getInstance().fileSystemMediaBrowserFacade().goToCurrentlyPlayingTrack();
		}

		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
		MediaStorageFacade.getInstance().unregisterMediaBrowserEventListener(browserEventListener);
	}

	@Override
	public void onResume() {
		super.onResume();

		MediaStorageFacade.getInstance().fileSystemMediaBrowserFacade().indicateAppStartedBrowsing();
		MediaStorageFacade.getInstance().registerMediaBrowserEventListener(browserEventListener);

		// Loads straight away so the list shows the model's current state without waiting for a
		// browser event.
		loadFileSystemItems();
	}

	@Override
	protected String getEmptyText() {
		return showEmptyMessage ? getResources().getString(R.string.common_empty_list_song) : "";
	}

	@Override
	protected String getTitleText() {
		final FileSystemMediaBrowserModel model = MediaStorageFacade.getInstance()
				.fileSystemMediaBrowserFacade()
				.getMediaBrowserModel();
		final String foldername = model.currentFolderName();

		// Falls back to the source name when the folder name is null or empty.
		if (!StringUtils.isNullOrEmpty(foldername))
			return foldername;
		else
			return MediaSourceHelper.getSourceName();
	}

	@Override
	protected MediaPlayerModel getMediaPlayerModel() {
		// Gives the base class the file-system player's model, whose current track id drives
		// findCurrentIndex and the play/pause icon.
		return MediaStorageFacade.getInstance().fileSystemMediaPlayerFacade().getMediaPlayerModel();
	}

	private class BrowserEventListener implements MediaBrowserEventListener {

		@Override
		public void onMediaBrowserModelEvent(final MediaBrowserEvent event, MediaBrowserModel model) {
			switch (event) {
				case MEDIA_ITEMS_UPDATED:
				case MEDIA_ITEMS_REQUEST_COMPLETE:
				case MEDIA_ITEMS_REQUEST_FAILED:
					postToMain(new Runnable() {
						@Override
						public void run() {
							// An update leaves the loading state and empty text as they are; only
							// completion or failure ends loading and allows the empty message.
							if (event != MediaBrowserEvent.MEDIA_ITEMS_UPDATED) {
								setLoading(false);
								showEmptyMessage = true;
							}

							loadFileSystemItems();
							// The index must be found again after each reload, because rows may
							// have moved; scrolling happens only when the playing track is in this
							// folder.
							findCurrentIndex();

							if (currentIndex != -1) {
								scrollToCurrentItem();
							}
						}
					});

					break;
				case MEDIA_ITEMS_REQUEST_STARTED:
					postToMain(new Runnable() {
						@Override
						public void run() {
							// Cleared so that player events, which refresh the row at
							// currentIndex, do not touch a stale position while the list reloads.
							currentIndex = -1;

							setLoading(true);

							showEmptyMessage = false;

							loadFileSystemItems();
						}
					});
					break;
				case RADIO_STARTED_BROWSING:
					postToMain(new Runnable()
					{
						@Override
						public void run() {
							onCurrentTrackRequested();
						}
					});
					break;
			}
		}
	}

	private static class ItemAdapter extends MediaBrowserItemAdapter {

		public ItemAdapter(List<MediaBrowserItem> items, Context context) {
			super(items, context);
		}

		@Override
		protected void bindLeftImage(MediaBrowserItem item, Context context, ImageView imageView) {
			// The superclass binds first; an item of another type keeps whatever image that left.
			super.bindLeftImage(item, context, imageView);

			final int resId;
			if (item instanceof FolderItem) {
				resId = R.drawable.icon_media_submenu_media_normal;
			} else if (item instanceof PlaylistItem) {
				resId = R.drawable.icon_media_submenu_playlists_normal;
			} else if (item instanceof FileSystemTrackItem) {
				resId = R.drawable.icon_media_submenu_media;
			} else {

				return;
			}

			imageView.setImageResource(resId);
		}

		@Override
		protected void bindRightImage(MediaBrowserItem item, Context context, ImageView imageView) {
			// Cleared first, so a row that no longer holds the playing track shows no icon.
			imageView.setImageDrawable(null);
			if (item instanceof FileSystemTrackItem) {
				MediaPlayerModel playerModel = MediaStorageFacade.getInstance()
						.fileSystemMediaPlayerFacade()
						.getMediaPlayerModel();

				// The icon shows the available action: play while paused, pause while playing.
				if (playerModel.currentTrackId() == item.getItemId()) {
					int resId;
					if (playerModel.isPaused()) {
						resId = R.drawable.icon_media_play_normal;
					} else {
						resId = R.drawable.icon_media_pause_normal;
					}

					imageView.setImageResource(resId);
				}
			}
		}
	}
}
