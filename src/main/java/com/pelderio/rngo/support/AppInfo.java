/*
 * Holds the label, package name and icon of an installed app, either read from an ApplicationInfo
 * through the PackageManager or given directly. For the icon it first asks for a 640 dpi drawable
 * from the app's own resources. When that fails, it keeps the PackageManager's default icon.
 * getBitmap and getIconColor derive their values from the stored icon on each call.
 */
package com.pelderio.rngo.support;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.service.android.RCLog;
import com.pelderio.rngo.util.ColorCache;

public class AppInfo {

    private static final String TAG = "RC-" + AppInfo.class.getSimpleName();

    private final String label;
    private final String packageName;
    private final Drawable icon;

    /**
     * Stores the label, package name and icon of an installed app.
     *
     * @param context         the current {@link Context}
     * @param appInfo         the application info
     * @param externalAppType the type of the app
     */
    public AppInfo(Context context, ApplicationInfo appInfo, ExternalAppType externalAppType) {
        label = loadLabel(context, appInfo);
        packageName = appInfo.packageName;
        icon = loadIcon(context, appInfo);
    }

    public AppInfo(String label, String packageName, Drawable icon, ExternalAppType externalAppType) {
        this.label = label;
        this.packageName = packageName;
        this.icon = icon;
    }

    private static Drawable loadIcon(@NonNull Context context, @NonNull ApplicationInfo info) {

        // Fetched first so loadIcon has an icon to return if the high-density lookup below gives
        // null.
        Drawable fallback = context.getPackageManager().getApplicationIcon(info);

        Drawable resolved = loadApplicationIcon(
                context.getPackageManager(),
                info,
                640); // xxx-high-dpi

        return (resolved == null) ? fallback : resolved;
    }

    private static String loadLabel(Context context, ApplicationInfo appInfo) {

        String label = "";

        // The label stays empty when the context is null or the PackageManager has no label; two
        // packages get their names from this app's own string resources instead.
        if(context != null && context.getPackageManager().getApplicationLabel(appInfo) != null) {
            if (appInfo.packageName.equals("com.google.android.apps.maps")) {
                label = context.getString(R.string.navi_app_name_googlemaps);
            } else if (appInfo.packageName.equals("ru.yandex.yandexnavi")) {
                label = context.getString(R.string.navi_app_name_yandexnavigator);
            } else {
                label = context.getPackageManager().getApplicationLabel(appInfo).toString();
            }
        }

        return label;
    }

    private static Drawable loadApplicationIcon(
            @NonNull PackageManager pm,
            @Nullable ApplicationInfo info,
            int dpi) {

        Drawable loadedIcon = null;

        if (info != null && pm != null) {
            String packageName = info.packageName;

            try {
                // Fetched again by package name with no flags, so the icon resource ID comes from
                // the installed package.
                ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);
                // An icon ID of 0 means the app declares no icon resource, so there is nothing to
                // load.
                if (appInfo == null || appInfo.icon == 0) {
                    return null;
                }

                Resources pkgResources = pm.getResourcesForApplication(appInfo);
                if (pkgResources != null) {
                    // Loaded with no theme; a null result also sends loadIcon to its fallback.
                    loadedIcon = ResourcesCompat.getDrawableForDensity(
                            pkgResources,
                            appInfo.icon,
                            dpi,
                            null);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // A missing package is logged at debug level and null is returned, which again
                // selects the fallback.
                RCLog.d(TAG, "could not find package: " + packageName, e);
            }
        }

        return loadedIcon;
    }

    public Drawable getIcon() {
        return icon;
    }

    public Bitmap getBitmap() {
        // A BitmapDrawable hands back its own bitmap, not a copy.
        if(icon instanceof BitmapDrawable){
            return ((BitmapDrawable)icon).getBitmap();
        }

        // Other drawables are drawn into a new ARGB_8888 bitmap at their intrinsic size, which
        // must be positive for createBitmap to succeed.
        Bitmap bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        icon.draw(canvas);
        return bitmap;
    }

    public int getIconColor() {
        // The icon is converted again on every call, before the ColorCache lookup.
        return ColorCache.getInstance().getColor(getBitmap());
    }

    public String getLabel() {
        return label;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * AppInfo Type
     */
    public enum ExternalAppType {
        EXTERNAL_APP_TYPE_NAVIGATION,
        EXTERNAL_APP_TYPE_UNKNOWN
    }

}
