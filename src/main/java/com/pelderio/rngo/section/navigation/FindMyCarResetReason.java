package com.pelderio.rngo.section.navigation;

/**
 * {@link NavigationFindMyCarFragment} displays the latest location which is persisted in the {@link android.content.SharedPreferences SharedPreferences}. If the
 * "latest location" is 0.0/0.0 then it displays a message instead of the address. This enum contains these reasons.
 */
public enum FindMyCarResetReason {

    /**
     * No GPS position was available.
     */
    FINDMYCAR_LOCATION_RESET_REASON_NOGPS,
    /**
     * No maps were available.
     */
    FINDMYCAR_LOCATION_RESET_REASON_NOMAPS,
    /**
     * The stored location was too old, so a warning is displayed instead.
     */
    FINDMYCAR_LOCATION_RESET_REASON_OLDTIMESTAMP
}
