/*
 * Publishes one shared MissionState built from the rpm, stop auto phase and mission status values
 * in the vehicle data model. While observed it listens for parameter-change events; for the three
 * watched codes it rebuilds the state from the model and posts it only when it differs from the
 * last one posted. GatedMissionStatusLiveData consumes it as a source.
 */
package com.pelderio.rngo.section.drivingdata;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.LiveData;

import com.pelderio.roadcompanion.api.vehicledata.event.VehicleDataEvent;
import com.pelderio.roadcompanion.api.vehicledata.event.VehicleDataEventListener;
import com.pelderio.roadcompanion.api.vehicledata.facade.VehicleDataFacade;
import com.pelderio.roadcompanion.api.vehicledata.model.VehicleDataModel;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.MissionStatusParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.RPMParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.StopAutoPhaseParameter;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * LiveData that exposes the rpm along with mission and stop auto value.
 */
public class MissionStatusLiveData extends LiveData<MissionStatusLiveData.MissionState> implements VehicleDataEventListener {

    /**
     * Value snapshot; equals compares the two nullable fields by reference, and publishState uses
     * it to suppress repeats.
     */
    public static class MissionState {
        public final int rpm;
        @Nullable
        public final StopAutoPhaseParameter.StopAutoPhase stopAutoPhase;
        @Nullable
        public final MissionStatusParameter.MissionStatus missionStatus;

        @VisibleForTesting
        public MissionState(int rpm,
                            @Nullable StopAutoPhaseParameter.StopAutoPhase stopAutoPhase,
                            @Nullable MissionStatusParameter.MissionStatus missionStatus) {
            this.rpm = rpm;
            this.stopAutoPhase = stopAutoPhase;
            this.missionStatus = missionStatus;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }

            if (obj == null || MissionState.class != obj.getClass()) {
                return false;
            }

            MissionState missionState = (MissionState) obj;
            return rpm == missionState.rpm
                    && stopAutoPhase == missionState.stopAutoPhase
                    && missionStatus == missionState.missionStatus;
        }

        @Override
        public int hashCode() {
            int result = 0;
            // The field order here differs from the order in equals, which does not matter for
            // hashing as long as the same fields are used.
            result = 31 * result + rpm;
            result = 31 * result + (missionStatus != null ? missionStatus.hashCode() : 0);
            result = 31 * result + (stopAutoPhase != null ? stopAutoPhase.hashCode() : 0);
            return result;
        }
    }

    /**
     * These are the same codes read by getRpm, getMissionStatus and getStopAutoPhase; a change to
     * any other code cannot alter the state.
     */
    private static final List<Integer> watchedParameterIds = Arrays.asList(28,
                                                                           3,
                                                                           73);

    private static final Lock lock = new ReentrantLock();
    private static volatile MissionStatusLiveData instance = null;

    /**
     * Last state handed to postValue, which may not yet be visible through getValue.
     */
    private MissionState lastPostedState;

    /**
     * Allows us restrict instantiation to this class.
     */
    private MissionStatusLiveData() {
        // The initial value matches lastPostedState, so a first publish that finds no parameters
        // (0, null, null) posts nothing. setValue requires the main thread, so the first
        // getInstance call must happen there.
        lastPostedState = new MissionState(0, null, null);
        setValue(lastPostedState);
    }

    /**
     * Returns the shared MissionStatusLiveData, creating it on first use.
     * @return A valid MissionStatusLiveData instance
     */
    public static MissionStatusLiveData getInstance() {
        try {
            // Every call takes the lock, even after the instance exists, so creation happens
            // exactly once.
            lock.lock();

            if(instance == null){
                instance = new MissionStatusLiveData();
            }

            return instance;
        } finally {
            lock.unlock();
        }
    }

    private int getRpm(VehicleDataModel vehicleDataModel) {
        RPMParameter rpmParameter = (RPMParameter) vehicleDataModel.currentParameterValue(28);
        // A missing parameter gives 0. The cast drops any fractional part, so 812.9 becomes 812.
        return rpmParameter != null
                ? (int) rpmParameter.getRPMValue() : 0;
    }

    private StopAutoPhaseParameter.StopAutoPhase getStopAutoPhase(VehicleDataModel vehicleDataModel) {
        StopAutoPhaseParameter stopAutoPhaseParameter = (StopAutoPhaseParameter) vehicleDataModel.currentParameterValue(73);
        return stopAutoPhaseParameter != null
                ? stopAutoPhaseParameter.getStopAutoPhaseValue() : null;
    }

    private MissionStatusParameter.MissionStatus getMissionStatus(VehicleDataModel vehicleDataModel) {
        MissionStatusParameter missionStatusParameter = (MissionStatusParameter) vehicleDataModel.currentParameterValue(3);
        MissionStatusParameter.MissionStatus missionStatus = missionStatusParameter != null
                ? missionStatusParameter.getMissionStatusValue() : null;
        return missionStatus;
    }

    /**
     * Synchronized so that the compare-and-set of lastPostedState is atomic when onActive and
     * event callbacks run on different threads. postValue is used because callbacks may arrive off
     * the main thread.
     */
    private synchronized void publishState() {
        VehicleDataModel vehicleDataModel = VehicleDataFacade.getVehicleDataModel();
        MissionState state = new MissionState(getRpm(vehicleDataModel),
                                              getStopAutoPhase(vehicleDataModel),
                                              getMissionStatus(vehicleDataModel));
        // For example, two events that leave all three values unchanged produce equal states, and
        // only the first one posts.
        if (!state.equals(lastPostedState)) {
            lastPostedState = state;
            postValue(state);
        }
    }

    @Override
    protected void onActive() {
        // Publishing before registering gives new observers the current values even if no event
        // follows.
        publishState();
        VehicleDataFacade.getVehicleDataModel().registerEventListener(this);
    }

    @Override
    protected void onInactive() {
        VehicleDataFacade.getVehicleDataModel().unregisterEventListener(this);
    }

    @Override
    public void onVehicleDataEvent(VehicleDataEvent vehicleDataEvent,
                                   int parameterCode, VehicleDataModel vehicleDataModel) {
        // Status events and other event types are ignored; only value changes to watched codes
        // rebuild the state.
        if(vehicleDataEvent == VehicleDataEvent.PARAMETER_VALUE_CHANGED
                && watchedParameterIds.contains(parameterCode)) {
            publishState();
        }
    }

}
