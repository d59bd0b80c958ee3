/*
 * Records each app version seen at startup in the history kept by AppPreferences, and starts
 * upgrade handling when a new version code appears. checkVersionChange reads the installed
 * package's code, name and last update time. If no saved entry has that code, it stores one,
 * sorted by code. It then passes the last and second-to-last history entries to
 * VersionUpgradeHelper. The other helpers read package info or pick versions from the sorted
 * history.
 */
package com.pelderio.rngo.version;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelderio.rngo.util.AppPreferences;
import com.pelderio.roadcompanion.service.android.RCLog;

import java.util.Collections;
import java.util.List;

/**
 * Class to track app version history - automatically saves current version (if unknown) and notifies
 * subcomponents in case the app has been updated
 */
public final class VersionTracker {

    private static final String logTag = VersionTracker.class.getSimpleName();

    public static void checkVersionChange(Context context) {
        int version = getVersionCode(context);
        long updateTime = getLastUpdateTime(context);
        String versionName = getVersionName(context);
        // A null name from a failed package lookup parses to 0.0.0 instead of throwing.
        VersionNumber preciseVersionName = new VersionNumber(versionName);
        AppVersion appVersion = new AppVersion(version, updateTime, preciseVersionName);
        List<AppVersion> saved = loadVersions();
        // Matching is by version code only, so the same build with a new update time is not a
        // change.
        if (!saved.contains(appVersion)) {
            //store the new app version
            saveVersion(appVersion);
            //do some stuff when the version changes
            VersionUpgradeHelper.onVersionChanged(context, getLatestVersion(), getPreviousVersion());
        }
    }

    private static void saveVersion(AppVersion version) {
        List<AppVersion> versions = AppPreferences.getAppVersionHistory();
        // Sorting by ascending code before storing lets getLatestVersion and getPreviousVersion
        // read the last two entries.
        if (!versions.contains(version)) {
            versions.add(version);
            Collections.sort(versions);
            AppPreferences.storeAppVersionHistory(versions);
        }
    }

    public static boolean shouldShowNewFeatures() {
        // With at most one known version the flag is set first, so a fresh install gets false.
        // Only a longer history can yield true.
        if (loadVersions().size() <= 1) {
            AppPreferences.setCoPilotRemoveMigrationDone(true);
        }
        return !AppPreferences.isCoPilotRemoveMigrationDone();
    }

    public static int getVersionCode(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            RCLog.w(logTag, "Package info could not be received.", e);
            return -1;
        }
    }

    @NonNull
    static AppVersion getLatestVersion() {
        List<AppVersion> versions = loadVersions();
        // checkVersionChange calls this right after saving, so the history holds at least one
        // entry there.
        return versions.get(versions.size() - 1);
    }

    @Nullable
    public static AppVersion getPreviousVersion() {
        List<AppVersion> versions = loadVersions();
        return (versions.size() > 1) ? versions.get(versions.size() - 2) : null;
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            RCLog.w(logTag, "Package info could not be received.", e);
            return null;
        }
    }

    private static long getLastUpdateTime(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            RCLog.w(logTag, "Package info could not be received.", e);
            return -1;
        }
    }

    private static List<AppVersion> loadVersions() {
        return AppPreferences.getAppVersionHistory();
    }
}
