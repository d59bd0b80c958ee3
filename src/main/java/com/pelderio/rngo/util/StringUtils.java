package com.pelderio.rngo.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelderio.rngo.RoadCompanionApplication;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.TripUnitConsumptionParameter;

import java.util.Locale;

import org.jetbrains.annotations.Contract;

/**
 * Utils for strings
 */
public class StringUtils {
    /**
     * Left-to-right mark (U+200E) and right-to-left mark (U+200F); stripBidiMarks removes only
     * these two characters.
     */
    private static final char LEFT_TO_RIGHT_MARK = '\u200E';
    private static final char RIGHT_TO_LEFT_MARK = '\u200F';

    /**
     * Return Resource Value depending on given trip unit consumption
     *
     * @param tripUnitConsumption TripUnitConsumption
     * @return Resource Value
     */
    public static int getConsumptionUnitRes(TripUnitConsumptionParameter.TripUnitConsumption tripUnitConsumption) {
        // A null value throws NullPointerException from the switch, and any constant without a
        // case throws IllegalArgumentException, so a new unit needs its own case.
        switch (tripUnitConsumption) {
            case KM_PER_LITER:
                return R.string.vehicle_fuel_consumption_km_per_liter_unit;

            case MILES_PER_UK_GALLON:
                return R.string.vehicle_fuel_consumption_miler_per_gallon_uk_unit;

            case LITER_PER_100KM:
                return R.string.vehicle_fuel_consumption_liter_per_100km_unit;

            default:
                throw new IllegalArgumentException("The given trip unit consumption is currently not supported. parameter: " + tripUnitConsumption);
        }
    }

    /**
     * Format latitude and longitude coordinates of the given parameters in the following way:
     * Coordinates:
     * 48.515551N, 67.245687W
     *
     * @param latitude  latitude coordinates.
     * @param longitude longitude coordinates.
     * @return formatted coordinates.
     */
    public static String formatCoordinates(double latitude, double longitude) {
        // Locale.US keeps the decimal separator a '.' whatever the device language; six decimals,
        // e.g. -33.8688 gives "33.868800S".
        String result = "Coordinates: \n";

        result += String.format(Locale.US, "%.6f", Math.abs(latitude));
        // Zero counts as north (and as east below); the sign moves into the letter, so the number
        // is always positive.
        result += latitude >=0 ? "N, " : "S, ";

        result += String.format(Locale.US, "%.6f", Math.abs(longitude));
        result += longitude >=0 ? 'E' : "W\n";

        return result;
    }

    /**
     * Returns the string for the given resource id.
     *
     * @param resId the id of the resources.
     * @return the formatted string.
     */
    public static @NonNull String getString(@NonNull int resId) {
        return RoadCompanionApplication.getContext().getString(resId);
    }

    @Nullable
    @Contract(pure = true, value = "null -> null")
    public static String asStringOrNull(Object object) {
        if (object != null && object instanceof String) {
            return (String) object;
        }
        return null;
    }

    /*
	 * Wraps the text with left-to-right marks when not in Arabic mode,
	 * and with right-to-left marks in Arabic mode.
	 */
    public static String wrapDirectional(String text) {
        // In Arabic the text is wrapped with right-to-left marks, in every other language with
        // left-to-right marks.
        return wrapWithDirectionMark(text, !isArabicLocale());
    }

    /**
     * Concat param1 with param2 with separator depending on the current language:
     * * if Arabic, it will concat like this: param2 + separator + param1
     * * otherwise, it will concat like this: param1 + separator + param2
     *
     * @param param1    1st param to concat
     * @param param2    2nd param to concat
     * @param separator String to separate param1 and param2
     * @return Concatenated string
     */
    public static String concatDirectional(@NonNull String param1, @NonNull String param2, @Nullable String separator) {
        // A null separator joins the two params directly.
        if (null == separator) {
            separator = "";
        }

        if (isArabicLocale()) {
            return param2 + separator + param1;
        } else {
            return param1 + separator + param2;
        }
    }

    /*
     * Wraps the text between two left-to-right marks if wrap is true,
     * otherwise between two right-to-left marks.
     */
    public static String wrapWithDirectionMark(String text, boolean wrap) {
        char aChar;
        if (wrap) {
            aChar = LEFT_TO_RIGHT_MARK;
        } else {
            aChar = RIGHT_TO_LEFT_MARK;
        }
        return aChar + text + aChar;
    }

    /**
     * Formats with getFormatLocale, so in Arabic the output follows UK conventions rather than the
     * device locale.
     */
    public static String formatLocalized(String formatStr, Object... args) {
        return String.format(getFormatLocale(), formatStr, args);
    }

    public static Locale getFormatLocale() {
        // The UK locale in Arabic keeps digits and separators in Western form.
        if (isArabicLocale()) {
            return Locale.UK;
        } else {
            return Locale.getDefault();
        }
    }

    /**
     * Wrap text between a left-to-right mark (U+200E) and a right-to-left mark (U+200F).
     *
     * @param text the text to wrap.
     * @return the wrapped text, or an empty string if text is null.
     */
    public static String wrapInBidiMarks(String text) {
        // Unlike wrapWithDirectionMark, the two ends get different marks: left-to-right before,
        // right-to-left after.
        return text != null ? "\u200E" + text + "\u200F" : "";
    }

    /**
     * Check if current language is Arabic
     *
     * @return true if current language is Arabic, false else
     */
    public static boolean isArabicLocale() {
        // Compares the three-letter ISO 639-2 code, so every Arabic locale matches regardless of
        // country.
        return "ara".equals(Locale.getDefault().getISO3Language());
    }

    public static boolean isNullOrEmpty(String string) { return string == null || string.isEmpty(); }

    public static String trimOrNull(String string) {
        return string == null ? null : string.trim();
    }

    /**
     * Removes any Android Bidi unicode marks from the start and the end of the given String.
     * Returns an empty String if nothing remains.
     * @param string the String to strip.
     */
    public static String stripBidiMarks(String string) {
        int firstInvalidatingMark = 0;
        while(firstInvalidatingMark<string.length() && (string.charAt(firstInvalidatingMark) == LEFT_TO_RIGHT_MARK || string.charAt(firstInvalidatingMark) == RIGHT_TO_LEFT_MARK)) {
            firstInvalidatingMark++;
        }

        int lastInvalidatingMark = string.length();
        while(lastInvalidatingMark>0 && (string.charAt(lastInvalidatingMark-1) == LEFT_TO_RIGHT_MARK || string.charAt(lastInvalidatingMark-1) == RIGHT_TO_LEFT_MARK)) {
            lastInvalidatingMark--;
        }

        // A string made only of marks, or an empty one, makes the indices meet or cross, giving
        // "".
        if(lastInvalidatingMark<=firstInvalidatingMark) {
            return "";
        }

        return string.substring(firstInvalidatingMark, lastInvalidatingMark);
    }
}
