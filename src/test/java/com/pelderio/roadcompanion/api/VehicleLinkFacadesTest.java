package com.pelderio.roadcompanion.api;

import static com.pelderio.roadcompanion.service.android.LinkTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.pelderio.headunit.HeadUnitStandIn;
import com.pelderio.roadcompanion.api.amplifier.facade.AmplifierFacade;
import com.pelderio.roadcompanion.api.amplifier.facade.MuteStateType;
import com.pelderio.roadcompanion.api.amplifier.facade.VolumeType;
import com.pelderio.roadcompanion.api.amplifier.model.AmplifierModel;
import com.pelderio.roadcompanion.api.audiosource.facade.AudioSourceFacade;
import com.pelderio.roadcompanion.api.audiosource.facade.SourceType;
import com.pelderio.roadcompanion.api.cpu.facade.CPUFacade;
import com.pelderio.roadcompanion.api.tuner.facade.Frequency;
import com.pelderio.roadcompanion.api.tuner.facade.TunerFacade;
import com.pelderio.roadcompanion.api.tuner.facade.TunerWorkState;
import com.pelderio.roadcompanion.api.tuner.facade.WavebandType;
import com.pelderio.roadcompanion.api.vehicledata.facade.VehicleDataFacade;
import com.pelderio.roadcompanion.api.vehicledata.model.VehicleDataModel;
import com.pelderio.roadcompanion.api.vehicledata.model.VehicleParameterStatus;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.VehicleSpeedParameter;
import com.pelderio.roadcompanion.service.android.LinkTestSupport;
import com.pelderio.roadcompanion.service.android.RoadCompanionService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Each facade's job through its public calls, with the head-unit stand-in answering over a TCP/IP session. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class VehicleLinkFacadesTest {

    private final HeadUnitStandIn headUnit = new HeadUnitStandIn(0);
    private ServiceController<RoadCompanionService> service;

    @Before
    public void setUp() throws Exception {
        headUnit.pingIntervalMs = 200;
        service = LinkTestSupport.startLibrary();
        LinkTestSupport.startTcpSession(headUnit);
    }

    @After
    public void tearDown() {
        LinkTestSupport.stopLibrary(service);
        headUnit.stop();
    }

    @Test
    public void vehicleDataOnEventOnPeriodAndStop() {
        final int speed = VehicleSpeedParameter.ID;
        final VehicleDataModel model = VehicleDataFacade.getVehicleDataModel();
        final List<VehicleParameterStatus> statuses = new ArrayList<>();
        model.registerStatusListener((status, parameter, source) -> statuses.add(status));
        headUnit.vehicleParameters.put(speed, 5000L);

        assertTrue(VehicleDataFacade.getInstance().startUpdatingParameterOnEvent(speed));
        await("speed 50 km/h", () -> model.currentParameterValue(speed) != null
                && ((VehicleSpeedParameter) model.currentParameterValue(speed)).getVehicleSpeedValue() == 50.0);
        assertTrue(statuses.contains(VehicleParameterStatus.VALID));
        assertTrue(model.isParameterSubscribedOnEvent(speed));

        headUnit.vehicleParameters.put(speed, 7000L);
        await("speed 70 km/h", () -> ((VehicleSpeedParameter) model.currentParameterValue(speed)).getVehicleSpeedValue() == 70.0);

        assertTrue(VehicleDataFacade.getInstance().startUpdatingParameterOnPeriod(speed, 200));
        await("on period", () -> model.isParameterSubscribedOnPeriod(speed) && model.updateIntervalForParameter(speed) == 200);

        VehicleDataFacade.getInstance().stopUpdatingAllParameters();
        await("stopped", () -> !model.isParameterSubscribedOnEvent(speed) && !model.isParameterSubscribedOnPeriod(speed));
    }

    @Test
    public void audioSourceSwitchNextAndPrevious() {
        AudioSourceFacade.getInstance().switchToAudioSource(SourceType.FM1);
        await("FM1", () -> AudioSourceFacade.getAudioSourceModel().currentSource() == SourceType.FM1);
        AudioSourceFacade.getInstance().switchToNextAudioSource();
        await("FM2", () -> AudioSourceFacade.getAudioSourceModel().currentSource() == SourceType.FM2);
        AudioSourceFacade.getInstance().switchToPreviousAudioSource();
        await("FM1 again", () -> AudioSourceFacade.getAudioSourceModel().currentSource() == SourceType.FM1);
    }

    @Test
    public void amplifierSettingsComeBackFromTheHeadUnit() {
        final AmplifierModel model = AmplifierFacade.getAmplifierModel();
        AmplifierFacade amplifier = AmplifierFacade.getInstance();
        amplifier.changeBass(3);
        amplifier.changeTreble(-2);
        amplifier.changeBalance(4);
        amplifier.changeFader(-1);
        amplifier.changeVolumeGen2(VolumeType.MAIN_AUDIO, 20);
        amplifier.changeCommunicationVolume(12);
        amplifier.changeMuteState(MuteStateType.MUTE_MAIN_AUDIO);
        amplifier.enableAvrcp();
        await("amplifier state", () -> model.currentBassValue() == 3 && model.currentTrebleValue() == -2
                && model.currentBalanceValue() == 4 && model.currentFaderValue() == -1
                && model.currentVolumeGen2ForType(VolumeType.MAIN_AUDIO) == 20
                && model.currentVolumeForType(VolumeType.PHONE_CALL) == 12 && model.isMainAudioMuted() && model.isAVRCPEnabled());

        // a lower value goes down by steps from the value the head unit reported
        amplifier.changeBass(-4);
        await("bass -4", () -> model.currentBassValue() == -4);
    }

    @Test
    public void tunerFrequencySetStepAndSeek() {
        AudioSourceFacade.getInstance().switchToAudioSource(SourceType.FM1);
        await("FM1", () -> AudioSourceFacade.getAudioSourceModel().currentSource() == SourceType.FM1);
        TunerFacade.getInstance().changeFrequency(new Frequency(WavebandType.FM, 98000));
        await("98.0 MHz", () -> new Frequency(WavebandType.FM, 98000).equals(TunerFacade.getTunerModel().currentFrequency()));
        TunerFacade.getInstance().incrementFrequency();
        await("98.1 MHz", () -> new Frequency(WavebandType.FM, 98100).equals(TunerFacade.getTunerModel().currentFrequency()));
        TunerFacade.getInstance().decrementFrequency();
        await("98.0 MHz again", () -> new Frequency(WavebandType.FM, 98000).equals(TunerFacade.getTunerModel().currentFrequency()));

        final List<TunerWorkState> workStates = new ArrayList<>();
        TunerFacade.getTunerModel().registerEventListener((event, model) -> workStates.add(model.currentTunerWorkState()));
        TunerFacade.getInstance().startSeekScanUp();
        await("seek up to 98.1 MHz", () -> new Frequency(WavebandType.FM, 98100).equals(TunerFacade.getTunerModel().currentFrequency()));
        assertTrue(workStates.toString(), workStates.contains(TunerWorkState.SEEK_UP));
    }

    @Test
    public void cpuChargeTrackingStartAndStop() {
        headUnit.cpuCharge = 37;
        CPUFacade.getInstance().startTrackingCPUCharge(5);
        await("tracking", () -> CPUFacade.getCPUModel().isCPUTrackingActive() && CPUFacade.getCPUModel().currentTotalCPUValue() == 37);
        CPUFacade.getInstance().stopTrackingCPUCharge();
        await("stopped", () -> !CPUFacade.getCPUModel().isCPUTrackingActive());
    }
}
