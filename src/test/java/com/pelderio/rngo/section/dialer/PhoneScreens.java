package com.pelderio.rngo.section.dialer;

import static org.junit.Assert.fail;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.pelderio.rngo.AppStartSupport;
import com.pelderio.rngo.di.ServiceLocator;
import com.pelderio.rngo.section.MasterActivity;
import com.pelderio.rngo.section.common.NewFeatureInfoFragment;
import com.pelderio.rngo.view.MenuButton;
import com.pelderio.roadcompanion.databinding.CommonWorldMenuItemBinding;

/** What a user does to reach the phone screens from the home screen. */
final class PhoneScreens {

    private PhoneScreens() {
    }

    /** Leaves the new-features page shown after an install, swipes the home pager to the main menu and taps its phone tile. */
    static void openPhoneMenu(MasterActivity master) {
        if (master.getNavigator().getCurrentScreen() instanceof NewFeatureInfoFragment) {
            AppStartSupport.tap(master, "common_btn_back");
        }
        ViewPager pager = (ViewPager) AppStartSupport.find(master.getWindow().getDecorView(), "pager");
        pager.setCurrentItem(ServiceLocator.getAppComponents(master).getHomeViewModel().getMainMenuPosition());
        AppStartSupport.idle();
        tapTile(master, 3);
    }

    /** Taps the row showing this text (direction marks aside), then runs the looper. */
    static void tapRow(MasterActivity master, String text) {
        AppStartSupport.idle();
        View row = AppStartSupport.find(master.getWindow().getDecorView(), "\u200E" + text + "\u200E");
        AppStartSupport.tap(master, row == null ? text : "\u200E" + text + "\u200E");
    }

    /** Taps the world menu tile at this position (0 is back). */
    static void tapTile(MasterActivity master, int position) {
        View tile = tile(master.getWindow().getDecorView(), position);
        if (tile == null) {
            fail("no menu tile " + position);
        }
        tile.performClick();
        AppStartSupport.idle();
    }

    private static View tile(View view, int position) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof MenuButton && view.getParent() instanceof View) {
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
}
