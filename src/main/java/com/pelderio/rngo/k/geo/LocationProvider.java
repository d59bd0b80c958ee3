/*
 * Supplies an Android Location on request through one getter method.
 */
package com.pelderio.rngo.k.geo;

import android.location.Location;

public interface LocationProvider {

    Location getLocation();
}
