/*
 * Contract for the holder of the app's shared view models: one getter per view model and a release
 * call for shutdown. AppComponentsImpl builds every instance once, and each getter returns that
 * same object, so screens that fetch a view model here share its state.
 */
package com.pelderio.rngo.di;

import com.pelderio.rngo.section.media.viewmodel.MediaPlayerViewModel;
import com.pelderio.rngo.section.media.viewmodel.StationListViewModel;
import com.pelderio.rngo.section.media.viewmodel.TunerViewModel;
import com.pelderio.rngo.section.home.viewmodel.AudioSettingsViewModel;
import com.pelderio.rngo.section.home.viewmodel.HomeViewModel;
import com.pelderio.rngo.section.home.viewmodel.ObservableTrueHolder;
import com.pelderio.rngo.section.home.viewmodel.ToggleStateViewModel;
import com.pelderio.rngo.section.home.viewmodel.VolumeViewModel;
import com.pelderio.rngo.section.media.sourceselection.m.SourceSelectionViewModel;
import com.pelderio.rngo.section.vehicle.drivingeco2.TripScoreViewModel;

public interface AppComponents {

    HomeViewModel getHomeViewModel();

    VolumeViewModel getVolumeViewModel();

    ToggleStateViewModel getToggleStateViewModel();

    AudioSettingsViewModel getAudioSettingsViewModel();

    ObservableTrueHolder getMainMenuHolder();

    TripScoreViewModel getTripScoreViewModel();

    MediaPlayerViewModel getMediaPlayerViewModel();

    StationListViewModel getStationListViewModel();

    TunerViewModel getAuxViewModel();

    SourceSelectionViewModel getSourceSelectionViewModel();

    /**
     * In the implementation only the home view model is written to preferences here; the other
     * view models are not saved.
     */
    void release();
}
