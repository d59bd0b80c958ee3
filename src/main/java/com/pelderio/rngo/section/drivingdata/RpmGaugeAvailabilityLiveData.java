/*
 * Publishes whether the RPM gauge feature is unlocked, meaning FeatureLockChecker reports no lock
 * reason for it. While observed it re-checks on every session event and on status updates for the
 * three watched vehicle parameter codes. It posts only when the result differs from the last value
 * posted. GatedMissionStatusLiveData observes it to decide whether mission state is forwarded.
 */
package com.pelderio.rngo.section.drivingdata;

import androidx.lifecycle.LiveData;

import com.pelderio.rngo.util.FeatureLockChecker;
import com.pelderio.rngo.util.FeatureLockChecker.LockReason;
import com.pelderio.rngo.util.FeatureLockChecker.LockableFeature;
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

/**
 * This class expose availability for rpm gauge
 */
public class RpmGaugeAvailabilityLiveData extends LiveData<Boolean> implements SessionEventListener,
                                                                              VehicleParameterStatusListener {

    /**
     * The same codes that MissionStatusLiveData watches for value changes; here only their status
     * updates matter.
     */
    private static final List<Integer> watchedParameterIds = Arrays.asList(28,
                                                                           3,
                                                                           73);
    private final LockableFeature feature;

    private static final Lock lock = new ReentrantLock();
    private static volatile RpmGaugeAvailabilityLiveData instance = null;

    /**
     * Last value handed to postValue, which may not have reached getValue yet.
     */
    private Boolean lastPublished = false;

    /**
     * Allows us restrict instantiation to this class.
     */
    private RpmGaugeAvailabilityLiveData() {
        feature = LockableFeature.RCLockableFeatureRpmGauge;
        // Starts unavailable, matching lastPublished, so a first check that finds the feature
        // locked posts nothing.
        setValue(false);
    }

    /**
     * Returns the shared RpmGaugeAvailabilityLiveData, creating it on first use.
     * @return A valid RpmGaugeAvailabilityLiveData instance
     */
    public static RpmGaugeAvailabilityLiveData getInstance() {
        try {
            // Every call takes the lock, even after the instance exists, so creation happens
            // exactly once.
            lock.lock();

            if(instance == null){
                instance = new RpmGaugeAvailabilityLiveData();
            }

            return instance;
        } finally {
            lock.unlock();
        }
    }

    private boolean isAvailable() {
        // Any lock reason other than NONE makes the gauge unavailable.
        return FeatureLockChecker.getFeatureLockReason(feature) == LockReason.NONE;
    }

    /**
     * Synchronized so that the compare-and-set of lastPublished is atomic when session and vehicle
     * callbacks arrive on different threads.
     */
    private synchronized void publishAvailability() {
        boolean available = isAvailable();

        // The primitive available is autoboxed for Boolean.equals. For example, a last value of
        // false and a new check of true posts true.
        if (lastPublished == null || !lastPublished.equals(available)) {
            lastPublished = available;
            postValue(available);
        }
    }

    @Override
    protected void onActive() {
        // Evaluated before registering so that new observers get the current availability
        // immediately.
        publishAvailability();
        SessionFacade.getSessionModel().registerSessionEventListener(this);
        VehicleDataFacade.getVehicleDataModel().registerStatusListener(this);
    }

    @Override
    protected void onInactive() {
        SessionFacade.getSessionModel().unregisterSessionEventListener(this);
        VehicleDataFacade.getVehicleDataModel().unregisterStatusListener(this);
    }

    @Override
    public void onSessionConfigurationChanged(SessionConfiguration sessionConfiguration) {
        // Not used
        // Required by listener implementation
    }

    @Override
    public void onSessionControlChanged(SessionControl sessionControl) {
        // Not used
        // Required by listener implementation
    }

    @Override
    public void onSessionEvent(SessionEvent sessionEvent, SessionModel sessionModel) {
        // Every session event triggers a re-check, whatever its type.
        publishAvailability();
    }

    @Override
    public void onVehicleParameterStatusUpdate(VehicleParameterStatus vehicleParameterStatus,
                                               int parameterCode,
                                               VehicleDataModel vehicleDataModel) {
        // The status value itself is not inspected; an update for a watched code is enough to
        // re-check the lock.
        if(watchedParameterIds.contains(parameterCode)) {
            publishAvailability();
        }
    }
}
