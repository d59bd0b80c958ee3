/*
 * Runs one-off work after VersionTracker sees a new version code. A first run sets the info-page
 * flag and may preselect a navigation package. For an upgrade from before 2.4.0, or with no stored
 * name, the previous entry's name is rewritten first. Every upgrade then resets the rating prompt
 * settings and the info-page flag.
 */
package com.pelderio.rngo.version;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelderio.rngo.RoadCompanionApplication;
import com.pelderio.rngo.util.AppPreferences;
import com.pelderio.rngo.util.NavigationAppManager;
import com.pelderio.rngo.util.StringUtils;
import com.pelderio.roadcompanion.R;

import hotchemi.android.rate.AppRate;

import java.util.List;

public class VersionUpgradeHelper {
    static void migratePreviousVersion() {
        List<AppVersion> versions = AppPreferences.getAppVersionHistory();
        String previousVersionName = AppPreferences.getPreviousVersionName();
        if (versions.size() > 1 && !StringUtils.isNullOrEmpty(previousVersionName)) {
            //overwrite the version name in the previous version
            AppVersion currentVersion = versions.get(versions.size() - 2);
            AppVersion preciseCurrentVersion = new AppVersion(currentVersion.getVersionCode(), currentVersion.getUpdateTime(), new VersionNumber(previousVersionName));
            versions.remove(currentVersion);
            versions.add(versions.size() - 1, preciseCurrentVersion);

            AppPreferences.storeAppVersionHistory(versions);
        }
        // The stored name is removed on every call, even without a rewrite, so it is applied at
        // most once.
        RoadCompanionApplication.getSharedPreferences().edit().remove("key_previous_version_name").apply();
    }

    static void handleFirstRun(@NonNull Context context) {
        // The flag is true unless the current version name appears in
        // versionsToSkipNewFeaturesScreen.
        AppPreferences.setInfoPageDisplayed(!isVersionSkipped(context));

        if (StringUtils.isNullOrEmpty(AppPreferences.getPreferredNaviPackageName()) && NavigationAppManager.isPackageInstalled("com.sollevel", context.getPackageManager())) {
            AppPreferences.setPreferredNaviPackageName("com.sollevel");
        }
    }

    static void clearRatePrompt(@NonNull Context context, @NonNull AppVersion currentVersion, @NonNull AppVersion previousVersion) {
        AppRate appRate = AppRate.with(context);
        appRate.clearSettingsParam();
        AppPreferences.setInfoPageDisplayed(!isVersionSkipped(context));
    }

    static void onVersionChanged(@NonNull Context context, @NonNull AppVersion currentVersion, @Nullable AppVersion previousVersion) {
        if (previousVersion == null) {
            handleFirstRun(context);
        } else {
            if (previousVersion.getVersionName() == null || previousVersion.getVersionName().isOlderThan(VersionNumber.of(2, 4, 0))) {
                migratePreviousVersion();
            }
            clearRatePrompt(context, currentVersion, previousVersion);
        }
    }

    static boolean isVersionSkipped(Context c) {
        String currentVersion = VersionTracker.getVersionName(c);
        String[] versionsToSkip = c.getResources().getStringArray(R.array.versionsToSkipNewFeaturesScreen);
        // Compares the installed version name exactly against each resource entry.
        for (int i = 0; i < versionsToSkip.length; i++) {
            if (currentVersion.equals(versionsToSkip[i])) {
                return true;
            }
        }
        return false;
    }
}
