/*
 * Holds bindable seek-bar progress, text and overlay flags for call and ring volume.
 * registerListener attaches a listener to the amplifier model and loads the current values
 * immediately. After that, each VOLUME_VALUE_CHANGED event reloads them, unless a call or ringing
 * is in progress. Values come from the amplifier model once the session is initialised, and from
 * AppPreferences before that. setCallVolume and setRingVolume update the bindings from user input.
 */
package com.pelderio.rngo.section.home.viewmodel;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.pelderio.rngo.util.AppPreferences;
import com.pelderio.roadcompanion.api.amplifier.event.AmplifierEvent;
import com.pelderio.roadcompanion.api.amplifier.event.AmplifierEventListener;
import com.pelderio.roadcompanion.api.amplifier.facade.AmplifierFacade;
import com.pelderio.roadcompanion.api.amplifier.facade.VolumeType;
import com.pelderio.roadcompanion.api.amplifier.model.AmplifierModel;
import com.pelderio.roadcompanion.api.session.facade.SessionFacade;

public class VolumeViewModel {

    /**
     * Listens for call and ring volume changes
     *
     */
    private class VolumeEventListener implements AmplifierEventListener {

        /**
         * While inCall or ringing is true, events are dropped. Clearing those flags does not
         * trigger a reload, so the bars stay as they are until the next event.
         */
        @Override
        public void onAmpliEvent(AmplifierEvent amplifierEvent, AmplifierModel amplifierModel) {
            if (!inCall && !ringing) {
                switch (amplifierEvent) {
                    case VOLUME_VALUE_CHANGED: {
                        refreshVolumes();
                        break;
                    }
                }
            }
        }
    }

    /**
     * A single instance is kept so that registerListener and unregisterListener pass the same
     * object.
     */
    private final VolumeEventListener volumeListener = new VolumeEventListener();

    /**
     * Progress starts at 15 with a maximum of 31 until the first refresh. The string fields stay
     * null until a refresh or a set call.
     */
    public ObservableInt currentRingtoneSeekBarProgress = new ObservableInt(15);
    public ObservableField<String> currentRingtoneStringValue = new ObservableField<>();
    public ObservableInt maxRingtoneValueSeekBar = new ObservableInt(31);
    public ObservableBoolean showRingtoneOverlay = new ObservableBoolean(false);

    public ObservableInt currentCallSeekBarProgress = new ObservableInt(15);
    public ObservableField<String> currentCallStringValue = new ObservableField<>();
    public ObservableInt maxCallValueSeekBar = new ObservableInt(31);
    public ObservableBoolean showCallOverlay = new ObservableBoolean(false);

    private boolean inCall = false;
    private boolean ringing = false;

    private void refreshVolumes() {
        int voicemessage;
        int phonecall;

        // voicemessage holds the PHONE_CALL volume and feeds the call bar. phonecall holds the
        // PHONE_RINGING volume and feeds the ring bar.
        if (SessionFacade.getSessionModel().isSessionInitialized()) {
            voicemessage = AmplifierFacade.getAmplifierModel().currentVolumeForType(VolumeType.PHONE_CALL);
            phonecall = AmplifierFacade.getAmplifierModel().currentVolumeForType(VolumeType.PHONE_RINGING);
        } else {
            voicemessage = AppPreferences.getAmplifierCall();
            phonecall = AppPreferences.getAmplifierRing();
        }

        currentCallSeekBarProgress.set(toCallProgress(voicemessage));
        currentCallStringValue.set(String.valueOf(voicemessage));

        currentRingtoneSeekBarProgress.set(toRingProgress(phonecall));
        currentRingtoneStringValue.set(String.valueOf(phonecall));
    }

    /**
     * This is an identity mapping, for example 12 gives 12, so volume, progress and label share
     * one scale. toRingProgress and both label helpers do the same.
     */
    public int toCallProgress(final int value) {
        return 0 + value;
    }

    /**
     * Only the flag and the overlay visibility change; no volumes are reloaded.
     */
    public void setInCall(boolean inCall) {
        this.inCall = inCall;
        this.showCallOverlay.set(this.inCall);
    }

    public boolean getInCall() {
        return inCall;
    }

    public int toCallLabel(final int progress) {
        return 0 + progress;
    }

    public void setRinging(boolean ringing) {
        this.ringing = ringing;
        this.showRingtoneOverlay.set(this.ringing);
    }

    public boolean getRinging() {
        return ringing;
    }

    public int toRingProgress(final int value) {
        return 0 + value;
    }

    /**
     * Unregister Call & Alert volume listener
     */
    public void unregisterListener() {
        // This removes the same instance that registerListener added.
        AmplifierFacade.getAmplifierModel().unregisterEventListener(volumeListener);
    }

    public int toRingLabel(final int progress) {
        return 0 + progress;
    }

    public void registerListener() {
        AmplifierFacade.getAmplifierModel().registerEventListener(volumeListener);

        // Values are loaded at once, whatever the inCall and ringing flags are, so the bars are
        // filled without waiting for an event.
        refreshVolumes();
    }

    /**
     * Only the bindings change here; nothing is sent to the amplifier or written to preferences.
     */
    public void setCallVolume(int progress) {
        currentCallSeekBarProgress.set(progress);
        currentCallStringValue.set(String.valueOf(toCallLabel(progress)));
    }

    public void setRingVolume(int progress) {
        currentRingtoneSeekBarProgress.set(progress);
        currentRingtoneStringValue.set(String.valueOf(toRingLabel(progress)));

    }
}
