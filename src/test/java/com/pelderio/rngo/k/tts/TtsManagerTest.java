/*
 * Launching the app binds the speech service, and the test reaches it through the service
 * controller from the locator. It speaks through the controller and checks Robolectric's
 * TextToSpeech shadow. It ends the utterance through the bound service, then quits the app and
 * checks that the controller reports itself uninitialised.
 */
package com.pelderio.rngo.k.tts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.speech.tts.TextToSpeech;

import com.pelderio.rngo.AppStartSupport;
import com.pelderio.rngo.di.ServiceController;
import com.pelderio.rngo.di.ServiceLocator;
import com.pelderio.rngo.service.AndroidNativeTTSService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Locale;

/** Text-to-speech: the app's start binds the speech service, which speaks what the app hands it. */
@RunWith(RobolectricTestRunner.class)
public class TtsManagerTest {

    @After
    public void tearDown() {
        AppStartSupport.quit();
    }

    @Test
    public void speaksTextUntilDoneAndUnbindsOnQuit() {
        // The default locale is registered as available with the shadow before launch, so the
        // engine made at startup can find its language.
        ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault());
        AppStartSupport.launch();
        ServiceController tts = ServiceLocator.getServiceController();
        assertTrue(tts.isInitialized());
        assertTrue(tts.isTtsAvailable());

        tts.speak("Tyre pressure low", false);
        // The most recent engine the shadow saw, which the checks below take to be the
        // controller's.
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals("Tyre pressure low", shadowOf(engine).getLastSpokenText());
        assertTrue(tts.isSpeaking());
        // the same text while it is being spoken is not queued again
        tts.speak("Tyre pressure low", false);
        // A second speak of the same text while speaking leaves the shadow's spoken list at one
        // entry.
        assertEquals(1, shadowOf(engine).getSpokenTextList().size());

        // Completion is reported through the bound service's callback, with "done" as the
        // utterance id.
        AppStartSupport.bound(AndroidNativeTTSService.class).onUtteranceCompleted("done");
        assertFalse(tts.isSpeaking());

        AppStartSupport.quit();
        assertFalse(tts.isInitialized());
        assertFalse(tts.isTtsAvailable());
    }
}
