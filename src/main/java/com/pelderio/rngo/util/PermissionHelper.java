package com.pelderio.rngo.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.pelderio.rngo.RoadCompanionApplication;
import com.pelderio.rngo.service.BackToRnGOService;

/**
 * A Helper class for native permissions.
 *
 */
public final class PermissionHelper {

    /**
     * Send a request for permissions.
     *
     * @param activity    where the request is made.
     * @param requestCode target whose ordinal is used as the request code.
     * @param permissions to request.
     */
    public static void requestPermissions(@NonNull Activity activity, @NonNull PermissionRequestTarget requestCode, @NonNull String... permissions) {
        // Runs before the permission dialog is requested.
        BackToRnGOService.suppressRestart();
        // The enum ordinal becomes the request code, so reordering the constants changes the codes
        // that results arrive with.
        ActivityCompat.requestPermissions(activity, permissions, requestCode.ordinal());
    }

    /**
     * Check if the current app is allowed to use one permission.
     *
     * @param permission to check.
     * @return true if the permission is already granted or is null.
     */
    public static boolean hasPermission(@Nullable String permission) {
        // Null counts as granted, so callers can pass an optional permission. An empty string
        // counts as not granted.
        if (permission == null) {
            return true;
        }
        if (StringUtils.isNullOrEmpty(permission)) {
            return false;
        }
        return ContextCompat.checkSelfPermission(RoadCompanionApplication.getContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Check if the current app is allowed to use all the given native features authorized by permissions.
     *
     * @param permissions to check.
     * @return true if the permissions are already granted.
     */
    public static boolean hasAllPermissions(@Nullable String... permissions) {
        // A null or empty array gives true. A null element also passes, because hasPermission
        // treats it as granted.
        if (permissions == null) {
            return true;
        }
        for (String permission : permissions) {
            if (!hasPermission(permission)) {
                return false;
            }
        }
        return true;
    }


    /**
     * Requests for native permissions.
     */
    public enum PermissionRequestTarget {
        /**
         * Request codes follow declaration order: NONE is 0 and OPEN_FIND_MY_CAR is 8. Inserting a
         * constant shifts every later code.
         */
        NONE,

        SHOW_DIALOG_IF_PERMISSION_IS_ALWAYS_DENIED,
        OPEN_CALENDAR,
        OPEN_SMS,
        OPEN_CONTACTS,
        OPEN_PHONE_KEYPAD,
        OPEN_CALL_LOG,
        OPEN_EMBEDDED_PLAYER,
        OPEN_FIND_MY_CAR;

        /**
         * Get a permission request target depending on a given issue type.
         *
         * @param issueType to handle.
         * @return the relative permission target requested.
         */
        public static PermissionRequestTarget fromIssueType(@NonNull FeatureLockChecker.LockReason issueType) {
            // Both shortcut reasons share one target. Every reason not listed, including ones
            // added later, maps to NONE.
            switch (issueType) {
                case MISSING_PERMISSION_CALENDAR:
                    return OPEN_CALENDAR;
                case MISSING_PERMISSION_SMS:
                    return OPEN_SMS;
                case MISSING_PERMISSION_CONTACT:
                    return OPEN_CONTACTS;
                case MISSING_PERMISSION_PHONE_CALL:
                    return OPEN_PHONE_KEYPAD;
                case MISSING_PERMISSION_CALL_LOG:
                    return OPEN_CALL_LOG;
                case MISSING_PERMISSION_EMBEDDED_PLAYER:
                    return OPEN_EMBEDDED_PLAYER;
                case MISSING_PERMISSION_FIND_MY_CAR:
                    return OPEN_FIND_MY_CAR;
                case MISSING_PERMISSION_SHORTCUT_CONTACT_PHONE:
                case MISSING_PERMISSION_SHORTCUT_CONTACT_ADDRESS:
                    return SHOW_DIALOG_IF_PERMISSION_IS_ALWAYS_DENIED;
                default:
                    return NONE;
            }
        }
    }
}
