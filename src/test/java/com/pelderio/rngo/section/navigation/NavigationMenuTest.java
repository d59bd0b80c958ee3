/*
 * Checks the navigation menu from start to finish on one home screen: choosing the navigation app,
 * launching it, and showing where the car was parked. A navigation app is installed, a geocoder
 * answer is registered for one point, and a parking fix at that point is saved, all before the app
 * starts, so the screens read them on first display. The single test then walks the menu tiles in
 * order. The launch step needs the app chosen just before it. The find-my-car step needs the saved
 * fix and the geocoder entry set up at the start.
 */
package com.pelderio.rngo.section.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.widget.TextView;

import com.pelderio.rngo.AppStartSupport;
import com.pelderio.rngo.geocode.ShadowPlaceGeocoder;
import com.pelderio.rngo.section.MasterActivity;
import com.pelderio.rngo.section.common.warning.WarningDialogFragment;
import com.pelderio.rngo.section.dialer.PhoneScreens;
import com.pelderio.rngo.util.AppPreferences;
import com.pelderio.rngo.util.TimeFormatUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The navigation menu: choose the navigation app and launch it, then find the car where it was parked. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlaceGeocoder.class)
public class NavigationMenuTest {

    /**
     * JUnit runs this after every test, even one that failed, so each test ends by calling quit.
     */
    @After
    public void tearDown() {
        AppStartSupport.quit();
    }

    @Test
    public void navigationAppIsChosenAndTheParkedCarFound() {
        // The package name given here is the one later stored as the preferred app and checked on
        // the launched intent.
        PhoneScreens.installNavigationApp("com.here.app.maps", "HERE WeGo");
        // where the location tracker left the car, and what the geocoding service knows there
        ShadowPlaceGeocoder.put("5 Rue de Turbigo, Paris", 48.86, 2.35);
        // The coordinates match the geocoder entry exactly, so the find-my-car screen can resolve
        // them to the registered address.
        Location parked = new Location("gps");
        parked.setLatitude(48.86);
        parked.setLongitude(2.35);
        // This fixed timestamp is expected back, run through TimeFormatUtils.formatDateTime, as
        // the last-record text.
        parked.setTime(1700000000000L);
        AppPreferences.saveFindMyCarLocation(parked);
        MasterActivity master = AppStartSupport.startToHome().get();
        // Main-menu tile 2 is expected to open the navigation world menu, as the assert below
        // checks.
        PhoneScreens.openMainMenuTile(master, 2);
        assertTrue(master.getNavigator().getCurrentScreen() instanceof NavigationWorldMenuFragment);

        // Tile 3 lists the installed apps; tapping one by its label stores its package and returns
        // to the navigation menu.
        PhoneScreens.tapTile(master, 3);
        AppStartSupport.tap(master, "HERE WeGo");
        assertEquals("com.here.app.maps", AppPreferences.getPreferredNaviPackageName());
        assertTrue(master.getNavigator().getCurrentScreen() instanceof NavigationWorldMenuFragment);

        // an app the user has not confirmed asks first
        PhoneScreens.tapTile(master, 1);
        // The app was chosen but not yet confirmed, so tile 1 shows a warning dialog first and
        // launches nothing until Launch is tapped.
        assertTrue(master.getNavigator().getCurrentScreen() instanceof WarningDialogFragment);
        AppStartSupport.tap(master, "Launch");
        // Each getNextStartedActivity call takes one intent off the queue, so the loop skips any
        // earlier intents until one aims at the chosen package.
        AppStartSupport.await("navigation app", () -> {
            Intent started = shadowOf(master).getNextStartedActivity();
            // An intent may name its target by component or only by package, so the check reads
            // whichever is set.
            return started != null && "com.here.app.maps".equals(started.getComponent() == null ? started.getPackage() : started.getComponent().getPackageName());
        });

        PhoneScreens.tapTile(master, 2);
        assertTrue(master.getNavigator().getCurrentScreen() instanceof NavigationFindMyCarFragment);
        TextView lastRecord = (TextView) AppStartSupport.find(master.getWindow().getDecorView(), "navi_findmycar_last_record");
        assertEquals(TimeFormatUtils.formatDateTime(1700000000000L), lastRecord.getText().toString());
        // The address comes from the geocoder after the screen opens, so the test polls for its
        // text instead of reading it at once.
        AppStartSupport.await("parked address", () -> AppStartSupport.find(master.getWindow().getDecorView(), "5 Rue de Turbigo, Paris") != null);
        assertTrue(AppStartSupport.find(master.getWindow().getDecorView(), "gotoButton").isEnabled());
    }
}
