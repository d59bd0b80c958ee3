/*
 * Shortcut that launches an app by package name. requestIconDrawable uses the installed app's icon
 * if there is one, otherwise a bundled icon. When the bool resource asks for it, that method also
 * stores the icon's average color, which backgroundColor then returns. So the average color is
 * only right after requestIconDrawable has run, and before that backgroundColor returns 0.
 */
package com.pelderio.rngo.section.home.shortcuts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.pelderio.rngo.support.AppInfo;
import com.pelderio.rngo.util.ColorCache;
import com.pelderio.rngo.util.DrawableBitmaps;
import com.pelderio.rngo.util.NavigationAppManager;
import com.pelderio.rngo.util.PromotedApp;
import com.pelderio.roadcompanion.R;

public class ShortcutLaunchApp extends ShortcutCommon {

    private static final int RES_ID_APP_NOT_INSTALLED = android.R.drawable.ic_menu_help;

    private String appName;
    private String appPackageName;

    /**
     * Stays 0 until requestIconDrawable stores a value under the same resource flag.
     */
    private int averageColor;

    @JsonCreator
    public ShortcutLaunchApp(@JsonProperty("displayLabel") String displayLabel,
                             @JsonProperty("appName") String appName,
                             @JsonProperty("appPackageName") String appPackageName) {
        super(displayLabel);
        this.appName = appName;
        this.appPackageName = appPackageName;
    }

    @Override
    public int backgroundColor(Context context, @ColorRes int defaultColor) {
        // Checks the same flag that requestIconDrawable checks before filling averageColor.
        if (context.getResources().getBoolean(R.bool.requiresExternalProviderAverageBackgroundColor)) {
            return averageColor;
        }
        return super.backgroundColor(context, defaultColor);
    }

    public String getAppName() {
        return appName;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    @Override
    public void requestIconDrawable(@NonNull Context context, IconCallback callback) {
        // Both lookups go by package name; navigationApp is used only when no AppInfo is returned.
        PromotedApp navigationApp = NavigationAppManager.getAppTypeForPackage(appPackageName);
        AppInfo appInfo = NavigationAppManager.createNavigationApp(context, appPackageName, null);
        Drawable iconDrawable = null;
        if (appInfo != null) {
            iconDrawable = appInfo.getIcon();
        } else {
            // Fallback order: the promoted app's icon resource, then a dedicated icon for one
            // specific package, then the platform help icon.
            iconDrawable = ContextCompat.getDrawable(context, navigationApp != null ?
                        navigationApp.getIconResId() :
                        (getAppPackageName().equals("com.alk.copilot.mapviewer") ?
                                R.drawable.icon_shortcut_app_copilot : RES_ID_APP_NOT_INSTALLED));
        }

        // The bitmap is needed only to compute the average color.
        Bitmap bitmapDrawable = DrawableBitmaps.toBitmap(iconDrawable);
        if (context.getResources().getBoolean(R.bool.requiresExternalProviderAverageBackgroundColor)) {
            averageColor = ColorCache.getInstance().getColor(bitmapDrawable);
        }

        // Unlike the other shortcuts there is no null check here, so callback must not be null.
        callback.onDrawableReady(iconDrawable);
    }

    @Override
    public boolean shouldCheckFeatureLock() {
        return false;
    }
}
