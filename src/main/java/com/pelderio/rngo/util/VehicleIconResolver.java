/*
 * Maps the current vehicle id from AppPreferences to that vehicle's small icon drawable, with one
 * case per known id.
 */
package com.pelderio.rngo.util;

import androidx.annotation.DrawableRes;

import com.pelderio.roadcompanion.R;

public class VehicleIconResolver {

    public static @DrawableRes
    int getVehicleIconRes() {
        int iconRes;
        // The id is read from preferences on each call; DeviceUtils.getVehicleIcon delegates here.
        switch(AppPreferences.getCurrentVehicleId()) {
            case X07:
                iconRes = R.drawable.icon_x07_small;
                break;
            case X61:
                iconRes = R.drawable.icon_x61_small;
                break;
            case X62:
                iconRes = R.drawable.icon_x62_small;
                break;
            case X82:
                iconRes = R.drawable.icon_x82_small;
                break;
            case X87:
                iconRes = R.drawable.icon_x87_small;
                break;
            case X98:
                iconRes = R.drawable.icon_x98_small;
                break;
            // Every id without a case of its own gets the generic default vehicle icon.
            default:
                iconRes = R.drawable.icon_default_vehicle_small;
                break;
        }
        return iconRes;
    }
}
