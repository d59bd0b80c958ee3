package com.pelderio.rngo;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDexApplication;

import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.crashes.Crashes;
import com.pelderio.rngo.logging.BufferedLogger;
import com.pelderio.rngo.logging.LogcatLogger;
import com.pelderio.rngo.support.CrashLogListener;
import com.pelderio.rngo.util.AppPreferences;
import com.pelderio.rngo.util.StringUtils;
import com.pelderio.rngo.util.TimeFormatUtils;
import com.pelderio.rngo.version.VersionTracker;
import com.pelderio.roadcompanion.service.android.RCLog;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.io.IOException;
import java.io.StringWriter;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Starting point of the R&Go App
 */
public class RoadCompanionApplication extends MultiDexApplication implements LifecycleObserver
{
    /**
     * Different options for the startup screen
     */
    public static enum StartupScreen
    {
        /**
         * Launch screen
         */
        LAUNCH,
        /**
         * Legal mentions screen - To be followed by EULA
         */
        LEGAL_MENTIONS,
        /**
         * Eula screen - to be followed by Master
         */
        EULA,
        /**
         * Master screen - App is already set-up, continue
         */
        MASTER
    }

    /**
     * The application's shared preferences
     */
    private static SharedPreferences preferences;

    /** The application instance */
    @SuppressLint("StaticFieldLeak")
    private static Application application;

    /** Tag for logging purposes */
    private static final String TAG = RoadCompanionApplication.class.getSimpleName();

    /** The startup screen to be shown after a restart */
    @NonNull
    private static StartupScreen startupScreen = StartupScreen.LAUNCH;
    /** Flag to be set when the app is currently in foreground */
    private static AtomicBoolean inForeground = new AtomicBoolean(false);

    /**
     * Define the startup screen to be shown on the next launch
     * @param screen the startup screen to be shown next
     */
    public static void setStartupScreen(@NonNull StartupScreen screen)
    {
        // @NonNull is not enforced at runtime, so null is rejected explicitly.
        if (screen==null)
        {
            throw new IllegalArgumentException("One of the StartupScreen constants must be specified!");
        }
        // Held only in memory: a new process starts again at LAUNCH.
        startupScreen = screen;
    }

    /**
     * Returns the application's Context (residing in the {@link #application} instance)
     * @return the application's Context
     */
    public static Context getContext() { return application.getApplicationContext(); }

    /**
     * Provides the {@link Application} instance of this
     * App to other classes - may be very helpful when you need a context
     * @return The Application instance
     */
    public static Application getApplication() {
        // Null until onCreate has assigned it.
        return application;
    }

    /**
     * Access the application level preferences
     * @return the {@link SharedPreferences} instance
     */
    public static SharedPreferences getSharedPreferences() { return preferences; }

    /**
     * Retrieves the version information for the App.
     *
     * @return a String containing the application's version number and version
     * code.
     */
    private String getVersionInfo() {
        StringBuilder info = new StringBuilder("");
        try {
            // For example, versionName "1.4" and versionCode 17 give "1.4 (17)"; if the lookup
            // fails the result is empty.
            final PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            info.append(pi.versionName);
            info.append(" (");
            info.append(pi.versionCode);
            info.append(")");
        } catch (PackageManager.NameNotFoundException e) {
            RCLog.e(TAG, "Could not access version information: ", e);
        }
        return info.toString();
    }

    /**
     * Indicate whether the app currently is in foreground or not.
     * @return {@code true} iff the app is in foreground
     */
    public static boolean isInForeground()
    {
        // Driven by process-wide lifecycle events, not single activities; false until the first
        // ON_START.
        return inForeground.get();
    }

    /**
     * Returns the startup screen to be shown when the app's main activities come up.
     * @return the startup screen. Never {@code null}
     */
    public static StartupScreen getStartupScreen()
    {
        return startupScreen;
    }

    /**
     * ProcessLifecycleOwner sends ON_START when the first activity starts and ON_STOP after the
     * last one stops.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private void onAppResumed()
    {
        // Read before onAppStopped overwrites it, so the logged duration covers the last
        // background or closed period.
        long lastCloseTime = AppPreferences.getLastAppCloseTime();
        RCLog.i(TAG, "App going into foreground. Was in background or closed for: " + TimeFormatUtils.formatDuration(lastCloseTime, System.currentTimeMillis()));
        inForeground.set(true);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void onAppStopped()
    {
        RCLog.i(TAG, "App going into background");
        // Recorded for the duration logged by the next onAppResumed.
        AppPreferences.setLastAppCloseTime(System.currentTimeMillis());
        inForeground.set(false);
    }

    /**
     * Hook for additional initialization; does nothing by default
     */
    protected void initialize() {
    }

    /**
     * Handles exceptions thrown and not caught: stores the cached log and rethrows the exception
     * wrapped in a {@link RuntimeException}.
     * @param thread the thread having generated the exception
     * @param ex the exception raised
     */
    @SuppressLint("ApplySharedPref")
    public void handleUncaughtException(Thread thread, Throwable ex)
    {
        // Build a Log String
        String logString="Error writing the cached log to string :(";
        // If the buffered log cannot be written, the fallback message is stored instead.
        try
        {
            StringWriter writer = new StringWriter();
            BufferedLogger.getInstance().writeTo(writer);
            logString = writer.toString();
        }
        catch (IOException e)
        {
            // Ignore
        }
        // Stored before the throw, since nothing after it runs; the original exception becomes the
        // wrapper's cause.
        AppPreferences.storeLogKey(logString);
        throw new RuntimeException(ex);
    }

    /**
     * Called when the application is created. Registers the lifecycle observer and the loggers,
     * installs the uncaught exception handler, remembers the shared preferences, checks for a
     * version change, enables crash reporting and sets the default font.
     */
    @Override
    public void onCreate()
    {
        super.onCreate();

        // Monitor this process for background and foreground activities
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        // Runs before the loggers, the exception handler, and the static application and
        // preferences are set, so an override must not rely on them.
        initialize();

        // Initialize logger
        RCLog.registerLogger(new LogcatLogger());
        // The buffered logger keeps the lines that handleUncaughtException stores on a crash.
        RCLog.registerLogger(BufferedLogger.getInstance());

        // Print the version info
        RCLog.i(TAG, "RoadCompanionApplication created. Version: " + getVersionInfo());

        // Replaces the default handler for every thread in the process, passing each error on to the previous one.
        final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            try
            {
                handleUncaughtException(thread, error);
            }
            finally
            {
                if (previousHandler != null)
                {
                    previousHandler.uncaughtException(thread, error);
                }
            }
        });

        // Until these assignments getApplication() and getSharedPreferences() return null and
        // getContext() throws.
        synchronized(this)
        {
            // Remember the shared preferences and the application instance
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
            application = this;
        }

        // Check whether a version change was detected
        VersionTracker.checkVersionChange(getApplicationContext());

        // Crash reporting starts only when the App Center secret is non-empty; otherwise only a
        // warning is logged.
        if (StringUtils.isNullOrEmpty("<APP_CENTER_APP_SECRET>"))
        {
            RCLog.w(TAG, "APP_CENTER_ID is null - add -PhockeyAppID=... to build command!");
        }
        else
        {
            RCLog.d(TAG, "Enabling AppCenter: Crash reporting for: <APP_CENTER_APP_SECRET>");
            // The listener is set before AppCenter.start, so it is in place when Crashes starts.
            Crashes.setListener(CrashLogListener.getInstance());

            // Relies on the application instance assigned above.
            AppCenter.start(RoadCompanionApplication.getApplication(), "<APP_CENTER_APP_SECRET>", Crashes.class);
        }

        // Adapt font to application
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/Read-Regular_V3000.ttf")
                                .build()))
                .build());
    }
}
