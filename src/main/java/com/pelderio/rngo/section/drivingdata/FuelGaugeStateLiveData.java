/*
 * Exposes fuel consumption state only while the fuel gauge feature is unlocked. It watches
 * FuelGaugeLockLiveData: on true it adds FuelConsumptionLiveData as a source and forwards each
 * value, and on false or null it removes that source and posts null. Unlike
 * AccelerationStateLiveData, it stops its sources as soon as the last observer leaves.
 */
package com.pelderio.rngo.section.drivingdata;

import androidx.annotation.Nullable;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class FuelGaugeStateLiveData extends MediatorLiveData<FuelConsumptionLiveData.FuelConsumptionState> {

    private static volatile FuelGaugeStateLiveData instance = null;

    private static final Lock lock = new ReentrantLock();


    private FuelGaugeStateLiveData() {
        super();
        // The lock source is added in the constructor, so it is watched whenever this mediator is
        // active.
        addSource(FuelGaugeLockLiveData.getInstance(), new FuelGaugeSourceObserver());
    }

    public static FuelGaugeStateLiveData getInstance() {
        try {
            lock.lock();
            if (instance == null) {
                instance = new FuelGaugeStateLiveData();
            }
            return instance;
        } finally {
            lock.unlock();
        }
    }

    private class FuelGaugeSourceObserver implements Observer<Boolean> {

        private final FuelConsumptionLiveData fuelSource = FuelConsumptionLiveData.getInstance();

        private final Observer<FuelConsumptionLiveData.FuelConsumptionState> forwarder = new Observer<FuelConsumptionLiveData.FuelConsumptionState>() {
            @Override
            public void onChanged(@Nullable FuelConsumptionLiveData.FuelConsumptionState fuelConsumptionState) {
                // postValue lets the forwarded state be delivered on the main thread whatever
                // thread reaches this observer.
                postValue(fuelConsumptionState);
            }
        };

        @Override
        public void onChanged(@Nullable Boolean available) {
            if (available != null && available) {
                // Adding the same source with the same forwarder again has no effect, so repeated
                // true values are harmless.
                addSource(fuelSource, forwarder);
            } else {
                removeSource(fuelSource);
                // Null tells observers there is no gauge data while the feature is locked.
                postValue(null);
            }
        }
    }
}
