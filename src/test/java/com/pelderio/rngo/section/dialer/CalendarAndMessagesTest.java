package com.pelderio.rngo.section.dialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.provider.CalendarContract;
import android.provider.ContactsContract;

import com.pelderio.rngo.AppStartSupport;
import com.pelderio.rngo.geocode.ShadowPlaceGeocoder;
import com.pelderio.rngo.section.MasterActivity;
import com.pelderio.rngo.section.common.warning.WarningDialogFragment;
import com.pelderio.rngo.section.home.shortcuts.ShortcutFunction;
import com.pelderio.rngo.section.home.shortcuts.ShortcutRnGOFunction;
import com.pelderio.rngo.section.phone.contacts.ContactAddressFragment;
import com.pelderio.rngo.service.RCNotificationListenerService;
import com.pelderio.rngo.util.AppPreferences;
import com.pelderio.rngo.util.ShortcutLauncher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

/** Today's calendar events with their address to drive to, the messenger whitelist, and the SMS inbox with the message dialog's call. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlaceGeocoder.class)
public class CalendarAndMessagesTest {

    @After
    public void tearDown() {
        AppStartSupport.quit();
    }

    @Test
    public void calendarListsTodaysEventsAndDrivesToTheEventAddress() {
        long now = System.currentTimeMillis();
        TableProvider.register(CalendarContract.AUTHORITY)
                .add("instances/when/", "title", "Dentist", "description", "check-up", "begin", now + 60000,
                        "end", now + 120000, "eventLocation", "2 Place du Tertre, Paris", "allDay", 0);
        shadowOf(AppStartSupport.app()).grantPermissions(Manifest.permission.READ_CALENDAR);
        ShadowPlaceGeocoder.put("2 Place du Tertre, Paris", 48.8865, 2.3408);
        // a navigation app the user chose and confirmed before starts at once
        PhoneScreens.installNavigationApp("com.google.android.apps.maps", "Maps");
        AppPreferences.setPreferredNaviPackageName("com.google.android.apps.maps");
        AppPreferences.storeConfirmedPackageNames(Collections.singletonList("com.google.android.apps.maps"));
        MasterActivity master = AppStartSupport.startToHome().get();
        PhoneScreens.openPhoneMenu(master);
        PhoneScreens.tapTile(master, 4);

        AppStartSupport.tap(master, "Dentist");
        assertTrue(master.getNavigator().getCurrentScreen() instanceof ContactAddressFragment);
        assertNotNull(AppStartSupport.find(master.getWindow().getDecorView(), "Dentist"));
        AppStartSupport.await("geocoding", () -> AppStartSupport.find(master.getWindow().getDecorView(), "gotoButton").isEnabled());
        AppStartSupport.tap(master, "gotoButton");
        assertEquals("google.navigation:q=48.8865,2.3408", shadowOf(master).getNextStartedActivity().getDataString());
    }

    @Test
    public void messengerWhitelistNeedsNotificationAccessAndIsKept() {
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        whatsapp.applicationInfo = new ApplicationInfo();
        whatsapp.applicationInfo.packageName = "com.whatsapp";
        whatsapp.applicationInfo.nonLocalizedLabel = "WhatsApp";
        shadowOf(AppStartSupport.app().getPackageManager()).installPackage(whatsapp);
        MasterActivity master = AppStartSupport.startToHome().get();
        PhoneScreens.openPhoneMenu(master);
        PhoneScreens.tapTile(master, 5);

        // without notification access the app says so and keeps nothing
        AppStartSupport.tap(master, "WhatsApp");
        assertTrue(master.getNavigator().getCurrentScreen() instanceof WarningDialogFragment);
        assertTrue(AppPreferences.getMessagesWhitelist().isEmpty());
        master.onBackPressed();
        AppStartSupport.idle();

        AppStartSupport.bound(RCNotificationListenerService.class).onListenerConnected();
        AppStartSupport.tap(master, "WhatsApp");
        assertEquals(Collections.singleton("com.whatsapp"), AppPreferences.getMessagesWhitelist());
    }

    @Test
    public void smsListShowsSenderAndItsDialogCallsBack() {
        TableProvider.register("sms").add("inbox", "address", "0622", "body", "Running late", "date", 1000L);
        TableProvider.register(ContactsContract.AUTHORITY).add("phone_lookup/0622", "display_name", "Carol");
        shadowOf(AppStartSupport.app()).grantPermissions(Manifest.permission.READ_SMS);
        MasterActivity master = AppStartSupport.startToHome().get();
        ShortcutLauncher.launchShortcut(master.getNavigator().getCurrentScreen(),
                new ShortcutRnGOFunction("SMS", ShortcutFunction.RNGO_FUNC_PHONE_SMS));
        AppStartSupport.idle();
        assertTrue(master.getNavigator().getCurrentScreen() instanceof MessageListFragment);

        AppStartSupport.tap(master, "Carol");
        assertTrue(master.getNavigator().getCurrentScreen() instanceof WarningDialogFragment);
        assertNotNull(AppStartSupport.find(master.getWindow().getDecorView(), "Running late"));
        AppStartSupport.tap(master, "common_warning_dialog_call");
        Intent call = shadowOf(master).getNextStartedActivity();
        assertEquals("0622", call.getData().getSchemeSpecificPart());
    }
}
