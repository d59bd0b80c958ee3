/*
 * Reports which navigation app is preferred and which is used, as analytics events labelled with
 * that app's package name. trackPreference sends on every call, while trackUsed is gated by a mark
 * kept in AnalyticsStorage.
 */
package com.pelderio.rngo.analytics;

import androidx.annotation.NonNull;

import com.google.android.gms.analytics.HitBuilders;
import com.pelderio.rngo.util.AppPreferences;

/**
 * Tracks navigation app usage
 */
public class NavigationTracker {
    private static final NavigationTracker INSTANCE = new NavigationTracker();

    private NavigationTracker() {
        // Singleton
    }

    public static NavigationTracker getInstance() {
        return INSTANCE;
    }

    /**
     * Falls back to a fixed package name when AppPreferences has none stored, so the label is
     * never null.
     */
    @NonNull
    private String navigationAppName() {
        final String selectedApp = AppPreferences.getPreferredNaviPackageName();
        if (selectedApp == null) {
            return "com.copilot"; // Default app
        } else {
            return selectedApp;
        }
    }

    public void trackPreference() {
        final String packageName = navigationAppName();

        HitBuilders.EventBuilder eventBuilder =
                new HitBuilders.EventBuilder()
                        .setCategory("Navigation")
                        .setAction("Preference")
                        .setLabel(packageName)
                        .setValue(1);

        AnalyticsManager.getInstance().sendEvent(eventBuilder);
    }

    /**
     * Skips while AnalyticsStorage.isNavigationAppPreferenceToday() is true. The mark is set only
     * after the event is handed to AnalyticsManager, so a throw during sending leaves it unset.
     */
    public void trackUsed() {
        if (AnalyticsStorage.isNavigationAppPreferenceToday()) {
            return;
        }
        String packageName = navigationAppName();
        HitBuilders.EventBuilder eventBuilder =
                new HitBuilders.EventBuilder()
                        .setCategory("Navigation")
                        .setAction("Used")
                        .setLabel(packageName)
                        .setValue(1);
        AnalyticsManager.getInstance().sendEvent(eventBuilder);
        AnalyticsStorage.markNavigationAppPreference();
    }
}
