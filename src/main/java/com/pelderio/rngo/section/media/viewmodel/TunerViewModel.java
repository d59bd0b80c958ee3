/*
 * Binds tuner and amplifier state for the media screen: the aux input level, cached in a field and
 * updated from amplifier events, and the traffic announcement label, read from the tuner model on
 * each request. registerListeners reads the cached level again and subscribes to both models;
 * unregisterListeners unsubscribes from both. Every tuner event triggers a refresh of the traffic
 * status binding.
 */
package com.pelderio.rngo.section.media.viewmodel;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.pelderio.rngo.section.media.MediaSourceHelper;
import com.pelderio.rngo.util.DeviceUtils;
import com.pelderio.roadcompanion.BR;
import com.pelderio.roadcompanion.api.amplifier.event.AmplifierEvent;
import com.pelderio.roadcompanion.api.amplifier.event.AmplifierEventListener;
import com.pelderio.roadcompanion.api.amplifier.facade.AmplifierFacade;
import com.pelderio.roadcompanion.api.amplifier.facade.AuxInputLevel;
import com.pelderio.roadcompanion.api.amplifier.model.AmplifierModel;
import com.pelderio.roadcompanion.api.tuner.event.TunerEvent;
import com.pelderio.roadcompanion.api.tuner.event.TunerEventListener;
import com.pelderio.roadcompanion.api.tuner.facade.TunerFacade;
import com.pelderio.roadcompanion.api.tuner.model.TunerModel;

public class TunerViewModel extends BaseObservable implements TunerEventListener, AmplifierEventListener {

    @NonNull
    private Context context;

    /**
     * Read at construction and again in registerListeners, so a level change made while
     * unregistered is picked up on the next registration.
     */
    private AuxInputLevel auxInputLevel = MediaSourceHelper.getAuxInputLevel();

    public TunerViewModel(@NonNull Context context) {
        this.context = context;
    }

    @Bindable
    public AuxInputLevel getAuxInputLevel() {
        return auxInputLevel;
    }

    @Bindable
    public String getTrafficAnnouncementText(){
        return DeviceUtils.getTaLabel(context, TunerFacade.getTunerModel().isTrafficAnnouncementFunctionEnabled());
    }

    public void unregisterListeners() {
        TunerFacade.getTunerModel().unregisterEventListener(this);
        AmplifierFacade.getAmplifierModel().unregisterEventListener(this);
    }

    public void registerListeners() {
        auxInputLevel = MediaSourceHelper.getAuxInputLevel();
        TunerFacade.getTunerModel().registerEventListener(this);
        AmplifierFacade.getAmplifierModel().registerEventListener(this);
    }

    @Override
    public void onAmpliEvent(AmplifierEvent event, AmplifierModel model) {
        // Only AUX_INPUT_LEVEL_CHANGED is handled: the level is copied from the event's model
        // before notifying, so the getter already returns the new value.
        switch (event) {
            case AUX_INPUT_LEVEL_CHANGED:
                auxInputLevel = model.currentAuxInputLevel();
                notifyPropertyChanged(BR.auxInputLevel);
                break;
            default:
                break;
        }
    }

    @Override
    public void onTunerEvent(TunerEvent event, TunerModel model) {
        // Any tuner event refreshes the traffic status, whatever actually changed.
        notifyPropertyChanged(BR.taStatus);
    }
}
