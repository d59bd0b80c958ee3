/*
 * Setup step taking a context and preferences, plus a completion check.
 */
package com.pelderio.rngo.di;

import android.content.Context;
import android.content.SharedPreferences;

public interface Initializer {

    void initialize(Context context, SharedPreferences prefs);

    boolean isInitialized();
}
