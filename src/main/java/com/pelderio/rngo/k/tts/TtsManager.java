/*
 * Bridges the app's ServiceController interface to a bound AndroidNativeTTSService and to session
 * state. initialize() starts an asynchronous bind and registers a session listener. Once the
 * service connects, it reports speech start and finish back here, and those calls update the
 * speaking state and fan out to registered ServiceListeners. speak, stop and isTtsAvailable reach
 * the service only while bound, so anything asked before the connection completes is dropped or
 * answered false. shutdown() undoes initialize() by unbinding and unregistering the session
 * listener.
 */
package com.pelderio.rngo.k.tts;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.annotation.NonNull;

import com.pelderio.rngo.di.ServiceController;
import com.pelderio.rngo.service.AndroidNativeTTSService;
import com.pelderio.rngo.util.FeatureLockChecker;
import com.pelderio.rngo.util.StringUtils;
import com.pelderio.roadcompanion.api.session.event.SessionEvent;
import com.pelderio.roadcompanion.api.session.event.SessionEventListener;
import com.pelderio.roadcompanion.api.session.facade.SessionFacade;
import com.pelderio.roadcompanion.api.session.model.SessionConfiguration;
import com.pelderio.roadcompanion.api.session.model.SessionControl;
import com.pelderio.roadcompanion.api.session.model.SessionModel;
import com.pelderio.roadcompanion.api.session.model.SessionStatus;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class TtsManager implements ServiceController, AndroidNativeTTSService.SpeechCallback {

    private boolean initialized = false;
    private Context context;
    /**
     * Copy-on-write so listeners can be added or removed while callbacks iterate the set; adding
     * the same listener twice keeps one entry.
     */
    private Set<ServiceController.ServiceListener> listeners = new CopyOnWriteArraySet<>();
    private SessionEventListener sessionListener = new SessionListener();
    private AndroidNativeTTSService ttsService;
    private boolean bound = false;
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder must be the service's TtsBinder, otherwise this cast throws; registering
            // the callback is what routes onSpeechStart and onSpeechFinished to this object.
            ttsService = ((AndroidNativeTTSService.TtsBinder) service).getService();
            bound = true;
            ttsService.setCallback(TtsManager.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // With bound false, speak, stop and isTtsAvailable stop touching the now null service.
            ttsService = null;
            bound = false;
        }

    };

    private boolean speaking = false;
    private boolean sessionInitialized = false;
    private String currentText = "";

    @Override
    public void shutdown() {
        initialized = false;
        if (bound) {
            // Guarded because Android throws IllegalArgumentException when unbinding a connection
            // that is not bound.
            context.unbindService(serviceConnection);
            bound = false;
        }

        SessionFacade.getSessionModel().unregisterSessionEventListener(sessionListener);
    }

    @Override
    public void initialize(@NonNull Context context) {
        Intent intent = new Intent(context, AndroidNativeTTSService.class);
        this.context = context;
        // Binding completes later in onServiceConnected; until then bound stays false and speak
        // calls are ignored.
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        initialized = true;
        // Seeds the flag from the current session so isRunning is correct before any session event
        // arrives.
        sessionInitialized = SessionFacade.getSessionModel().isSessionInitialized();
        SessionFacade.getSessionModel().registerSessionEventListener(sessionListener);
    }

    @Override
    public void removeListener(ServiceController.ServiceListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onSpeechStart(String text) {
        // Kept until onSpeechFinished clears it; speak compares new text against it.
        this.currentText = text;
        this.speaking = true;

        for (ServiceController.ServiceListener s : listeners) {
            s.onSpeechStarted();
        }
    }

    @Override
    public void speak(String text, boolean flush) {
        // Text that is currently being spoken is not queued again.
        if (bound && !StringUtils.isNullOrEmpty(text) && !text.equals(currentText)) {
            ttsService.speak(text, flush);
        }
    }

    @Override
    public void addListener(ServiceController.ServiceListener listener) {
        listeners.add(listener);
    }

    @Override
    public boolean isRunning() {
        // All three must hold: the session is initialized, the service is bound with TTS
        // available, and the TTS feature is not locked.
        return sessionInitialized && isTtsAvailable() &&
                    FeatureLockChecker.getFeatureLockReason(FeatureLockChecker.LockableFeature.RCLockableFeatureTTS) ==
                        FeatureLockChecker.LockReason.NONE;
    }

    @Override
    public boolean isSpeaking() {
        return speaking;
    }

    @Override
    public boolean isTtsAvailable() {
        if (bound) {
            return ttsService.isTtsAvailable();
        }
        return false;
    }

    @Override
    public void onSpeechFinished() {
        // Clearing the text lets the same sentence be spoken again, so two identical prompts in a
        // row both reach the service once the first has finished.
        this.currentText = "";
        this.speaking = false;

        for (ServiceController.ServiceListener s : listeners) {
            s.onSpeechFinished();
        }
    }

    @Override
    public boolean isInitialized() {
        return this.initialized;
    }

    @Override
    public void stop() {
        if (bound) {
            ttsService.stopSpeech();
        }
    }

    private class SessionListener implements SessionEventListener {

        @Override
        public void onSessionConfigurationChanged(SessionConfiguration sessionConfiguration) { }

        @Override
        public void onSessionControlChanged(SessionControl sessionControl) { }

        @Override
        public void onSessionEvent(SessionEvent sessionEvent, SessionModel sessionModel) {
            // Any status other than SESSION_INITIALIZED sets the flag false, which makes isRunning
            // return false.
            sessionInitialized = sessionEvent.getSessionStatus() == SessionStatus.SESSION_INITIALIZED;

            for (ServiceController.ServiceListener s : listeners) {
                s.onSessionChanged();
            }
        }
    }
}
