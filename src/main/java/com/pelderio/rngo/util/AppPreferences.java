/*
 * Wraps the app's shared SharedPreferences store, obtained through
 * RoadCompanionApplication.getSharedPreferences(), behind static getters and setters, each tied to
 * a fixed key string. Most settings map one key to one value, with the default chosen in each
 * getter. Lists, sets and the home view model are stored as JSON through JsonUtils and read back
 * with Jackson TypeReference types. saveAllVehicleSettings gathers amplifier, tuner and trip
 * values from their facades into a single editor and applies them together. Country changes go out
 * to CountryChangeListener objects held in a static list, and the session's CAN configuration is
 * mapped to a VehicleId.
 */
package com.pelderio.rngo.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.location.Location;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.core.type.TypeReference;
import com.pelderio.rngo.RoadCompanionApplication;
import com.pelderio.rngo.section.media.source.embedded.AbstractLocalMediaPlayerFacade;
import com.pelderio.rngo.section.media.source.embedded.EmbeddedLocalMediaPlayerFacade;
import com.pelderio.rngo.section.home.viewmodel.HomeViewModel;
import com.pelderio.rngo.section.navigation.FindMyCarResetReason;
import com.pelderio.rngo.support.FilterCriteriaSnapshot;
import com.pelderio.rngo.version.AppVersion;
import com.pelderio.roadcompanion.api.amplifier.facade.AmplifierFacade;
import com.pelderio.roadcompanion.api.amplifier.facade.AuxInputLevel;
import com.pelderio.roadcompanion.api.amplifier.facade.RingtonePlayLocation;
import com.pelderio.roadcompanion.api.amplifier.facade.VolumeType;
import com.pelderio.roadcompanion.api.amplifier.model.AmplifierModel;
import com.pelderio.roadcompanion.api.mediastorage.model.FilterCriteriaItem;
import com.pelderio.roadcompanion.api.session.facade.SessionFacade;
import com.pelderio.roadcompanion.api.session.model.SessionConfiguration;
import com.pelderio.roadcompanion.api.tuner.facade.TunerFacade;
import com.pelderio.roadcompanion.api.tuner.model.TunerModel;
import com.pelderio.roadcompanion.api.vehicledata.facade.VehicleDataFacade;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.DistanceTotalizerParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.TripAverageConsumptionParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.TripAverageSpeedParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.TripDistanceParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.TripUnitConsumptionParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.TripUnitDistanceParameter;
import com.pelderio.roadcompanion.service.android.RCLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Every member is static, so callers never create an instance. The only mutable state held in
 * memory here is the listener list; every other value lives in SharedPreferences.
 */
public class AppPreferences {

    private static ArrayList<CountryChangeListener> listeners = new ArrayList<>();
    private static final String TAG = AppPreferences.class.getSimpleName();

    /**
     * Each constant carries a lowercase code, and toString returns that code rather than the
     * constant name. For example, X62 prints as "x62" and DefaultVehicleId prints as "default",
     * while name() still gives "X62".
     */
    public enum VehicleId {
        X62("x62"),
        X82("x82"),
        X07("x07"),
        X61("x61"),
        X98("x98"),
        X87("x87"),
        XJI("xji"),
        X92("x92"),
        X67("x67"),
        X52("x52"),
        DefaultVehicleId("default");

        private final String code;
        /**
         * The static block fills this map from values() when the enum class loads, keyed by each
         * constant's code. Every code is distinct, so no entry overwrites another.
         */
        private static HashMap<String, VehicleId> vehicleIdByCode = new HashMap<>();

        static {
            for (VehicleId vehicleId : values()) {
                vehicleIdByCode.put(vehicleId.code, vehicleId);
            }
        }

        VehicleId(final String code) {
            this.code = code;
        }

        @Override
        public String toString() {
            return this.code;
        }
    }

    /**
     * Acceptance holds only when the stored version string exactly equals the hard-coded current
     * version. A missing key gives null, and equals(null) is false, so a fresh install reports not
     * accepted. Raising the hard-coded version makes every earlier acceptance invalid until
     * storeEulaVersion runs again.
     */
    public static boolean isEulaAccepted(Context context) {
        final String currentVersion = "2.5.3";
        final String eulaAcceptedVersion = RoadCompanionApplication.getSharedPreferences()
                .getString("appsettings_eula_version", null);
        return currentVersion.equals(eulaAcceptedVersion);
    }

    public static String getAppVersion(Context context) {
        // A null context returns an empty string; any other context returns the same hard-coded
        // version that the EULA and legal-mention checks compare against.
        return context == null ? "" : "2.5.3";
    }

    public static void storeEulaVersion() {
        SharedPreferences.Editor editor = RoadCompanionApplication.getSharedPreferences().edit();
        // This must stay the same literal as in isEulaAccepted, or the acceptance check will never
        // match.
        editor.putString("appsettings_eula_version", "2.5.3");
        editor.apply();
    }

    /**
     * This works the same way as isEulaAccepted, using a separate key. Legal mentions and the EULA
     * are therefore accepted independently, and both depend on the hard-coded version matching.
     */
    public static boolean isLegalMentionsAccepted() {
        final String currentVersion = "2.5.3";
        final String legalMentionsAcceptedVersion = RoadCompanionApplication.getSharedPreferences()
                .getString("appsettings_legal_mentions_version", null);

        return currentVersion.equals(legalMentionsAcceptedVersion);
    }

    public static void storeLegalMentionsVersion() {
        SharedPreferences.Editor editor = RoadCompanionApplication.getSharedPreferences().edit();
        // This must match the literal in isLegalMentionsAccepted for acceptance to stick.
        editor.putString("appsettings_legal_mentions_version", "2.5.3");
        editor.apply();
    }

    public static boolean isShowCoPilotIfNotInstalled() {
        return RoadCompanionApplication.getSharedPreferences().getBoolean("KEY_SHOW_CO_PILOT_IF_NOT_INSTALLED", false);
    }

    public static void setShowCoPilotIfNotInstalled(boolean show) {
        RoadCompanionApplication.getSharedPreferences().edit()
                .putBoolean("KEY_SHOW_CO_PILOT_IF_NOT_INSTALLED", show).apply();
    }

    /**
     * The flag is only ever set to true here and there is no clearing method, so once it is set it
     * stays set until the app's data is cleared.
     */
    public static void markInitialCountrySelection() {
        SharedPreferences.Editor editor = RoadCompanionApplication.getSharedPreferences().edit();
        editor.putBoolean("initial_country_selection", true);
        editor.apply();
    }

    public static boolean isInitialCountrySelection() {
        return RoadCompanionApplication.getSharedPreferences().getBoolean("initial_country_selection", false);
    }

    public static boolean isCoPilotRemoveMigrationDone() {
        return RoadCompanionApplication.getSharedPreferences().getBoolean("KEY_CO_PILOT_REMOVE_MIGRATION", false);
    }

    public static void setCoPilotRemoveMigrationDone(boolean done) {
        RoadCompanionApplication.getSharedPreferences().edit().putBoolean("KEY_CO_PILOT_REMOVE_MIGRATION", done).apply();
    }

    /**
     * Nothing is recorded while no country code has been stored yet. After setCountryCode has run,
     * the flag turns true and stays true.
     */
    public static void markShortcutPageModified() {
        if (getCountryCode() == null) {
            return;
        }
        SharedPreferences.Editor editor = RoadCompanionApplication.getSharedPreferences().edit();
        editor.putBoolean("shortcut_page_modified_for_promoted_apps", true);
        editor.apply();
    }

    public static boolean isShortcutPageModified() {
        return RoadCompanionApplication.getSharedPreferences().getBoolean("shortcut_page_modified_for_promoted_apps", false);
    }

    public static void setShowReminderForConfirmedNavi(boolean show) {
        SharedPreferences.Editor editor = RoadCompanionApplication.getSharedPreferences().edit();
        editor.putBoolean("show_reminder_for_confirmed_navi", show);
        editor.apply();
    }

    public static boolean isReminderForConfirmedNaviEnabled() {
        // This defaults to true, so the reminder appears until it is explicitly turned off.
        return RoadCompanionApplication.getSharedPreferences().getBoolean("show_reminder_for_confirmed_navi", true);
    }

    /**
     * A null list is ignored and leaves the stored value unchanged. An empty list is still
     * serialized and overwrites the previous names. If serialization returns null, nothing is
     * written.
     */
    public static void storeConfirmedPackageNames(List<String> confirmedPackageNames) {
        if (confirmedPackageNames == null) {
            return;
        }
        String jsonPackageNames = JsonUtils.serialize(confirmedPackageNames);
        if (jsonPackageNames != null) {
            SharedPreferences.Editor editor = RoadCompanionApplication.getSharedPreferences().edit();
            editor.putString("KEY_SHORTCUT_CONFIRMED_PACKAGENAMES_ARRAY", jsonPackageNames);
            editor.apply();
        }
    }

    public static List<String> getConfirmedPackageNames() {
        String jsonPackageNames = RoadCompanionApplication.getSharedPreferences()
                .getString("KEY_SHORTCUT_CONFIRMED_PACKAGENAMES_ARRAY", "");
        TypeReference<List<String>> typeReference = new TypeReference<List<String>>() {
        };
        // A missing or empty string skips deserialization. If deserialization fails and returns
        // null, the method falls through to a new empty list, so callers always get a non-null,
        // modifiable list.
        List<String> listOfNames = StringUtils.isNullOrEmpty(jsonPackageNames) ? null : JsonUtils.deserialize(typeReference, jsonPackageNames);
        return listOfNames == null ? new ArrayList<>() : listOfNames;
    }

    /**
     * Each FilterCriteriaItem is copied into a FilterCriteriaSnapshot, which is the form that gets
     * serialized; getMediaFilter reverses the conversion. A null list leaves the stored filter
     * untouched.
     */
    public static void storeMediaFilter(List<FilterCriteriaItem> filterCriteriaItems) {
        if (filterCriteriaItems == null) {
            return;
        }
        List<FilterCriteriaSnapshot> mediaFilterSnapshots = new ArrayList<>(filterCriteriaItems.size());
        for (FilterCriteriaItem item : filterCriteriaItems) {
            mediaFilterSnapshots.add(new FilterCriteriaSnapshot(item));
        }
        String mediaFilterJson = JsonUtils.serialize(mediaFilterSnapshots);
        SharedPreferences.Editor editor = RoadCompanionApplication.getSharedPreferences().edit();
        // SharedPreferences treats a null string as a removal. So if serialization fails, the
        // stored filter is cleared rather than kept.
        editor.putString("modeldata_mediaplayer_filter", mediaFilterJson);
        editor.apply();
    }

    public static List<FilterCriteriaItem> getMediaFilter() {
        String jsonMediaFilter = RoadCompanionApplication.getSharedPreferences().getString("modeldata_mediaplayer_filter", null);
        // The result starts empty and is returned as-is when the key is missing, empty or
        // unparsable. Callers therefore always receive a non-null list.
        List<FilterCriteriaItem> filterItems = new ArrayList<>();
        if (!StringUtils.isNullOrEmpty(jsonMediaFilter)) {
            TypeReference<List<FilterCriteriaSnapshot>> typeReference = new TypeReference<List<FilterCriteriaSnapshot>>() {
            };
            List<FilterCriteriaSnapshot> mediaFilterSnapshots = JsonUtils.deserialize(typeReference, jsonMediaFilter);
            if (mediaFilterSnapshots != null) {
                for (FilterCriteriaSnapshot snap : mediaFilterSnapshots) {
                    filterItems.add(snap.toFilterCriteriaItem());
                }
            }
        }
        return filterItems;
    }

    public static void storeHomeViewModel(HomeViewModel homeViewModel) {
        if (homeViewModel == null) {
            return;
        }
        // Serialization runs before the null check so that the JSON can be logged. The logged text
        // is null when serialization failed.
        String homeViewModelString = JsonUtils.serialize(homeViewModel);
        RCLog.d(TAG, "storeHomeViewModel: JSON data:" + homeViewModelString);
        if (homeViewModelString != null) {
            SharedPreferences.Editor editor = RoadCompanionApplication.getSharedPreferences().edit();
            editor.putString("viewmodel_homescreen", homeViewModelString);
            editor.apply();
        } else {
            RCLog.e(TAG, "Failed to serialize homeViewModels: " + homeViewModel);
        }
    }


    /**
     * This returns null when nothing is stored or when deserialization fails, so callers must
     * handle a missing model.
     */
    @Nullable
    public static HomeViewModel getHomeViewModel() {
        String jsonHomeScreenData = RoadCompanionApplication.getSharedPreferences().getString("viewmodel_homescreen", "");
        return StringUtils.isNullOrEmpty(jsonHomeScreenData) ? null : JsonUtils.deserialize(new TypeReference<HomeViewModel>() {
        }, jsonHomeScreenData);
    }

    public static boolean isInfoPageDisplayed() {
        return RoadCompanionApplication.getSharedPreferences().getBoolean("info_page_displayed", false);
    }

    public static void setInfoPageDisplayed(boolean isDisplayed) {
        SharedPreferences.Editor editor = RoadCompanionApplication.getSharedPreferences().edit();
        editor.putBoolean("info_page_displayed", isDisplayed);
        editor.apply();
    }

    public static void setWheelStatus(boolean isWheelStatus) {
        RoadCompanionApplication.getSharedPreferences().edit()
                .putBoolean("key_vehicle_settings_wheel_status", isWheelStatus).apply();
    }

    public static boolean isWheelStatusEnabled() {
        // When the key has never been written, the default comes from
        // CanConfigSupport.isVehicleCanSupported() at the moment of the call. An unset preference
        // can therefore give different results as vehicle support changes. Once setWheelStatus
        // runs, the stored value always wins.
        return RoadCompanionApplication.getSharedPreferences().getBoolean("key_vehicle_settings_wheel_status", CanConfigSupport.isVehicleCanSupported());
    }

    public static void setBackToRngoBubbleEnabled(boolean enabled) {
        SharedPreferences.Editor editor = RoadCompanionApplication.getSharedPreferences().edit();
        editor.putBoolean("KEY_SETTINGS_APP_BACK_TO_RNGO_BUBBLE", enabled);
        editor.apply();
    }

    public static boolean isBackToRngoBubbleEnabled() {
        return RoadCompanionApplication.getSharedPreferences().getBoolean("KEY_SETTINGS_APP_BACK_TO_RNGO_BUBBLE", true);
    }

    public static boolean isTutorialFinished() {
        return RoadCompanionApplication.getSharedPreferences().getBoolean("KEY_TUTORIAL_FINISHED", false);
    }

    public static void setTutorialFinished(boolean isFinished) {
        RoadCompanionApplication.getSharedPreferences().edit().putBoolean("KEY_TUTORIAL_FINISHED", isFinished).apply();
    }

    public static void setAutoAppLaunch(boolean isAutoAppLaunch) {
        RoadCompanionApplication.getSharedPreferences().edit()
                .putBoolean("appsettings_auto_applaunch", isAutoAppLaunch).apply();
    }

    public static boolean isAutoAppLaunchEnabled() {
        // Auto app launch, auto Bluetooth volume, park assist alerts, trip report and the bubble
        // setting all default to true until the user turns them off.
        return RoadCompanionApplication.getSharedPreferences().getBoolean("appsettings_auto_applaunch", true);
    }

    public static void setAutoBluetoothVolume(boolean isAutoBluetoothVolume) {
        RoadCompanionApplication.getSharedPreferences().edit()
                .putBoolean("appsettings_auto_bluetooth_volume", isAutoBluetoothVolume).apply();
    }

    public static boolean isAutoBluetoothVolumeEnabled() {
        return RoadCompanionApplication.getSharedPreferences().getBoolean("appsettings_auto_bluetooth_volume", true);
    }

    public static boolean isParkAssistAlertEnabled() {
        return RoadCompanionApplication.getSharedPreferences().getBoolean("KEY_VEHICLE_ALERTS_PARKASSIST", true);
    }

    public static void setParkAssistAlertEnabled(boolean enabled) {
        RoadCompanionApplication.getSharedPreferences().edit().putBoolean("KEY_VEHICLE_ALERTS_PARKASSIST", enabled).apply();
    }

    public static void setNewNaviAppAccepted(boolean isNewNaviAppAccepted) {
        SharedPreferences.Editor editor = RoadCompanionApplication.getSharedPreferences().edit();
        editor.putBoolean("new_navi_app_accepted", isNewNaviAppAccepted);
        editor.apply();
    }

    public static boolean isNewNaviAppAccepted() {
        return RoadCompanionApplication.getSharedPreferences().getBoolean("new_navi_app_accepted", false);
    }

    /**
     * A null or empty package name removes the key instead of storing an empty string.
     * getPreferredNaviPackageName then returns null, so callers only need to check for null.
     */
    public static void setPreferredNaviPackageName(String naviApp) {
        SharedPreferences.Editor editor = RoadCompanionApplication.getSharedPreferences().edit();
        if (naviApp != null && !naviApp.equals("")) {
            editor.putString("appsettings_preferred_navi_package_name", naviApp);
        } else {
            editor.remove("appsettings_preferred_navi_package_name");
        }
        editor.apply();
    }

    public static String getPreferredNaviPackageName() {
        return RoadCompanionApplication.getSharedPreferences()
                .getString("appsettings_preferred_navi_package_name", null);
    }

    /**
     * The old value is read before writing so that listeners receive both values. apply() updates
     * the in-memory preferences right away, so a listener that calls getCountryCode sees the new
     * value. Listeners are notified even when the new code equals the old one, and null is passed
     * through unchanged.
     */
    public static void setCountryCode(String countryCode) {
        String oldCountry = getCountryCode();
        SharedPreferences.Editor editor = RoadCompanionApplication.getSharedPreferences().edit();
        editor.putString("country_code", countryCode);
        editor.apply();
        notifyCountryChanged(oldCountry, countryCode);
    }

    public static String getCountryCode() {
        return RoadCompanionApplication.getSharedPreferences().getString("country_code", null);
    }

    private static void notifyCountryChanged(String oldCountry, String newCountry) {
        // Iterating a copy lets a listener add or remove listeners from inside its callback
        // without causing a ConcurrentModificationException on the shared list.
        for (CountryChangeListener listener : new ArrayList<>(listeners)) {
            listener.countryChangedFromTo(oldCountry, newCountry);
        }
    }

    @MainThread
    public static void addCountryChangeListener(CountryChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void setUsageTrackingEnabled(boolean enable) {
        RoadCompanionApplication.getSharedPreferences().edit().putBoolean("key_user_has_enabled_usage_tracking_via_google_analytics", enable).apply();
    }

    public static boolean isUsageTrackingEnabled() {
        // Usage tracking is on by default until it is explicitly disabled.
        return RoadCompanionApplication.getSharedPreferences().getBoolean("key_user_has_enabled_usage_tracking_via_google_analytics", true);
    }

    /**
     * The dashboard getters take their default from the caller, because a float has no natural
     * "unset" value. saveVehicleData removes these keys whenever the matching parameter was
     * absent, so the caller's default then applies.
     */
    public static float getTotalDistance(final float defaultValue) {
        return RoadCompanionApplication.getSharedPreferences().getFloat("dashboard_total_distance", defaultValue);
    }

    public static float getTripDistance(final float defaultValue) {
        return RoadCompanionApplication.getSharedPreferences().getFloat("dashboard_trip_distance", defaultValue);
    }

    public static float getTripAverageConsumption(final float defaultValue) {
        return RoadCompanionApplication.getSharedPreferences().getFloat("dashboard_trip_average_consumption", defaultValue);
    }

    public static float getTripAverageSpeed(final float defaultValue) {
        return RoadCompanionApplication.getSharedPreferences().getFloat("dashboard_trip_average_speed", defaultValue);
    }

    /**
     * The stored string is the enum constant's name() as written by saveVehicleData. A missing key
     * or a name that no longer matches any constant both give null.
     */
    public static TripUnitDistanceParameter.TripUnitDistance getTripUnitDistance() {
        String tripUnitDistanceAsString = RoadCompanionApplication.getSharedPreferences()
                .getString("dashboard_trip_unit", null);
        if (tripUnitDistanceAsString != null) {
            try {
                return TripUnitDistanceParameter.TripUnitDistance.valueOf(tripUnitDistanceAsString);
            } catch (IllegalArgumentException illegalArgumentException) {
                // do nothing
            }
        }
        return null;
    }

    /**
     * Like getTripUnitDistance, this returns null both for a missing key and for a stored name
     * that no longer matches a constant.
     */
    public static TripUnitConsumptionParameter.TripUnitConsumption getTripUnitConsumption() {
        String tripUnitConsumptionAsString = RoadCompanionApplication.getSharedPreferences()
                .getString("dashboard_trip_average_consumption_unit", null);
        if (tripUnitConsumptionAsString != null) {
            try {
                return TripUnitConsumptionParameter.TripUnitConsumption.valueOf(tripUnitConsumptionAsString);
            } catch (IllegalArgumentException illegalArgumentException) {
                return null;
            }
        }
        return null;
    }

    public static boolean isCommonSessionEstablishedBefore() {
        return RoadCompanionApplication.getSharedPreferences()
                .getBoolean("common_session_established_before", false);
    }

    /**
     * This is a one-way marker: it is set to true here and never cleared in this class.
     */
    public static void markCommonSessionEstablished() {
        SharedPreferences.Editor editor = RoadCompanionApplication.getSharedPreferences().edit();
        editor.putBoolean("common_session_established_before", true);
        editor.apply();
    }

    public static void setTripReportEnabled(boolean enabled) {
        RoadCompanionApplication.getSharedPreferences().edit().putBoolean("KEY_TRIP_REPORT", enabled).apply();
    }

    public static boolean isTripReportEnabled() {
        return RoadCompanionApplication.getSharedPreferences().getBoolean("KEY_TRIP_REPORT", true);
    }

    /**
     * All three savers write into one editor, and apply() runs once at the end, so the amplifier,
     * tuner and trip values reach the preferences together. The savers that take an editor never
     * apply it themselves, so any other caller must call apply() or commit().
     */
    public static void saveAllVehicleSettings() {
        SharedPreferences.Editor editor = RoadCompanionApplication.getSharedPreferences().edit();
        saveAmplifierSettings(editor);
        saveTunerSettings(editor);
        saveVehicleData(editor);
        editor.apply();
    }

    /**
     * Each parameter is fetched from the vehicle data model by its numeric id and cast to its
     * concrete type. A present value overwrites its key and an absent one removes it, so the
     * stored dashboard always mirrors what the model currently holds.
     */
    public static void saveVehicleData(SharedPreferences.Editor editor) {
        TripUnitDistanceParameter tripUnitDistanceParameter =
                (TripUnitDistanceParameter) VehicleDataFacade.getVehicleDataModel().currentParameterValue(82);
        if (tripUnitDistanceParameter != null) {
            editor.putString("dashboard_trip_unit", tripUnitDistanceParameter.getTripUnitDistanceValue().name());
        } else {
            editor.remove("dashboard_trip_unit");
        }

        TripDistanceParameter tripDistanceParameter =
                (TripDistanceParameter) VehicleDataFacade.getVehicleDataModel().currentParameterValue(80);
        if (tripDistanceParameter != null) {
            editor.putFloat("dashboard_trip_distance", (float) tripDistanceParameter.getTripDistanceValue());
        } else {
            editor.remove("dashboard_trip_distance");
        }

        TripAverageSpeedParameter tripAverageSpeedParameter =
                (TripAverageSpeedParameter) VehicleDataFacade.getVehicleDataModel().currentParameterValue(78);
        if (tripAverageSpeedParameter != null) {
            editor.putFloat("dashboard_trip_average_speed", (float) tripAverageSpeedParameter.getTripAverageSpeedValue());
        } else {
            editor.remove("dashboard_trip_average_speed");
        }

        TripAverageConsumptionParameter tripAverageConsumptionParameter =
                (TripAverageConsumptionParameter) VehicleDataFacade.getVehicleDataModel().currentParameterValue(77);
        if (tripAverageConsumptionParameter != null) {
            editor.putFloat("dashboard_trip_average_consumption", (float) tripAverageConsumptionParameter.getTripAverageConsumptionValue());
        } else {
            editor.remove("dashboard_trip_average_consumption");
        }

        TripUnitConsumptionParameter tripUnitConsumptionParameter =
                (TripUnitConsumptionParameter) VehicleDataFacade.getVehicleDataModel().currentParameterValue(81);
        if (tripUnitConsumptionParameter != null) {
            editor.putString("dashboard_trip_average_consumption_unit", tripUnitConsumptionParameter.getTripUnitConsumptionValue().name());
        } else {
            editor.remove("dashboard_trip_average_consumption_unit");
        }

        DistanceTotalizerParameter distanceTotalizerParameter =
                (DistanceTotalizerParameter) VehicleDataFacade.getVehicleDataModel().currentParameterValue(22);
        if (distanceTotalizerParameter != null) {
            editor.putFloat("dashboard_total_distance", (float) distanceTotalizerParameter.getDistanceTotalizerValue());
        } else {
            editor.remove("dashboard_total_distance");
        }

        // Only the timestamps of parameters that were present are collected. Sorting them in
        // descending order puts the newest first. For example, timestamps 100, 250 and 180 sort to
        // 250, 180, 100, and 250 is stored. If no parameter was present, the key is removed.
        List<Long> timestamps = new ArrayList<>();
        if (tripUnitDistanceParameter != null) {
            timestamps.add(tripUnitDistanceParameter.timestamp());
        }
        if (tripDistanceParameter != null) {
            timestamps.add(tripDistanceParameter.timestamp());
        }
        if (tripAverageSpeedParameter != null) {
            timestamps.add(tripAverageSpeedParameter.timestamp());
        }
        if (tripAverageConsumptionParameter != null) {
            timestamps.add(tripAverageConsumptionParameter.timestamp());
        }
        if (tripUnitConsumptionParameter != null) {
            timestamps.add(tripUnitConsumptionParameter.timestamp());
        }
        if (distanceTotalizerParameter != null) {
            timestamps.add(distanceTotalizerParameter.timestamp());
        }
        if (!timestamps.isEmpty()) {
            Collections.sort(timestamps, Collections.reverseOrder());
            editor.putLong("dashboard_last_update_timestamp", timestamps.get(0));
        } else {
            editor.remove("dashboard_last_update_timestamp");
        }
    }

    /**
     * @return the last time point the dashboard values were updated
     */
    public static long getDashboardLastUpdateTimestamp() {
        // Long.MIN_VALUE is returned when saveVehicleData has never stored a timestamp or has
        // removed it because no parameters were present.
        return RoadCompanionApplication.getSharedPreferences().getLong("dashboard_last_update_timestamp", Long.MIN_VALUE);
    }

    /**
     * Enum values are stored as ordinals. Reordering AuxInputLevel or RingtonePlayLocation
     * constants would therefore change the meaning of values already saved. Volumes are read per
     * VolumeType, for ringing and for active calls.
     */
    public static void saveAmplifierSettings(SharedPreferences.Editor editor) {
        AmplifierModel model = AmplifierFacade.getAmplifierModel();
        editor.putInt("modeldata_amplifier_auxinputlevel", model.currentAuxInputLevel().ordinal());
        editor.putInt("modeldata_amplifier_balance", model.currentBalanceValue());
        editor.putInt("modeldata_amplifier_fader", model.currentFaderValue());
        editor.putInt("modeldata_amplifier_bass", model.currentBassValue());
        editor.putInt("modeldata_amplifier_treble", model.currentTrebleValue());
        editor.putInt("modeldata_amplifier_ring", model.currentVolumeForType(VolumeType.PHONE_RINGING));
        editor.putInt("modeldata_amplifier_call", model.currentVolumeForType(VolumeType.PHONE_CALL));
        editor.putInt("modeldata_amplifier_ringtone_location", model.currentRingtonePlayLocation().ordinal());

    }

    public static AuxInputLevel getAuxInputLevel() {
        // The stored int is used directly as an index into values(), with MID's ordinal as the
        // default. It must be a valid ordinal; any other value throws
        // ArrayIndexOutOfBoundsException.
        return AuxInputLevel.values()[RoadCompanionApplication.getSharedPreferences()
                .getInt("modeldata_amplifier_auxinputlevel", AuxInputLevel.MID.ordinal())];
    }

    public static int getAmplifierBalance() {
        // The amplifier getters that follow default to 0 when saveAmplifierSettings has never run.
        return RoadCompanionApplication.getSharedPreferences().getInt("modeldata_amplifier_balance", 0);
    }

    public static int getAmplifierFader() {
        return RoadCompanionApplication.getSharedPreferences().getInt("modeldata_amplifier_fader", 0);
    }

    public static int getAmplifierBass() {
        return RoadCompanionApplication.getSharedPreferences().getInt("modeldata_amplifier_bass", 0);
    }

    public static int getAmplifierTreble() {
        return RoadCompanionApplication.getSharedPreferences().getInt("modeldata_amplifier_treble", 0);
    }

    public static int getAmplifierRing() {
        return RoadCompanionApplication.getSharedPreferences().getInt("modeldata_amplifier_ring", 0);
    }

    public static int getAmplifierCall() {
        return RoadCompanionApplication.getSharedPreferences().getInt("modeldata_amplifier_call", 0);
    }

    /**
     * This returns the raw ordinal rather than the enum. When the preferences object is null, it
     * falls back to NOT_DEFINED's ordinal instead of dereferencing it.
     */
    public static int getRingtonePlayLocation() {
        if (RoadCompanionApplication.getSharedPreferences() != null) {
            return RoadCompanionApplication.getSharedPreferences()
                    .getInt("modeldata_amplifier_ringtone_location", RingtonePlayLocation.NOT_DEFINED.ordinal());
        }
        return RingtonePlayLocation.NOT_DEFINED.ordinal();
    }

    public static void saveTunerSettings(SharedPreferences.Editor editor) {
        TunerModel model = TunerFacade.getTunerModel();
        // Each tuner flag is stored under its own key. The read-side getters below use the same
        // key strings, so renaming a key here requires the same change in its getter.
        editor.putBoolean("modeldata_tuner_itraffic", model.isTrafficAnnouncementFunctionEnabled());
        editor.putBoolean("modeldata_tuner_announcements_alarm", model.isAlarmAnnouncementsEnabled());
        editor.putBoolean("modeldata_tuner_announcements_warning", model.isWarningAnnouncementsEnabled());
        editor.putBoolean("modeldata_tuner_announcements_news", model.isNewsAnnouncementsEnabled());
        editor.putBoolean("modeldata_tuner_announcements_radioinfo", model.isRadioInfoAnnouncementsEnabled());
        editor.putBoolean("modeldata_tuner_announcements_transport", model.isTransportAnnouncementsEnabled());
        editor.putBoolean("modeldata_tuner_announcements_weather", model.isAreaWeatherAnnouncementsEnabled());
        editor.putBoolean("modeldata_tuner_announcements_finance", model.isFinanceAnnouncementsEnabled());
        editor.putBoolean("modeldata_tuner_announcements_sports", model.isSportAnnouncementsEnabled());
        editor.putBoolean("modeldata_tuner_announcements_event", model.isEventAnnouncementsEnabled());
        editor.putBoolean("modeldata_tuner_announcements_specialevent", model.isSpecialEventAnnouncementsEnabled());
        editor.putBoolean("modeldata_tuner_announcements_reserved1", model.isReserved1AnnouncementsEnabled());
        editor.putBoolean("modeldata_tuner_announcements_reserved2", model.isReserved2AnnouncementsEnabled());
        editor.putBoolean("modeldata_tuner_announcements_reserved3", model.isReserved3AnnouncementsEnabled());
        editor.putBoolean("modeldata_tuner_announcements_reserved4", model.isReserved4AnnouncementsEnabled());
        editor.putBoolean("modeldata_tuner_announcements_reserved5", model.isReserved5AnnouncementsEnabled());
    }

    /**
     * A null location is ignored. Latitude and longitude are narrowed from double to float, which
     * keeps about seven significant digits. Storing a location also removes any earlier reset
     * reason, so "has location" and "has reset reason" are never both set by these two methods.
     */
    public static void saveFindMyCarLocation(Location location) {
        if (location == null) {
            return;
        }
        float locationLatitude = (float) location.getLatitude();
        float locationLongitude = (float) location.getLongitude();
        long locationTimestamp = location.getTime();
        SharedPreferences.Editor findMyCarEditor = RoadCompanionApplication.getSharedPreferences().edit();
        findMyCarEditor.putFloat("findmycardata_location_latitude", locationLatitude);
        findMyCarEditor.putFloat("findmycardata_location_longitude", locationLongitude);
        findMyCarEditor.putLong("findmycardata_location_timestamp", locationTimestamp);
        findMyCarEditor.remove("findmycardata_location_resetreason");
        findMyCarEditor.apply();
    }

    /**
     * This is the inverse of saveFindMyCarLocation: it clears all three location keys and records
     * the reason by its enum name. The reason must be non-null, because name() is called on it.
     */
    public static void resetFindMyCarLocation(FindMyCarResetReason resetReason) {
        SharedPreferences.Editor findMyCarEditor = RoadCompanionApplication.getSharedPreferences().edit();
        findMyCarEditor.remove("findmycardata_location_latitude");
        findMyCarEditor.remove("findmycardata_location_longitude");
        findMyCarEditor.remove("findmycardata_location_timestamp");
        findMyCarEditor.putString("findmycardata_location_resetreason", resetReason.name());
        findMyCarEditor.apply();
        RCLog.w(TAG, "Find my car location was reset.");
    }

    /**
     * Both coordinates go into one editor and one apply(), so x and y are written together.
     */
    public static void saveBackToRngoPosition(Point backToRngoBubblePosition) {
        RoadCompanionApplication.getSharedPreferences().edit()
                .putInt("KEY_BACK_TO_RNGO_POSITION_X", backToRngoBubblePosition.x)
                .putInt("KEY_BACK_TO_RNGO_POSITION_Y", backToRngoBubblePosition.y).apply();
    }

    /**
     * Integer.MIN_VALUE in a coordinate means no position has been saved; callers can test for it
     * before using the point.
     */
    public static Point getBackToRngoPosition() {
        int x = RoadCompanionApplication.getSharedPreferences().getInt("KEY_BACK_TO_RNGO_POSITION_X", Integer.MIN_VALUE);
        int y = RoadCompanionApplication.getSharedPreferences().getInt("KEY_BACK_TO_RNGO_POSITION_Y", Integer.MIN_VALUE);
        return new Point(x, y);
    }

    /**
     * A null or empty VIN is ignored, so the last valid VIN is kept.
     */
    public static void storeLastConnectedVin(String vin) {
        if (vin == null || vin.isEmpty()) {
            return;
        }
        SharedPreferences.Editor editor = RoadCompanionApplication.getSharedPreferences().edit();
        editor.putString("lastconnected_vin", vin);
        editor.apply();
    }

    public static String getLastConnectedVin() {
        return RoadCompanionApplication.getSharedPreferences().getString("lastconnected_vin", null);
    }

    public static void storeSupportedVehicleParameters(@Nullable Set<Integer> parameterIds) {
        // A null set is stored as an empty JSON set instead of being skipped. After that call,
        // getSupportedVehicleParameters returns an empty set rather than the earlier contents.
        String jsonPackageNames = parameterIds ==null ? JsonUtils.serialize(Collections.emptySet()) : JsonUtils.serialize(parameterIds);
        if (jsonPackageNames != null) {
            SharedPreferences.Editor editor = RoadCompanionApplication.getSharedPreferences().edit();
            editor.putString("KEY_SUPPORTED_VEHICLE_PARAMETERS_ARRAY", jsonPackageNames);
            editor.apply();
        }
    }

    @NonNull
    public static Set<Integer> getSupportedVehicleParameters() {
        String jsonPackageNames = RoadCompanionApplication.getSharedPreferences()
                .getString("KEY_SUPPORTED_VEHICLE_PARAMETERS_ARRAY", "");
        TypeReference<Set<Integer>> typeReference = new TypeReference<Set<Integer>>() {
        };
        // A missing key or a failed parse yields Collections.emptySet(), which is immutable.
        // Callers must not add to the result when it is empty.
        Set<Integer> setOfNames = StringUtils.isNullOrEmpty(jsonPackageNames) ? null : JsonUtils.deserialize(typeReference, jsonPackageNames);
        return setOfNames == null ? Collections.emptySet() : setOfNames;
    }

    public static void setMessagesWhitelist(Set<String> appWhitelist) {
        RoadCompanionApplication.getSharedPreferences().edit().putStringSet("KEY_MESSAGES_WHITELIST", appWhitelist).apply();
    }

    public static Set<String> getMessagesWhitelist() {
        // Per the SharedPreferences contract, the returned set must not be modified. Copy it
        // before changing it, then store the copy with setMessagesWhitelist.
        return RoadCompanionApplication.getSharedPreferences().getStringSet("KEY_MESSAGES_WHITELIST", new HashSet<>());
    }

    public static void setLastAppCloseTime(long lastAppCloseTime) {
        RoadCompanionApplication.getSharedPreferences().edit().putLong("key_last_app_close_time", lastAppCloseTime).apply();
    }

    public static long getLastAppCloseTime() {
        // When no close time has been stored, the current time is returned. A first run therefore
        // looks as if the app had just closed, and any elapsed time works out to about zero.
        return RoadCompanionApplication.getSharedPreferences().getLong("key_last_app_close_time", System.currentTimeMillis());
    }

    /**
     * Without a session configuration this falls back to DefaultVehicleId. Otherwise the CAN
     * configuration is mapped by toVehicleId.
     */
    public static VehicleId getCurrentVehicleId() {
        SessionConfiguration sessionConfiguration = SessionFacade.getSessionModel().currentSessionConfigParams();
        if (sessionConfiguration != null) {
            return toVehicleId(sessionConfiguration.getVehicleCANConfiguration());
        }
        return VehicleId.DefaultVehicleId;
    }

    /**
     * Several CAN configuration variants fold into one VehicleId. For example, X67_PH2 maps to X67
     * and X98_CAN_M maps to X98. Any configuration not listed maps to DefaultVehicleId. The
     * argument must be non-null, because a switch on null throws NullPointerException.
     */
    private static VehicleId toVehicleId(SessionConfiguration.VehicleCANConfiguration configuration) {
        VehicleId vehicleId;
        switch (configuration) {
            case XJF:
            case XJI:
            case XJK:
                vehicleId = VehicleId.XJI;
                break;
            case X62:
                vehicleId = VehicleId.X62;
                break;
            case X67:
            case X67_PH2:
                vehicleId = VehicleId.X67;
                break;
            case X52:
            case X52_PH2:
                vehicleId = VehicleId.X52;
                break;
            case X82:
                vehicleId = VehicleId.X82;
                break;
            case X07_CAN_M:
            case X07_CAN_V:
                vehicleId = VehicleId.X07;
                break;
            case X61:
                vehicleId = VehicleId.X61;
                break;
            case X92:
            case X92_PH2:
                vehicleId = VehicleId.X92;
                break;
            case X98_CAN_V:
            case X98_CAN_M:
                vehicleId = VehicleId.X98;
                break;
            case X87_CAN_V:
            case X87_CAN_M:
                vehicleId = VehicleId.X87;
                break;
            default:
                vehicleId = VehicleId.DefaultVehicleId;
                break;
        }
        return vehicleId;
    }

    public static void storeMediaPlayerType(@NonNull AbstractLocalMediaPlayerFacade facade) {
        SharedPreferences.Editor editor = RoadCompanionApplication.getSharedPreferences().edit();
        // The facade's kind is stored by its enum name.
        editor.putString("modeldata_mediaplayer_type", facade.getKind().name());
        editor.apply();
    }

    @NonNull
    public static AbstractLocalMediaPlayerFacade getMediaPlayerType() {
        // This always returns the embedded player's shared instance.
        return EmbeddedLocalMediaPlayerFacade.getInstance();
    }

    @MainThread
    public static void removeCountryChangeListener(CountryChangeListener listener) {
        // Removing a listener that was never added does nothing.
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public static boolean isWarningAnnouncementsEnabled() {
        // These tuner getters read the keys written by saveTunerSettings and default to false
        // until that has run. Note that the "weather" key is written from the area-weather flag.
        return RoadCompanionApplication.getSharedPreferences().getBoolean("modeldata_tuner_announcements_warning", false);
    }

    public static boolean isNewsAnnouncementsEnabled() {
        return RoadCompanionApplication.getSharedPreferences().getBoolean("modeldata_tuner_announcements_news", false);
    }

    public static boolean isRadioInfoAnnouncementsEnabled() {
        return RoadCompanionApplication.getSharedPreferences().getBoolean("modeldata_tuner_announcements_radioinfo", false);
    }

    public static boolean isTransportAnnouncementsEnabled() {
        return RoadCompanionApplication.getSharedPreferences().getBoolean("modeldata_tuner_announcements_transport", false);
    }

    public static boolean isWeatherAnnouncementsEnabled() {
        return RoadCompanionApplication.getSharedPreferences().getBoolean("modeldata_tuner_announcements_weather", false);
    }

    public static boolean isFinanceAnnouncementsEnabled() {
        return RoadCompanionApplication.getSharedPreferences().getBoolean("modeldata_tuner_announcements_finance", false);
    }

    public static boolean isSportsAnnouncementsEnabled() {
        return RoadCompanionApplication.getSharedPreferences().getBoolean("modeldata_tuner_announcements_sports", false);
    }

    public static boolean isEventAnnouncementsEnabled() {
        return RoadCompanionApplication.getSharedPreferences().getBoolean("modeldata_tuner_announcements_event", false);
    }

    public static boolean isSpecialEventAnnouncementsEnabled() {
        return RoadCompanionApplication.getSharedPreferences().getBoolean("modeldata_tuner_announcements_specialevent", false);
    }

    public static boolean isReserved1AnnouncementsEnabled() {
        return RoadCompanionApplication.getSharedPreferences().getBoolean("modeldata_tuner_announcements_reserved1", false);
    }

    public static boolean isReserved2AnnouncementsEnabled() {
        return RoadCompanionApplication.getSharedPreferences().getBoolean("modeldata_tuner_announcements_reserved2", false);
    }

    public static boolean isReserved3AnnouncementsEnabled() {
        return RoadCompanionApplication.getSharedPreferences().getBoolean("modeldata_tuner_announcements_reserved3", false);
    }

    public static boolean isReserved4AnnouncementsEnabled() {
        return RoadCompanionApplication.getSharedPreferences().getBoolean("modeldata_tuner_announcements_reserved4", false);
    }

    public static boolean isReserved5AnnouncementsEnabled() {
        return RoadCompanionApplication.getSharedPreferences().getBoolean("modeldata_tuner_announcements_reserved5", false);
    }

    public interface CountryChangeListener {
        void countryChangedFromTo(String oldCountry, String newCountry);
    }
    /**
     * This returns false when there is no session configuration or no VIN, so the flag is only
     * ever checked against the currently connected vehicle.
     */
    public static boolean isVehicleOilLevelStatusInvalid() {
        SessionConfiguration sessionConfiguration = SessionFacade.getSessionModel().currentSessionConfigParams();
        if (sessionConfiguration == null || sessionConfiguration.getVin() == null) {
            return false;
        }
        return RoadCompanionApplication.getSharedPreferences().getBoolean(oilLevelStatusKey(sessionConfiguration.getVin()), false);
    }

    /**
     * The flag is stored per VIN under a key built by oilLevelStatusKey. Marking one vehicle
     * leaves other vehicles' flags untouched.
     */
    public static void markOilLevelStatusInvalid(String vin) {
        SharedPreferences.Editor editor = RoadCompanionApplication.getSharedPreferences().edit();
        editor.putBoolean(oilLevelStatusKey(vin), true);
        editor.apply();
    }

    /**
     * Removing the key, rather than storing false, makes the read fall back to its default of
     * false.
     */
    public static void clearOilLevelStatus(String vin) {
        SharedPreferences.Editor editor = RoadCompanionApplication.getSharedPreferences().edit();
        editor.remove(oilLevelStatusKey(vin));
        editor.apply();
    }

    private static String oilLevelStatusKey(String vin) {
        // The VIN is appended directly to a fixed prefix; for example, VIN "ABC" gives
        // "key_oil_level_parameter_status_invalidABC". By Java string concatenation, a null VIN
        // becomes the text "null".
        return "key_oil_level_parameter_status_invalid" + vin;
    }

    public static int getBluetoothOutputVolume() {
        // -1 means no volume has been stored; this class has no setter for the key.
        return RoadCompanionApplication.getSharedPreferences().getInt("bluetooth_output_volume", -1);
    }

    public static List<AppVersion> getAppVersionHistory() {
        String jsonAppVersionHistory = RoadCompanionApplication.getSharedPreferences().getString("app_version_history", "");
        // A missing key, empty string or failed parse yields a new empty list, so callers can
        // append to the result and store it again.
        List<AppVersion> appVersionList = StringUtils.isNullOrEmpty(jsonAppVersionHistory) ? null : JsonUtils.deserialize(new TypeReference<List<AppVersion>>() {
        }, jsonAppVersionHistory);
        return appVersionList == null ? new ArrayList<>() : appVersionList;
    }

    public static void storeAppVersionHistory(List<AppVersion> appVersionList) {
        // If serialization fails, putString receives null, which removes the stored history.
        String jsonAppVersionHistory = JsonUtils.serialize(appVersionList);
        SharedPreferences.Editor editor = RoadCompanionApplication.getSharedPreferences().edit();
        editor.putString("app_version_history", jsonAppVersionHistory);
        editor.apply();
    }

    @SuppressLint("ApplySharedPref")
    public static void storeLogKey(String logKey) {
        // commit() writes synchronously and blocks until the value is on disk, unlike the apply()
        // used elsewhere. The key is therefore persisted before this method returns. The
        // annotation silences the lint warning about using commit.
        RoadCompanionApplication.getSharedPreferences().edit().putString("log_stored_key", logKey).commit();
    }

    @Deprecated
    public static String getPreviousVersionName() {
        // This only reads the key; nothing in this class writes it.
        return RoadCompanionApplication.getSharedPreferences().getString("key_previous_version_name", null);
    }

    @Nullable
    public static String getLogKey() {
        return RoadCompanionApplication.getSharedPreferences().getString("log_stored_key", null);
    }

    /**
     * All four web radio keys are removed in one editor, so they are cleared together.
     */
    public static void clearWebRadioSettings() {
        SharedPreferences.Editor editor = RoadCompanionApplication.getSharedPreferences().edit();
        editor.remove("modeldata_webradio_name");
        editor.remove("modeldata_webradio_permalink");
        editor.remove("modeldata_webradio_logourl");
        editor.remove("modeldata_webradio_streamurl");
        editor.apply();
    }

    /**
     * Removing the flag makes any boolean read of it fall back to the reader's default.
     */
    public static void clearScrubberAnimationFlag() {
        SharedPreferences.Editor editor = RoadCompanionApplication.getSharedPreferences().edit();
        editor.remove("embedded_player_scrubber_has_been_animated");
        editor.apply();
    }

}
