/*
 * Each test gets the navigator from the service locator, registers a recording listener in place
 * of the on-screen widget, and starts a route or a favourite. It then polls with await until the
 * pushed values arrive or the navigating state flips, and calls stopNavigation at the end. The
 * last test skips the listener: it takes the navigator's private messenger by reflection and sends
 * it raw distance messages, as the navigation app would.
 */
package com.pelderio.rngo.k.navigation;

import static com.pelderio.rngo.AppStartSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.location.LocationManager;
import android.os.Message;
import android.os.Messenger;

import com.pelderio.rngo.AppStartSupport;
import com.pelderio.rngo.di.ServiceLocator;
import com.pelderio.rngo.di.SettingsStore;
import com.sollevel.sdk.WazeSDKManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** Navigation through the navigation app: what the widgets ask of WazeNavigator and what comes back to them. */
@RunWith(RobolectricTestRunner.class)
public class WazeNavigatorTest {

    /** Records the pushes as the active Waze widget shows them. */
    private static class Widget implements SettingsStore {
        /**
         * Volatile, so a write made by whichever thread delivers a callback is seen by the await
         * conditions that poll these fields; each stays null until its first push.
         */
        volatile String headerLeft;
        volatile String headerRight;
        volatile String instructionText;
        volatile WazeInstruction instruction;
        /**
         * A Boolean, so null means that no push has come yet; the stop check needs an explicit
         * false, not just "not true".
         */
        volatile Boolean navigating;

        /**
         * Connection changes are not recorded; no test here checks them.
         */
        @Override public void onConnectionChanged(boolean connected) { }
        @Override public void onEtaDistanceChanged(String etaDistance) { headerLeft = etaDistance; }
        @Override public void onInstructionChanged(WazeInstruction instruction) { this.instruction = instruction; }
        @Override public void onEtaChanged(String eta) { headerRight = eta; }
        @Override public void onNavigatingChanged(boolean navigating) { this.navigating = navigating; }
        /**
         * The instruction's distance lands in instructionText, the field the route test compares
         * with the remaining distance.
         */
        @Override public void onDistanceChanged(String distance) { instructionText = distance; }
    }

    @Test
    public void driveToPlaceReportsRouteToWidgetUntilStopped() {
        // A fixed GPS fix is made the last known location, so the route has a starting point.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(48.8584);
        here.setLongitude(2.2945);
        here.setTime(System.currentTimeMillis());
        shadowOf(AppStartSupport.app().getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        WazeNavigator navigator = ServiceLocator.getHelper(AppStartSupport.app());
        Widget widget = new Widget();
        navigator.addListener(widget);
        // about 2.5 km east of here
        navigator.navigateTo(48.8584, 2.3285);
        // Both pushes must have arrived, because the route test then compares them with each
        // other.
        await("route", () -> widget.instructionText != null && widget.headerLeft != null);

        assertTrue(navigator.isNavigating());
        // The text must read "2." plus one digit, a space and a unit, such as "2.5 km"; the text
        // itself is the failure message.
        assertTrue(widget.instructionText, widget.instructionText.matches("2\\.[0-9] .+"));
        assertEquals(widget.instructionText, widget.headerLeft);

        navigator.stopNavigation();
        // Waits for an explicit false push; the null left by a missing push never satisfies it.
        await("stop", () -> Boolean.FALSE.equals(widget.navigating));
        assertFalse(navigator.isNavigating());
        navigator.removeListener(widget);
    }

    @Test
    public void homeThenWorkRoutesThroughConnectedSdk() {
        WazeNavigator navigator = ServiceLocator.getHelper(AppStartSupport.app());
        Widget widget = new Widget();
        navigator.addListener(widget);
        // No location is set in this test; the route counts as started once isNavigating turns
        // true.
        navigator.navigateHome();
        await("home route", navigator::isNavigating);

        // connected now: the next favourite goes to the running SDK
        navigator.stopNavigation();
        await("stop", () -> !navigator.isNavigating());
        navigator.navigateWork();
        await("work route", navigator::isNavigating);
        navigator.removeListener(widget);
        // The listener is removed before the stop, so this widget gets no stop push.
        navigator.stopNavigation();
    }

    @Test
    public void distanceReportWithoutItsValueLeavesTheNextReportShown() throws Exception {
        WazeNavigator navigator = ServiceLocator.getHelper(AppStartSupport.app());
        // Reflection on the private field named "messenger"; renaming that field breaks this test.
        Field messenger = WazeNavigator.class.getDeclaredField("messenger");
        messenger.setAccessible(true);
        // the navigation app reports a distance without its value, then one with it
        Message next = Message.obtain(null, WazeSDKManager.Waze_Message.Waze_Message_DISTANCE.ordinal());
        // The value is sent as a string of meters; 2500 meters is expected to read as text
        // starting with 2.5.
        next.getData().putString("DISTANCE_METERS", "2500");
        ((Messenger) messenger.get(navigator)).send(Message.obtain(null, WazeSDKManager.Waze_Message.Waze_Message_DISTANCE.ordinal()));
        ((Messenger) messenger.get(navigator)).send(next);
        // Passes only if the handler still formats the later report after the one with no value.
        await("distance", () -> navigator.getDistance() != null && navigator.getDistance().startsWith("2.5"));
        navigator.stopNavigation();
    }
}
