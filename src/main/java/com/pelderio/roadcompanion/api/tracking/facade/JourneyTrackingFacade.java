/*
 * Keeps one journey tracking model in step with the vehicle link. When the session reports
 * SESSION_INITIALIZED it sends four get commands. The status messages that come back are routed by
 * uid to handlers that either update the model or notify listeners of a rejection. Public methods
 * let callers request data again or send a date-time, a parameter configuration or recording
 * settings. The shared state is the mutable model, which callers read through
 * getJourneyTrackingModel, and a uid set that must match the cases in MessageHandler.
 */
package com.pelderio.roadcompanion.api.tracking.facade;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.ParameterStatus;
import com.pelderio.roadcompanion.journey.DefineDateTimeStatus;
import com.pelderio.roadcompanion.journey.JourneyParameter;
import com.pelderio.roadcompanion.journey.JourneyParameterStatus;
import com.pelderio.roadcompanion.journey.ManageRecordedJourneyStatus;
import com.pelderio.roadcompanion.journey.MDefineDateTimeGet;
import com.pelderio.roadcompanion.journey.MDefineDateTimeSet;
import com.pelderio.roadcompanion.journey.MJourneyParametersGet;
import com.pelderio.roadcompanion.journey.MJourneyParametersSet;
import com.pelderio.roadcompanion.journey.MManageRecordedJourneySet;
import com.pelderio.roadcompanion.journey.MVehicleParametersDuringJourneyOnDemandGet;
import com.pelderio.roadcompanion.journey.MVehicleParametersOfRecordedJourneyGet;
import com.pelderio.roadcompanion.journey.RecordedJourneyManagementStateCodec.RecordedJourneyManagementState;
import com.pelderio.roadcompanion.journey.VehicleParametersDuringJourneyOnDemandStatus;
import com.pelderio.roadcompanion.journey.VehicleParametersOfRecordedJourneyStatus;
import com.pelderio.roadcompanion.link.messages.VersionCodec;
import com.pelderio.roadcompanion.api.session.event.SessionEvent;
import com.pelderio.roadcompanion.api.session.event.SessionEventListener;
import com.pelderio.roadcompanion.api.session.facade.SessionFacade;
import com.pelderio.roadcompanion.api.session.model.SessionConfiguration;
import com.pelderio.roadcompanion.api.session.model.SessionControl;
import com.pelderio.roadcompanion.api.session.model.SessionModel;
import com.pelderio.roadcompanion.api.session.model.SessionStatus;
import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.api.tracking.event.JourneyTrackingError;
import com.pelderio.roadcompanion.api.tracking.model.JourneyManagementState;
import com.pelderio.roadcompanion.api.tracking.model.JourneyTrackingConfiguration;
import com.pelderio.roadcompanion.api.tracking.model.JourneyTrackingModel;
import com.pelderio.roadcompanion.api.tracking.model.JourneyTrackingOnDemandData;
import com.pelderio.roadcompanion.api.tracking.model.JourneyTrackingParameterConfig;
import com.pelderio.roadcompanion.api.tracking.model.JourneyTrackingRecordedJourneysData;
import com.pelderio.roadcompanion.api.tracking.model.JourneyTrackingRecordingSettings;
import com.pelderio.roadcompanion.api.tracking.model.MutableJourneyTrackingModel;
import com.pelderio.roadcompanion.service.LogLevel;
import com.pelderio.roadcompanion.service.MessageListener;
import com.pelderio.roadcompanion.service.PlatformAbstraction;
import com.pelderio.roadcompanion.service.RoadCompanionServiceFacade;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class JourneyTrackingFacade {
	/**
	 * Built eagerly at class initialization, so the first call to getInstance or
	 * getJourneyTrackingModel runs the constructor and its listener registrations.
	 */
	private static final JourneyTrackingFacade instance = new JourneyTrackingFacade();

	private static final String TAG = JourneyTrackingFacade.class
			.getSimpleName();

	public static JourneyTrackingFacade getInstance() {
		return instance;
	}

	/**
	 * Hands out the model under the JourneyTrackingModel type rather than the mutable class; it is
	 * the same object the handlers update.
	 */
	public static JourneyTrackingModel getJourneyTrackingModel() {
		return getInstance().model;
	}

	/**
	 * The single model that all handlers write into; it also carries the listener notification
	 * used for errors.
	 */
	private final MutableJourneyTrackingModel model = new MutableJourneyTrackingModel();

	/**
	 * Uids this facade answers for; isRegisteredForMessage reads this set, and each value must
	 * also have a case in onMessageReceived, whose default branch throws.
	 */
	private Set<Integer> messageIds = new HashSet<Integer>();

	private RoadCompanionServiceFacade serviceFacade;

	private final MessageListener messageListener;

	private final SessionEventListener sessionEventListener;

	/**
	 * serviceFacade is fetched before the message listener is added to it, since
	 * addMessageListener is called on that field.
	 */
	private JourneyTrackingFacade() {
		messageIds.add(73824);
		messageIds.add(74080);
		messageIds.add(74848);
		messageIds.add(74336);
		messageIds.add(74592);

		serviceFacade = PlatformAbstraction.getRoadCompanionServiceFacade();

		this.sessionEventListener = new SessionEventHandler();
		/**
		 * register SessionEventListener
		 */
		SessionFacade.getSessionModel().registerSessionEventListener(
				sessionEventListener);

		this.messageListener = new MessageHandler();
		/**
		 * register Command listener
		 */
		this.serviceFacade.addMessageListener(messageListener);
	}

	/**
	 * Sends the four get commands that refresh date-time, configuration, on-demand and
	 * recorded-journey data. Each answer arrives later as a status message handled by
	 * MessageHandler, not as a return value.
	 */
	private void requestAllData() {
		requestDateTime();
		requestJourneyTrackingConfiguration();
		requestOnDemandData();
		requestRecordedJourneysData();
	}

	/**
	 * Each status handler follows one pattern. A non-NORMAL parameter status is logged and turned
	 * into a listener error, leaving the model data untouched. Otherwise the journey management
	 * state is updated first, then the data the message carries. Here a rejection reports
	 * DATETIME_REQUEST_REJECTED and success stores the date-time.
	 */
	private void handleDateTimeStatus(DefineDateTimeStatus dateTimeStatus) {
		if (dateTimeStatus.getParameterStatus() != ParameterStatus.NORMAL) {
			PlatformAbstraction
					.logMessage(
							TAG,
							LogLevel.E,
							"Received SDefineDateTimeStatus with INVALID_PARAMETER != NORMAL");
			model.notifyListeners(JourneyTrackingError.DATETIME_REQUEST_REJECTED);
		} else {
			model.setJourneyManagementState(JourneyManagementState
					.fromRawValue(dateTimeStatus.getJourneyManagementState()));
			model.setDateTime(dateTimeStatus.getDateTime());
		}
	}

	/**
	 * Same pattern; on success the whole status is wrapped in a new JourneyTrackingConfiguration
	 * that replaces the current one.
	 */
	private void handleConfigurationStatus(
			JourneyParameterStatus journeyParametersStatus) {
		if (journeyParametersStatus.getParameterStatus() != ParameterStatus.NORMAL) {
			PlatformAbstraction
					.logMessage(
							TAG,
							LogLevel.E,
							"Received SJourneyParameterStatus with INVALID_PARAMETER != NORMAL");
			model.notifyListeners(JourneyTrackingError.CONFIGURATION_REQUEST_REJECTED);
		} else {
			model.setJourneyManagementState(JourneyManagementState
					.fromRawValue(journeyParametersStatus
							.getJourneyManagementState()));
			model.setCurrentConfiguration(new JourneyTrackingConfiguration(
					journeyParametersStatus));
		}
	}

	/**
	 * Same pattern; on success the four recording flags are copied from the management state into
	 * a new settings object.
	 */
	private void handleRecordingSettingsStatus(
			ManageRecordedJourneyStatus manageRecordedJourneyStatus) {
		if (manageRecordedJourneyStatus.getParameterStatus() != ParameterStatus.NORMAL) {
			PlatformAbstraction
					.logMessage(
							TAG,
							LogLevel.E,
							"Received SManageRecordedJourneyStatus with INVALID_PARAMETER != NORMAL");
			model.notifyListeners(JourneyTrackingError.JOURNEY_RECORDING_SETTINGS_REQUEST_REJECTED);
		} else {
			model.setJourneyManagementState(JourneyManagementState
					.fromRawValue(manageRecordedJourneyStatus
							.getJourneyManagementState()));

			// Arguments are passed as public-deleted, private-deleted, public-storage,
			// private-storage. That order must match the constructor's parameters or public and
			// private values would trade places.
			JourneyTrackingRecordingSettings settings = new JourneyTrackingRecordingSettings(
					manageRecordedJourneyStatus.getManagementState()
							.isLatestPublicStartDeleted(),
					manageRecordedJourneyStatus.getManagementState()
							.isLatestPrivateStartDeleted(),
					manageRecordedJourneyStatus.getManagementState()
							.isDataStorageOfPublicDataEnabled(),
					manageRecordedJourneyStatus.getManagementState()
							.isDataStorageOfPrivateDataEnabled());
			model.setRecordingSettings(settings);
		}
	}

	/**
	 * Same pattern; on success a new on-demand data object is built from the whole status and
	 * stored.
	 */
	private void handleOnDemandDataStatus(
			VehicleParametersDuringJourneyOnDemandStatus duringJourneyOnDemandStatus) {
		if (duringJourneyOnDemandStatus.getParameterStatus() != ParameterStatus.NORMAL) {
			PlatformAbstraction
					.logMessage(
							TAG,
							LogLevel.E,
							"Received SVehicleParametersDuringJourneyOnDemandStatus with INVALID_PARAMETER != NORMAL");
			model.notifyListeners(JourneyTrackingError.ON_DEMAND_DATA_REQUEST_REJECTED);
		} else {
			model.setJourneyManagementState(JourneyManagementState
					.fromRawValue(duringJourneyOnDemandStatus
							.getJourneyManagementState()));
			model.setTrackedParametersValuesOnDemand(new JourneyTrackingOnDemandData(
					duringJourneyOnDemandStatus));
		}
	}

	/**
	 * Same pattern; on success a new recorded-journeys data object is built from the whole status
	 * and stored.
	 */
	private void handleRecordedJourneysStatus(
			VehicleParametersOfRecordedJourneyStatus recordedJourneyStatus) {
		if (recordedJourneyStatus.getParameterStatus() != ParameterStatus.NORMAL) {
			PlatformAbstraction
					.logMessage(
							TAG,
							LogLevel.E,
							"Received SVehicleParametersOfRecordedJourneyStatus with INVALID_PARAMETER != NORMAL");
			model.notifyListeners(JourneyTrackingError.RECORDED_JOURNEYS_DATA_REJECTED);
		} else {
			model.setJourneyManagementState(JourneyManagementState
					.fromRawValue(recordedJourneyStatus
							.getJourneyManagementState()));

			model.setTrackedParametersValuesOfRecordedJourneys(new JourneyTrackingRecordedJourneysData(
					recordedJourneyStatus));
		}
	}

	/**
	 * Sends {@link MDefineDateTimeGet} order to request for DateTime.
	 */
	public void requestDateTime() {
		serviceFacade.sendCommand(new MDefineDateTimeGet());
	}

	/**
	 * Sends {@link MJourneyParametersGet} order to request for parameters configuration.
	 */
	public void requestJourneyTrackingConfiguration() {
		serviceFacade.sendCommand(new MJourneyParametersGet());
	}

	/**
	 * Sends {@link MVehicleParametersDuringJourneyOnDemandGet} order to request for on demand data.
	 */
	public void requestOnDemandData() {
		serviceFacade
				.sendCommand(new MVehicleParametersDuringJourneyOnDemandGet());
	}

	/**
	 * Sends {@link MVehicleParametersOfRecordedJourneyGet} order to request for data from recording.
	 */
	public void requestRecordedJourneysData() {
		serviceFacade
				.sendCommand(new MVehicleParametersOfRecordedJourneyGet());
	}

	/**
	 * Sends {@link MDefineDateTimeSet} order to set current DateTime.
	 */
	public void sendDateTime(int dateTime) {
		// If setDateTime throws an IOException, the error is logged and the command is not sent,
		// so the caller gets no signal of the failure.
		MDefineDateTimeSet command = new MDefineDateTimeSet();
		try {
			command.setDateTime(dateTime);
			serviceFacade.sendCommand(command);
		} catch (IOException e) {
			PlatformAbstraction.logMessage(JourneyTrackingFacade.class
					.toString(), LogLevel.E, "Exception " + e.toString());
		}
	}

	/**
	 * Sends {@link MJourneyParametersSet} order to change configuration.
	 * 
	 * @param configVersion
	 *            version of new configuration
	 * @param params
	 *            parameters to send
	 */
	public void sendJourneyTrackingConfiguration(final Version configVersion,
			final List<JourneyTrackingParameterConfig> params) {
		// Converts each config into a JourneyParameter, keeping list order. A null params list
		// throws NullPointerException in the loop, and an empty list sends a message with no
		// parameters.
		MJourneyParametersSet message = new MJourneyParametersSet();

		List<JourneyParameter> tmp = new ArrayList<JourneyParameter>();
		for (JourneyTrackingParameterConfig newJourneyTrackingParameterConfig : params) {
			JourneyParameter newJourneyParameter = new JourneyParameter();

			newJourneyParameter.setId(newJourneyTrackingParameterConfig.getId());
			newJourneyParameter.setPrivacy(newJourneyTrackingParameterConfig
					.isPrivate());
			// The data type's raw value is stored as the parameter's size; the calculation method
			// is also sent as its raw value.
			newJourneyParameter
					.setSize(newJourneyTrackingParameterConfig
							.getJourneyTrackingParameterDataType()
							.toRawValue());
			newJourneyParameter.setOrder(newJourneyTrackingParameterConfig
					.getOrder());
			newJourneyParameter.setOffset(newJourneyTrackingParameterConfig
					.getOffset());
			newJourneyParameter
					.setResolution(newJourneyTrackingParameterConfig
							.getResolution());
			newJourneyParameter
					.setApplyCalculation(newJourneyTrackingParameterConfig
							.getCalculationMethod().toRawValue());
			newJourneyParameter.setUpperRange(newJourneyTrackingParameterConfig
					.getUpperRange());
			newJourneyParameter.setLowerRange(newJourneyTrackingParameterConfig
					.getLowerRange());

			tmp.add(newJourneyParameter);
		}

		message.setConfigurationVersion(VersionCodec.packVersionAsInt(
				configVersion, 3));
		message.setParameters(tmp);

		// Nothing is sent until the message is complete, because an exception while converting any
		// parameter above ends the method before this call.
		serviceFacade.sendCommand(message);
	}

	/**
	 * Sends {@link MManageRecordedJourneySet} order to configure recording settings.
	 *
	 * @param recordingSettings
	 *            new recording settings
	 */
	public void sendJourneyTrackingRecordingSettings(
			final JourneyTrackingRecordingSettings recordingSettings) {

		// Maps the caller's settings onto the management state sent to the vehicle. Delete-private
		// and delete-public become the latest private and public start deletions, and the two
		// storage flags are copied as they are.
		RecordedJourneyManagementState builder = new RecordedJourneyManagementState();
		// This facade never requests deletion of all recorded journeys; the flag is always sent as
		// false.
		builder.setAllRecordedJourneysDeleted(false);
		builder.setLatestPrivateStartDeleted(recordingSettings.isDeletePrivateData());
		builder.setLatestPublicStartDeleted(recordingSettings.isDeletePublicData());
		builder.setDataStorageOfPrivateDataEnabled(recordingSettings
				.isDataStorageOfPrivateDataEnabled());
		builder.setDataStorageOfPublicDataEnabled(recordingSettings
				.isDataStorageOfPublicDataEnabled());

		MManageRecordedJourneySet setCommand = new MManageRecordedJourneySet();
		setCommand.setManagementState(builder);
		serviceFacade.sendCommand(setCommand);
	}

	/**
	 * Receives link messages for the five uids in messageIds and dispatches each to its status
	 * handler.
	 */
	private class MessageHandler implements MessageListener {

		@Override
		public boolean isRegisteredForMessage(final int uid) {
			return messageIds.contains(uid);
		}

		@Override
		public void onMessageReceived(final AbstractCommand command) {
			// Each case casts to a fixed status type, so a command whose uid matches but whose
			// class does not throws ClassCastException. An unlisted uid throws
			// IllegalArgumentException.
			switch (command.getUid()) {
			case 73824:
				handleDateTimeStatus((DefineDateTimeStatus) command);
				break;
			case 74080:
				handleConfigurationStatus((JourneyParameterStatus) command);
				break;
			case 74848:
				handleRecordingSettingsStatus((ManageRecordedJourneyStatus) command);
				break;
			case 74336:
				handleOnDemandDataStatus((VehicleParametersDuringJourneyOnDemandStatus) command);
				break;
			case 74592:
				handleRecordedJourneysStatus((VehicleParametersOfRecordedJourneyStatus) command);
				break;
			default:
				throw new IllegalArgumentException(
						"Method called with command parameter which isn't handled by this facade!");
			}
		}

		/**
		 * Sent commands need no handling here.
		 */
		@Override
		public void onMessageSent(AbstractCommand command) {

		}
	};

	/**
	 * Only session status events matter here; configuration and control changes are ignored.
	 */
	private class SessionEventHandler implements SessionEventListener {

		@Override
		public void onSessionConfigurationChanged(
				SessionConfiguration sessionConfiguration) {

		}

		@Override
		public void onSessionControlChanged(SessionControl sessionControl) {

		}

		@Override
		public void onSessionEvent(SessionEvent sessionEvent,
				SessionModel sessionModel) {
			// Every event reporting SESSION_INITIALIZED triggers a full refresh, so each newly
			// initialized session reloads all data; other statuses do nothing.
			if (sessionEvent.getSessionStatus() == SessionStatus.SESSION_INITIALIZED) {
				requestAllData();
			}
		}
	};
}
