/*
 * Lists the built-in functions a shortcut can trigger, each tagged with a ShortcutCategory and a
 * string resource used as its menu label. getFunctionsForCategory walks all constants in
 * declaration order and keeps those of the requested category. It drops some of them either always
 * or depending on FeatureLockChecker and on whether the playback controller is ready. Constants
 * whose category is null match no category, so they are never offered there. Each computed list is
 * also stored in a static map keyed by category.
 */
package com.pelderio.rngo.section.home.shortcuts;

import androidx.annotation.NonNull;

import com.pelderio.rngo.di.ServiceLocator;
import com.pelderio.rngo.util.FeatureLockChecker;
import com.pelderio.roadcompanion.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum ShortcutFunction {
    RNGO_FUNC_MUSIC_RADIO                (ShortcutCategory.Music,  R.string.shortcut_menu_radio),
    RNGO_FUNC_MUSIC_FM1                  (ShortcutCategory.Music,  R.string.media_tuner_bandfm1),
    RNGO_FUNC_MUSIC_FM2                  (ShortcutCategory.Music,  R.string.media_tuner_bandfm2),
    RNGO_FUNC_MUSIC_DR1                  (ShortcutCategory.Music,  R.string.media_tuner_banddr1),
    RNGO_FUNC_MUSIC_DR2                  (ShortcutCategory.Music,  R.string.media_tuner_banddr2),
    RNGO_FUNC_MUSIC_AM                   (ShortcutCategory.Music,  R.string.media_tuner_bandam),
    RNGO_FUNC_MUSIC_SMARTPHONE           (ShortcutCategory.Music,  R.string.shortcut_menu_smartphone),
    RNGO_FUNC_MUSIC_R_N_GO_PLAYLIST      (ShortcutCategory.Music,  R.string.shortcut_menu_rngo_playlists),
    RNGO_FUNC_MUSIC_ORANGE_WEBRADIOS     (ShortcutCategory.Music,  R.string.shortcut_menu_orange_webradios),
    RNGO_FUNC_MUSIC_USB1                 (ShortcutCategory.Music,  R.string.shortcut_menu_usb1),
    RNGO_FUNC_MUSIC_USB2                 (ShortcutCategory.Music,  R.string.shortcut_menu_usb2),
    RNGO_FUNC_MUSIC_AUX                  (ShortcutCategory.Music,  R.string.shortcut_menu_aux),
    RNGO_FUNC_MUSIC_CD                   (ShortcutCategory.Music,  R.string.shortcut_menu_cd),
    RNGO_FUNC_MUSIC_AUDIO_SETTINGS       (ShortcutCategory.Music,  R.string.shortcut_menu_audio_settings),
    /**
     * A null category keeps this constant out of every getFunctionsForCategory result; it reuses
     * the car finder label.
     */
    RNGO_FUNC_NAV_COPILOT                (null,                    R.string.shortcut_menu_findmycar),
    RNGO_FUNC_NAV_CARFINDER              (ShortcutCategory.Navi,   R.string.shortcut_menu_findmycar),
    RNGO_FUNC_PHONE_CALL_LIST            (ShortcutCategory.Phone,  R.string.shortcut_menu_call_list),
    RNGO_FUNC_PHONE_DIAL                 (ShortcutCategory.Phone,  R.string.shortcut_menu_dial),
    RNGO_FUNC_PHONE_CONTACT_LIST         (ShortcutCategory.Phone,  R.string.shortcut_menu_contacts_function),
    RNGO_FUNC_PHONE_CALENDAR             (ShortcutCategory.Phone,  R.string.shortcut_menu_agenda),
    RNGO_FUNC_PHONE_SMS                  (ShortcutCategory.Phone,  R.string.shortcut_menu_sms),
    RNGO_FUNC_VEHICLE_DRIVING_ECO        (ShortcutCategory.Vehicle,R.string.shortcut_menu_drivingeco2),
    /**
     * Also has a null category, so the Vehicle list never includes it.
     */
    RNGO_FUNC_VEHICLE_DRIVING_RPM_GAUGE  (null,                    R.string.shortcut_menu_rpm),
    RNGO_FUNC_VEHICLE_DRIVING_RPM_FUEL   (ShortcutCategory.Vehicle,R.string.shortcut_menu_rpm_fuel),
    /**
     * Shares its label with RNGO_FUNC_VEHICLE_DRIVING_BEHAVIOUR, which getFunctionsForCategory
     * always drops, so only this one can show that label in a category list.
     */
    RNGO_FUNC_VEHICLE_DRIVING_FUEL       (ShortcutCategory.Vehicle,R.string.shortcut_menu_driving_behavior),
    RNGO_FUNC_VEHICLE_DRIVING_BEHAVIOUR  (ShortcutCategory.Vehicle,R.string.shortcut_menu_driving_behavior),
    RNGO_FUNC_VEHICLE_DRIVING_DASHBOARD  (ShortcutCategory.Vehicle,R.string.shortcut_menu_dashboard);

    /**
     * Holds the last list built for each category; each getFunctionsForCategory call replaces that
     * category's entry with the list it returns.
     */
    @NonNull
    private final static Map<ShortcutCategory, List<ShortcutFunction>> functionsByCategory =
            new HashMap<>(ShortcutCategory.values().length);
    private ShortcutCategory category;
    private final int labelResId;

    ShortcutFunction(ShortcutCategory category, int labelResId) {
        this.category = category;
        this.labelResId = labelResId;
    }

    @NonNull
    public static List<ShortcutFunction> getFunctionsForCategory(ShortcutCategory category) {
        List<ShortcutFunction> functions = new ArrayList<>();

        ShortcutFunction[] allFunctions = ShortcutFunction.values();
        for (ShortcutFunction function : allFunctions) {
            if (category.equals(function.getCategory())) {

                if (RNGO_FUNC_VEHICLE_DRIVING_BEHAVIOUR.equals(function)) {
                    continue;
                }
                if (RNGO_FUNC_MUSIC_ORANGE_WEBRADIOS.equals(function)) {
                    continue;
                }

                // RPM_FUEL is kept only when isX07Compatible returns true and FUEL only when it
                // returns false, so a Vehicle list holds one of the two fuel entries.
                if (RNGO_FUNC_VEHICLE_DRIVING_RPM_FUEL.equals(function)
                        && !FeatureLockChecker.isX07Compatible()) {
                    continue;
                }

                if (RNGO_FUNC_VEHICLE_DRIVING_FUEL.equals(function)
                        && FeatureLockChecker.isX07Compatible()) {
                    continue;
                }

                if (RNGO_FUNC_NAV_COPILOT.equals(function)
                        && !ServiceLocator.getPlaybackController().isReady()) {
                    continue;
                }

                functions.add(function);
            }
        }

        // The stored value is the same list instance that is returned, so a caller that modifies
        // the result also changes the map entry.
        functionsByCategory.put(category, functions);

        return functions;
    }

    public ShortcutCategory getCategory() {
        return category;
    }

    public int getLabelResId() {
        return labelResId;
    }
}
