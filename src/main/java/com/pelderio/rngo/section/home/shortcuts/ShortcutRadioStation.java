/*
 * Abstract radio station shortcut that declares its own type names under the same "@class"
 * property to choose the AM/FM or DR subclass, and ignores "coverUrl" when reading JSON. This
 * constructor leaves the waveband type and preset bank null, and each subclass constructor assigns
 * them right after calling it. Every radio shortcut shares one default icon and reports the
 * tuner-controls feature for its lock check.
 */
package com.pelderio.rngo.section.home.shortcuts;

import android.content.Context;

import androidx.annotation.DrawableRes;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.pelderio.rngo.util.FeatureLockChecker;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.tuner.facade.WavebandPresetBank;
import com.pelderio.roadcompanion.api.tuner.facade.WavebandType;

@JsonSubTypes({
        @JsonSubTypes.Type(value=ShortcutRadioStationAMFM.class, name="RadioStation-FM"),
        @JsonSubTypes.Type(value=ShortcutRadioStationDR.class, name="RadioStation-DR")}
)
@JsonTypeInfo(use= JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "@class")
@JsonIgnoreProperties(value={"coverUrl"})
public abstract class ShortcutRadioStation extends ShortcutCommon {

    protected WavebandType wavebandType;
    // Written and read under the name "wavebandPresetBank".
    @JsonProperty("wavebandPresetBank")
    protected WavebandPresetBank wavebandPresetBank;

    private String radioStationName;

    @JsonCreator
    public ShortcutRadioStation(@JsonProperty("displayLabel") String displayLabel,
                                @JsonProperty("radioStationName") String radioStationName) {
        super(displayLabel);
        this.radioStationName = radioStationName;
        // Null only until the subclass constructor assigns both fields.
        this.wavebandType = null;
        this.wavebandPresetBank = null;
    }

    // Returns one fixed drawable for every radio shortcut; the context is not used.
    @DrawableRes
    protected static int getDefaultIconResourceId(Context context) {
        return R.drawable.icon_media_submenu_tuner_normal_trimmed;
    }

    public String getRadioStationName() {
        return radioStationName;
    }

    public WavebandPresetBank getWavebandPresetBank() {
        return wavebandPresetBank;
    }
    
    public WavebandType getWavebandType() {
        return wavebandType;
    }

    @Override
    public FeatureLockChecker.LockableFeature lockableFeature() {
        // Both radio subclasses inherit this feature and the true from shouldCheckFeatureLock.
        return FeatureLockChecker.LockableFeature.RCLockableFeatureTunerControls;
    }

    @Override
    public boolean shouldCheckFeatureLock() {
        return true;
    }
}
