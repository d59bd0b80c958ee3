/*
 * Drives each facade through its public calls against the headUnit object over a TCP session, and
 * checks the models that the facades fill from the head unit's replies. setUp starts the library
 * service and then the TCP session. Each test seeds headUnit state (vehicleParameters,
 * missedCalls, callActive, cpuCharge), calls facades, and polls with await until the model shows
 * the expected state, since replies arrive asynchronously. tearDown stops the library and then
 * headUnit.
 */
package com.pelderio.roadcompanion.api;

import static com.pelderio.roadcompanion.service.android.LinkTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.pelderio.headunit.HeadUnitStandIn;
import com.pelderio.roadcompanion.api.amplifier.facade.AmplifierFacade;
import com.pelderio.roadcompanion.api.amplifier.facade.AuxInputLevel;
import com.pelderio.roadcompanion.api.amplifier.facade.MuteStateType;
import com.pelderio.roadcompanion.api.amplifier.facade.RingtonePlayLocation;
import com.pelderio.roadcompanion.api.amplifier.facade.VolumeAdaptation;
import com.pelderio.roadcompanion.api.amplifier.facade.VolumeType;
import com.pelderio.roadcompanion.api.amplifier.model.AmplifierModel;
import com.pelderio.roadcompanion.api.amplifier.model.AudioMixingMode;
import com.pelderio.roadcompanion.api.audiosource.facade.AudioSourceFacade;
import com.pelderio.roadcompanion.api.audiosource.facade.SourceType;
import com.pelderio.roadcompanion.api.cpu.facade.CPUFacade;
import com.pelderio.roadcompanion.api.drivingeco.DrivingEcoFacade;
import com.pelderio.roadcompanion.api.drivingeco.DrivingEcoModel;
import com.pelderio.roadcompanion.api.drivingeco.ScoreType;
import com.pelderio.roadcompanion.api.mediastorage.facade.FileSystemRemoteMediaBrowserFacade;
import com.pelderio.roadcompanion.api.mediastorage.facade.IpodRemoteMediaBrowserFacade;
import com.pelderio.roadcompanion.api.mediastorage.facade.MediaDeviceType;
import com.pelderio.roadcompanion.api.mediastorage.facade.MediaStorageFacade;
import com.pelderio.roadcompanion.api.mediastorage.facade.RemoteMediaPlayerFacade;
import com.pelderio.roadcompanion.api.mediastorage.model.FileSystemMediaBrowserModel;
import com.pelderio.roadcompanion.api.mediastorage.model.FilterCriteriaMediaBrowserModel;
import com.pelderio.roadcompanion.api.mediastorage.model.MediaPlayerModel;
import com.pelderio.roadcompanion.api.mediastorage.model.MediaPlayerState;
import com.pelderio.roadcompanion.api.mediastorage.model.PlayableItem;
import com.pelderio.roadcompanion.api.parkassist.CommonObstacleZone;
import com.pelderio.roadcompanion.api.parkassist.ObstacleZoneLocation;
import com.pelderio.roadcompanion.api.parkassist.ParkAssist;
import com.pelderio.roadcompanion.api.parkassist.ParkAssistModel;
import com.pelderio.roadcompanion.api.phone.facade.PhoneFacade;
import com.pelderio.roadcompanion.api.phone.model.CallLogEntry;
import com.pelderio.roadcompanion.api.session.facade.SessionFacade;
import com.pelderio.roadcompanion.api.session.model.SessionStatus;
import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.api.tracking.facade.JourneyTrackingFacade;
import com.pelderio.roadcompanion.api.tracking.model.JourneyTrackingModel;
import com.pelderio.roadcompanion.api.tracking.model.JourneyTrackingParameterConfig;
import com.pelderio.roadcompanion.api.tracking.model.JourneyTrackingParameterConfig.CalculationMethod;
import com.pelderio.roadcompanion.api.tracking.model.JourneyTrackingEventRecord;
import com.pelderio.roadcompanion.api.tracking.model.JourneyTrackingParameterDataType;
import com.pelderio.roadcompanion.api.tracking.model.JourneyTrackingParameterValueInfo;
import com.pelderio.roadcompanion.api.tracking.model.JourneyTrackingRecordingSettings;
import com.pelderio.roadcompanion.api.tracking.model.JourneyTrackingSampleMoment;
import com.pelderio.roadcompanion.api.tuner.facade.Frequency;
import com.pelderio.roadcompanion.api.tuner.facade.TunerFacade;
import com.pelderio.roadcompanion.api.tuner.facade.TunerWorkState;
import com.pelderio.roadcompanion.api.tuner.facade.WavebandPresetBank;
import com.pelderio.roadcompanion.api.tuner.facade.WavebandType;
import com.pelderio.roadcompanion.api.utils.PersistenceHelper;
import com.pelderio.roadcompanion.api.vehicledata.facade.VehicleDataFacade;
import com.pelderio.roadcompanion.api.vehicledata.model.VehicleDataModel;
import com.pelderio.roadcompanion.api.vehicledata.model.VehicleParameterStatus;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.AccelerationIndicatorParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.AnticipationIndicatorParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.DistanceTotalizerParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.FrontLeftWheelStatusParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.FrontRightWheelStatusParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.GSIIndicatorParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.InstantaneousFuelConsumptionParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.MissionStatusParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.ObstacleZoneRearCenterParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.ObstacleZoneStatusDisplayParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.ObstacleZoneStatusDisplayParameter.ObstacleZoneStatusDisplay;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.RearGearEngagedParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.RearLeftWheelStatusParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.RearRightWheelStatusParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.StopAutoPhaseParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.VehicleSpeedParameter;
import com.pelderio.roadcompanion.api.wheelstatus.WheelDisplayStatus;
import com.pelderio.roadcompanion.api.wheelstatus.WheelLocation;
import com.pelderio.roadcompanion.api.wheelstatus.WheelStatusFacade;
import com.pelderio.roadcompanion.api.wheelstatus.WheelStatusModel;
import com.pelderio.roadcompanion.service.android.LinkTestSupport;
import com.pelderio.roadcompanion.telephony.CallHistoryCodec.CallHistoryEntry;
import com.pelderio.roadcompanion.service.android.RoadCompanionService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Each facade's job through its public calls, with the head-unit stand-in answering over a TCP/IP session. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class VehicleLinkFacadesTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets a fresh headUnit.
     */
    private final HeadUnitStandIn headUnit = new HeadUnitStandIn(0);
    /**
     * Returned by startLibrary and handed back to stopLibrary in tearDown.
     */
    private ServiceController<RoadCompanionService> service;

    @Before
    public void setUp() throws Exception {
        // Set before the session starts, so the session runs with this ping interval.
        headUnit.pingIntervalMs = 200;
        // The library service must be running before the TCP session to headUnit is opened against
        // it.
        service = LinkTestSupport.startLibrary();
        LinkTestSupport.startTcpSession(headUnit);
    }

    @After
    public void tearDown() {
        // This is the reverse of setUp's order: the library stops first, then headUnit.
        LinkTestSupport.stopLibrary(service);
        headUnit.stop();
    }

    @Test
    public void vehicleDataOnEventOnPeriodAndStop() {
        final int speed = VehicleSpeedParameter.ID;
        final VehicleDataModel model = VehicleDataFacade.getVehicleDataModel();
        final List<VehicleParameterStatus> statuses = new ArrayList<>();
        // Records every status reported for any parameter, so VALID can be checked after the first
        // reply.
        model.registerStatusListener((status, parameter, source) -> statuses.add(status));
        // The raw value 5000 reads back as 50.0 km/h, so the model divides by 100.
        headUnit.vehicleParameters.put(speed, 5000L);

        assertTrue(VehicleDataFacade.getInstance().startUpdatingParameterOnEvent(speed));
        // The null check covers polls made before the first reply has arrived.
        await("speed 50 km/h", () -> model.currentParameterValue(speed) != null
                && ((VehicleSpeedParameter) model.currentParameterValue(speed)).getVehicleSpeedValue() == 50.0);
        assertTrue(statuses.contains(VehicleParameterStatus.VALID));
        assertTrue(model.isParameterSubscribedOnEvent(speed));

        // No new facade call follows; the on-event subscription alone must carry the change, 7000
        // to 70.0.
        headUnit.vehicleParameters.put(speed, 7000L);
        await("speed 70 km/h", () -> ((VehicleSpeedParameter) model.currentParameterValue(speed)).getVehicleSpeedValue() == 70.0);

        // The same parameter is moved to periodic updates every 200 ms; await waits for the model
        // to report both the mode and the interval.
        assertTrue(VehicleDataFacade.getInstance().startUpdatingParameterOnPeriod(speed, 200));
        await("on period", () -> model.isParameterSubscribedOnPeriod(speed) && model.updateIntervalForParameter(speed) == 200);

        // The raw value 1234500 reads back as 12345.0, the same divide-by-100 scaling.
        headUnit.vehicleParameters.put(DistanceTotalizerParameter.ID, 1234500L);
        // This is a one-shot read and does not subscribe the odometer.
        assertTrue(VehicleDataFacade.getInstance().updateParameterOnce(DistanceTotalizerParameter.ID));
        await("odometer", () -> model.currentParameterValue(DistanceTotalizerParameter.ID) != null
                && ((DistanceTotalizerParameter) model.currentParameterValue(DistanceTotalizerParameter.ID)).getDistanceTotalizerValue() == 12345.0);

        // Afterwards neither kind of subscription may remain for speed.
        VehicleDataFacade.getInstance().stopUpdatingAllParameters();
        await("stopped", () -> !model.isParameterSubscribedOnEvent(speed) && !model.isParameterSubscribedOnPeriod(speed));
    }

    @Test
    public void drivingEcoTripFromVehicleData() {
        DrivingEcoFacade eco = DrivingEcoFacade.getInstance();
        final DrivingEcoModel model = DrivingEcoFacade.getDrivingEcoModel();
        // Seeds every parameter the eco trip needs. Mission status 1 lets a trip start, and the
        // odometer starts at raw 100000.
        long[][] values = {{MissionStatusParameter.ID, 1}, {VehicleSpeedParameter.ID, 5000}, {DistanceTotalizerParameter.ID, 100000},
                {AccelerationIndicatorParameter.ID, 10}, {AnticipationIndicatorParameter.ID, 90}, {GSIIndicatorParameter.ID, 100},
                {InstantaneousFuelConsumptionParameter.ID, 0}, {StopAutoPhaseParameter.ID, 0}};
        for (long[] value : values) {
            headUnit.vehicleParameters.put((int) value[0], value[1]);
        }
        // The subscription uses the ids and period that the eco facade asks for, so the eco model
        // is fed only through vehicle data.
        VehicleDataFacade.getInstance().startUpdatingParametersOnPeriod(eco.requiredOnPeriodParameterIds(), eco.requiredUpdatePeriod());
        // A trip counts as started when it is not finished and already holds a total score.
        await("trip started", () -> model.lastTrip() != null && !model.lastTrip().isFinished()
                && model.lastTrip().lastScoreByType(ScoreType.TOTAL_SCORE) != null);

        headUnit.vehicleParameters.put(DistanceTotalizerParameter.ID, 100150L); // 1.5 km further
        // The change is 100150 − 100000 = 150 raw units, and 150 / 100 = 1.5. The 0.01 tolerance
        // absorbs floating-point error.
        await("1.5 km", () -> Math.abs(model.lastTrip().getDistance() - 1.5) < 0.01);
        eco.finishCurrentTrip();
        // No await is used here, because finishing the trip takes effect on the model at once.
        assertTrue(model.lastTrip().isFinished());
    }

    @Test
    public void wheelStatusFromItsParameters() {
        final WheelStatusModel model = WheelStatusFacade.getInstance().getModel();
        Set<Integer> wheels = new HashSet<>(Arrays.asList(FrontLeftWheelStatusParameter.ID, FrontRightWheelStatusParameter.ID,
                RearLeftWheelStatusParameter.ID, RearRightWheelStatusParameter.ID));
        // Every wheel starts normal. Front left is overwritten after the loop, so the order
        // matters.
        for (int wheel : wheels) {
            headUnit.vehicleParameters.put(wheel, 0L); // pressure normal
        }
        headUnit.vehicleParameters.put(FrontLeftWheelStatusParameter.ID, 5L); // flat tyre
        // A single on-event subscription covers all four wheel parameters in the set.
        VehicleDataFacade.getInstance().startUpdatingParametersOnEvent(wheels);
        // Only front left fails. Rear right stays NORMAL, which shows that the flat status is not
        // applied to every wheel.
        await("flat front left", () -> model.hasFlatWheels()
                && model.getIndividualWheelDisplayStatus(WheelLocation.FRONT_LEFT) == WheelDisplayStatus.FAILURE
                && model.getIndividualWheelDisplayStatus(WheelLocation.REAR_RIGHT) == WheelDisplayStatus.NORMAL);
    }

    @Test
    public void parkAssistIsUnlockedForTheCarByAnActiveObstacleZone() {
        final ParkAssistModel model = ParkAssist.getInstance().getModel();
        // Precondition: this vehicle's VIN has not yet unlocked park assist in persistence.
        assertFalse(PersistenceHelper.isVinUnlockedForFeature(headUnit.vin, PersistenceHelper.VehicleFeature.PARK_ASSIST));
        final List<Boolean> shown = new ArrayList<>();
        // Records each display change, with true for shown and false for hidden.
        model.addDisplayListener((source, active) -> shown.add(active));
        headUnit.vehicleParameters.put(ObstacleZoneRearCenterParameter.ID, 2L); // level 2
        headUnit.vehicleParameters.put(ObstacleZoneStatusDisplayParameter.ID, 4L); // rear and front sensors on
        headUnit.vehicleParameters.put(VehicleSpeedParameter.ID, 0L);
        // Reverse gear is seeded now but subscribed only later, so unlocking is checked before
        // reverse can show the display.
        headUnit.vehicleParameters.put(RearGearEngagedParameter.ID, 1L);
        VehicleDataFacade.getInstance().startUpdatingParametersOnEvent(new HashSet<>(Arrays.asList(
                ObstacleZoneRearCenterParameter.ID, ObstacleZoneStatusDisplayParameter.ID, VehicleSpeedParameter.ID)));
        await("unlocked, rear obstacle", () -> model.isUnlockedForCurrentCar()
                && model.getObstacleZone(ObstacleZoneLocation.RearCenter) == CommonObstacleZone.LEVEL_2
                && model.getObstacleZoneStatusDisplay() == ObstacleZoneStatusDisplay.REAR_AND_FRONT_SENSOR_ACTIVATED);
        // The unlock is persisted against headUnit's VIN, not only held in the model.
        assertTrue(PersistenceHelper.isVinUnlockedForFeature(headUnit.vin, PersistenceHelper.VehicleFeature.PARK_ASSIST));

        // Subscribing reverse gear delivers the seeded value 1, which shows the display.
        VehicleDataFacade.getInstance().startUpdatingParameterOnEvent(RearGearEngagedParameter.ID);
        await("park assist shown on reverse", () -> shown.contains(true));
    }

    @Test
    public void parkAssistTimesOutOutOfReverseWhenItsTimerStartsAtOnce() throws Exception {
        // the timer's thread starts the timer before the caller goes on, as an idle executor may
        Field executor = ParkAssist.class.getDeclaredField("executor");
        // The field is private, so it has to be made accessible first.
        executor.setAccessible(true);
        // A single worker with an unbounded queue. execute hands the task over and then sleeps 200
        // ms, so the worker starts the timer before the caller continues.
        ExecutorService timers = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>()) {
            @Override
            public void execute(Runnable command) {
                super.execute(command);
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    // An interrupted sleep becomes a test failure instead of being swallowed.
                    throw new AssertionError(e);
                }
            }
        };
        // The original executor is kept so that it can be put back once the test ends.
        Object ownTimers = executor.get(ParkAssist.getInstance());
        // The swap happens before any park assist activity, so every timer it starts runs on this
        // executor.
        executor.set(ParkAssist.getInstance(), timers);
        final List<Boolean> shown = new ArrayList<>();
        ParkAssist.getInstance().getModel().addDisplayListener((source, active) -> shown.add(active));
        headUnit.vehicleParameters.put(ObstacleZoneRearCenterParameter.ID, 2L); // level 2
        headUnit.vehicleParameters.put(ObstacleZoneStatusDisplayParameter.ID, 4L); // rear and front sensors on
        headUnit.vehicleParameters.put(VehicleSpeedParameter.ID, 0L);
        headUnit.vehicleParameters.put(RearGearEngagedParameter.ID, 1L);
        VehicleDataFacade.getInstance().startUpdatingParametersOnEvent(new HashSet<>(Arrays.asList(
                ObstacleZoneRearCenterParameter.ID, ObstacleZoneStatusDisplayParameter.ID, VehicleSpeedParameter.ID)));
        await("unlocked", () -> ParkAssist.getInstance().getModel().isUnlockedForCurrentCar());
        VehicleDataFacade.getInstance().startUpdatingParameterOnEvent(RearGearEngagedParameter.ID);
        await("park assist shown on reverse", () -> shown.contains(true));

        headUnit.vehicleParameters.put(RearGearEngagedParameter.ID, 0L); // out of reverse, no front obstacle
        // The display has closed when a false comes after the first true. [true, false] gives 1 >
        // 0, and with no false, lastIndexOf gives −1 and polling continues.
        await("park assist closed by its timer", () -> shown.lastIndexOf(false) > shown.indexOf(true));
        executor.set(ParkAssist.getInstance(), ownTimers);
        // Shuts down the test executor's worker thread.
        timers.shutdown();
    }

    @Test
    public void audioSourceSwitchNextAndPrevious() {
        AudioSourceFacade.getInstance().switchToAudioSource(SourceType.FM1);
        await("FM1", () -> AudioSourceFacade.getAudioSourceModel().currentSource() == SourceType.FM1);
        // From FM1, next is FM2 and previous returns to FM1.
        AudioSourceFacade.getInstance().switchToNextAudioSource();
        await("FM2", () -> AudioSourceFacade.getAudioSourceModel().currentSource() == SourceType.FM2);
        AudioSourceFacade.getInstance().switchToPreviousAudioSource();
        await("FM1 again", () -> AudioSourceFacade.getAudioSourceModel().currentSource() == SourceType.FM1);
    }

    @Test
    public void amplifierSettingsComeBackFromTheHeadUnit() {
        final AmplifierModel model = AmplifierFacade.getAmplifierModel();
        AmplifierFacade amplifier = AmplifierFacade.getInstance();
        // Eight settings are sent without waiting, and one await then checks all of the replies
        // together.
        amplifier.changeBass(3);
        amplifier.changeTreble(-2);
        amplifier.changeBalance(4);
        amplifier.changeFader(-1);
        amplifier.changeVolumeGen2(VolumeType.MAIN_AUDIO, 20);
        // The communication volume reads back as the PHONE_CALL volume type.
        amplifier.changeCommunicationVolume(12);
        amplifier.changeMuteState(MuteStateType.MUTE_MAIN_AUDIO);
        amplifier.enableAvrcp();
        await("amplifier state", () -> model.currentBassValue() == 3 && model.currentTrebleValue() == -2
                && model.currentBalanceValue() == 4 && model.currentFaderValue() == -1
                && model.currentVolumeGen2ForType(VolumeType.MAIN_AUDIO) == 20
                && model.currentVolumeForType(VolumeType.PHONE_CALL) == 12 && model.isMainAudioMuted() && model.isAVRCPEnabled());

        // a lower value goes down by steps from the value the head unit reported
        amplifier.changeBass(-4);
        // Sent right after changeBass(-4), which goes from 3 down to −4 by steps; await covers
        // both replies.
        amplifier.disableAvrcp();
        await("bass -4, AVRCP off", () -> model.currentBassValue() == -4 && !model.isAVRCPEnabled());

        amplifier.changeAuxInputLevel(AuxInputLevel.HIGH);
        amplifier.changeRingtonePlayLocation(RingtonePlayLocation.PHONE);
        // The ringtone location stays PHONE in the next await, so changing the ringtone volume
        // does not reset it.
        await("AUX high, ringtone on the phone", () -> model.currentAuxInputLevel() == AuxInputLevel.HIGH && model.isRingtonePhone());
        amplifier.changeVolumeAdaptationLevel(VolumeAdaptation.LOW);
        amplifier.changeRingtoneVolume(7);
        await("adaptation low, ringtone 7", () -> model.currentVolumeAdaptation() == VolumeAdaptation.LOW
                && model.currentVolumeForType(VolumeType.PHONE_RINGING) == 7 && model.isRingtonePhone());
        // The defaults read back as bass 0, balance 0 and AUX MID.
        amplifier.applyDefaultSettings();
        await("defaults", () -> model.currentBassValue() == 0 && model.currentBalanceValue() == 0
                && model.currentAuxInputLevel() == AuxInputLevel.MID);

        final List<Integer> toldMixLevels = new ArrayList<>();
        // Records the mix level that the model holds at each event, so a value seen only briefly
        // still counts.
        model.registerEventListener((event, source) -> toldMixLevels.add(source.currentMixLevelPercentage()));
        amplifier.startAudioInterruptForEmbeddedVoiceRecognition();
        await("interrupted", () -> model.currentAudioMixingMode() == AudioMixingMode.INTERRUPTED_MODE_EMBEDDED_VOICE);
        await("listeners told the mix level of 30 %", () -> toldMixLevels.contains(30));
        amplifier.endAudioInterrupt();
        // Ending the interrupt restores normal mode and a 100 % mix level.
        await("normal", () -> model.currentAudioMixingMode() == AudioMixingMode.NORMAL_MODE && model.currentMixLevelPercentage() == 100);
    }

    @Test
    public void usbMediaBrowsingAndPlayback() {
        AudioSourceFacade.getInstance().switchToAudioSource(SourceType.USB1);
        // USB1 maps to a file-system device.
        await("USB storage", () -> MediaStorageFacade.getInstance().activeMediaDeviceType() == MediaDeviceType.FILE_SYSTEM);
        final FileSystemRemoteMediaBrowserFacade browser = MediaStorageFacade.getInstance().fileSystemMediaBrowserFacade();
        final FileSystemMediaBrowserModel folder = browser.getMediaBrowserModel();
        // the stick plays Intro.mp3 in its root, as the head unit reports after the switch
        await("playing track", () -> MediaStorageFacade.getInstance().fileSystemMediaPlayerFacade().getMediaPlayerModel().currentTrackId() == 100);
        // The browser starts in the root folder "USB", which holds one subfolder and one track.
        browser.goToCurrentlyPlayingTrack();
        await("root", () -> "USB".equals(folder.currentFolderName()) && folder.currentFolderItemsList().size() == 1
                && folder.currentTrackItemsList().size() == 1);
        // Enters the first folder, "Albums", which holds two tracks and is not the root.
        browser.goInto(folder.currentFolderItemsList().get(0));
        await("Albums", () -> "Albums".equals(folder.currentFolderName()) && folder.currentTrackItemsList().size() == 2
                && !browser.isAtRootFolder());
        // The second track is kept for playback after leaving the folder.
        PlayableItem secondTrack = folder.currentTrackItemsList().get(1);
        browser.goUp();
        await("root again", () -> "USB".equals(folder.currentFolderName()));

        RemoteMediaPlayerFacade player = MediaStorageFacade.getInstance().fileSystemMediaPlayerFacade();
        final MediaPlayerModel playing = player.getMediaPlayerModel();
        player.play(secondTrack);
        await("track 2 playing", () -> playing.currentTrackId() == 102 && playing.currentState() == MediaPlayerState.PLAYING);
        // From track 102, next wraps to 101, so 102 is the last of the two tracks.
        player.nextTrack();
        await("next wraps to track 1", () -> playing.currentTrackId() == 101);
        player.previousTrack();
        await("back to track 2", () -> playing.currentTrackId() == 102);
        player.seekTo(60000);
        await("at 1 min", () -> playing.currentTrackPosition() == 60000);
        player.pause();
        await("paused", playing::isPaused);
        player.unpause();
        await("playing again", () -> !playing.isPaused());
        player.activateRepeatMode();
        await("repeat", playing::isRepeatModeActivated);
        // Turning shuffle on turns repeat off.
        player.activateShuffleMode();
        await("shuffle, no repeat", () -> playing.isShuffleModeActivated() && !playing.isRepeatModeActivated());
    }

    @Test
    public void ipodFilterBrowsing() {
        AudioSourceFacade.getInstance().switchToAudioSource(SourceType.USB2);
        // USB2 maps to an iPod device.
        await("iPod", () -> MediaStorageFacade.getInstance().activeMediaDeviceType() == MediaDeviceType.IPOD);
        IpodRemoteMediaBrowserFacade browser = MediaStorageFacade.getInstance().ipodMediaBrowserFacade();
        final FilterCriteriaMediaBrowserModel ipod = browser.getMediaBrowserModel();
        browser.clearFilter();
        // The unfiltered iPod holds 2 artists, 2 albums and 3 tracks.
        await("whole iPod", () -> ipod.availableArtists().size() == 2 && ipod.availableAlbums().size() == 2
                && ipod.currentTrackItemsList().size() == 3);
        browser.filterArtist(ipod.availableArtists().get(0)); // Artist 1
        // Filtering by artist keeps 2 tracks, while both albums stay available.
        await("Artist 1", () -> ipod.currentTrackItemsList().size() == 2 && ipod.availableAlbums().size() == 2);
        browser.filterAlbum(ipod.availableAlbums().get(1)); // Album Y
        // Adding the album filter on top of the artist filter leaves one track.
        await("Artist 1, Album Y", () -> ipod.currentTrackItemsList().size() == 1
                && "Song B".equals(ipod.currentTrackItemsList().get(0).getName()));
    }

    @Test
    public void tunerFrequencySeekPresetsAndSettings() {
        AudioSourceFacade.getInstance().switchToAudioSource(SourceType.FM1);
        await("FM1", () -> AudioSourceFacade.getAudioSourceModel().currentSource() == SourceType.FM1);
        // FM frequencies are in kHz here: 98000 is 98.0 MHz, and one step of 100 gives 98100.
        TunerFacade.getInstance().changeFrequency(new Frequency(WavebandType.FM, 98000));
        await("98.0 MHz", () -> new Frequency(WavebandType.FM, 98000).equals(TunerFacade.getTunerModel().currentFrequency()));
        TunerFacade.getInstance().incrementFrequency();
        await("98.1 MHz", () -> new Frequency(WavebandType.FM, 98100).equals(TunerFacade.getTunerModel().currentFrequency()));
        TunerFacade.getInstance().decrementFrequency();
        await("98.0 MHz again", () -> new Frequency(WavebandType.FM, 98000).equals(TunerFacade.getTunerModel().currentFrequency()));

        // Captures the work state at each event, so the short-lived SEEK_UP and PI_SEARCH states
        // are still seen afterwards.
        final List<TunerWorkState> workStates = new ArrayList<>();
        TunerFacade.getTunerModel().registerEventListener((event, model) -> workStates.add(model.currentTunerWorkState()));
        TunerFacade.getInstance().startSeekScanUp();
        await("seek up to the next listed station, 98.5 MHz", () -> new Frequency(WavebandType.FM, 98500).equals(TunerFacade.getTunerModel().currentFrequency()));
        assertTrue(workStates.toString(), workStates.contains(TunerWorkState.SEEK_UP));

        TunerFacade.getInstance().storePreset(3);
        // Preset numbers start at 1: preset 3 sits at index 2 of the six-entry list.
        await("preset 3 is 98.5 MHz", () -> TunerFacade.getTunerModel().currentPresetList().size() == 6
                && new Frequency(WavebandType.FM, 98500).equals(TunerFacade.getTunerModel().currentPresetList().get(2).getFrequency()));
        TunerFacade.getInstance().callPreset(1);
        await("preset 1", () -> new Frequency(WavebandType.FM, 88000).equals(TunerFacade.getTunerModel().currentFrequency()));
        // The PI code selects the station stored at 92.5 MHz and passes through PI_SEARCH.
        TunerFacade.getInstance().selectStationByPI("f204"); // preset 4
        await("PI f204", () -> new Frequency(WavebandType.FM, 92500).equals(TunerFacade.getTunerModel().currentFrequency())
                && workStates.contains(TunerWorkState.PI_SEARCH));
        TunerFacade.getInstance().selectWavebandAndBank(WavebandType.FM, 2);
        // Selecting FM bank 2 also switches the audio source to FM2.
        await("FM bank 2", () -> AudioSourceFacade.getAudioSourceModel().currentSource() == SourceType.FM2
                && TunerFacade.getTunerModel().currentPresetBank() == WavebandPresetBank.BANK2);
        TunerFacade.getInstance().enableNewsAnnouncements();
        await("news on", () -> TunerFacade.getTunerModel().isNewsAnnouncementsEnabled());
    }

    @Test
    public void phoneCallHistoryAtSessionStartAndHangUp() {
        // Queued before the session restarts, so the missed call is delivered when the session
        // starts.
        headUnit.missedCalls.add(new CallHistoryEntry("+33123456789", "Garage"));
        SessionFacade.getInstance().stopCommunicationSession();
        // Waits until the session is fully closed before reopening it.
        LinkTestSupport.awaitSession(SessionStatus.SESSION_CLOSED);
        SessionFacade.getInstance().startCommunicationSession();
        LinkTestSupport.awaitSession(SessionStatus.SESSION_INITIALIZED);
        await("missed call", () -> PhoneFacade.getPhoneModel().missedCalls() != null
                && PhoneFacade.getPhoneModel().missedCalls().contains(new CallLogEntry("Garage", "+33123456789")));

        // hangUp must reach the head unit and clear this flag.
        headUnit.callActive = true;
        PhoneFacade.getInstance().hangUp();
        await("call ended", () -> !headUnit.callActive);
    }

    @Test
    public void journeyTrackingDateConfigurationRecordingAndData() {
        JourneyTrackingFacade journeys = JourneyTrackingFacade.getInstance();
        final JourneyTrackingModel model = JourneyTrackingFacade.getJourneyTrackingModel();
        journeys.sendDateTime(1700000000);
        // The value is sent and must read back unchanged.
        await("date", () -> model.getDateTime() == 1700000000);

        journeys.sendJourneyTrackingConfiguration(new Version(1, 2, 0, 0), Arrays.asList(new JourneyTrackingParameterConfig(
                VehicleSpeedParameter.ID, false, JourneyTrackingParameterDataType.UNSIGNED_SHORT, 1, 0, 1, CalculationMethod.NO_CALCULATION, 0, 65535)));
        await("configuration", () -> model.getCurrentConfiguration() != null
                && new Version(1, 2, 0, 0).equals(model.getCurrentConfiguration().getParamConfigurationVersion())
                && model.getCurrentConfiguration().getListOfJourneyParameters().get(0).getId() == VehicleSpeedParameter.ID);

        final JourneyTrackingRecordingSettings settings = new JourneyTrackingRecordingSettings(true, false, false, true);
        journeys.sendJourneyTrackingRecordingSettings(settings);
        // Compared with equals, so all four flags must survive the round trip.
        await("recording settings", () -> settings.equals(model.getRecordingSettings()));

        // recording on: a journey from the engine's start at 50 km/h to its stop at rest
        headUnit.vehicleParameters.put(VehicleSpeedParameter.ID, 5000L);
        headUnit.vehicleParameters.put(MissionStatusParameter.ID, 1L);
        // With the mission on, the on-demand sample carries the raw speed 5000.
        journeys.requestOnDemandData();
        await("speed on demand", () -> model.getOnDemandData() != null
                && journeyValues(model.getOnDemandData().getJourneyTrackingEventRecord()).equals(Arrays.asList(5000)));
        assertEquals(JourneyTrackingSampleMoment.ON_DEMAND, model.getOnDemandData().getJourneyTrackingEventRecord().getSampleMoment());
        headUnit.vehicleParameters.put(VehicleSpeedParameter.ID, 0L);
        // Both values go to zero before the recorded data is requested, so the journey holds a
        // start record and an end record.
        headUnit.vehicleParameters.put(MissionStatusParameter.ID, 0L);
        journeys.requestRecordedJourneysData();
        await("recorded journey", () -> model.getRecordedJourneysData() != null && model.getRecordedJourneysData().getEventRecords().size() == 2);
        JourneyTrackingEventRecord start = model.getRecordedJourneysData().getEventRecords().get(0);
        JourneyTrackingEventRecord end = model.getRecordedJourneysData().getEventRecords().get(1);
        assertEquals(JourneyTrackingSampleMoment.START_OF_JORUNEY, start.getSampleMoment());
        assertEquals(Arrays.asList(5000), journeyValues(start));
        assertEquals(JourneyTrackingSampleMoment.END_OF_JORUNEY, end.getSampleMoment());
        assertEquals(Arrays.asList(0), journeyValues(end));
        // The start and end records share one start/stop index, which pairs them into one journey.
        assertEquals(start.getStartStopIndex(), end.getStartStopIndex());
    }

    /** The values of a journey sample, as unsigned shorts. */
    private static List<Integer> journeyValues(JourneyTrackingEventRecord record) {
        // Each parameter value is read from its first two bytes only.
        List<Integer> values = new ArrayList<>();
        for (JourneyTrackingParameterValueInfo value : record.getParameterValues()) {
            // The bytes are read big-endian, and & 0xFF removes sign extension. Bytes 0x13, 0x88
            // give (0x13 << 8) | 0x88 = 4864 + 136 = 5000.
            values.add(((value.getReturnedValue()[0] & 0xFF) << 8) | (value.getReturnedValue()[1] & 0xFF));
        }
        return values;
    }

    @Test
    public void cpuChargeTrackingStartAndStop() {
        headUnit.cpuCharge = 37;
        CPUFacade.getInstance().startTrackingCPUCharge(5);
        // The model reports the charge seeded on headUnit, 37.
        await("tracking", () -> CPUFacade.getCPUModel().isCPUTrackingActive() && CPUFacade.getCPUModel().currentTotalCPUValue() == 37);
        CPUFacade.getInstance().stopTrackingCPUCharge();
        // Stopping must turn the tracking flag off.
        await("stopped", () -> !CPUFacade.getCPUModel().isCPUTrackingActive());
    }
}
