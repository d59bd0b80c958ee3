/*
 * Shows a grid of audio sources (the embedded BtasAudioSource, two USB ports, AUX and CD) filtered
 * for availability, and highlights the current one. onResume hooks up the connectivity, session
 * and driving-state listeners and rebuilds the list, and onPause unhooks them. Each change they
 * report leads to refreshSources on the main thread. Clicks go to the parent
 * MediaSelectionFragment.
 */
package com.pelderio.rngo.section.media.sourceselection;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelderio.rngo.section.common.ui.list.GridListFragment;
import com.pelderio.rngo.section.media.ConnectivityReceiver;
import com.pelderio.rngo.section.media.ConnectivityReceiver.ConnectivityListener;
import com.pelderio.rngo.section.media.MediaSourceHelper;
import com.pelderio.rngo.section.media.source.PlayerKind;
import com.pelderio.rngo.util.DrivingStateListener;
import com.pelderio.rngo.util.DrivingStateMonitor;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.audiosource.facade.AudioSourceFacade;
import com.pelderio.roadcompanion.api.audiosource.facade.SourceType;
import com.pelderio.roadcompanion.api.session.event.SessionEvent;
import com.pelderio.roadcompanion.api.session.event.SessionEventListener;
import com.pelderio.roadcompanion.api.session.facade.SessionFacade;
import com.pelderio.roadcompanion.api.session.model.SessionConfiguration;
import com.pelderio.roadcompanion.api.session.model.SessionControl;
import com.pelderio.roadcompanion.api.session.model.SessionModel;

import java.util.ArrayList;
import java.util.List;

public class SourceSelectionFragment extends GridListFragment<SourceItem> implements DrivingStateListener {
	/**
	 * Replaced by the filtered list on each refresh; selectSource searches this list.
	 */
	private List<SourceItem> sourceItems = new ArrayList<>();
	private ConnectivityReceiver connectivityReceiver;
	private final SessionListener sessionListener = new SessionListener();
	private final SourceChangeListener sourceChangeListener = new SourceChangeListener();

	@Override
	protected void onItemClicked(@NonNull SourceItem item, @Nullable Bundle additionalArguments) {
		// A click does nothing unless the fragment is hosted in a MediaSelectionFragment.
		if (getParentFragment() instanceof MediaSelectionFragment) {
			((MediaSelectionFragment)getParentFragment()).handleSourceSelected(item);
		}
	}

	/**
	 * Defers refreshSources through postToMain instead of running it inside the listener callback.
	 */
	private void scheduleRefresh() {
		postToMain(new Runnable() {
			@Override
			public void run() {
				refreshSources();
			}
		});
	}

	private class SessionListener implements SessionEventListener {

		@Override
		public void onSessionConfigurationChanged(SessionConfiguration sessionConfiguration) {
			scheduleRefresh();
		}

		@Override
		public void onSessionControlChanged(SessionControl sessionControl) {
			// Not interested
		}

		@Override
		public void onSessionEvent(SessionEvent sessionEvent, SessionModel sessionModel) {
			scheduleRefresh();
		}
	}

	public void selectSource(SourceType sourceType) {
		final PlayerKind playerKind;
		// playerKind is only set when the current source is a BTAS source, and only then does the
		// player location matter for matching.
		if (MediaSourceHelper.isBtasSource(AudioSourceFacade.getAudioSourceModel().currentSource())) {
			playerKind = MediaSourceHelper.getPlayerLocation();
		} else {
			playerKind = null;
		}

		for (SourceItem source : sourceItems) {
			if (source.getSourceType().equals(sourceType)) {
				// With playerKind set, a BtasAudioSource of the right type matches only if its
				// player kind is the same, otherwise the loop goes on; for example, a current
				// location of EMBEDDED selects the EMBEDDED entry. If nothing matches, no item is
				// selected.
				if (source instanceof BtasAudioSource &&
						playerKind != null) {
					if (((BtasAudioSource)source).getSource() == playerKind) {
						// Matching source
						setSelectedItem(source);
						return;
					}
				} else {
					setSelectedItem(source);
					break;
				}
			}
		}
	}

	public void refreshSources() {
		Context context = getContext();
		// The context is null while the fragment is detached, and it is needed for filtering and
		// for the adapter.
		if (context == null) return;

		// The full candidate list is rebuilt in a fixed order each time, then narrowed to what is
		// available.
		sourceItems.clear();
		sourceItems.add(new BtasAudioSource(
				PlayerKind.EMBEDDED,
				R.drawable.icon_media_changesource_smartphone_normal));
		sourceItems.add(new SourceItem(SourceType.USB1, R.drawable.icon_media_changesource_usb1_normal));
		sourceItems.add(new SourceItem(SourceType.USB2, R.drawable.icon_media_changesource_usb2_normal));
		sourceItems.add(new SourceItem(SourceType.AUXIN, R.drawable.icon_media_changesource_aux_normal));
		sourceItems.add(new SourceItem(SourceType.CD, R.drawable.icon_media_changesource_cd_normal));

		sourceItems = SourceItem.filterForAvailability(context, sourceItems);

		// A new adapter is set on each refresh, so the current source is selected again
		// afterwards.
		setAdapter(new MediaSelectionFragment.SourceListAdapter(sourceItems, context));
		selectSource(AudioSourceFacade.getAudioSourceModel().currentSource());
	}

	private class SourceChangeListener implements ConnectivityListener {
		@Override
		public void onConnectivityChanged(boolean connected) {
			// Posts a runnable that itself calls scheduleRefresh, so the refresh runs after two
			// trips through the main-thread queue.
			postToMain(new Runnable() {
				@Override
				public void run() {
					scheduleRefresh();
				}
			});
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view =  createListView(inflater, container, savedInstanceState,
				R.layout.fragment_media_category_browsing_common_list);
		// Created once per view and used by onResume and onPause, so it must exist before the
		// first resume.
		connectivityReceiver = new ConnectivityReceiver(getContext());

		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Make sure we unhook from these so we don't get called
		connectivityReceiver.setListener(null);
		SessionFacade.getSessionModel().unregisterSessionEventListener(sessionListener);
		// These three removals mirror the registrations in onResume.
		DrivingStateMonitor.removeListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();

		connectivityReceiver.setListener(sourceChangeListener);
		SessionFacade.getSessionModel().registerSessionEventListener(sessionListener);
		DrivingStateMonitor.addListener(this);

		// Changes made while the fragment was paused were not heard, so the list is rebuilt on
		// every resume.
		refreshSources();
	}

	@Override
	public void onDrivingActive() {
		// Either change in driving state rebuilds the source list.
		scheduleRefresh();
	}

	@Override
	public void onDrivingInactive() {
		scheduleRefresh();
	}
}
