/*
 * Drives the app's warning dialog under Robolectric. One test has a head unit report the NISSAN
 * brand over TCP and waits for the warning whose text is the common_norenaultcar string. The other
 * opens a fixed list of warning ids one at a time and checks that each dialog shows the title and
 * content held in its own arguments. It then starts a session and opens a message dialog, which
 * should speak its body through TextToSpeech and start a call to its number. The headUnit field
 * belongs to each test instance and is stopped in tearDown, after the app has quit.
 */
package com.pelderio.rngo.section.common.warning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import com.pelderio.rngo.AppStartSupport;
import com.pelderio.headunit.HeadUnitStandIn;
import com.pelderio.rngo.di.ServiceLocator;
import com.pelderio.rngo.section.MasterActivity;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.session.facade.SessionFacade;
import com.pelderio.roadcompanion.api.session.model.SessionConfiguration;
import com.pelderio.roadcompanion.service.android.AndroidRoadCompanionServiceFacade;
import com.pelderio.roadcompanion.service.android.LinkTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Locale;

/** Each warning the code raises by id shows its title and text; the message dialog reads aloud and offers the call. */
@RunWith(RobolectricTestRunner.class)
public class WarningDialogsTest {

    /**
     * Built with 0, and the port passed to startTCPIPConnection is whatever start() returns, so
     * the connection follows the port the head unit reports rather than a fixed one.
     */
    private final HeadUnitStandIn headUnit = new HeadUnitStandIn(0);

    @After
    public void tearDown() {
        // Runs after every test, so neither the app nor the head unit's connection carries over
        // into the next test.
        AppStartSupport.quit();
        headUnit.stop();
    }

    private static String text(MasterActivity master, String idName) {
        // Finds the view by its id name under the decor view. If nothing is found, the cast passes
        // on null and getText then throws, so a missing view fails the test instead of reading as
        // empty text.
        return ((TextView) AppStartSupport.find(master.getWindow().getDecorView(), idName)).getText().toString();
    }

    @Test
    public void carOfAnotherBrandGetsTheWrongBrandWarning() throws Exception {
        headUnit.brand = SessionConfiguration.VehicleBrand.NISSAN;
        MasterActivity master = AppStartSupport.startToHome().get();
        AndroidRoadCompanionServiceFacade.getInstance().startTCPIPConnection("127.0.0.1", headUnit.start());
        // Polls until both conditions hold together: the current screen is a warning dialog and
        // its message equals the common_norenaultcar string. That string is the warning these
        // tests call 12.
        AppStartSupport.await("warning 12", () -> master.getNavigator().getCurrentScreen() instanceof WarningDialogFragment
                && master.getString(R.string.common_norenaultcar).equals(text(master, "common_warning_dialog_message")));
        // The session model keeps the brand the car reported, even though the app raised a warning
        // about it.
        assertEquals(SessionConfiguration.VehicleBrand.NISSAN, SessionFacade.getSessionModel().currentSessionConfigParams().getVehicleBrand());
    }

    @Test
    public void warningsShowTheirTextsAndTheMessageDialogSpeaksAndCalls() throws Exception {
        // Makes the shadow TextToSpeech report the default locale as available. Without this, the
        // engine the message dialog creates could not use that language.
        ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault());
        MasterActivity master = AppStartSupport.startToHome().get();
        // Each dialog is opened, checked and popped before the next one, so the views that text()
        // finds always belong to the dialog just opened.
        for (int id : new int[]{1, 2, 12, 15, 17, 20, 22, 23, 24, 25, 26, 27, 28, 30, 38, 39, 40, 41, 42, 44, 45, 46, 47, 48, 49}) {
            WarningDialogFragment dialog = WarningDialogFragment.newInstanceForId(master, id);
            master.getNavigator().openDialog(dialog);
            AppStartSupport.idle();
            assertEquals("title " + id, dialog.getArguments().getString("DIALOG_TITLE", ""), text(master, "common_warning_dialog_title"));
            assertEquals("text " + id, dialog.getArguments().getString("DIALOG_CONTENT", ""), text(master, "common_warning_dialog_message"));
            assertFalse("text " + id, text(master, "common_warning_dialog_message").isEmpty());
            master.getNavigator().popCurrentScreen();
        }

        // speech goes through the car
        LinkTestSupport.startTcpSession(headUnit);
        // Waits until the service controller runs, so the message dialog finds a live session to
        // speak through.
        AppStartSupport.await("speech", () -> ServiceLocator.getServiceController().isRunning());
        // The body "Running late" is what the dialog should speak, and "0622" is the number its
        // call button should dial.
        master.getNavigator().openDialog(WarningDialogFragment.newInstanceWithData(43, "Carol", "Running late", null, null, "0622"));
        AppStartSupport.idle();
        // The shadow returns the most recently created engine, which here is the one the message
        // dialog just made.
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals("Running late", shadowOf(engine).getLastSpokenText());
        assertEquals(View.VISIBLE, AppStartSupport.find(master.getWindow().getDecorView(), "common_warning_dialog_call").getVisibility());
        AppStartSupport.tap(master, "common_warning_dialog_call");
        // The started call activity's data Uri carries the dialog's number as its scheme-specific
        // part.
        assertEquals("0622", shadowOf(master).getNextStartedActivity().getData().getSchemeSpecificPart());
        // The dialog stays the current screen after the call starts.
        assertTrue(master.getNavigator().getCurrentScreen() instanceof WarningDialogFragment);
    }
}
