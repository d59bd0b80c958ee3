/*
 * Speaks text through the platform TextToSpeech engine as a bound service, handling audio focus
 * and an amplifier interrupt around each utterance. onCreate creates the engine, a focus listener
 * and a playback listener. speak requests focus, optionally pads the queue with silence, and then
 * queues the text. Completion and permanent focus loss both lead to stopSpeech, which releases
 * focus, ends the interrupt and notifies the callback. Clients reach the instance through the
 * binder returned by onBind.
 */
package com.pelderio.rngo.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Binder;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;

import com.pelderio.rngo.di.PlaybackController;
import com.pelderio.rngo.di.ServiceLocator;
import com.pelderio.roadcompanion.api.amplifier.facade.AmplifierFacade;
import com.pelderio.roadcompanion.api.audiosource.facade.AudioSourceFacade;
import com.pelderio.roadcompanion.api.audiosource.facade.SourceType;
import com.pelderio.roadcompanion.api.session.facade.SessionFacade;

import java.util.HashMap;
import java.util.Locale;

public class AndroidNativeTTSService extends Service implements TextToSpeech.OnUtteranceCompletedListener, TextToSpeech.OnInitListener {

    private final IBinder binder = new TtsBinder();

    private AudioManager audioManager;
    private SpeechCallback callback;
    private TextToSpeech tts;
    private AudioManager.OnAudioFocusChangeListener focusListener;
    private PlaybackController.Listener audioListener;

    /**
     * One finish path serves completion, focus loss and explicit stops. The interrupt is ended
     * only when the playback controller is not connected, the same condition under which speak
     * starts it.
     */
    public void stopSpeech() {
        tts.stop();
        audioManager.abandonAudioFocus(focusListener);
        if (!ServiceLocator.getPlaybackController().isConnected()) {
            AmplifierFacade.getInstance().endAudioInterrupt();
        }

        if (callback != null) {
            callback.onSpeechFinished();
        }
    }

    /**
     * Holds one callback; a new one replaces the old.
     */
    public void setCallback(SpeechCallback callback) {
        this.callback = callback;
    }

    public void speak(String text, boolean installLangIfMissing) {
        int tdata = tts.isLanguageAvailable(Locale.getDefault());
        // When voice data is missing and installLangIfMissing is true, the system installer opens
        // and the text is not spoken.
        if (tdata == TextToSpeech.LANG_MISSING_DATA && installLangIfMissing) {
            Intent installIntent = new Intent();
            installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(installIntent);
        } else {
            // Speech happens only when the controller is not connected and focus is granted;
            // otherwise nothing is spoken and the callback is not called.
            if (!ServiceLocator.getPlaybackController().isConnected()) {
                int result = audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
                if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {

                    int a2dpPlayingPosition = 0;
                    // A delay is used only with an initialized session and a source other than
                    // BTAS.
                    if (SessionFacade.getSessionModel().isSessionInitialized() && AudioSourceFacade.getAudioSourceModel().currentSource() != SourceType.BTAS) {
                        a2dpPlayingPosition = ServiceLocator.getPlaybackController().getTurnInstructionCallbackDelay();
                    }

                    tts.setLanguage(getResources().getConfiguration().locale);
                    AmplifierFacade.getInstance().startAudioInterruptForA2DP();

                    if (a2dpPlayingPosition != 0) {
                        // QUEUE_FLUSH clears anything queued and puts the silence first, and the
                        // text then queues behind it with QUEUE_ADD.
                        tts.playSilence(a2dpPlayingPosition, TextToSpeech.QUEUE_FLUSH, null);
                    }

                    HashMap<String, String> myHashAlarm = new HashMap<>();
                    myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_MUSIC));
                    // The utterance id lets the engine report completion to onUtteranceCompleted.
                    myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "com.pelderio.roadcompanion.TTS_UTTERANCE");

                    tts.setOnUtteranceCompletedListener(this);
                    if (callback != null) {
                        callback.onSpeechStart(text);
                    }
                    tts.speak(text, TextToSpeech.QUEUE_ADD, myHashAlarm);
                }
            }
        }
    }

    public boolean isTtsAvailable() {
        // Only LANG_NOT_SUPPORTED counts as unavailable, so missing voice data still returns true.
        // Returns false before the engine exists.
        return tts != null && tts.isLanguageAvailable(Locale.getDefault()) != TextToSpeech.LANG_NOT_SUPPORTED;
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        this.audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Built on the application context. speak and stopSpeech assume onCreate has already run.
        tts = new TextToSpeech(this.getApplicationContext(), this);

        focusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focus) {
                switch (focus) {
                    // Only a permanent loss stops speech; transient losses are ignored.
                    case AudioManager.AUDIOFOCUS_LOSS:
                        if (tts != null) {
                            // Detaches the completion listener before stopping, then stopSpeech
                            // releases focus and notifies the callback.
                            tts.setOnUtteranceCompletedListener(null);
                            tts.stop();
                            stopSpeech();
                        }
                        break;
                }
            }
        };

        // The empty listener is registered once per instance.
        if (audioListener == null) {
            audioListener = new PlaybackController.Listener() {
            };

            ServiceLocator.getPlaybackController().registerSpeechListener(audioListener);
        }
    }

    @Override
    public void onDestroy() {
        tts.shutdown();
        super.onDestroy();
    }

    @Override
    public void onInit(int status) {
        // No implementation required
    }

    @Override
    public void onUtteranceCompleted(String uttId) {
        stopSpeech();
    }

    public interface SpeechCallback {
        public void onSpeechStart(String text);

        public void onSpeechFinished();
    }

    public class TtsBinder extends Binder {
        public AndroidNativeTTSService getService() {
            return AndroidNativeTTSService.this;
        }
    }
}
