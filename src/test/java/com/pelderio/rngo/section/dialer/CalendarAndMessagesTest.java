/*
 * Robolectric tests of the phone section's calendar, messenger and SMS screens, each fed by
 * TableProvider tables or shadow package and permission state. The calendar test registers today's
 * event and checks that tapping it opens the drive-to address screen showing its description and
 * location. The messenger test shows that without notification access a tap only raises a warning,
 * and that after the listener connects the tapped app is stored in the whitelist. The SMS test
 * counts the inbox on the home widget, opens the list through a shortcut, and calls the sender
 * back from the message dialog. tearDown quits the app after each test.
 */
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
import android.widget.TextView;

import com.pelderio.rngo.AppStartSupport;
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

import java.util.Collections;

/** Today's calendar events with their address to drive to, the messenger whitelist, and the SMS inbox with the message dialog's call. */
@RunWith(RobolectricTestRunner.class)
public class CalendarAndMessagesTest {

    @After
    public void tearDown() {
        AppStartSupport.quit();
    }

    @Test
    public void calendarListsTodaysEventsAndOpensTheEventAddressToDriveTo() {
        // Times are offsets from now, so the event starts one minute ahead and ends two minutes
        // ahead, still within today's window.
        long now = System.currentTimeMillis();
        // The key ends with "/", so TableProvider serves these rows for any query path that begins
        // with "instances/when/", whatever time range the screen appends.
        TableProvider.register(CalendarContract.AUTHORITY)
                .add("instances/when/", "title", "Dentist", "description", "check-up", "begin", now + 60000,
                        "end", now + 120000, "eventLocation", "2 Place du Tertre, Paris", "allDay", 0);
        // Granted before the activity starts, so the calendar screen can read the provider
        // straight away.
        shadowOf(AppStartSupport.app()).grantPermissions(Manifest.permission.READ_CALENDAR);
        MasterActivity master = AppStartSupport.startToHome().get();
        PhoneScreens.openPhoneMenu(master);
        // Tile 4 of the phone menu is the calendar.
        PhoneScreens.tapTile(master, 4);

        AppStartSupport.tap(master, "Dentist");
        assertTrue(master.getNavigator().getCurrentScreen() instanceof ContactAddressFragment);
        // the drive-to screen of the event's address, as for a contact's
        assertNotNull(AppStartSupport.find(master.getWindow().getDecorView(), "Dentist"));
        TextView lines = (TextView) AppStartSupport.find(master.getWindow().getDecorView(), "contentTextView");
        // Description and location are the last two lines of the text, joined by a newline, in
        // that order.
        assertTrue(lines.getText().toString().endsWith("check-up\n2 Place du Tertre, Paris"));
    }

    @Test
    public void messengerWhitelistNeedsNotificationAccessAndIsKept() {
        // An installed package with a label is enough for the messenger list to show a "WhatsApp"
        // row.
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
        // The refused tap leaves the stored whitelist empty.
        assertTrue(AppPreferences.getMessagesWhitelist().isEmpty());
        // Back closes the warning and returns to the messenger list before the second tap.
        master.onBackPressed();
        AppStartSupport.idle();

        // Calls onListenerConnected on the bound instance of the notification listener, as the
        // system would once access is granted. After that, the same tap stores the package.
        AppStartSupport.bound(RCNotificationListenerService.class).onListenerConnected();
        AppStartSupport.tap(master, "WhatsApp");
        // The whitelist holds the package name exactly once and nothing else.
        assertEquals(Collections.singleton("com.whatsapp"), AppPreferences.getMessagesWhitelist());
    }

    @Test
    public void smsListShowsSenderAndItsDialogCallsBack() {
        // The provider answers the "sms" authority with one inbox row. The date is a fixed 1000
        // ms.
        TableProvider.register("sms").add("inbox", "address", "0622", "body", "Running late", "date", 1000L);
        // A phone_lookup row for the same number gives the sender the display name "Carol".
        TableProvider.register(ContactsContract.AUTHORITY).add("phone_lookup/0622", "display_name", "Carol");
        shadowOf(AppStartSupport.app()).grantPermissions(Manifest.permission.READ_SMS);
        MasterActivity master = AppStartSupport.startToHome().get();
        // home, back from the new features page with the access, counts the inbox on its messages widget
        AppStartSupport.tap(master, "common_btn_back");
        // The single inbox row is counted as one new message.
        assertNotNull(AppStartSupport.find(master.getWindow().getDecorView(), "1 new messages"));
        // The SMS list is opened through a shortcut function launched from the current screen, not
        // through the menu.
        ShortcutLauncher.launchShortcut(master.getNavigator().getCurrentScreen(),
                new ShortcutRnGOFunction("SMS", ShortcutFunction.RNGO_FUNC_PHONE_SMS));
        AppStartSupport.idle();
        assertTrue(master.getNavigator().getCurrentScreen() instanceof MessageListFragment);

        // The row shows the contact name found by the lookup rather than the raw number.
        AppStartSupport.tap(master, "Carol");
        assertTrue(master.getNavigator().getCurrentScreen() instanceof WarningDialogFragment);
        assertNotNull(AppStartSupport.find(master.getWindow().getDecorView(), "Running late"));
        AppStartSupport.tap(master, "common_warning_dialog_call");
        // The call goes to the sender's address from the inbox row.
        Intent call = shadowOf(master).getNextStartedActivity();
        assertEquals("0622", call.getData().getSchemeSpecificPart());
    }
}
