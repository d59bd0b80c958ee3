/*
 * Stores a Frequency as its waveband type and kHz value, copied in by the public constructor and
 * rebuilt into a new Frequency by toFrequency.
 */
package com.pelderio.rngo.section.home.shortcuts;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.pelderio.roadcompanion.api.tuner.facade.Frequency;
import com.pelderio.roadcompanion.api.tuner.facade.WavebandType;

public class FrequencyRef {

    private WavebandType wavebandType;
    private int frequencyInKHz;

    /**
     * Leaves wavebandType null and frequencyInKHz zero.
     */
    private FrequencyRef() {
    }

    public FrequencyRef(Frequency from) {
        this.wavebandType = from.getWavebandType();
        this.frequencyInKHz = from.getFrequencyInKHz();
    }

    @JsonIgnore
    public Frequency toFrequency() {
        return new Frequency(wavebandType, frequencyInKHz);
    }
}
