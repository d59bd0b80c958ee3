/*
 * Shows the radio tuner screen. onCreateView binds the station list view model, a TunerHandler for
 * buttons and the frequency seek bar, and a StationListHandler for the station list. onResume
 * registers the model's listeners, applies pending bindings and selects the tuner's current
 * station in the list when its index is in range. A seek bar drag shows the list and marks
 * seeking, updates the frequency text as the user moves, and on release tunes to the chosen
 * frequency and clears both flags. Touching the station list refreshes it, and releasing it tunes
 * to the selected station by PI code, frequency or CSID depending on waveband.
 */
package com.pelderio.rngo.section.media.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.pelderio.rngo.di.ServiceLocator;
import com.pelderio.rngo.section.common.ui.RCGridLayout;
import com.pelderio.rngo.section.common.warning.WarningDialogFragment;
import com.pelderio.rngo.section.media.AmpliSettingsFragment;
import com.pelderio.rngo.section.media.MediaSourceHelper;
import com.pelderio.rngo.section.media.viewmodel.StationListViewModel;
import com.pelderio.rngo.section.media.sourceselection.MediaSelectionFragment;
import com.pelderio.rngo.util.VolumeOverlayHelper;
import com.pelderio.rngo.view.StationListView;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.session.facade.SessionFacade;
import com.pelderio.roadcompanion.api.tuner.facade.Frequency;
import com.pelderio.roadcompanion.api.tuner.facade.TunerFacade;
import com.pelderio.roadcompanion.api.tuner.facade.WavebandType;
import com.pelderio.roadcompanion.api.tuner.model.TunerStation;
import com.pelderio.roadcompanion.databinding.FragmentMediaTunerBinding;

public class TunerFragment extends SessionFragment {

    private FragmentMediaTunerBinding binding;
    private StationListViewModel model;

    public static TunerFragment newInstance() {
        return new TunerFragment();
    }

    @Override
    void updateControls() {
        if (VolumeOverlayHelper.isApiVersionSupported()) {
            final RCGridLayout.GridLayoutParams layoutParams =
                    (RCGridLayout.GridLayoutParams) binding.settingsButton.getLayoutParams();
            layoutParams.setPosition(771);
            layoutParams.setColumnSpan(1);
            binding.settingsButton.setLayoutParams(layoutParams);
            binding.volumeButton.setVisibility(View.VISIBLE);
            // Unlike the aux and player screens, session readiness comes from
            // VolumeOverlayHelper.isSessionReady and is checked only when the volume button is
            // shown.
            if (VolumeOverlayHelper.isSessionReady()) {
                binding.volumeButton.setAlpha(1.0f);
            } else {
                binding.volumeButton.setAlpha(0.5f);
            }
        } else {
            final RCGridLayout.GridLayoutParams layoutParams =
                    (RCGridLayout.GridLayoutParams) binding.settingsButton.getLayoutParams();
            layoutParams.setPosition(259);
            layoutParams.setColumnSpan(2);
            binding.settingsButton.setLayoutParams(layoutParams);
            binding.volumeButton.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_media_tuner, container, false);
        model = ServiceLocator.getAppComponents(getContext()).getStationListViewModel();
        binding.setModel(model);
        binding.setHandler(new TunerHandler());
        binding.setStationListHandler(new StationListHandler());

        // get seekbar by ID
        final View view = binding.getRoot().findViewById(R.id.mediaSeekBar);
        // setTunerThumb gives the tuner bar its own thumb style; this is skipped if the id is
        // missing or is not a SeekBar.
        if (view != null && view instanceof SeekBar) {
            MediaSourceHelper.setTunerThumb((SeekBar) view, getContext());
        }

        return binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();
        model.unregisterListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        model.registerListeners();
        // executePendingBindings applies the bound model to the views right away, so the station
        // list view is current before the selection below is set.
        binding.executePendingBindings();
        final int currentIdx = TunerFacade.getTunerModel().currentStationListIndex();
        // -1 means there is no current station; the upper bound guards against an index beyond the
        // adapter, e.g. index 7 with 5 stations leaves the selection unchanged.
        if(currentIdx != -1 && currentIdx < model.getStationsAdapter().getCount()) {
            binding.stationListView.setSelection(currentIdx);
        }
    }


    @SuppressWarnings("unused")
    public class TunerHandler {

        public void openSourceSelection() {
            openDialog(MediaSelectionFragment.newInstance());
        }

        public void callPreset2(final int index) {
            final TunerFacade tuner = TunerFacade.getInstance();
            tuner.callPreset(index);
        }

        /**
         * Shows the dragged frequency and marks seeking for the length of the drag; onStopSeek
         * clears both.
         */
        public void onStartSeek(final SeekBar seekBar) {
            model.setListVisible(true);
            model.setSeeking(true);
        }

        public void onSeekProgress(final SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags update the text; the frequency is looked up from the bar's progress,
            // and a null result leaves the text as it was.
            if (fromUser) {
                Frequency frequency = model.getFrequencyAt(seekBar.getProgress());
                if (frequency != null) {
                    model.updateFrequencyText(frequency);
                }
            }
        }

        public void goBack() {
            TunerFragment.this.goBack();
        }

        public void onStopSeek(SeekBar seekBar) {
            // Tunes only when the release position maps to a frequency, but the list is hidden and
            // seeking cleared in every case, ending the state that onStartSeek set.
            Frequency frequency = model.getFrequencyAt(seekBar.getProgress());
            if (frequency != null) {
                TunerFacade.getInstance().changeFrequency(frequency);
            }
            model.setListVisible(false);
            model.setSeeking(false);
        }

        public boolean storePreset2(final int index) {
            // Stores the preset at the given index and always returns true, so the gesture counts
            // as handled.
            TunerFacade.getInstance().storePreset(index);
            return true;
        }

        public void showStationList() {
            // Reuses the long-click path; its return value is not needed here.
            onLongClick();
        }

        public void startSeekUp() {
            TunerFacade.getInstance().startSeekScanUp();
        }

        public void startSeekDown() {
            TunerFacade.getInstance().startSeekScanDown();
        }

        public void openMainSource() {
            openDialog(new AmpliSettingsFragment());
        }

        public void showSessionDialog() {
            if(SessionFacade.getSessionModel().isSessionInitialized()) {
                VolumeOverlayHelper.hideVolumeOverlay(getActivity());
            } else {
                final WarningDialogFragment warningDialogFragment = WarningDialogFragment.newInstanceForId(getContext(), 1);
                openDialog(warningDialogFragment);
            }
        }

        public boolean onLongClick() {
            boolean handled;

            // On AM no refresh happens but the click is still consumed; on other bands the list is
            // refreshed twice with different flag sets, in this order. The result is true either
            // way.
            if (model.isAmBand()) {
                // this is a click handler => consume
                handled = true;
            } else {
                model.refreshStations(binding.stationListView, true, false, true);
                model.refreshStations(binding.stationListView, false, true, false);
                handled = true;
            }
            return handled;
        }
    }

    /**
     * Bound as the station list's interaction listener: refreshes when the user starts touching
     * the list and again when they stop, then tunes to the selected station.
     */
    public class StationListHandler implements StationListView.OnUserInteractionListener {

        @Override
        public void onInteractionEnded(StationListView listView) {
            // The refresh runs before the selection check, so it happens even when nothing is
            // selected.
            model.refreshStations(binding.stationListView, false, true, false);

            final int selection = listView.getSelectedItemPosition();
            if (selection == AdapterView.INVALID_POSITION) {
                return;
            }

            // The adapter is expected to hold TunerStation items; the cast fails otherwise.
            final TunerStation station = (TunerStation) listView.getAdapter().getItem(selection);
            final WavebandType type = TunerFacade.getTunerModel().currentWaveband();
            final WavebandType stationType = station.getWaveband();

            // Tuning happens only when the station's waveband matches the tuner's current one,
            // both FM or both DR; an FM station picked while the tuner is on DR is ignored, as is
            // any other band.
            if (type == WavebandType.FM && stationType == WavebandType.FM) {
                String pi = station.getPiCode();
                // A non-empty PI code selects the station by PI; an empty one falls back to the
                // station's frequency.
                if (!pi.equals("")) {
                    TunerFacade.getInstance().selectStationByPI(pi);
                } else {
                    // use frequency station change command
                    TunerFacade.getInstance().changeFrequency(station.getFrequency());
                }
            } else if (type == WavebandType.DR && stationType == WavebandType.DR) {
                // DR stations are chosen by their CSID.
                TunerFacade.getInstance().selectStationByCSID(station.getCsid());
            }
        }

        @Override
        public void onInteractionStarted(StationListView view) {
            // Refreshes with its own flag set as soon as the user starts interacting, before any
            // selection is made.
            model.refreshStations(binding.stationListView, true, false, false);
        }
    }
}
