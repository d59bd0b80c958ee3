/*
 * Publishes whether the fuel consumption gauge feature is unlocked, following the same pattern as
 * the driving-style lock. It starts at false, checks FeatureLockChecker when it becomes active and
 * again on every session event, and re-checks on status updates for its own four parameter ids. A
 * new value is posted only when the result differs from the last one posted.
 */
package com.pelderio.rngo.section.drivingdata;

import androidx.lifecycle.LiveData;

import com.pelderio.rngo.util.FeatureLockChecker;
import com.pelderio.roadcompanion.api.session.event.SessionEvent;
import com.pelderio.roadcompanion.api.session.event.SessionEventListener;
import com.pelderio.roadcompanion.api.session.facade.SessionFacade;
import com.pelderio.roadcompanion.api.session.model.SessionConfiguration;
import com.pelderio.roadcompanion.api.session.model.SessionControl;
import com.pelderio.roadcompanion.api.session.model.SessionModel;
import com.pelderio.roadcompanion.api.vehicledata.event.VehicleParameterStatusListener;
import com.pelderio.roadcompanion.api.vehicledata.facade.VehicleDataFacade;
import com.pelderio.roadcompanion.api.vehicledata.model.VehicleDataModel;
import com.pelderio.roadcompanion.api.vehicledata.model.VehicleParameterStatus;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class FuelGaugeLockLiveData extends LiveData<Boolean> implements
        SessionEventListener,
        VehicleParameterStatusListener {

    private static volatile FuelGaugeLockLiveData instance = null;

    /**
     * Status updates for ids outside this list do not trigger a re-check.
     */
    private static final List<Integer> relevantParameterIds = Arrays.asList(81, 55, 85, 77);

    private static final Lock lock = new ReentrantLock();

    private final FeatureLockChecker.LockableFeature feature = FeatureLockChecker.LockableFeature.RCLockableFeatureFuelConsumptionGauge;

    /**
     * Tracks the last posted result; it starts false in step with the constructor's
     * setValue(false).
     */
    private boolean postedValue = false;

    private FuelGaugeLockLiveData() {
        super();
        // Runs setValue, so the first getInstance call must come from the main thread.
        setValue(false);
    }

    public static FuelGaugeLockLiveData getInstance() {
        try {
            lock.lock();
            if (instance == null) {
                instance = new FuelGaugeLockLiveData();
            }
            return instance;
        } finally {
            lock.unlock();
        }
    }

    private boolean isFeatureAvailable() {
        return FeatureLockChecker.getFeatureLockReason(feature) == FeatureLockChecker.LockReason.NONE;
    }

    /**
     * Synchronized so that the read and write of postedValue stay atomic when listener callbacks
     * and onActive overlap.
     */
    private synchronized void updateValue() {
        final boolean b = isFeatureAvailable();
        if (postedValue != b) {
            postedValue = b;
            postValue(b);
        }
    }

    @Override
    protected void onActive() {
        // Runs before the listeners are registered, so the current state is published even if no
        // event arrives.
        updateValue();
        SessionFacade.getSessionModel().registerSessionEventListener(this);
        VehicleDataFacade.getVehicleDataModel().registerStatusListener(this);
    }

    @Override
    protected void onInactive() {
        // The postedValue field is kept while inactive, so an unchanged lock state is not posted
        // again on the next onActive.
        SessionFacade.getSessionModel().unregisterSessionEventListener(this);
        VehicleDataFacade.getVehicleDataModel().unregisterStatusListener(this);
    }

    @Override
    public void onSessionEvent(SessionEvent sessionEvent, SessionModel sessionModel) {
        // The event details are not used; every session event causes a re-check.
        updateValue();
    }

    @Override
    public void onSessionConfigurationChanged(SessionConfiguration sessionConfiguration) {
        //Nothing
    }

    @Override
    public void onSessionControlChanged(SessionControl sessionControl) {
        //Nothing
    }

    @Override
    public void onVehicleParameterStatusUpdate(VehicleParameterStatus vehicleParameterStatus, int i, VehicleDataModel vehicleDataModel) {
        if (relevantParameterIds.contains(i)) {
            updateValue();
        }
    }
}
