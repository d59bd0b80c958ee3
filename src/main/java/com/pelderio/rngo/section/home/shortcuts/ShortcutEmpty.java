/*
 * Placeholder shortcut with no label that shows the add-shortcut icon. As Jackson's fallback type
 * it must accept any JSON, so ignoreUnknown makes it skip properties that belong to other shortcut
 * types, such as a "webradioFavorite" entry.
 */
package com.pelderio.rngo.section.home.shortcuts;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.pelderio.roadcompanion.R;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ShortcutEmpty extends ShortcutCommon {

    public ShortcutEmpty() {
        super(null);
    }

    @Override
    public void requestIconDrawable(@NonNull Context context, IconCallback callback) {
        // A null callback simply means no icon is delivered.
        if (callback != null) {
            callback.onDrawableReady(ContextCompat.getDrawable(context, R.drawable.icon_shortcut_add_shortcut));
        }
    }

    @Override
    public boolean shouldCheckFeatureLock() {
        return false;
    }
}
