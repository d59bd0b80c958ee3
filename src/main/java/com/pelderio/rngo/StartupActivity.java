/*
 * Abstract first screen that either resumes straight to a stored startup screen or shows a
 * subclass's content view. onCreate fixes the orientation, then for a stored LEGAL_MENTIONS, EULA
 * or MASTER screen it initializes AppInitializer and jumps there; LAUNCH or any other value shows
 * createContentView. requestPermissions asks for the permission set, and
 * onRequestPermissionsResult initializes the application and routes to the first pending step in
 * the order country selection, legal mentions, EULA, master.
 */
package com.pelderio.rngo;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelderio.rngo.analytics.WidgetTracker;
import com.pelderio.rngo.section.MasterActivity;
import com.pelderio.rngo.section.common.settings.CountryDirectory;
import com.pelderio.rngo.service.BackToRnGOService;
import com.pelderio.rngo.util.AppPreferences;
import com.pelderio.rngo.util.PermissionHelper;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.service.android.RCLog;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

public abstract class StartupActivity extends ForceStopActivity
{
	private static final String LOG_TAG = StartupActivity.class.getSimpleName();

	/**
	 * Called only when no startup screen is stored (LAUNCH or default).
	 */
	protected abstract View createContentView(@Nullable final Bundle savedInstanceState);

	@Override
	protected void attachBaseContext(final Context newBase)
	{
		// Wraps the base context with ViewPump so that view inflation for this activity passes
		// through ViewPump.
		super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
	}

	/**
	 * Seven permissions always, plus FOREGROUND_SERVICE on API 28 and up and SYSTEM_ALERT_WINDOW
	 * on API 23 and up, e.g. nine names on API 30; the request target is NONE.
	 */
	protected void requestPermissions(){
		final List<String> permissions = new ArrayList<String>()
		{{
			add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			add(Manifest.permission.ACCESS_FINE_LOCATION);
			add(Manifest.permission.READ_PHONE_STATE);
			add(Manifest.permission.CALL_PHONE);
			add(Manifest.permission.READ_CONTACTS);
			add(Manifest.permission.READ_CALL_LOG);
			add(Manifest.permission.BLUETOOTH_ADMIN);
		}};

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
		{
			permissions.add(Manifest.permission.FOREGROUND_SERVICE);
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			permissions.add(Manifest.permission.SYSTEM_ALERT_WINDOW);
		}

		PermissionHelper.requestPermissions(this
			, PermissionHelper.PermissionRequestTarget.NONE
			, permissions.toArray(new String[0]));
	}

	@Override
	protected void onCreate(@Nullable final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// determine orientation depending on screen size type
		if (getResources().getBoolean(R.bool.isTablet))
		{
			// Tablets stay in landscape, with the sensor choosing which side; other devices follow
			// the user's rotation setting.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
		else
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
		}

		// resume application from the last startup screen
		Class nextScreenActivity = null;
		switch (RoadCompanionApplication.getStartupScreen())
		{
			case LEGAL_MENTIONS:
				nextScreenActivity = LegalMentionsScreenActivity.class;
				break;

			case EULA:
				nextScreenActivity = EulaScreenActivity.class;
				break;

			case MASTER:
				nextScreenActivity = MasterActivity.class;
				break;

			case LAUNCH:
			default:
				break;
		}

		// This path skips the permission callback that otherwise initializes the application, so
		// initialize runs here before the stored screen starts, and finish removes this screen.
		if (nextScreenActivity != null)
		{
			// resume directly with the stored screen
			AppInitializer.getInstance().initialize(getApplicationContext());

			final Intent intent = new Intent(getApplicationContext(), nextScreenActivity);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
		else
		{
			setContentView(createContentView(savedInstanceState));
		}
	}

	// ------------------------------------------------------------------------------------------------
	// PRIVATE METHODS
	// ------------------------------------------------------------------------------------------------

	/**
	 * Starts the next startup screen that still has to be passed.
	 */
	private void routeToNextScreen()
	{
		// Example: with a country already selected, legal mentions not accepted but required by
		// the directory, routing goes to LegalMentionsScreenActivity; once everything is accepted
		// it stores MASTER so the next launch jumps there from onCreate.
		CountryDirectory directory = new CountryDirectory(this);
		Class nextScreenActivity;
		// check if startup activities are already done
		if (!AppPreferences.isInitialCountrySelection())
		{
			// show list of country directories to initially select one country
			nextScreenActivity = CountrySelectionScreenActivity.class;
		}
		else
		{
			if (AppPreferences.isLegalMentionsAccepted() || !directory.isLegalScreenSelected())
			{
				// legal mentions accepted before or not required, check eula
				if (AppPreferences.isEulaAccepted(getApplicationContext()))
				{
					// everything has been accepted before, start session
					// track configured widgets
					WidgetTracker.getInstance().trackConfiguredWidgets(getApplicationContext());
					// make sure we will be moved to master activity on next launch
					RoadCompanionApplication.setStartupScreen(RoadCompanionApplication.StartupScreen.MASTER);
					nextScreenActivity = MasterActivity.class;
				}
				else
				{
					nextScreenActivity = EulaScreenActivity.class;
				}
			}
			else
			{
				nextScreenActivity = LegalMentionsScreenActivity.class;
			}
		}
		Intent intent = new Intent(getApplicationContext(), nextScreenActivity);
		// Started from this activity, so only CLEAR_TOP is set, unlike the NEW_TASK flag on the
		// resume path in onCreate.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Called for every result, including the malformed or empty ones that return early below.
		BackToRnGOService.allowRestart();

		// Both early returns skip initialize and routing, so this screen stays shown.
		if (permissions.length != grantResults.length)
		{
			RCLog.w(LOG_TAG, "Unequal length between permissions and grantResults on permission request result!");
			return;
		}

		if (permissions.length == 0)
		{
			RCLog.i(LOG_TAG, "Permission request result array empty! Cause could be that the permissions request interaction with the user was interrupted.");
			return;
		}

		// Logs only the first permission's outcome; routing continues whether it was granted or
		// denied.
		RCLog.d(LOG_TAG, "onRequestPermissionResult with code " + requestCode + " and permission: " + permissions[0]
			+ " " + ((grantResults[0] == PackageManager.PERMISSION_GRANTED) ? "GRANTED" : "DENIED"));

		// Does nothing if the application is already initialized.
		AppInitializer.getInstance().initialize(getApplicationContext());

		routeToNextScreen();
	}
}
