/*
 * Collects seven launch options (an intent, three boolean switches and three strings) into an
 * immutable settings object and turns them into an Android Bundle. Callers set values on the
 * nested Builder through chained setters, call build to freeze them, and code in the same package
 * then calls getBundle to get the key/value form. Only options that differ from false or null
 * reach the bundle.
 */
package com.sollevel.sdk;

import android.app.PendingIntent;
import android.os.Bundle;

public class WazeSDKSettings {

    private final PendingIntent mOpenMeIntent;
    private final boolean mHideAppIcon;
    private final boolean mDisableRoutePreview;
    private final boolean mUseBottomDockButton;
    private final String mCarId;
    private final String mVoiceId;
    private final String mVehicleType;
    /**
     * These keys are package-private so other classes in this package can read the bundle by the
     * same names; changing a string changes which key every reader must use.
     */
    static final String BUNDLE_INTENT = "Intent";
    static final String BUNDLE_HIDE_ICON = "HideIcon";
    static final String BUNDLE_DISABLE_ROUTE_PREVIEW = "DisableRoutePreview";
    static final String BUNDLE_CAR_ID = "CarId";
    static final String BUNDLE_VOICE_ID = "VoiceId";
    static final String BUNDLE_VEHICLE_TYPE = "VehicleType";
    static final String BUNDLE_USE_BOTTOM_DOCK_BUTTON = "UseBottomDockButton";

    /**
     * Only Builder.build calls this constructor, and every field is final, so a built object never
     * changes.
     */
    private WazeSDKSettings(PendingIntent intent, boolean hideAppIcon,
                            boolean disableRoutePreview, boolean useBottomDockButton, String carId,
                            String voiceId, String vehicleType) {
        mOpenMeIntent = intent;
        mHideAppIcon = hideAppIcon;
        mDisableRoutePreview = disableRoutePreview;
        mUseBottomDockButton = useBottomDockButton;
        mCarId = carId;
        mVoiceId = voiceId;
        mVehicleType = vehicleType;
    }

    /**
     * Each call returns a new Bundle. False booleans and null values are skipped, not written, so
     * an option that was never set has no key at all. For example, hideAppIcon false and carId "x"
     * give a bundle holding only CarId, and Bundle.getBoolean on the missing HideIcon key returns
     * its default false.
     */
    Bundle getBundle() {
        Bundle bundle = new Bundle();
        if (mOpenMeIntent != null) {
            bundle.putParcelable(BUNDLE_INTENT, mOpenMeIntent);
        }
        if (mHideAppIcon) {
            bundle.putBoolean(BUNDLE_HIDE_ICON, true);
        }
        if (mDisableRoutePreview) {
            bundle.putBoolean(BUNDLE_DISABLE_ROUTE_PREVIEW, true);
        }
        if (mUseBottomDockButton) {
            bundle.putBoolean(BUNDLE_USE_BOTTOM_DOCK_BUTTON, true);
        }
        if (mCarId != null) {
            bundle.putString(BUNDLE_CAR_ID, mCarId);
        }
        if (mVoiceId != null) {
            bundle.putString(BUNDLE_VOICE_ID, mVoiceId);
        }
        if (mVehicleType != null) {
            bundle.putString(BUNDLE_VEHICLE_TYPE, mVehicleType);
        }
        return bundle;
    }

    /**
     * Fields start at Java defaults (false and null), so any option the caller never sets is left
     * out of the bundle; setting one twice keeps the last value.
     */
    public static class Builder {
        private PendingIntent mOpenMeIntent;
        private boolean mHideAppIcon;
        private boolean mDisableRoutePreview;
        private boolean mUseBottomDockButton;
        private String mCarId;
        private String mVoiceId;
        private String mVehicleType;

        public Builder setOpenMeIntent(PendingIntent openMeIntent) {
            mOpenMeIntent = openMeIntent;
            return this;
        }

        public Builder setHideAppIcon(boolean hideAppIcon) {
            mHideAppIcon = hideAppIcon;
            return this;
        }

        public Builder setDisableRoutePreview(boolean disableRoutePreview) {
            mDisableRoutePreview = disableRoutePreview;
            return this;
        }

        public Builder setUseBottomDockButton(boolean useBottomDockButton) {
            mUseBottomDockButton = useBottomDockButton;
            return this;
        }

        public Builder setCarId(String carId) {
            mCarId = carId;
            return this;
        }

        public Builder setVoiceId(String voiceId) {
            mVoiceId = voiceId;
            return this;
        }

        public Builder setVehicleType(String vehicleType) {
            mVehicleType = vehicleType;
            return this;
        }

        /**
         * Copies the builder's current values into a new object, so setter calls after build do
         * not change settings that were already built.
         */
        public WazeSDKSettings build() {
            return new WazeSDKSettings(mOpenMeIntent, mHideAppIcon, mDisableRoutePreview, mUseBottomDockButton, mCarId, mVoiceId, mVehicleType);
        }
    }
}
