package com.pelderio.roadcompanion.api.vehicledata.facade;

import com.pelderio.roadcompanion.api.session.event.SessionEvent;
import com.pelderio.roadcompanion.api.session.event.SessionEventListener;
import com.pelderio.roadcompanion.api.session.facade.SessionFacade;
import com.pelderio.roadcompanion.api.session.model.SessionConfiguration;
import com.pelderio.roadcompanion.api.session.model.SessionControl;
import com.pelderio.roadcompanion.api.session.model.SessionModel;
import com.pelderio.roadcompanion.api.session.model.SessionStatus;
import com.pelderio.roadcompanion.api.vehicledata.model.MutableVehicleDataModel;
import com.pelderio.roadcompanion.api.vehicledata.model.VehicleDataModel;
import com.pelderio.roadcompanion.api.vehicledata.model.VehicleParameterStatus;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.VehicleParameter;
import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.vehicle.parameter.StopAllVehicleParameterSet;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec.VehicleParameterPayload;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec.VehicleParameterStatus2;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterConfigEventSet;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterConfigEventStatus;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterConfigPeriodSet;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterConfigPeriodStatus;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterGet;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterOnEventIndication;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterOnPeriodIndication;
import com.pelderio.roadcompanion.command.vehicledata.VehicleParameterStatusMessage;
import com.pelderio.roadcompanion.service.LogLevel;
import com.pelderio.roadcompanion.service.MessageListener;
import com.pelderio.roadcompanion.service.PlatformAbstraction;
import com.pelderio.roadcompanion.service.RoadCompanionServiceFacade;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Facade for accessing vehicle data, i.e. registering/unregistering for vehicle parameter updates as well as
 * accessing said parameters' values and update statuses. The facility for handling this lives here.
 * 
 */
public class VehicleDataFacade {
	private static final String TAG = "VehicleDataFacade";
	
	/**
	 * Shared instance of {@link VehicleDataFacade}.
	 */
	private static final VehicleDataFacade sharedInstance = new VehicleDataFacade();

	
	/**
	 * The minimum value of a period that can be requested for an update.
	 */
	public static final int REQUESTED_PERIOD_MIN_VALUE = 100;
	
	/**
	 * The maximum value of a period that can be requested for an update.
	 */
	public static final int REQUESTED_PERIOD_MAX_VALUE = 10000;
	
	/**
	 * The granularity of a period that can be requested for an update; requested periods must be multiples of it.
	 */
	public static final int REQUESTED_PERIOD_MULTIPLIER = 100;
	
	
	/**
	 * The {@link MessageListener} for registering for incoming messages.
	 */
	private final MessageListener messageListener;
	
	/**
	 * The {@link SessionEventListener} for handling state changes.
	 */
	private final SessionEventListener sessionListener;
	
	
	/**
	 * The model by which updates, statuses, etc. of all vehicle data are received.
	 */
	private MutableVehicleDataModel model = new MutableVehicleDataModel();
	
	/**
	 * The message IDs of interest for which this facade listens.
	 */
	private Set<Integer> registeredMessageIds = new HashSet<Integer>();
	
	/**
	 * The facade for sending commands over the road companion service.
	 */
	private RoadCompanionServiceFacade roadCompanionService;
	
	
	/**
	 * Constructor.
	 */
	private VehicleDataFacade() {
		// Register for interesting messages
		registeredMessageIds.add(66144);
		// Every ID added to this set needs its own case in
		// VehicleMessageHandler.onMessageReceived, because that switch throws
		// IllegalArgumentException for any UID without a case.
		registeredMessageIds.add(67432);
		registeredMessageIds.add(67424);
		registeredMessageIds.add(66912);
		registeredMessageIds.add(66400);
		registeredMessageIds.add(67176);
		registeredMessageIds.add(66664);
		
		// Assigned before addMessageListener below, which is called on this field.
		roadCompanionService = PlatformAbstraction.getRoadCompanionServiceFacade();
		
		// Set the session event listener up
		sessionListener = new SessionStateListener();
		SessionFacade.getSessionModel().registerSessionEventListener(sessionListener);
		
		// Set the message listener up
		messageListener = new VehicleMessageHandler();
		// The ID set is filled and the service facade obtained before the handler is registered,
		// so isRegisteredForMessage answers correctly from the first message on.
		roadCompanionService.addMessageListener(messageListener);
	}
	
	/**
	 * Clears all vehicle parameter values and statuses and resets all subscriptions, called when a new session has
	 * been initialized.
	 * 
	 */
	private void resetVehicleData() {
		// All three are cleared together so no value, status or subscription from the previous
		// session survives into the new one.
		model.clearVehicleParamValues();
		model.clearVehicleParamStatuses();
		model.resetAllSubscriptions();
	}
	
	/**
	 * Converts a {@link VehicleParameterStatus2} to a {@link VehicleParameterStatus}.
	 * 
	 * @param type The specific {@link VehicleParameterStatus2}.
	 * @return The matching {@link VehicleParameterStatus}.
	 */
	private static VehicleParameterStatus toVehicleParameterStatus(VehicleParameterStatus2 type) {
		// A null status makes this switch throw NullPointerException. The default branch is
		// reached only by a VehicleParameterStatus2 constant not listed here, so any new constant
		// needs its own mapping.
		switch (type) {
			case UNKNOWN:
				throw new IllegalArgumentException("Received UNKNOWN parameter status type. This should never happen "
						+ "as the library only allows vehicle parameters with valid IDs to be subscribed to.");
			case INVALID_VALUE:
				return VehicleParameterStatus.INVALID;
			case NOT_SUPPORTED:
				return VehicleParameterStatus.NOT_SUPPORTED;
			case UNAVAILABLE:
				return VehicleParameterStatus.UNAVAILABLE;
			case VALID:
				return VehicleParameterStatus.VALID;
			default:
				throw new AssertionError("Received parameter status type is invalid and cannot be mapped.");
		}
	}
	
	/**
	 * Handles updates coming from the vehicle.
	 * 
	 * @param parameterPayload The payload.
	 * @param updateTimestamp The update timestamp.
	 */
	private void handleParameterUpdate(VehicleParameterPayload parameterPayload, long updateTimestamp) {
		int parameterId = parameterPayload.getParameterId();
		
		// Update the status
		VehicleParameterStatus2 status = parameterPayload.getStatusType();
		// The status is converted before any value is built, so an UNKNOWN status throws before
		// the model is touched; since callers loop over a message's payloads, the remaining
		// payloads of that message are then not applied.
		VehicleParameterStatus convertedStatus = toVehicleParameterStatus(status);
		
		// Update the value and create a new vehicle parameter
		VehicleParameter userParam;
		// Only a VALID status carries a usable value; for every other status the model receives
		// the converted status with a null parameter.
		if (status == VehicleParameterStatus2.VALID) {
			userParam = VehicleParameters.createVehicleParameterInstance(
					parameterId, 
					parameterPayload.getValue(), 
					updateTimestamp);
		} else {
			userParam = null;
		}
	
		// Update the model
		model.parameterAndStatusReceived(parameterId, convertedStatus, userParam);
	}
	
	/**
	 * Validates an update interval, if given to any of the methods for registering.
	 * 
	 * @param updateInterval The update interval to validate.
	 * @return If any issue is encountered, error message string is returned; null otherwise.
	 */
	private String validateUpdateInterval(int updateInterval) {
		// The multiple check runs first, then the range, so valid values are 100, 200, ... 10000.
		// Examples: 150 fails the multiple check; 0 and -100 pass it (remainder 0) but fail the
		// range; 10100 fails the range.
		if (updateInterval % REQUESTED_PERIOD_MULTIPLIER != 0) {
			return "Could not register vehicle parameter: Given update interval is not a multiple of 100 ms.";
		}
		if (updateInterval < REQUESTED_PERIOD_MIN_VALUE || updateInterval > REQUESTED_PERIOD_MAX_VALUE) {
			return "Could not register vehicle parameter: Given update interval is out of bounds. The valid range for "
					+ "update intervals is between " + REQUESTED_PERIOD_MIN_VALUE + " ms and "
					+ REQUESTED_PERIOD_MAX_VALUE + "ms.";
		}
		
		// null means the interval is acceptable; every caller turns a non-null message into an
		// IllegalArgumentException.
		return null;
	}
	
	
	/**
	 * The {@link SessionEventListener} for handling state changes.
	 * 
	 */
	private class SessionStateListener implements SessionEventListener {
		/**
		 * Control and configuration changes need no action here; the current configuration is read
		 * from SessionFacade each time a subscription method runs.
		 */
		@Override
		public void onSessionControlChanged(SessionControl sessionControl) { }

		@Override
		public void onSessionConfigurationChanged(SessionConfiguration sessionConfigParams) { }

		@Override
		public void onSessionEvent(SessionEvent event, SessionModel sessionModel) {
			// Handle state changes. All subscriptions get reset in all session initialization phases.
			if (event.getSessionStatus() == SessionStatus.SESSION_INITIALIZED) {
				// Only SESSION_INITIALIZED clears data; every other status leaves values, statuses
				// and subscriptions as they are.
				resetVehicleData();
			}
		}
	}
	
	/**
	 * The {@link MessageListener} for handling vehicle data.
	 * 
	 */
	private class VehicleMessageHandler implements MessageListener {

		@Override
		public boolean isRegisteredForMessage(int messageId) {
			// The set is filled only in the constructor, so the answer for a given ID does not
			// change at run time.
			return registeredMessageIds.contains(messageId);
		}

		@Override
		public void onMessageReceived(AbstractCommand command) {
			// One timestamp is taken per incoming message, so every payload in a batch gets the
			// same local receive time rather than a time from the vehicle.
			long updateTimestamp = System.currentTimeMillis();
			List<VehicleParameterPayload> parameterPayloads;
			
			// Handle the vehicle messages coming from the CM
			switch (command.getUid()) {
				// Each cast relies on the UID matching the command class; a mismatch throws
				// ClassCastException.
				case 66144:
					// Retrieve the parameters
					VehicleParameterStatusMessage statusMessage2 = (VehicleParameterStatusMessage) command;
					parameterPayloads = statusMessage2.getParameters();
					
					// Handle the updates
					for (VehicleParameterPayload parameterPayload : parameterPayloads) {
						handleParameterUpdate(parameterPayload, updateTimestamp);
					}
					break;
				case 66400:
					// Retrieve the parameters
					VehicleParameterConfigPeriodStatus vehicleParameterConfigPeriodStatus = (VehicleParameterConfigPeriodStatus) command;
					parameterPayloads = vehicleParameterConfigPeriodStatus.getParameters();
					
					// Handle the subscriptions / unsubscriptions to the registered parameters on period
					for (VehicleParameterPayload parameterPayload : parameterPayloads) {
						// The period stored in the model is the one reported in the status
						// message, not the one this facade requested.
						if (parameterPayload.isOnPeriodState()) {
							model.parameterSubscribedOnPeriod(
									parameterPayload.getParameterId(), 
									parameterPayload.getRequestedPeriod());
						} else {
							model.parameterUnsubscribedOnPeriod(
									parameterPayload.getParameterId());
						}
					}
					
					break;
				case 66912:
					// Retrieve the parameters
					VehicleParameterConfigEventStatus vehicleParameterConfigEventStatus = (VehicleParameterConfigEventStatus) command;
					parameterPayloads = vehicleParameterConfigEventStatus.getParameters();
					
					// Handle the subscriptions / unsubscriptions to the registered parameters on event
					for (VehicleParameterPayload parameterPayload : parameterPayloads) {
						if (parameterPayload.isOnEventState()) {
							model.parameterSubscribedOnEvent(
									parameterPayload.getParameterId());
						} else {
							model.parameterUnsubscribedOnEvent(
									parameterPayload.getParameterId());
						}
					}
					break;
				case 66664:
					// Retrieve the parameters
					VehicleParameterOnPeriodIndication vehicleParameterOnPeriodIndication = (VehicleParameterOnPeriodIndication) command;
					parameterPayloads = vehicleParameterOnPeriodIndication.getParameters();
					
					// Handle the updates
					for (VehicleParameterPayload parameterPayload : parameterPayloads) {
						handleParameterUpdate(parameterPayload, updateTimestamp);
					}
					break;
				case 67176:
					// Retrieve the parameters
					VehicleParameterOnEventIndication vehicleParametersOnEventIndication = (VehicleParameterOnEventIndication) command;
					parameterPayloads = vehicleParametersOnEventIndication.getParameters();
					
					// Handle the updates
					for (VehicleParameterPayload parameterPayload : parameterPayloads) {
						handleParameterUpdate(parameterPayload, updateTimestamp);
					}
					break;
				// These replies reset subscriptions only; stored values and statuses stay until
				// resetVehicleData runs on the next SESSION_INITIALIZED event.
				case 67424:
					// A response to the stop-all command resets all subscriptions in the model.
					model.resetAllSubscriptions();
					break;
				case 67432:
					// A response to the stop-all command resets all subscriptions in the model.
					model.resetAllSubscriptions();
					break;
				// Reached for any UID without a case above, so adding an ID to
				// registeredMessageIds without a matching case here makes every such message
				// throw.
				default:
					throw new IllegalArgumentException("Method called with command parameter which isn't handled by "
							+ "this facade!");
			}
		}

		/**
		 * Sending changes nothing in the model; it is updated only from received messages.
		 */
		@Override
		public void onMessageSent(AbstractCommand command) { }
	}
	
	
	/**
	 * Retrieves the shared instance of {@link VehicleDataFacade}.
	 * 
	 * @return {@link VehicleDataFacade}
	 */
	public static VehicleDataFacade getInstance() {
		return sharedInstance;
	}
	
	/**
	 * Retrieves the model for vehicle parameters.
	 * 
	 * @return The model for vehicle parameters.
	 */
	public static VehicleDataModel getVehicleDataModel() {
		// Returns the shared instance's model typed as VehicleDataModel, so callers work through
		// that interface rather than the mutable type.
		return getInstance().model;
	}
	
	/**
	 * Registers for updates of exactly one vehicle parameter only when an update can be seen by the CM on its software 
	 * bus, i.e. subscribe for updates on event.
	 * <p>
	 * Updates are received in the vehicle data model ({@link VehicleDataModel}).
	 * 
	 * @param parameterId The ID of the parameter which the caller is interested in.
	 * @return true if the provided parameter is a parameter that can be subscribed to via the CM, false otherwise.
	 * @throws IllegalArgumentException if the provided ID doesn't match any known vehicle parameter's ID.
	 */
	public boolean startUpdatingParameterOnEvent(int parameterId) {
		// Check if the given parameter ID is valid
		if (!VehicleParameters.allVehicleParameterIds().contains(parameterId)) {
			// Integer.toHexString prints negative IDs in two's complement, e.g. -1 appears as
			// 0xffffffff.
			throw new IllegalArgumentException("Could not register vehicle parameter. Given vehicle parameter ID 0x"
					+ Integer.toHexString(parameterId) + " is invalid!");
		}
		
		// Construct the set
		Set<Integer> set = new HashSet<Integer>(1);
		set.add(parameterId);
		
		// Register for updates
		Set<Integer> result = startUpdatingParametersOnEvent(set);
		
		// Return whether the given parameter is a valid parameter that can be subscribed to via the CM
		return result.size() == 1;
	}
	
	/**
	 * Registers for updates of exactly one vehicle parameter only when periodically updated by the CM on the software 
	 * bus, i.e. subscribe for updates on period.
	 * <p>
	 * Updates are received in the vehicle data model ({@link VehicleDataModel}).
	 * 
	 * @param parameterId The ID of the parameter which the caller is interested in.
	 * @param updateInterval The update interval for updates.
	 * @return true if the provided parameter is a parameter that can be subscribed to via the CM, false otherwise.
	 * @throws IllegalArgumentException if the provided ID doesn't match any known vehicle parameter's ID, if the update
	 *             interval is invalid or if the update interval is out of bounds.
	 */
	public boolean startUpdatingParameterOnPeriod(int parameterId, int updateInterval) {
		// Check if the update interval is valid
		String errMsg = validateUpdateInterval(updateInterval);
		// The interval is checked before the ID, so when both are bad the interval message is
		// thrown.
		if (errMsg != null) {
			throw new IllegalArgumentException(errMsg);
		}
		
		// Check if the given parameter ID is valid
		if (!VehicleParameters.allVehicleParameterIds().contains(parameterId)) {
			throw new IllegalArgumentException("Could not register vehicle parameter. Given vehicle parameter ID 0x"
					+ Integer.toHexString(parameterId) + " is invalid!");
		}
		
		// Construct the set
		Set<Integer> set = new HashSet<Integer>();
		set.add(parameterId);
		
		// Register for updates
		Set<Integer> result = startUpdatingParametersOnPeriod(set, updateInterval);
		
		// Return whether the given parameter is a valid parameter that can be subscribed to via the CM
		return result.size() == 1;
	}
	
	/**
	 * Registers for updates of vehicle parameters only when updated by the CM on the software bus, i.e. subscribe for 
	 * updates on event.
	 * <p>
	 * Updates are received in the vehicle data model ({@link VehicleDataModel}).
	 * 
	 * @param parameterIds A set of parameter IDs which the caller is interested in.
	 * @return a Set of parameters IDs which match actually updated parameters, i.e. only those that can be subscribed 
	 *         to via the CM.
	 */
	public Set<Integer> startUpdatingParametersOnEvent(Set<Integer> parameterIds) {
		if (parameterIds == null) {
			throw new IllegalArgumentException("Could not register vehicle parameters: Given set is null!");
		}
		
		// Check if the given parameter IDs are valid
		for (int parameterId : parameterIds) {
			// All IDs are checked before anything is sent, so one unknown ID rejects the whole set
			// and no command goes out. A null element throws NullPointerException when the loop
			// unboxes it to int.
			if (!VehicleParameters.allVehicleParameterIds().contains(parameterId)) {
				throw new IllegalArgumentException("Could not register vehicle parameters. Given vehicle parameter ID "
						+ "0x" + Integer.toHexString(parameterId) + " is invalid!");
			}
		}	
		
		// Retrieve the session configuration
		SessionConfiguration sessionConfig = SessionFacade.getSessionModel().currentSessionConfigParams();
		// Without a session configuration nothing is sent and only a warning is logged; the
		// single-parameter wrapper then returns false.
		if (sessionConfig == null) {
			PlatformAbstraction.logMessage(TAG, LogLevel.W, "No session configuration available => will not subscribe "
					+ "to vehicle parameters!");
			return Collections.emptySet();
		}
		
		// Check which of the given parameter IDs concern vehicle parameters that can be updated via the CM
		Set<Integer> actuallySubscribableParameters = sessionConfig.isParameterSupportedByRadio(parameterIds);
		
		// Construct and send the command
		VehicleParameterConfigEventSet vpConfigEventSet = new VehicleParameterConfigEventSet();
		List<VehicleParameterPayload> parameters = new ArrayList<VehicleParameterPayload>(actuallySubscribableParameters.size());
		
		for (int parameterId : actuallySubscribableParameters) {
			// Status UNAVAILABLE and a null value only fill the payload; the state flags and the
			// period carry the request. Here onEventState true asks for an event subscription and
			// period 0 means no periodic one.
			parameters.add(new VehicleParameterPayload(
					parameterId,
					VehicleParameterStatus2.UNAVAILABLE,
					null,					// value
					false,					// onPeriodState
					0,						// requestedPeriod
					true));					// onEventState
		}
		
		// The command is sent even when no parameter is supported, with an empty list.
		vpConfigEventSet.setParameters(parameters);
		roadCompanionService.sendCommand(vpConfigEventSet);
		
		
		// The model is not changed here; subscriptions are recorded only when the matching status
		// message arrives and VehicleMessageHandler applies it.
		return actuallySubscribableParameters;
	}
	
	/**
	 * Registers for updates of vehicle parameters only when periodically updated by the CM on the software bus, i.e. 
	 * subscribe for updates on period.
	 * <p>
	 * Updates are received in the vehicle data model ({@link VehicleDataModel}).
	 * 
	 * @param parameterIdsToUpdateIntervalsMap A map with keys being parameter IDs and values being update intervals.
	 * @return a map with keys being the parameters actually subscribed to with actually subscribed update intervals as 
	 *         values, i.e. subscriptions are dropped if the parameters can't be handled by the CM.
	 * @throws IllegalArgumentException if a provided parameter ID doesn't match any known vehicle parameter's ID, if 
	 *             any update interval is invalid or if any update interval is out of bounds.
	 */
	public Map<Integer, Integer> startUpdatingParametersOnPeriod(Map<Integer, Integer> parameterIdsToUpdateIntervalsMap) {
		if (parameterIdsToUpdateIntervalsMap == null) {
			throw new IllegalArgumentException("Could not register vehicle parameters: Given map is null!");
		}
		
		// Retrieve the session configuration
		SessionConfiguration sessionConfig = SessionFacade.getSessionModel().currentSessionConfigParams();
		// Unlike the set-based methods, the session configuration is checked before any ID, so
		// with no configuration even an unknown ID returns an empty map instead of throwing.
		if (sessionConfig == null) {
			PlatformAbstraction.logMessage(TAG, LogLevel.W, "No session configuration available => will not subscribe "
					+ "to vehicle parameters!");
			return Collections.emptyMap();
		}
		
		
		// Check each given parameter ID and update interval pair for validity
		List<VehicleParameterPayload> parameters = new ArrayList<VehicleParameterPayload>(
				parameterIdsToUpdateIntervalsMap.size());
		
		Map<Integer, Integer> registeredParametersAndUpdateIntervals = new HashMap<Integer, Integer>();
		
		for (Map.Entry<Integer, Integer> parameterIdsToUpdateIntervalsEntry : parameterIdsToUpdateIntervalsMap.entrySet()) {
			// Unboxing the key throws NullPointerException for a null key.
			int parameterId = parameterIdsToUpdateIntervalsEntry.getKey();
			
			// Check if the given parameter ID is valid
			if (!VehicleParameters.allVehicleParameterIds().contains(parameterId)) {
				// This throw happens part-way through the loop but before the command is sent, so
				// no subscription is requested for any entry of the map.
				throw new IllegalArgumentException("Could not register vehicle parameters. Given vehicle parameter ID 0x"
						+ Integer.toHexString(parameterId) + " is invalid!");
			}
			
			// Check if the parameter is supported by the radio
			if (sessionConfig.isParameterSupportedByRadio(parameterId)) {
				// Actually get the update interval to the given parameter ID
				int updateInterval = parameterIdsToUpdateIntervalsEntry.getValue();
				
				// Check if the update interval is valid
				String errMsg = validateUpdateInterval(updateInterval);
				// The interval is validated only for parameters the radio supports; an entry for
				// an unsupported parameter is left out of the result without its interval being
				// checked. A null interval for a supported parameter throws NullPointerException
				// when unboxed above.
				if (errMsg != null) {
					throw new IllegalArgumentException(errMsg);
				}
				
				// Add the entry to the returned result map
				registeredParametersAndUpdateIntervals.put(parameterId, updateInterval);
				
				// Add the parameter
				parameters.add(
						new VehicleParameterPayload(
								parameterId, 
								VehicleParameterStatus2.UNAVAILABLE, 
								null,					// value
								true,					// onPeriodState
								updateInterval,			// requestedPeriod
								false				// onEventState
								));
			}
		}
		

		// Construct and send the command
		VehicleParameterConfigPeriodSet vehicleParameterConfigPeriodSet = new VehicleParameterConfigPeriodSet();
		// The command is sent even when no entry was supported, in which case the list is empty.
		vehicleParameterConfigPeriodSet.setParameters(parameters);
		roadCompanionService.sendCommand(vehicleParameterConfigPeriodSet);
		
		// Only supported entries appear, each with the interval that was requested for it.
		return registeredParametersAndUpdateIntervals;
	}
	
	/**
	 * Registers for updates of vehicle parameters only when periodically updated by the CM on the software bus, i.e. 
	 * subscribe for updates on period.
	 * <p>
	 * Updates are received in the vehicle data model ({@link VehicleDataModel}).
	 * 
	 * @param parameterIds A set of parameter IDs which the caller is interested in.
	 * @param updateInterval The update interval for updates.
	 * @return a Set of parameters IDs which match actually updated parameters, i.e. only those that can be subscribed 
	 *         to via the CM.
	 * @throws IllegalArgumentException if a provided parameter ID doesn't match any known vehicle parameter's ID, if 
	 *             the update interval is invalid or if the update interval is out of bounds.
	 */
	public Set<Integer> startUpdatingParametersOnPeriod(Set<Integer> parameterIds, int updateInterval) {
		if (parameterIds == null) {
			throw new IllegalArgumentException("Could not register vehicle parameters: Given set is null!");
		}
		
		// Check if the update interval is valid
		String errMsg = validateUpdateInterval(updateInterval);
		if (errMsg != null) {
			throw new IllegalArgumentException(errMsg);
		}

		// Check if the given parameter IDs are valid
		for (int parameterId : parameterIds) {
			if (!VehicleParameters.allVehicleParameterIds().contains(parameterId)) {
				throw new IllegalArgumentException("Could not register vehicle parameters. Given vehicle parameter ID 0x"
						+ Integer.toHexString(parameterId) + " is invalid!");
			}
		}
		
		// Retrieve the session configuration
		SessionConfiguration sessionConfig = SessionFacade.getSessionModel().currentSessionConfigParams();
		if (sessionConfig == null) {
			PlatformAbstraction.logMessage(TAG, LogLevel.W, "No session configuration available => will not subscribe "
					+ "to vehicle parameters!");
			return Collections.emptySet();
		}
		
		// Check which of the given parameter IDs concern vehicle parameters that can be updated via the CM
		Set<Integer> actuallySubscribableParameters = sessionConfig.isParameterSupportedByRadio(parameterIds);
		
		// Construct the list to submit to the command
		List<VehicleParameterPayload> payloads = new ArrayList<VehicleParameterPayload>(
				actuallySubscribableParameters.size());
		
		// Every supported parameter is requested with the same interval.
		for (int parameterId : actuallySubscribableParameters) {
			payloads.add(
					new VehicleParameterPayload(
							parameterId,
							VehicleParameterStatus2.UNAVAILABLE,	// status
							null,									// value
							true,									// onPeriodState
							updateInterval,							// requestedPeriod
							false));								// onEventState
		}
		
		// Send the command
		VehicleParameterConfigPeriodSet vehicleParameterConfigPeriodSet = new VehicleParameterConfigPeriodSet();
		vehicleParameterConfigPeriodSet.setParameters(payloads);
		roadCompanionService.sendCommand(vehicleParameterConfigPeriodSet);
				
		return actuallySubscribableParameters;
	}
	
	/**
	 * Stops all registered vehicle parameters.
	 * <p>
	 * Updates are received in the vehicle data model ({@link VehicleDataModel}).
	 */
	public void stopUpdatingAllParameters() {
		// The model is not reset here; subscriptions are cleared when one of the replies handled
		// with resetAllSubscriptions arrives.
		StopAllVehicleParameterSet stopAllVpSet = new StopAllVehicleParameterSet();
		roadCompanionService.sendCommand(stopAllVpSet);
	}
	
	/**
	 * Stops subscription to exactly one vehicle parameter only when an update can be seen by the CM on its software 
	 * bus, i.e. subscribe for updates on event.
	 * <p>
	 * Updates are received in the vehicle data model ({@link VehicleDataModel}).
	 * 
	 * @param parameterId The ID of the parameter which the caller is no longer interested in.
	 * @return true if the provided parameter is a parameter that can be subscribed to via the CM, false otherwise.
	 * @throws IllegalArgumentException if the provided ID doesn't match any known vehicle parameter's ID.
	 */
	public boolean stopUpdatingParameterOnEvent(int parameterId) {
		// Check if the given parameter ID is valid
		if (!VehicleParameters.allVehicleParameterIds().contains(parameterId)) {
			throw new IllegalArgumentException("Could not unregister vehicle parameter. Given vehicle parameter ID 0x"
					+ Integer.toHexString(parameterId) + " is invalid!");
		}
		
		// Construct the set
		Set<Integer> set = new HashSet<Integer>();
		set.add(parameterId);
		
		// Unregister for updates
		Set<Integer> result = stopUpdatingParametersOnEvent(set);
		
		// Return whether the given parameter is a valid parameter that can be subscribed to via the CM
		return result.size() == 1;
	}
	
	/**
	 * Stops subscription to exactly one vehicle parameter only when an update is periodically updated by the CM on its 
	 * software bus, i.e. subscribe for updates on period.
	 * <p>
	 * Updates are received in the vehicle data model ({@link VehicleDataModel}).
	 * 
	 * @param parameterId The ID of the parameter which the caller is no longer interested in.
	 * @return true if the provided parameter is a parameter that can be subscribed to via the CM, false otherwise.
	 * @throws IllegalArgumentException if the provided ID doesn't match any known vehicle parameter's ID.
	 */
	public boolean stopUpdatingParameterOnPeriod(int parameterId) {
		// Check if the given parameter ID is valid
		if (!VehicleParameters.allVehicleParameterIds().contains(parameterId)) {
			throw new IllegalArgumentException("Could not unregister vehicle parameter. Given vehicle parameter ID 0x"
					+ Integer.toHexString(parameterId) + " is invalid!");
		}
		
		// Construct the set
		Set<Integer> set = new HashSet<Integer>();
		set.add(parameterId);
		
		// Unregister for updates
		Set<Integer> result = stopUpdatingParametersOnPeriod(set);
		
		// Return whether the given parameter is a valid parameter that can be subscribed to via the CM
		return result.size() == 1;
	}
	
	/**
	 * Stops subscription to vehicle parameters only when an update can be seen by the CM on its software bus, i.e. 
	 * subscribe for updates on event.
	 * <p>
	 * Updates are received in the vehicle data model ({@link VehicleDataModel}).
	 * 
	 * @param parameterIds A set of parameter IDs which the caller is interested in.
	 * @return a Set of parameters IDs which match actually updated parameters, i.e. only those that can be subscribed 
	 *         to via the CM.
	 */
	public Set<Integer> stopUpdatingParametersOnEvent(Set<Integer> parameterIds) {
		if (parameterIds == null) {
			throw new IllegalArgumentException("Could not unregister vehicle parameters: Given set is null!");
		}
		
		// Check if the given parameter IDs are valid
		for (int parameterId : parameterIds) {
			if (!VehicleParameters.allVehicleParameterIds().contains(parameterId)) {
				throw new IllegalArgumentException("Could not unregister vehicle parameters. Given vehicle parameter "
						+ "ID 0x" + Integer.toHexString(parameterId) + " is invalid!");
			}
		}	
		
		// Retrieve the session configuration
		SessionConfiguration sessionConfig = SessionFacade.getSessionModel().currentSessionConfigParams();
		if (sessionConfig == null) {
			PlatformAbstraction.logMessage(TAG, LogLevel.W, "No session configuration available => will not "
					+ "unsubscribe vehicle parameters!");
			return Collections.emptySet();
		}
		
		// Check which of the given parameter IDs concern vehicle parameters that can be updated via the CM
		Set<Integer> actuallySubscribableParameters = sessionConfig.isParameterSupportedByRadio(parameterIds);
		
		// Construct and send the command
		VehicleParameterConfigEventSet vpConfigEventSet = new VehicleParameterConfigEventSet();
		List<VehicleParameterPayload> parameters = new ArrayList<VehicleParameterPayload>(
				actuallySubscribableParameters.size());
		
		for (int parameterId : actuallySubscribableParameters) {
			// Both flags false with period 0 asks to end the event subscription; a status reply
			// whose event state is false is what removes it from the model.
			parameters.add(new VehicleParameterPayload(
					parameterId,
					VehicleParameterStatus2.UNAVAILABLE,
					null,					// value
					false,					// onPeriodState
					0,						// requestedPeriod
					false));					// onEventState
		}
		
		vpConfigEventSet.setParameters(parameters);
		roadCompanionService.sendCommand(vpConfigEventSet);
		
		return actuallySubscribableParameters;
	}
	
	/**
	 * Stops subscription to vehicle parameters only when an update is periodically updated by the CM on its software bus, 
	 * i.e. subscribe for updates on period.
	 * <p>
	 * Updates are received in the vehicle data model ({@link VehicleDataModel}).
	 * 
	 * @param parameterIds A set of parameter IDs which the caller is no longer interested in.
	 * @return a Set of parameters IDs which match actually updated parameters, i.e. only those that can be subscribed 
	 *         to via the CM.
	 */
	public Set<Integer> stopUpdatingParametersOnPeriod(Set<Integer> parameterIds) {
		if (parameterIds == null) {
			throw new IllegalArgumentException("Could not unregister vehicle parameters: Given set is null!");
		}
		
		// Check if the given parameter IDs are valid
		for (int parameterId : parameterIds) {
			if (!VehicleParameters.allVehicleParameterIds().contains(parameterId)) {
				throw new IllegalArgumentException("Could not unregister vehicle parameters. Given vehicle parameter "
						+ "ID 0x" + Integer.toHexString(parameterId) + " is invalid!");
			}
		}	
		
		// Retrieve the session configuration
		SessionConfiguration sessionConfig = SessionFacade.getSessionModel().currentSessionConfigParams();
		if (sessionConfig == null) {
			PlatformAbstraction.logMessage(TAG, LogLevel.W, "No session configuration available => will not "
					+ "unsubscribe vehicle parameters!");
			return Collections.emptySet();
		}
		
		// Check which of the given parameter IDs concern vehicle parameters that can be updated via the CM
		Set<Integer> actuallySubscribableParameters = sessionConfig.isParameterSupportedByRadio(parameterIds);
		
		List<VehicleParameterPayload> payloads = new ArrayList<VehicleParameterPayload>(
				actuallySubscribableParameters.size());
		
		for (int parameterId : actuallySubscribableParameters) {
			// Both flags false with period 0 asks to end the periodic subscription; a status reply
			// whose period state is false is what removes it from the model.
			payloads.add(
					new VehicleParameterPayload(
							parameterId, 
							VehicleParameterStatus2.UNAVAILABLE,	// status
							null,									// value
							false,									// onPeriodState
							0,										// requestedPeriod
							false));								// onEventState
		}
		
		// Send the command
		VehicleParameterConfigPeriodSet vehicleParameterConfigPeriodSet = new VehicleParameterConfigPeriodSet();
		vehicleParameterConfigPeriodSet.setParameters(payloads);
		roadCompanionService.sendCommand(vehicleParameterConfigPeriodSet);
		
		return actuallySubscribableParameters;
	}
	
	/**
	 * Updates exactly one vehicle parameter.
	 * 
	 * @param parameterId The ID of the parameter which the caller is interested in.
	 * @return true if the provided parameter is a parameter that can be gathered from the CM, false otherwise.
	 * @throws IllegalArgumentException if the provided ID doesn't match any known vehicle parameter's ID.
	 */
	public boolean updateParameterOnce(int parameterId) {
		// Check if the given parameter ID is valid
		if (!VehicleParameters.allVehicleParameterIds().contains(parameterId)) {
			throw new IllegalArgumentException("Could not register vehicle parameter. Given vehicle parameter ID 0x"
					+ Integer.toHexString(parameterId) + " is invalid!");
		}
		
		// Construct the set
		Set<Integer> set = new HashSet<Integer>();
		set.add(parameterId);
		
		// Register for updates
		Set<Integer> result = updateParametersOnce(set);
		
		// Return whether the given parameter is a valid parameter that can be gathered from the CM
		return result.size() == 1;
	}
	
	/**
	 * Updates the given vehicle parameters once by reading them from the CM.
	 * <p>
	 * Updates are received in the vehicle data model ({@link VehicleDataModel}).
	 * 
	 * @param parameterIds A set of parameter IDs which the caller is interested in.
	 * @return a Set of parameters IDs which match actually updated parameters, i.e. only those that can be gathered 
	 *         from the CM.
	 */
	public Set<Integer> updateParametersOnce(Set<Integer> parameterIds) {
		if (parameterIds == null) {
			throw new IllegalArgumentException("Could not register vehicle parameters: Given set is null!");
		}
		
		// Check if the given parameter IDs are valid
		for (int parameterId : parameterIds) {
			if (!VehicleParameters.allVehicleParameterIds().contains(parameterId)) {
				throw new IllegalArgumentException("Could not register vehicle parameters. Given vehicle parameter ID "
						+ "0x" + Integer.toHexString(parameterId) + " is invalid!");
			}
		}	
		
		// Retrieve the session configuration
		SessionConfiguration sessionConfig = SessionFacade.getSessionModel().currentSessionConfigParams();
		if (sessionConfig == null) {
			PlatformAbstraction.logMessage(TAG, LogLevel.W, "No session configuration available => will not subscribe "
					+ "to vehicle parameters!");
			return Collections.emptySet();
		}
		
		// Check which of the given parameter IDs concern parameters that can be updated via the CM
		Set<Integer> actuallyGatherableParameters = sessionConfig.isParameterSupportedByRadio(parameterIds);
		
		// Convert to a list and send the command
		List<Integer> actuallyGatherableParametersAsList = new ArrayList<Integer>(actuallyGatherableParameters);
		
		VehicleParameterGet vpGet = new VehicleParameterGet();
		vpGet.setParameterIds(actuallyGatherableParametersAsList);
		roadCompanionService.sendCommand(vpGet);
		
		return actuallyGatherableParameters;
	}
}
