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
import com.pelderio.rngo.section.MasterActivity;
import com.pelderio.rngo.section.phone.contacts.ContactAddressFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** Contacts (list with its fast scroller, detail, call a number, an address) and the call log (newest first, merged per day and name, call back). */
@RunWith(RobolectricTestRunner.class)
public class ContactsAndCallsTest {

    @After
    public void tearDown() {
        AppStartSupport.quit();
    }

    @Test
    public void contactDetailCallsTheNumberAndShowsTheAddress() {
        TableProvider.register(ContactsContract.AUTHORITY)
                .add("contacts", "_id", 7, "display_name", "Alice", "has_phone_number", 1)
                .add("contacts", "_id", 8, "display_name", "Nobody", "has_phone_number", 0)
                .add("data/phones", "contact_id", 7, "data1", "+33 1 23", "data2", 2)
                .add("data/postals", "contact_id", 7, "data1", "1 Rue de Rivoli, Paris");
        MasterActivity master = AppStartSupport.startToHome().get();
        PhoneScreens.openPhoneMenu(master);
        PhoneScreens.tapTile(master, 2);
        // a contact with neither number nor address is left out
        assertNull(AppStartSupport.find(master.getWindow().getDecorView(), "Nobody"));

        PhoneScreens.tapRow(master, "Alice");
        PhoneScreens.tapRow(master, "+33 1 23");
        Intent call = shadowOf(master).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("+33 1 23", call.getData().getSchemeSpecificPart());

        PhoneScreens.tapRow(master, "1 Rue de Rivoli, Paris");
        assertTrue(master.getNavigator().getCurrentScreen() instanceof ContactAddressFragment);
        assertNotNull(AppStartSupport.find(master.getWindow().getDecorView(), "Alice"));
        assertNotNull(AppStartSupport.find(master.getWindow().getDecorView(), "1 Rue de Rivoli, Paris"));
    }

    @Test
    public void contactListFastScrollerDragsToTheLastContact() {
        TableProvider contacts = TableProvider.register(ContactsContract.AUTHORITY);
        for (int i = 10; i < 30; i++) {
            contacts.add("contacts", "_id", i, "display_name", "Contact " + i, "has_phone_number", 1);
        }
        MasterActivity master = AppStartSupport.startToHome().get();
        PhoneScreens.openPhoneMenu(master);
        PhoneScreens.tapTile(master, 2);
        assertNull(AppStartSupport.find(master.getWindow().getDecorView(), "Contact 29"));

        View scroller = AppStartSupport.find(master.getWindow().getDecorView(), "fast_scroller");
        long now = SystemClock.uptimeMillis();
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
                master.getString(com.pelderio.roadcompanion.R.string.phone_calllog_privatenumber)));
        PhoneScreens.tapRow(master, "Bob (2)");
        Intent call = shadowOf(master).getNextStartedActivity();
        assertEquals("0611", call.getData().getSchemeSpecificPart());
    }
}
