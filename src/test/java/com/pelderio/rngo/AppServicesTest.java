package com.pelderio.rngo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.Manifest;
import android.content.pm.PackageManager;

import com.pelderio.rngo.analytics.AnalyticsManager;
import com.pelderio.rngo.analytics.NavigationTracker;
import com.pelderio.rngo.section.MasterActivity;
import com.pelderio.rngo.util.AppPreferences;
import com.pelderio.rngo.util.PermissionHelper;
import com.pelderio.roadcompanion.service.android.RCLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** App-wide services set up at the start: crash log and analytics. */
@RunWith(RobolectricTestRunner.class)
public class AppServicesTest {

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
        try {
            ((RoadCompanionApplication) AppStartSupport.app()).handleUncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
            fail();
        } catch (RuntimeException expected) {
            assertTrue(expected.getCause() instanceof IllegalStateException);
        }
        assertTrue(AppPreferences.getLogKey().contains("[W] Test: last words before the crash"));
    }

    @Test
    public void screenViewsAndEventsReachTrackerUntilOptedOut() {
        ActivityController<MasterActivity> home = AppStartSupport.startToHome();
        // the keypad opens once the user granted the phone permission
        ShadowLog.clear();
        home.get().onRequestPermissionsResult(PermissionHelper.PermissionRequestTarget.OPEN_PHONE_KEYPAD.ordinal(),
                new String[] {Manifest.permission.CALL_PHONE}, new int[] {PackageManager.PERMISSION_GRANTED});
        home.pause().resume();
        assertTrue(hits().toString(), hits().stream().anyMatch(hit -> hit.contains("&t=screenview") && hit.contains("&cd=SCR_PHONE_002")));

        ShadowLog.clear();
        NavigationTracker.getInstance().trackUsed();
        assertTrue(hits().toString(), hits().stream().anyMatch(hit -> hit.contains("&ea=Used") && hit.contains("&ec=Navigation")));

        // the settings switch for usage tracking
        AppPreferences.setUsageTrackingEnabled(false);
        AnalyticsManager.getInstance().setOptOut(false);
        ShadowLog.clear();
        AnalyticsManager.getInstance().sendScreenView("Settings");
        assertEquals(Collections.emptyList(), hits());
        AppPreferences.setUsageTrackingEnabled(true);
        AnalyticsManager.getInstance().setOptOut(true);
        AppStartSupport.quit();
    }
}
