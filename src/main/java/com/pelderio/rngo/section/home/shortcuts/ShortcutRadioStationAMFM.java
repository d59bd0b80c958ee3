/*
 * AM/FM station shortcut that stores its frequency as a FrequencyRef, the form that Jackson reads
 * and writes under "frequency". getFrequency converts it back on every call. Both constructors
 * take the waveband type from the frequency, so the type always matches the stored frequency.
 */
package com.pelderio.rngo.section.home.shortcuts;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.pelderio.roadcompanion.api.tuner.facade.Frequency;
import com.pelderio.roadcompanion.api.tuner.facade.WavebandPresetBank;

public class ShortcutRadioStationAMFM extends ShortcutRadioStation {

    @JsonProperty("frequency")
    private FrequencyRef frequencyDAO;

    /**
     * Jackson entry point; frequencyDAO must not be null because its waveband is read right away.
     */
    @JsonCreator
    public ShortcutRadioStationAMFM(@JsonProperty("displayLabel") String displayLabel,
                                    @JsonProperty("radioStationName") String radioStationName,
                                    @JsonProperty("frequency") FrequencyRef frequencyDAO,
                                    @JsonProperty("wavebandpresentbank") @NonNull WavebandPresetBank wavebandPresetBank ) {
        super(displayLabel, radioStationName);
        this.frequencyDAO = frequencyDAO;
        // Converts once here only to read the waveband type.
        this.wavebandType = frequencyDAO.toFrequency().getWavebandType();
        this.wavebandPresetBank = wavebandPresetBank;
    }

    /**
     * For building in code from a Frequency, which is wrapped into a FrequencyRef for storage.
     */
    public ShortcutRadioStationAMFM(String displayLabel, String radioStationName, Frequency frequency,@NonNull WavebandPresetBank wavebandPresetBank) {
        super(displayLabel, radioStationName);
        this.wavebandType = frequency.getWavebandType();
        this.frequencyDAO = new FrequencyRef(frequency);
        this.wavebandPresetBank = wavebandPresetBank;
    }

    public Frequency getFrequency() {
        // Converted on each call, so a null frequencyDAO would fail here.
        return frequencyDAO.toFrequency();
    }

    @Override
    public void requestIconDrawable(@NonNull Context context, IconCallback callback) {
        // Uses the shared radio icon whatever the frequency.
        if (callback != null) {
            callback.onDrawableReady(ContextCompat.getDrawable(context, getDefaultIconResourceId(context)));
        }
    }

}
