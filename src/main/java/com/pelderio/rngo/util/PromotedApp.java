/*
 * Lists the third-party apps the app promotes, each with a package name, a name string and an
 * icon. getPromotedApps reads package names in order from the promotedApps resource array. It
 * drops Essence & Co where the country directory reports it unavailable and maps each remaining
 * package to an entry through NavigationAppManager. isInstalled checks the entry's package through
 * the package manager.
 */
package com.pelderio.rngo.util;

import android.content.Context;

import com.pelderio.rngo.RoadCompanionApplication;
import com.pelderio.rngo.section.common.settings.CountryDirectory;
import com.pelderio.roadcompanion.R;

import java.util.ArrayList;
import java.util.List;

public enum PromotedApp {
    WAZE("com.sollevel", R.string.navi_app_name_waze, R.drawable.icon_shortcut_app_waze),
    ESSENCE_AND_CO("com.ripplemotion.android.EssenceLite", R.string.general_app_name_essence_and_co, R.drawable.icon_shortcut_app_essence_and_co);

    private String packageName;
    private int nameResId;
    private int iconResId;

    PromotedApp(final String packageName, final int nameResId, final int iconResId) {
        this.packageName = packageName;
        this.nameResId = nameResId;
        this.iconResId = iconResId;
    }

    private static boolean isEssenceEnabled(final Context context) {
        final CountryDirectory countryDirectory = new CountryDirectory(context);
        return countryDirectory.isEssenceAvailable();
    }

    public static PromotedApp[] getPromotedApps() {
        final Context context = RoadCompanionApplication.getContext();
        // The order of this resource array sets the order of the returned array.
        final String[] promotedPackages = context.getResources().getStringArray(R.array.promotedApps);
        List<PromotedApp> promotedApps = new ArrayList<>();
        for (int i = 0; i < promotedPackages.length; i++) {
            final String promotedPackage = promotedPackages[i];
            // Essence & Co is only promoted where it is available
            if (promotedPackage.equals(ESSENCE_AND_CO.packageName)) {
                // A new CountryDirectory is built for each check, and only when the Essence
                // package is in the array.
                if (!isEssenceEnabled(context)) {
                    continue;
                }
            }
            promotedApps.add(NavigationAppManager.getAppTypeForPackage(promotedPackage));
        }

        // Returns an empty array when the resource lists nothing or every entry is filtered out.
        return promotedApps.toArray(new PromotedApp[0]);
    }

    public int getNameResId() {
        return this.nameResId;
    }

    public int getIconResId() {
        return this.iconResId;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public boolean isInstalled() {
        return NavigationAppManager.isPackageInstalled(this.packageName, RoadCompanionApplication.getContext().getPackageManager());
    }
}
