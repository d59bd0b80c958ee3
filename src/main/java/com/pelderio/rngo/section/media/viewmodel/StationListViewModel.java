/*
 * Backs a data-bound tuner screen: it listens for tuner and audio source events, turns the tuner
 * model's current state into bindable values (frequency text, preset labels, station name and
 * text, seek bar range and position) and keeps a list adapter of stations. Each tuner event
 * re-notifies all tuner bindings, refreshes the no-service flag and then the seeking flag.
 * getFrequencyIndex and getFrequencyAt map AM and FM frequencies to integer seek bar positions and
 * back; in AM, long wave comes before medium wave when long wave is configured. Hiding the seeking
 * state and, for filtered refreshes, showing the station list are delayed by three seconds on a
 * handler. registerListeners must run before events arrive and is paired with unregisterListeners.
 */
package com.pelderio.rngo.section.media.viewmodel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.pelderio.rngo.util.FrequencyFormatter;
import com.pelderio.rngo.util.DeviceUtils;
import com.pelderio.rngo.util.StringUtils;
import com.pelderio.rngo.section.media.MediaSourceHelper;
import com.pelderio.rngo.view.StationListView;
import com.pelderio.roadcompanion.BR;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.audiosource.event.AudioSourceEvent;
import com.pelderio.roadcompanion.api.audiosource.event.AudioSourceEventListener;
import com.pelderio.roadcompanion.api.audiosource.facade.AudioSourceFacade;
import com.pelderio.roadcompanion.api.audiosource.model.AudioSourceModel;
import com.pelderio.roadcompanion.api.tuner.event.TunerEvent;
import com.pelderio.roadcompanion.api.tuner.event.TunerEventListener;
import com.pelderio.roadcompanion.api.tuner.facade.ComponentServiceId;
import com.pelderio.roadcompanion.api.tuner.facade.Frequency;
import com.pelderio.roadcompanion.api.tuner.facade.TunerFacade;
import com.pelderio.roadcompanion.api.tuner.facade.TunerWorkState;
import com.pelderio.roadcompanion.api.tuner.facade.WavebandPresetBank;
import com.pelderio.roadcompanion.api.tuner.facade.WavebandType;
import com.pelderio.roadcompanion.api.tuner.model.TunerModel;
import com.pelderio.roadcompanion.api.tuner.model.TunerStation;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both listener interfaces so registerListeners can add this one instance to the tuner
 * model and to the audio source model.
 */
public class StationListViewModel extends BaseObservable implements TunerEventListener, AudioSourceEventListener {
    private final Context context;
    private final StationAdapter stationAdapter;

    // Used to delay the highlighting of the station list and the hiding of the "seeking" state
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Pending task that applies showStationList after a filtered refresh; kept so the next
     * refreshStations call can cancel it.
     */
    private Runnable selectTask;
    // Used to delay the hiding of the "seeking" animation in the station list
    private Runnable hideTask;


    /**
     * Fetched once when the object is built; updateSeeking, onTunerEvent, refreshStations,
     * getTraffic and the listener methods call TunerFacade.getTunerModel() again instead.
     */
    private TunerModel tunerModel = TunerFacade.getTunerModel();
    /**
     * Set at once when seeking starts, but cleared only when the delayed task from setSeeking
     * runs.
     */
    public final ObservableBoolean isSeeking = new ObservableBoolean(false);
    /**
     * Written only by setListVisible.
     */
    public final ObservableBoolean isManuallySeeking = new ObservableBoolean(false);
    /**
     * Written by updateFrequencyText from a frequency the caller passes, independent of the
     * tuner's current frequency.
     */
    public final ObservableField<String> manualFrequency = new ObservableField<>();
    public final ObservableBoolean noService = new ObservableBoolean(false);

    /**
     * Set by refreshStations, either immediately or after the filtered delay.
     */
    public final ObservableBoolean showStationList = new ObservableBoolean(false);

    public StationListViewModel(@NonNull Context c) {
        context = c;
        //ListView adapter
        stationAdapter = new StationAdapter(context);
    }

    // Notifies every tuner related data binding property id
    private void notifyAllTunerProperties() {
        notifyPropertyChanged(BR.sourceIcon);
        notifyPropertyChanged(BR.source);
        notifyPropertyChanged(BR.stationName);
        notifyPropertyChanged(BR.stationNameAvailable);
        notifyPropertyChanged(BR.stationPresetNumber);
        notifyPropertyChanged(BR.textInformation);
        notifyPropertyChanged(BR.textInformationAvailable);
        notifyPropertyChanged(BR.taStatus);
        notifyPropertyChanged(BR.presetButton1);
        notifyPropertyChanged(BR.presetButton2);
        notifyPropertyChanged(BR.presetButton3);
        notifyPropertyChanged(BR.presetButton4);
        notifyPropertyChanged(BR.presetButton5);
        notifyPropertyChanged(BR.presetButton6);
        notifyPropertyChanged(BR.seekBarMax);
        notifyPropertyChanged(BR.seekBarProgress);
        notifyPropertyChanged(BR.frequency);
        notifyPropertyChanged(BR.digitalRadio);
    }

    /**
     * Only the two seek directions and PI_SEARCH count as seeking; any other work state,
     * NO_SERVICE included, goes through setSeeking(false) and so clears the seek state after the
     * delay.
     */
    private void updateSeeking() {
        final TunerWorkState workState = TunerFacade.getTunerModel().currentTunerWorkState();

        final boolean isSeeking = workState == TunerWorkState.SEEK_DOWN || workState == TunerWorkState.SEEK_UP
                || workState == TunerWorkState.PI_SEARCH;
        if (isSeeking) {
            setSeeking(true);
        } else {
            setSeeking(false);
        }
    }

    /**
     * Returns the localized preset label when the preset list holds a station with this number,
     * else the bare number, e.g. 4 with no matching station gives "4"; if numbers repeat, the
     * first match wins.
     */
    public String presetLabel(final int presetNumber) {
        // Is this preset set up?
        String presetLabel = null;
        for (final TunerStation station : tunerModel.currentPresetList()) {
            if (station.getPresetNumber() == presetNumber) {
                presetLabel = StringUtils.formatLocalized(context.getString(R.string.media_tuner_preset), station.getPresetNumber());
                break;
            }
        }
        // If it is not set up, the button shows just the number
        if (presetLabel == null) {
            presetLabel = String.valueOf(presetNumber);
        }
        return presetLabel;

    }

    /**
     * Cancels any pending delayed show first, so an older filtered refresh cannot override this
     * one. The adapter is rebuilt only when visible and all are both true; filtered only decides
     * whether showStationList is set now or three seconds later, and it is set to visible even
     * when that is false.
     */
    public void refreshStations(final StationListView list, final boolean visible, final boolean filtered, final boolean all) {
        if (selectTask != null)
            if (handler != null)
                handler.removeCallbacks(selectTask);
        if (visible) {

            /**
             * Reload the adapter only when the whole station list is updated
             */
            if (all) {
                // The adapter is refilled from a new list built from the model's list before the
                // adapter is cleared.
                final List<TunerStation> stations = new ArrayList<>(TunerFacade.getTunerModel().currentStationList());
                final int currentIndex = TunerFacade.getTunerModel().currentStationListIndex();
                stationAdapter.clear();
                stationAdapter.addAll(stations);
                stationAdapter.notifyDataSetChanged();
                // -1 means no current station; the bound check skips an index the new list does
                // not reach, e.g. index 12 with 10 entries.
                if (currentIndex != -1 && currentIndex < stationAdapter.getCount()) {
                    list.setSelection(currentIndex);
                }
            }
        }
        if (filtered) {
            // delays the list highlight with few seconds if the update is filtered
            selectTask = new Runnable() {
                @Override
                public void run() {
                    showStationList.set(visible);
                }
            };

            handler = new Handler();
            handler.postDelayed(selectTask, 3000);
        } else
            showStationList.set(visible);
    }

    public void updateFrequencyText(Frequency f) {
        manualFrequency.set(FrequencyFormatter.formatFrequency(context, f, false));
    }

    public void setListVisible(final boolean visible) {
        isManuallySeeking.set(visible);
    }

    /**
     * Converts a seek bar position back to a frequency, the inverse of getFrequencyIndex. With
     * long wave configured, positions below the long wave span land in long wave and the rest
     * continue from the medium wave minimum: for long wave 153 to 279 kHz (span 126) and medium
     * wave from 531 kHz, index 100 gives 253 kHz and index 130 gives 531 + 4 = 535 kHz.
     */
    @Nullable
    public Frequency getFrequencyAt(int index) {
        switch (tunerModel.currentWaveband()) {
            case AM: {
                Frequency base;
                if (tunerModel.isAMLongWaveConfigured()) {
                    int lwLength = tunerModel.maxAMFrequencyLongWave().getFrequencyInKHz() - tunerModel.minAMFrequencyLongWave().getFrequencyInKHz();
                    if (index < lwLength) {
                        // LW position
                        base = tunerModel.minAMFrequencyLongWave();
                    } else {
                        index -= lwLength;
                        base = tunerModel.minAMFrequencyMediumWave();
                    }
                } else {
                    base = tunerModel.minAMFrequencyMediumWave();
                }
                final int frequencyInKHz = base.getFrequencyInKHz() + index;
                return new Frequency(WavebandType.AM, frequencyInKHz);
            }
            case FM: {
                final int minFMFrequency = tunerModel.minFMFrequency().getFrequencyInKHz();
                // Example: a minimum of 87500 kHz and index 130 give 87630, which rounds down to
                // 87600.
                final int frequencyInKHz = minFMFrequency + index;
                // Round down to a multiple of 50 kHz
                return new Frequency(WavebandType.FM, (frequencyInKHz / 50) * 50);
            }
            default:
                // Other wavebands have no seek bar position
                return null;
        }
    }

    /**
     * Each call cancels a pending hide, so seeking that restarts within three seconds keeps
     * isSeeking true throughout. Starting to seek shows at once; stopping only clears isSeeking
     * when the delayed task runs.
     */
    public void setSeeking(final boolean seeking) {
        if (hideTask != null)
            if (handler != null)
                handler.removeCallbacks(hideTask);
        if (!seeking) {
            // To make the scan effect stable
            // delays the call back to hide the scan effect
            hideTask = new Runnable() {
                @Override
                public void run() {
                    StationListViewModel.this.isSeeking.set(seeking);
                }
            };
            handler.postDelayed(hideTask, 3000);

        } else
            StationListViewModel.this.isSeeking.set(seeking);
    }

    @Bindable
    @Nullable
    public String getFrequencyText() {
        return FrequencyFormatter.formatFrequency(context, tunerModel.currentFrequency(), false);
    }

    @Bindable
    public String getPreset1() {
        return presetLabel(1);
    }

    @Bindable
    public String getPreset2() {
        return presetLabel(2);
    }

    @Bindable
    public String getPreset3() {
        return presetLabel(3);
    }

    @Bindable
    public String getPreset4() {
        return presetLabel(4);
    }

    @Bindable
    public String getPreset5() {
        return presetLabel(5);
    }

    @Bindable
    public String getPreset6() {
        return presetLabel(6);
    }


    /**
     * Gives the seek bar maximum, one position per kHz: AM is the medium wave span plus the long
     * wave span when configured (e.g. 126 + 1098 = 1224 for 153–279 and 531–1629 kHz), FM is max
     * minus min, and any other band gets 100.
     */
    @Bindable
    public int getFrequencyRange() {
        int range = 100;
        switch (tunerModel.currentWaveband()) {
            case AM: {
                range = 0;
                if (tunerModel.isAMLongWaveConfigured()) {
                    range += tunerModel.maxAMFrequencyLongWave().getFrequencyInKHz() - tunerModel.minAMFrequencyLongWave().getFrequencyInKHz();
                }
                range += tunerModel.maxAMFrequencyMediumWave().getFrequencyInKHz() - tunerModel.minAMFrequencyMediumWave().getFrequencyInKHz();
                break;
            }
            case FM: {
                final int min = tunerModel.minFMFrequency().getFrequencyInKHz();
                final int max = tunerModel.maxFMFrequency().getFrequencyInKHz();
                range = max - min;
                break;
            }
        }
        return range;
    }

    /**
     * Maps the current frequency to a seek bar position; no frequency gives 0 and a waveband other
     * than AM or FM gives 50. In AM with long wave configured, frequencies below the long wave
     * maximum count from the long wave minimum and the rest are shifted by the long wave span,
     * e.g. 535 kHz with the example bands gives 4 + 126 = 130.
     */
    @Bindable
    public int getFrequencyIndex() {
        final Frequency currentFrequency = tunerModel.currentFrequency();
        if (currentFrequency == null) {
            return 0;
        }
        int frequencyIndex = 50;
        final int currentFrequencyInKHz = currentFrequency.getFrequencyInKHz();
        switch (currentFrequency.getWavebandType()) {
            case AM: {
                if (tunerModel.isAMLongWaveConfigured()) {
                    if (currentFrequencyInKHz < tunerModel.maxAMFrequencyLongWave().getFrequencyInKHz()) {
                        // LW position
                        frequencyIndex = currentFrequencyInKHz - tunerModel.minAMFrequencyLongWave().getFrequencyInKHz();
                    } else {
                        final int lwLength = tunerModel.maxAMFrequencyLongWave().getFrequencyInKHz() - tunerModel.minAMFrequencyLongWave().getFrequencyInKHz();
                        frequencyIndex = currentFrequencyInKHz - tunerModel.minAMFrequencyMediumWave().getFrequencyInKHz() + lwLength;
                    }
                } else {
                    frequencyIndex = currentFrequencyInKHz - tunerModel.minAMFrequencyMediumWave().getFrequencyInKHz();
                }
                break;
            }
            case FM: {
                final int minimumTunableFrequency = tunerModel.minFMFrequency().getFrequencyInKHz();
                // No rounding here, so this position can fall between the 50 kHz steps that
                // getFrequencyAt rounds to.
                frequencyIndex = currentFrequencyInKHz - minimumTunableFrequency;
                break;
            }
        }
        return frequencyIndex;
    }

    @Bindable
    public String getBandTitle() {
        return MediaSourceHelper.getTunerBandName(context);
    }

    @Bindable
    public Adapter getStationsAdapter() {
        return stationAdapter;
    }

    @Bindable
    @Nullable
    public String getStationName() {
        // Trimmed, so isStationNameVisible treats a name made only of spaces as absent.
        return tunerModel.currentStationName() != null ? tunerModel.currentStationName().trim() : null;
    }

    @Bindable
    public int getSelectedPresetNumber() {
        // 0 when no station is current.
        if (tunerModel.currentStation() == null)
            return 0;
        return tunerModel.currentStation().getPresetNumber();
    }

    @Override
    public void onAudioSourceEvent(AudioSourceEvent audioSourceEvent, AudioSourceModel audioSourceModel) {
        // Only the two source bindings are re-notified on audio source events.
        notifyPropertyChanged(BR.sourceIcon);
        notifyPropertyChanged(BR.source);
    }

    @Override
    public void onTunerEvent(TunerEvent event, TunerModel model) {
        // Notifies the bindings first, then sets noService and the seeking state from the work
        // state read through TunerFacade at that moment rather than from the passed model.
        notifyAllTunerProperties();
        noService.set(TunerFacade.getTunerModel().currentTunerWorkState() == TunerWorkState.NO_SERVICE);
        updateSeeking();
    }


    @Bindable
    public String getTraffic() {
        return DeviceUtils.getTaLabel(context, TunerFacade.getTunerModel().isTrafficAnnouncementFunctionEnabled());
    }

    @Bindable
    @Nullable
    public String getStationText() {
        // For DR, formatted Intellitext takes priority when present; otherwise, and in every other
        // band, the plain text information is trimmed, and null means there is none.
        return tunerModel.currentWaveband() == WavebandType.DR && tunerModel.currentIntellitextTextInformation() != null ? tunerModel.currentIntellitextTextInformation().toFormattedString() :
                (tunerModel.currentTextInformation() != null ? tunerModel.currentTextInformation().trim() : null);
    }
    @Bindable
    public boolean isAmBand() {
        return WavebandType.AM.equals(tunerModel.currentWaveband());
    }

    @Bindable
    public boolean isDrBand() {
        return WavebandType.DR.equals(tunerModel.currentWaveband());
    }

    /**
     * The frequency formatter gives no text for DR, so its frequency is not shown.
     */
    @Bindable
    public boolean isFrequencyHidden() {
        return isDrBand();
    }

    @Bindable
    public boolean isStationNameVisible() {
        final String stationName = getStationName();
        return stationName != null && !stationName.isEmpty();
    }

    @Bindable
    public boolean isStationTextVisible() {
        // Intellitext output is not trimmed by getStationText, so text of spaces only from it
        // still counts as visible here.
        final String txtInfo = getStationText();
        return txtInfo != null && !txtInfo.isEmpty();
    }

    public void unregisterListeners() {
        // Unregister listeners
        AudioSourceFacade.getAudioSourceModel().unregisterEventListener(this);
        TunerFacade.getTunerModel().unregisterEventListener(this);
    }
    public void registerListeners() {
        // Register listeners
        TunerFacade.getTunerModel().registerEventListener(StationListViewModel.this);
        AudioSourceFacade.getAudioSourceModel().registerEventListener(StationListViewModel.this);

        updateSeeking();
        // Update all tuner information
        notifyAllTunerProperties();
    }
    /**
     * Renders each tuner station as one text row with a fixed cover icon; the adapter is built on
     * the application context.
     */
    private static class StationAdapter extends ArrayAdapter<TunerStation> {


        public StationAdapter(Context context) {
            super(context.getApplicationContext(), R.layout.tuner_station_list_item);
            // Starts with ten entries named Station #0 to Station #9, all with the same frequency
            // and preset number 0, so none shows a preset suffix; a full refresh in
            // refreshStations clears them.
            for (int i = 0; i < 10; i++){
                final ComponentServiceId csid = new ComponentServiceId(1,1,1);
                final Frequency freq = new Frequency(WavebandType.FM,103200);
                add(new TunerStation(WavebandPresetBank.BANK1,0, freq,"Station #" + i, "d318", csid));
            }
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            Context context = parent.getContext();
            final TunerStation tunerStation1 = getItem(position);
            // The preset number is read from the stored station, because the copy built below
            // always has preset 0.
            final int presetNumber = tunerStation1.getPresetNumber();
            final TunerStation tunerStation = new TunerStation(null, 0,
                    tunerStation1.getFrequency(),
                    tunerStation1.getStationName(),
                    tunerStation1.getPiCode(),
                    tunerStation1.getCsid());

            String stationName = tunerStation.getStationName();
            StringBuilder value = new StringBuilder();
            // Stations with no name show the frequency in parentheses: an empty name with a
            // frequency formatted as F gives "(F)", and preset 3 then appends " P3".
            if (stationName == null || stationName.equals("")) {
                value.append("(");
                value.append(FrequencyFormatter.formatFrequency(context, tunerStation.getFrequency(), true));
                stationName = ")";
            }
            value.append(stationName);

            if (presetNumber != 0) {
                value.append(" P").append(presetNumber);
            }
            final LayoutInflater layoutInflater = LayoutInflater.from(context);
            // Reuses the row the list passes back when there is one and inflates a new row only
            // otherwise.
            if (convertView == null)
                convertView = layoutInflater.inflate(R.layout.tuner_station_list_item, parent, false);
            ((TextView) convertView.findViewById(androidx.media.R.id.text)).setText(value.toString());
            ((ImageView) convertView.findViewById(R.id.leftImage)).setImageResource(R.drawable.icon_media_default_cover);
            return convertView;
        }
    }
}
