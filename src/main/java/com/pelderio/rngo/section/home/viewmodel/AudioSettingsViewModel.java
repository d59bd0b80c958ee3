/*
 * Backs an audio settings screen with bindable bass and treble levels, each held as seek-bar
 * progress plus a text value. startListening registers an amplifier listener and loads current
 * levels, and stopListening unregisters that same listener. Levels come from the amplifier model
 * when a session is initialized, otherwise from stored preferences, and they reload on each bass
 * or treble change event. Seek-bar progress is the raw level shifted up by 5, while the text shows
 * the raw level. Setting either lock shows that control's overlay and suspends event-driven
 * reloads for both controls.
 */
package com.pelderio.rngo.section.home.viewmodel;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.pelderio.rngo.util.AppPreferences;
import com.pelderio.roadcompanion.api.amplifier.event.AmplifierEvent;
import com.pelderio.roadcompanion.api.amplifier.event.AmplifierEventListener;
import com.pelderio.roadcompanion.api.amplifier.facade.AmplifierFacade;
import com.pelderio.roadcompanion.api.amplifier.model.AmplifierModel;
import com.pelderio.roadcompanion.api.session.facade.SessionFacade;

/**
 * Audio settings view-model
 */
public class AudioSettingsViewModel
{
    /**
     * Progress is in display units; with the default max of 10, progress 0..10 corresponds to raw
     * levels -5..+5.
     */
    public ObservableInt    currentBassSeekBarProgress         = new ObservableInt(0);
    public ObservableField<String> currentBassStringValue  = new ObservableField<>();
    public ObservableInt           maxBassValueSeekBar        = new ObservableInt(10);
    /**
     * Set only through setBassLocked; while true, amplifier events no longer overwrite either
     * level.
     */
    private boolean                bassLocked;
    public ObservableBoolean showBassOverlay = new ObservableBoolean(false);

    public ObservableInt    currentTrebleSeekBarProgress       = new ObservableInt(0);
    public ObservableField<String> currentTrebleStringValue = new ObservableField<>();
    public ObservableInt           maxTrebleValueSeekBar      = new ObservableInt(10);
    private boolean                trebleLocked;
    public ObservableBoolean showTrebleOverlay = new ObservableBoolean(false);

    private final AmplifierEventHandler amplifierListener = new AmplifierEventHandler();
    private class AmplifierEventHandler implements AmplifierEventListener
    {
        @Override public void onAmpliEvent(AmplifierEvent event, AmplifierModel amplifierModel)
        {
            // One lock blocks reloads for both bass and treble, because refreshLevels always
            // rewrites both controls.
            if (bassLocked || trebleLocked) return;
            switch (event)
            {
                case TREBLE_VALUE_CHANGED:
                case BASS_VALUE_CHANGED:
                    refreshLevels();
                    break;

                default:
                    /* ignore other events */
                    break;
            }
        }
    }

    public void startListening()
    {
        AmplifierFacade.getAmplifierModel().registerEventListener(amplifierListener);
        // Loads the current values at once instead of waiting for the first change event.
        refreshLevels();
    }

    public void stopListening()
    {
        AmplifierFacade.getAmplifierModel().unregisterEventListener(amplifierListener);
    }

    public int toBassDisplay(int rawValue)
    {
        // Example: raw -5 gives progress 0 and raw 0 gives 5; toBassRaw is its exact inverse.
        return rawValue + 5;
    }

    public int toBassRaw(int displayValue)
    {
        return displayValue - 5;
    }

    public int toTrebleDisplay(int rawValue)
    {
        return rawValue + 5;
    }

    public int toTrebleRaw(int displayValue)
    {
        return displayValue - 5;
    }

    /**
     * Takes seek-bar units: display 7 sets progress 7 and text "2". Only this view-model changes;
     * nothing is sent to the amplifier here.
     */
    public void setBassValue(int displayValue)
    {
        currentBassSeekBarProgress.set(displayValue);
        currentBassStringValue.set(String.valueOf(toBassRaw(displayValue)));
    }
    public void setBassLocked(boolean locked)
    {
        this.bassLocked = locked;
        showBassOverlay.set(locked);
    }
    public boolean isBassLocked()
    {
        return bassLocked;
    }

    public void setTrebleValue(int displayValue)
    {
        currentTrebleSeekBarProgress.set(displayValue);
        currentTrebleStringValue.set(String.valueOf(toTrebleRaw(displayValue)));
    }
    public void setTrebleLocked(boolean locked)
    {
        this.trebleLocked = locked;
        showTrebleOverlay.set(locked);
    }
    public boolean isTrebleLocked()
    {
        return trebleLocked;
    }

    private void refreshLevels()
    {
        int currentBass;
        int currentTreble;
        // Without an initialized session the amplifier model isn't read, and the saved preference
        // values are shown instead.
        if (SessionFacade.getSessionModel().isSessionInitialized())
        {
            currentBass = AmplifierFacade.getAmplifierModel().currentBassValue();
            currentTreble = AmplifierFacade.getAmplifierModel().currentTrebleValue();
        }
        else // no session: use the stored values
        {
            currentBass = AppPreferences.getAmplifierBass();
            currentTreble = AppPreferences.getAmplifierTreble();
        }

        currentBassSeekBarProgress.set(toBassDisplay(currentBass));
        currentBassStringValue.set(String.valueOf(currentBass));

        currentTrebleSeekBarProgress.set(toTrebleDisplay(currentTreble));
        currentTrebleStringValue.set(String.valueOf(currentTreble));
    }
}
