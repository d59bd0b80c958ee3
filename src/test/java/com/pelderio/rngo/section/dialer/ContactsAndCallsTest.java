/*
 * Robolectric tests of the contacts and call-log screens, fed by TableProvider tables and a shadow
 * geocoder registered through @Config. Contact data is keyed by contact_id across the contacts,
 * data/phones and data/postals paths. The detail screen calls a number and opens a drive-to screen
 * whose geocoded place goes to the preferred navigation app. Other tests check that
 * GeocodingHelper stores a location without a listener, that the fast scroller reaches the last
 * contact, and that calls to the same name on the same day merge into one row with a count.
 * tearDown quits the app after each test.
 */
package com.pelderio.rngo.section.dialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;

import com.pelderio.rngo.AppStartSupport;
import com.pelderio.rngo.geocode.ShadowPlaceGeocoder;
import com.pelderio.rngo.section.MasterActivity;
import com.pelderio.rngo.section.common.GeocodingHelper;
import com.pelderio.rngo.section.phone.contacts.ContactAddressFragment;
import com.pelderio.rngo.util.AppPreferences;
import com.pelderio.roadcompanion.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

/** Contacts (list with its fast scroller, detail, call a number, drive to an address) and the call log (newest first, merged per day and name, call back). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlaceGeocoder.class)
public class ContactsAndCallsTest {

    @After
    public void tearDown() {
        AppStartSupport.quit();
    }

    @Test
    public void contactDetailCallsTheNumberAndDrivesToTheAddress() {
        TableProvider.register(ContactsContract.AUTHORITY)
                .add("contacts", "_id", 7, "display_name", "Alice", "has_phone_number", 1)
                .add("contacts", "_id", 8, "display_name", "Nobody", "has_phone_number", 0)
                .add("data/phones", "contact_id", 7, "data1", "+33 1 23", "data2", 2)
                .add("data/postals", "contact_id", 7, "data1", "1 Rue de Rivoli, Paris");
        ShadowPlaceGeocoder.put("1 Rue de Rivoli, Paris", 48.8556, 2.3601);
        PhoneScreens.installNavigationApp("com.google.android.apps.maps", "Maps");
        AppPreferences.setPreferredNaviPackageName("com.google.android.apps.maps");
        MasterActivity master = AppStartSupport.startToHome().get();
        PhoneScreens.openPhoneMenu(master);
        PhoneScreens.tapTile(master, 2);
        // a contact with neither number nor address is left out
        assertNull(AppStartSupport.find(master.getWindow().getDecorView(), "Nobody"));

        PhoneScreens.tapRow(master, "Alice");
        // Tapping the number starts an ACTION_CALL intent whose number keeps its spaces as typed.
        PhoneScreens.tapRow(master, "+33 1 23");
        Intent call = shadowOf(master).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("+33 1 23", call.getData().getSchemeSpecificPart());

        PhoneScreens.tapRow(master, "1 Rue de Rivoli, Paris");
        assertTrue(master.getNavigator().getCurrentScreen() instanceof ContactAddressFragment);
        assertNotNull(AppStartSupport.find(master.getWindow().getDecorView(), "Alice"));
        assertNotNull(AppStartSupport.find(master.getWindow().getDecorView(), "1 Rue de Rivoli, Paris"));

        // drive there: once geocoded, the navigation app gets the place after the user confirms it, not to be asked again
        AppStartSupport.await("geocoding", () -> AppStartSupport.find(master.getWindow().getDecorView(), "gotoButton").isEnabled());
        // In the first round a dialog asks first: its stop-to-remind checkbox is ticked and the
        // launch button tapped. In the second round the tap must launch the app directly. If the
        // dialog came back, no activity would start and the await would time out.
        for (int drives = 0; drives < 2; drives++) {
            AppStartSupport.tap(master, "gotoButton");
            if (drives == 0) {
                AppStartSupport.tap(master, "common_dialog_stoptoremindme_checkbox");
                AppStartSupport.tap(master, master.getString(R.string.warning_common_launch));
            }
            // The launch may happen after the tap returns, so the test waits for a started
            // activity before taking it.
            AppStartSupport.await("navigation app", () -> shadowOf(master).peekNextStartedActivity() != null);
            Intent drive = shadowOf(master).getNextStartedActivity();
            assertEquals("com.google.android.apps.maps", drive.getPackage());
            // The navigation Uri is built from the geocoded latitude and longitude, separated by a
            // comma.
            assertEquals("google.navigation:q=48.8556,2.3601", drive.getDataString());
        }
    }

    @Test
    public void addressGeocodedWithoutAListenerKeepsItsPlace() {
        ShadowPlaceGeocoder.put("1 Rue de Rivoli, Paris", 48.8556, 2.3601);
        // The null listener is the case under test: the helper still has to keep the location it
        // resolves.
        GeocodingHelper helper = new GeocodingHelper(AppStartSupport.app(), null, "1 Rue de Rivoli, Paris");
        AppStartSupport.await("geocoding", () -> helper.getLocation() != null);
        // Compared within 1e-6 because the coordinates are doubles.
        assertEquals(48.8556, helper.getLocation().getLatitude(), 1e-6);
    }

    @Test
    public void contactListFastScrollerDragsToTheLastContact() {
        TableProvider contacts = TableProvider.register(ContactsContract.AUTHORITY);
        // Adds contacts "Contact 10" to "Contact 29". Every suffix has two digits, so sorting by
        // name and sorting by number give the same order and "Contact 29" is last.
        for (int i = 10; i < 30; i++) {
            contacts.add("contacts", "_id", i, "display_name", "Contact " + i, "has_phone_number", 1);
        }
        MasterActivity master = AppStartSupport.startToHome().get();
        PhoneScreens.openPhoneMenu(master);
        PhoneScreens.tapTile(master, 2);
        // Before the drag, the last contact is not on screen, so finding it afterwards shows that
        // the scroller moved the list.
        assertNull(AppStartSupport.find(master.getWindow().getDecorView(), "Contact 29"));

        View scroller = AppStartSupport.find(master.getWindow().getDecorView(), "fast_scroller");
        long now = SystemClock.uptimeMillis();
        // Down at the top of the scroller, a move to its full height, and an up there. All three
        // events share one timestamp.
        scroller.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        scroller.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 1, scroller.getHeight(), 0));
        scroller.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, scroller.getHeight(), 0));
        AppStartSupport.idle();
        assertNotNull(AppStartSupport.find(master.getWindow().getDecorView(), "Contact 29"));
    }

    @Test
    public void callLogMergesCallsPerDayAndNameAndCallsBack() {
        long today = System.currentTimeMillis();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        TableProvider.register(CallLog.AUTHORITY)
                .add("calls", "number", "0611", "date", today, "name", "Bob", "type", CallLog.Calls.MISSED_TYPE)
                .add("calls", "number", "0611", "date", today - 1000, "name", "Bob", "type", CallLog.Calls.INCOMING_TYPE)
                .add("calls", "number", "-2", "date", today - 2000, "name", null, "type", CallLog.Calls.INCOMING_TYPE)
                .add("calls", "number", "0611", "date", yesterday.getTimeInMillis(), "name", "Bob", "type", CallLog.Calls.OUTGOING_TYPE);
        MasterActivity master = AppStartSupport.startToHome().get();
        PhoneScreens.openPhoneMenu(master);
        PhoneScreens.tapTile(master, 3);

        assertNotNull(AppStartSupport.find(master.getWindow().getDecorView(),
                master.getString(R.string.phone_calllog_privatenumber)));
        // tapRow scrolls until the merged row is on screen, then taps it to call back.
        PhoneScreens.tapRow(master, "Bob (2)");
        Intent call = shadowOf(master).getNextStartedActivity();
        assertEquals("0611", call.getData().getSchemeSpecificPart());
    }
}
