/*
 * Exposes a position as latitude, longitude and an address string.
 */
package com.pelderio.rngo.k.geo;

public interface PositionSource {

    double getLatitude();

    double getLongitude();

    String getAddress();
}
