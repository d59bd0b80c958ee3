package com.pelderio.rngo.di;

import android.content.Context;

import androidx.annotation.NonNull;

public interface PlaybackController {

    void initialize(@NonNull Context context);

    boolean isInitialized();

    void addListener(@NonNull Listener listener);

    void addEventListener(PlaybackController.Event event);

    void removeEventListener(PlaybackController.Event event);

    int getState();

    boolean isReady();

    void start();

    void pause();

    void resume();

    void next();

    void previous();

    boolean isPlaying();

    boolean isConnected();

    boolean isMuted();

    void release();

    String[] getPermissions();

    /**
     * Both are empty marker types; they declare no callbacks of their own.
     */
    interface Listener {

    }

    interface Event {
    }
}
