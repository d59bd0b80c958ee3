package com.pelderio.rngo.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.TypedValue;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.pelderio.roadcompanion.service.android.RCLog;

/**
 * Utility methods to resolve colors.
 */
public class ColorUtils2 {
    private static final String TAG = "RC-" + ColorUtils2.class.getSimpleName();

    private ColorUtils2() {
    }

    /**
     * Backward compatible implementation of {@code Context.getColor(int)} method
     *
     * @param context the Context.
     * @param colorRes resId for a primitive color
     * @return the color for a given resId.
     */
	@ColorInt
    public static int getColorCompat(final Context context, @ColorRes final int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * Gets a ColorInt from a color array (ARGB will be preserved).
     * Theme attribute references in the array are resolved against the context's theme.
     *
     * @param context          {@link Context}
     * @param array            the typed array containing the color
     * @param arrayIndex       the index of the color in the array
     * @param themeColorId     the value returned when no color can be resolved
     * @return the resolved color.
     */
	@ColorInt
	public static int getColorFromArray(Context context, TypedArray array, int arrayIndex, int themeColorId) {
		// Resolves against the context's current theme; see resolveColorFromArray.
		return resolveColorFromArray(context.getTheme(), array, arrayIndex, themeColorId);
	}

	@ColorInt
	public static int resolveColorFromArray(Resources.Theme theme, TypedArray array,
											int arrayIndex, int themeColorId) {
		try {
			// themeColorId is returned as the color itself when the index has no value, so it is
			// used as a color value.
			return array.getColor(arrayIndex, themeColorId);
		} catch (Exception ignored) {
            // getColor throws when the entry is not a plain color, such as a theme attribute
            // reference; every exception is handled the same way.
            RCLog.v(TAG, "Unable to get color from array, trying to resolve attribute");
			// the value is not a plain color, so read the raw value instead
			TypedValue theArray = new TypedValue();
			// False means the index holds no value, which falls through to returning themeColorId.
			boolean resolved = array.getValue(arrayIndex, theArray);
			if (resolved) {
				if (theArray.type == TypedValue.TYPE_ATTRIBUTE) {
					// attribute reference: resolve it against the theme
					theme.resolveAttribute(theArray.data, theArray, true);
					return theArray.data;
				} else {
					// Any other value type returns its raw data unchanged.
					return theArray.data;
				}
			}
		}
		// no value in the array
		return themeColorId;
	}
}
