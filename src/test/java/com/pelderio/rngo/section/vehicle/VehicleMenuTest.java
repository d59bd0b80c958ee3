/*
 * Checks the vehicle menu and its settings tree with no head unit connected, using the user's taps
 * and back presses. The first test taps each of the five tiles in turn, checks the screen it opens
 * by exact class, and goes back each time. The second test walks the settings pages in depth
 * order. Every back press must match a page opened before it, so the next row tap lands on the
 * page expected. It also checks that rows store their choices in AppPreferences or
 * AutoDisplayPreference.
 */
package com.pelderio.rngo.section.vehicle;

import static com.pelderio.rngo.section.vehicle.VehicleScreens.back;
import static com.pelderio.rngo.section.vehicle.VehicleScreens.current;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelderio.rngo.AppStartSupport;
import com.pelderio.rngo.section.MasterActivity;
import com.pelderio.rngo.section.dialer.PhoneScreens;
import com.pelderio.rngo.section.vehicle.drivingeco2.TripReportFragment;
import com.pelderio.rngo.section.vehicle.settings.AlertsPage;
import com.pelderio.rngo.section.vehicle.settings.AutoDisplayMode;
import com.pelderio.rngo.section.vehicle.settings.AutoDisplayOnStopPage;
import com.pelderio.rngo.section.vehicle.settings.AutoDisplayPreference;
import com.pelderio.rngo.section.vehicle.settings.VehicleDrivingEcoPage;
import com.pelderio.rngo.section.vehicle.settings.VehiclePage;
import com.pelderio.rngo.util.AppPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The vehicle menu from the main menu, its tiles, and the vehicle settings tree. */
@RunWith(RobolectricTestRunner.class)
public class VehicleMenuTest {

    /**
     * JUnit runs this after every test, even one that failed.
     */
    @After
    public void tearDown() {
        AppStartSupport.quit();
    }

    @Test
    public void vehicleMenuTilesOpenTheirScreens() {
        MasterActivity master = AppStartSupport.startToHome().get();
        VehicleScreens.openVehicleMenu(master);
        assertTrue(current(master) instanceof VehicleFragment);
        // The array index is the tile number minus one, so tile 1 maps to DrivingEcoMainFragment
        // and tile 5 to VehiclePage.
        Class<?>[] screens = {DrivingEcoMainFragment.class, VehicleFuelFragment.class, VehicleDashboardFragment.class,
                TripReportFragment.class, VehiclePage.class};
        for (int tile = 1; tile <= 5; tile++) {
            PhoneScreens.tapTile(master, tile);
            // Comparing classes exactly, not with instanceof, also catches a subclass opening in a
            // tile's place.
            assertEquals(screens[tile - 1], current(master).getClass());
            // Going back after each tile means every tile is tapped from the vehicle menu itself.
            back(master);
            assertTrue(current(master) instanceof VehicleFragment);
        }
    }

    @Test
    public void settingsShowWarningLightsAndStoreChoices() {
        // the country chosen at the first start
        AppPreferences.setCountryCode("gb");
        MasterActivity master = AppStartSupport.startToHome().get();
        VehicleScreens.openVehicleMenu(master);
        PhoneScreens.tapTile(master, 5);

        PhoneScreens.tapRow(master, "Vehicle information");
        assertTrue(current(master) instanceof VehicleInformationPage);
        // the country's roadside assistance is called from its dialog
        PhoneScreens.tapRow(master, "Contact roadside assistance");
        // The number dialled comes from the country code set before start, and this dialog button
        // starts an ACTION_CALL intent.
        AppStartSupport.tap(master, "common_warning_dialog_call");
        Intent call = shadowOf(master).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The scheme-specific part of a tel: URI is the bare number, which is what the assert
        // compares.
        assertEquals("+442079460123", call.getData().getSchemeSpecificPart());
        back(master);
        PhoneScreens.tapRow(master, "Warning light");
        RecyclerView lights = (RecyclerView) AppStartSupport.find(master.getWindow().getDecorView(), "list");
        // The first light in the list is expected to be the side light, as the title check below
        // confirms.
        lights.getChildAt(0).performClick();
        // The click's navigation runs on the main looper, so it must idle before the current
        // screen is read.
        AppStartSupport.idle();
        assertTrue(current(master) instanceof WarningLightDescriptionFragment);
        assertEquals("Side light", ((TextView) AppStartSupport.find(master.getWindow().getDecorView(), "titleStatic")).getText().toString());
        back(master);
        // Two backs leave the light description and then the light list, landing on the vehicle
        // information page where the e-guide row is.
        back(master);
        PhoneScreens.tapRow(master, "e-guide");
        assertTrue(current(master) instanceof VehicleEGuideFragment);
        back(master);
        // Two backs leave the e-guide and then the information page, landing on the settings root
        // for the driving eco row.
        back(master);

        // the driving eco page: its auto display choice is stored and the page redraws
        PhoneScreens.tapRow(master, "Driving eco");
        PhoneScreens.tapRow(master, "Show on stop");
        assertTrue(current(master) instanceof AutoDisplayOnStopPage);
        PhoneScreens.tapRow(master, "None");
        // Choosing an option closes the choice page and redraws the driving eco page.
        assertTrue(current(master) instanceof VehicleDrivingEcoPage);
        assertEquals(AutoDisplayMode.NONE, AutoDisplayPreference.readMode());
        back(master);

        // The current value is read first, so the toggle check holds whatever the default is.
        boolean tripReport = AppPreferences.isTripReportEnabled();
        PhoneScreens.tapRow(master, "Trip report");
        assertEquals(!tripReport, AppPreferences.isTripReportEnabled());
        PhoneScreens.tapRow(master, "Alerts");
        assertTrue(current(master) instanceof AlertsPage);
        // The same before-and-after check is used for the tyre alert toggle.
        boolean tyres = AppPreferences.isWheelStatusEnabled();
        PhoneScreens.tapRow(master, "Tyre pressure alert");
        assertEquals(!tyres, AppPreferences.isWheelStatusEnabled());
    }
}
