package com.pelderio.roadcompanion.api.session.facade;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.messages.media.SourcesSelectGetMessage;
import com.pelderio.roadcompanion.messages.media.SourcesSelectStatus;
import com.pelderio.roadcompanion.link.messages.ApplyControlSet;
import com.pelderio.roadcompanion.link.messages.ApplyControlStatus;
import com.pelderio.roadcompanion.link.messages.ControlRightResponse;
import com.pelderio.roadcompanion.link.messages.FullConfigurationGet;
import com.pelderio.roadcompanion.link.messages.FullConfigurationStatus;
import com.pelderio.roadcompanion.link.messages.PingStatus;
import com.pelderio.roadcompanion.link.messages.RadioConfigStatus;
import com.pelderio.roadcompanion.link.messages.RadioConfigurationGet;
import com.pelderio.roadcompanion.link.messages.VersionCodec;
import com.pelderio.roadcompanion.link.messages.VinCodeGet;
import com.pelderio.roadcompanion.link.messages.VinCodeStatus;
import com.pelderio.roadcompanion.media.messages.MediaInformationGet;
import com.pelderio.roadcompanion.tuner.TunerInformationGet;
import com.pelderio.roadcompanion.vehicle.parameter.StopAllVehicleParameterSet;
import com.pelderio.roadcompanion.api.audiosource.facade.SourceType;
import com.pelderio.roadcompanion.api.cpu.facade.CPUFacade;
import com.pelderio.roadcompanion.api.session.model.ConnectionStatus;
import com.pelderio.roadcompanion.api.session.model.MutableSessionModel;
import com.pelderio.roadcompanion.api.session.model.SessionConfiguration;
import com.pelderio.roadcompanion.api.session.model.SessionControl;
import com.pelderio.roadcompanion.api.session.model.SessionModel;
import com.pelderio.roadcompanion.api.session.model.SessionStatus;
import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.service.ConnectionStatusListener;
import com.pelderio.roadcompanion.service.LogLevel;
import com.pelderio.roadcompanion.service.MessageListener;
import com.pelderio.roadcompanion.service.PlatformAbstraction;
import com.pelderio.roadcompanion.service.RoadCompanionServiceFacade;
import com.pelderio.roadcompanion.service.RoadCompanionSupportedVehicles;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * This class enables and controls the creation of a communication session between between the MDRR and
 * the head unit of the connected vehicle. The states of the {@link SessionModel} are automatically updated
 * by this class based on the status or error information that is received from the head unit.
 */
public class SessionFacade {

	private static final String TAG = SessionFacade.class.getSimpleName();

	/**
	 * This class monitors the Ping Messages sent from R0-13.
	 * If no ping request is received within the timeout, the session status is set to SESSION_TIMEOUT
	 * and the session initialization is restarted.
	 */
	private class PingMonitor implements Runnable {

		//Interval in which this class checks for the timeout.
		long pingIntervalMs = 100;
		//If no new ping request is received within this timeout, the session is reinitialized.
		long pingTimeoutMs = 15000;

		/**
		 * volatile so that a stop flag set under the facade lock is seen by the polling thread.
		 */
		volatile boolean stopped = false;

		public void setStopped(boolean stop) {
			this.stopped = stop;
		}

		@Override
		public void run() {
			// The executor has a single thread, so a monitor queued by startInitialization cannot
			// run until this run() returns. That is why the timeout branch returns immediately.
			while (! stopped) {
				long diff = System.currentTimeMillis() - SessionFacade.this.lastPingTime;
				if (diff > pingTimeoutMs) {
					PlatformAbstraction.logMessage(TAG, LogLevel.W, "Ping Timeout occurred! Last Ping Request by R0-13 was this long ago: " + diff + "ms.");
					// startInitialization is synchronized, so this monitor thread takes the facade
					// lock to restart the session.
					sessionModel.setSessionStatus(SessionStatus.SESSION_TIMEOUT);
					startInitialization();
					return;
				}
				try {
					Thread.sleep(pingIntervalMs);
				} catch (InterruptedException e) {
					// An interrupt ends monitoring without restarting initialization.
					return;
				}
			}
		}
	}

	private class MessageHandler implements MessageListener {

		@Override
		public boolean isRegisteredForMessage(int messageUid) {
			// Only these ids reach onMessageReceived. A new case needs its id added in the
			// constructor as well, and an id added without a case ends in the default branch's
			// exception.
			return registeredMessageIds.contains(messageUid);
		}

		@Override
		public void onMessageSent(AbstractCommand command) {
		}

		@Override
		public void onMessageReceived(AbstractCommand command)
		{
			// Locks the same object as the connection listener and the synchronized public
			// methods, so session state changes one event at a time.
			synchronized (SessionFacade.this) {

				switch (command.getUid())
				{
					case 1088: { // Ping request
						SessionStatus status = sessionModel.currentSessionStatus();
						// Pings that arrive while initialization is still running count as
						// retries. The seventh such ping restarts the whole handshake, and
						// startInitialization resets the count to zero.
						if (status == SessionStatus.SESSION_INITIALIZING) {
							initRetryCount++;
							if (initRetryCount > 6) {
								PlatformAbstraction.logMessage(TAG, LogLevel.W, "Timeout for Session Initialization occurred! Trying to reinitialize...");
								// The old monitor is only flagged here, and it exits at its next
								// 100 ms check. Until then the new monitor waits in the
								// single-thread executor queue.
								stopPingMonitor();
								startInitialization();
							}
						}
						// Updated for every ping, including right after a restart.
						lastPingTime = System.currentTimeMillis();

						PingStatus pingStatus = new PingStatus();
						serviceFacade.sendCommand(pingStatus);

						break;
					}
					case 352: { // Apply control status

						SessionStatus status = sessionModel.currentSessionStatus();

						// Each reply is accepted only in the matching session status and step.
						// Late or duplicate replies therefore fall through without any effect.
						if (status == SessionStatus.SESSION_INITIALIZING && initState == InitState.WAITING_FOR_APPLY_CONTROL) {
							ApplyControlStatus applyControlStatus = (ApplyControlStatus) command;
							SessionControl sessionControl = new SessionControl(
									applyControlStatus.getRadioStatus(),
									applyControlStatus.isVehicleParametersReadingActivated(),
									applyControlStatus.isRadioAudioNotificationActivated(),
									applyControlStatus.isRadioAudioControlActivated(),
									applyControlStatus.isEmbeddedVoiceSynthesisActivated()
							);
							sessionModel.setSessionControl(sessionControl);

							if (applyControlStatus.getRadioStatus() == ControlRightResponse.CONTROL_RIGHT_REJECTED) {
								sessionModel.setSessionStatus(SessionStatus.SESSION_REJECTED);
								PlatformAbstraction.logMessage(TAG, LogLevel.W, "Communication session was rejected by R0-13.");
							}
							else {
								// The step advances before the request is sent, so the full
								// configuration reply is matched against the new step.
								initState = InitState.WAITING_FOR_FULL_CONFIGURATION;

								FullConfigurationGet fullConfigurationGet = new FullConfigurationGet();

								fullConfigurationGet.setApiVersion(apiVersion);

								fullConfigurationGet.setMobileDeviceOsVersion(VersionCodec.parseVersion(PlatformAbstraction.getOSVersionString()));

								fullConfigurationGet.setApplicationSoftwareVersion(VersionCodec.parseVersion(PlatformAbstraction.getApplicationSoftwareVersion()));

								serviceFacade.sendCommand(fullConfigurationGet);
							}
						}
						else if (status == SessionStatus.SESSION_CLOSING && closeState == CloseState.WAITING_FOR_APPLY_CONTROL) {
							// An apply control reply during closing is the last close step. It
							// completes the close.
							closeState = CloseState.CLOSED;
							sessionModel.setSessionStatus(SessionStatus.SESSION_CLOSED);
						}

						break;
					}
					case 1376: { // Full configuration status

						if (sessionModel.currentSessionStatus() == SessionStatus.SESSION_INITIALIZING && initState == InitState.WAITING_FOR_FULL_CONFIGURATION) {

							initState = InitState.WAITING_FOR_VIN_CODE;

							FullConfigurationStatus fullConfigurationStatus = (FullConfigurationStatus) command;
							SessionConfiguration sessionConfiguration = new SessionConfiguration();

							sessionConfiguration.setApiVersion(fullConfigurationStatus.getApiVersion());
							sessionConfiguration.setAudioEquipmentLevel(fullConfigurationStatus.getAudioEquipmentLevel());
							sessionConfiguration.setVehicleParametersListVersion(fullConfigurationStatus.getVehicleParametersListVersion());
							sessionConfiguration.setCdFitted(fullConfigurationStatus.isCdFitted());
							sessionConfiguration.setDabFitted(fullConfigurationStatus.isDabFitted());
							sessionConfiguration.setVehicleMmSoftwareVersion(fullConfigurationStatus.getVehicleMmSoftwareVersion());
							sessionConfiguration.setPropulsionType(fullConfigurationStatus.getPropulsionType());
							sessionConfiguration.setGearBoxTypeConfig(fullConfigurationStatus.getGearBoxTypeConfig());
							sessionConfiguration.setVehicleBrand(fullConfigurationStatus.getVehicleBrand());
							sessionConfiguration.setRadioCountry(fullConfigurationStatus.getRadioCountry());
							sessionConfiguration.setVehicleCANConfiguration(fullConfigurationStatus.getVehicleCANConfiguration());
							sessionConfiguration.setLicenseConfiguration(fullConfigurationStatus.getLicenseConfiguration());
							sessionConfiguration.setDriverPosition(fullConfigurationStatus.getDriverPosition());
							sessionConfiguration.setAvrcpControlSupported(fullConfigurationStatus.isAvrcpControlSupported());
							sessionConfiguration.setSpvrButtonSupported(fullConfigurationStatus.isSpvrButtonSupported());
							sessionConfiguration.setJourneyRecordingSupported(fullConfigurationStatus.isJourneyRecordingSupported());
							sessionConfiguration.setMapProfileSupported(fullConfigurationStatus.isMapProfileSupported());

							sessionModel.setSessionConfigParams(sessionConfiguration);

							// Check if app is connected to the wrong vehicle brand (only if the RoadCompanionServiceFacade supports the checking for that)
							if (serviceFacade instanceof RoadCompanionSupportedVehicles) {

								RoadCompanionSupportedVehicles supportedVehiclesService = (RoadCompanionSupportedVehicles)serviceFacade;

								// An empty supported-brand list means no restriction. The brand is
								// checked only when the service facade implements
								// RoadCompanionSupportedVehicles.
								if (!supportedVehiclesService.getSupportedVehicleBrands().isEmpty() &&
										!supportedVehiclesService.getSupportedVehicleBrands().contains(sessionConfiguration.getVehicleBrand())) {
									PlatformAbstraction.logMessage(TAG, LogLevel.I, "Connected to wrong vehicle brand " +
											sessionConfiguration.getVehicleBrand() + ", supported vehicle brands: " +
											supportedVehiclesService.getSupportedVehicleBrands());
									// Status is still SESSION_INITIALIZING here, so this closes
									// straight to SESSION_CLOSED without a handshake. The break
									// then skips the VIN request.
									stopCommunicationSession();
									break;
								}
							}

							VinCodeGet vinCodeGet = new VinCodeGet();
							serviceFacade.sendCommand(vinCodeGet);
						}
						break;
					}
					case 4704: { // VIN code status
						if (sessionModel.currentSessionStatus() == SessionStatus.SESSION_INITIALIZING && initState == InitState.WAITING_FOR_VIN_CODE) {

							VinCodeStatus vinCodeStatus = (VinCodeStatus) command;

							// Adds the VIN to the configuration stored from the full configuration
							// reply, then stores it back through the setter.
							SessionConfiguration sessionConfiguration = sessionModel.currentSessionConfigParams();
							sessionConfiguration.setVin(vinCodeStatus.getVin());

							sessionModel.setSessionConfigParams(sessionConfiguration);

                            // If the head unit is not using the legacy api version, request the radio configuration
                            if (!sessionModel.currentSessionConfigParams().getApiVersion().isLessThan(legacyApiVersion)) {

                                initState = InitState.WAITING_FOR_RADIO_CONFIGURATION;
                                RadioConfigurationGet radioConfigurationGet = new RadioConfigurationGet();
                                serviceFacade.sendCommand(radioConfigurationGet);

                            } else {  // or else simply move to the next state in the initialization process

                                initState = InitState.WAITING_FOR_SOURCES_STATUS;
                                SourcesSelectGetMessage sourcesSelectGetMessage = new SourcesSelectGetMessage();
                                serviceFacade.sendCommand(sourcesSelectGetMessage);
                            }
						}
						break;
					}

                    case 4960: { // Radio configuration status
                        if (sessionModel.currentSessionStatus() == SessionStatus.SESSION_INITIALIZING && initState == InitState.WAITING_FOR_RADIO_CONFIGURATION) {

							initState = InitState.WAITING_FOR_SOURCES_STATUS;

                            RadioConfigStatus radioConfigStatus = (RadioConfigStatus) command;

                            SessionConfiguration sessionConfiguration = sessionModel.currentSessionConfigParams();
                            sessionConfiguration.setRadioCanSwVersion(radioConfigStatus.getRadioCanSwVersion());
                            sessionConfiguration.setRadioMmSwVersion(radioConfigStatus.getRadioMmSwVersion());
                            sessionConfiguration.setRadioHwVersion(radioConfigStatus.getRadioHwVersion());

                            sessionModel.setSessionConfigParams(sessionConfiguration);

							// Send the Source Select request to know which source is active.
							SourcesSelectGetMessage sourcesSelectGetMessage = new SourcesSelectGetMessage();
							serviceFacade.sendCommand(sourcesSelectGetMessage);
                        }
                        break;
                    }

					case 197216: { // Sources select status

						if (sessionModel.currentSessionStatus() == SessionStatus.SESSION_INITIALIZING && initState == InitState.WAITING_FOR_SOURCES_STATUS) {
							SourcesSelectStatus sourcesSelectStatus = (SourcesSelectStatus) command;

							// Get the type of the current source.
							SourceType currentSrcType = sourcesSelectStatus.getSources().get(0);

							if (currentSrcType == SourceType.NOT_AVAILABLE) {
								throw new AssertionError("Current Source Type is NOT_AVAILABLE. This should never happen!");
							}

							// Check if the current source is a playback source other than BTAS or AUXIN.
							// Only for those the Media Information is requested.
							if (SourceType.isPlaybackSource(currentSrcType) &&
									currentSrcType != SourceType.BTAS &&
									currentSrcType != SourceType.AUXIN) {
								// Continue session initialization by getting the meta information for
								// the playback source.
								initState = InitState.WAITING_FOR_MEDIA_INFORMATION_STATUS;
								MediaInformationGet mediaInformationGet = new MediaInformationGet();
								serviceFacade.sendCommand(mediaInformationGet);
							} else {
								// Otherwise directly request information on the tuner state via Tuner Information Get.
								initState = InitState.WAITING_FOR_TUNER_INFORMATION_STATUS;
								TunerInformationGet tunerInformationGet = new TunerInformationGet();
								serviceFacade.sendCommand(tunerInformationGet);
							}
						}
						break;
					}

					case 328032: { // Media information status

						if (sessionModel.currentSessionStatus() == SessionStatus.SESSION_INITIALIZING && initState == InitState.WAITING_FOR_MEDIA_INFORMATION_STATUS) {

							initState = InitState.WAITING_FOR_TUNER_INFORMATION_STATUS;

							// Continue session initialization by requesting information on the tuner state via Tuner Information Get.
							// For other sources, this is done directly when the sources select status is received.
							TunerInformationGet tunerInformationGet = new TunerInformationGet();
							serviceFacade.sendCommand(tunerInformationGet);
						}
						break;
					}

					case 263264: // Tuner information status
						if (sessionModel.currentSessionStatus() == SessionStatus.SESSION_INITIALIZING && initState == InitState.WAITING_FOR_TUNER_INFORMATION_STATUS)
						{
							// This is the only place the session reaches SESSION_INITIALIZED,
							// which is the state stopCommunicationSession needs before it runs the
							// close handshake.
							sessionModel.setSessionStatus(SessionStatus.SESSION_INITIALIZED);
							initState = InitState.INITIALIZED;
						}
						break;

					case 67424: { // Stop all vehicle parameters status
						if (sessionModel.currentSessionStatus() == SessionStatus.SESSION_CLOSING && closeState == CloseState.WAITING_FOR_STOP_VEHICLE_PARAMS) {
							// The CPU tracking stop is waited for only while tracking is active.
							// Otherwise the close goes straight to disabling control.
							if (CPUFacade.getCPUModel().isCPUTrackingActive()) {
								closeState = CloseState.WAITING_FOR_STOP_CPU_TRACKING;
								CPUFacade.getInstance().stopTrackingCPUCharge();
							} else {
								closeState = CloseState.WAITING_FOR_APPLY_CONTROL;
								sendControlDisabled();
							}
						}
						break;
					}

					case 78432: { // Computer processor unit status
						if (sessionModel.currentSessionStatus() == SessionStatus.SESSION_CLOSING && closeState == CloseState.WAITING_FOR_STOP_CPU_TRACKING) {
							closeState = CloseState.WAITING_FOR_APPLY_CONTROL;
							sendControlDisabled();
						}
					}
						break;

					default:
						// Any uid that passes isRegisteredForMessage but has no case here throws.
						throw new IllegalArgumentException("Method called with command parameter which isn't handled by this facade!");
				}
			}
		}
		/**
		 * Sends the Apply Control Set command with all controls deactivated to close the session.
		 */
		private void sendControlDisabled() {
			// Mirrors the opening ApplyControlSet with every control switched off. Its reply (352)
			// completes the close.
			ApplyControlSet applyControlSet = new ApplyControlSet();
			applyControlSet.setConnectionForcedByUser(true);
			applyControlSet.setRadioAudioControlActivated(false);
			applyControlSet.setRadioAudioNotificationActivated(false);
			applyControlSet.setVehicleParametersReadingActivated(false);
			applyControlSet.setEmbeddedVoiceSynthesisActivated(false);
			serviceFacade.sendCommand(applyControlSet);
		}
	}

	/**
	 * Internal Implementation of ConnectionStatusListener to react on connection status being changed.
	 */
	private class ConnectionListener implements ConnectionStatusListener {

		@Override
		public void onConnectionStatusChanged(ConnectionStatus newStatus) {

			synchronized (SessionFacade.this) {

				// Every connection change ends the current monitor. Only CONNECTED starts a new
				// attempt, together with a fresh monitor.
				stopPingMonitor();

				sessionModel.setConnectionStatus(newStatus);

				switch (newStatus) {
					case CONNECTED:
						startInitialization();
						break;
					case DISCONNECTED:
						SessionStatus sessionStatus = sessionModel.currentSessionStatus();

						// A disconnect marks an error only for a session that was active or in
						// progress, such as initializing, initialized, closing or timed out.
						if (sessionStatus != SessionStatus.SESSION_CLOSED && sessionStatus != SessionStatus.SESSION_REJECTED && sessionStatus != SessionStatus.SESSION_UNINITIALIZED)
						{
							sessionModel.setSessionStatus(SessionStatus.SESSION_ERROR);
						}

						break;
					case CONNECTING:
						break;
					case DISCONNECTING:
						break;
				}
			}
			
		}
	}

	/**
	 * The initialization steps in handshake order. Radio configuration is skipped for legacy head
	 * units, and media information only applies to playback sources other than BTAS and AUXIN.
	 */
	private enum InitState {
		WAITING_FOR_APPLY_CONTROL,
		WAITING_FOR_FULL_CONFIGURATION,
		WAITING_FOR_VIN_CODE,
        WAITING_FOR_RADIO_CONFIGURATION,
        WAITING_FOR_SOURCES_STATUS,
		WAITING_FOR_MEDIA_INFORMATION_STATUS,
		WAITING_FOR_TUNER_INFORMATION_STATUS,
		INITIALIZED,
	}

	/**
	 * The close steps in order. WAITING_FOR_STOP_CPU_TRACKING is skipped when CPU tracking is not
	 * active.
	 */
	private enum CloseState {
		WAITING_FOR_STOP_VEHICLE_PARAMS,
		WAITING_FOR_STOP_CPU_TRACKING,
		WAITING_FOR_APPLY_CONTROL,
		CLOSED,
	}

	private static final Version legacyApiVersion = new Version(1, 6, 4, 0);
	private static final Version currentApiVersion = new Version(2, 1, 0, 0);
	private static final Version apiVersion = currentApiVersion;

	/**
	 * Created eagerly. Its constructor registers both listeners with the service facade taken from
	 * PlatformAbstraction.
	 */
	private static final SessionFacade instance = new SessionFacade();

	private SessionFacade() {

		// These ids must match the cases in MessageHandler.onMessageReceived.
		registeredMessageIds.add(1088);   // Ping request
		registeredMessageIds.add(352);    // Apply control status
		registeredMessageIds.add(1376);   // Full configuration status
        registeredMessageIds.add(4704);   // VIN code status
		registeredMessageIds.add(4960);   // Radio configuration status
        registeredMessageIds.add(197216); // Sources select status
		registeredMessageIds.add(328032); // Media information status
		registeredMessageIds.add(263264); // Tuner information status
		registeredMessageIds.add(78432);  // Computer processor unit status
		registeredMessageIds.add(67424);  // Stop all vehicle parameters status

		this.serviceFacade = PlatformAbstraction.getRoadCompanionServiceFacade();
		this.messageListener = new MessageHandler();
		this.serviceFacade.addMessageListener(this.messageListener);
		this.connectionListener = new ConnectionListener();
		this.serviceFacade.addConnectionStatusListener(this.connectionListener);

		// A single thread means at most one PingMonitor runs at a time, and later ones queue
		// behind it.
		this.executor = Executors.newSingleThreadExecutor();
	}

	private synchronized void startInitialization() {
		initRetryCount = 0;

		sessionModel.setSessionStatus(SessionStatus.SESSION_INITIALIZING);
		initState = InitState.WAITING_FOR_APPLY_CONTROL;

		ApplyControlSet applyControlSet = new ApplyControlSet();
		applyControlSet.setConnectionForcedByUser(true);
		applyControlSet.setRadioAudioControlActivated(true);
		applyControlSet.setRadioAudioNotificationActivated(true);
		applyControlSet.setVehicleParametersReadingActivated(true);
		applyControlSet.setEmbeddedVoiceSynthesisActivated(true);

		serviceFacade.sendCommand(applyControlSet);

		pingMonitor = new PingMonitor();
		// Backdating by 150 ms leaves 15000 - 150 = 14850 ms for the first ping of a new attempt.
		lastPingTime = System.currentTimeMillis() - 150;
		executor.execute(pingMonitor);
	}

	private final MessageListener messageListener;
	private final ConnectionStatusListener connectionListener;

	private InitState initState = InitState.WAITING_FOR_APPLY_CONTROL;
	private CloseState closeState = CloseState.WAITING_FOR_STOP_VEHICLE_PARAMS;

	/**
	 * volatile because the monitor thread reads it without holding the facade lock.
	 */
	private volatile long lastPingTime = 0;
	private int initRetryCount = 0;

	private MutableSessionModel sessionModel = new MutableSessionModel();

	private PingMonitor pingMonitor;

	private Set<Integer> registeredMessageIds = new HashSet<Integer>();

	private RoadCompanionServiceFacade serviceFacade;

	private ExecutorService executor;

	/**
	 * Only sets the flag and does not interrupt. The monitor notices within one 100 ms poll.
	 */
	private synchronized void stopPingMonitor() {
		if (pingMonitor != null) {
			pingMonitor.setStopped(true);
		}
	}

	public static SessionFacade getInstance() {
		return instance;
	}

	public static SessionModel getSessionModel() {
		return getInstance().sessionModel;
	}

	/**
	 * Starts the Bluetooth SPP connection to the head unit with the given address.
	 * </br>Needs to be called before calling the method {@code startCommunicationSession}.
	 */
	public synchronized void startBluetoothConnection(String macAddress) {
		serviceFacade.startBluetoothConnection(macAddress);
	}

	/**
	 * Initiates a new Communication Session between the MDRR and the currently connected head unit.
	 * It is tried to send an ApplyControl message to R0-13.
	 * A previous Bluetooth SPP connection must be initiated by calling {@code startBluetoothConnection()} beforehand.
	 * Otherwise R0-13 can not be reached.
	 * If {@code startBluetoothConnection()} was already called before and the SPP connection is currently
	 * being created, the ApplyControl message will be sent as soon as the connection is established.
	 * If the Bluetooth SPP connection is in state DISCONNECTING or DISCONNECTED when this method is called,
	 * the communication session is not initialized.
	 */
	public synchronized void startCommunicationSession() {

		stopPingMonitor();

		// The status is reset first. For CONNECTING, the connection listener starts initialization
		// once CONNECTED arrives. For DISCONNECTING and DISCONNECTED, the status stays
		// SESSION_UNINITIALIZED.
		sessionModel.setSessionStatus(SessionStatus.SESSION_UNINITIALIZED);

		// Relies on the connection status that the connection listener recorded in the model.
		ConnectionStatus connectionStatus = sessionModel.currentConnectionStatus();
		switch (connectionStatus) {

			case CONNECTED:
				PlatformAbstraction.logMessage(TAG, LogLevel.I, "Bluetooth SPP connection is established. Now starting session initialization...");
				startInitialization();
				break;
			case CONNECTING:
				PlatformAbstraction.logMessage(TAG, LogLevel.I, "Bluetooth SPP connection is currently in progress of being established. Session Initialization will start once SPP connection is established.");
				break;
			case DISCONNECTING:
				PlatformAbstraction.logMessage(TAG, LogLevel.W, "Bluetooth SPP connection to R0-13 currently in closing process. Session will NOT be initialized.");
				break;
			case DISCONNECTED:
				PlatformAbstraction.logMessage(TAG, LogLevel.W, "Bluetooth SPP connection to R0-13 is closed. Session will NOT be initialized.");
				break;
			default:
				// Reached only if ConnectionStatus gains a value that this switch does not list.
				throw new AssertionError("Missed an enum value in the switch-statement!");
		}
	}

	/**
	 * Stops the Bluetooth connection by calling {@link #stopBluetoothConnection(boolean)} with {@code false}.
	 */
	public synchronized void stopBluetoothConnection() {
		stopBluetoothConnection(false);
	}

	/**
	 * Stops the session with the option to stop the whole connection or to leave it open.
	 * @param closeConnectionKeepSessionAlive set to {@code true} if the connection shall persist while the session is closed.
	 */
	public synchronized void stopBluetoothConnection(boolean closeConnectionKeepSessionAlive) {
		serviceFacade.stopBluetoothConnection(closeConnectionKeepSessionAlive);
	}

	/**
	 * Closes the communication session.
	 * If the session is not initialized, the session status is set to SESSION_CLOSED directly.
	 * Otherwise the session status is set to SESSION_CLOSING and the close procedure is started
	 * by sending a StopAllVehicleParametersSet command.
	 */
	public synchronized void stopCommunicationSession() {

		stopPingMonitor();

		// Only a fully initialized session runs the close handshake. Any other status, including
		// initializing, closes at once without sending anything.
		if (sessionModel.currentSessionStatus() != SessionStatus.SESSION_INITIALIZED) {
			closeState = CloseState.CLOSED;
			sessionModel.setSessionStatus(SessionStatus.SESSION_CLOSED);
		} else {
			// The status is set to closing before sending, so the stop reply (67424) matches the
			// closing branch.
			sessionModel.setSessionStatus(SessionStatus.SESSION_CLOSING);
			closeState = CloseState.WAITING_FOR_STOP_VEHICLE_PARAMS;

			StopAllVehicleParameterSet vehicleParameterSet = new StopAllVehicleParameterSet();
			serviceFacade.sendCommand(vehicleParameterSet);
		}
	}
}
