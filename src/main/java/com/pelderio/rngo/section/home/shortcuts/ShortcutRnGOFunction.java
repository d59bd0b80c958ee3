/*
 * A shortcut that triggers one ShortcutFunction, created by Jackson through the annotated
 * constructor or directly by ShortcutTreeBuilder with an empty display label. lockableFeature maps
 * the function to the LockableFeature that gates it, or to null when none does.
 * shouldCheckFeatureLock always asks for that check. requestIconDrawable picks a drawable resource
 * for each function and hands the loaded Drawable to an optional IconCallback. The calendar gets a
 * generated icon instead, and one function gets no icon at all.
 */
package com.pelderio.rngo.section.home.shortcuts;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.pelderio.rngo.section.common.ui.CalendarIconFactory;
import com.pelderio.rngo.util.FeatureLockChecker.LockableFeature;
import com.pelderio.roadcompanion.R;

public class ShortcutRnGOFunction extends ShortcutCommon {

    /**
     * Set by the constructor from the JSON function property or from the caller's argument.
     */
    private ShortcutFunction function;

    /**
     * Jackson fills displayLabel and function from the JSON properties of the same names.
     */
    @JsonCreator
    public ShortcutRnGOFunction(@JsonProperty("displayLabel") String displayLabel,
                                @JsonProperty("function") ShortcutFunction function) {
        super(displayLabel);
        this.function = function;
    }

    public ShortcutFunction getFunction() {
        return function;
    }

    @Override
    public LockableFeature lockableFeature() {
        // Switching on a null function throws NullPointerException, so function must be set.
        switch (this.function) {
            case RNGO_FUNC_MUSIC_AM:
            case RNGO_FUNC_MUSIC_FM1:
            case RNGO_FUNC_MUSIC_FM2:
            case RNGO_FUNC_MUSIC_DR1:
            case RNGO_FUNC_MUSIC_DR2:
            case RNGO_FUNC_MUSIC_RADIO:
                return LockableFeature.RCLockableFeatureTunerControls;
            case RNGO_FUNC_MUSIC_CD:
            case RNGO_FUNC_MUSIC_USB1:
            case RNGO_FUNC_MUSIC_USB2:
            case RNGO_FUNC_MUSIC_AUX:
            case RNGO_FUNC_MUSIC_AUDIO_SETTINGS:
                return LockableFeature.RCLockableFeatureExternalRadioSource;
            case RNGO_FUNC_MUSIC_SMARTPHONE:
                return LockableFeature.RCLockableFeatureEmbeddedPlayer;
            case RNGO_FUNC_NAV_CARFINDER:
                return LockableFeature.RCLockableFeatureFindMyCar;
            case RNGO_FUNC_PHONE_CALL_LIST:
                return LockableFeature.RCLockableFeaturePhoneCallLogs;
            case RNGO_FUNC_PHONE_DIAL:
                return LockableFeature.RCLockableFeaturePhone;
            case RNGO_FUNC_PHONE_CONTACT_LIST:
                return LockableFeature.RCLockableFeatureContacts;
            case RNGO_FUNC_PHONE_CALENDAR:
                return LockableFeature.RCLockableFeatureCalendar;
            case RNGO_FUNC_PHONE_SMS:
                return LockableFeature.RCLockableFeatureSMS;
            case RNGO_FUNC_VEHICLE_DRIVING_RPM_GAUGE:
                return LockableFeature.RCLockableFeatureRpmGauge;
            case RNGO_FUNC_VEHICLE_DRIVING_FUEL:
            case RNGO_FUNC_VEHICLE_DRIVING_RPM_FUEL:
                return LockableFeature.RCLockableFeatureFuelConsumptionGauge;
        }

        // Reached by functions without a case, such as RNGO_FUNC_MUSIC_R_N_GO_PLAYLIST or
        // RNGO_FUNC_VEHICLE_DRIVING_DASHBOARD, which map to no lockable feature.
        return null;
    }

    @Override
    public void requestIconDrawable(@NonNull Context context, IconCallback callback) {
        // Cases that only break keep this default, so RNGO_FUNC_NAV_COPILOT and the RPM and fuel
        // gauge functions show the dashboard icon.
        int drawableResId = R.drawable.icon_vehicle_dashboard;

        switch (this.getFunction()) {

            case RNGO_FUNC_MUSIC_RADIO:
                drawableResId = R.drawable.icon_media_submenu_tuner_normal;
                break;

            case RNGO_FUNC_MUSIC_FM1:
                drawableResId = R.drawable.icon_media_band_fm1_normal;
                break;

            case RNGO_FUNC_MUSIC_FM2:
                drawableResId = R.drawable.icon_media_band_fm2_normal;
                break;

            case RNGO_FUNC_MUSIC_DR1:
                drawableResId = R.drawable.icon_media_band_dr1_normal;
                break;

            case RNGO_FUNC_MUSIC_DR2:
                drawableResId = R.drawable.icon_media_band_dr2_normal;
                break;

            case RNGO_FUNC_MUSIC_AM:
                drawableResId = R.drawable.icon_media_band_am_normal;
                break;

            case RNGO_FUNC_MUSIC_SMARTPHONE:
                drawableResId = R.drawable.icon_media_submenu_smartphone_normal;
                break;

            case RNGO_FUNC_MUSIC_R_N_GO_PLAYLIST:
                drawableResId = R.drawable.icon_media_submenu_favorites_normal;
                break;

            case RNGO_FUNC_MUSIC_USB1:
                drawableResId = R.drawable.icon_media_submenu_usb1_normal;
                break;

            case RNGO_FUNC_MUSIC_USB2:
                drawableResId = R.drawable.icon_media_submenu_usb2_normal;
                break;

            case RNGO_FUNC_MUSIC_AUX:
                drawableResId = R.drawable.icon_media_submenu_aux_normal;
                break;

            case RNGO_FUNC_MUSIC_CD:
                drawableResId = R.drawable.icon_media_submenu_cd_normal;
                break;

            case RNGO_FUNC_MUSIC_AUDIO_SETTINGS:
                drawableResId = R.drawable.icon_media_submenu_settings_normal;
                break;

            case RNGO_FUNC_NAV_COPILOT:
                break;

            case RNGO_FUNC_NAV_CARFINDER:
                drawableResId = R.drawable.icon_nav_submenu_findmycar;
                break;

            case RNGO_FUNC_PHONE_CALL_LIST:
                drawableResId = R.drawable.icon_phone_submenu_headset;
                break;

            case RNGO_FUNC_PHONE_DIAL:
                drawableResId = R.drawable.icon_phone_submenu_keyboard;
                break;

            case RNGO_FUNC_PHONE_CONTACT_LIST:
                drawableResId = R.drawable.icon_phone_submenu_contacts;
                break;

            case RNGO_FUNC_PHONE_CALENDAR:
                // The calendar icon is generated at runtime by CalendarIconFactory rather than
                // loaded from a resource.
                if (callback != null) {
                    callback.onDrawableReady(CalendarIconFactory.createCalendarIcon(context));
                }
                // the calendar icon is delivered above, so no resource icon follows

            default:
                // Reached by the calendar fall-through and by the only function with no case,
                // RNGO_FUNC_MUSIC_ORANGE_WEBRADIOS. Zero blocks the resource lookup below, so that
                // function gets no callback at all.
                drawableResId = 0;
                break;

            case RNGO_FUNC_PHONE_SMS:
                drawableResId = R.drawable.icon_phone_submenu_message;
                break;

            case RNGO_FUNC_VEHICLE_DRIVING_ECO:
                drawableResId = R.drawable.icon_vehicle_submenu_drivingeco2_normal;
                break;

            case RNGO_FUNC_VEHICLE_DRIVING_RPM_GAUGE:
                break;

            case RNGO_FUNC_VEHICLE_DRIVING_RPM_FUEL:
                break;

            case RNGO_FUNC_VEHICLE_DRIVING_FUEL:
                break;

            // getFunctionsForCategory never offers this function, but an instance created with it
            // still gets this icon.
            case RNGO_FUNC_VEHICLE_DRIVING_BEHAVIOUR:
                drawableResId = R.drawable.icon_score_drivingstyle_circle_straight;
                break;

            case RNGO_FUNC_VEHICLE_DRIVING_DASHBOARD:
                drawableResId = R.drawable.icon_vehicle_submenu_checkup_normal;
                break;
        }

        // Zero means no resource was chosen; every other path loads the resource and passes the
        // result on.
        if (callback != null && drawableResId != 0) {
            callback.onDrawableReady(ContextCompat.getDrawable(context, drawableResId));
        }
    }

    @Override
    public boolean shouldCheckFeatureLock() {
        return true;
    }
}
