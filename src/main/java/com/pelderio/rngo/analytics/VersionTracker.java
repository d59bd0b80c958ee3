/*
 * Reports, at most once, that the app was updated from an older version, using a flag in
 * AnalyticsStorage to prevent repeats; checkForUpdate is the only public entry.
 */
package com.pelderio.rngo.analytics;

import com.google.android.gms.analytics.HitBuilders;
import com.pelderio.rngo.util.AppPreferences;
import com.pelderio.rngo.version.AppVersion;

public class VersionTracker {

    private static final VersionTracker instance = new VersionTracker();

    /**
     * Instantiates a new version tracker.
     */
    private VersionTracker() {
        // Empty on purpose
    }

    private boolean hasSavedVersion() {
        return isUpdateRecorded();
    }

    /**
     * Gets instance.
     *
     * @return the singleton instance.
     */
    public static VersionTracker getInstance() {
        return instance;
    }

    private boolean isUpdateRecorded() {
        // Long.MIN_VALUE means no stored timestamp; any other value counts as recorded.
        return AppPreferences.getDashboardLastUpdateTimestamp() != Long.MIN_VALUE;
    }

    private void trackUpdate() {
        // Returns at once when the update was already reported.
        if (AnalyticsStorage.isAppUpdateWithPrevRadio())
            return;
        AppVersion previousVersion = com.pelderio.rngo.version.VersionTracker.getPreviousVersion();
        if (previousVersion != null) {
            // Only previous version codes up to 122 are reported, and only once
            if (previousVersion.getVersionCode() <= 122) {
                // Sends only when a dashboard update timestamp exists, then sets the flag so the
                // early return above stops later calls.
                if (hasSavedVersion()) {
                    HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                        .setCategory("Versioning")
                        .setAction("Updated")
                        .setValue(1);
                    AnalyticsManager.getInstance().sendEvent(builder);
                    AnalyticsStorage.markAppUpdateWithPrevRadio();
                }
            }
        }
    }

    public void checkForUpdate() {
        // Goes through the singleton, which is the same object as this.
        getInstance().trackUpdate();
    }
}
