/*
 * Checks that shortcut tiles on the first shortcuts page show their unavailable overlay only when
 * a feature lacks permission or a call shortcut no longer matches the contact data. Shortcuts are
 * placed straight into the page's view model from the app's service locator, not through the
 * editor. The home pager is then moved to the shortcuts page so its fragment binds the tiles. The
 * binding is reached through the root fragment's child fragments, and each tile's overlay child is
 * read for its visibility. A second test taps a locked address shortcut and checks which
 * permissions it asks for.
 */
package com.pelderio.rngo.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.provider.ContactsContract;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.pelderio.rngo.AppStartSupport;
import com.pelderio.rngo.di.ServiceLocator;
import com.pelderio.rngo.section.MasterActivity;
import com.pelderio.rngo.section.dialer.TableProvider;
import com.pelderio.rngo.section.editor.ShortcutsFragment;
import com.pelderio.rngo.section.home.pager.MainViewPager;
import com.pelderio.rngo.section.home.shortcuts.Shortcut;
import com.pelderio.rngo.section.home.shortcuts.ShortcutFunction;
import com.pelderio.rngo.section.home.shortcuts.ShortcutNavigateTo;
import com.pelderio.rngo.section.home.shortcuts.PhoneType;
import com.pelderio.rngo.section.home.shortcuts.ShortcutPhoneCall;
import com.pelderio.rngo.section.home.shortcuts.ShortcutRnGOFunction;
import com.pelderio.rngo.section.home.viewmodel.HomeViewModel;
import com.pelderio.rngo.section.home.viewmodel.ShortcutViewModel;
import com.pelderio.rngo.section.home.viewmodel.ShortcutViewModel.ShortcutPosition;
import com.pelderio.rngo.section.home.viewmodel.ShortcutsPageViewModel;
import com.pelderio.rngo.section.home.viewmodel.ShortcutsPageViewModel.PageIndex;
import com.pelderio.rngo.view.RCShortcutTile;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.databinding.FragmentShortcutsBinding;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A shortcut tile shows its unavailable overlay when its feature is locked or its contact data is gone, and only then; a tap on a locked one asks for its permissions. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutAvailabilityTest {

    /**
     * JUnit runs this after every test, even one that failed.
     */
    @After
    public void tearDown() {
        AppStartSupport.quit();
    }

    @Test
    public void theUnavailableOverlayShowsOnLockedOrInvalidShortcutsOnly() {
        // The contacts provider holds one phone row for contact 7 with number 0611, so the call
        // shortcut with 0611 matches it and the one with 0699 does not.
        TableProvider.register(ContactsContract.AUTHORITY).add("data/phones", "contact_id", 7, "data1", "0611", "data2", 2);
        MasterActivity master = AppStartSupport.startToHome().get();
        // the what's-new page comes first
        if (master.getNavigator().getCurrentScreen() != master.getNavigator().getRootFragment()) {
            AppStartSupport.tap(master, "common_btn_back");
        }
        HomeViewModel home = ServiceLocator.getAppComponents(master).getHomeViewModel();
        ShortcutsPageViewModel page = home.getShortcutsPageViewModelForShortcutPage(PageIndex.FIRST);
        place(page, ShortcutPosition.TOP_LEFT, new ShortcutRnGOFunction("Dial", ShortcutFunction.RNGO_FUNC_PHONE_DIAL));
        // The first two tiles are expected to stay available: a dial function and a call whose
        // contact id and number both match the provider row.
        place(page, ShortcutPosition.TOP_MIDDLE, new ShortcutPhoneCall("Bob", "7", PhoneType.MOBILE, "0611"));
        // the contact no longer has this number
        place(page, ShortcutPosition.TOP_RIGHT, new ShortcutPhoneCall("Bob", "7", PhoneType.MOBILE, "0699"));
        // reading the calendar was never allowed
        place(page, ShortcutPosition.BOTTOM_LEFT, new ShortcutRnGOFunction("Agenda", ShortcutFunction.RNGO_FUNC_PHONE_CALENDAR));
        ((MainViewPager) master.findViewById(R.id.pager)).setCurrentItem(home.getMainMenuPosition() - 1);
        // Idling lets the pager's page change and the shortcut fragments' binding run before the
        // tiles are read.
        AppStartSupport.idle();

        // If no first-page shortcuts fragment is found, this stays null and the asserts below fail
        // on it.
        FragmentShortcutsBinding tiles = null;
        for (Fragment shown : master.getNavigator().getRootFragment().getChildFragmentManager().getFragments()) {
            // Several shortcut pages can be attached at once, so the fragment is chosen by its
            // page index.
            if (shown instanceof ShortcutsFragment && ((ShortcutsFragment) shown).getPage() == PageIndex.FIRST) {
                tiles = DataBindingUtil.getBinding(shown.getView());
            }
        }
        assertEquals(View.GONE, overlay(tiles.shortcutTile1));
        assertEquals(View.GONE, overlay(tiles.shortcutTile2));
        assertEquals(View.VISIBLE, overlay(tiles.shortcutTile3));
        assertEquals(View.VISIBLE, overlay(tiles.shortcutTile4));
    }

    @Test
    public void aLockedAddressShortcutAsksForTheContactsOnly() {
        MasterActivity master = AppStartSupport.startToHome().get();
        // Contacts permission is denied before the tap, so the address shortcut counts as locked.
        shadowOf(AppStartSupport.app()).denyPermissions(Manifest.permission.READ_CONTACTS);
        // Unlike the first test, this one taps back without checking, so it expects the what's-new
        // page to show.
        AppStartSupport.tap(master, "common_btn_back"); // the what's-new page
        HomeViewModel home = ServiceLocator.getAppComponents(master).getHomeViewModel();
        place(home.getShortcutsPageViewModelForShortcutPage(PageIndex.FIRST), ShortcutPosition.TOP_LEFT, new ShortcutNavigateTo("Bob", "7", "1 Main Street", null));
        ((MainViewPager) master.findViewById(R.id.pager)).setCurrentItem(home.getMainMenuPosition() - 1);
        AppStartSupport.idle();
        for (Fragment shown : master.getNavigator().getRootFragment().getChildFragmentManager().getFragments()) {
            if (shown instanceof ShortcutsFragment && ((ShortcutsFragment) shown).getPage() == PageIndex.FIRST) {
                ((FragmentShortcutsBinding) DataBindingUtil.getBinding(shown.getView())).shortcutTile1.performClick();
            }
        }
        // The request must list contacts alone, so a tap that also asked for other permissions
        // would fail here.
        assertArrayEquals(new String[] {Manifest.permission.READ_CONTACTS}, shadowOf(master).getLastRequestedPermission().requestedPermissions);
    }

    private static void place(ShortcutsPageViewModel page, ShortcutPosition position, Shortcut shortcut) {
        // The old shortcut is removed first, so placing the new one does not meet a tile already
        // in that position.
        page.removeShortcutAtPosition(position, false);
        page.placeShortcutViewModelAtPosition(new ShortcutViewModel(shortcut, position), position, true);
    }

    private static int overlay(RCShortcutTile tile) {
        // A tile is unavailable when this overlay child is VISIBLE; GONE means it is usable.
        return tile.findViewById(R.id.common_shortcut_tile_unavailable).getVisibility();
    }
}
