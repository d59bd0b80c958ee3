package com.pelderio.rngo.section.home.viewmodel;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableBoolean;

import com.pelderio.rngo.di.ServiceLocator;

public class ToggleStateViewModel extends BaseObservable {

    public final ObservableBoolean isVisible = new ObservableBoolean(false);
    public final ObservableBoolean isExpanded = new ObservableBoolean(false);

    public void refreshState() {
        updateVisibility();
    }

    /**
     * Visible only when music cannot be played, and every refresh also collapses it.
     */
    public void updateVisibility() {
        boolean canplaymusic = ServiceLocator.getPlaybackController().canPlayMusic();
        isVisible.set(!canplaymusic);
        isExpanded.set(false);
    }

}
