/*
 * Adapts a reverse-geocoded platform Address to PositionSource. It reports the coordinates that
 * were queried rather than those stored in the Address, and renders the address lines as one
 * string.
 */
package com.pelderio.rngo.geocode;

import android.location.Address;

import com.pelderio.rngo.k.geo.PositionSource;

/**
 * A PositionSource based on a reverse geocoded location (a position with address information).
 */
public class GeocodedAddress implements PositionSource {

    private final Address address;
    private final double latitude;
    private final double longitude;

    public GeocodedAddress(Address address, double latitude, double longitude) {
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public double getLatitude() {
        return latitude;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }

    @Override
    public String getAddress() {
        StringBuilder addr = new StringBuilder();
        if (address.getMaxAddressLineIndex() == -1) {
            return null;
        }
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            addr.append(address.getAddressLine(i));
            if (i < address.getMaxAddressLineIndex()) {
                addr.append("\n");
            }
        }
        return addr.toString();
    }
}
