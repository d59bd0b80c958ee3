/*
 * Saves or resets the FindMyCar location from the last GPS fix at two moments: when vehicle data
 * parameter 3 changes to MISSION_END, and when a session that was initialized gets any other
 * status. start() seeds the session flag and registers this object and its inner SessionListener;
 * stop() removes both registrations.
 */
package com.pelderio.rngo;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.pelderio.rngo.section.navigation.FindMyCarResetReason;
import com.pelderio.rngo.util.AppPreferences;
import com.pelderio.rngo.util.PermissionHelper;
import com.pelderio.roadcompanion.api.session.event.SessionEvent;
import com.pelderio.roadcompanion.api.session.event.SessionEventListener;
import com.pelderio.roadcompanion.api.session.facade.SessionFacade;
import com.pelderio.roadcompanion.api.session.model.SessionConfiguration;
import com.pelderio.roadcompanion.api.session.model.SessionControl;
import com.pelderio.roadcompanion.api.session.model.SessionModel;
import com.pelderio.roadcompanion.api.session.model.SessionStatus;
import com.pelderio.roadcompanion.api.vehicledata.event.VehicleDataEvent;
import com.pelderio.roadcompanion.api.vehicledata.event.VehicleDataEventListener;
import com.pelderio.roadcompanion.api.vehicledata.facade.VehicleDataFacade;
import com.pelderio.roadcompanion.api.vehicledata.model.VehicleDataModel;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.MissionStatusParameter;
import com.pelderio.roadcompanion.service.android.RCLog;

/**
 * Stores the last known GPS location as the location of the car for FindMyCar when the mission
 * ends or the session with the radio is lost.
 */

public class LocationResetTracker implements VehicleDataEventListener
{
	private static final String LOG_TAG = LocationResetTracker.class.getSimpleName();

	private LocationManager locationManager;
	private SessionEventListener sessionListener;

	/**
	 * Seeded by start() from the model and flipped by SessionListener, so a save on session loss
	 * happens once per initialized session.
	 */
	boolean sessionInitialized = false;

	public LocationResetTracker(LocationManager locationManager, Context context)
	{
		this.locationManager = locationManager;
		context.getApplicationContext();
		sessionListener = new SessionListener();
	}


	/**
	 * Outcomes: without fine location permission it only logs and leaves the preferences
	 * unchanged; no GPS fix resets with NOGPS; a stale fix resets with NOGPS if the GPS provider
	 * is enabled and OLDTIMESTAMP if it is not; otherwise the fix is saved.
	 */
	private void saveLastLocation()
	{
		// GPS access
		if (!PermissionHelper.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION))
		{
			RCLog.w(LOG_TAG, "Could not save last location because permission for location is missing!");
			return;
		}

		Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (location == null)
		{
			AppPreferences.resetFindMyCarLocation(FindMyCarResetReason.FINDMYCAR_LOCATION_RESET_REASON_NOGPS);
		}
		else
		{
			// location older than ten minutes
			final long ageInMS = System.currentTimeMillis() - location.getTime();
			// 1000 * 60 * 10 is 600,000 ms; a fix exactly 600,000 ms old is still saved, and one
			// 11 minutes old with GPS off resets with OLDTIMESTAMP.
			if (ageInMS > (1000 * 60 * 10))
			{
				if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
					AppPreferences.resetFindMyCarLocation(FindMyCarResetReason.FINDMYCAR_LOCATION_RESET_REASON_NOGPS);
				else
					AppPreferences.resetFindMyCarLocation(FindMyCarResetReason.FINDMYCAR_LOCATION_RESET_REASON_OLDTIMESTAMP);
			}
			else
			{

				AppPreferences.saveFindMyCarLocation(location);
			}
		}
	}

	public void start()
	{
		sessionInitialized = SessionFacade.getSessionModel().isSessionInitialized();
		VehicleDataFacade.getVehicleDataModel().registerEventListener(this);

		SessionFacade.getSessionModel().registerSessionEventListener(sessionListener);
	}

	public void stop()
	{
		VehicleDataFacade.getVehicleDataModel().unregisterEventListener(this);

		SessionFacade.getSessionModel().unregisterSessionEventListener(sessionListener);
	}

	@Override
	public void onVehicleDataEvent(VehicleDataEvent vehicleDataEvent, int dataId, VehicleDataModel vehicleDataModel)
	{
		// Read and cast to MissionStatusParameter for every event, before the event type and id
		// are checked; a null value skips the save.
		MissionStatusParameter vehicleState = (MissionStatusParameter) vehicleDataModel.currentParameterValue(3);
		if (  vehicleDataEvent == VehicleDataEvent.PARAMETER_VALUE_CHANGED
				  && dataId == 3
				  && vehicleState != null  )
		{
			if (vehicleState.getMissionStatusValue() == MissionStatusParameter.MissionStatus.MISSION_END)
			{
				saveLastLocation();
			}
		}
	}

	private class SessionListener implements SessionEventListener
	{
		@Override
		public void onSessionEvent(SessionEvent sessionEvent, SessionModel sessionModel)
		{
			if (sessionEvent.getSessionStatus() == SessionStatus.SESSION_INITIALIZED)
			{
				sessionInitialized = true;
			}
			else
			{
				if (sessionInitialized)
				{
					sessionInitialized = false;
					saveLastLocation();
				}
			}
		}

		@Override
		public void onSessionControlChanged(SessionControl sessionControl)
		{

		}

		@Override
		public void onSessionConfigurationChanged(SessionConfiguration sessionConfiguration)
		{

		}
	}



}
