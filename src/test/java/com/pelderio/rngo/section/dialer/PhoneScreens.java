/*
 * Static helpers that act on the live view tree of a MasterActivity as a user would: they leave
 * the new-features page, swipe the home pager to the main menu, tap world-menu tiles by binding
 * position, and scroll a list until a row with some text shows. Each action is followed by
 * AppStartSupport.idle so the main looper settles before the next lookup. installNavigationApp
 * registers a package with a launcher activity in the shadow package manager, so the app can find
 * it as a navigation app. The tests in this package and the home-screen test share these helpers.
 */
package com.pelderio.rngo.section.dialer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelderio.rngo.AppStartSupport;
import com.pelderio.rngo.di.ServiceLocator;
import com.pelderio.rngo.section.MasterActivity;
import com.pelderio.rngo.section.common.NewFeatureInfoFragment;
import com.pelderio.rngo.view.MenuButton;
import com.pelderio.roadcompanion.databinding.CommonWorldMenuItemBinding;

/** What a user does to reach the phone screens from the home screen. */
public final class PhoneScreens {

    /**
     * Never instantiated, as only static helpers live here.
     */
    private PhoneScreens() {
    }

    static void openPhoneMenu(MasterActivity master) {
        // Position 3 of the main menu opens the phone menu.
        openMainMenuTile(master, 3);
    }

    /** Leaves the new-features page shown after an install, swipes the home pager to the main menu and taps a tile. */
    public static void openMainMenuTile(MasterActivity master, int position) {
        // After a fresh install the new-features page may be the current screen. Its back button
        // must close it first, or the pager lookup would look in the wrong screen.
        if (master.getNavigator().getCurrentScreen() instanceof NewFeatureInfoFragment) {
            AppStartSupport.tap(master, "common_btn_back");
        }
        ViewPager pager = (ViewPager) AppStartSupport.find(master.getWindow().getDecorView(), "pager");
        // The main menu's pager position comes from the home view model, not from a fixed index.
        pager.setCurrentItem(ServiceLocator.getAppComponents(master).getHomeViewModel().getMainMenuPosition());
        AppStartSupport.idle();
        tapTile(master, position);
    }

    /** Scrolls the list to the row showing this text and taps it, then runs the looper. */
    public static void tapRow(MasterActivity master, String text) {
        View decor = master.getWindow().getDecorView();
        RecyclerView list = (RecyclerView) AppStartSupport.find(decor, "list");
        // Scrolls one position at a time, running the looper after each step so the list binds the
        // new rows. The loop stops at the first match, after the last position, or at once when no
        // list is on screen. The tap is attempted in every case.
        for (int i = 0; list != null && i < list.getAdapter().getItemCount() && AppStartSupport.find(decor, text) == null; i++) {
            list.scrollToPosition(i);
            AppStartSupport.idle();
        }
        AppStartSupport.tap(master, text);
    }

    /** Taps the world menu tile at this position (0 is back). */
    public static void tapTile(MasterActivity master, int position) {
        View tile = tile(master.getWindow().getDecorView(), position);
        if (tile == null) {
            fail("no menu tile " + position);
        }
        tile.performClick();
        AppStartSupport.idle();
    }

    /**
     * Searches the tree depth first and skips the whole subtree of any view that is not VISIBLE.
     * It matches a MenuButton whose parent carries a CommonWorldMenuItemBinding with this
     * position. If several match, the first in child order wins.
     */
    private static View tile(View view, int position) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof MenuButton && view.getParent() instanceof View) {
            // The binding is looked up on the parent, because that is the item layout's root while
            // the MenuButton sits inside it.
            CommonWorldMenuItemBinding binding = DataBindingUtil.findBinding((View) view.getParent());
            if (binding != null && binding.getPosition() == position) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = tile(((ViewGroup) view).getChildAt(i), position);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A navigation app the user installed, with its launcher activity. */
    public static void installNavigationApp(String packageName, String label) {
        PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = packageName;
        app.applicationInfo.nonLocalizedLabel = label;
        shadowOf(AppStartSupport.app().getPackageManager()).installPackage(app);
        // The launcher activity is named after the package plus ".Main". Its MAIN/LAUNCHER filter
        // makes queries for launchable activities find the app.
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(AppStartSupport.app().getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(AppStartSupport.app().getPackageManager()).addIntentFilterForActivity(main, launcher);
    }
}
