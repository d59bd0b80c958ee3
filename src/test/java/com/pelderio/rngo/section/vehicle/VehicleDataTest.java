package com.pelderio.rngo.section.vehicle;

import static com.pelderio.rngo.section.vehicle.VehicleScreens.current;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelderio.headunit.HeadUnitStandIn;
import com.pelderio.rngo.AppStartSupport;
import com.pelderio.rngo.section.MasterActivity;
import com.pelderio.rngo.section.dialer.PhoneScreens;
import com.pelderio.rngo.util.AppPreferences;
import com.pelderio.roadcompanion.api.wheelstatus.WheelStatusAvailability;
import com.pelderio.roadcompanion.api.wheelstatus.WheelStatusFacade;
import com.pelderio.roadcompanion.service.android.LinkTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Vehicle screens fed by the head unit: trip computer and tyres, fuel and RPM gauges, tyre alert, park assist. */
@RunWith(RobolectricTestRunner.class)
public class VehicleDataTest {

    private final HeadUnitStandIn headUnit = new HeadUnitStandIn(0);

    @After
    public void tearDown() {
        AppStartSupport.quit();
        headUnit.stop();
    }

    /** The home screen with a head unit that holds these parameter values (id, raw value pairs). */
    private MasterActivity connectedHome(long... idsAndValues) throws Exception {
        for (int i = 0; i < idsAndValues.length; i += 2) {
            headUnit.vehicleParameters.put((int) idsAndValues[i], idsAndValues[i + 1]);
        }
        headUnit.pingIntervalMs = 200;
        MasterActivity master = AppStartSupport.startToHome().get();
        LinkTestSupport.startTcpSession(headUnit);
        return master;
    }

    @Test
    public void tripComputerShowsLiveTripValuesAndOpensTyreStatus() throws Exception {
        // trip distance 123.4, average speed 56.2, average consumption 5.8, odometer 12345.67, km and l/100 km; four tyres ok
        MasterActivity master = connectedHome(80, 1234, 78, 562, 77, 58, 22, 1234567, 82, 0, 81, 0, 38, 0, 40, 0, 65, 0, 68, 0);
        VehicleScreens.openVehicleMenu(master);
        PhoneScreens.tapTile(master, 3);
        VehicleScreens.awaitRow(master, "123.4 km");
        VehicleScreens.awaitRow(master, "56.2 km/h");
        VehicleScreens.awaitRow(master, "5.8 l/100 km");
        VehicleScreens.awaitRow(master, "12345.7 km");

        headUnit.vehicleParameters.put(77, 61L);
        VehicleScreens.awaitRow(master, "6.1 l/100 km");
        // the top of the range
        headUnit.vehicleParameters.put(77, 1023L);
        VehicleScreens.awaitRow(master, "102.3 l/100 km");

        PhoneScreens.tapRow(master, "Tyre pressure");
        assertTrue(current(master) instanceof WheelStatusFragment);
    }

    @Test
    public void fuelScreenShowsTripAverageOnTheGauge() throws Exception {
        // l/100 km, trip average 7.4, instantaneous consumption, speed 50 km/h
        MasterActivity master = connectedHome(81, 0, 77, 74, 55, 100, 85, 5000);
        VehicleScreens.openVehicleMenu(master);
        PhoneScreens.tapTile(master, 2);
        assertTrue(current(master) instanceof VehicleFuelFragment);
        // the value shows in the gauge's centre, and the gauge takes its share of the screen
        assertTrue(VehicleScreens.await(master, "7.4").getHeight() > 0);
        assertTrue(VehicleScreens.await(master, "rpmGauge").getWidth() > master.getWindow().getDecorView().getWidth() / 3);
    }

    @Test
    public void deflatedTyreOpensTyreStatusWhenTheAlertIsOn() throws Exception {
        AppPreferences.setWheelStatus(true);
        MasterActivity master = connectedHome(38, 0, 40, 0, 65, 0, 68, 0);
        AppStartSupport.await("tyres known", () -> WheelStatusFacade.getInstance().getModel().getWheelStatusAvailability()
                == WheelStatusAvailability.INDIVIDUAL_AVAILABLE);
        // front left flat
        headUnit.vehicleParameters.put(38, 5L);
        VehicleScreens.awaitScreen(master, WheelStatusFragment.class);
    }

    @Test
    public void reverseGearWithAnObstacleOpensParkAssistWhenItsAlertIsOn() throws Exception {
        AppPreferences.setParkAssistAlertEnabled(true);
        // 5 km/h, reverse gear, front and rear sensors on, an obstacle behind at level 3
        MasterActivity master = connectedHome(85, 500, 62, 1, 99, 4, 96, 3, 93, 0, 94, 0, 95, 0, 97, 0, 98, 0);
        VehicleScreens.awaitScreen(master, ParkAssistFragment.class);
        // the rear centre sector shows; the front ones, without obstacles, do not
        assertNotNull(VehicleScreens.await(master, "rear_center"));
        assertNull(AppStartSupport.find(master.getWindow().getDecorView(), "front_center"));
    }
}
