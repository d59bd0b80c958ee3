/*
 * Home-screen widget fragment for the radio tuner, showing band and preset, the station name or
 * frequency, a details line and a traffic-announcement indicator. onResume registers it with the
 * tuner model and draws the views once, and onPause unregisters it. Every tuner event posts a full
 * redraw of both the tuner info and the traffic header. The layout's two buttons start seek scans
 * up and down through TunerClickHandler.
 */
package com.pelderio.rngo.section.home.widget.media;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.pelderio.rngo.di.ServiceLocator;
import com.pelderio.rngo.section.home.viewmodel.WidgetViewModel.WidgetSize;
import com.pelderio.rngo.section.home.widget.WidgetFragment;
import com.pelderio.rngo.section.media.MediaSourceHelper;
import com.pelderio.rngo.section.media.fragment.CurrentSourceFragment;
import com.pelderio.rngo.section.media.viewmodel.StationListViewModel;
import com.pelderio.rngo.util.FrequencyFormatter;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.audiosource.facade.AudioSourceFacade;
import com.pelderio.roadcompanion.api.audiosource.facade.SourceType;
import com.pelderio.roadcompanion.api.tuner.event.TunerEvent;
import com.pelderio.roadcompanion.api.tuner.event.TunerEventListener;
import com.pelderio.roadcompanion.api.tuner.facade.Frequency;
import com.pelderio.roadcompanion.api.tuner.facade.TunerFacade;
import com.pelderio.roadcompanion.api.tuner.model.TunerModel;
import com.pelderio.roadcompanion.databinding.FragmentMediaTunerWidgetBinding;

public class TunerWidget extends WidgetFragment implements TunerEventListener {
    private FragmentMediaTunerWidgetBinding binding;
    private StationListViewModel viewModel;

    /**
     * Shows the right header only while the traffic announcement function is enabled; INVISIBLE
     * keeps its layout space.
     */
    private void updateTrafficHeader() {
        if (!isAdded()) {
            return;
        }

        TunerModel tunerModel = TunerFacade.getTunerModel();
        if (tunerModel.isTrafficAnnouncementFunctionEnabled()) {
            binding.widgetHeaderRight.setVisibility(View.VISIBLE);
        } else {
            binding.widgetHeaderRight.setVisibility(View.INVISIBLE);
        }
    }

    private void updateTunerInfo() {
        final Activity activity = getActivity();
        // The activity is needed below for frequency formatting and placeholder strings, so
        // drawing stops if it is gone.
        if (activity == null || !isAdded()) {
            return;
        }

        SourceType sourceType = AudioSourceFacade.getAudioSourceModel().currentSource();
        TunerModel model = TunerFacade.getTunerModel();
        Frequency currentFrequency = model.currentFrequency();
        String stationName = model.currentStationName();
        String band = MediaSourceHelper.getTunerBandName(getContext());

        int presetNumber = model.currentPresetNumber();
        // The preset is appended only when positive. For example, preset 3 gives the band name
        // followed by " - 3", while 0 leaves the band name alone.
        if (presetNumber > 0) {
            band += " - " + presetNumber;
        }

        binding.widgetTitle.setText(band);

        // The main text prefers the trimmed station name, then the formatted frequency when it is
        // above 0 kHz, then a placeholder string.
        if (stationName != null && !stationName.isEmpty()) {
            binding.widgetContentText.setText(stationName.trim());
        } else if (currentFrequency != null && currentFrequency.getFrequencyInKHz() > 0) {
            String formattedFrequency = FrequencyFormatter.formatFrequency(activity, currentFrequency, true);
            binding.widgetContentText.setText(formattedFrequency);
        } else {
            binding.widgetContentText.setText(activity.getString(R.string.common_emptystring_long));
        }

        // The details line prefers the frequency, so with both name and frequency known, the main
        // text shows the name and the details show the frequency. For DR1 and DR2 sources without
        // a frequency it falls back to the untrimmed station name, which may be null or empty.
        if (currentFrequency != null && currentFrequency.getFrequencyInKHz() > 0) {
            String formattedFrequency = FrequencyFormatter.formatFrequency(activity, currentFrequency, true);
            binding.widgetDetailsTextLarge.setText(formattedFrequency);
        } else if (sourceType == SourceType.DR1 || sourceType == SourceType.DR2) {
            binding.widgetDetailsTextLarge.setText(stationName);
        } else {
            binding.widgetDetailsTextLarge.setText(activity.getString(R.string.common_emptystring_long));
        }
    }

    @Override
    protected void onSizeChanged(final WidgetSize size) {
        // SMALL removes the details row with GONE; other sizes show it.
        binding.widgetDetails.setVisibility(size.equals(WidgetSize.SMALL) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onWidgetRefresh() {
        // Opens the current-source dialog directly, with no permission check.
        getSectionContainer().openDialog(CurrentSourceFragment.newInstance());
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        viewModel = ServiceLocator.getAppComponents(getContext()).getStationListViewModel();
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_media_tuner_widget, container, false);
        binding.setModel(viewModel);
        binding.setClickHandler(new TunerClickHandler());
        return binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();
        viewModel.unregisterListeners();

        TunerModel tunerModel = TunerFacade.getTunerModel();
        tunerModel.unregisterEventListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        viewModel.registerListeners();

        TunerModel tunerModel = TunerFacade.getTunerModel();
        tunerModel.registerEventListener(this);

        // Draws once after registering, since tuner events while paused were not received.
        updateTunerInfo();
        updateTrafficHeader();
    }

    /**
     * Static click target for the layout. The primary button seeks up and the secondary seeks
     * down, both through the TunerFacade instance.
     */
    public static class TunerClickHandler {
        public void onPrimaryButtonClick() {
            TunerFacade.getInstance().startSeekScanUp();
        }

        public void onSecondaryButtonClick() {
            TunerFacade.getInstance().startSeekScanDown();
        }
    }

    @Override
    public void onTunerEvent(final TunerEvent event, final TunerModel tunerModel) {

        // Every tuner event, whatever its kind, redraws both the tuner info and the traffic
        // header.
        post(new Runnable() {
            @Override
            public void run() {
                updateTunerInfo();
                updateTrafficHeader();
            }
        });

    }

}
