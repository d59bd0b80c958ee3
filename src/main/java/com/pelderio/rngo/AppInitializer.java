/*
 * Brings up and tears down the application's long-lived services from one shared object: library
 * and analytics start-up, the AppRate prompt, listeners on the session, connection, vehicle data,
 * amplifier and trip models, location tracking, media player facades, the trip repository, the
 * call receiver and the service controller. initialize and uninitialize are synchronized on that
 * object and guarded by the initialized flag, so a repeated call does nothing until the opposite
 * call has run. Each listener field also marks whether that listener is registered.
 * StartupActivity calls initialize and ForceStopActivity calls uninitialize. The nested handlers
 * react to radio connection, session, vehicle parameter and amplifier events while the application
 * is initialized.
 */
package com.pelderio.rngo;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import androidx.annotation.NonNull;

import com.pelderio.rngo.analytics.AnalyticsManager;
import com.pelderio.rngo.analytics.AudioSourceTracker;
import com.pelderio.rngo.analytics.NavigationTracker;
import com.pelderio.rngo.analytics.RadioTracker;
import com.pelderio.rngo.analytics.VersionTracker;
import com.pelderio.rngo.di.ServiceLocator;
import com.pelderio.rngo.section.LocationTripTracker;
import com.pelderio.rngo.section.MasterActivity;
import com.pelderio.rngo.section.dialer.CallStateReceiver;
import com.pelderio.rngo.section.media.MediaSessionController;
import com.pelderio.rngo.section.media.source.embedded.AbstractLocalMediaPlayerFacade;
import com.pelderio.rngo.section.media.source.embedded.EmbeddedLocalMediaPlayerFacade;
import com.pelderio.rngo.section.media.source.embedded.FilterBrowserFacade;
import com.pelderio.rngo.section.vehicle.VehicleTripManager;
import com.pelderio.rngo.section.vehicle.drivingeco.TripRepository;
import com.pelderio.rngo.section.vehicle.drivingeco.TripSaveListener;
import com.pelderio.rngo.service.BackToRnGOService;
import com.pelderio.rngo.service.MediaSessionService;
import com.pelderio.rngo.util.FeatureLockChecker;
import com.pelderio.rngo.util.MediaNotificationHelper;
import com.pelderio.rngo.util.AppPreferences;
import com.pelderio.rngo.util.PermissionHelper;
import com.pelderio.rngo.util.SessionSyncScheduler;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.amplifier.event.AmplifierEvent;
import com.pelderio.roadcompanion.api.amplifier.event.AmplifierEventListener;
import com.pelderio.roadcompanion.api.amplifier.facade.AmplifierFacade;
import com.pelderio.roadcompanion.api.amplifier.model.AmplifierModel;
import com.pelderio.roadcompanion.api.amplifier.model.AudioMixingMode;
import com.pelderio.roadcompanion.api.drivingeco.DrivingEcoFacade;
import com.pelderio.roadcompanion.api.drivingeco.Trip;
import com.pelderio.roadcompanion.api.mediastorage.facade.LocalMediaPlayerFacade;
import com.pelderio.roadcompanion.api.mediastorage.facade.MediaStorageFacade;
import com.pelderio.roadcompanion.api.session.event.ConnectionEvent;
import com.pelderio.roadcompanion.api.session.event.ConnectionEventListener;
import com.pelderio.roadcompanion.api.session.event.SessionEvent;
import com.pelderio.roadcompanion.api.session.event.SessionEventListener;
import com.pelderio.roadcompanion.api.session.facade.SessionFacade;
import com.pelderio.roadcompanion.api.session.model.ConnectionStatus;
import com.pelderio.roadcompanion.api.session.model.SessionConfiguration;
import com.pelderio.roadcompanion.api.session.model.SessionControl;
import com.pelderio.roadcompanion.api.session.model.SessionModel;
import com.pelderio.roadcompanion.api.session.model.SessionStatus;
import com.pelderio.roadcompanion.api.vehicledata.event.VehicleParameterStatusListener;
import com.pelderio.roadcompanion.api.vehicledata.facade.VehicleDataFacade;
import com.pelderio.roadcompanion.api.vehicledata.model.VehicleDataModel;
import com.pelderio.roadcompanion.api.vehicledata.model.VehicleParameterStatus;
import com.pelderio.roadcompanion.service.android.RCLog;
import com.pelderio.roadcompanion.service.android.RoadCompanionInit;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.StoreType;

import java.util.Arrays;

/**
 * Helper class for the initialization of the application. A good place to initialize all class
 * needed over the lifetime of the application.
 * <p>
 * The methods {@link #initialize(Context)} and {@link #uninitialize(Context)} have to be called in
 * the proper order by the application.
 */

public class AppInitializer
{
	private static final String LOG_TAG = AppInitializer.class.getSimpleName();

	/**
	 * Created eagerly and returned by getInstance; its fields are the state that initialize and
	 * uninitialize share.
	 */
	private static final AppInitializer INSTANCE = new AppInitializer();

	/**
	 * True from the start of initialize until the next uninitialize, and checked first by both,
	 * which makes each of them idempotent.
	 */
	private boolean initialized = false;
	/**
	 * In this file only ConnectionHandler writes it, and only ever to true, when the radio
	 * connects while MasterActivity is not in the foreground.
	 */
	private boolean enabled = false;

	/**
	 * For each listener field, non-null means registered with its model: initialize registers only
	 * when the field is null, and uninitialize unregisters and clears it, so a listener is never
	 * registered twice.
	 */
	private ConnectionEventListener connectionListener;
	private SessionHandler sessionListener;
	private VehicleParameterHandler vehicleListener;
	private AmplifierEventHandler amplifierListener;
	private TripSaveListener tripListener;
	private LocationResetTracker locationTracker;

	@NonNull
	public static AppInitializer getInstance()
	{
		return INSTANCE;
	}

	/**
	 * Runs the start-up steps in a fixed order; most steps check their own flag or a null facade
	 * first, so parts already set up elsewhere are kept as they are.
	 */
	public synchronized void initialize(@NonNull final Context context)
	{
		if (initialized)
		{
			RCLog.d(LOG_TAG, "Application already initialized. Doing nothing!");
			return;
		}

		RCLog.d(LOG_TAG, "Initializing Application...");
		// Set before any work, so a nested call on the same thread returns early (the monitor is
		// reentrant); other threads wait on the monitor and then also see the flag.
		initialized = true;

		// initialize config holder with default values
		ConfigHolder.setConfig(new TripResetConfig());

		// Initialize libraries, if not done already
		if (!ServiceLocator.getLibraryInitializer().isInitialized())
		{
			// Passes the application's shared preferences and runs only when the library
			// initializer does not already report itself initialized.
			ServiceLocator.getLibraryInitializer().initialize(context, RoadCompanionApplication.getSharedPreferences());
		}

		AnalyticsManager.getInstance().start(context);
		RCLog.i(LOG_TAG, "GATrackingId: <GA_TRACKING_ID>");

		VersionTracker.getInstance().checkForUpdate();

		// Start tracker for audio source
		AudioSourceTracker.getInstance().startTracking();

		// Prompt rules: at least 7 days since install and 5 launches. "Later" asks again after 5
		// more days.
		AppRate.with(context)
				.setInstallDays(7)
				.setLaunchTimes(5)
				.setRemindInterval(5)
				.setShowLaterButton(true)
				.setShowNeverButton(true)
				.setCancelable(true)
				.setStoreType(StoreType.GOOGLEPLAY)
				.setTitle(R.string.app_rating_dialog_title)
				.setMessage(R.string.app_rating_dialog_message)
				.setTextRateNow(R.string.app_rating_dialog_button_yes)
				.setTextNever(R.string.app_rating_dialog_button_no)
				.setTextLater(R.string.app_rating_dialog_button_later);

		// The builder above only sets options; monitor() records this launch for the counters
		// those options are checked against.
		AppRate.with(context).monitor();

		// register connection listener, if not already done
		if (connectionListener == null)
		{
			connectionListener = new ConnectionHandler();
			SessionFacade.getSessionModel().registerConnectionEventListener(connectionListener);
		}

		// register session listener, if not already done
		if (sessionListener == null)
		{
			sessionListener = new SessionHandler();
			SessionFacade.getSessionModel().registerSessionEventListener(sessionListener);
		}

		// register vehicle listener, if not already done
		if (vehicleListener == null)
		{
			vehicleListener = new VehicleParameterHandler();
			VehicleDataFacade.getVehicleDataModel().registerStatusListener(vehicleListener);
		}

		if (amplifierListener == null)
		{
			amplifierListener = new AmplifierEventHandler();
			AmplifierFacade.getAmplifierModel().registerEventListener(amplifierListener);
		}

		// register location tracker, if not already done
		if (locationTracker == null)
		{
			// Gets the system LocationManager; start() registers the tracker with the vehicle data
			// and session models, and uninitialize stops it and drops the reference.
			locationTracker = new LocationResetTracker(
				(LocationManager) context.getSystemService(Context.LOCATION_SERVICE), context);
			locationTracker.start();
		}

		if (tripListener == null)
		{
			tripListener = new TripSaveListener();
			// uninitialize unregisters this listener and then waits for it with shutdownAndAwait
			// before clearing the field.
			DrivingEcoFacade.getDrivingEcoModel().registerTripEventListener(tripListener);
		}

		if (MediaStorageFacade.getInstance().localMediaBrowserFacade() == null)
		{
			// A browser facade that is already installed is kept; the filter browser is only a
			// default.
			MediaStorageFacade.getInstance().setLocalMediaBrowserFacade(new FilterBrowserFacade(context));
		}

		if (!LocationTripTracker.isInitialized())
		{
			LocationTripTracker.initialize(context);
		}

		// remove the no longer used webradios database, if still present
		String[] databaseList = context.databaseList();
		// the database list may be null
		if (databaseList != null && Arrays.asList(databaseList).contains("webradios"))
		{
			// The database and its stored settings are removed together; once the database is
			// gone, later launches skip this block.
			context.deleteDatabase("webradios");
			AppPreferences.clearWebRadioSettings();
		}

		// Created before the player selection below, because the fallback branch uses
		// EmbeddedLocalMediaPlayerFacade.getInstance().
		EmbeddedLocalMediaPlayerFacade.createInstance(context);
		AppPreferences.clearScrubberAnimationFlag();

		if (MediaStorageFacade.getInstance().localMediaPlayerFacade() == null)
		{
			// The preferred player is installed only when FeatureLockChecker reports
			// LockReason.NONE for its feature; any other lock reason installs the embedded player
			// instead, e.g. a locked preferred player falls back to embedded.
			final AbstractLocalMediaPlayerFacade mediaPlayer = AppPreferences.getMediaPlayerType();
			if (  FeatureLockChecker.getFeatureLockReason(mediaPlayer.getFeature())
				      == FeatureLockChecker.LockReason.NONE  )
			{
				MediaStorageFacade.getInstance().setLocalMediaPlayerFacade(mediaPlayer);
			}
			else
			{
				// reset to embedded, if not available
				MediaStorageFacade.getInstance().setLocalMediaPlayerFacade(EmbeddedLocalMediaPlayerFacade.getInstance());
			}
		}

		// Only initialize the playback controller when its required permissions are granted
		if (PermissionHelper.hasAllPermissions(ServiceLocator.getPlaybackController().getPermissions()))
		{
			// Without all of its permissions the playback controller stays uninitialized here,
			// while uninitialize still calls disableVoiceInstructions on it.
			ServiceLocator.getPlaybackController().initialize(context);
		}

		VehicleTripManager.getInstance().start();
		if (!TripRepository.isInitialized())
		{
			// Opens the repository named "trips" and refreshes its last trip only on first init;
			// uninitialize saves the unfinished trip and deinits it, so the next initialize opens
			// it again.
			TripRepository.init(context, "trips");
			TripRepository.getInstance().updateLastTrip();
		}

		// register call state receiver
		if (!CallStateReceiver.isRegistered())
		{
			CallStateReceiver.register(context);
		}

		// initialize the service controller, if not done already
		if (!ServiceLocator.getServiceController().isInitialized())
		{
			ServiceLocator.getServiceController().initialize(context);
		}

		// The return value is not used here; SessionHandler later reaches the home view model
		// through the same call.
		ServiceLocator.getAppComponents(context);

		AnalyticsManager.getHelper().startTracking();

		// Activated only when inactive; uninitialize deactivates it under the opposite check.
		if (! MediaSessionController.getInstance().isActive())
			MediaSessionController.getInstance().activate();

		RCLog.d(LOG_TAG, "Initializing Application... finished");
	}

	/**
	 * Both accessors read and write the field of the shared INSTANCE, whichever object they are
	 * called on.
	 */
	public void setEnabled(boolean enabled)
	{
		INSTANCE.enabled = enabled;
	}

	public boolean isEnabled()
	{
		return INSTANCE.enabled;
	}

	/**
	 * Stops services and the radio session first, then unregisters every listener initialize
	 * registered, then releases trackers, the repository, the receiver and the service controller.
	 */
	public synchronized void uninitialize(@NonNull final Context context)
	{
		if (!initialized)
		{
			RCLog.d(LOG_TAG, "Application already uninitialized. Doing nothing!");
			return;
		}

		RCLog.d(LOG_TAG, "Uninitializing Application...");

		// The application context is used for stopping services and unregistering the call
		// receiver, because the caller may be an activity that has just called finish().
		final Context appContext = context.getApplicationContext();

		initialized = false;

		// set startup screen for next launch, so we always start from scratch
		RoadCompanionApplication.setStartupScreen(RoadCompanionApplication.StartupScreen.LAUNCH);

		BackToRnGOService.stopBubbleService(appContext);

		appContext.stopService(new Intent(appContext, MediaSessionService.class));
		if (MediaSessionController.getInstance().isActive())
			MediaSessionController.getInstance().deactivate();

		SessionFacade.getInstance().stopCommunicationSession();
		RoadCompanionInit.terminateRoadCompanionLibrary();
		VehicleTripManager.getInstance().stop();

		if (connectionListener != null)
		{
			SessionFacade.getSessionModel().unregisterConnectionEventListener(connectionListener);
			connectionListener = null;
		}

		ServiceLocator.getPlaybackController().disableVoiceInstructions();

		if (sessionListener != null)
		{
			SessionFacade.getSessionModel().unregisterSessionEventListener(sessionListener);
			sessionListener = null;
		}

		if (vehicleListener != null)
		{
			VehicleDataFacade.getVehicleDataModel().unregisterStatusListener(vehicleListener);
			vehicleListener = null;
		}

		if (amplifierListener != null)
		{
			AmplifierFacade.getAmplifierModel().unregisterEventListener(amplifierListener);
			amplifierListener = null;
		}

		if (tripListener != null)
		{
			DrivingEcoFacade.getDrivingEcoModel().unregisterTripEventListener(tripListener);
			// shutdownAndAwait blocks the calling thread; the listener is unregistered from the
			// trip model before that wait starts.
			tripListener.shutdownAndAwait();
			tripListener = null;
		}

		if (locationTracker != null)
		{
			locationTracker.stop();
			locationTracker = null;
		}

		final LocalMediaPlayerFacade facade = MediaStorageFacade.getInstance().localMediaPlayerFacade();
		// Only an AbstractLocalMediaPlayerFacade can be stopped here; null or any other type only
		// logs a warning (instanceof is already false for null).
		if (facade != null && facade instanceof AbstractLocalMediaPlayerFacade)
		{
			((AbstractLocalMediaPlayerFacade) facade).stop();
		}
		else
		{
			RCLog.w(LOG_TAG, "Unknown type for LocalMediaPlayerFacade:" + facade);
		}

		if (LocationTripTracker.isInitialized())
		{
			LocationTripTracker.release();
		}

		if (TripRepository.isInitialized())
		{
			// The unfinished trip is saved while the instance is still available, before deinit.
			TripRepository.getInstance().saveUnfinishedTrip();
			TripRepository.deinit();
		}

		// unregister call state receiver
		if (CallStateReceiver.isRegistered())
		{
			CallStateReceiver.unregister(appContext);
		}

		if (ServiceLocator.getServiceController().isInitialized())
		{
			ServiceLocator.getServiceController().shutdown();
		}

		MediaNotificationHelper.getInstance().cancelNotification();
		AnalyticsManager.getHelper().stopTracking();
		// Stop tracker for audio source
		AudioSourceTracker.getInstance().stopTracking();

		RCLog.d(LOG_TAG, "Uninitializing Application... finished");
	}


	/**
	 * On CONNECTED it records usage and connection analytics when MasterActivity is in the
	 * foreground, and otherwise sets the enabled flag; any other status is only logged.
	 */
	private static class ConnectionHandler implements ConnectionEventListener
	{
		@Override
		public void onConnectionEvent(final ConnectionEvent connectionEvent)
		{
			if (connectionEvent.getConnectionStatus() == ConnectionStatus.CONNECTED)
			{
				RCLog.d(LOG_TAG, "Connection to radio established");

				if (MasterActivity.isForeground())
				{
					NavigationTracker.getInstance().trackUsed();
					RadioTracker.getInstance().trackConnections();
				}
				else
				{
					AppInitializer.getInstance().setEnabled(true);
				}
			}
			else
			{
				RCLog.d(LOG_TAG, "Connection to radio lost");
			}
		}
	}


	/**
	 * Keeps sessionActive so that a loss is handled once per drop: SESSION_INITIALIZED always runs
	 * onSessionReady, and any other status runs onSessionLost only when a session was active, e.g.
	 * INITIALIZED, then two other statuses gives ready, lost, then nothing.
	 */
	private static class SessionHandler implements SessionEventListener
	{
		private boolean sessionActive;

		public SessionHandler()
		{
			// Seeded from the model, so a session that was already up before registration still
			// produces onSessionLost when it drops.
			sessionActive = SessionFacade.getSessionModel().isSessionInitialized();
		}

		@Override
		public void onSessionEvent(SessionEvent sessionEvent, SessionModel sessionModel)
		{
			if (sessionEvent.getSessionStatus() == SessionStatus.SESSION_INITIALIZED)
			{
				sessionActive = true;
				onSessionReady();
			}
			else
			{
				if (sessionActive)
				{
					onSessionLost();
					sessionActive = false;
				}
			}
		}

		@Override
		public void onSessionControlChanged(SessionControl sessionControl)
		{
			// unused
		}

		@Override
		public void onSessionConfigurationChanged(SessionConfiguration sessionConfiguration)
		{
			// unused
		}

		/**
		 * When the session VIN differs from the VIN that onSessionLost stored and the last trip is
		 * unfinished, that trip is finished and a new one starts at the current time; a null
		 * configuration or VIN skips this check.
		 */
		private void onSessionReady()
		{
			RCLog.d(LOG_TAG, "Session with radio established");
			// replace the rpm widget only if no common session was established before and the vehicle is not an X07
			if (!AppPreferences.isCommonSessionEstablishedBefore() &&
				    !AppPreferences.getCurrentVehicleId().equals(AppPreferences.VehicleId.X07))
			{
				ServiceLocator.getAppComponents(RoadCompanionApplication.getContext()).getHomeViewModel().replaceRPMWidget();
			}

			// Marked after the check above, so the RPM widget replacement runs at most once while
			// this preference is kept.
			AppPreferences.markCommonSessionEstablished();

			SessionConfiguration lastSessionConfiguration = SessionFacade.getSessionModel().currentSessionConfigParams();
			String sessionVin = null;
			if (lastSessionConfiguration != null)
			{
				sessionVin = lastSessionConfiguration.getVin();
			}
			if (sessionVin != null)
			{
				String connectedVin = AppPreferences.getLastConnectedVin();
				// On a first connection the stored VIN can be null; equals(null) is false, so this
				// counts as another vehicle.
				if (!sessionVin.equals(connectedVin))
				{
					// connected to another vehicle than before
					Trip lastTrip = DrivingEcoFacade.getDrivingEcoModel().lastTrip();
					if (lastTrip != null && !lastTrip.isFinished())
					{
						// trip wasn't stopped before, stop trip to start a new one
						DrivingEcoFacade.getInstance().finishCurrentTrip();
						// and restart
						long currentSystemMillis = System.currentTimeMillis();
						DrivingEcoFacade.getInstance().startTrip(currentSystemMillis);
					}
				}
			}
			// reset sync status when session is established
			SessionSyncScheduler.getInstance().requestReset();

			if (LocationTripTracker.isInitialized())
			{
				// connect tracking client
				if (!LocationTripTracker.getInstance().isConnectingOrConnected())
				{
					LocationTripTracker.getInstance().connect();
				}
			}
		}

		private void onSessionLost()
		{
			RCLog.d(LOG_TAG, "Session with radio lost");

			// The VIN read here at loss time is the one the next onSessionReady compares against.
			AppPreferences.saveAllVehicleSettings();

			// store radio vin for next start
			SessionConfiguration lastSessionConfiguration = SessionFacade.getSessionModel().currentSessionConfigParams();
			if (lastSessionConfiguration != null)
			{
				AppPreferences.storeLastConnectedVin(lastSessionConfiguration.getVin());
			}
			// refresh current sync status when session is lost
			SessionSyncScheduler.getInstance().requestRefresh();

			if (LocationTripTracker.isInitialized())
			{
				// disconnect tracking client
				if (LocationTripTracker.getInstance().isConnectingOrConnected())
				{
					LocationTripTracker.getInstance().disconnect();
				}
			}
		}
	}


	/**
	 * Acts only on parameter 124 and only while a session configuration exists: VALID clears and
	 * INVALID marks the oil level status for the session's VIN, and any other status leaves it
	 * unchanged.
	 */
	private static class VehicleParameterHandler implements VehicleParameterStatusListener
	{
		@Override
		public void onVehicleParameterStatusUpdate(VehicleParameterStatus vehicleParameterStatus,
			int parameterId, VehicleDataModel vehicleDataModel)
		{
			if (parameterId == 124)
			{
				SessionConfiguration sessionConfiguration = SessionFacade.getSessionModel().currentSessionConfigParams();
				if (sessionConfiguration == null)
				{
					return;
				}
				if (vehicleParameterStatus == VehicleParameterStatus.VALID)
				{
					// reset invalid status for current vin
					AppPreferences.clearOilLevelStatus(sessionConfiguration.getVin());
				}
				else if (vehicleParameterStatus == VehicleParameterStatus.INVALID)
				{
					// mark invalid status for current vin
					AppPreferences.markOilLevelStatusInvalid(sessionConfiguration.getVin());
				}
			}
		}
	}

	/**
	 * Only AUDIO_MIXING_MODE_CHANGED events are acted on; every other event is ignored.
	 */
	private static class AmplifierEventHandler implements AmplifierEventListener
	{
		@Override
		public void onAmpliEvent(AmplifierEvent amplifierEvent, AmplifierModel amplifierModel)
		{
			// end the embedded voice interrupt when the mixing mode switched to it
			if (amplifierEvent == AmplifierEvent.AUDIO_MIXING_MODE_CHANGED
					&& amplifierModel.currentAudioMixingMode() == AudioMixingMode.INTERRUPTED_MODE_EMBEDDED_VOICE)
			{
				AmplifierFacade.getInstance().endAudioInterrupt();
			}
		}
	}
}
