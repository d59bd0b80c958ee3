/*
 * Resolves addresses to positions and positions to addresses with the platform Geocoder, and
 * serves as the app's LocationResolver. geocode runs a forward lookup and wraps the first hit,
 * converted by LocationFactory, in a GeocodedLocation. reverseGeocode wraps the first Address in a
 * GeocodedAddress along with the caller's coordinates. Each lookup asks for at most one result. A
 * missing geocoding backend, an I/O error or an empty result all come back as null, so callers
 * need only a null check.
 */
package com.pelderio.rngo.geocode;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.pelderio.rngo.di.LocationResolver;
import com.pelderio.rngo.k.geo.LocationProvider;
import com.pelderio.rngo.k.geo.PositionSource;
import com.pelderio.rngo.util.LocationFactory;
import com.pelderio.rngo.util.StringUtils;
import com.pelderio.roadcompanion.service.android.RCLog;

import java.io.IOException;
import java.util.List;

public class AndroidGeocoder implements LocationResolver {

    private static final String logTag = AndroidGeocoder.class.getSimpleName();

    private final Geocoder geocoder;

    public AndroidGeocoder(Context context) {
        // Returned addresses are formatted in the locale from StringUtils.getFormatLocale.
        this.geocoder = new Geocoder(context, StringUtils.getFormatLocale());
    }

    private Address findAddress(double latitude, double longitude) {
        // Without a geocoding backend on the device, no lookup is attempted.
        if (!Geocoder.isPresent()) {
            return null;
        }
        List<Address> addresses = null;
        try {
            addresses = this.geocoder.getFromLocation(latitude, longitude, 1);
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
        if (addresses == null || addresses.isEmpty()) {
            RCLog.i(logTag, "Could not reverse geocode coordinate.");
            return null;
        }
        return addresses.get(0);
    }

    private Location forwardGeocode(String query) {
        if (!Geocoder.isPresent()) {
            return null;
        }
        List<Address> addresses = null;
        try {
            addresses = this.geocoder.getFromLocationName(query, 1);
        } catch (IOException e) {
            return null;
        }
        if (addresses == null || addresses.isEmpty()) {
            return null;
        }
        Address address = addresses.get(0);
        return LocationFactory.fromCoordinates(address.getLatitude(), address.getLongitude());
    }

    @Override
    public LocationProvider geocode(String address) {
        Location location = forwardGeocode(address);
        return location != null ? new GeocodedLocation(location) : null;
    }

    @Override
    public PositionSource reverseGeocode(double latitude, double longitude) {
        Address address = findAddress(latitude, longitude);
        if (address == null) {
            return null;
        }

        return new GeocodedAddress(address, latitude, longitude);
    }
}
