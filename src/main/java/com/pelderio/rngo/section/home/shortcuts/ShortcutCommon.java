/*
 * Concrete shortcut with default behavior: the background is the passed default color, no icon is
 * delivered, and no feature lock is checked. Subclasses override only what differs.
 */
package com.pelderio.rngo.section.home.shortcuts;

import android.content.Context;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;

public class ShortcutCommon extends Shortcut {

    public ShortcutCommon(String displayLabel) {
        super(displayLabel);
    }

    @Override
    public int backgroundColor(Context context, @ColorRes int defaultColorRes) {
        // Resolved through Resources without a theme.
        return context.getResources().getColor(defaultColorRes);
    }

    @Override
    public void requestIconDrawable(@NonNull Context context, IconCallback callback) {
        // Do nothing
    }

    @Override
    public boolean shouldCheckFeatureLock() {
        return false;
    }
}
