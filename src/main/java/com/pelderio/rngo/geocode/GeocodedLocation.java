/*
 * Holds a forward-geocoded Location and returns it unchanged as a LocationProvider.
 */
package com.pelderio.rngo.geocode;

import android.location.Location;

import com.pelderio.rngo.k.geo.LocationProvider;

public class GeocodedLocation implements LocationProvider {

    private final Location location;

    public GeocodedLocation(Location location) {
        this.location = location;
    }

    @Override
    public Location getLocation() {
        return location;
    }
}
