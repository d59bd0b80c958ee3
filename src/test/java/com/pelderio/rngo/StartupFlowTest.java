package com.pelderio.rngo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelderio.rngo.section.MasterActivity;
import com.pelderio.rngo.section.editor.HomeFragment;
import com.pelderio.roadcompanion.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Onboarding: launch screen, permissions, country, legal mentions, EULA, then the home screen. */
@RunWith(RobolectricTestRunner.class)
public class StartupFlowTest {

    @After
    public void tearDown() {
        AppStartSupport.quit();
    }

    private static <T extends Activity> T open(Class<T> expected, Intent intent) {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    @Test
    public void firstRunLeadsThroughCountryLegalMentionsAndEulaToHome() {
        // the home screen refuses to open before onboarding
        MasterActivity early = Robolectric.buildActivity(MasterActivity.class).create().get();
        assertTrue(early.isFinishing());
        assertEquals(LaunchScreenActivity.class.getName(), AppStartSupport.startedActivity().getComponent().getClassName());

        Activity country = open(CountrySelectionScreenActivity.class, AppStartSupport.launch());
        // France asks for its legal mentions
        AppStartSupport.tap(country, "France");
        // the country screen leaves the back stack: back from the next screens does not return to it
        assertTrue(country.isFinishing());
        Activity legal = open(LegalMentionsScreenActivity.class, AppStartSupport.startedActivity());
        AppStartSupport.tap(legal, "Accept");
        Activity eula = open(EulaScreenActivity.class, AppStartSupport.startedActivity());

        AppStartSupport.tap(eula, "Reject");
        assertEquals(View.VISIBLE, eula.findViewById(R.id.eulaDialog).getVisibility());
        assertEquals(eula.getString(R.string.main_cgu_reject), ((TextView) eula.findViewById(R.id.common_warning_dialog_message)).getText().toString());
        AppStartSupport.tap(eula, "common_btn_back");
        assertEquals(View.INVISIBLE, eula.findViewById(R.id.eulaDialog).getVisibility());

        AppStartSupport.tap(eula, "Accept");
        MasterActivity master = open(MasterActivity.class, AppStartSupport.startedActivity());
        assertTrue(master.getNavigator().getCurrentScreen() instanceof HomeFragment);

        // the next start of the app goes straight to the home screen
        AppStartSupport.quit();
        assertEquals(MasterActivity.class.getName(), AppStartSupport.launch().getComponent().getClassName());
    }
}
