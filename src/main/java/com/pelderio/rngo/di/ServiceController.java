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

    boolean isEnabled();

    void setSetting(String key, boolean value);

    boolean isConnected();

    boolean isRunning();

    /**
     * Callbacks for start, stop and error of the controlled service.
     */
    interface ServiceListener {
        void onStart();

        void onStop();

        void onError();
    }
}
