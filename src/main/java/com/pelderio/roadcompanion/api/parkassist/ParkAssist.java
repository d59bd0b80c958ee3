package com.pelderio.roadcompanion.api.parkassist;

import com.pelderio.roadcompanion.api.session.event.SessionEvent;
import com.pelderio.roadcompanion.api.session.event.SessionEventListener;
import com.pelderio.roadcompanion.api.session.facade.SessionFacade;
import com.pelderio.roadcompanion.api.session.model.SessionConfiguration;
import com.pelderio.roadcompanion.api.session.model.SessionControl;
import com.pelderio.roadcompanion.api.session.model.SessionModel;
import com.pelderio.roadcompanion.api.session.model.SessionStatus;
import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.api.utils.PersistenceHelper;
import com.pelderio.roadcompanion.api.vehicledata.event.VehicleDataEvent;
import com.pelderio.roadcompanion.api.vehicledata.event.VehicleDataEventListener;
import com.pelderio.roadcompanion.api.vehicledata.facade.VehicleDataFacade;
import com.pelderio.roadcompanion.api.vehicledata.model.VehicleDataModel;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.ObstacleZoneStatusDisplayParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.RearGearEngagedParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.VehicleParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.VehicleSpeedParameter;
import com.pelderio.roadcompanion.service.LogLevel;
import com.pelderio.roadcompanion.service.PlatformAbstraction;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * <b>Vehicles with CAN configuration X61 or X62 require vehicle software version 1.7.2.0 or later for this API.</b>
 * <p/>
 * This class is the Park Assist API. It provides the obstacle zone distance information of the vehicle and tracks
 * whether the Park Assist screen should be shown.
 * <p/>
 * {@link #getInstance()} returns the single instance of ParkAssist.
 *
 * @see #getModel()
 */
public class ParkAssist {

    private static final String TAG = "RC-ParkAssist";

    /**
     * Returns the {@link ParkAssistModel} instance for the ParkAssist API.
     *
     * @return The {@link ParkAssistModel}
     */
    public ParkAssistModel getModel(){
        return model;
    }


    /**
     * Minimum vehicle software version required for vehicles with CAN configuration X61 and X62.
     */
    private static final Version minimumVersion = new Version(1, 7, 2, 0);

    /**
     * CAN configurations that require at least {@link #minimumVersion}.
     */
    private static final SessionConfiguration.VehicleCANConfiguration restrictedCanConfigurations[] = {SessionConfiguration.VehicleCANConfiguration.X61, SessionConfiguration.VehicleCANConfiguration.X62};

    // single instance
    private static final ParkAssist instance = new ParkAssist();

    // event listeners
    private final SessionEventListener sessionListener;
    private final VehicleDataHandler vehicleDataHandler;

    // executor that schedules the reset state timeout job
    private ExecutorService executor;

    // the underlying Obstacle Zone distance data backing
    private final MutableParkAssistModel model;

    // for timing out the car's top-level state
    private StateTimer stateTimer;

    // debugging
    private boolean verboseLogging;

    /**
     * Returns the ParkAssist instance.
     *
     * @return The ParkAssist singleton
     */
    public static ParkAssist getInstance() {
        return instance;
    }

    /**
     * Constructor.
     */
    private ParkAssist() {
        // A single thread runs a newly submitted StateTimer only after the previous one has left
        // its loop. Two timers therefore never run at once.
        executor = Executors.newSingleThreadExecutor();
        verboseLogging = false;
        sessionListener = new SessionEventHandler();
        vehicleDataHandler = new VehicleDataHandler();
        model = new MutableParkAssistModel();

        // add the session listener
        SessionFacade.getSessionModel().registerSessionEventListener(sessionListener);

        // add the vehicle data listener
        VehicleDataFacade.getVehicleDataModel().registerEventListener(vehicleDataHandler);

        // were we already initialized? Let's reset to start from a fresh state
        if (SessionFacade.getSessionModel().isSessionInitialized()) {
            // When the session is already initialised at registration, its SESSION_INITIALIZED
            // event has already passed, so the reset that event would trigger is done here.
            PlatformAbstraction.logMessage(TAG, LogLevel.I, "Vehicle session already initialized in constructor, explicitly resetting model.");
            reset();
        }
    }

    /**
     * Updates the internal model. This is invoked as a result of the Vehicle data listener registered with {@link VehicleDataFacade#getVehicleDataModel()}.
     */
    private void refreshState() {

        // do nothing if we haven't unlocked this car yet
        if (!model.isUnlockedForCurrentCar()) {
            if (verboseLogging) {
                PlatformAbstraction.logMessage(TAG, LogLevel.V, "Park Assist feature is locked! Not updating state.");
            }
            return;
        }

        final MutableParkAssistModel.ParkAssistState computedState = ParkAssistRules.updateParkAssistState(model);

        if (verboseLogging) {
            // this generates way too much output
            PlatformAbstraction.logMessage(TAG, LogLevel.V, "Model State after update: \n" + model.toString());
        }

        // A null result means no state change, and the state and timer are left as they are.
        if (computedState != null) {
            // The state is set before a timer starts, as the timer ends at once on a non-Active state.
            model.setState(computedState);
            // if the new state is ACTIVE, ensure we start a timer to reset our model back to idle

            if (computedState == MutableParkAssistModel.ParkAssistState.Active) {
                // Every Active result restarts the timer, even when the state is already Active.
                // The old timer is stopped first so its loop ends and the executor can start the
                // new one.
                if (stateTimer != null) {
                    stateTimer.stop();
                }
                stateTimer = new StateTimer();
                executor.execute(stateTimer);
            } else {

                // state is no longer ACTIVE, so stop our state timer (if it exists)
                if (stateTimer != null) {
                    stateTimer.stop();
                    stateTimer = null;
                }
            }
        }

        // make sure the event flags get reset before we continue
        model.clearFlags();
    }

    /**
     * Explicitly resets the Park Assist model to a blank slate.
     */
    private void reset() {
        model.reset();

        // stop timer
        if (stateTimer != null) {
            stateTimer.stop();
        }

        // model.reset() leaves the unlocked flag alone, so it is reloaded here from the persisted
        // VIN record.
        final String currentVIN = SessionFacade.getSessionModel().currentSessionConfigParams().getVin();

        final boolean alreadyUnlocked = PersistenceHelper.isVinUnlockedForFeature(currentVIN, PersistenceHelper.VehicleFeature.PARK_ASSIST);

        model.setUnlockedForCurrentCar(alreadyUnlocked);
        PlatformAbstraction.logMessage(TAG, LogLevel.I, "Park Assist" + (alreadyUnlocked ? " " : " NOT ") + "immediately unlocked because the VIN has been " + "registered as unlocked.");
    }

    /**
     * Returns whether the given configuration and version is supported.
     *
     * @param configuration The vehicle CAN Configuration
     * @param version       The vehicle version
     * @return a boolean indicating whether the ParkAssist feature is supported
     */
    private boolean isSupportedConfiguration(SessionConfiguration.VehicleCANConfiguration configuration, Version version) {
        for (SessionConfiguration.VehicleCANConfiguration can : ParkAssist.restrictedCanConfigurations) {
            if (configuration == can && version.isLessThan(ParkAssist.minimumVersion)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sets whether the obstacle zones should be reported as active regardless of the internal status display value.
     *
     * @param setting Whether the obstacle zones are assumed to be active
     */
    public void setAssumeObstacleZonesActive(boolean setting) {
        model.setAssumeObstacleZonesActive(setting);
    }

    /**
     * Sets whether the additional verbose logging should be enabled.
     *
     * @param setting Sets whether the additional verbose logging should be enabled
     */
    public void setVerboseLogging(boolean setting) {
        verboseLogging = setting;
    }

    /**
     * Clears the Park Assist screen by setting the state to UserCanceled.
     */
    public void userClosedParkAssist() {
        // This is ignored while the car is locked, because setState() accepts only Idle until
        // unlock.
        model.setState(MutableParkAssistModel.ParkAssistState.UserCanceled);
    }

    /**
     * The SessionListener for resetting the model if we detect a session initialization.
     */
    private class SessionEventHandler implements SessionEventListener {

        @Override
        public void onSessionEvent(SessionEvent sessionEvent, SessionModel sessionModel) {

            // Each SESSION_INITIALIZED reloads the unlocked flag from the persisted VIN record
            // through reset().
            if (sessionEvent.getSessionStatus() == SessionStatus.SESSION_INITIALIZED) {
                PlatformAbstraction.logMessage(TAG, LogLevel.I, "Detected session status init, resetting state.");
                reset();
            } else if (!sessionModel.isSessionInitialized()) {
                // session is no longer initialized: go back to idle and lock the feature
                model.setState(MutableParkAssistModel.ParkAssistState.Idle);
                model.setUnlockedForCurrentCar(false);
            }
        }

        @Override
        public void onSessionConfigurationChanged(SessionConfiguration sessionConfiguration) {
        }

        @Override
        public void onSessionControlChanged(SessionControl sessionControl) {
        }
    }

    /**
     * Manages the car's top-level state. While the state is Active, this periodically checks the timeout rules and
     * sets the state back to Idle once they apply.
     */
    class StateTimer implements Runnable {
        /**
         * Volatile because stop() is called from outside the executor thread that runs the loop.
         */
        volatile boolean stopped = false;
        private long millis = 500L;

        public void stop() {
            stopped = true;
        }

        @Override
        public void run() {

            // stop() takes effect only after the current sleep, so an old timer may keep running
            // for up to 500 ms. The loop also ends by itself once the state is no longer Active.
            while (!stopped) {

                if (model.getState() != MutableParkAssistModel.ParkAssistState.Active) {
                    PlatformAbstraction.logMessage(TAG, LogLevel.I, "ParkAssist state is not Active, stopping timer");
                    return;
                }

                // Setting Idle here makes the next pass exit through the state check above.
                if (ParkAssistRules.isTimeoutApplicable(model)) {
                    model.setState(MutableParkAssistModel.ParkAssistState.Idle);
                }
                try {
                    Thread.sleep(millis);
                } catch (InterruptedException e) {
                    return;
                }

            }
        }
    }

    private class VehicleDataHandler implements VehicleDataEventListener {
        @Override
        public void onVehicleDataEvent(VehicleDataEvent vehicleDataEvent, int i, VehicleDataModel vehicleDataModel) {

            if (vehicleDataEvent != VehicleDataEvent.PARAMETER_UPDATE_RECEIVED) {
                //we only care about parameter updates for the time being
                return;
            }

            if (!SessionFacade.getSessionModel().isSessionInitialized()) {
                return;
            }

            final SessionConfiguration params = SessionFacade.getSessionModel().currentSessionConfigParams();
            // A missing session configuration counts as unsupported, so no parameter is processed.
            final boolean supported = (params == null) ? false : isSupportedConfiguration(params.getVehicleCANConfiguration(), params.getVehicleMmSoftwareVersion());

            if (!supported) {
                return;
            }

            final VehicleParameter vehicleParameter = vehicleDataModel.currentParameterValue(i);
            final MutableParkAssistModel model = ParkAssist.this.model;

            // The index selects the parameter type, and each case casts to the type it expects.
            switch (i) {
                // obstacle zone parameters
                case 93:
                case 94:
                case 95:
                case 96:
                case 97:
                case 98:
                    if (!model.isUnlockedForCurrentCar()) {
                        // unlock the feature for this car once an obstacle zone reports as active

                        if (ObstacleZoneMapper.isObstacleZoneActive(vehicleParameter)) {

                            // The flag is set before onObstacleParameter(), so the first active
                            // parameter is both stored and evaluated by refreshState() in the same
                            // pass.
                            model.setUnlockedForCurrentCar(true);

                            // Persisting the VIN lets reset() unlock this car immediately in later
                            // sessions.
                            final String currentVIN = SessionFacade.getSessionModel().currentSessionConfigParams().getVin();

                            // Let's persist the fact that we already unlocked this car
                            PersistenceHelper.setVinUnlockedForFeature(currentVIN, PersistenceHelper.VehicleFeature.PARK_ASSIST);
                        }
                    }
                    model.onObstacleParameter(vehicleParameter);
                    break;
                // obstacle zone status display parameter
                case 99:
                    model.onObstacleZoneStatusDisplayParameter((ObstacleZoneStatusDisplayParameter) vehicleParameter);
                    break;
                // rear gear engaged parameter
                case 62:

                    model.setRearGearEngaged(((RearGearEngagedParameter) vehicleParameter).getRearGearEngagedValue());
                    break;
                // vehicle speed parameter
                case 85:
                    VehicleSpeedParameter vehicleSpeedParameter = (VehicleSpeedParameter) vehicleParameter;
                    model.updateSpeed(vehicleSpeedParameter.getVehicleSpeedValue(), vehicleSpeedParameter.timestamp());
                    break;
                default:
                    // Other parameters return before refreshState(), so they never trigger a rule
                    // evaluation or clear the flags.
                    return;
            }

            refreshState();
        }
    }
}
