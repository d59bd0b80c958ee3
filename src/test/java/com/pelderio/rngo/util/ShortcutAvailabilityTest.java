package com.pelderio.rngo.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.ContactsContract;

import com.pelderio.rngo.AppStartSupport;
import com.pelderio.rngo.section.dialer.TableProvider;
import com.pelderio.rngo.section.home.shortcuts.ShortcutFunction;
import com.pelderio.rngo.section.home.shortcuts.ShortcutPhoneCall;
import com.pelderio.rngo.section.home.shortcuts.ShortcutRnGOFunction;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A shortcut tile is available unless its feature is locked or its contact data is gone. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutAvailabilityTest {

    @After
    public void tearDown() {
        AppStartSupport.quit();
    }

    @Test
    public void shortcutIsAvailableOnlyUnlockedAndStillValid() {
        TableProvider.register(ContactsContract.AUTHORITY).add("data/phones", "contact_id", 7, "data1", "0611", "data2", 2);
        AppStartSupport.startToHome();

        assertTrue(ShortcutLauncher.isShortcutAvailable(AppStartSupport.app(), new ShortcutRnGOFunction("Dial", ShortcutFunction.RNGO_FUNC_PHONE_DIAL)));
        assertTrue(ShortcutLauncher.isShortcutAvailable(AppStartSupport.app(), new ShortcutPhoneCall("Bob", "7", null, "0611")));
        // the contact no longer has this number
        assertFalse(ShortcutLauncher.isShortcutAvailable(AppStartSupport.app(), new ShortcutPhoneCall("Bob", "7", null, "0699")));
        // reading the calendar was never allowed
        assertFalse(ShortcutLauncher.isShortcutAvailable(AppStartSupport.app(), new ShortcutRnGOFunction("Agenda", ShortcutFunction.RNGO_FUNC_PHONE_CALENDAR)));
    }
}
