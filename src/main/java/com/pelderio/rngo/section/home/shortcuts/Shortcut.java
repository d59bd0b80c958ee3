/*
 * Abstract base of home-screen shortcuts, deserialized by Jackson from a "@class" type name that
 * selects the subclass. A missing or unknown name falls back to ShortcutEmpty, and
 * "webradioFavorite" maps to ShortcutEmpty as well. Subclasses supply the background color,
 * deliver their icon through an IconCallback, and state whether a feature lock check applies and
 * for which feature. The label comes from the JSON "displayLabel" and may be null, as it always is
 * for ShortcutEmpty.
 */
package com.pelderio.rngo.section.home.shortcuts;

import android.content.Context;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.pelderio.rngo.util.FeatureLockChecker;

@JsonSubTypes({
        @JsonSubTypes.Type(value = ShortcutEmpty.class,  name = "default"),
        @JsonSubTypes.Type(value = ShortcutPhoneCall.class, name = "phone"),
        @JsonSubTypes.Type(value = ShortcutNavigateTo.class, name = "navigation"),
        @JsonSubTypes.Type(value = ShortcutRnGOFunction.class, name = "rngofunction"),
        @JsonSubTypes.Type(value = ShortcutRadioStation.class, name = "radioStation"),
        @JsonSubTypes.Type(value = ShortcutEmpty.class, name = "webradioFavorite"),
        @JsonSubTypes.Type(value = ShortcutLaunchApp.class, name = "app")
})
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "@class", defaultImpl = ShortcutEmpty.class)
public abstract class Shortcut {

    private static final String TAG = "RC-" + Shortcut.class.getSimpleName();

    // Zero, which Android never assigns as a resource id.
    protected static final int INVALID_RESOURCE_ID = 0;

    @Nullable protected String displayLabel;
    protected boolean iconLoaded;

    // Jackson builds instances through this constructor; displayLabel is null when the JSON omits
    // it.
    @JsonCreator
    public Shortcut(@JsonProperty("displayLabel") String displayLabel) {
        this.displayLabel = displayLabel;
    }

    @Nullable
    public String getLabel() {
        return displayLabel;
    }

    /**
     * Indicates if shortcut icon drawable has been loaded
     */
    public boolean isIconLoaded() {
        return iconLoaded;
    }

    // Turns the color resource passed in as the default into a color int, or returns a color of
    // the shortcut's own.
    @ColorInt
    public abstract int backgroundColor(Context context, @ColorRes int defaultColorRes);

    // Implementations report the icon through the callback; some never call it at all.
    public abstract void requestIconDrawable(@NonNull Context context, IconCallback callback);

    /**
     * Returns the LockableFeature related to this instance, if it needs to trigger a locking check.
     */
    @Nullable
    public FeatureLockChecker.LockableFeature lockableFeature() {
        return null;
    }

    public abstract boolean shouldCheckFeatureLock();

}
