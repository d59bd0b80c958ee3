/*
 * Describes how a screen is presented: its background (a Drawable, a drawable resource resolved on
 * demand, or a color), the feature lock that guards it, and flags for navigation, title and
 * dismissal. Instances come from the shared DEFAULT, from the nested builder, or from fromContext,
 * which derives the style from the navigation app the user selected. After construction only the
 * background Drawable changes, when resolveDrawable caches what it loaded. Callers read the
 * background through resolveDrawable and resolveBackgroundColor, which need a Context, and
 * everything else through plain getters.
 */
package com.pelderio.rngo.section.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.pelderio.rngo.support.AppInfo;
import com.pelderio.rngo.util.FeatureLockChecker.LockableFeature;
import com.pelderio.rngo.util.NavigationAppManager;
import com.pelderio.roadcompanion.R;

public class ScreenStyle {
    /**
     * Shared instance built by the private no-argument constructor: no background resource or
     * Drawable, no color and no lock. resolveDrawable caches only when a resource id is set, so
     * this shared object is never mutated.
     */
    public final static ScreenStyle DEFAULT = new ScreenStyle();

    /**
     * -1 means no resource. In that case resolveDrawable returns null unless a Drawable was given
     * directly.
     */
    @DrawableRes
    private int backgroundDrawableRes = -1;
    /**
     * Either passed in at construction or filled lazily by resolveDrawable from
     * backgroundDrawableRes. Once set, it takes precedence over the resource id.
     */
    private Drawable backgroundDrawable;
    private final LockableFeature lockFeature;
    private final boolean navigationProvider;
    private final boolean showNavigation;
    /**
     * -1 marks the color as unset, so resolveBackgroundColor falls back to backgroundColorRes.
     */
    @ColorInt
    private int backgroundColor =  -1;
    @ColorRes
    private int backgroundColorRes =  -1;
    private boolean showTitle =  false;
    private final boolean dismissible;
    /**
     * True only for styles made by fromContext when a navigation app is selected. The builder and
     * the resource-id constructor always give false.
     */
    private final boolean requiresNavigation;

    /**
     * Collects style options. Each with* call overwrites the previous value and returns the
     * builder for chaining, and build can be called more than once.
     */
    public static class ScreenStyleBuilder {
        @AttrRes
        private int backgroundRes =  -1;
        private Drawable backgroundDrawable =  null;
        @AttrRes
        private int attrRes =  -1;
        private LockableFeature lockFeature = LockableFeature.RCLockableFeatureNone;
        private boolean showNavigation =  true;
        private boolean dismissible = true;
        @ColorInt
        private int backgroundColor =  -1;
        @ColorRes
        private int backgroundColorRes =  -1;
        private boolean showTitle =  false;

        /**
         * The background Drawable and the resource id exclude each other: setting one clears the
         * other, so the last call wins.
         */
        public ScreenStyleBuilder withBackgroundDrawable(Drawable backgroundDrawable) {
            this.backgroundRes = -1;
            this.backgroundDrawable = backgroundDrawable;
            return this;
        }

        public ScreenStyleBuilder withBackgroundRes(@DrawableRes int backgroundRes) {
            this.backgroundRes = backgroundRes;
            this.backgroundDrawable = null;
            return this;
        }

        public ScreenStyleBuilder withBackgroundColor(@ColorInt int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public ScreenStyleBuilder withBackgroundColorRes(@ColorRes int backgroundColorRes) {
            this.backgroundColorRes = backgroundColorRes;
            return this;
        }

        public ScreenStyleBuilder withLockFeature(LockableFeature lockFeature) {
            this.lockFeature = lockFeature;
            return this;
        }

        public ScreenStyleBuilder withShowNavigation(boolean showNavigation) {
            this.showNavigation = showNavigation;
            return this;
        }

        public ScreenStyleBuilder withShowTitle(boolean showTitle) {
            this.showTitle = showTitle;
            return this;
        }

        public ScreenStyleBuilder withDismissible(boolean dismissible) {
            this.dismissible = dismissible;
            return this;
        }

        /**
         * Picks the constructor by whether a Drawable was supplied. Otherwise the resource id is
         * kept and resolved later in resolveDrawable.
         */
        public ScreenStyle build() {
            if (backgroundDrawable == null) {
                return new ScreenStyle(backgroundRes,attrRes,lockFeature,showNavigation,dismissible,backgroundColor,backgroundColorRes,showTitle,false);
            } else {
                // The trailing false is requiresNavigation, so builder-made styles never require
                // navigation.
                return new ScreenStyle(backgroundDrawable,attrRes,lockFeature,showNavigation,dismissible,backgroundColor,backgroundColorRes,showTitle,false,false);
            }
        }

    }

    /**
     * Leaves backgroundDrawable null for resolveDrawable to fill later and fixes
     * requiresNavigation to false.
     */
    private ScreenStyle(int backgroundDrawableRes, int attrRes, LockableFeature lockFeature, boolean navigationProvider, boolean showNavigation, @ColorInt int backgroundColor, @ColorRes int backgroundColorRes, boolean showTitle, boolean dismissible) {
        this.backgroundDrawableRes = backgroundDrawableRes;
        this.lockFeature = lockFeature;
        this.navigationProvider = navigationProvider;
        this.showNavigation = showNavigation;
        this.backgroundColor = backgroundColor;
        this.backgroundColorRes = backgroundColorRes;
        this.showTitle = showTitle;
        this.dismissible = dismissible;
        this.requiresNavigation = false;
    }

    private ScreenStyle(Drawable backgroundDrawable, @AttrRes int attrRes, LockableFeature lockFeature, boolean navigationProvider, boolean showNavigation, @ColorInt int backgroundColor, @ColorRes int backgroundColorRes, boolean showTitle, boolean dismissible, boolean requiresNavigation) {
        this.backgroundDrawable = backgroundDrawable;
        this.lockFeature = lockFeature;
        this.navigationProvider = navigationProvider;
        this.showNavigation = showNavigation;
        this.backgroundColor = backgroundColor;
        this.backgroundColorRes = backgroundColorRes;
        this.showTitle = showTitle;
        this.dismissible = dismissible;
        this.requiresNavigation = requiresNavigation;
    }

    /**
     * Builds one of three styles, depending on whether a navigation app is selected and whether
     * its package is installed. All three carry the no-navigation-provider lock, are marked as
     * navigation provider and are not dismissible.
     */
    public static ScreenStyle fromContext(@NonNull Context context) {
        AppInfo navigationApp = NavigationAppManager.getSelectedNavigationApp(context.getApplicationContext());
        // The null check short-circuits before getPackageName, so an unselected app counts as not
        // installed.
        boolean applicationInstalled = navigationApp!=null && NavigationAppManager.isPackageInstalled(navigationApp.getPackageName(), context.getPackageManager());
        if (applicationInstalled) {
            Bitmap icon = navigationApp.getBitmap();
            BitmapDrawable backgroundDrawable = new BitmapDrawable(context.getResources(),icon);
            int backgroundColor = -1;
            // The icon's color becomes the background color only when this resource flag is set.
            // Otherwise -1 lets resolveBackgroundColor use its resource fallback.
            if (context.getResources().getBoolean(R.bool.requiresExternalProviderAverageBackgroundColor)) {
                backgroundColor = navigationApp.getIconColor();
            }

            // Installed app: icon as background, navigation hidden, navigation required.
            return new ScreenStyle(backgroundDrawable, -1, LockableFeature.RCLockableFeatureNoNavigationProvider,true,false,backgroundColor,-1,false, false,true);
        }
        // Selected but not installed: the same icon background, but navigation stays shown and no
        // icon color is applied.
        if (navigationApp!=null) {
            Bitmap icon = navigationApp.getBitmap();
            BitmapDrawable backgroundDrawable = new BitmapDrawable(context.getResources(),icon);
            return new ScreenStyle(backgroundDrawable, -1, LockableFeature.RCLockableFeatureNoNavigationProvider,true,true,-1,-1,false, false,true);
        }
        // No app selected: no Drawable and a resource id of -1, so resolveDrawable returns null
        // and requiresNavigation is false.
        return new ScreenStyle(null, -1, LockableFeature.RCLockableFeatureNoNavigationProvider,true,true,-1,-1,false, false,false);
    }


    private ScreenStyle() {
        this(-1,-1,LockableFeature.RCLockableFeatureNone,false,false,-1,-1,false,true);
    }

    /**
     * An explicit color wins, then the color resource, then the default menu-item color. For
     * example, backgroundColor -1 with backgroundColorRes -1 gives the default. A new
     * ColorDrawable is made on each call.
     */
    public ColorDrawable resolveBackgroundColor(Context context) {
        int color;
        if (backgroundColor != -1) {
            color = backgroundColor;
        } else {
            color = context.getResources().getColor(backgroundColorRes != -1 ? backgroundColorRes : R.color.mainMenuItemBackgroundDefault);
        }
        return new ColorDrawable(color);
    }

    public LockableFeature getLockFeature() {
        return lockFeature;
    }

    /**
     * Returns the given or cached Drawable. Otherwise it loads backgroundDrawableRes through
     * ContextCompat and caches it, so later calls return that same instance whatever Context they
     * pass. It returns null when no resource is set or loading yields null; a null result is not
     * cached, so the next call tries again.
     */
    public Drawable resolveDrawable(Context context) {
        if (backgroundDrawable != null) {
            return backgroundDrawable;
        }
        if (backgroundDrawableRes == -1) {
            return null;
        }
        Drawable backgroundDrawable = ContextCompat.getDrawable(context, backgroundDrawableRes);
        if (backgroundDrawable != null) {
            this.backgroundDrawable = backgroundDrawable;
            return backgroundDrawable;
        }
        return null;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public boolean isDismissible() {
        return dismissible;
    }

    public boolean isShowNavigation() {
        return showNavigation;
    }

    public boolean isNavigationProvider() {
        return navigationProvider;
    }

    public boolean isRequiresNavigation() {
        return requiresNavigation;
    }
}
