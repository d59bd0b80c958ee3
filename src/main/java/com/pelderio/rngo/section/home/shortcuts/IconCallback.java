/*
 * Receives the Drawable once a requested shortcut icon is ready.
 */
package com.pelderio.rngo.section.home.shortcuts;

import android.graphics.drawable.Drawable;

public interface IconCallback {

    void onDrawableReady(Drawable drawable);
}
