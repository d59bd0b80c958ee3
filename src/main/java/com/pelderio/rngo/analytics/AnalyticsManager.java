package com.pelderio.rngo.analytics;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.Nullable;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.pelderio.rngo.util.AppPreferences;
import com.pelderio.roadcompanion.api.session.event.SessionEvent;
import com.pelderio.roadcompanion.api.session.event.SessionEventListener;
import com.pelderio.roadcompanion.api.session.facade.SessionFacade;
import com.pelderio.roadcompanion.api.session.model.SessionConfiguration;
import com.pelderio.roadcompanion.api.session.model.SessionControl;
import com.pelderio.roadcompanion.api.session.model.SessionModel;
import com.pelderio.roadcompanion.service.android.RCLog;

import java.util.concurrent.TimeUnit;

/**
 * Analytics manager and initializer.
 */
public final class AnalyticsManager {

    /**
     * Eager singleton. start(), isStarted() and the synchronized heartbeat methods all lock this
     * same object, so they share one monitor.
     */
    private static final AnalyticsManager instance = new AnalyticsManager();

    private static final String logTag = AnalyticsManager.class.getSimpleName();

    /**
     * A Handler built without a Looper uses the Looper of the thread that first loads this class,
     * so heartbeat hits run on that thread.
     */
    private static final Handler handler = new Handler();

    private static final ConnectionTimeTracker helper = new ConnectionTimeTracker();

    private GoogleAnalytics analytics;

    private Tracker tracker;

    private boolean initialized = false;

    /**
     * Volatile so a hit sent from another thread sees the label last written by the session
     * callbacks. The placeholder stays until a session configuration is known.
     */
    private volatile String vehicleType = "UndefinedType";

    private volatile String licenseType = "UndefinedLicense";

    private volatile String radioVersion = "UndefinedRadioVersion";

    private SessionEventListener sessionListener;

    private boolean heartbeatScheduled = false;

    private AnalyticsManager() {
        // prevents instantiating
    }

    public static AnalyticsManager getInstance() {
        return instance;
    }

    public static ConnectionTimeTracker getHelper() {
        return helper;
    }

    /**
     * Reposts itself every 5 minutes, so once started it repeats until stopHeartbeat() removes the
     * pending post. Each tick sends one event with value 1.
     */
    private final Runnable heartbeatRunnable = new Runnable() {
        @Override
        public void run() {
            sendEvent(new HitBuilders.EventBuilder()
                    .setCategory("Service")
                    .setAction("Heartbeat")
                    .setValue(1));

            handler.postDelayed(heartbeatRunnable, TimeUnit.MINUTES.toMillis(5));
        }
    };

    /**
     * Does nothing before start(). Without an initialized session or a configuration it falls back
     * to the placeholder label.
     */
    private void updateLicenseType() {
        if (tracker == null || !initialized) {
            return;
        }

        SessionConfiguration config = SessionFacade.getSessionModel().currentSessionConfigParams();

        licenseType = SessionFacade.getSessionModel().isSessionInitialized() && config != null ?
                TrackingLabels.licenseLabel(config.getLicenseConfiguration()) :
                "UndefinedLicense";
    }

    /**
     * Same guard as updateLicenseType(). Vehicle type and radio version are always set or reset
     * together.
     */
    private void updateSessionInfo() {
        if (tracker == null || !initialized) {
            return;
        }

        SessionConfiguration config = SessionFacade.getSessionModel().currentSessionConfigParams();

        if (SessionFacade.getSessionModel().isSessionInitialized() && config != null) {
            radioVersion = config.getApiVersion().toString();

            vehicleType = TrackingLabels.vehicleCanLabel(config.getVehicleCANConfiguration());
        } else {
            vehicleType = "UndefinedType";
            radioVersion = "UndefinedRadioVersion";
        }
    }

    /**
     * Session events listener
     */
    private class SessionListener implements SessionEventListener {
        @Override
        public void onSessionConfigurationChanged(SessionConfiguration config) {
            // Each update writes its own fields, so their order does not matter.
            updateSessionInfo();
            updateLicenseType();
        }

        /**
         * Control changes do not affect any custom dimension.
         */
        @Override
        public void onSessionControlChanged(SessionControl control) {
        }

        @Override
        public void onSessionEvent(SessionEvent event, SessionModel model) {
            updateSessionInfo();
            updateLicenseType();
        }
    }

    /**
     * Use this method cautiously, as it uses ad-hoc synchronization in a doubious manner
     */
    public void start(Context context) {
        // isStarted() takes the same lock again, which Java monitors allow. A second start() does
        // nothing, so there is one tracker and one listener.
        synchronized (instance) {
            if (!isStarted()) {
                analytics = GoogleAnalytics.getInstance(context);

                tracker = analytics.newTracker("UA-00000000-0");

                sessionListener = new SessionListener();
                SessionFacade.getSessionModel().registerSessionEventListener(sessionListener);

                // The stored preference means "tracking enabled", so it is negated for the opt-out
                // flag.
                analytics.setAppOptOut(!AppPreferences.isUsageTrackingEnabled());

                // Set last so the send methods stay no-ops until the tracker and listener exist.
                initialized = true;
            }
        }
    }

    /**
     * This method takes care of adding custom dimensions (custom dimensions labels(id corresponds to accounts setting!):
     *  1. License type
     *  2. Vehicle type
     *  3. Radio version => there is no separation per model version
     */
    protected void sendEvent(HitBuilders.EventBuilder event) {
        // Values set on a Tracker go with every later hit. Screen views sent afterwards carry
        // whatever dimensions the last event or timing hit set.
        if (tracker != null && initialized) {
            tracker.set("&cd1", licenseType);
            tracker.set("&cd2", vehicleType);
            tracker.set("&cd3", radioVersion);
            tracker.send(event.build());
        }
    }

    /**
     * This method takes care of adding custom dimensions (custom dimensions labels(id corresponds to accounts setting!):
     * 1. License type
     * 2. Vehicle type
     * 3. Radio version => there is no separation per model version
     */
    protected void sendTiming(HitBuilders.TimingBuilder event) {
        // Same dimension refresh as sendEvent(), so timing hits carry current labels.
        if (tracker != null && initialized) {
            tracker.set("&cd1", licenseType);
            tracker.set("&cd2", vehicleType);
            tracker.set("&cd3", radioVersion);
            tracker.send(event.build());
        }
    }

    /**
     * Records an individual screen view hit.
     * Note: you can call setScreenName(String) to include contextual information in subsequent
     * hits.
     *
     * @param screenName descriptive name of the screen
     */
    public void sendScreenView(@Nullable String screenName) {
        // A null name is logged and the hit is dropped.
        if (screenName == null) {
            RCLog.e(logTag, "Received a screen name which was null.");
            return;
        }

        if (tracker != null && initialized) {
            RCLog.d(logTag, "Hit screen: " + screenName);
            tracker.setScreenName(screenName);
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    /**
     * Opts in(true) or opts out(false) of anonymous analytics collection
     *
     * @param value is true if application logs in analytics
     */
    public void setOptOut(boolean value) {
        // Ignored before start(). start() applies the stored preference anyway. The parameter
        // means "tracking enabled", hence the negation.
        if (analytics != null) {
            analytics.setAppOptOut(!value);
        }
    }

    /**
     * @return true if analytics is started
     */
    public boolean isStarted() {
        synchronized (instance) {
            return initialized;
        }
    }

    /**
     * Schedules a last-activity-minute event
     */
    public synchronized void startHeartbeat() {
        // Without this guard a second call would start a parallel chain, doubling heartbeat hits.
        if (!heartbeatScheduled) {
            handler.postDelayed(heartbeatRunnable, TimeUnit.MINUTES.toMillis(5));
            heartbeatScheduled = true;
        }
    }

    /**
     * Removes the scheduled last-activity-minute event
     */
    public synchronized void stopHeartbeat() {
        handler.removeCallbacks(heartbeatRunnable);
        heartbeatScheduled = false;
    }
}
