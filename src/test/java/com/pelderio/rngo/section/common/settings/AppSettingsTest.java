/*
 * Each test starts the app to the home screen, walks the settings with the PhoneScreens taps, and
 * checks stored preferences, the URLs loaded into WebViews, or the intents started, through
 * Robolectric's shadows. The first test covers the news page, version row, analytics, country,
 * legal pages and mailing the log. The second covers connection, auto-launch and the bubble, whose
 * overlay permission is granted by setting the shadow and delivering an activity result. The third
 * opens the user guide from the vehicle settings.
 */
package com.pelderio.rngo.section.common.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelderio.rngo.AppStartSupport;
import com.pelderio.rngo.section.MasterActivity;
import com.pelderio.rngo.section.dialer.PhoneScreens;
import com.pelderio.rngo.util.AppPreferences;
import com.pelderio.roadcompanion.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSettings;

/**
 * App settings: the new features page, version, analytics opt-out, country change and its terms and private data pages,
 * user support mailing the log; connection, auto-launch, back-to-app bubble; the user guide where the vehicle settings
 * open it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {

    /**
     * Runs after every test, failed or not, so the next test starts the app again.
     */
    @After
    public void tearDown() {
        AppStartSupport.quit();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void settingsChangeCountryAndAnalyticsAndMailTheLog() throws Exception {
        MasterActivity master = AppStartSupport.startToHome().get();
        // after the install the new features page shows, with the app's version filled in
        String version = master.getPackageManager().getPackageInfo(master.getPackageName(), 0).versionName;
        WebView news = master.getNavigator().getCurrentScreen().getView().findViewById(R.id.new_feature_info_container);
        // The trailing "<" requires the version to end at the next tag, so a version such as "1.2"
        // does not match inside "1.23".
        assertTrue(shadowOf(news).getLastLoadDataWithBaseURL().data.contains("Version " + version + "<"));
        // Main menu tile 5 is the one the next line checks to be the app settings screen.
        PhoneScreens.openMainMenuTile(master, 5);
        assertTrue(master.getNavigator().getCurrentScreen() instanceof AppSettingsFragment);
        // the last row shows the version
        RecyclerView rows = (RecyclerView) AppStartSupport.find(master.getWindow().getDecorView(), "list");
        // The list only binds the rows it shows, so it is scrolled to its end before the version
        // row is searched for.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        AppStartSupport.idle();
        assertNotNull(AppStartSupport.find(rows, master.getString(R.string.app_name) + " Version: " + version));

        // One tap on the analytics row turns usage tracking off.
        PhoneScreens.tapRow(master, master.getString(R.string.settings_google_analytics));
        assertFalse(AppPreferences.isUsageTrackingEnabled());

        PhoneScreens.tapRow(master, master.getString(R.string.settings_app_country_selection));
        // Choosing France stores the code "fr" and goes back to the settings screen, as the next
        // two checks show.
        PhoneScreens.tapRow(master, "France");
        assertEquals("fr", AppPreferences.getCountryCode());
        assertTrue(master.getNavigator().getCurrentScreen() instanceof AppSettingsFragment);
        // the list shows the chosen country's radio button other than the others
        PhoneScreens.tapRow(master, master.getString(R.string.settings_app_country_selection));
        // The two rows' right-hand images must draw differently; with equal bitmaps, sameAs would
        // fail the check.
        assertFalse(AppStartSupport.drawn(radioButton(master, "France")).sameAs(AppStartSupport.drawn(radioButton(master, "Deutschland"))));
        master.onBackPressed();
        // Runs the pending main-looper work so the back navigation is done before the next row is
        // tapped.
        AppStartSupport.idle();
        // the terms follow the country, and France has a private data page
        PhoneScreens.tapRow(master, master.getString(R.string.main_cgu_title));
        WebView terms = (WebView) AppStartSupport.find(master.getWindow().getDecorView(), "webview");
        // The terms come from the country's asset folder, here "fr".
        assertEquals("file:///android_asset/legal_mentions/fr/EULA.html", shadowOf(terms).getLastLoadedUrl());
        master.onBackPressed();
        AppStartSupport.idle();
        PhoneScreens.tapRow(master, master.getString(R.string.settings_private_data));
        WebView mentions = (WebView) AppStartSupport.find(master.getWindow().getDecorView(), "webview");
        assertEquals("file:///android_asset/legal_mentions/fr/longLegalMentions.html", shadowOf(mentions).getLastLoadedUrl());
        master.onBackPressed();
        AppStartSupport.idle();

        PhoneScreens.tapRow(master, master.getString(R.string.settings_app_userassistance_title));
        // Opening user assistance first shows a warning dialog; its centre button leads to the
        // support screen.
        AppStartSupport.tap(master, "common_warning_dialog_centered");
        assertTrue(master.getNavigator().getCurrentScreen() instanceof UserSupportFragment);
        AppStartSupport.tap(master, "mail_to_button");
        // The started intent wraps the mail under EXTRA_INTENT, as a chooser does, so the mail is
        // read from that extra.
        Intent mail = shadowOf(master).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The first recipient must be the support address.
        assertEquals("support@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The attached log must be a content Uri served under the app's content-sharing authority.
        assertEquals("com.pelderio.roadcompanion.contentsharing", ((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
    }

    @Test
    public void connectionAutoLaunchAndBubbleKeepTheChoice() {
        MasterActivity master = AppStartSupport.startToHome().get();
        PhoneScreens.openMainMenuTile(master, 5);
        PhoneScreens.tapRow(master, master.getString(R.string.settings_connection_title));
        // The radio link row starts the system's Bluetooth settings.
        PhoneScreens.tapRow(master, master.getString(R.string.settings_app_linkradio_title));
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(master).getNextStartedActivity().getAction());
        PhoneScreens.tapRow(master, master.getString(R.string.settings_app_autoapplaunch));
        // Choosing "off" stores false and leaves the user on the connection screen.
        PhoneScreens.tapRow(master, master.getString(R.string.settings_app_autoapplaunch_off));
        assertFalse(AppPreferences.isAutoAppLaunchEnabled());
        assertTrue(master.getNavigator().getCurrentScreen() instanceof ConnectionFragment);
        master.onBackPressed();
        AppStartSupport.idle();

        // the bubble: "on" without the overlay permission asks for it and stores nothing
        PhoneScreens.tapRow(master, master.getString(R.string.settings_app_back_to_rngo_button));
        PhoneScreens.tapRow(master, master.getString(R.string.settings_app_generic_on));
        Intent ask = shadowOf(master).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.getAction());
        // The request carries a package Uri, so the settings page opens for this app.
        assertEquals("package:" + master.getPackageName(), ask.getDataString());
        assertFalse(AppPreferences.isBackToRngoBubbleEnabled());
        // granted in the system's settings: back in the app the bubble is on
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(master).receiveResult(ask, Activity.RESULT_OK, null);
        AppStartSupport.idle();
        assertTrue(AppPreferences.isBackToRngoBubbleEnabled());
        assertTrue(master.getNavigator().getCurrentScreen() instanceof AppSettingsFragment);

    }

    @Test
    public void userGuideOpensFromTheVehicleSettings() {
        MasterActivity master = AppStartSupport.startToHome().get();
        // The path goes through main menu tile 4, then tile 5 of the next menu, the driving eco
        // row, then the user guide row.
        PhoneScreens.openMainMenuTile(master, 4);
        PhoneScreens.tapTile(master, 5);
        PhoneScreens.tapRow(master, master.getString(R.string.vehicle_drivingeco2_title));
        PhoneScreens.tapRow(master, master.getString(R.string.vehicle_user_guide));
        WebView page = (WebView) AppStartSupport.find(master.getWindow().getDecorView(), "webview_userguide");
        // The guide opens on its first vehicle page in the "en" folder.
        assertEquals("file:///android_asset/rc_userguide/vehicle/en/vehicle-1.html", shadowOf(page).getLastLoadedUrl());
    }

    /**
     * Finds the row's text, then the rightImage inside that text's parent, which must be the row
     * layout.
     */
    private static View radioButton(MasterActivity master, String row) {
        return ((View) AppStartSupport.find(master.getWindow().getDecorView(), row).getParent()).findViewById(R.id.rightImage);
    }
}
