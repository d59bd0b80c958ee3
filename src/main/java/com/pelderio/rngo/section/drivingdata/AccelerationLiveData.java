/*
 * Keeps one shared LiveData that turns vehicle parameter updates into AccelerationState values: an
 * acceleration reading, a count of seconds the pedal has stayed unchanged below a threshold, and a
 * cruise-control flag. While observed, a listener sends each parameter id to updateFromPedal,
 * updateFromCruiseControl or updateFromIndicators. These share the mutable fields pedalValue,
 * accelerationIndicator, elapsedTimestamp and cruiseControlActive, and each ends by calling
 * publish. publish posts a state only when it differs from the last one posted. Despite its name,
 * accelerationIndicator holds the elapsed-seconds count that is published as anticipation, with -1
 * meaning no count is running.
 */
package com.pelderio.rngo.section.drivingdata;

import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.LiveData;

import com.pelderio.rngo.util.AppPreferences;
import com.pelderio.roadcompanion.api.session.facade.SessionFacade;
import com.pelderio.roadcompanion.api.vehicledata.event.VehicleDataEvent;
import com.pelderio.roadcompanion.api.vehicledata.event.VehicleDataEventListener;
import com.pelderio.roadcompanion.api.vehicledata.facade.VehicleDataFacade;
import com.pelderio.roadcompanion.api.vehicledata.model.VehicleDataModel;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.AccelerationIndicatorParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.CruiseControlStatusDisplayParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.MissionStatusParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.RawAccelerationPedalParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.StopAutoPhaseParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.VehicleSpeedParameter;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class AccelerationLiveData extends LiveData<AccelerationLiveData.AccelerationState> {

    /**
     * Created lazily by getInstance under lock; volatile so that a thread reading the field sees a
     * fully constructed instance.
     */
    private static volatile AccelerationLiveData instance = null;

    private static final Lock lock = new ReentrantLock();

    /**
     * Published as anticipation: -1 while no count is running, 0 when a new pedal value starts a
     * count, then whole seconds since elapsedTimestamp.
     */
    private int accelerationIndicator = -1;

    private boolean cruiseControlActive = false;

    /**
     * Timestamp of the pedal parameter that last changed pedalValue; updateElapsedSeconds measures
     * from it with System.currentTimeMillis.
     */
    private long elapsedTimestamp = 0;

    /**
     * Last raw pedal value at or below the threshold; -1 means none has been recorded since the
     * last reset.
     */
    private double pedalValue = -1;

    private final ParameterListener parameterListener = new ParameterListener();

    /**
     * Last state handed to postValue, which may not yet be visible through getValue.
     */
    private AccelerationState lastPostedState = null;

    private AccelerationLiveData() {
        super();
        publishDefault();
    }

    /**
     * Integer division drops the fraction, so elapsedTimestamp 1000 and a current time of 4700
     * give (4700 - 1000) / 1000 = 3.
     */
    private void updateElapsedSeconds() {
        accelerationIndicator = (int) ((System.currentTimeMillis() - elapsedTimestamp) / 1000);
    }

    /**
     * Comparing with lastPostedState instead of getValue drops a repeat of the same state even if
     * the earlier postValue has not reached the main thread yet.
     */
    private void publish(int acceleration, int anticipation, boolean cruise) {
        AccelerationState state = new AccelerationState(acceleration, anticipation, cruise);
        if (!state.equals(lastPostedState)) {
            lastPostedState = state;
            postValue(state);
        }
    }

    /**
     * Publishes the current indicator value (-1 when the parameter is missing) together with the
     * running seconds count. Any one of the four blocking conditions clears both counters and
     * publishes acceleration -1.
     */
    private void updateFromIndicators(VehicleDataModel model) {
        AccelerationIndicatorParameter indicatorParameter = (AccelerationIndicatorParameter) model.currentParameterValue(5);
        int acceleration = indicatorParameter != null ? indicatorParameter.getAccelerationIndicatorValue() : -1;

        StopAutoPhaseParameter autoPhaseParameter = (StopAutoPhaseParameter) model.currentParameterValue(73);
        MissionStatusParameter missionStatusParameter = (MissionStatusParameter) model.currentParameterValue(3);

        if ((autoPhaseParameter != null
                && autoPhaseParameter.getStopAutoPhaseValue() == StopAutoPhaseParameter.StopAutoPhase.AUTO_AND_RESTART)
                || (missionStatusParameter != null
                && missionStatusParameter.getMissionStatusValue() == MissionStatusParameter.MissionStatus.MISSION_END)
                || !SessionFacade.getSessionModel().isSessionInitialized()
                || cruiseControlActive) {
            // reset runs before publish, so the anticipation passed below is also -1.
            reset();
            acceleration = -1;
        }

        publish(acceleration, accelerationIndicator, cruiseControlActive);
    }

    /**
     * The lock makes concurrent first calls build only one instance.
     */
    public static AccelerationLiveData getInstance() {
        try {
            lock.lock();
            if (instance == null) {
                instance = new AccelerationLiveData();
            }
            return instance;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Runs on pedal-parameter events and returns early unless both the speed and raw pedal values
     * are present. At standstill the default state is published. If the pedal is above the
     * threshold or cruise control is on, a running count is cancelled. Otherwise a changed pedal
     * value restarts the count at 0 without publishing, and an unchanged value refreshes the
     * elapsed seconds and publishes.
     */
    private void updateFromPedal(VehicleDataModel model) {

        VehicleSpeedParameter speedParameter = (VehicleSpeedParameter) model.currentParameterValue(85);
        RawAccelerationPedalParameter parameter = (RawAccelerationPedalParameter) model.currentParameterValue(60);

        if (parameter == null || speedParameter == null) {
            return;
        }

        double pressed = parameter.getRawAccelerationPedalValue();

        if(speedParameter.getVehicleSpeedValue() == 0) {
            reset();
            publishDefault();
        } else if (pressed > getPedalThreshold() || cruiseControlActive) {
            // Only acts when a count or pedal value is stored, so steady pressing after a reset
            // publishes nothing more.
            if (accelerationIndicator != -1 || pedalValue != -1) {
                reset();
                // Called after reset, so the published anticipation is -1.
                updateFromIndicators(model);
            }
        } else {
            if (pressed != pedalValue) {
                pedalValue = pressed;
                // Uses the parameter's own timestamp as the start; later updateElapsedSeconds
                // calls compare it with the system clock.
                elapsedTimestamp = parameter.timestamp();
                accelerationIndicator = 0;
            } else {
                // Example: pedal 0 first seen at timestamp 1000 sets the count to 0; an identical
                // reading handled at time 3500 publishes anticipation 2.
                updateElapsedSeconds();
                updateFromIndicators(model);
            }
        }
    }

    /** obtain the pedal threshold from the current VehicleID. The default value is 0,
     *  but for some vehicles 2 is needed.
     */
    private static int getPedalThreshold(){
        AppPreferences.VehicleId vehicleId = AppPreferences.getCurrentVehicleId();
        if ( vehicleId.equals(AppPreferences.VehicleId.X61) || vehicleId.equals(AppPreferences.VehicleId.X62)){
            return 2;
        }else{
            return 0;
        }
    }

    /**
     * Stores the flag whenever the parameter is present, but publishes only on activation.
     * Switching off publishes nothing here; it only stops the flag from blocking later pedal and
     * indicator updates.
     */
    private void updateFromCruiseControl(VehicleDataModel model) {

        CruiseControlStatusDisplayParameter parameter = (CruiseControlStatusDisplayParameter) model.currentParameterValue(20);

        if (parameter != null) {
            boolean b = parameter.getCruiseControlStatusDisplayValue() == CruiseControlStatusDisplayParameter.CruiseControlStatusDisplay.CRUISE_CONTROL_ACTIVE;
            cruiseControlActive = b;

            if (b) {
                reset();
                publish(-1, accelerationIndicator, cruiseControlActive);
            }
        }
    }

    private void reset() {
        pedalValue = -1;
        accelerationIndicator = -1;
    }

    private void publishDefault() {
        publish(-1, -1, false);
    }

    /**
     * Clears counters and the cruise flag left from an earlier active period, and publishes the
     * default before the listener can deliver new events.
     */
    @Override
    protected void onActive() {
        reset();
        cruiseControlActive = false;
        publishDefault();
        VehicleDataFacade.getVehicleDataModel().registerEventListener(parameterListener);
    }

    /**
     * Only unregisters; the fields keep their values until the next onActive clears them.
     */
    @Override
    protected void onInactive() {
        VehicleDataFacade.getVehicleDataModel().unregisterEventListener(parameterListener);
    }

    /**
     * Only value-changed and update-received events are handled; ids other than the five listed
     * are ignored.
     */
    private class ParameterListener implements VehicleDataEventListener {

        @Override
        public void onVehicleDataEvent(VehicleDataEvent vehicleDataEvent, int i, VehicleDataModel vehicleDataModel) {
            if (vehicleDataEvent == VehicleDataEvent.PARAMETER_VALUE_CHANGED || vehicleDataEvent == VehicleDataEvent.PARAMETER_UPDATE_RECEIVED) {
                switch (i) {
                    case 60:
                        updateFromPedal(vehicleDataModel);
                        break;
                    case 20:
                        updateFromCruiseControl(vehicleDataModel);
                        break;
                    case 5:
                    case 3:
                    case 73:
                        updateFromIndicators(vehicleDataModel);
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Immutable snapshot; publish relies on equals comparing all three fields to drop duplicates.
     */
    public static class AccelerationState {
        public final int acceleration; // acceleration indicator value, -1 when not available
        public final int anticipation; // seconds since the pedal value last changed, -1 when not available
        public final boolean cruiseControl; // indicates that cruise control is active

        @VisibleForTesting
        public AccelerationState(int acceleration, int anticipation, boolean cruiseControl) {
            this.acceleration = acceleration;
            this.anticipation = anticipation;
            this.cruiseControl = cruiseControl;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            } else if (obj == null || AccelerationState.class != obj.getClass()) {
                return false;
            }
            AccelerationState other = (AccelerationState) obj;
            return this.acceleration == other.acceleration && this.anticipation == other.anticipation && this.cruiseControl == other.cruiseControl;
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + acceleration;
            result = prime * result + anticipation;
            // 1231 and 1237 are the values Boolean.hashCode uses for true and false, so the hash
            // stays consistent with equals.
            result = prime * result + (cruiseControl ? 1231 : 1237);
            return result;
        }

        @Override
        public String toString() {
            return "Acceleration " + this.acceleration + "; Anticipation: " + this.anticipation + "; Cruise Control: " + this.cruiseControl;
        }
    }
}
