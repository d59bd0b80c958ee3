/*
 * Checks that the application's start records the installed version once, and that a start after a
 * version change appends a history entry and sets the info-page flag.
 */
package com.pelderio.rngo.version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelderio.rngo.AppStartSupport;
import com.pelderio.rngo.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Version-change handling at the application's start. */
@RunWith(RobolectricTestRunner.class)
public class VersionTrackerTest {

    @Test
    public void versionHistoryKeepsEachVersionOnceAndUpgradeShowsNewFeatures() {
        // the application's start recorded the installed version on this fresh install
        List<AppVersion> history = AppPreferences.getAppVersionHistory();
        // A fresh install holds exactly one entry, so that entry's code is the installed version.
        assertEquals(1, history.size());
        int installed = history.get(0).getVersionCode();
        VersionTracker.checkVersionChange(AppStartSupport.app());
        // A second check with the same version must not add a duplicate entry.
        assertEquals(1, AppPreferences.getAppVersionHistory().size());

        // the next start after an upgrade from 2.3.0
        AppPreferences.storeAppVersionHistory(new ArrayList<>(Collections.singletonList(new AppVersion(400, 1L, VersionNumber.of(2, 3, 0)))));
        // Cleared first, so the final assertion shows that the upgrade check set it.
        AppPreferences.setInfoPageDisplayed(false);
        VersionTracker.checkVersionChange(AppStartSupport.app());
        history = AppPreferences.getAppVersionHistory();
        assertEquals(2, history.size());
        // The installed version is appended after the stored entry with code 400, not put in its
        // place.
        assertEquals(installed, history.get(1).getVersionCode());
        assertTrue(AppPreferences.isInfoPageDisplayed());
    }
}
