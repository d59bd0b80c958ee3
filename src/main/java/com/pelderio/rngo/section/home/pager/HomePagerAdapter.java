/*
 * Supplies the pages of a home view pager from a HomeViewModel: one main menu page plus the
 * visible widget pages and shortcut pages, with the view model resolving which page sits at each
 * position. The constructor registers a property callback on the view model that calls
 * notifyDataSetChanged when either edit-mode property changes, and unregisterCallback detaches it
 * again. After such a change, getItemPosition maps each existing fragment back to a position
 * through its page id, while getItemId gives the id for a position. removeAllPageFragments clears
 * SectionFragment instances from the same fragment manager.
 */
package com.pelderio.rngo.section.home.pager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.pelderio.rngo.section.SectionFragment;
import com.pelderio.rngo.section.editor.ShortcutsFragment;
import com.pelderio.rngo.section.editor.WidgetsFragment;
import com.pelderio.rngo.section.editor.WorldMainMenuFragment;
import com.pelderio.rngo.section.home.viewmodel.HomeViewModel;
import com.pelderio.rngo.section.home.viewmodel.ShortcutsPageViewModel;
import com.pelderio.rngo.section.home.viewmodel.WidgetsPageViewModel;
import com.pelderio.roadcompanion.BR;
import com.pelderio.roadcompanion.service.android.RCLog;

import java.util.List;

public class HomePagerAdapter extends FragmentPagerAdapter {

    private static final String TAG = HomePagerAdapter.class.getSimpleName();
    /**
     * Kept so removeAllPageFragments can open its own transaction on the manager the base adapter
     * also uses.
     */
    private final FragmentManager fragmentManager;

    public HomePagerAdapter(@NonNull HomeViewModel homeViewModel, @NonNull Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
        this.homeViewModel = homeViewModel;
        // From here on the view model holds a reference to this adapter; call unregisterCallback
        // to release it.
        homeViewModel.addOnPropertyChangedCallback(this.propertyChangedCallback);
    }

    private final HomeViewModel homeViewModel;

    /**
     * Fires on every property change of the view model but reacts only to the two edit-mode ids.
     */
    private final Observable.OnPropertyChangedCallback propertyChangedCallback =
            new Observable.OnPropertyChangedCallback() {

                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    // Property ids whose change alters the set of pages
                    if (propertyId == BR.widgetEditModeActive || propertyId == BR.shortcutEditModeActive) {
                        // Makes the pager ask getItemPosition again for every fragment it
                        // currently holds.
                        HomePagerAdapter.this.notifyDataSetChanged();
                    }
                }
            };

    /**
     * Checks pages in the same order as getItem (main menu, then widgets, then shortcuts), so the
     * id always matches the fragment getItem creates for that position; logs and returns -1 when
     * nothing matches.
     */
    private long getPageIdForPosition(int position) {
        if (position == this.homeViewModel.getMainMenuPosition()) {
            return HomeViewModel.getPageIdForMainMenu();
        }
        WidgetsPageViewModel widgetsPageViewModel = this.homeViewModel.getWidgetsPageViewModelForPosition(position);
        if (widgetsPageViewModel != null) {
            return HomeViewModel.getPageId(widgetsPageViewModel.getWidgetViewModelPage());
        }

        ShortcutsPageViewModel shortcutsPageViewModel = this.homeViewModel.getShortcutsPageViewModelForPosition(position);
        if (shortcutsPageViewModel != null) {
            return HomeViewModel.getPageId(shortcutsPageViewModel.getPage());
        }
        // Must never happen
        RCLog.e(TAG, "Position: " + position + " does not match a visible fragment!");
        return -1L;
    }

    /**
     * Computes the position from the id alone rather than asking the view model: ids below the
     * main menu id are shortcut pages placed in reverse order before the main menu, and ids above
     * it are widget pages placed after it. Example: with 3 visible shortcut pages the main menu is
     * at 3, shortcut ordinal 0 maps to 3 - 0 - 1 = 2 and ordinal 2 maps to 0.
     */
    public int getPositionForPageId(long pageId) {
        int homePageCount = this.homeViewModel.getVisibleShortcutsPages().size();

        if (pageId == HomeViewModel.getPageIdForMainMenu()) {
            return homePageCount;
        } else if (pageId < HomeViewModel.getPageIdForMainMenu()) {
            // Clamped at 0: with 2 visible shortcut pages and ordinal 4, 2 - 4 - 1 = -3 becomes 0.
            return Math.max(0, homePageCount - HomeViewModel.getShortcutPage(pageId).ordinal() - 1);
        } else {
            // The offset is capped at the visible widget count: widget ordinal 5 with 2 visible
            // widget pages lands at main menu position + 2.
            return Math.min(this.homeViewModel.getVisibleWidgetsPages().size(), HomeViewModel.getWidgetPage(pageId).ordinal() + 1) + this.homeViewModel.getMainMenuPosition();
        }
    }

    /**
     * Removes every SectionFragment held by the manager in one transaction;
     * commitAllowingStateLoss commits even after state was saved, in which case the removal may
     * not survive a restore.
     */
    public void removeAllPageFragments() {
        List<Fragment> fragments = this.fragmentManager.getFragments();
        if (fragments == null) {
            return;
        }
        FragmentTransaction fragmentTransaction = this.fragmentManager.beginTransaction();
        for (Fragment fragment : fragments) {
            if (fragment instanceof SectionFragment) {
                fragmentTransaction.remove(fragment);
            }
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void unregisterCallback() {
        this.homeViewModel.removeOnPropertyChangedCallback(this.propertyChangedCallback);
    }

    /**
     * The 1 is the main menu page.
     */
    @Override
    public int getCount() {
        // Main section + home pages.
        return 1 + this.homeViewModel.getVisibleWidgetsPages().size() + this.homeViewModel.getVisibleShortcutsPages().size();
    }

    @Override
    public Fragment getItem(int i) {
        // The order of these checks must stay in step with getPageIdForPosition.
        if (i == this.homeViewModel.getMainMenuPosition()) {
            return WorldMainMenuFragment.newInstance();
        }

        WidgetsPageViewModel widgetsPageViewModel = this.homeViewModel.getWidgetsPageViewModelForPosition(i);
        if (widgetsPageViewModel != null) {
            return WidgetsFragment.newInstance(widgetsPageViewModel.getWidgetViewModelPage());
        }

        ShortcutsPageViewModel shortcutsPageViewModel = this.homeViewModel.getShortcutsPageViewModelForPosition(i);
        if (shortcutsPageViewModel != null) {
            return ShortcutsFragment.newInstance(shortcutsPageViewModel.getPage());
        }

        // Reached only when the position matches no page.
        return null;
    }

    /**
     * FragmentPagerAdapter tags fragments by this id, so a fragment follows its page rather than
     * its position when pages are added or removed.
     */
    @Override
    public long getItemId(int i) {
        return this.getPageIdForPosition(i);
    }

    /**
     * Returning the recomputed position lets the pager move surviving fragments after
     * notifyDataSetChanged; any other object gets POSITION_NONE and is dropped.
     */
    @Override
    public int getItemPosition(Object object) {
        if (object instanceof WorldMainMenuFragment) {
            return this.homeViewModel.getMainMenuPosition();
        }
        if (object instanceof WidgetsFragment) {
            return getPositionForPageId(HomeViewModel.getPageId(((WidgetsFragment) object).getPage()));
        }
        if (object instanceof ShortcutsFragment) {
            return getPositionForPageId(HomeViewModel.getPageId(((ShortcutsFragment) object).getPage()));
        }
        return POSITION_NONE;
    }
}
