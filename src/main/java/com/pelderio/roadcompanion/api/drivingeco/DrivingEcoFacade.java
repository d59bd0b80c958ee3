/*
 * Turns periodic vehicle parameter updates into per-trip driving-eco scores and pushes them into a
 * trip model. A single eagerly built instance registers four listeners. A score listener runs only
 * once the session is initialized and every input is present and close in time; it updates the
 * score calculators and writes a snapshot into the current trip. A reset listener finishes the
 * trip on a cluster reset. A session observer closes the time-based scores when the session leaves
 * the initialized state and reloads the eco-mode unlock for a new VIN. A status observer refreshes
 * the time-based scores when the status of parameter 73, 24 or 132 changes. The score listener,
 * the reset listener and startNewTrip synchronize on the facade instance. Starting a trip replaces
 * every calculator through resetScores.
 */
package com.pelderio.roadcompanion.api.drivingeco;

import com.pelderio.roadcompanion.api.session.event.SessionEvent;
import com.pelderio.roadcompanion.api.session.event.SessionEventListener;
import com.pelderio.roadcompanion.api.session.facade.SessionFacade;
import com.pelderio.roadcompanion.api.session.model.SessionConfiguration;
import com.pelderio.roadcompanion.api.session.model.SessionControl;
import com.pelderio.roadcompanion.api.session.model.SessionModel;
import com.pelderio.roadcompanion.api.session.model.SessionStatus;
import com.pelderio.roadcompanion.api.utils.PersistenceHelper;
import com.pelderio.roadcompanion.api.vehicledata.event.VehicleDataEvent;
import com.pelderio.roadcompanion.api.vehicledata.event.VehicleDataEventListener;
import com.pelderio.roadcompanion.api.vehicledata.event.VehicleParameterStatusListener;
import com.pelderio.roadcompanion.api.vehicledata.facade.VehicleDataFacade;
import com.pelderio.roadcompanion.api.vehicledata.model.VehicleDataModel;
import com.pelderio.roadcompanion.api.vehicledata.model.VehicleParameterStatus;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.AccelerationIndicatorParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.AnticipationIndicatorParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.DistanceTotalizerParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.GSIIndicatorParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.InstantaneousFuelConsumptionParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.MissionStatusParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.StopAutoPhaseParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.TripDataResetParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.TripDistanceParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.VehicleParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.VehicleSpeedParameter;
import com.pelderio.roadcompanion.service.LogLevel;
import com.pelderio.roadcompanion.service.PlatformAbstraction;

import java.util.HashSet;
import java.util.Set;

/**
 * Calculates DrivingEco data from vehicle parameters. Listens on
 * {@link com.pelderio.roadcompanion.api.vehicledata.model.parameters.VehicleParameter} updates,
 * does the calculations in an inner {@link VehicleDataEventListener} and submits the data to
 * the {@link DrivingEcoModel}.
 */
public class DrivingEcoFacade
{
    /**
     * Built during class initialization, so the constructor's listener registrations run the first
     * time the class is touched; the vehicle data and session models must already be obtainable at
     * that point.
     */
    private static final DrivingEcoFacade instance = new DrivingEcoFacade();
    
    /**
     * Parameter ids whose updates trigger a score calculation. requiredOnPeriodParameterIds hands
     * out this same set together with the 200 ms period from requiredUpdatePeriod.
     */
    private final Set<Integer> onPeriodParameterIds = new HashSet<Integer>();

    /**
     * Written only while the mission status is MISSION_START. It is still copied into every trip
     * update and fed to the gained eco distance calculator, so outside a mission it keeps its last
     * computed value.
     */
    private double totalScore;
    /**
     * These calculators are not final because resetScores swaps in fresh instances at each trip
     * start. Trip updates always read the scores from whichever instances are current at that
     * moment.
     */
    private AccelerationScoreCalculator accelerationScore = new AccelerationScoreCalculator();
    private AnticipationScoreCalculator anticipationScore = new AnticipationScoreCalculator();
    private SpeedScoreCalculator gsiScore = new SpeedScoreCalculator();
    private GearShiftScoreCalculator kmGratuitScore = new GearShiftScoreCalculator();
    private StopAutoPhaseTimeTracker stopStartTimeScore = new StopAutoPhaseTimeTracker();
    private EcoModeScoreCalculator gainedEcoDistanceScore = new EcoModeScoreCalculator();
    private MissionTimeTracker ecoModeTimeScore = new MissionTimeTracker();
    /**
     * The one model that receives every trip start, finish and score snapshot. getDrivingEcoModel
     * exposes it read-only through the DrivingEcoModel interface.
     */
    private final MutableDrivingEcoModel ecoModel = new MutableDrivingEcoModel();
    
    /**
     * Assigned in its declaration rather than in the constructor because field initializers run
     * before the constructor body. That ordering lets resetScores, called from the constructor,
     * cast this field and clear its previousTripDistance.
     */
    private VehicleDataEventListener scoreListener = new VehicleDataScoreListener();
    private VehicleDataEventListener resetListener;
    private SessionEventListener sessionListener;
    private VehicleParameterStatusListener statusListener;

    /**
     * Registers the listeners and seeds the period ids before any trip exists. Parameter 79, the
     * trip data reset, is deliberately absent from the set because ResetCommandListener filters
     * for it on its own.
     */
    private DrivingEcoFacade()
    {
        // register as listener on the VehicleDataModel
        VehicleDataFacade.getVehicleDataModel().registerEventListener(scoreListener);
        
        // mission-status
        onPeriodParameterIds.add(3);
        // vehicle-speed
        onPeriodParameterIds.add(85);
        // distanceTotalizer
        onPeriodParameterIds.add(22);
        // acceleration-indicator
        onPeriodParameterIds.add(5);
        // gsi-indicator
        onPeriodParameterIds.add(47);
        // anticipation-indicator
        onPeriodParameterIds.add(35);
        // stop-auto-phase
        onPeriodParameterIds.add(73);
        // trip-distance
        onPeriodParameterIds.add(80);
        // instantaneous-fuel-consumption
        onPeriodParameterIds.add(55);
        // eco mode indicators
        onPeriodParameterIds.add(24);
        // The set now holds eleven ids. Ids 24 and 132 trigger a calculation, but they are not
        // among the inputs read or checked directly by the score listener.
        onPeriodParameterIds.add(132);

        // This is a second listener on the same vehicle data model; it reacts only to trip data
        // reset updates.
        resetListener = new ResetCommandListener();
        VehicleDataFacade.getVehicleDataModel().registerEventListener(resetListener);

        // Watches both session status transitions and configuration changes, the latter carrying a
        // new VIN.
        sessionListener = new SessionConfigObserver();
        SessionFacade.getSessionModel().registerSessionEventListener(sessionListener);
        
        // Status changes, as opposed to value updates, of the stop-auto and eco mode parameters
        // are delivered here.
        statusListener = new ParameterStatusObserver();
        VehicleDataFacade.getVehicleDataModel().registerStatusListener(statusListener);
        
        // Starts with fresh calculators and a zero distance baseline even though no trip has been
        // started yet.
        resetScores();
        
        // load eco mode unlock state from persistence
        String vin = extractVin(SessionFacade.getSessionModel().currentSessionConfigParams());
        // Only a non-empty VIN already present in the session configuration loads the persisted
        // unlock. Otherwise the support flag keeps the model's initial state until
        // onSessionConfigurationChanged delivers a VIN.
        if (vin != null)
            ecoModel.setEcoModeSupported( PersistenceHelper.isVinUnlockedForFeature(vin, PersistenceHelper.VehicleFeature.ECO_MODE));
    }

    private static final String LOG_TAG = "RC-DrivingEcoFacade";

    /**
     * Accumulates per-event scores. Its only state of its own is the distance baseline used to
     * turn absolute distance readings into increments.
     */
    private class VehicleDataScoreListener implements VehicleDataEventListener
    {
        // last distance value (trip distance on X62, distance totalizer otherwise) seen during a mission
        private double previousTripDistance = 0.0;

        /**
         * Compares every pair, so the result equals the newest timestamp minus the oldest. For
         * example, timestamps 1000, 1030 and 1045 give pair differences 30, 45 and 15, and the
         * method returns 45. With zero or one argument it returns 0.
         */
        private long maxTimestampSpread(VehicleParameter... params)
        {
            long maxTimeSpreadMs = 0;

            for (int i = 0; i < params.length; ++i)
            {
                for (int j = i + 1; j < params.length; ++j)
                {
                    long parameterTimeSpread = params[i].timestamp() - params[j].timestamp();
                    if (Math.abs(parameterTimeSpread) > maxTimeSpreadMs)
                    {
                        maxTimeSpreadMs = Math.abs(parameterTimeSpread);
                    }
                }
            }

            return maxTimeSpreadMs;
        }

        /**
         * Gates the work in a fixed order: the event kind, then session readiness, then whether
         * the id is one of the period ids. Next come presence of all inputs, the X62 trip distance
         * requirement and timestamp alignment. Only then are the scores updated under the facade
         * lock.
         */
        @Override
        public void onVehicleDataEvent(final VehicleDataEvent event, int parameterId,
                VehicleDataModel model)
        {
            if (event != VehicleDataEvent.PARAMETER_UPDATE_RECEIVED)
            {
                return;
            }
            // ensure session is initialized (i.e. that system is ready to receive parameter updates)
            if (!SessionFacade.getSessionModel().isSessionInitialized())
                return;

            // Updates for any id outside the period set, including 79, are ignored here.
            if (!onPeriodParameterIds.contains(parameterId))
                return;

            // Reads the latest stored value of every input, not just the parameter that triggered
            // the event, so each calculation sees one combined snapshot. The casts rely on the
            // model storing these concrete types under these ids.
            AccelerationIndicatorParameter accelerationIndicator = (AccelerationIndicatorParameter) model.currentParameterValue(5);
            AnticipationIndicatorParameter anticipationIndicator = (AnticipationIndicatorParameter) model.currentParameterValue(35);
            GSIIndicatorParameter gsiIndicator = (GSIIndicatorParameter) model.currentParameterValue(47);
            MissionStatusParameter missionStatus = (MissionStatusParameter) model.currentParameterValue(3);
            InstantaneousFuelConsumptionParameter instantaneousFuelConsumption = (InstantaneousFuelConsumptionParameter) model.currentParameterValue(55);
            VehicleSpeedParameter vehicleSpeed = (VehicleSpeedParameter) model.currentParameterValue(85);
            StopAutoPhaseParameter stopAutoPhase = (StopAutoPhaseParameter) model.currentParameterValue(73);
            DistanceTotalizerParameter distanceTotalizerParameter = (DistanceTotalizerParameter) model.currentParameterValue(22);
            // Trip distance is left out of the general presence check and the timestamp spread
            // because it is needed only for X62 vehicles.
            TripDistanceParameter tripDistanceParameter = (TripDistanceParameter)model.currentParameterValue(80);

            // Do not calculate scores if any of the parameters used for score calculation is null
            if (!allParametersPresent(accelerationIndicator, anticipationIndicator,
                                      gsiIndicator, missionStatus,instantaneousFuelConsumption,vehicleSpeed, distanceTotalizerParameter, stopAutoPhase))
            {
                // Any missing input aborts the whole event, including the stop-start, eco mode
                // time and gained distance updates further down.
                PlatformAbstraction.logMessage(LOG_TAG, LogLevel.D,
                "No score calculation: Some of the DrivingEco indicators are NULL");
                return;
            }
            SessionConfiguration sessionConfig = SessionFacade.getSessionModel().currentSessionConfigParams();
            // A missing session configuration counts as non-X62, so the distance totalizer is
            // used.
            boolean isX62 = sessionConfig != null && SessionConfiguration.VehicleCANConfiguration.X62.equals(sessionConfig.getVehicleCANConfiguration());
            // For X62 we also require that the trip-distance (as opposed to the distance-totalizer)
            // is available
            if (isX62 && tripDistanceParameter == null)
            {
                PlatformAbstraction
                        .logMessage(
                                LOG_TAG, LogLevel.D, "No score calculation: isX62 but trip distance is null");
                return;
            }

            // Requires the eight checked inputs to have been sampled within 40 ms of each other.
            // For example, speed stamped at 1000 and mission status at 1050 give a spread of 50,
            // and the event is dropped without touching any score.
            if (maxTimestampSpread(accelerationIndicator, anticipationIndicator, gsiIndicator,
                    missionStatus,instantaneousFuelConsumption,vehicleSpeed, distanceTotalizerParameter, stopAutoPhase) > 40)
            {
                return;
            }

            // Locks on the outer facade, the same monitor that startNewTrip takes as a
            // synchronized method, so trip starts cannot interleave with score updates.
            synchronized (DrivingEcoFacade.this)
            {
                // The 4 h limit equals 14,400,000 ms. A trip whose last update was at t=0 is
                // closed once a mission status stamped after 14,400,000 arrives. It is closed at
                // its last update time, not at the new timestamp, so the idle gap is not counted
                // in it.
                Trip lastTrip = ecoModel.lastTrip();

                // maximum interval of a trip in ms = 4h: if the MissionStatus parameter is more than
                // 4h newer than the last trip update, the previous trip is finished
                if (lastTrip != null
                        && !lastTrip.isFinished()
                        && missionStatus.timestamp() - lastTrip.getTimeOfLastTripUpdate() > (4 * 60 * 60 * 1000))
                {
                    ecoModel.finishTrip(lastTrip.getTimeOfLastTripUpdate());
                    PlatformAbstraction.logMessage(LOG_TAG, LogLevel.D,
                            "Finished previous trip");
                }

                // Stays 0 unless a mission is running, so non-mission events add no distance to
                // the trip or to the gained eco distance.
                double totalDistanceIncrement = 0;
                
				// check mission status
                if (missionStatus.getMissionStatusValue() == MissionStatusParameter.MissionStatus.MISSION_START)
				{
                    // if there is no ongoing trip: start a new trip
					if (lastTrip == null || lastTrip.isFinished())
					{
	                    // Goes through startTrip, which resets all calculators and the distance
	                    // baseline. It starts nothing if the session configuration is missing, and
	                    // in that case the scores still update against the old trip.
	                    startTrip(missionStatus.timestamp());
	                    PlatformAbstraction.logMessage(LOG_TAG, LogLevel.D,
	                            "Started a new trip");
	                }

                    // distance in km covered at the current speed during one update period (200 ms)
                    double distance = vehicleSpeed.getVehicleSpeedValue() * 5.555555555555556e-05;

                    // Speed-based distance is 200 ms of travel in km, since 0.2 s / 3600 s per
                    // hour equals the factor above: at 90 km/h it is 0.005 km. The increment
                    // below, however, comes from the odometer-style reading chosen here.
                    double distanceTotalizer = 0.0;
                    // If we have an x62 car we use trip-distance instead of distance-totalizer
                    if (isX62)
                    {
                        // On X62 the trip distance can restart after a vehicle-side reset. A
                        // reading below the baseline clears the baseline, so the next check yields
                        // no increment instead of a negative one.
                        distanceTotalizer = tripDistanceParameter.getTripDistanceValue();
                        // If there was no car reset since the start of the
                        // current session distance-totalizer is incremental,
                        // otherwise it has to start from 0
                        if (previousTripDistance > distanceTotalizer)
                            previousTripDistance = 0.0;
                    }
                    else
                    {
                        // Non-X62 vehicles have no baseline reset. A lower totalizer reading gives
                        // a zero increment, and the lower value then becomes the new baseline.
                        distanceTotalizer = distanceTotalizerParameter.getDistanceTotalizerValue();
                    }

                    // Distance traveled since the previous update
                    if (previousTripDistance != 0 && previousTripDistance < distanceTotalizer)
                    {
                        // A zero baseline, as on the first sample after a reset or a trip start,
                        // only establishes the baseline. For example, a baseline of 1200.4 and a
                        // reading of 1200.5 give an increment of about 0.1 km.
                        totalDistanceIncrement = distanceTotalizer - previousTripDistance;
                    }
                    previousTripDistance = distanceTotalizer;
                
					PlatformAbstraction.logMessage(LOG_TAG, LogLevel.V,
							"Calculating scores. Distance traveled since last update: "
							+ distance + "km. Total Distance Value: "
							+ distanceTotalizer + " km. Total Distance Increment: "
							+ totalDistanceIncrement + "km.");

                    // Holds each calculator's old score so a change can be logged. It plays no
                    // part in the calculation.
                    double previousValue = 0.0;

                    previousValue = accelerationScore.score;
                    // The scores are weighted by the speed-derived distance for this 200 ms slot,
                    // not by the odometer increment. At standstill, distance is 0.
                    accelerationScore.update(accelerationIndicator.getAccelerationIndicatorValue(), 0.0, 20.0, 80.0, distance);
                    if (previousValue != accelerationScore.score)
                    {
                        PlatformAbstraction.logMessage(LOG_TAG, LogLevel.V,
                                "AccelerationScore has changed! Old Score: " + previousValue
                                        + "; New Score: " + accelerationScore.score);
                    }

                    previousValue = anticipationScore.score;
                    anticipationScore.update(anticipationIndicator.getAnticipationIndicatorValue(),
                                             0.0, 60.0, 80.0, distance);
                    if (previousValue != anticipationScore.score)
                    {
                        PlatformAbstraction.logMessage(LOG_TAG, LogLevel.V,
                                "AnticipationScore has changed! Old Score: " + previousValue
                                        + "; New Score: " + anticipationScore.score);
                    }

                    previousValue = gsiScore.score;
                    // The GSI update takes no distance, unlike the two indicator scores above.
                    gsiScore.update(gsiIndicator.getGSIIndicatorValue(), 60.0);
                    if (previousValue != gsiScore.score)
                    {
                        PlatformAbstraction.logMessage(LOG_TAG, LogLevel.V,
                                "GSIScore has changed! Old Score: " + previousValue
                                        + "; New Score: " + gsiScore.score);
                    }

                    SessionConfiguration currentSessionConfigParams = SessionFacade
                            .getSessionModel().currentSessionConfigParams();
                    // A missing session configuration counts as a manual gearbox, so the GSI score
                    // keeps its 0.6 weight.
                    boolean isAutomaticGear = currentSessionConfigParams != null
                            && currentSessionConfigParams.getGearBoxTypeConfig() == SessionConfiguration.GearBoxTypeConfig.AUTOMATIC;
                    // The acceleration and anticipation scores are weighted 1.2 each, and the GSI
                    // score is weighted 0.6 for manual gearboxes or 0.0 for automatic ones.
                    totalScore = DrivingEcoCalculator.calculateTotalScore(
                            accelerationScore.score, anticipationScore.score, gsiScore.score, 1.2,
                            1.2, isAutomaticGear ? 0.0 : 0.6);

                    PlatformAbstraction.logMessage(LOG_TAG, LogLevel.V, "Calculated Total Score "
							+ (isAutomaticGear ? "WITHOUT" : "WITH")
							+ " GSIScore. Value is: " + totalScore);

                    previousValue = kmGratuitScore.score;
                    // Uses the odometer increment rather than the speed-derived distance. With an
                    // increment of 0 this call still runs.
                    kmGratuitScore.update(instantaneousFuelConsumption.getInstantaneousFuelConsumptionValue(),
						                  totalDistanceIncrement);

                    if (previousValue != kmGratuitScore.score)
                    {
                        PlatformAbstraction.logMessage(LOG_TAG, LogLevel.V,
                                "KmGratuitScore has changed! Old Score: " + previousValue
                                        + "; New Score: " + kmGratuitScore.score);
                    }

                    // check whether the current car supports eco mode
                    if (!ecoModel.isEcoModeSupportedForCurrentCar())
                    {
                        // Detection runs only until support is unlocked. Eco mode seen active with
                        // a known VIN sets the flag and persists the unlock for that VIN, after
                        // which the check is skipped. Without a VIN, active eco mode changes
                        // nothing.
                        boolean ecoActive = EcoModeDetector.isEcoModeActive(model);

                        if (ecoActive)
                        {
                            String vin = extractVin(currentSessionConfigParams);
                            if (vin != null)
                            {
                                ecoModel.setEcoModeSupported(true);
                                PersistenceHelper.setVinUnlockedForFeature(vin,PersistenceHelper.VehicleFeature.ECO_MODE);
                            }
                        }
                    }
				}
                // Passing null tells each helper to use the relevant parameter timestamps. These
                // three updates run on every accepted event, mission or not, so time-based scores
                // keep advancing between missions.
                updateStopStartTimeScore(model,null);
                updateEcoModeTimeScore(model,null);
                updateGainedEcoDistance(model,totalDistanceIncrement,null);

                // Stamps the trip update with the mission status time. This is the time the 4 h
                // inactivity check compares against on later events.
                ecoModel.updateCurrentTrip(totalDistanceIncrement, missionStatus.timestamp(), kmGratuitScore.score, accelerationScore.score, anticipationScore.score, gsiScore.score, totalScore, stopStartTimeScore.stopAutoDuration, gainedEcoDistanceScore.score, ecoModeTimeScore.missionDuration);

            }
        }
    }

    /**
     * Returns null for a missing configuration, a null VIN or an empty VIN. Callers then skip
     * every persistence lookup and write.
     */
    private String extractVin(SessionConfiguration params)
    {
        String vin = null;

        if (params != null)
        {
            String sessionVin = params.getVin();
            if (sessionVin != null && !sessionVin.isEmpty())
            {
                vin = sessionVin;
            }
        }
        return vin;
    }
    
    /**
     * A timestamp of null means event-driven use; a non-null value comes from session or status
     * callbacks using wall-clock time. The current total score is handed to the calculator, so a
     * stale score from the last mission can be used.
     */
    private void updateGainedEcoDistance(VehicleDataModel model, double distIncrement, Long timestamp)
    {
        // MissionStatus and the eco mode indicators are the inputs for the gained eco distance
        MissionStatusParameter missionStatus = (MissionStatusParameter) model.currentParameterValue(3);
        // Both mission status and an eco mode timestamp are required; either one missing skips the
        // update.
        Long ecoTimestamp = EcoModeDetector.getTimestamp(model);

        // Do not calculate gained eco distance if any of the parameters used
        // for score calculation is null
        if (!allParametersPresent(missionStatus) || ecoTimestamp == null)
        {
            PlatformAbstraction.logMessage(LOG_TAG, LogLevel.D,
                    "No gained eco distance calculation: Some of the gained eco distance indicators are NULL");
            return;
        }

        // A null timestamp means the call came from a vehicle data event and the
        // missionStatus timestamp is used, otherwise the given timestamp is used
        long finalTimestamp = timestamp != null ? timestamp : missionStatus.timestamp();

        // The session status is passed so the calculator can react to the session leaving the
        // initialized state.
        SessionStatus currentSessionStatus = SessionFacade.getSessionModel().currentSessionStatus();
        
        double oldScore = gainedEcoDistanceScore.score;
        gainedEcoDistanceScore.update(finalTimestamp, distIncrement, EcoModeDetector.isEcoModeActive(model),currentSessionStatus, totalScore);
        if (oldScore != gainedEcoDistanceScore.score)
        {
            PlatformAbstraction.logMessage(LOG_TAG, LogLevel.V,
                    "Gained eco distance score has changed! Old Value: " + oldScore
                            + "; New Value: " + gainedEcoDistanceScore.score + "; distanceIncrement: "
                            + distIncrement);
        }
    }
    
    /**
     * Also used by both the event path and the wall-clock callbacks. When the event path passes
     * null, the stop-auto-phase timestamp is used, not the mission status one.
     */
    private void updateStopStartTimeScore(VehicleDataModel model, Long timestamp)
    {
        // MissionStatus and StopAutoPhase are the inputs for the stop start time score
        StopAutoPhaseParameter stopAutoPhase = (StopAutoPhaseParameter) model.currentParameterValue(73);
        MissionStatusParameter missionStatus = (MissionStatusParameter) model.currentParameterValue(3);

        // Do not calculate scores if any of the parameters used for score calculation is null
        if (!allParametersPresent(stopAutoPhase, missionStatus))
        {
            PlatformAbstraction.logMessage(LOG_TAG, LogLevel.D,
                    "No stop start time score calculation: Some of the stop start indicators are NULL");
            return;
        }
        
        // If this was called from a vehicle data event then the timestamp will be null and the stop-auto-phase timestamp
        // is used, otherwise the given timestamp is used
        long finalTimestamp = timestamp != null ? timestamp : stopAutoPhase.timestamp();
        
        // The parameter's status is passed alongside its value so the tracker can account for
        // status changes, such as those reported to ParameterStatusObserver.
        VehicleParameterStatus stopAutoStatus = model.currentParameterStatus(73);
        
        SessionStatus currentSessionStatus = SessionFacade.getSessionModel().currentSessionStatus();

        double previousStopAutoScore = stopStartTimeScore.stopAutoDuration;
       
        // Mission status decides which phase the tracker attributes the stop-auto time to.
        stopStartTimeScore.update(finalTimestamp, stopAutoPhase.getStopAutoPhaseValue(), stopAutoStatus, missionStatus.getMissionStatusValue(), currentSessionStatus);
        
        if (previousStopAutoScore != stopStartTimeScore.stopAutoDuration)
        {
            PlatformAbstraction.logMessage(LOG_TAG, LogLevel.V,
                    "Stop start time score has changed! Old Value: " + previousStopAutoScore + "; New Value: " + stopStartTimeScore.stopAutoDuration);
        }
    }

    
    /**
     * Returns true for an empty argument list. It reports only nulls, not stale values.
     */
    private boolean allParametersPresent(VehicleParameter ... params)
    {
        for (VehicleParameter param : params)
        {
            if (param == null)
            {
                return false;
            }
        }
        return true;
    }
    
    /**
     * In the event path this helper takes the eco mode indicator timestamp, whereas
     * updateGainedEcoDistance takes the mission status timestamp for the same kind of call.
     */
    private void updateEcoModeTimeScore(VehicleDataModel model, Long timestamp)
    {
        MissionStatusParameter missionStatus = (MissionStatusParameter) model.currentParameterValue(3);
        Long ecoModeTimestamp = EcoModeDetector.getTimestamp(model);

        // Do not calculate scores if any of the parameters used for score
        // calculation is null
        if (!allParametersPresent(missionStatus) || ecoModeTimestamp == null)
        {
            PlatformAbstraction
                    .logMessage(LOG_TAG, LogLevel.D,
                                "No eco mode time score calculation: Some of the eco mode indicators are NULL");
            return;
        }

        // A null timestamp means the call came from a vehicle data event and the
        // ecoModeTimestamp is used, otherwise the given timestamp is used
        long finalTimestamp = timestamp == null ? ecoModeTimestamp : timestamp;
        // The session status lets the tracker close its running duration when the session ends.
        SessionStatus currentSessionStatus = SessionFacade.getSessionModel().currentSessionStatus();

        long previousMissionDuration = ecoModeTimeScore.missionDuration;
        ecoModeTimeScore.update(finalTimestamp, EcoModeDetector.isEcoModeActive(model),
                missionStatus.getMissionStatusValue(), currentSessionStatus);
        if (previousMissionDuration != ecoModeTimeScore.missionDuration)
        {
            PlatformAbstraction.logMessage(LOG_TAG, LogLevel.V,
                    "Eco mode time score has changed! Old Value: " + previousMissionDuration
                            + "; New Value: " + ecoModeTimeScore.missionDuration);
        }

    }
    
    /**
     * Handles the session lifecycle: it closes the time-based scores when the session ends and
     * reloads the eco-mode unlock when the vehicle configuration changes.
     */
    private class SessionConfigObserver implements SessionEventListener
    {
        @Override
        public void onSessionEvent(SessionEvent sessionEvent, SessionModel model)
        {
            // Fires only on the transition out of SESSION_INITIALIZED. From then on the score
            // listener ignores events, so this is the last chance to close running durations at
            // the current wall-clock time.
            if (sessionEvent.getSessionStatus() != SessionStatus.SESSION_INITIALIZED
                    && sessionEvent.getPreviousSessionStatus() == SessionStatus.SESSION_INITIALIZED)
            {
                VehicleDataModel data = VehicleDataFacade.getVehicleDataModel();
                long timestamp = System.currentTimeMillis();
                updateStopStartTimeScore(data, timestamp);
                updateEcoModeTimeScore(data, timestamp);
                // No distance was travelled in this synthetic update, so the increment is 0.
                updateGainedEcoDistance(data, 0.0, timestamp);
                
                // Pushes a final snapshot whether or not a trip is ongoing; the trip model decides
                // how to apply it.
                ecoModel.updateCurrentTrip(0.0, timestamp, kmGratuitScore.score, accelerationScore.score, anticipationScore.score, gsiScore.score, totalScore, stopStartTimeScore.stopAutoDuration, gainedEcoDistanceScore.score, ecoModeTimeScore.missionDuration);
            }
        }

        @Override
        public void onSessionConfigurationChanged(SessionConfiguration newSessionConfig)
        {
            // A configuration without a usable VIN leaves the current support flag unchanged.
            String vin = extractVin(newSessionConfig);
            if (vin != null)
            {
                // overwrite unlocked state with new car configuration
                boolean ecoModeSupported = PersistenceHelper.isVinUnlockedForFeature(vin,PersistenceHelper.VehicleFeature.ECO_MODE);
                // Overwrites rather than ORs, so switching to a car without a persisted unlock
                // clears support that an earlier car had.
                ecoModel.setEcoModeSupported(ecoModeSupported);
            }
        }

        /**
         * Session control changes do not affect any score.
         */
        @Override
        public void onSessionControlChanged(SessionControl sessionControl)
        {
        }

    }

    /**
     * Runs on status changes without taking the facade lock and without checking session
     * readiness, using the wall-clock time as the timestamp.
     */
    private class ParameterStatusObserver implements
            VehicleParameterStatusListener {

		@Override
		public void onVehicleParameterStatusUpdate(
				VehicleParameterStatus paramStatus, int parameterId,
				VehicleDataModel model) {
			// status changes of stop-auto-phase and of the eco mode
			// indicators update the current trip
			long timestamp = System.currentTimeMillis();
			// Id 73 updates only the stop-start duration; ids 24 and 132 update only the eco mode
			// duration. Any other id returns before the trip update.
			switch (parameterId) {
			case 73:
				updateStopStartTimeScore(model, timestamp);
				break;
			case 24:
			case 132:
				updateEcoModeTimeScore(model, timestamp);
				break;
			default:
				return;
			}
			// Writes a zero-distance snapshot so the trip reflects the new duration immediately,
			// without waiting for the next periodic event.
			ecoModel.updateCurrentTrip(0.0, timestamp, kmGratuitScore.score,
					accelerationScore.score, anticipationScore.score,
					gsiScore.score, totalScore,
					stopStartTimeScore.stopAutoDuration,
					gainedEcoDistanceScore.score, ecoModeTimeScore.missionDuration);
		}

    }

    /**
     * Finishes the ongoing trip when the trip data reset parameter reports a cluster reset.
     */
    private class ResetCommandListener implements VehicleDataEventListener
    {
        @Override
        public void onVehicleDataEvent(VehicleDataEvent event,
                                       int parameterId,
                                       VehicleDataModel model)
        {
            // Checks the event kind and session readiness exactly as the score listener does.
            if (event != VehicleDataEvent.PARAMETER_UPDATE_RECEIVED)
                return;

            // ensure session is initialized (i.e. that current system events have been synced with models)
            if (!SessionFacade.getSessionModel().isSessionInitialized())
                return;

            // trip-data-reset
            if (79 != parameterId)
                return;

            synchronized (DrivingEcoFacade.this)
            {
                // Read under the facade lock so the finish cannot interleave with a score update
                // or a trip start.
                TripDataResetParameter tripDataReset = (TripDataResetParameter) model.currentParameterValue(79);
                // Only RESET_CLUSTER ends the trip. Any other reset value, a null parameter or a
                // missing trip leaves the model untouched. The trip is closed at its last update
                // time.
                Trip lastTrip = ecoModel.lastTrip();

                // only handle trip resets if a trip exists in model
                if (lastTrip != null && tripDataReset != null && tripDataReset.getTripDataResetValue() == TripDataResetParameter.TripDataReset.RESET_CLUSTER)
                {
                    PlatformAbstraction.logMessage(LOG_TAG, LogLevel.D,
                            "Received TripDataReset-RESET_CLUSTER command - finish trip");
                    
                    // finish the current trip
                    ecoModel.finishTrip(lastTrip.getTimeOfLastTripUpdate());
                }
            }
        }
    }

    /**
     * @return the calculated scores of the current trip
     */
    public static DrivingEcoModel getDrivingEcoModel()
    {
        // Goes through getInstance, which forces class initialization and therefore listener
        // registration on first use.
        return getInstance().ecoModel;
    }

    /**
     * The instance exists as soon as the class is initialized, so this never returns null.
     */
    public static DrivingEcoFacade getInstance()
    {
        return instance;
    }
    
    /**
     * Does nothing if no trip exists or the last trip is already finished. Like the 4 h timeout,
     * it closes the trip at its last update time rather than at the current time.
     */
    public void finishCurrentTrip()
    {
        Trip lastTrip = ecoModel.lastTrip();

        if (lastTrip != null && !lastTrip.isFinished())
        {
            // finish the last trip
            ecoModel.finishTrip(lastTrip.getTimeOfLastTripUpdate());

            PlatformAbstraction.logMessage(LOG_TAG, LogLevel.D,
                    "Finished previous trip");
        }
    }

    /**
     * @return the vehicle parameter ids that should be enabled onPeriod.
     */
    public Set<Integer> requiredOnPeriodParameterIds()
    {
        // Hands out the live internal set, not a snapshot.
        return onPeriodParameterIds;
    }

    public int requiredUpdatePeriod()
    {
        // Must match the 200 ms slot baked into the speed-to-distance factor in the score
        // listener. A different period would skew the distance weighting of the scores.
        return 200;
    }

    /**
     * Unlike the timeout and reset paths, this finishes the ongoing trip at the current wall-clock
     * time, not at its last update time.
     */
    public synchronized void startNewTrip()
    {
        long timestamp = System.currentTimeMillis();

        Trip lastTrip = ecoModel.lastTrip();

        if (lastTrip != null && !lastTrip.isFinished())
        {
            // the ongoing trip is finished
            ecoModel.finishTrip(timestamp);
        }
        // If the session configuration is missing, the old trip has already been finished, but no
        // new trip is started.
        startTrip(timestamp);
    }

    public void startTrip(long timestamp)
    {
        // The gearbox type from the configuration is stored with the trip, so a trip cannot be
        // started without a configuration.
        SessionConfiguration config = SessionFacade.getSessionModel().currentSessionConfigParams();

        if (config == null)
        {
            PlatformAbstraction.logMessage(LOG_TAG, LogLevel.W,
                    "No trip started, cannot determine gear box type: session configuration missing");
        }
        else
        {
            // reset old scores
            resetScores();

            ecoModel.startTrip(timestamp,config.getGearBoxTypeConfig());
        }
    }
    
    /**
     * Also clears the score listener's distance baseline, so the first distance sample of a new
     * trip only sets the baseline. The total score field is not reset here and keeps its previous
     * value until the next mission event.
     */
    private void resetScores()
    {
        ((VehicleDataScoreListener)scoreListener).previousTripDistance = 0.0;
        // Fresh instances replace the old ones instead of being cleared in place.
        this.accelerationScore = new AccelerationScoreCalculator();
        this.anticipationScore = new AnticipationScoreCalculator();
        this.gsiScore = new SpeedScoreCalculator();
        this.kmGratuitScore = new GearShiftScoreCalculator();
        this.stopStartTimeScore = new StopAutoPhaseTimeTracker();
        this.gainedEcoDistanceScore = new EcoModeScoreCalculator();
        this.ecoModeTimeScore = new MissionTimeTracker();
    }
}
