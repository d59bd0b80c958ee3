/*
 * Exposes the acceleration state only while the driving-style feature is unlocked. It follows
 * DrivingStyleLockLiveData: on true it adds AccelerationLiveData as a source and forwards its
 * values, and on false or null it drops that source and posts null. When the last observer leaves,
 * teardown waits 15 seconds, and a new observer in that window cancels it.
 */
package com.pelderio.rngo.section.drivingdata;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class AccelerationStateLiveData extends MediatorLiveData<AccelerationLiveData.AccelerationState> {

    private static volatile AccelerationStateLiveData instance = null;

    private static final Lock lock = new ReentrantLock();

    /**
     * Main-looper handler that runs the delayed deactivation, so it also runs on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private AccelerationStateLiveData() {
        super();
        addSource(DrivingStyleLockLiveData.getInstance(), new AccelerationSourceObserver());
    }

    public static AccelerationStateLiveData getInstance() {
        try {
            lock.lock();
            if (instance == null) {
                instance = new AccelerationStateLiveData();
            }
            return instance;
        } finally {
            lock.unlock();
        }
    }

    @Override
    protected void onActive() {
        super.onActive();
        // Cancels a pending delayed deactivation, so sources stay connected when an observer
        // returns within 15 seconds.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onInactive() {
        // super.onInactive is called only after the delay, so source subscriptions stay alive for
        // 15 seconds after the last observer leaves, and the value is then cleared to null.
        handler.postDelayed(() -> {
            super.onInactive();
            postValue(null);
        }, 15_000L);
    }

    private class AccelerationSourceObserver implements Observer<Boolean> {

        /**
         * Fetching the singleton here means AccelerationLiveData is created when this observer is
         * built in the constructor.
         */
        private final AccelerationLiveData accelerationSource = AccelerationLiveData.getInstance();

        private final Observer<AccelerationLiveData.AccelerationState> forwarder = new Observer<AccelerationLiveData.AccelerationState>() {
            @Override
            public void onChanged(@Nullable AccelerationLiveData.AccelerationState accelerationState) {
                postValue(accelerationState);
            }
        };

        @Override
        public void onChanged(@Nullable Boolean available) {
            if (available != null && available) {
                // Repeated true values re-add the same source with the same forwarder, which
                // MediatorLiveData accepts without adding it twice.
                addSource(accelerationSource, forwarder);
            } else {
                removeSource(accelerationSource);
                // Clears the last forwarded state so observers do not keep showing data while the
                // feature is locked.
                postValue(null);
            }
        }
    }
}
