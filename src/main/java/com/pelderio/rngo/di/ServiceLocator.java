/*
 * Static access point to the app's shared services. Five services are created eagerly when the
 * class loads. The AppComponents and the WazeNavigator are created lazily on first request under
 * the class lock, so concurrent first calls still build only one of each. Getters return interface
 * types, so callers see PlaybackController rather than NavigationNotifier, for example.
 */
package com.pelderio.rngo.di;

import android.annotation.SuppressLint;
import android.content.Context;

import com.pelderio.rngo.k.navigation.NavigationNotifier;
import com.pelderio.rngo.k.navigation.WazeNavigator;
import com.pelderio.rngo.k.tts.TtsManager;
import com.pelderio.rngo.geocode.AndroidGeocoder;

/**
 * Holds the shared service instances of the app.
 */
public class ServiceLocator {

    private static final LibraryInitializer libraryInitializer = new LibraryInitializer();

    private static final PlaybackController playbackController = new NavigationNotifier();

    /**
     * Kept as the concrete TodayEventSource but handed out as a CalendarEventProvider.
     */
    private static final TodayEventSource calendarProvider = new TodayEventSource();

    private static final ServiceController serviceController = new TtsManager();

    private static final SourceRegistry sourceRegistry = new DefaultSourceRegistry();

    @SuppressLint("StaticFieldLeak")
    private static WazeNavigator cachedHelper;

    private static AppComponents appComponents;

    public static CalendarEventProvider getCalendarProvider() {
        return calendarProvider;
    }

    /**
     * Creates a new {@link AndroidGeocoder} on every call.
     *
     * @param context Context for the data source
     * @return a new geocoder
     */
    public static LocationResolver createDataSource(Context context) {
        return new AndroidGeocoder(context);
    }

    public static SourceRegistry getSourceRegistry() {
        return sourceRegistry;
    }

    public static synchronized AppComponents getAppComponents(Context context) {

        // Only the first caller's context is used; later contexts are ignored once the instance
        // exists.
        if (appComponents == null) {
            appComponents = new AppComponentsImpl(context);
        }

        return appComponents;
    }

    public static PlaybackController getPlaybackController() {
        return playbackController;
    }

    /**
     * @param context any context
     * @return the shared {@link WazeNavigator}, created on first use
     */
    public synchronized static WazeNavigator getHelper(Context context) {
        // Same pattern as getAppComponents: the context of the first call builds the navigator,
        // and later contexts are ignored.
        if (cachedHelper == null) {
            cachedHelper = new WazeNavigator(context);
        }

        return cachedHelper;
    }

    public static Initializer getLibraryInitializer() {
        return libraryInitializer;
    }

    public static ServiceController getServiceController() {
        return serviceController;
    }
}
