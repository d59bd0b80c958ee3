/*
 * Builds all shared view models once, in the constructor, and hands out the same instances
 * afterwards. Only the home view model is persisted: it is read through HomeViewModelLoader when
 * the object is built and written back through AppPreferences in release. The constructor is
 * package-private, and ServiceLocator.getAppComponents creates a single instance under its class
 * lock, so callers get the object from there.
 */
package com.pelderio.rngo.di;

import android.content.Context;

import androidx.annotation.NonNull;

import com.pelderio.rngo.section.media.viewmodel.MediaPlayerViewModel;
import com.pelderio.rngo.section.media.viewmodel.StationListViewModel;
import com.pelderio.rngo.section.media.viewmodel.TunerViewModel;
import com.pelderio.rngo.section.home.viewmodel.AudioSettingsViewModel;
import com.pelderio.rngo.section.home.viewmodel.HomeViewModel;
import com.pelderio.rngo.section.home.viewmodel.HomeViewModelLoader;
import com.pelderio.rngo.section.home.viewmodel.ObservableTrueHolder;
import com.pelderio.rngo.section.home.viewmodel.ToggleStateViewModel;
import com.pelderio.rngo.section.home.viewmodel.VolumeViewModel;
import com.pelderio.rngo.section.media.sourceselection.m.SourceSelectionViewModel;
import com.pelderio.rngo.section.vehicle.drivingeco2.TripScoreViewModel;
import com.pelderio.rngo.util.AppPreferences;

public class AppComponentsImpl implements AppComponents {

    private final TripScoreViewModel tripScoreViewModel;

    /**
     * Apart from tripScoreViewModel these fields are not final, but only the constructor assigns
     * them, so each getter returns the object made there.
     */
    private HomeViewModel homeViewModel;

    private MediaPlayerViewModel mediaPlayerViewModel;

    private TunerViewModel auxViewModel;

    private StationListViewModel stationListViewModel;

    private AudioSettingsViewModel audioSettingsViewModel;

    private VolumeViewModel volumeViewModel;

    private ToggleStateViewModel toggleStateViewModel;

    private ObservableTrueHolder mainMenuHolder;

    private SourceSelectionViewModel sourceSelectionModel;

    AppComponentsImpl(Context context) {
        // Every view model below gets the application context instead of the caller's, so holding
        // it for the app's lifetime keeps no activity alive.
        context = context.getApplicationContext();

        // Restored through HomeViewModelLoader, which takes no context; release is the matching
        // save.
        homeViewModel = createHomeViewModel();

        sourceSelectionModel = new SourceSelectionViewModel();

        mediaPlayerViewModel = new MediaPlayerViewModel(context);

        auxViewModel = new TunerViewModel(context);

        stationListViewModel = new StationListViewModel(context);

        mainMenuHolder = new ObservableTrueHolder();

        audioSettingsViewModel = new AudioSettingsViewModel();

        volumeViewModel = new VolumeViewModel();

        toggleStateViewModel = new ToggleStateViewModel();

        // Only the Resources of the application context are passed, not the context itself.
        tripScoreViewModel = new TripScoreViewModel(context.getResources());
    }

    private HomeViewModel createHomeViewModel() {
        return HomeViewModelLoader.loadHomeViewModel();
    }

    @Override
    public TunerViewModel getAuxViewModel() {
        return auxViewModel;
    }

    @Override
    public void release() {
        // The same instances stay in the fields after this call, so the getters keep working;
        // release saves state but frees nothing.
        AppPreferences.storeHomeViewModel(homeViewModel);
    }

    @Override
    public VolumeViewModel getVolumeViewModel() {
        return volumeViewModel;
    }

    @Override
    public StationListViewModel getStationListViewModel() {
        return stationListViewModel;
    }

    @Override
    public ToggleStateViewModel getToggleStateViewModel() {
        return toggleStateViewModel;
    }

    @NonNull
    @Override
    public HomeViewModel getHomeViewModel() {
        return homeViewModel;
    }

    @Override
    public TripScoreViewModel getTripScoreViewModel() {
        return tripScoreViewModel;
    }

    @Override
    public ObservableTrueHolder getMainMenuHolder() {
        return mainMenuHolder;
    }

    @Override
    public SourceSelectionViewModel getSourceSelectionViewModel() {
        return sourceSelectionModel;
    }

    @Override
    public MediaPlayerViewModel getMediaPlayerViewModel() {
        return mediaPlayerViewModel;
    }

    @Override
    public AudioSettingsViewModel getAudioSettingsViewModel() {
        return audioSettingsViewModel;
    }
}
