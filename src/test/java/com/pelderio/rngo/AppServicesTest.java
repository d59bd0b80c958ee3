/*
 * Robolectric tests of the app-wide services started with the app: crash log capture, analytics
 * hits, the app font and the rate prompt. Each test drives the real application through
 * AppStartSupport. tearDown calls AppStartSupport.quit, which destroys any leftover home screen,
 * uninitializes AppInitializer and idles the main looper, so every test starts from a torn-down
 * app. Analytics are checked by reading what was logged under the tag "GAv4". Tests clear
 * ShadowLog first, so only hits sent after that point count.
 */
package com.pelderio.rngo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.pelderio.rngo.analytics.AnalyticsManager;
import com.pelderio.rngo.analytics.NavigationTracker;
import com.pelderio.rngo.section.MasterActivity;
import com.pelderio.rngo.util.AppPreferences;
import com.pelderio.rngo.util.PermissionHelper;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.service.android.RCLog;

import hotchemi.android.rate.AppRate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLegacyTypeface;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** App-wide services set up at the start: crash log, analytics, the rate prompt, the app font. */
@RunWith(RobolectricTestRunner.class)
public class AppServicesTest {

    @After
    public void tearDown() {
        AppStartSupport.quit();
    }

    /**
     * Collects the messages ShadowLog captured for the tag "GAv4", in logging order; each is one
     * analytics hit with its parameters, such as "&t=screenview".
     */
    private static List<String> hits() {
        List<String> hits = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAv4")) {
            hits.add(item.msg);
        }
        return hits;
    }

    @Test
    public void crashStoresBufferedLogForTheReport() {
        RCLog.w("Test", "last words before the crash");
        // fail() throws an AssertionError, which is not a RuntimeException, so it escapes the
        // catch below and the test fails when handleUncaughtException returns instead of
        // rethrowing the crash wrapped in a RuntimeException.
        try {
            ((RoadCompanionApplication) AppStartSupport.app()).handleUncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
            fail();
        } catch (RuntimeException expected) {
            assertTrue(expected.getCause() instanceof IllegalStateException);
        }
        // The warning logged before the crash must sit in the stored log in the form "[W] tag:
        // message".
        assertTrue(AppPreferences.getLogKey().contains("[W] Test: last words before the crash"));
    }

    @Test
    public void screenViewsAndEventsReachTrackerUntilOptedOut() {
        ActivityController<MasterActivity> home = AppStartSupport.startToHome();
        // the keypad opens once the user granted the phone permission
        ShadowLog.clear();
        // The request code is the ordinal of OPEN_PHONE_KEYPAD, with one granted result per
        // requested permission, matching what the system delivers after the dialog.
        home.get().onRequestPermissionsResult(PermissionHelper.PermissionRequestTarget.OPEN_PHONE_KEYPAD.ordinal(),
                new String[] {Manifest.permission.CALL_PHONE}, new int[] {PackageManager.PERMISSION_GRANTED});
        // After this pause and resume, a screenview hit naming SCR_PHONE_002 is expected among the
        // logged hits.
        home.pause().resume();
        // The full hit list is the failure message, so a miss shows what was actually sent.
        assertTrue(hits().toString(), hits().stream().anyMatch(hit -> hit.contains("&t=screenview") && hit.contains("&cd=SCR_PHONE_002")));

        ShadowLog.clear();
        NavigationTracker.getInstance().trackUsed();
        assertTrue(hits().toString(), hits().stream().anyMatch(hit -> hit.contains("&ea=Used") && hit.contains("&ec=Navigation")));

        // the settings switch for usage tracking
        AppPreferences.setUsageTrackingEnabled(false);
        // Opt-out is cleared here, so the empty hit list below can only come from the disabled
        // usage-tracking preference.
        AnalyticsManager.getInstance().setOptOut(false);
        ShadowLog.clear();
        AnalyticsManager.getInstance().sendScreenView("Settings");
        assertEquals(Collections.emptyList(), hits());
        // The test ends with opt-out set to true.
        AnalyticsManager.getInstance().setOptOut(true);
    }

    @Test
    public void screensUseTheAppFont() {
        Activity country = Robolectric.buildActivity(CountrySelectionScreenActivity.class).setup().get();
        TextView title = (TextView) AppStartSupport.find(country.getWindow().getDecorView(), "Country");
        // The font is read from the description the legacy typeface shadow keeps for the title
        // found by its text "Country".
        assertEquals("fonts/Read-Regular_V3000.ttf", ((ShadowLegacyTypeface) Shadow.extract(title.getTypeface())).getFontDescription().getFamilyName());
    }

    @Test
    public void homeOffersRatePromptWithAppTextsOnlyWhenDue() {
        // a fresh install is not due (7 days, 5 starts); back from the new-features page to home
        AppStartSupport.startToHome().get().onBackPressed();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The second start must begin from a torn-down app, so the first run is quit here.
        AppStartSupport.quit();

        // the library's switch for "conditions met"
        AppRate.with(AppStartSupport.app()).setDebug(true);
        try {
            AppStartSupport.startToHome().get().onBackPressed();
            AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
            // The dialog title must be the app's own string resource, not the library's default
            // text.
            assertEquals(AppStartSupport.app().getString(R.string.app_rating_dialog_title), shadowOf(prompt).getTitle().toString());
        } finally {
            AppRate.with(AppStartSupport.app()).setDebug(false);
        }
    }
}
