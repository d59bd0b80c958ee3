package com.pelderio.rngo.util;

import androidx.annotation.NonNull;

import com.pelderio.rngo.di.ServiceLocator;
import com.pelderio.roadcompanion.api.session.facade.SessionFacade;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Singleton object that will dispatch Session sync tasks on a
 * single background thread.
 * <p/>
 * This scheduler can be resumed as well as paused.
 */
public final class SessionSyncScheduler {

    /**
     * Task for refreshing the Session
     */
    private static final Runnable sessionRefreshTask = new Runnable() {

        @Override
        public void run() {
            ServiceLocator.getPlaybackController().enableGps();
        }
    };

    /**
     * Task for resetting the Session
     */
    private static final Runnable sessionResetTask = new Runnable() {

        @Override
        public void run() {
            ServiceLocator.getPlaybackController().disableGps();
        }
    };

    /**
     * Eagerly created; all callers share one executor and one paused flag.
     */
    private static final SessionSyncScheduler INSTANCE = new SessionSyncScheduler();

    /**
     * True if the Session sync scheduler is paused, false if it currently runs.
     */
    private boolean deferred = false;

    /**
     * Service used for sending Session sync tasks to.
     */
    @NonNull
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Singleton constructor.
     */
    private SessionSyncScheduler() {
    }

    public static SessionSyncScheduler getInstance(){
        return INSTANCE;
    }

    /**
     * Sends a reset task to the scheduler if it is paused or a session is established.
     */
    private void submitResetTask() {
        // A reset is queued whenever paused, even with no session, or when a session exists.
        if (deferred || SessionFacade.getSessionModel().isSessionInitialized()) {
            executor.submit(sessionResetTask);
        }
    }

    /**
     * Sends a refresh Session task to the scheduler if it runs and no session is established.
     */
    private void submitRefreshTask() {
        // A refresh is queued only while running and with no session established.
        if (!deferred && !SessionFacade.getSessionModel().isSessionInitialized()) {
            executor.submit(sessionRefreshTask);
        }
    }

    public void resume() {
        // The flag is cleared before submitting; otherwise submitRefreshTask would see the paused
        // state and drop the refresh.
        deferred = false;
        // when resumed, refresh the session
        submitRefreshTask();
    }

    public void pause() {
        // Setting the flag first guarantees pause always queues a reset.
        deferred = true;
        submitResetTask();
    }

    /**
     * Requests a session reset without affecting the paused / resumed state.
     */
    public void requestReset() {
        submitResetTask();
    }

    /**
     * Requests a session refresh without affecting the paused / resumed state.
     */
    public void requestRefresh() {
        submitRefreshTask();
    }
}
