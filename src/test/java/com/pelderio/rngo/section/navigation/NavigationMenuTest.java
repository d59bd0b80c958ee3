package com.pelderio.rngo.section.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.widget.TextView;

import com.pelderio.rngo.AppStartSupport;
import com.pelderio.rngo.section.MasterActivity;
import com.pelderio.rngo.section.common.warning.WarningDialogFragment;
import com.pelderio.rngo.section.dialer.PhoneScreens;
import com.pelderio.rngo.util.AppPreferences;
import com.pelderio.rngo.util.TimeFormatUtils;
import com.pelderio.roadcompanion.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The navigation menu: choose the navigation app and launch it, then find the car where it was parked. */
@RunWith(RobolectricTestRunner.class)
public class NavigationMenuTest {

    @After
    public void tearDown() {
        AppStartSupport.quit();
    }

    @Test
    public void navigationAppIsChosenAndTheParkedCarFound() {
        PackageInfo here = new PackageInfo();
        here.packageName = "com.here.app.maps";
        here.applicationInfo = new ApplicationInfo();
        here.applicationInfo.packageName = here.packageName;
        here.applicationInfo.nonLocalizedLabel = "HERE WeGo";
        shadowOf(AppStartSupport.app().getPackageManager()).installPackage(here);
        ComponentName hereMain = new ComponentName(here.packageName, here.packageName + ".Main");
        shadowOf(AppStartSupport.app().getPackageManager()).addActivityIfNotPresent(hereMain);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(AppStartSupport.app().getPackageManager()).addIntentFilterForActivity(hereMain, launcher);
        // where the location tracker left the car
        Location parked = new Location("gps");
        parked.setLatitude(48.86);
        parked.setLongitude(2.35);
        parked.setTime(1700000000000L);
        AppPreferences.saveFindMyCarLocation(parked);
        MasterActivity master = AppStartSupport.startToHome().get();
        PhoneScreens.openMainMenuTile(master, 2);
        assertTrue(master.getNavigator().getCurrentScreen() instanceof NavigationWorldMenuFragment);

        PhoneScreens.tapTile(master, 3);
        AppStartSupport.tap(master, "HERE WeGo");
        assertEquals("com.here.app.maps", AppPreferences.getPreferredNaviPackageName());
        assertTrue(master.getNavigator().getCurrentScreen() instanceof NavigationWorldMenuFragment);

        // the first launch of an app asks once
        PhoneScreens.tapTile(master, 1);
        assertTrue(master.getNavigator().getCurrentScreen() instanceof WarningDialogFragment);
        AppStartSupport.tap(master, master.getString(R.string.warning_common_launch));
        AppStartSupport.await("navigation app", () -> {
            Intent started = shadowOf(master).getNextStartedActivity();
            return started != null && "com.here.app.maps".equals(started.getComponent() == null ? started.getPackage() : started.getComponent().getPackageName());
        });

        PhoneScreens.tapTile(master, 2);
        assertTrue(master.getNavigator().getCurrentScreen() instanceof NavigationFindMyCarFragment);
        TextView lastRecord = (TextView) AppStartSupport.find(master.getWindow().getDecorView(), "navi_findmycar_last_record");
        assertEquals(TimeFormatUtils.formatDateTime(1700000000000L), lastRecord.getText().toString());
        // no geocoder answers here, so there is no address to drive to
        assertFalse(AppStartSupport.find(master.getWindow().getDecorView(), "gotoButton").isEnabled());
    }
}
