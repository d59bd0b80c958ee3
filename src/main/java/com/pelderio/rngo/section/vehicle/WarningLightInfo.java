/*
 * Holds a warning light's immutable title, optional description and icon resource id. The
 * description screen centers the icon when the description is null or empty, and the grid shows
 * only the icon.
 */
package com.pelderio.rngo.section.vehicle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public
class WarningLightInfo
{
    @NonNull
    private final String title;

    @Nullable
    private final String description;

    private final int iconResId;

    public
    WarningLightInfo(@NonNull final String title,
                     @Nullable final String description,
                     final int iconResId) { this.title = title; this.description = description; this.iconResId = iconResId; }

    @Nullable
    public
    String getDescription() { return description; }

    public
    int getIconResId() { return iconResId; }

    @NonNull
    public
    String getTitle() { return title; }
}
