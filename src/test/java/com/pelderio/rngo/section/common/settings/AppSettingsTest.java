package com.pelderio.rngo.section.common.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.pelderio.rngo.AppStartSupport;
import com.pelderio.rngo.section.MasterActivity;
import com.pelderio.rngo.section.dialer.PhoneScreens;
import com.pelderio.rngo.util.AppPreferences;
import com.pelderio.roadcompanion.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** App settings: analytics opt-out, country change and its terms page, and user support mailing the log. */
@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {

    @After
    public void tearDown() {
        AppStartSupport.quit();
    }

    @Test
    public void settingsChangeCountryAndAnalyticsAndMailTheLog() {
        MasterActivity master = AppStartSupport.startToHome().get();
        PhoneScreens.openMainMenuTile(master, 5);
        assertTrue(master.getNavigator().getCurrentScreen() instanceof AppSettingsFragment);

        PhoneScreens.tapRow(master, master.getString(R.string.settings_google_analytics));
        assertFalse(AppPreferences.isUsageTrackingEnabled());

        PhoneScreens.tapRow(master, master.getString(R.string.settings_app_country_selection));
        PhoneScreens.tapRow(master, "Deutschland");
        assertEquals("de", AppPreferences.getCountryCode());
        assertTrue(master.getNavigator().getCurrentScreen() instanceof AppSettingsFragment);
        // the terms follow the country
        PhoneScreens.tapRow(master, master.getString(R.string.main_cgu_title));
        WebView terms = (WebView) AppStartSupport.find(master.getWindow().getDecorView(), "webview");
        assertEquals("file:///android_asset/legal_mentions/de/EULA.html", shadowOf(terms).getLastLoadedUrl());
        master.onBackPressed();
        AppStartSupport.idle();

        PhoneScreens.tapRow(master, master.getString(R.string.settings_app_userassistance_title));
        AppStartSupport.tap(master, "common_warning_dialog_centered");
        assertTrue(master.getNavigator().getCurrentScreen() instanceof UserSupportFragment);
        AppStartSupport.tap(master, "mail_to_button");
        Intent mail = shadowOf(master).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("support@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("com.pelderio.roadcompanion.contentsharing", ((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
    }
}
