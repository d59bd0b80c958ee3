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

/**
 * Holds one instance of each view model; ServiceLocator creates a single AppComponentsImpl for the
 * process.
 */
public class AppComponentsImpl implements AppComponents {

    private final TripScoreViewModel vehicleResources;

    private HomeViewModel homeViewModel;

    private MediaPlayerViewModel audioHelper;

    private TunerViewModel navigationHelper;

    private StationListViewModel phoneHelper;

    private AudioSettingsViewModel homeState;

    private VolumeViewModel homeTheme;

    private ToggleStateViewModel homeLayout;

    private ObservableTrueHolder homeFactory;

    private SourceSelectionViewModel sourceSelectionModel;

    AppComponentsImpl(Context context) {
        // Only the application context is handed on, so an activity passed in is not kept alive.
        context = context.getApplicationContext();

        // The home view model is loaded from stored state rather than created empty; release
        // writes it back.
        homeViewModel = createHomeViewModel();

        sourceSelectionModel = new SourceSelectionViewModel();

        audioHelper = new MediaPlayerViewModel(context);

        navigationHelper = new TunerViewModel(context);

        phoneHelper = new StationListViewModel(context);

        homeFactory = new ObservableTrueHolder();

        homeState = new AudioSettingsViewModel();

        homeTheme = new VolumeViewModel();

        homeLayout = new ToggleStateViewModel();

        // Receives only the Resources of the application context.
        vehicleResources = new TripScoreViewModel(context.getResources());
    }

    private HomeViewModel createHomeViewModel() {
        return HomeViewModelLoader.loadHomeViewModel();
    }

    @Override
    public TunerViewModel getAuxViewModel() {
        return navigationHelper;
    }

    /**
     * Only the home view model is saved; the other view models are left as they are.
     */
    @Override
    public void release() {
        AppPreferences.storeHomeViewModel(homeViewModel);
    }

    @Override
    public VolumeViewModel getVolumeViewModel() {
        return homeTheme;
    }

    @Override
    public StationListViewModel getStationListViewModel() {
        return phoneHelper;
    }

    @Override
    public ToggleStateViewModel getToggleStateViewModel() {
        return homeLayout;
    }

    @NonNull
    @Override
    public HomeViewModel getHomeViewModel() {
        return homeViewModel;
    }

    @Override
    public TripScoreViewModel getTripScoreViewModel() {
        return vehicleResources;
    }

    @Override
    public ObservableTrueHolder getMainMenuHolder() {
        return homeFactory;
    }

    @Override
    public SourceSelectionViewModel getSourceSelectionViewModel() {
        return sourceSelectionModel;
    }

    @Override
    public MediaPlayerViewModel getMediaPlayerViewModel() {
        return audioHelper;
    }

    @Override
    public AudioSettingsViewModel getAudioSettingsViewModel() {
        return homeState;
    }
}
