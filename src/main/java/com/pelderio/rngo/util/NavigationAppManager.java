package com.pelderio.rngo.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelderio.rngo.RoadCompanionApplication;
import com.pelderio.rngo.di.ServiceLocator;
import com.pelderio.rngo.k.navigation.WazeNavigator;
import com.pelderio.rngo.section.ScreenNavigator;
import com.pelderio.rngo.section.common.warning.WarningDialogFragment;
import com.pelderio.rngo.service.BackToRnGOService;
import com.pelderio.rngo.support.AppInfo;
import com.pelderio.rngo.version.VersionTracker;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.service.android.RCLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Helper methods for selecting and launching navigation apps.
 */
public class NavigationAppManager {

    private static final String logTag = "RC-" + NavigationAppManager.class.getSimpleName();
    /**
     * Stays -1 until checkShortcutWarning sees a shortcut package; after that it keeps the
     * shortcut string and is never reset.
     */
    private static int warningResId = -1;

    // packages which are started without a destination
    private static final List<String> noLocationPackages = Collections.unmodifiableList(Arrays
            .asList("com.skobbler.forevermapng", "com.coyotesystems.android", "com.mapfactor.navigator",
                    "com.mapquest.android.ace", "com.route66.maps5"));

    /**
     * Order matters: entries are added to the result list in this order, and selectDefaultApp
     * stores the first entry of that list, so the first installed package here becomes the
     * default.
     */
    private static final List<String> primaryNavPackages = Collections.unmodifiableList(Arrays
            .asList("com.google.android.apps.maps", "com.sollevel", "com.here.app.maps", "com.alk.copilot.mapviewer"));

    private static final List<String> extraNavPackages = Collections.unmodifiableList(Arrays
            .asList("ru.yandex.yandexnavi", "com.skobbler.forevermapng", "com.coyotesystems.android", "com.mapfactor.navigator",
                    "com.mapquest.android.ace", "com.sygic.incar", "com.route66.maps5"));

    /**
     * These packages are treated as confirmed by rememberMissingPackages, and only they trigger
     * the shortcut checks and restart suppression.
     */
    private static final List<String> shortcutPackages = Collections.unmodifiableList(Arrays
            .asList("com.sollevel",
                    "com.alk.copilot.mapviewer"));

    /**
     * Empty, so the second loop in rememberMissingPackages does nothing.
     */
    private static final List<String> pendingPackages = Collections.unmodifiableList(new ArrayList<String>());

    /**
     * Throwing here also blocks creation through reflection.
     */
    private NavigationAppManager() {
        super();
        throw new AssertionError("Class should not be instantiated!");
    }

    public static int getWarningResId() {
        return warningResId;
    }

    /**
     * A missing bundle or package name gives 25. The destination is optional, and without it the
     * app is started by its launch intent.
     */
    public static int launchFromBundle(Context context, Bundle bundle, boolean withWarning) {
        if (bundle == null) {
            return 25;
        }
        String packageName = bundle.getString("KEY_APP_PACKAGE_NAME");
        if (packageName == null) {
            return 25;
        }
        Location destination = bundle.getParcelable("KEY_APP_NAVIGATION_LOCATION");
        return NavigationAppManager.launchApp(context, packageName, withWarning, destination);
    }

    public static int checkShortcutWarning(@Nullable Context context, @Nullable String packageName) {
        if (context != null && !StringUtils.isNullOrEmpty(packageName) && shortcutPackages.contains(packageName)) {
            warningResId = R.string.warning_shortcut_waze_make_default;

            AppInfo selectedApp = getSelectedNavigationApp(context);
            boolean dontRemindMe = AppPreferences.isReminderForConfirmedNaviEnabled();

            // With no selected app, 51 is returned only when the reminder preference reads true;
            // otherwise the method falls through to -1.
            if (selectedApp == null) {
                if (dontRemindMe) {
                    return 51;
                }
            } else {
                if (!isPackageInstalled(packageName, context.getPackageManager())) {
                    AppPreferences.setShowReminderForConfirmedNavi(true);
                }
                // Here the selected app is a shortcut package that is not installed. CoPilot keeps
                // its preference and returns 53; for Waze the stored preference is cleared.
                if (selectedApp.getPackageName().equals(packageName) &&
                        !isPackageInstalled(packageName, context.getPackageManager())) {
                    if (selectedApp.getPackageName().equals("com.alk.copilot.mapviewer")) {
                        return 53;
                    } else {      // must be an introduced shortcut app
                        AppPreferences.setPreferredNaviPackageName(null);
                    }
                }
                // 51 is returned only for Waze, only when a different app is selected and the
                // reminder preference reads true.
                if (!selectedApp.getPackageName().equals(packageName) &&
                        dontRemindMe &&
                        packageName.equals("com.sollevel")) {
                    return 51;
                }
            }
        }
        return -1;
    }

    /**
     * Launches the app with the given package name, with the destination if one is given and the app supports it.
     * The returned value must be handled by the caller.
     *
     * @param packageName package name of the app to launch
     * @return <ul>
     *         <li>25 : app with given packageName isn't installed or can't be launched</li>
     *         <li>29 : warnings are requested and the app hasn't been confirmed by the user yet</li>
     *         <li>53 : CoPilot isn't installed</li>
     *         <li>-1 : everything is fine -> the App has been launched</li>
     *         </ul>
     */
    public static int launchApp(Context context, String packageName, boolean withWarnings, Location destination) {
        if (context != null && !StringUtils.isNullOrEmpty(packageName) && isPackageInstalled(packageName, context.getPackageManager())) {
            Intent startIntent;

            // Insert destination if it's needed and value is given, else simply start the specified app
            if (destination != null && !noLocationPackages.contains(packageName)
                    && !"com.sollevel".equals(packageName)) {
                startIntent = NavigationAppManager.buildNavigationIntent(context, packageName, destination);
            } else {
                startIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            }

            // Null when the app has no launchable activity or no intent could be built.
            if (startIntent == null) {
                return 25;
            }

            // The app is launched only when warnings are off or the user has already confirmed the
            // package; otherwise 29 lets the caller ask for confirmation first.
            if (!withWarnings || isRemembered(packageName)) {
                // Falls back to "" so that contains() below never runs on null; contains() also
                // matches any stored name that has "com.sollevel" inside it.
                String preferredPackageName = AppPreferences.getPreferredNaviPackageName() != null ? AppPreferences
                        .getPreferredNaviPackageName() : "";
                // if waze is the preferred app, navigate through the WazeNavigator instead of the launch intent
                if (packageName.equals("com.sollevel") && preferredPackageName.contains("com.sollevel")) {
                    WazeNavigator wazeNavigator = ServiceLocator.getHelper(context);
                    if (destination != null) {
                        wazeNavigator.navigateTo(destination.getLatitude(), destination.getLongitude());
                    } else {
                        wazeNavigator.openWaze();
                    }
                } else {
                    context.startActivity(startIntent);
                }

                if (shortcutPackages.contains(packageName)) {
                    // Applies only to Waze and CoPilot, whichever way they were started.
                    BackToRnGOService.suppressRestart();
                }

            } else {
                // not remembered package and warning by default
                return 29;
            }

        } else {
            // specific use case for introduced shortcut apps (stubs)
            if ("com.alk.copilot.mapviewer".equals(packageName)) {
                return 53;
            } else {
                return 25;
            }
        }

        return -1;
    }

    private static Intent buildNavigationIntent(Context context, String packageName, Location destination) {
        if (context == null || packageName == null) {
            RCLog.w(logTag, "Required parameter is null");
            return null;
        }
        Intent navigationIntent;
        // For example, latitude 48.1 and longitude 11.5 give "48.1,11.5", so the generic intent
        // becomes "google.navigation:q=48.1,11.5". Without a destination the query is empty.
        String destinationUri = destination != null ?
                (destination.getLatitude() + "," + destination.getLongitude()) : "";

        if (packageName.equals("ru.yandex.yandexnavi")) {
            navigationIntent = new Intent("ru.yandex.yandexnavi.action.BUILD_ROUTE_ON_MAP");
            navigationIntent.setPackage("ru.yandex.yandexnavi");
            if (destination != null) {
                navigationIntent.putExtra("lat_to", destination.getLatitude());
                navigationIntent.putExtra("lon_to", destination.getLongitude());
            }

        } else if (packageName.equals("com.alk.copilot.mapviewer")) {
            // The destination is used without a null check; launchApp, the only caller, calls this
            // only with a non-null destination.
            String uri = "geo:" + destination.getLatitude() + "," + destination.getLongitude();
            navigationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            navigationIntent.setPackage(packageName);

        } else {
            String uri = "google.navigation:q=" + destinationUri;
            navigationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            navigationIntent.setPackage(packageName);
        }
        return navigationIntent;
    }

    /**
     * Creates one AppInfo instance and returns it {@link com.pelderio.rngo.support.AppInfo} to you
     *
     * @param context     context to get packageManager
     * @param packageName the package name of the app, which will be created
     * @param appType     {@link com.pelderio.rngo.support.AppInfo.ExternalAppType} of the created entry
     * @return null if packageName app wasn't found (except a stub entry for CoPilot), else {@link com.pelderio.rngo.support.AppInfo}
     */
    public @Nullable
    static AppInfo createNavigationApp(@Nullable Context context, @Nullable String packageName, AppInfo.ExternalAppType appType) {
        if (context != null && !StringUtils.isNullOrEmpty(packageName)) {
            ApplicationInfo appInfo;
            AppInfo appEntry;
            PackageManager packageManager = context.getPackageManager();
            try {
                // getApplicationInfo throws NameNotFoundException when the package is not
                // installed; only CoPilot gets a stub entry with a bundled icon in that case.
                appInfo = packageManager.getApplicationInfo(packageName, 0);
                appEntry = new AppInfo(context, appInfo, appType);
                return appEntry;
            } catch (PackageManager.NameNotFoundException e) {
                if (packageName.equals("com.alk.copilot.mapviewer")) {
                    Drawable copilotIcon = context.getResources().getDrawable(R.drawable.icon_shortcut_app_copilot);
                    return new AppInfo("CoPilot", "com.alk.copilot.mapviewer",
                            copilotIcon, AppInfo.ExternalAppType.EXTERNAL_APP_TYPE_NAVIGATION);
                } else {
                    RCLog.v(logTag, "app not found with packageName: " + packageName);
                    return null;
                }
            }
        } else {
            RCLog.d(logTag, "required parameter missing");
            return null;
        }
    }

    /**
     * Returns the navigation apps. Known apps from {@link NavigationAppManager#primaryNavPackages} come first;
     * CoPilot is only included if it is installed or should be shown anyway.
     * Apps from {@link NavigationAppManager#extraNavPackages} and other apps handling google.navigation
     * follow, sorted by label.
     *
     * @return <List>{@link com.pelderio.rngo.support.AppInfo}</List> list of navigation apps
     */
    public static List<AppInfo> getInstalledNavigationApps(Context context) {
        List<AppInfo> concreteList = new ArrayList<>();

        List<AppInfo> extraApps = new ArrayList<>();
        AppInfo installedApp;

        // First create preselected list of known apps
        for (String packageName : primaryNavPackages) {
            installedApp = createNavigationApp(context, packageName, AppInfo.ExternalAppType.EXTERNAL_APP_TYPE_NAVIGATION);
            if (installedApp != null) {

                // specific check for CoPilot
                if (!packageName.equals("com.alk.copilot.mapviewer") ||
                        AppPreferences.isShowCoPilotIfNotInstalled() ||
                        isPackageInstalled(packageName, RoadCompanionApplication.getContext().getPackageManager())) {
                    concreteList.add(installedApp);
                }
            }
        }

        // an extra app is only added if its info could be found
        for (String packageName : extraNavPackages) {
            installedApp = createNavigationApp(context, packageName, AppInfo.ExternalAppType.EXTERNAL_APP_TYPE_NAVIGATION);
            if (installedApp != null) {
                extraApps.add(installedApp);
            }
        }

        PackageManager packageManager = context.getPackageManager();
        // An empty query still matches every activity that handles the google.navigation scheme,
        // which finds navigation apps not named in the lists.
        Intent dummyIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q="));
        List<ResolveInfo> possibleNavigationApps = packageManager.queryIntentActivities(dummyIntent, 0);
        for (ResolveInfo app : possibleNavigationApps) {
            if (app.activityInfo == null) {
                continue;
            }

            ApplicationInfo appInfo = app.activityInfo.applicationInfo;

            // known packages have already been handled above
            if (primaryNavPackages.contains(appInfo.packageName) || extraNavPackages.contains(appInfo.packageName)) {
                continue;
            }

            AppInfo entry = new AppInfo(context, appInfo, AppInfo.ExternalAppType.EXTERNAL_APP_TYPE_NAVIGATION);
            extraApps.add(entry);
        }

        // sort list in alphabetic order
        Collections.sort(extraApps, new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo first, AppInfo second) {
                return first.getLabel().compareTo(second.getLabel());
            }
        });

        // add extras to concrete list
        concreteList.addAll(extraApps);
        return concreteList;
    }

    public static void launchNavigation(final Context context, final ScreenNavigator screenNavigator, AppInfo selectedApp) {
        showLaunchResult(context, screenNavigator, selectedApp, null, false);
    }

    public static void launchNavigationWithLocation(final Context context, ScreenNavigator screenNavigator,
                                                    AppInfo selectedApp, Location destinationLocation) {
        showLaunchResult(context, screenNavigator, selectedApp, destinationLocation, true);
    }

    private static void showLaunchResult(final Context context, ScreenNavigator screenNavigator,
                                         AppInfo selectedApp, Location destinationLocation, boolean shouldWait) {
        int warningError;
        // don't launch if location is needed but can't be received on time
        if (destinationLocation == null && shouldWait) {
            warningError = 20;
        } else {
            warningError = NavigationAppManager.
                    launchApp(context, selectedApp != null ? selectedApp.getPackageName() : null, true, destinationLocation);
            // -1 means the app was started, so no dialog is shown.
            if (-1 == warningError) {
                return;
            }
        }

        WarningDialogFragment dialogFragment;
        // 29: package has not been 'confirmed' by user yet
        if (warningError == 29) {
            dialogFragment = WarningDialogFragment
                    .newAppNotCheckedWithLocation(context, selectedApp.getPackageName(), selectedApp.getLabel(), destinationLocation);
        } else if (warningError == 53) {
            // promoted apps
            dialogFragment = WarningDialogFragment
                    .newInstallPromotedAppInstance(context, selectedApp.getLabel(), selectedApp.getPackageName());
        } else {
            // Every other code, for example 20 or 25, goes to the dialog chosen by
            // newInstanceForId.
            dialogFragment = WarningDialogFragment.newInstanceForId(context, warningError);
        }

        // Without a navigator the result is dropped silently.
        if (dialogFragment != null && screenNavigator != null) {
            screenNavigator.openDialogWithTag(dialogFragment, "TAG_WARNINGDIALOG_NAVIGATION");
        }
    }

    /**
     * check the promoted navi stub apps, they may have not been installed succesfully
     * @param packageManager just a reference for getting package info
     */
    public static void checkShortcutPackages( PackageManager packageManager ) {
        String preference = AppPreferences.getPreferredNaviPackageName();

        for( String pendingPackageName : shortcutPackages ) {
            if( ! isPackageInstalled(pendingPackageName, packageManager) ) {
                // The reminder is turned on for any missing shortcut package, even one that is not
                // the preferred app.
                AppPreferences.setShowReminderForConfirmedNavi(true);
                if( pendingPackageName.equals( preference )
                    && ! pendingPackageName.equals( "com.alk.copilot.mapviewer" )) {
                    // Copilot links directly to another warning dialog, so no preferences reset
                    AppPreferences.setPreferredNaviPackageName(null);
                }
            }
        }
    }

    public static void rememberPackageFromBundle(Bundle bundle) {
        if (bundle != null) {
            String pkgName = bundle.getString("KEY_APP_PACKAGE_NAME");
            if (pkgName != null) {
                rememberPackage(pkgName);
            }
        }
    }

    private static void rememberPackage(String packageName) {
        // Works on a copy and adds the name only if it is absent, so repeated calls store each
        // package once. The list is written back even when nothing changed.
        List<String> confirmedPackageNames = new ArrayList<>(AppPreferences.getConfirmedPackageNames());
        if (!confirmedPackageNames.contains(packageName)) {
            confirmedPackageNames.add(packageName);
        }
        AppPreferences.storeConfirmedPackageNames(confirmedPackageNames);
    }

    public static boolean isPackageInstalled(@Nullable String packageName, @Nullable PackageManager packageManager) {
        boolean packageInstalled = false;
        if (packageManager == null || StringUtils.isNullOrEmpty(packageName)) {
            return false;
        }
        try {
            // NameNotFoundException means the package is not installed; a null manager or an empty
            // name also gives false.
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            packageInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            // not installed
        }
        return packageInstalled;
    }

    /**
     * Returns the currently selected navigation App from the stored preferred package name.
     * If new features are shown and no app is preferred yet, CoPilot becomes the preferred app.
     * If no app is preferred, the first available app is selected and stored.
     *
     * @return preselected/available app or null
     */
    @Nullable
    public static AppInfo getSelectedNavigationApp(Context context) {
        List<AppInfo> allInstalledApps = getInstalledNavigationApps(context);

        // if no other nav app has been selected, show CoPilot as the selected one.
        String storedPackageName = AppPreferences.getPreferredNaviPackageName();
        // The installed list is built before these writes, so CoPilot may be missing from it on
        // this first call even though it becomes preferred here; the stub branch below then
        // returns it.
        if (VersionTracker.shouldShowNewFeatures() && storedPackageName == null) {
            AppPreferences.setPreferredNaviPackageName("com.alk.copilot.mapviewer");
            AppPreferences.setCoPilotRemoveMigrationDone(true);
            AppPreferences.setShowCoPilotIfNotInstalled(true);           // general show CoPilot in Settings

        }

        String selectedPackageName = AppPreferences.getPreferredNaviPackageName();
        // Still null here only when new features are not shown; selectDefaultApp then stores the
        // first listed app, or null if the list is empty.
        if (selectedPackageName == null) {
            return selectDefaultApp(context);
        }

        for (AppInfo navInfo : allInstalledApps) {
            if (navInfo.getPackageName().equals(selectedPackageName)) {
                return navInfo;
            }
        }

        if (selectedPackageName.equals("com.alk.copilot.mapviewer")) {
            Drawable copilotIcon = context.getResources().getDrawable(R.drawable.icon_shortcut_app_copilot);
            // just a stub, if CoPilot is not in the list of navigation apps
            return new AppInfo("CoPilot", "com.alk.copilot.mapviewer", copilotIcon, AppInfo.ExternalAppType.EXTERNAL_APP_TYPE_NAVIGATION);
        }

        return selectDefaultApp(context);
    }

    /**
     * Resolves a package name to a {@link PromotedApp} type.
     *
     * @param packageName package name to resolve
     * @return {@link PromotedApp} type if known, else null.
     */
    public static PromotedApp getAppTypeForPackage(String packageName) {

        // packageName must not be null, because switching on a null String throws
        // NullPointerException; installApp checks this before calling.
        switch (packageName) {
            case "com.sollevel":
                return PromotedApp.WAZE;
            case "com.ripplemotion.android.EssenceLite":
                return PromotedApp.ESSENCE_AND_CO;

            default:
                return null;
        }
    }

    /**
     * Remembers all shortcut and pending packages, which haven't been remembered yet.
     */
    public static void rememberMissingPackages() {

        for (String navSchemaPackage : shortcutPackages) {
            if (!isRemembered(navSchemaPackage)) {
                rememberPackage(navSchemaPackage);
            }
        }

        for (String specialApp : pendingPackages) {
            if (!isRemembered(specialApp)) {
                rememberPackage(specialApp);
            }
        }
    }

    /**
     * Opens the GooglePlay store and displays the entry of the given package name, if the store is installed.
     * Else opens the browser and shows the app entry in the browser's store.
     *
     * @param context            context instance to start the activity
     * @param packageNameOrToken package name of the app to install
     */
    public static void installApp(Context context, String packageNameOrToken) {
        if (StringUtils.isNullOrEmpty(packageNameOrToken)) {
            RCLog.w(logTag, "Required parameter is null/empty");
            return;
        }

        PromotedApp appType = getAppTypeForPackage(packageNameOrToken);
        String packageName = null;

        if (appType != null) {
            switch (appType) {
                case WAZE:      // means packageName as well
                    packageName = packageNameOrToken;
                    break;
                case ESSENCE_AND_CO:
                    packageName = packageNameOrToken
                            .concat("&utm_campaign=examplebrand&utm_source=examplebrand");
                    break;
                default:
                    break;
            }
        } else {
            packageName = packageNameOrToken;
        }

        // Null only when a PromotedApp value has no case above.
        if (packageName != null && !packageName.isEmpty()) {
            try {
                Intent implicitlyIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + packageName));

                // NEW_TASK lets the store be started from a context that is not an activity.
                implicitlyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(implicitlyIntent);
            } catch (ActivityNotFoundException anfe) {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + packageName))
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        } else {
            // the package name for the app type could not be resolved, so only log it
            RCLog.e(logTag, "install app interrupted! could not resolve custom packageName: " + packageNameOrToken);
        }

    }

    /**
     * Checks if "don't remind me" checkbox was selected and then disables the reminder
     * for the confirmed navi app.
     *
     * @param infoBundle - result bundle, which contains the boolean value of RESULT_KEY_DONTREMINDME_CHECKBOX.
     */
    public static void onDontRemindChecked(Bundle infoBundle) {

        // doesn't remind user if bundle has this data
        boolean dontRemindMeChecked = infoBundle.getBoolean("RESULT_KEY_DONTREMINDME_CHECKBOX");
        // Bundle.getBoolean returns false for a missing key, so an absent checkbox value leaves
        // the reminder unchanged. infoBundle must not be null.
        if (dontRemindMeChecked) {
            AppPreferences.setShowReminderForConfirmedNavi(false);
        }
    }

    public static String getSelectedPackageName(Context context) {
        AppInfo selectedApp = getSelectedNavigationApp(context);
        String packageName = selectedApp != null ? selectedApp.getPackageName() : null;
        return packageName;
    }

    /*
     * Checks if there is a launch intent and the given package really exists
     * @param context context to access package manager
     * @param packageName Name of the package to check
     * @return True if there is a launch intent
     */
    public static boolean hasLaunchIntent(Context context, String packageName) {
        // Null means the package is missing or has no launchable activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        return (intent != null);
    }

    public static boolean isRemembered(@NonNull String packageName) {
        return (AppPreferences.getConfirmedPackageNames().contains(packageName));
    }

    private static AppInfo selectDefaultApp(Context context) {
        AppInfo defaultApp = null;
        List<AppInfo> installedApps = getInstalledNavigationApps(context);
        String preferredPackageName = null;

        if (!installedApps.isEmpty()) {
            defaultApp = installedApps.get(0);
            preferredPackageName = defaultApp.getPackageName();
        }
        AppPreferences.setPreferredNaviPackageName(preferredPackageName);
        return defaultApp;
    }

    /* enables the reminder again if another app than the selected navigation app was used */
    public static void checkSelectedAppChanged(Context context, String packageName) {
        AppInfo selected = getSelectedNavigationApp(context);
        if (selected == null) {
            return;
        }
        boolean dontRemindme = AppPreferences.isReminderForConfirmedNaviEnabled();
        // The reminder is re-enabled only when a new app was accepted, the preference currently
        // reads false, and the app used differs from the selected one.
        if (AppPreferences.isNewNaviAppAccepted() &&
                !dontRemindme && !selected.getPackageName().equals(packageName)) {
            AppPreferences.setShowReminderForConfirmedNavi(true);
        }
    }

    /**
     * Returns true if the package name is included in the primary
     * or extra list of known navigation packages.
     *
     * @param packageName package name to check
     * @return true, if package is included in navi packages
     */
    public static boolean isKnownNavigationPackage(String packageName) {

        // check strong primaries first
        List<String> knownNaviApps = new ArrayList<>(primaryNavPackages);

        // check possible extras now
        knownNaviApps.addAll(extraNavPackages);

        // The lists overlap, which only affects the copy; membership is unchanged.
        return knownNaviApps.contains(packageName);
    }
}
