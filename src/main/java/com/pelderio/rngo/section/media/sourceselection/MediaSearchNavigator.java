/*
 * Switches the fragment shown in the media search container and reports each resulting screen to
 * analytics. showFragment replaces the container's fragment and records a back-stack entry named
 * after the fragment's class. popAndShow first clears the whole back stack, and popBackStack
 * returns to the previous entry. showFragment and popBackStack then report the screen that is now
 * visible.
 */
package com.pelderio.rngo.section.media.sourceselection;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pelderio.rngo.analytics.AnalyticsManager;
import com.pelderio.rngo.analytics.TrackingLabels;
import com.pelderio.rngo.section.SectionFragment;
import com.pelderio.roadcompanion.R;

public class MediaSearchNavigator {

    private final FragmentManager fragmentManager;

    public MediaSearchNavigator(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    SectionFragment getSearchFragment() {
        return (SectionFragment) fragmentManager.findFragmentById(R.id.mediaSearchContainer);
    }

    public void showFragment(SectionFragment fragment) {
        fragmentManager.beginTransaction()
                .addToBackStack(fragment.getClass().getName())
                .replace(R.id.mediaSearchContainer, fragment, fragment.getClass().getName())
                .commit();
        // Runs the replace right away, so the fragment is in place before its screen name is
        // reported.
        fragmentManager.executePendingTransactions();

        // report the now shown screen
        String screenName = TrackingLabels.screenNameFor(fragment, fragment.getArguments());
        AnalyticsManager.getInstance().sendScreenView(screenName);
    }

    int getBackStackCount() {
        return fragmentManager.getBackStackEntryCount();
    }

    void popAndShow(SectionFragment fragment) {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry. The pop is only queued here;
        // executePendingTransactions in showFragment runs it before the new replace, which leaves
        // the new fragment as the single entry.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        showFragment(fragment);
    }

    public void popBackStack() {
        // The immediate pop ensures getSearchFragment returns the restored fragment rather than
        // the one being removed.
        fragmentManager.popBackStackImmediate();
        Fragment fragment = getSearchFragment();

        // report the now shown screen
        String screenName = TrackingLabels.screenNameFor(fragment, fragment.getArguments());
        AnalyticsManager.getInstance().sendScreenView(screenName);
    }
}
