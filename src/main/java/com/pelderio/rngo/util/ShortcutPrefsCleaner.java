/*
 * Removes the stored shortcut model array from the given preferences and reports whether the key
 * was present. apply writes asynchronously, and the result reflects the state before removal.
 */
package com.pelderio.rngo.util;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

public class ShortcutPrefsCleaner {
    public static boolean clearShortcutKey(@NonNull final SharedPreferences sharedPreferences) {
        final boolean contains = sharedPreferences.contains("modeldata_array_shortcut");

        if (contains) {
            final SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.remove("modeldata_array_shortcut");
            edit.apply();
        }
        return contains;
    }
}
