/*
 * Formats distances given in kilometers for display, using miles and feet when the vehicle's trip
 * distance unit is miles. formatDistance picks formatMilesOrFeet or formatKilometers, and each of
 * these moves to a coarser unit and precision as the distance grows. All number formatting uses US
 * symbols, so the decimal separator is a dot.
 */
package com.pelderio.rngo.util;

import android.content.Context;

import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.vehicledata.facade.VehicleDataFacade;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.TripUnitDistanceParameter;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public class DistanceUtils {
    /**
     * Rounds toward zero to a multiple: 984 with 25 gives 984 - 9 = 975. A zero multiple throws
     * ArithmeticException.
     */
    private static int floorToMultiple(int currentValue, int multiple) {
        return currentValue - (currentValue % multiple);
    }

    public static String formatDistanceValue(double distanceInKilometers) {
        // %.1f rounds half up to one decimal, so 10 km in miles is 6.21371, shown as 6.2.
        final double distanceValue = isMilesUnit() ? kmToMiles(distanceInKilometers) : distanceInKilometers;

        return String.format(Locale.US, "%.1f", distanceValue);
    }

    public static String getDistanceUnitLabel(Context context) {
        return context.getString(isMilesUnit() ? R.string.vehicle_miles : R.string.vehicle_km);
    }

    // get value in the distance unit set in the vehicle
    public static String formatDistance(Context context, double distanceInKilometers) {
        if (isMilesUnit()) {
            return formatMilesOrFeet(context, distanceInKilometers);
        } else {
            return formatKilometers(context, distanceInKilometers);
        }
    }

    public static boolean isMilesUnit() {
        // Parameter 82 is read as the trip distance unit; with no current value, kilometers are
        // assumed.
        final TripUnitDistanceParameter tripUnitDistanceParameter = (TripUnitDistanceParameter) VehicleDataFacade.getVehicleDataModel().currentParameterValue(82);

        return tripUnitDistanceParameter != null &&
                tripUnitDistanceParameter.getTripUnitDistanceValue() == TripUnitDistanceParameter.TripUnitDistance.MILES;
    }

    public static double metersToFeet(double meters) {
        // Multiplying by 3280.84 turns kilometers into feet; formatMilesOrFeet passes it
        // kilometers.
        return meters * 3280.84;
    }

    public static String formatMilesOrFeet(Context context, double distanceInKilometers) {
        final double distanceInMiles = kmToMiles(distanceInKilometers);
        // Example: 0.3 km is 0.186 miles and 984 feet, floored to 975 and shown as "975 feet" with
        // a literal, untranslated unit.
        if (distanceInMiles <= .2367424) {
            // up to 1250 feet, show feet floored to a multiple of 25
            double distanceInFeet = floorToMultiple((int) metersToFeet(distanceInKilometers), 25);
            String format = String.format(Locale.US, "%d", (int) distanceInFeet);
            return format + " " + "feet";
        }
        if (distanceInMiles < 10) {
            DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
            // DOWN truncates instead of rounding, so 9.99 miles shows as 9.9 and never as 10.0.
            df.setRoundingMode(RoundingMode.DOWN);
            String format = df.format(distanceInMiles);
            return (format + " " + context.getResources().getString(R.string.vehicle_miles));
        } else {
            // The int cast also truncates, so 15.7 miles shows as 15.
            String format = String.format(Locale.US, "%d", (int) distanceInMiles);
            return (format + " " + context.getResources().getString(R.string.vehicle_miles));
        }
    }

    public static double kmToMiles(double distanceInKilometers) {
        return distanceInKilometers * 0.621371;
    }

    public static String formatKilometers(Context context, double distanceInKilometers) {
        final double kmDistance = distanceInKilometers;
        final String kmString;

        if (kmDistance < 1) {
            BigDecimal bigDecimal = new BigDecimal(distanceInKilometers);
            // Truncates to whole tens of meters: 0.759 km becomes 0.75 and then 750, which is put
            // into the meters abbreviation format string.
            String textToShow = Integer.toString((int) (bigDecimal.setScale(2, RoundingMode.DOWN).doubleValue() * 1000));
            kmString = String.format(Locale.US, context.getResources().getString(R.string.common_meters_abbreviation), textToShow);
        } else if (kmDistance < 10) {
            DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
            df.setRoundingMode(RoundingMode.DOWN);
            String format = df.format(kmDistance);
            kmString = format + " " + context.getResources().getString(R.string.main_home_widget_km);
        } else {
            // At 10 km and above the int cast drops the fraction. The unit comes from a different
            // string resource than the one getDistanceUnitLabel uses.
            String format = String.format(Locale.US, "%d", (int) kmDistance);
            kmString = format + " " + context.getResources().getString(R.string.main_home_widget_km);
        }

        return kmString;
    }
}
