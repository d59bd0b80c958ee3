/*
 * Holds two bindable flags for the home screen. refreshState delegates to updateVisibility, which
 * reads the playback controller's connection state to set showButtons and resets isGuidanceMuted.
 */
package com.pelderio.rngo.section.home.viewmodel;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableBoolean;

import com.pelderio.rngo.di.ServiceLocator;

public class ToggleStateViewModel extends BaseObservable {

    /**
     * Both flags are false until the first refresh.
     */
    public final ObservableBoolean showButtons = new ObservableBoolean(false);
    public final ObservableBoolean isGuidanceMuted = new ObservableBoolean(false);

    public void refreshState() {
        updateVisibility();
    }

    /**
     * Buttons show only when music cannot be played, and every refresh also clears isGuidanceMuted.
     */
    public void updateVisibility() {
        boolean canplaymusic = ServiceLocator.getPlaybackController().isConnected();
        showButtons.set(!canplaymusic);
        isGuidanceMuted.set(false);
    }

}
