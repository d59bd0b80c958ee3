package com.pelderio.rngo.geocode;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The device's geocoding service for tests (@Config(shadows = ShadowPlaceGeocoder.class)): every Geocoder the app
 * makes finds the places a test put in, by their address line or near their coordinates. Robolectric's own shadow
 * answers only per Geocoder instance, and its synchronous name lookup reaches no service.
 */
@Implements(Geocoder.class)
public class ShadowPlaceGeocoder {

    private static final List<Address> places = new ArrayList<>();

    /** A place the service knows: one address line at these coordinates. */
    public static void put(String line, double latitude, double longitude) {
        Address place = new Address(Locale.getDefault());
        place.setAddressLine(0, line);
        place.setLatitude(latitude);
        place.setLongitude(longitude);
        places.add(place);
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocationName(String name, int maxResults) {
        List<Address> found = new ArrayList<>();
        for (Address place : places) {
            if (found.size() < maxResults && place.getAddressLine(0).equals(name)) {
                found.add(place);
            }
        }
        return found;
    }

    /** The places within about 100 m (saved positions are floats). */
    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<Address> found = new ArrayList<>();
        for (Address place : places) {
            if (found.size() < maxResults && Math.abs(place.getLatitude() - latitude) < 1e-3
                    && Math.abs(place.getLongitude() - longitude) < 1e-3) {
                found.add(place);
            }
        }
        return found;
    }
}
