package com.pelderio.rngo.di;

import android.content.Context;

import androidx.annotation.NonNull;

public interface ServiceController {

    void initialize(@NonNull Context context);

    boolean isInitialized();

    void addListener(ServiceListener serviceListener);

    void removeListener(ServiceListener serviceListener);

    void shutdown();

    void stop();

    boolean isSpeaking();

    void speak(String text, boolean flush);

    boolean isTtsAvailable();

    boolean isRunning();

    /**
     * Callbacks for the end and the start of speech and for a change of the car session.
     */
    interface ServiceListener {
        void onSpeechFinished();

        void onSessionChanged();

        void onSpeechStarted();
    }
}
