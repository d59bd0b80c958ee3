/*
 * Keeps analytics timing state in the application's shared preferences so that it outlives a
 * single run of the app: tutorial timing, Bluetooth connection timestamps, lists of app pause
 * starts and ends, and day-stamped or boolean markers. Each method touches one key. Setters write
 * through an editor committed with apply, which persists in the background while later reads in
 * the same process already see the new value. Getters read with a default. The preferences are the
 * only shared state, so callers pair setters and getters by key.
 */
package com.pelderio.rngo.analytics;

import android.content.SharedPreferences;
import android.text.format.DateUtils;

import com.pelderio.rngo.RoadCompanionApplication;
import com.pelderio.roadcompanion.api.session.model.ConnectionStatus;
import com.pelderio.roadcompanion.service.android.RCLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Used to save timing event related data. They need to span several executions of the app.
 */
class AnalyticsStorage {
    /**
     * Log tag for the fallback paths that return null or skip a save.
     */
    private static final String tag = AnalyticsStorage.class.getSimpleName();

    static boolean isTutorialRestarted() {
        SharedPreferences sharedPref = RoadCompanionApplication.getSharedPreferences();
        // Defaults to false, so a fresh install reports the tutorial as never restarted; this
        // class only ever stores true for this key.
        return sharedPref.getBoolean("key_ga_tutorial_has_been_restarted", false);
    }

    static void markTutorialRestarted() {
        SharedPreferences.Editor edit = RoadCompanionApplication.getSharedPreferences().edit();
        edit.putBoolean("key_ga_tutorial_has_been_restarted", true);
        edit.apply();
    }

    static void setTutorialStartTimestamp(long ts) {
        SharedPreferences.Editor edit = RoadCompanionApplication.getSharedPreferences().edit();
        edit.putLong("key_ga_tutorial_start_timestamp", ts);
        edit.apply();
    }

    static long getTutorialStartTimestamp() {
        SharedPreferences sharedPref = RoadCompanionApplication.getSharedPreferences();
        // Returns 0 when no start has been stored, so callers must read 0 as "not started" rather
        // than as the epoch.
        return sharedPref.getLong("key_ga_tutorial_start_timestamp", 0);
    }

    static void setTutorialPauseStart(long ts) {
        SharedPreferences.Editor edit = RoadCompanionApplication.getSharedPreferences().edit();
        edit.putLong("key_ga_tutorial_pause_start", ts);
        edit.apply();
    }

    static long getTutorialPauseStart() {
        SharedPreferences sharedPref = RoadCompanionApplication.getSharedPreferences();
        return sharedPref.getLong("key_ga_tutorial_pause_start", 0);
    }

    /**
     * The total is read as one long with no arithmetic here; callers add to it and store the sum
     * back through setTutorialPauseDuration.
     */
    static long getTutorialPauseDuration() {
        SharedPreferences sharedPref = RoadCompanionApplication.getSharedPreferences();
        return sharedPref.getLong("key_ga_tutorial_pause_duration", 0);
    }

    static void setTutorialPauseDuration(long duration) {
        SharedPreferences.Editor edit = RoadCompanionApplication.getSharedPreferences().edit();
        edit.putLong("key_ga_tutorial_pause_duration", duration);
        edit.apply();
    }

    static void setBtConnectionStart(long timestamp) {
        SharedPreferences.Editor edit = RoadCompanionApplication.getSharedPreferences().edit();
        edit.putLong("analytics_bt_connection_start_timestamp", timestamp);
        edit.apply();
    }

    /**
     * Returns 0 if no connection start has been stored.
     */
    static long getBtConnectionStart() {
        SharedPreferences sharedPref = RoadCompanionApplication.getSharedPreferences();
        return sharedPref.getLong("analytics_bt_connection_start_timestamp", 0);
    }

    static void setBtConnectionEnd(long timestamp) {
        SharedPreferences.Editor edit = RoadCompanionApplication.getSharedPreferences().edit();
        edit.putLong("analytics_bt_connection_end_timestamp", timestamp);
        edit.apply();
    }

    /**
     * Returns 0 if no connection end has been stored.
     */
    static long getBtConnectionEnd() {
        SharedPreferences sharedPref = RoadCompanionApplication.getSharedPreferences();
        return sharedPref.getLong("analytics_bt_connection_end_timestamp", 0);
    }

    @SuppressWarnings("unused")
    static void saveBtConnectionStatus(ConnectionStatus status) {
        SharedPreferences.Editor edit = RoadCompanionApplication.getSharedPreferences().edit();
        // Stores the enum's string form so that getBtConnectionStatus can parse it back with
        // valueOf.
        edit.putString("analytics_last_known_bt_connection_status", status.toString());
        edit.apply();
    }

    @SuppressWarnings("unused")
    static ConnectionStatus getBtConnectionStatus() {
        SharedPreferences sharedPref = RoadCompanionApplication.getSharedPreferences();
        String statusStr
                = sharedPref.getString("analytics_last_known_bt_connection_status", null);

        // A missing key means no status was ever saved.
        if (statusStr == null) {
            return null;
        }

        // A stored string that matches no constant name makes valueOf throw; it is logged and
        // treated like a missing value.
        try {
            return ConnectionStatus.valueOf(statusStr);
        } catch (IllegalArgumentException e) {
            RCLog.d(tag, "Could not convert connection status string to a ConnectionStatus; "
                    + "returning null", e);

            return null;
        }
    }

    static void saveAppPauseStarts(List<Long> pauseTimeStarts) {
        // A null list leaves the previously saved set untouched, while an empty list replaces it
        // with an empty set.
        if (pauseTimeStarts == null) {
            RCLog.d(tag, "null list of pause time starts, nothing to save; not wiping "
                    + "already saved list");

            return;
        }

        List<String> pauseStartStrings = new ArrayList<>(pauseTimeStarts.size());

        // Values go in as decimal strings because preferences hold string sets, not long sets.
        // Building a TreeSet also merges duplicates, so saving [100, 100, 250] stores only two
        // entries.
        for (long pauseTime : pauseTimeStarts) {
            pauseStartStrings.add(String.valueOf(pauseTime));
        }

        SharedPreferences.Editor edit = RoadCompanionApplication.getSharedPreferences().edit();
        edit.putStringSet("analytics_application_pause_start",
                new TreeSet<>(pauseStartStrings));
        edit.apply();
    }

    static List<Long> getAppPauseStarts() {
        SharedPreferences sharedPref = RoadCompanionApplication.getSharedPreferences();
        // Copies the stored set into a TreeSet so the iteration order is fixed by string
        // comparison. Timestamps with the same digit count come out in ascending numeric order,
        // for example "1700" before "1800". The empty default turns a missing key into an empty
        // list.
        SortedSet<String> set = new TreeSet<>(sharedPref.getStringSet(
                "analytics_application_pause_start", new TreeSet<String>()));

        List<Long> result = new ArrayList<>(set.size());

        for (String start : set) {
            // Entries written by saveAppPauseStarts are decimal longs, so they parse back with
            // Long.valueOf.
            result.add(Long.valueOf(start));
        }

        return result;
    }

    /**
     * Mirrors saveAppPauseStarts under its own key. Starts and ends are stored separately, so
     * pairing them by position relies on both lists sorting the same way and losing no duplicates.
     */
    static void saveAppPauseEnds(List<Long> pauseTimeEnds) {
        if (pauseTimeEnds == null) {
            RCLog.d(tag, "null list of pause time ends, nothing to save; not wiping " +
                    "already saved list");

            return;
        }

        List<String> pauseEndStrings = new ArrayList<>(pauseTimeEnds.size());

        for (long pauseTime : pauseTimeEnds) {
            pauseEndStrings.add(String.valueOf(pauseTime));
        }

        SharedPreferences.Editor edit = RoadCompanionApplication.getSharedPreferences().edit();
        edit.putStringSet("analytics_application_pause_end",
                new TreeSet<>(pauseEndStrings));
        edit.apply();
    }

    static List<Long> getAppPauseEnds() {
        SharedPreferences sharedPref = RoadCompanionApplication.getSharedPreferences();

        SortedSet<String> set = new TreeSet<>(sharedPref.getStringSet(
                "analytics_application_pause_end", new TreeSet<String>()));

        List<Long> result = new ArrayList<>(set.size());

        for (String end : set) {
            result.add(Long.valueOf(end));
        }

        return result;
    }

    static void markNavigationAppPreference() {
        SharedPreferences.Editor edit = RoadCompanionApplication.getSharedPreferences().edit();
        // Stores the current wall-clock time in milliseconds; isNavigationAppPreferenceToday only
        // uses its calendar day.
        edit.putLong("analytics_navigation_app_preference_date", new Date().getTime());
        edit.apply();
    }

    static boolean isNavigationAppPreferenceToday() {
        SharedPreferences sharedPref = RoadCompanionApplication.getSharedPreferences();
        long lastPreferenceMillis = sharedPref.getLong(
                "analytics_navigation_app_preference_date", 0);

        // 0 is the default for a missing key, so it is rejected before the day comparison.
        if (lastPreferenceMillis == 0) {
            return false;
        }

        // DateUtils.isToday compares against the device's current local date, so a mark made at
        // 23:59 reads false two minutes later.
        return DateUtils.isToday(lastPreferenceMillis);
    }

    static void markRadioConnectionDate() {
        SharedPreferences.Editor edit = RoadCompanionApplication.getSharedPreferences().edit();
        edit.putLong("analytics_radio_connection_date", new Date().getTime());
        edit.apply();
    }

    static boolean isRadioConnectedToday() {
        SharedPreferences sharedPref = RoadCompanionApplication.getSharedPreferences();
        // Same day-stamp scheme as the navigation preference, kept under its own key.
        long lastDateMillis = sharedPref.getLong("analytics_radio_connection_date", 0);

        if (lastDateMillis == 0) {
            return false;
        }

        return DateUtils.isToday(lastDateMillis);
    }

    static void setRadioConnectionEstablished(boolean established) {
        SharedPreferences.Editor edit = RoadCompanionApplication.getSharedPreferences().edit();
        // Unlike the mark methods, this flag can be cleared by passing false.
        edit.putBoolean("analytics_radio_connection_established", established);
        edit.apply();
    }

    static boolean isRadioConnectionEstablished() {
        SharedPreferences sharedPref = RoadCompanionApplication.getSharedPreferences();
        return sharedPref.getBoolean("analytics_radio_connection_established", false);
    }

    static void markAppUpdateWithPrevRadio() {
        SharedPreferences.Editor edit = RoadCompanionApplication.getSharedPreferences().edit();
        // Write-once flag: nothing in this class sets it back to false.
        edit.putBoolean("key_ga_app_update_with_prev_connected_radio", true);
        edit.apply();
    }

    static boolean isAppUpdateWithPrevRadio() {
        SharedPreferences sharedPref = RoadCompanionApplication.getSharedPreferences();
        return sharedPref.getBoolean("key_ga_app_update_with_prev_connected_radio",
                false);
    }
}
