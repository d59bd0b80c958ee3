/*
 * Forwards the shared mission state only while the RPM gauge is available. A nested observer on
 * the availability LiveData adds the mission-status LiveData as a source with a posting forwarder
 * when availability becomes true. When availability becomes false it removes that source and posts
 * null, so observers see no mission state.
 */
package com.pelderio.rngo.section.drivingdata;

import androidx.annotation.Nullable;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * This class restricts the MissionStatusLiveData
 * to the exposure of the RPM gauge.
 */
public class GatedMissionStatusLiveData extends MediatorLiveData<MissionStatusLiveData.MissionState> {

    private static final Lock lock = new ReentrantLock();
    private static volatile GatedMissionStatusLiveData instance = null;

    private GatedMissionStatusLiveData() {
        // MediatorLiveData observes its sources only while it has active observers of its own.
        addSource(RpmGaugeAvailabilityLiveData.getInstance(), new AvailabilityObserver());
    }

    public static GatedMissionStatusLiveData getInstance() {
        try {
            lock.lock();

            if(instance == null){
                instance = new GatedMissionStatusLiveData();
            }

            return instance;
        } finally {
            lock.unlock();
        }
    }

    private class AvailabilityObserver implements Observer<Boolean> {

        private final MissionStatusLiveData missionStatusSource;
        private final Observer<MissionStatusLiveData.MissionState> forwarder;

        private AvailabilityObserver() {
            missionStatusSource = MissionStatusLiveData.getInstance();
            forwarder = new Observer<MissionStatusLiveData.MissionState>() {
                @Override
                public void onChanged(@Nullable MissionStatusLiveData.MissionState missionState) {
                    postValue(missionState);
                }
            };
        }

        @Override
        public void onChanged(@Nullable Boolean available) {
            // A null availability counts as unavailable.
            if (available != null && available) {
                // Re-adding the same source with the same observer is accepted by
                // MediatorLiveData, so repeated true values do no harm.
                addSource(missionStatusSource, forwarder);
            } else {
                removeSource(missionStatusSource);
                postValue(null);
            }
        }
    }
}
