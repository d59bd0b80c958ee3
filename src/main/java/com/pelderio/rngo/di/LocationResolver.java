/*
 * Turns a text query into a location and coordinates into a position source.
 */
package com.pelderio.rngo.di;

import com.pelderio.rngo.k.geo.LocationProvider;
import com.pelderio.rngo.k.geo.PositionSource;

public interface LocationResolver {

    LocationProvider geocode(String query);

    PositionSource reverseGeocode(double latitude, double longitude);

}
