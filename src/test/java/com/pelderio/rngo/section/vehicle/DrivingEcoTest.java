/*
 * Drives the app's driving-eco features with a simulated head unit over a TCP session and checks
 * what they show. Each test sets vehicle parameters on the head unit, starts the app, and waits
 * for the trip to begin. Some tests then raise the odometer parameter to pass the reset phase.
 * After that, the tests check the score screens, the coaching page shown at engine stop, the trip
 * report shown when the session is lost, or a location fix written while the app quits. All tests
 * share the static odometer, which each start lowers by 1000.
 */
package com.pelderio.rngo.section.vehicle;

import static com.pelderio.rngo.section.vehicle.VehicleScreens.current;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.location.Location;
import android.widget.TextView;

import com.pelderio.headunit.HeadUnitStandIn;
import com.pelderio.rngo.AppStartSupport;
import com.pelderio.rngo.RoadCompanionApplication;
import com.pelderio.rngo.section.LocationTripTracker;
import com.pelderio.rngo.section.MasterActivity;
import com.pelderio.rngo.section.dialer.PhoneScreens;
import com.pelderio.rngo.section.vehicle.drivingeco.TripRepository;
import com.pelderio.rngo.section.vehicle.drivingeco2.TripReportFragment;
import com.pelderio.rngo.section.vehicle.settings.AutoDisplayMode;
import com.pelderio.rngo.section.vehicle.settings.AutoDisplayPreference;
import com.pelderio.rngo.util.AppPreferences;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.drivingeco.DrivingEcoFacade;
import com.pelderio.roadcompanion.api.drivingeco.ScoreType;
import com.pelderio.roadcompanion.api.drivingeco.Trip;
import com.pelderio.roadcompanion.api.vehicledata.facade.VehicleDataFacade;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.DistanceTotalizerParameter;
import com.pelderio.roadcompanion.service.android.LinkTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.TimeUnit;

/** Driving eco from a trip driven with the head unit: score, free distance, coaching, and the trip report. */
@RunWith(RobolectricTestRunner.class)
public class DrivingEcoTest {

    /**
     * JUnit builds a fresh test instance for every test, so each test gets its own head unit,
     * which tearDown stops.
     */
    private final HeadUnitStandIn headUnit = new HeadUnitStandIn(0);

    @After
    public void tearDown() {
        AppStartSupport.quit();
        // The app is quit before the head unit is stopped.
        headUnit.stop();
    }

    private static Trip trip() {
        // This is null until a trip exists, which is why the waits check it for null before
        // reading it.
        return DrivingEcoFacade.getDrivingEcoModel().lastTrip();
    }

    /** Odometer at the start of each drive, lower each time so that no drive adds the distance between two tests. */
    private static long odometer = 100000;

    /** Starts the engine at 50 km/h without fuel and returns the home screen once the trip has started, in its reset phase. */
    private MasterActivity startDriving() throws Exception {
        // With the first start the raw odometer becomes 99000 and reads back as 990.0 after the
        // 0.01 scale; the next test starts from 98000.
        odometer -= 1000;
        // The values form id/value pairs put straight into the head unit; id 22 carries the
        // odometer and is read back below as the distance totalizer.
        long[] idsAndValues = {3, 1, 85, 5000, 22, odometer, 5, 0, 35, 0, 47, 0, 55, 0, 73, 0};
        for (int i = 0; i < idsAndValues.length; i += 2) {
            headUnit.vehicleParameters.put((int) idsAndValues[i], idsAndValues[i + 1]);
        }
        // This interval is set before the session starts.
        headUnit.pingIntervalMs = 200;
        MasterActivity master = AppStartSupport.startToHome().get();
        // The time is taken before the session starts, so a trip whose start is no earlier than
        // this belongs to this test and not to an older one.
        long started = System.currentTimeMillis();
        LinkTestSupport.startTcpSession(headUnit);
        // The wait holds until the totalizer shows exactly this test's odometer, so later steps
        // that move the odometer start from a known value.
        AppStartSupport.await("trip", () -> trip() != null && trip().getStart() >= started
                && VehicleDataFacade.getVehicleDataModel().currentParameterValue(22) != null
                && ((DistanceTotalizerParameter) VehicleDataFacade.getVehicleDataModel().currentParameterValue(22)).getDistanceTotalizerValue() == odometer * 0.01);
        return master;
    }

    /** Drives 0.6 km (past the 0.4 km reset phase) and returns the home screen. */
    private MasterActivity drive() throws Exception {
        MasterActivity master = startDriving();
        // The raw value grows by 60, which at the 0.01 scale is 0.6 km: for example, 990.0 becomes
        // 990.6.
        headUnit.vehicleParameters.put(22, odometer + 60);
        // Both conditions are needed, since the screens read the total score right after this
        // returns.
        AppStartSupport.await("reset phase", () -> DrivingEcoUtils.isTargetReached() && trip().lastScoreByType(ScoreType.TOTAL_SCORE) != null);
        return master;
    }

    private static String text(MasterActivity master, String idName) {
        // The wait keeps the app's clock running until the view exists, then returns its text.
        return ((TextView) VehicleScreens.await(master, idName)).getText().toString();
    }

    /**
     * Native graphics mode gives text real measured layouts, which the height check on the
     * coaching page relies on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scoreFreeDistanceAndCoachingFromTheTrip() throws Exception {
        MasterActivity master = drive();
        VehicleScreens.openVehicleMenu(master);
        PhoneScreens.tapTile(master, 1);
        assertTrue(current(master) instanceof DrivingEcoMainFragment);
        // The screen shows the total score rounded to a whole number, out of 100 as the next
        // assert checks.
        assertEquals(String.valueOf(Math.round(trip().lastScoreByType(ScoreType.TOTAL_SCORE).getScoreValue())), text(master, "compoundscoreValue"));
        assertEquals("100", text(master, "compoundscoreTotal"));
        double free = trip().lastScoreByType(ScoreType.KM_WITHOUT_FUEL_CONSUMPTION).getScoreValue();
        // The expected text is built by the fragment's own formatter, so the test follows its
        // units and rounding.
        assertEquals(DrivingEcoMainFragment.formatScoreText(master, free).toString(), text(master, "freeDistance"));

        AppStartSupport.tap(master, "compoundscoreValue");
        assertTrue(current(master) instanceof TotalScoreDetailsFragment);
        VehicleScreens.back(master);
        AppStartSupport.tap(master, "freeDistance");
        assertTrue(current(master) instanceof DrivingEcoFreeDistanceFragment);
        VehicleScreens.back(master);

        // engine stop with coaching chosen: the coaching page of the weakest score opens
        RoadCompanionApplication.getSharedPreferences().edit().putInt("drivingecosettings_automatic_display_at_engine_stop", 1).apply();
        assertEquals(AutoDisplayMode.COACHING, AutoDisplayPreference.readMode());
        // Parameter 3 is the first pair in startDriving and was set to 1 there; setting it to 0 is
        // the engine stop this block tests.
        headUnit.vehicleParameters.put(3, 0L);
        VehicleScreens.awaitScreen(master, EcoSelectionFragment.class);
        // the page shows the score's name and its advice whole, and its five stars
        for (String idName : new String[]{"vehicle_drivingeco2_coaching_title_score_type", "vehicle_drivingeco2_coaching_text"}) {
            TextView shown = (TextView) VehicleScreens.await(master, idName);
            // A text layout no taller than its view means no line of the name or advice is cut
            // off.
            assertTrue(idName, shown.getLayout().getHeight() <= shown.getHeight());
        }
        // A width above zero means the fifth star was laid out and not collapsed.
        assertTrue(VehicleScreens.await(master, "drivingeco_score_star5").getWidth() > 0);
    }

    @Test
    public void resetPhaseShowsItsMessageOverTheMainScreen() throws Exception {
        MasterActivity master = startDriving();
        VehicleScreens.openVehicleMenu(master);
        PhoneScreens.tapTile(master, 1);
        assertTrue(current(master) instanceof DrivingEcoMainFragment);
        // The expected message comes from the same string resource with 400 as its argument, so
        // the test follows the resource's wording and shows the message over the main screen.
        assertTrue(VehicleScreens.await(master, master.getString(R.string.vehicle_drivingeco2_resetphase_inprogress, 400)).isShown());
    }

    @Test
    public void lostSessionShowsTheTripReportAndKeepsTheTrip() throws Exception {
        // The report only appears when this preference is on, so it is set before the app starts.
        AppPreferences.setTripReportEnabled(true);
        // the theft warning, if it follows, plays a sound
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        MasterActivity master = drive();
        // The trip start is kept so the saved trip can be matched to this drive later.
        long start = trip().getStart();
        // Stopping the head unit mid-trip ends the session, which is what finishes the trip and
        // brings up the report.
        headUnit.stop();
        AppStartSupport.await("trip report", () -> {
            // Each poll moves the main looper on by 100 ms, so delayed work posted after the
            // session loss can run.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return master.getSupportFragmentManager().findFragmentByTag(TripReportFragment.class.getName()) != null;
        });
        assertTrue(trip().isFinished());
        // a finger anywhere on the report, here on its map, keeps away the theft warning that follows it 5 s later
        AppStartSupport.touch(VehicleScreens.await(master, "trip_report_map_fragment_container"));
        // Six seconds takes the clock past the 5 s delay, so the warning would have shown by now
        // if the touch had not held it off.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertTrue(current(master) instanceof TripReportFragment);
        // The trip is written after the report shows, so the test waits for the latest saved trip
        // and checks it has the same start.
        AppStartSupport.await("saved trip", () -> !TripRepository.getInstance().getRecentTrips(1, false).isEmpty()
                && TripRepository.getInstance().getRecentTrips(1, false).get(0).getStart() == start);
    }

    @Test
    public void locationFixQueuedWhenTheAppQuitsIsKeptInTheTripsHistory() throws Exception {
        // The trip only needs to have started here; the reset phase does not matter to the
        // history.
        startDriving();
        long start = trip().getStart();
        // a fix whose history entry is still being written when the app quits
        Location fix = new Location("gps") {
            // Any code that reads this fix's longitude is held up for 500 ms, which keeps the
            // history write running across the quit below.
            @Override
            public double getLongitude() {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                return 2.35;
            }
        };
        fix.setTime(System.currentTimeMillis());
        // The fix goes to the tracker directly, as a location update would.
        LocationTripTracker.getInstance().onLocationChanged(fix);
        AppStartSupport.quit();
        // Opening the repository again from its "trips" store shows what was written to storage
        // before the quit.
        TripRepository.init(AppStartSupport.app(), "trips");
        // Exactly one entry means the fix in progress at quit time was kept, and kept only once.
        assertEquals(1, TripRepository.getInstance().getScoreHistory(start).size());
    }
}
