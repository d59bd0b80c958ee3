/*
 * Contract for the controller that ServiceLocator backs with NavigationNotifier: setup, listener
 * registration, voice instruction and GPS switches, and the permissions it needs.
 */
package com.pelderio.rngo.di;

import android.content.Context;

import androidx.annotation.NonNull;

public interface PlaybackController {

    void initialize(@NonNull Context context);

    boolean isInitialized();

    void registerSpeechListener(@NonNull Listener listener);

    void registerStartupListener(PlaybackController.Event event);

    void unregisterStartupListener(PlaybackController.Event event);

    int getTurnInstructionCallbackDelay();

    boolean isReady();

    void start();

    void enableVoiceInstructions();

    void disableGps();

    void next();

    void enableGps();

    boolean isVoiceInstructionActive();

    boolean isConnected();

    boolean isVoiceInstructionEnabled();

    void disableVoiceInstructions();

    String[] getPermissions();

    /**
     * Listener and Event declare no methods; they only type the objects passed to the register
     * calls.
     */
    interface Listener {

    }

    interface Event {
    }
}
