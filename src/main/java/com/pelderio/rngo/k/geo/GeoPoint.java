/*
 * Holds one latitude and longitude pair, fixed at construction and only read through its two
 * getters.
 */
package com.pelderio.rngo.k.geo;

public class GeoPoint {

    private final double latitude;
    private final double longitude;

    public GeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
