/*
 * Station shortcut for the DR waveband, identified by a component service id kept as a
 * ComponentServiceRef. Both constructors fix the waveband type to DR and store the preset bank
 * passed in. One constructor serves Jackson and reads the id from "componentServiceID"; the other
 * wraps a ComponentServiceId built in code.
 */
package com.pelderio.rngo.section.home.shortcuts;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.pelderio.roadcompanion.api.tuner.facade.ComponentServiceId;
import com.pelderio.roadcompanion.api.tuner.facade.WavebandPresetBank;
import com.pelderio.roadcompanion.api.tuner.facade.WavebandType;

public class ShortcutRadioStationDR extends ShortcutRadioStation {

    /**
     * Read from JSON under "componentServiceID".
     */
    private ComponentServiceRef componentServiceId;

    @JsonCreator
    public ShortcutRadioStationDR(@JsonProperty("displayLabel") String displayLabel,
                                  @JsonProperty("radioStationName") String radioStationName,
                                  @JsonProperty("componentServiceID") ComponentServiceRef componentServiceId,
                                  @JsonProperty("wavebandPresetBank") @NonNull WavebandPresetBank wavebandPresetBank) {
        super(displayLabel, radioStationName);
        this.componentServiceId = componentServiceId;
        // DR is fixed here rather than derived from the service id.
        this.wavebandType = WavebandType.DR;
        this.wavebandPresetBank = wavebandPresetBank;
    }

    public ShortcutRadioStationDR(String displayLabel, String radioStationName, ComponentServiceId componentServiceId, @NonNull WavebandPresetBank wavebandPresetBank) {
        super(displayLabel, radioStationName);
        // Wrapped so the id is stored in the same form Jackson reads and writes.
        this.componentServiceId = new ComponentServiceRef(componentServiceId);
        this.wavebandType = WavebandType.DR;
        this.wavebandPresetBank = wavebandPresetBank;
    }

    public ComponentServiceId getComponentServiceId() {
        // Converted on each call; componentServiceId must not be null.
        return componentServiceId.toComponentServiceId();
    }

    @Override
    public void requestIconDrawable(@NonNull Context context, IconCallback callback) {
        // Uses the shared radio icon, just as the AM/FM shortcut does.
        if (callback != null) {
            callback.onDrawableReady(ContextCompat.getDrawable(context, getDefaultIconResourceId(context)));
        }
    }
}
