/*
 * Loads the home screen model from AppPreferences, or creates a new one when nothing is stored. A
 * stored model with version code 0 has its widget types flattened into a list, four slots per
 * page. That list is compared slot by slot with defaultLayout. If fewer than two slots differ, the
 * pages are reset to the defaults. A stored model with a non-zero version is returned unchanged.
 * New models and version-0 models are marked with version 1.
 */
package com.pelderio.rngo.section.home.viewmodel;

import androidx.annotation.NonNull;

import com.pelderio.rngo.util.AppPreferences;

import java.util.ArrayList;

public class HomeViewModelLoader {
    /**
     * Expected types for a layout with no version code, read in groups of four in the same slot
     * order that collectWidgetTypes uses: top-left, bottom-left, top-right, bottom-right. A null
     * entry stands for an empty slot.
     */
    private static ArrayList<WidgetViewModel.WidgetType> defaultLayout = new ArrayList<WidgetViewModel.WidgetType>() {
        {
            add(WidgetViewModel.WidgetType.MEDIA);
            add(WidgetViewModel.WidgetType.WEATHER);
            add(WidgetViewModel.WidgetType.NAVIGATION);
            add(null);
            add(WidgetViewModel.WidgetType.DRIVING_ECO);
            add(null);
            add(WidgetViewModel.WidgetType.PLACEHOLDER);
            add(null);
            add(WidgetViewModel.WidgetType.PLACEHOLDER);
            add(null);
            add(WidgetViewModel.WidgetType.PLACEHOLDER);
            add(null);
            add(WidgetViewModel.WidgetType.PLACEHOLDER);
            add(null);
            add(WidgetViewModel.WidgetType.PLACEHOLDER);
            add(null);
        }
    };

    /**
     * If the sizes differ, the result is 10, which can never pass the "fewer than 2" test in
     * loadHomeViewModel. Otherwise it counts mismatched positions, and two nulls count as equal.
     * For example, one slot that was changed by the user gives 1.
     */
    private static int countDifferences(@NonNull ArrayList<WidgetViewModel.WidgetType> currentLayout, @NonNull ArrayList<WidgetViewModel.WidgetType> storedLayout) {
        final int LENGTH_ENSURING_NO_DEFAULT = 10;
        int differences = LENGTH_ENSURING_NO_DEFAULT;
        if(currentLayout.size() == storedLayout.size()) {
            differences = 0;
            for (int i = 0; i < currentLayout.size(); i++) {
                if (currentLayout.get(i) != storedLayout.get(i)) {
                    differences++;
                }
            }
        }

        return differences;
    }

    public static HomeViewModel loadHomeViewModel() {
        HomeViewModel homeViewModel = AppPreferences.getHomeViewModel();
        ArrayList<WidgetViewModel.WidgetType> storedLayout = null;
        if (homeViewModel != null) {
            // The layout is flattened only when something was stored, so storedLayout is non-null
            // wherever countDifferences reads it.
            storedLayout = collectWidgetTypes(homeViewModel);
        }

        if (homeViewModel == null) {
            //No stored model: start from the defaults
            homeViewModel = new HomeViewModel();
        } else {
            // A version-0 model with at most one slot differing from the defaults is reset to the
            // default pages. A version-0 model with two or more differences keeps its widgets but
            // still gets version 1 below.
            if (homeViewModel.getHomeViewModelVersionCode() == 0 && countDifferences(defaultLayout, storedLayout) < 2) {
                //Stored without a version code and close to the default layout
                homeViewModel.updateToDefaultWidgetPages();
            } else {
                // Only models that already carry a version leave here. Every other path falls
                // through to be stamped.
                if (homeViewModel.getHomeViewModelVersionCode() != 0) {
                    //Versioned models are kept as stored
                    return homeViewModel;
                }
            }
        }

        //Mark the model with the current layout version
        homeViewModel.setHomeViewModelVersionCode(1);

        // Reached by new models, reset version-0 models and unchanged version-0 models, all now at
        // version 1.
        return homeViewModel;
    }

    /**
     * Returns null when no widget sits at the position, so empty slots compare equal to the null
     * entries in defaultLayout.
     */
    private static WidgetViewModel.WidgetType widgetTypeAt(@NonNull WidgetsPageViewModel widgetsPageViewModel, @NonNull WidgetViewModel.WidgetPosition widgetPosition) {
        WidgetViewModel.WidgetType widgetType = null;

        if(widgetsPageViewModel.findWidgetAtPosition(widgetPosition) != null) {
            widgetType = widgetsPageViewModel.findWidgetAtPosition(widgetPosition).getWidgetType();
        }

        return widgetType;
    }

    /**
     * Adds four entries for each WidgetPage value, in enum order. The result has the same length
     * as defaultLayout only when the page count times four equals its size.
     */
    private static ArrayList<WidgetViewModel.WidgetType> collectWidgetTypes(@NonNull HomeViewModel homeViewModel) {
        ArrayList<WidgetViewModel.WidgetType> storedLayout;
        storedLayout = new ArrayList<>();

        for(WidgetsPageViewModel.WidgetPage currentPage : WidgetsPageViewModel.WidgetPage.values()) {

            WidgetsPageViewModel currentViewModel = homeViewModel.getWidgetPageViewModelForPage(currentPage);

            storedLayout.add(widgetTypeAt(currentViewModel, WidgetViewModel.WidgetPosition.TOP_LEFT));
            storedLayout.add(widgetTypeAt(currentViewModel,WidgetViewModel.WidgetPosition.BOTTOM_LEFT));
            storedLayout.add(widgetTypeAt(currentViewModel,WidgetViewModel.WidgetPosition.TOP_RIGHT));
            storedLayout.add(widgetTypeAt(currentViewModel,WidgetViewModel.WidgetPosition.BOTTOM_RIGHT));
        }

        return storedLayout;
    }
}
