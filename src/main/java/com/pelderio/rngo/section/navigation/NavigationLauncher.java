/*
 * Launches the selected navigation app when at least one navigation app is installed, and
 * otherwise opens a no-alternatives warning dialog through the activity's navigator.
 */
package com.pelderio.rngo.section.navigation;

import androidx.annotation.NonNull;

import com.pelderio.rngo.section.MasterActivity;
import com.pelderio.rngo.section.common.warning.WarningDialogFragment;
import com.pelderio.rngo.support.AppInfo;
import com.pelderio.rngo.util.NavigationAppManager;

public class NavigationLauncher {
    public static void launchNavigation(@NonNull MasterActivity activity) {

        AppInfo appInfo = NavigationAppManager.getSelectedNavigationApp(activity);

        // The branch depends on whether any app is installed, not on whether a selection was
        // found; appInfo is passed on as returned.
        if (!NavigationAppManager.getInstalledNavigationApps(activity.getBaseContext()).isEmpty()) {
            NavigationAppManager.launchNavigation(activity, activity.getNavigator(), appInfo);
        } else {
            WarningDialogFragment warning = WarningDialogFragment.newNoAlternativesInstance(activity.getBaseContext());
            // The warning is shown only when the factory returns a dialog and the activity has a
            // navigator; otherwise nothing happens.
            if (warning != null) {
                if (activity.getNavigator() != null) {
                    activity.getNavigator().openDialog(warning);
                }
            }
        }
    }
}
