package com.pelderio.roadcompanion.api.cpu.facade;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.cpucharge.StopCpuChargeTrackingSet;
import com.pelderio.roadcompanion.cpucharge.CpuChargeTrackingStatus;
import com.pelderio.roadcompanion.cpucharge.CpuChargeOnPeriodIndication;
import com.pelderio.roadcompanion.cpucharge.StopCpuChargeTrackingStatus;
import com.pelderio.roadcompanion.command.ParameterStatus;
import com.pelderio.roadcompanion.cpucharge.CpuChargePeriodSet;
import com.pelderio.roadcompanion.api.cpu.model.CPUModel;
import com.pelderio.roadcompanion.api.cpu.model.MutableCPUModel;
import com.pelderio.roadcompanion.service.MessageListener;
import com.pelderio.roadcompanion.service.PlatformAbstraction;
import com.pelderio.roadcompanion.service.RoadCompanionServiceFacade;

import java.util.HashSet;
import java.util.Set;

/**
 * Facade for CPU subsystem methods.
 *
 */
public class CPUFacade {
    /** Maximum of CPU value */
    public static final short CPU_MAX = 100;

    /** Minimum of CPU value */
    public static final short CPU_MIN = 0;

    /** Maximum CPU Request Period */
    public static final byte MAX_CPU_REQUEST_PERIOD = 100;

    /** Minimum CPU Request Period */
    public static final byte MIN_CPU_REQUEST_PERIOD = 0;

    /** The instance */
    private static final CPUFacade instance = new CPUFacade();

    /**
     * Provides read-only access to the system CPU mode / state for observer/read-only type use cases.
     *
     * @return The CPU model object. It is never null for the model of the CPU system.
     */
    public static CPUModel getCPUModel() {
        // The singleton is built when the class initializes. The first call to any static method
        // therefore registers the message listener with the service facade.
        return getInstance().cpuModel;
    }

    /**
     * @return Facade instance
     */
    public static CPUFacade getInstance() {
        return instance;
    }

    /** The internal CPU model that will be updated by incoming messages in the message listener */
    private final MutableCPUModel cpuModel;

    /** The service facade that will be used to send CPU commands */
    private RoadCompanionServiceFacade serviceFacade;

    /** The message IDs this facade's message listener is registered for */
    private Set<Integer> registeredMessageIds;

    /** The message listener that will be registered to the RoadCompanionServiceFacade to receive CPU messages */
    private final MessageListener messageListener;

    /**
     * Private constructor for singleton.
     * <p>
     * Creates the model and registers the message listener.
     */
    private CPUFacade() {

        cpuModel = new MutableCPUModel();
        registeredMessageIds = new HashSet<>();

        // isRegisteredForMessage answers from this set. Only messages whose ID is in it reach
        // onMessageReceived.
        registeredMessageIds.add(77920);
        registeredMessageIds.add(78184);
        registeredMessageIds.add(78432);

        // Set up service communication
        serviceFacade = PlatformAbstraction.getRoadCompanionServiceFacade();
        // The listener is registered last, after the model and the ID set exist. A callback
        // arriving immediately never sees them uninitialized.
        messageListener = new CPUMessageListener();
        serviceFacade.addMessageListener(messageListener);
    }

    private void applyTrackingStatus(CpuChargeTrackingStatus trackingStatus) {
        // Only a status reporting NORMAL updates the tracking flag. Any other status leaves the
        // model's flag as it was.
        if (trackingStatus.getInvalidParameter() == ParameterStatus.NORMAL) {
            cpuModel.setCPUTrackingActive(trackingStatus.isCpuTrackingActive());
        }
    }

    private void applyChargeValues(CpuChargeOnPeriodIndication indication) {
        // A new CPUValues is built for each indication and handed to the model. Previously
        // delivered values are never mutated here.
        CPUValues values = new CPUValues();
        values.setBluetoothCPUValue(indication.getBluetoothCPUValue());
        values.setCanCPUValue(indication.getCanCPUValue());
        values.setOtherRadioSourcesCPUValue(indication.getOtherRadioSourcesCPUValue());
        values.setRadioAPICPUValue(indication.getRadioAPICPUValue());
        values.setTunerCPUValue(indication.getTunerCPUValue());
        values.setTotalCPUValue(indication.getTotalCPUValue());

        cpuModel.setCPUChargeValues(values);
    }

    private void applyTrackingStatus(StopCpuChargeTrackingStatus stopStatus) {
        if (stopStatus.getInvalidParameter() == ParameterStatus.NORMAL) {
            cpuModel.setCPUTrackingActive(stopStatus.isCpuTrackingActive());
        }
    }

    /**
     * Activate tracking
     *
     * @param period
     *            Request period (0..100)
     */
    public void startTrackingCPUCharge(int period) {
        // Bounds are inclusive, 0..100. Because 100 fits in a byte, the cast below cannot wrap:
        // 100 is sent as 100, and 101 is rejected before it.
        if (period < MIN_CPU_REQUEST_PERIOD || period > MAX_CPU_REQUEST_PERIOD)
            throw new IllegalArgumentException("Cannot set CPU request interval value: Given value is out of bounds. The allowed range for volume values is "
                    + MIN_CPU_REQUEST_PERIOD + " to " + MAX_CPU_REQUEST_PERIOD + ".");

        CpuChargePeriodSet command = new CpuChargePeriodSet();
        command.setCpuChargeRequestPeriod((byte) period);

        serviceFacade.sendCommand(command);
    }

    /**
     * Deactivate tracking
     */
    public void stopTrackingCPUCharge() {

        // The flag only changes when a tracking status message arrives. Between
        // startTrackingCPUCharge() and that reply, this sends nothing.
        if (cpuModel.isCPUTrackingActive()) {
            StopCpuChargeTrackingSet command = new StopCpuChargeTrackingSet();
            serviceFacade.sendCommand(command);
        }

    }

    /**
     * Message listener implementation for the CPU subsystem, registered in the RoadCompanionServiceFacade.
     */
    private class CPUMessageListener implements MessageListener {

        @Override
        public boolean isRegisteredForMessage(int messageId) {
            return registeredMessageIds.contains(messageId);
        }

        @Override
        public void onMessageReceived(AbstractCommand command) {
            // Each cast assumes the UID matches the command class. An ID that passes the
            // registration check but has no case here throws IllegalArgumentException.
            switch (command.getUid()) {
            case 77920:
                applyTrackingStatus((CpuChargeTrackingStatus) command);
                break;
            case 78184:
                applyChargeValues((CpuChargeOnPeriodIndication) command);
                break;
            case 78432:
                applyTrackingStatus((StopCpuChargeTrackingStatus) command);
                break;
            default:
                throw new IllegalArgumentException("Method called with command parameter which isn't handled by this facade!");
            }
        }

        @Override
        public void onMessageSent(AbstractCommand command) {
            // Sent messages are not processed
        }

    }

}
