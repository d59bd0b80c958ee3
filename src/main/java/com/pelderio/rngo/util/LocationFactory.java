/*
 * Builds an Android Location that holds only the given latitude and longitude, with TAG as its
 * provider name.
 */
package com.pelderio.rngo.util;

import android.location.Location;

public class LocationFactory {
    private static final String TAG = "v";

    public static Location fromCoordinates(final double latitude, final double longitude) {
        final Location location = new Location(TAG);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }
}
