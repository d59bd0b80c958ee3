/*
 * Hosts the app's main screen flow: it builds a FragmentScreenNavigator in onCreate, opens the
 * home screen, and reacts to session, vehicle-data and park-assist events by opening or dismissing
 * dialogs through that navigator. Listeners are registered in matching lifecycle pairs: the
 * session-config listener between onStart and onStop, and the session-event, vehicle-data and
 * park-assist listeners between onResume and onPause. Callbacks that may arrive off the UI thread
 * post their UI work with runOnUiThread and drop it once the fragment state is saved. Warning
 * dialogs report back through onDialogResult, and permission results are stored and replayed in
 * the next onResume.
 */
package com.pelderio.rngo.section;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.pelderio.rngo.AppInitializer;
import com.pelderio.rngo.ConfigHolder;
import com.pelderio.rngo.ForceStopActivity;
import com.pelderio.rngo.LaunchScreenActivity;
import com.pelderio.rngo.RoadCompanionApplication;
import com.pelderio.rngo.analytics.AnalyticsManager;
import com.pelderio.rngo.analytics.NavigationTracker;
import com.pelderio.rngo.analytics.RadioTracker;
import com.pelderio.rngo.analytics.ScreenTimeTracker;
import com.pelderio.rngo.analytics.TrackingLabels;
import com.pelderio.rngo.di.ServiceLocator;
import com.pelderio.rngo.service.ToastInitializer;
import com.pelderio.rngo.util.AppPreferences;
import com.pelderio.rngo.util.NavigationAppManager;
import com.pelderio.rngo.util.PermissionHelper;
import com.pelderio.rngo.util.SessionSyncScheduler;
import com.pelderio.rngo.section.common.NewFeatureInfoFragment;
import com.pelderio.rngo.section.common.settings.UserSupportFragment;
import com.pelderio.rngo.section.common.ui.RCMediaInfoOverlay;
import com.pelderio.rngo.section.common.warning.RenaultAssistanceDialog;
import com.pelderio.rngo.section.common.warning.ThiefWarningDialog;
import com.pelderio.rngo.section.common.warning.WarningDialogFragment;
import com.pelderio.rngo.section.dialer.MessageListFragment;
import com.pelderio.rngo.section.dialer.PhoneKeypadFragment;
import com.pelderio.rngo.section.calllog.CallLogFragment;
import com.pelderio.rngo.section.phone.contacts.ContactsListFragment;
import com.pelderio.rngo.section.editor.HomeFragment;
import com.pelderio.rngo.section.media.MediaSourceHelper;
import com.pelderio.rngo.section.media.fragment.CurrentSourceFragment;
import com.pelderio.rngo.section.media.source.embedded.AbstractLocalMediaPlayerFacade;
import com.pelderio.rngo.section.media.source.embedded.EmbeddedLocalMediaPlayerFacade;
import com.pelderio.rngo.section.media.sourceselection.MediaSelectionFragment;
import com.pelderio.rngo.section.navigation.NavigationFindMyCarFragment;
import com.pelderio.rngo.section.phone.calendar.CalendarFragment;
import com.pelderio.rngo.section.vehicle.CoachingFeedbackController;
import com.pelderio.rngo.section.vehicle.DrivingEcoUtils;
import com.pelderio.rngo.section.vehicle.EcoSelectionFragment;
import com.pelderio.rngo.section.vehicle.ParkAssistFragment;
import com.pelderio.rngo.section.vehicle.WheelStatusDeterioratedObserver;
import com.pelderio.rngo.section.vehicle.WheelStatusFragment;
import com.pelderio.rngo.section.vehicle.drivingeco2.TripReportFragment;
import com.pelderio.rngo.service.BackToRnGOService;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.drivingeco.DrivingEcoFacade;
import com.pelderio.roadcompanion.api.drivingeco.Trip;
import com.pelderio.roadcompanion.api.mediastorage.facade.LocalMediaPlayerFacade;
import com.pelderio.roadcompanion.api.mediastorage.facade.MediaStorageFacade;
import com.pelderio.roadcompanion.api.parkassist.ParkAssist;
import com.pelderio.roadcompanion.api.parkassist.ParkAssistDisplayListener;
import com.pelderio.roadcompanion.api.parkassist.ParkAssistModel;
import com.pelderio.roadcompanion.api.session.event.SessionEvent;
import com.pelderio.roadcompanion.api.session.event.SessionEventListener;
import com.pelderio.roadcompanion.api.session.facade.SessionFacade;
import com.pelderio.roadcompanion.api.session.model.ConnectionStatus;
import com.pelderio.roadcompanion.api.session.model.SessionConfiguration;
import com.pelderio.roadcompanion.api.session.model.SessionControl;
import com.pelderio.roadcompanion.api.session.model.SessionModel;
import com.pelderio.roadcompanion.api.session.model.SessionStatus;
import com.pelderio.roadcompanion.api.vehicledata.event.VehicleDataEvent;
import com.pelderio.roadcompanion.api.vehicledata.event.VehicleDataEventListener;
import com.pelderio.roadcompanion.api.vehicledata.facade.VehicleDataFacade;
import com.pelderio.roadcompanion.api.vehicledata.model.VehicleDataModel;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.GlobalVehicleWarningStatusParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.MissionStatusParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.VehicleSpeedParameter;
import com.pelderio.roadcompanion.service.android.AndroidRoadCompanionServiceFacade;
import com.pelderio.roadcompanion.service.android.RCLog;
import com.pelderio.roadcompanion.service.android.RoadCompanionInit;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements WarningDialogFragment.ResultListener so that warning dialogs opened through the
 * navigator deliver their outcome to onDialogResult.
 */
public class MasterActivity extends ForceStopActivity implements WarningDialogFragment.ResultListener
{
	private static final String logTag = MasterActivity.class.getSimpleName();

	/**
	 * Static so isForeground works without an instance; onStart sets it and onStop clears it, so
	 * with several instances it reflects whichever call ran last.
	 */
	private static final AtomicBoolean foreground = new AtomicBoolean();

	/**
	 * Single-thread executor created in onCreate; the dialog 29 branch uses it to run
	 * NavigationAppManager.launchFromBundle off the UI thread.
	 */
	private Executor backgroundExecutor;

	private CoachingFeedbackController coachingFeedbackController;
	private VehicleDataListener vehicleDataListener;
    private ParkAssistDisplayListener parkAssistListener;
	/**
	 * Mission status snapshot taken in onPause and consumed in onResume; null means no usable
	 * snapshot, which suppresses the mission-end feedback.
	 */
	private MissionStatusParameter.MissionStatus lastMissionStatus;
	private FragmentScreenNavigator.ScreenChangeListener overlayListener;
	private FragmentScreenNavigator.ScreenChangeListener analyticsListener;
	private RCMediaInfoOverlay mediaInfoOverlay;

	// Warning handling
	private boolean warningShown = false;
	/**
	 * Lifecycle observer added in onCreate; it receives the navigator and a flag that is true only
	 * when the activity starts without saved state.
	 */
	private WheelStatusDeterioratedObserver wheelStatusObserver;
	/**
	 * Registered in onStart and unregistered in onStop, so brand checks on configuration changes
	 * happen while the activity is visible.
	 */
	private SessionEventListener configListener;
	/**
	 * Registered in onResume and unregistered in onPause, so session-loss dialogs and the delayed
	 * loss check are only scheduled while resumed.
	 */
	private SessionEventListener sessionEventListener;

	private FragmentScreenNavigator navigator;
	/**
	 * Created in onCreate, either fresh or from the FlowState saved under
	 * "SAVEINSTANCE_TUTORIAL_STATE" by onSaveInstanceState.
	 */
	private FlowController tutorialController;
	/**
	 * True only after recreation for a configuration change; the next onStart skips
	 * trackPreference once and resets it to false.
	 */
	private boolean gaRevokeSending = false;
	/**
	 * Created last in onCreate on the UI thread, so delayed session checks run on the main looper;
	 * SessionEventHandler returns early while it is still null.
	 */
	private Handler handler;
	/** Holds runnable for executing starting a permission dependant action **/
	private Runnable pendingPermissionAction;

	/**
	 * Paused in onStart, resumed in onStop, and finished with true when the tutorial-ending dialog
	 * 15 returns result code 1.
	 */
	private final ScreenTimeTracker activityTracker = new ScreenTimeTracker();

	/**
	 * Compares the connected brand with the facade's supported list; a null or empty list falls
	 * back to a single default brand. Example: supported list [A, B] and connected brand C means
	 * the Bluetooth connection is stopped at once on the calling thread and the warning is posted
	 * to the UI thread. A supported brand does nothing.
	 */
	private void checkVehicleBrand(final SessionConfiguration sessionParams)
	{
		final SessionConfiguration.VehicleBrand connectedVehicleBrand = sessionParams.getVehicleBrand();

		final List<SessionConfiguration.VehicleBrand> supportedVehicleBrands = AndroidRoadCompanionServiceFacade.getInstance().getSupportedVehicleBrands() != null && !AndroidRoadCompanionServiceFacade.getInstance().getSupportedVehicleBrands().isEmpty()
				? AndroidRoadCompanionServiceFacade.getInstance().getSupportedVehicleBrands() : Collections.singletonList(SessionConfiguration.VehicleBrand.RENAULT);

		final boolean isConnectedVehicleBrandSupported = supportedVehicleBrands.contains(connectedVehicleBrand);

		if (!isConnectedVehicleBrandSupported)
		{
			SessionFacade.getInstance().stopBluetoothConnection(true);
			runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					// The warning is dropped rather than opened when the fragment state is already
					// saved, because no view transactions are allowed then.
					if (getSupportFragmentManager().isStateSaved())
					{
						RCLog.d(logTag, "Event ignored because no view transactions allowed!");
						return;
					}

					showWrongVehicleBrandWarning();
				}
			});
		}
	}

	/**
	 * Varargs so callers can pass the array of permanently denied permissions built by
	 * PermissionResultRunnable.
	 */
	private void showPermissionDialog(@NonNull String... permissions)
	{
		WarningDialogFragment permissionDenied = WarningDialogFragment.newPermissionDeniedInstance(this, permissions);
		navigator.openDialog(permissionDenied);
	}

	/**
	 * Displays a dialog confirming exit the app
	 */
	private void showCloseAppDialog()
	{
		// The OK button finishes the activity; Cancel has a null listener, so the dialog only
		// closes and the root screen stays.
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle(getString(R.string.closeappdialog_title)).setMessage(getString(R.string.closeappdialog_message))
				.setPositiveButton(getString(R.string.common_ok), new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						finish();
					}
				}).setNegativeButton(getString(R.string.common_cancel), null);

		builder.show();
	}

	/**
	 * Reads parameter id 3 and casts it to MissionStatusParameter; returns null when no value is
	 * available yet, which onResume's comparisons treat as not MISSION_END.
	 */
	private static MissionStatusParameter.MissionStatus getMissionStatus()
	{
		final MissionStatusParameter parameter = (MissionStatusParameter) VehicleDataFacade.getVehicleDataModel()
				.currentParameterValue(3);
		return parameter != null ? parameter.getMissionStatusValue() : null;
	}

	/**
	 * A missing intent counts as a normal launch; the result keeps orientation unlocked and keeps
	 * onPause from uninitializing the app when finishing.
	 */
	private boolean isLaunchedFromInstrumentation()
	{
	    Intent i = getIntent();

	    if(i == null) {return false;}

	    return i.getBooleanExtra("com.pelderio.rngo.extras.EXTRA_LAUNCHED_FROM_INSTRUMENTATION", false);
	}

	public static boolean isForeground()
	{
		return foreground.get();
	}

	/**
	 * Vehicle settings are saved only while a session is initialized, but the embedded player
	 * state is saved on every call; called from onPause.
	 */
	private static void releaseMediaResources()
	{
		if(SessionFacade.getSessionModel().isSessionInitialized()) {
			AppPreferences.saveAllVehicleSettings();
		}
		EmbeddedLocalMediaPlayerFacade.getInstance().saveState();
	}

	/**
	 * Skips the warning when any WarningDialogFragment is already the current screen, so warnings
	 * are not stacked; the user's choice returns to onDialogResult under id 12.
	 */
	private void showWrongVehicleBrandWarning()
	{
		if (!(navigator.getCurrentScreen() instanceof WarningDialogFragment))
		{
			// 12: wrong vehicle brand warning
			WarningDialogFragment dialogFragment = WarningDialogFragment.newInstanceForId(getApplicationContext(), 12);
			navigator.openDialog(dialogFragment);
		}
		else
		{
			RCLog.d(
					logTag,
					"Not showing wrong vehicle brand warning as a warning is already displayed!");
		}
	}

	/**
	 * Opened from dialog ids 1 and 12 when the result code is 1.
	 */
	private void openBluetoothSettings()
	{
		Intent intent = new Intent();
		intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
		startActivity(intent);
	}



	/**
	 * Dispatches on the dialog id, then on the result code; in every branch that checks it, result
	 * code 1 is the accepted choice. Ids 29, 51 and 53 read values from data, and ids not listed
	 * return without any effect.
	 */
	@Override
	public void onDialogResult(final int dialogId, final int resultCode, @Nullable final Bundle data)
	{

		String packageName;
		switch(dialogId)
		{
			case 1:
				if (resultCode == 1)
				{
					openBluetoothSettings();
				}
				break;
			case 12: // wrong vehicle brand
				if (resultCode != 1)
				{
					break;
				}
				openBluetoothSettings();
				break;
			// Ending the tutorial also finishes the activity tracker, then opens the new-feature
			// info page when that preference is set.
			case 15:
				if (resultCode == 1)
				{
					tutorialController.finish();
					activityTracker.finish(true);
					if(AppPreferences.isInfoPageDisplayed()) {
						getNavigator().openScreen(NewFeatureInfoFragment.newInstance());
					}
				}
				break;
			case 17:
				if (resultCode == 1)
				{
					navigator.openScreen(new UserSupportFragment());
				}
				break;
			// With the checkbox set, the choice and package are remembered first, so
			// launchFromBundle runs with that state already stored.
			case 29:
			{
				boolean dontRemind = data.getBoolean("RESULT_KEY_DONTREMINDME_CHECKBOX", false);
				if(dontRemind) {
					NavigationAppManager.onDontRemindChecked(data);
					NavigationAppManager.rememberPackageFromBundle(data);
				}
				// Determine a possible follow-up warning off the UI thread
				backgroundExecutor.execute(new Runnable()
				{
					@Override
					public void run()
					{
						// A return value other than -1 is treated as a follow-up warning id; its
						// fragment is built on the background thread and only opened on the UI
						// thread.
						int followUpWarningId = NavigationAppManager.launchFromBundle(MasterActivity.this, data, false);
						if (followUpWarningId != -1)
						{
							final WarningDialogFragment followUpWarning = WarningDialogFragment.newInstanceForId(getApplicationContext(), followUpWarningId);
							runOnUiThread(new Runnable()
							{
								@Override
								public void run()
								{
									// A null fragment for the returned id is not opened.
									if (followUpWarning != null)
									{
										navigator.openDialog(followUpWarning);
									}
								}
							});
						}
					}
				});
				break;
			}
			// Opens the system app-details page for this package; devices without that screen only
			// log the ActivityNotFoundException instead of crashing.
			case 50:
				if (resultCode == 1)
				{
					try
					{
						Intent intent = new Intent();
						intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						intent.setData(Uri.fromParts("package", getPackageName(), null));
						startActivity(intent);
					}
					catch (ActivityNotFoundException anfe)
					{
						RCLog.d(logTag, "Could not open permission settings!",
								anfe);
					}
				}
				break;
			case 53:
				// The package name is read before checking the result, but installApp only runs
				// for result code 1.
				packageName = data.getString("KEY_APP_PACKAGE_NAME");
				if (resultCode == 1)
				{
					NavigationAppManager.installApp(this, packageName);
				}
				break;
			// Opens notification listener settings for any result code; a missing settings screen
			// is logged and ignored.
			case 49:
				try
				{
					Intent intent = new Intent();
					intent.setAction(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
					startActivity(intent);
				}
				catch (ActivityNotFoundException anfe)
				{
					RCLog.d(logTag, "Could not open notification listener settings because the corresponding activity is not available!",
							anfe);
				}
				break;
			case 51:
			{
				// Whatever the choice, launchApp runs with the package from data; result code 1
				// also stores it as the preferred app and marks it accepted, any other code marks
				// it not accepted.
				boolean remember = data.getBoolean("RESULT_KEY_DONTREMINDME_CHECKBOX", false);
				if(remember) {
					NavigationAppManager.onDontRemindChecked(data);
				}
				packageName = data.getString("KEY_APP_PACKAGE_NAME");
				if (resultCode == 1)
				{
					AppPreferences.setPreferredNaviPackageName(packageName);
					AppPreferences.setNewNaviAppAccepted(true);
				}
				else
				{
					AppPreferences.setNewNaviAppAccepted(false);
				}
				NavigationAppManager.launchApp(this, packageName, false, null);
				break;
			}
			default:
				return;
		}
	}

	@Override
	protected void attachBaseContext(Context newBase)
	{
		// Wrapping the base context routes view inflation in this activity through ViewPump.
		super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
	}

	/**
	 * Exposes the FragmentScreenNavigator as a ScreenNavigator; it stays null when onCreate
	 * redirects to the launch screen.
	 */
	public ScreenNavigator getNavigator()
	{
		return navigator;
	}

	public FlowController getTutorialController()
	{
		return tutorialController;
	}

	public ScreenTimeTracker getActivityTracker()
	{
		return activityTracker;
	}

	/**
	 * Clears warningShown; called by the vehicle-data listener on NO_WARNING and after a session
	 * loss.
	 */
	public void disableSpeedWarning()
	{
		warningShown = false;
	}

	/**
	 * Opens warning id 15 without checking the current screen; result code 1 from it ends the
	 * tutorial in onDialogResult.
	 */
	public void showDefaultWarning() {
		WarningDialogFragment defaultWarning = WarningDialogFragment.newInstanceForId(this,
						15);
			navigator.openDialog(defaultWarning);
	}

	@Override
	public void onBackPressed()
	{
		// Checked first because popping the back stack or opening the close dialog after the state
		// is saved is not allowed.
		if (getSupportFragmentManager().isStateSaved())
		{
			RCLog.d(logTag, "Back button pressed but ignored because no view transactions allowed!");
			return;
		}

		// Back is swallowed while the tutorial runs, so the tutorial cannot be left by popping
		// screens.
		if (tutorialController.isActive())
		{
			RCLog.d(logTag, "Back button pressed but ignored because tutorial is running!");
			return;
		}

		SectionFragment currentFragment = navigator.getCurrentScreen();
		HomeFragment rootFragment = navigator.getRootFragment();
		// A current screen that handles back itself consumes it; nothing is popped.
		if (currentFragment != null && currentFragment.onBackPressed())
		{
			return;
		}
		// Identity comparison with the navigator's root instance; any other screen is popped, the
		// root asks to close the app.
		if (currentFragment != rootFragment)
		{
			// Pop back-stack if not at root
			navigator.popCurrentScreen();
		}
		else
		{
			// Ask for closing the app if pressed back at root
			showCloseAppDialog();
		}
	}

	/**
	 * Redirects to LaunchScreenActivity when the library is not initialized or the startup screen
	 * is not MASTER. Passing null to super.onCreate keeps saved fragments from being restored into
	 * an activity that finishes at once, and the early return leaves navigator and the other
	 * fields null, which onDestroy tolerates.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		if (!RoadCompanionInit.isRCLibraryInitialized()
				|| RoadCompanionApplication.getStartupScreen() != RoadCompanionApplication.StartupScreen.MASTER)
		{
			super.onCreate(null);
			Intent restartIntent = new Intent(this, LaunchScreenActivity.class);
			restartIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(restartIntent);
			finish();
			return;
		}

		super.onCreate(savedInstanceState);

		// One executor per activity instance, used only for the dialog 29 follow-up.
		backgroundExecutor = Executors.newSingleThreadExecutor();

		if (savedInstanceState != null)
		{
			FlowController.FlowState savedTutorialState = (FlowController.FlowState) savedInstanceState
					.getSerializable("SAVEINSTANCE_TUTORIAL_STATE");
			tutorialController = new FlowController(this, savedTutorialState);
			gaRevokeSending = savedInstanceState.getBoolean("SAVEINSTANCE_GA_REVOKE_SENDING");
		}
		else
		{
			tutorialController = new FlowController(this);
		}

		// Tablets are locked to sensor landscape and phones follow the user setting; instrumented
		// launches keep whatever orientation they have.
		if(!isLaunchedFromInstrumentation()) {
			setRequestedOrientation(getResources().getBoolean(R.bool.isTablet) ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_USER);
		}


		setContentView(R.layout.activity_master);
		// Keeps the screen on while this window is shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Init config session connection handler
		configListener  = new SessionConfigListener();
		sessionEventListener = new SessionEventHandler();
		parkAssistListener = new ParkAssistDisplayHandler();

		coachingFeedbackController = new CoachingFeedbackController(this);
		vehicleDataListener = new VehicleDataListener();
		// The playback controller is initialized here only when it is not yet initialized and all
		// its permissions are already held.
		if (!ServiceLocator.getPlaybackController().isInitialized()
				&& PermissionHelper
				.hasAllPermissions(ServiceLocator.getPlaybackController().getPermissions()))
		{
			ServiceLocator.getPlaybackController()
					.initialize(getApplicationContext());
		}

		// Create fragment navigator for master
		navigator = new FragmentScreenNavigator(getSupportFragmentManager());
		// The overlay observes the lifecycle and is told about every screen change by
		// overlayListener.
		mediaInfoOverlay = new RCMediaInfoOverlay(this);

		getLifecycle().addObserver(mediaInfoOverlay);

		ToastInitializer.initialize(this);

		// Add ScreenListeners to Navigator (has to happen AFTER creating navigator)
		overlayListener = new FragmentScreenNavigator.ScreenChangeListener()
		{
			@Override
			public void onScreenChanged(SectionFragment oldScreen, SectionFragment currentScreen)
			{
				mediaInfoOverlay.onFragmentChanged(oldScreen == null ? null : oldScreen.getClass(), currentScreen.getClass());
			}
		};
		navigator.addScreenListener(overlayListener);

		// Screen views for the four listed types are not sent; every other screen is reported with
		// the label from TrackingLabels.screenNameFor.
		analyticsListener = new FragmentScreenNavigator.ScreenChangeListener()
		{
			@Override
			public void onScreenChanged(SectionFragment oldScreen, SectionFragment currentScreen)
			{
				if (currentScreen instanceof HomeFragment
						|| currentScreen instanceof CurrentSourceFragment
						|| currentScreen instanceof MediaSelectionFragment
						|| currentScreen instanceof EcoSelectionFragment)
				{
					// Do NOT send View for HomeFragment, CurrentSourceFragment, EcoSelectionFragment or MediaSelectionFragment
					return;
				}

				String gaName = TrackingLabels.screenNameFor(currentScreen, null);
				AnalyticsManager.getInstance().sendScreenView(gaName);
			}
		};
		navigator.addScreenListener(analyticsListener);

		// goHome runs only on a fresh start, so a recreated activity does not push a second home
		// screen over the restored fragments.
		if(savedInstanceState == null) {
			navigator.goHome();
		}
		NavigationAppManager.rememberMissingPackages();
		NavigationAppManager.checkShortcutPackages(getPackageManager());
		
		if(savedInstanceState == null) {
			// The info page is opened on top of home only on a fresh start with the tutorial
			// finished and the info-page flag set.
			if(AppPreferences.isTutorialFinished() && AppPreferences.isInfoPageDisplayed())
			{
				navigator.openScreen(NewFeatureInfoFragment.newInstance());
			}
		}

		// The second argument is true only on a fresh start.
		wheelStatusObserver = new WheelStatusDeterioratedObserver(navigator, savedInstanceState == null);
		getLifecycle().addObserver(wheelStatusObserver);

		// The no-argument Handler binds to the current thread's looper, here the UI thread, so
		// posted session checks run there.
		handler = new Handler();
	}

	@Override
	protected void onDestroy()
	{
		// navigator is null when onCreate redirected early, hence the check before removing the
		// screen listeners.
		super.onDestroy();
		if(navigator != null)
		{
			navigator.removeScreenListener(overlayListener);
			navigator.removeScreenListener(analyticsListener);
		}

		getLifecycle().removeObserver(mediaInfoOverlay);
		mediaInfoOverlay = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Mirrors onResume: the sync scheduler resumes while the activity is not in front, state is
	 * saved, the resumed listeners are removed and the mission status is snapshotted. A finishing,
	 * non-instrumented activity uninitializes the app; otherwise BackToRnGOService is scheduled to
	 * start.
	 */
	@Override
	protected void onPause()
	{
		super.onPause();

		SessionSyncScheduler.getInstance().resume();

		releaseMediaResources();

		LocalMediaPlayerFacade localMediaPlayerFacade = MediaStorageFacade.getInstance().localMediaPlayerFacade();
		if(localMediaPlayerFacade instanceof AbstractLocalMediaPlayerFacade) {
			AppPreferences.storeMediaPlayerType((AbstractLocalMediaPlayerFacade) localMediaPlayerFacade);
		}

		SessionFacade.getSessionModel().unregisterSessionEventListener(sessionEventListener);

		VehicleDataFacade.getVehicleDataModel().unregisterEventListener(vehicleDataListener);
		ParkAssist.getInstance().getModel().removeDisplayListener(parkAssistListener);

		// Snapshot compared with the live value in the next onResume to detect a mission ending
		// while paused.
		lastMissionStatus = getMissionStatus();

		AnalyticsManager.getInstance().stopHeartbeat();

		if(isFinishing() && !isLaunchedFromInstrumentation()) {
			AppInitializer.getInstance().uninitialize(this);
		} else {
			BackToRnGOService.scheduleStart(getApplicationContext());
		}

	}

	/**
	 * Checks the result arrays, then stores a PermissionResultRunnable that the next onResume
	 * runs. A second result before that resume replaces the first, so only the latest one acts.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		BackToRnGOService.allowRestart();

		// If request is cancelled, the result arrays are empty.
		if (permissions.length != grantResults.length)
		{
			RCLog.w(logTag,
					"Unequal length between permissions and grantResults on permission request result!");
			return;
		}

		if (permissions.length == 0)
		{
			RCLog.i(logTag,
					"Permission request result array empty! Cause could be that the permissions request interaction with the user was interrupted.");
			return;
		}

		// Only the first permission and result are logged; the runnable handles all of them.
		RCLog.d(logTag, "onRequestPermissionResult with code " + requestCode + " and permission: " + permissions[0] + " "
						+ (grantResults[0] == PackageManager.PERMISSION_GRANTED ? "GRANTED" : "DENIED"));

		pendingPermissionAction = new PermissionResultRunnable(requestCode, permissions, grantResults);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The bubble service is stopped while this activity is in front; onPause may schedule it
		// again.
		BackToRnGOService.stopBubbleService(getApplicationContext());

		SessionSyncScheduler.getInstance().pause();

		// Register SessionEventListener
		SessionFacade.getSessionModel().registerSessionEventListener(sessionEventListener);

		// Send screen view
		String gaName = TrackingLabels.screenNameFor(navigator.getCurrentScreen(), null);
		AnalyticsManager.getInstance().sendScreenView(gaName);
		AnalyticsManager.getInstance().startHeartbeat();

		// Feedback is shown only for a transition seen across a pause. Example: paused at
		// MISSION_START and resumed at MISSION_END shows it; paused already at MISSION_END, or
		// with a null snapshot, does not.
		if (getMissionStatus() == MissionStatusParameter.MissionStatus.MISSION_END
				&& lastMissionStatus != MissionStatusParameter.MissionStatus.MISSION_END
				&& lastMissionStatus != null)
		{
			// Show vehicle status on mission end
			coachingFeedbackController.showFeedback();
		}

		// Clears the snapshot so it is used by one resume only.
		lastMissionStatus = null;

		// Register vehicle data updates
		VehicleDataFacade.getVehicleDataModel().registerEventListener(vehicleDataListener);
        ParkAssist.getInstance().getModel().addDisplayListener(parkAssistListener);

		// Runs the stored permission result here and clears it, so it acts exactly once after the
		// activity is resumed.
		if (pendingPermissionAction != null) {
			pendingPermissionAction.run();
			pendingPermissionAction = null;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Tutorial state is always saved; the revoke flag is saved only for configuration changes,
		// so the next onStart skips trackPreference once.
		outState.putSerializable("SAVEINSTANCE_TUTORIAL_STATE", tutorialController.getState());
		if (isChangingConfigurations())
		{
			outState.putBoolean("SAVEINSTANCE_GA_REVOKE_SENDING", true);
		}
	}

	@Override
	protected void onStart()
	{
		super.onStart();

		final SessionModel sessionModel = SessionFacade.getSessionModel();
		// Brand is checked on every start with an initialized session, not only when the
		// configuration changes.
		if (sessionModel.isSessionInitialized()) {
			checkVehicleBrand(sessionModel.currentSessionConfigParams());
		}

        foreground.set(true);

        AnalyticsManager.getHelper().checkTimeout();

		activityTracker.pause();

		// Send screenView and event for connections if AppInitializer is enabled
		if (AppInitializer.getInstance().isEnabled() && SessionFacade.getSessionModel().currentConnectionStatus() == ConnectionStatus.CONNECTED)
		{
			RadioTracker.getInstance().trackConnections();
			NavigationTracker.getInstance().trackUsed();

			AppInitializer.getInstance().setEnabled(false);
		}

		// Send app tracking preference state unless the activity is recreated after a configuration change
		if(!gaRevokeSending)
		{
			NavigationTracker.getInstance().trackPreference();
		}
		else
		{
			gaRevokeSending = false;
		}

		// Disable the bubble overlay in the settings if it has not been allowed yet
		if(AppPreferences.isBackToRngoBubbleEnabled())
		{
			// Settings.canDrawOverlays exists only from API 23, so below that the bubble
			// preference is left as it is.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
			{
				if(!Settings.canDrawOverlays(getApplicationContext()))
				{
					AppPreferences.setBackToRngoBubbleEnabled(false);
				}
			}
		}

		// Registered last in onStart and removed in onStop, so configuration changes trigger brand
		// checks only while visible.
		SessionFacade.getSessionModel().registerSessionEventListener(configListener);
	}

	@Override
	protected void onStop()
	{
		// Mirrors onStart: the foreground flag is cleared, the tracker resumed and the config
		// listener removed.
		super.onStop();

        foreground.set(false);

        AnalyticsManager.getHelper().recordSessionStart();

		activityTracker.resume();

		SessionFacade.getSessionModel().unregisterSessionEventListener(configListener);
	}

	/**
	 * Only configuration changes matter here; each one reruns the vehicle brand check.
	 */
	private class SessionConfigListener implements SessionEventListener {
		@Override
		public void onSessionEvent(SessionEvent event, SessionModel sessionModel) {
		}

		@Override
		public void onSessionConfigurationChanged(SessionConfiguration newConfig) {
			checkVehicleBrand(newConfig);
		}

		@Override
		public void onSessionControlChanged(SessionControl newControl) {

		}
	}

	/**
	 * Captures one permission result so onResume can act on it later; the arrays are kept as
	 * received.
	 */
	private class PermissionResultRunnable implements Runnable
	{

		private final int requestCode;
		private final String[] permissions;
		private final int[] grantResults;

		public PermissionResultRunnable(int requestCode, @NonNull final String[] permissions, final @NonNull int[] grantResults)
		{
			this.requestCode = requestCode;
			this.permissions = permissions;
			this.grantResults = grantResults;
		}

		/**
		 * Splits denied permissions by shouldShowRequestPermissionRationale: true goes to
		 * rationale, false to never. allGranted means no denial of either kind, and the dialog is
		 * only shown for never entries. Example: contacts granted and calendar denied with
		 * rationale gives allGranted false and hasProblem false, so nothing opens.
		 */
		@Override public void run()
		{

			List<String> granted = new ArrayList<String>();
			List<String> rationale = new ArrayList<String>();
			List<String> never = new ArrayList<String>();

			for (int i = 0; i < grantResults.length; i++)
			{
				String permission = permissions[i];
				if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
				{
					granted.add(permission);
				}
				else
				{
					if (!ActivityCompat.shouldShowRequestPermissionRationale(MasterActivity.this, permission))
					{
						never.add(permission);
					}
					else
					{
						rationale.add(permission);
					}
				}
			}

			boolean allGranted = rationale.isEmpty() && never.isEmpty();
			boolean hasProblem = !never.isEmpty();
			String[] problems = never
					.toArray(new String[never.size()]);

			// The request code must be an ordinal of PermissionRequestTarget, because it indexes
			// values() directly.
			PermissionHelper.PermissionRequestTarget target = PermissionHelper.PermissionRequestTarget.values()[requestCode];
			switch (target)
			{
				case SHOW_DIALOG_IF_PERMISSION_IS_ALWAYS_DENIED:
					if(hasProblem) showPermissionDialog(problems);
					break;
				// Rebuilds the embedded player model and state, switches the Bluetooth player off,
				// then opens the current-source screen.
				case OPEN_EMBEDDED_PLAYER:
					if (allGranted)
					{
						EmbeddedLocalMediaPlayerFacade
								.getInstance()
								.reinitializeModel(
										getApplicationContext());
						EmbeddedLocalMediaPlayerFacade.getInstance().initState();
						MediaSourceHelper.activateBluetoothPlayer(false);
						navigator.openScreen(
								CurrentSourceFragment.newInstance());
					}
					else
					{
						if(hasProblem) showPermissionDialog(problems);
					}
					break;
				case OPEN_CONTACTS:
					if (allGranted)
					{
						navigator
								.openScreen(new ContactsListFragment());
					}
					else
					{
						if(hasProblem) showPermissionDialog(problems);
					}
					break;
				case OPEN_CALENDAR:
					if (allGranted)
					{
						navigator.openScreen(new CalendarFragment());
					}
					else
					{
						if(hasProblem) showPermissionDialog(problems);
					}
					break;
				case OPEN_FIND_MY_CAR:
					if (allGranted)
					{
						navigator
								.openScreen(new NavigationFindMyCarFragment());
					}
					else
					{
						if(hasProblem) showPermissionDialog(problems);
					}
					break;
				case OPEN_PHONE_KEYPAD:
					if (allGranted)
					{
						navigator.openScreen(new PhoneKeypadFragment());
					}
					else
					{
						if(hasProblem) showPermissionDialog(problems);
					}
					break;
				case OPEN_SMS:
					if (allGranted)
					{
						navigator.openScreen(new MessageListFragment());
					}
					else
					{
						if(hasProblem) showPermissionDialog(problems);
					}
					break;
				case OPEN_CALL_LOG:
					if (allGranted)
					{
						navigator.openScreen(new CallLogFragment());
					}
					else
					{
						if(hasProblem) showPermissionDialog(problems);
					}
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Vehicle events may arrive off the UI thread, so every screen change here is posted with
	 * runOnUiThread.
	 */
	private class VehicleDataListener implements VehicleDataEventListener
	{
		/**
		 * Posts a dismissal only when the vehicle is moving and the assistance dialog is current;
		 * the UI runnable checks the current screen again because it may have changed before the
		 * runnable runs.
		 */
		private void dismissSpeedWarning(double speed)
		{
			if (speed > 0 && isSpeedWarningShown())
			{
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						SectionFragment currentScreen = navigator.getCurrentScreen();
						if(currentScreen instanceof RenaultAssistanceDialog)
						{
							((RenaultAssistanceDialog) currentScreen).dismiss();
						}
					}
				});
			}
		}

		private boolean isSpeedWarningShown()
		{
			final SectionFragment currentScreen = navigator.getCurrentScreen();
			return currentScreen instanceof RenaultAssistanceDialog;
		}

		@Override
		public void onVehicleDataEvent(VehicleDataEvent event, int parameterId,
				VehicleDataModel model)
		{
			// Only changes of parameter id 3, cast to MissionStatusParameter, start or stop the
			// location trip tracker; feedback at mission end also needs the driving-eco target
			// reached.
			if (event == VehicleDataEvent.PARAMETER_VALUE_CHANGED
					&& parameterId == 3)
			{
				// On mission start connect location trip tracker
				// On mission end disconnect location trip tracker and show feedback
				MissionStatusParameter parameter = (MissionStatusParameter) model
						.currentParameterValue(3);
				if(parameter == null) return;
				switch (parameter.getMissionStatusValue()) {
					case MISSION_END:
						LocationTripTracker.getInstance().disconnect();
						if (DrivingEcoUtils.isTargetReached())
						{
							coachingFeedbackController.showFeedback();
						}
						break;
					case MISSION_START:
						LocationTripTracker.getInstance().connect();
						break;
					default:
						break;
				}
			}
			// Warning handling
			VehicleSpeedParameter sParam = (VehicleSpeedParameter) model
					.currentParameterValue(85);
			GlobalVehicleWarningStatusParameter wParam = (GlobalVehicleWarningStatusParameter) model
					.currentParameterValue(46);
			if (wParam != null && sParam != null)
			{
				double speed = sParam.getVehicleSpeedValue();
				// Example: SERV_ON at speed 12.5 with the assistance dialog current dismisses it.
				// STOP_ON at speed 0 with warningShown false returns early; NO_WARNING clears the
				// flag and then still dismisses if moving; unlisted statuses return.
				switch (wParam.getGlobalVehicleWarningStatusValue())
				{
					case STOP_ON:
					case SERV_AND_STOP_ON:
						if (!warningShown && speed == 0)
						{
							return;
						}
						break;
					case SERV_ON:
						break;
					case NO_WARNING:
						disableSpeedWarning();
						break;
					default:
						return;
				}
				dismissSpeedWarning(speed);
			}

		}
	}

	/**
	 * Displayed state opens ParkAssistFragment, reusing the current instance when it is already
	 * shown, and only if the alert preference is enabled; the hidden state dismisses it.
	 */
	private class ParkAssistDisplayHandler implements ParkAssistDisplayListener {

		@Override
		public void onParkAssistScreenDisplayStatusChanged(ParkAssistModel sender, final boolean newDisplayStatus) {
			runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					if(newDisplayStatus) { // Park assist is displayed locally -> show corresponding dialog
						if(!AppPreferences.isParkAssistAlertEnabled()) { // Return if preference is disabled
							return;
						}
						SectionFragment currentScreen = navigator.getCurrentScreen();
						ParkAssistFragment dialog;
						if(currentScreen instanceof ParkAssistFragment)
						{
							dialog = (ParkAssistFragment) currentScreen;
						} else {
							dialog = new ParkAssistFragment();
						}
						navigator.openDialog(dialog);

					} else { // Park assist is not displayed locally, so dismiss a possible ParkAssistFragment
						SectionFragment currentScreen = navigator.getCurrentScreen();
						if(currentScreen instanceof ParkAssistFragment)
						{
							((ParkAssistFragment) currentScreen).dismiss();
						}
					}
				}
			});
		}
	}

	private class SessionEventHandler implements SessionEventListener
	{
		/**
		 * True only on a transition away from SESSION_INITIALIZED. Example: previous
		 * SESSION_INITIALIZED and current any other status gives true; two non-initialized
		 * statuses give false.
		 */
		private boolean isSessionLost(SessionEvent event)
		{
			return event.getSessionStatus() != SessionStatus.SESSION_INITIALIZED
					&& event.getPreviousSessionStatus() == SessionStatus.SESSION_INITIALIZED;
		}

		@Override
		public void onSessionConfigurationChanged(SessionConfiguration newConfig) {
		}

		@Override
		public void onSessionControlChanged(SessionControl newControl) {
		}

		/**
		 * SESSION_INITIALIZED only dismisses a thief warning and returns, so no delayed check is
		 * scheduled for it. A session loss dismisses open vehicle dialogs at once, and every
		 * non-initialized event schedules a check that runs 3000 ms later.
		 */
		@Override public void onSessionEvent(SessionEvent event, final SessionModel sessionModel)
		{
			if (isFinishing()) { return; }

			if (event.getSessionStatus() == SessionStatus.SESSION_INITIALIZED)
			{
				// Dismiss dialog if thief detection is active
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						if (isFinishing() || getSupportFragmentManager().isStateSaved())
						{
							RCLog.d(logTag, "Session change event ignored because no view transactions allowed!");
							return;
						}

						SectionFragment currentScreen = navigator.getCurrentScreen();
						if (currentScreen instanceof ThiefWarningDialog)
						{
							((ThiefWarningDialog) currentScreen).dismiss();
						}
					}
				});
				return;
			}

			if (isSessionLost(event))
			{
				// Dismiss all possible dialogs
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						if (isFinishing() || getSupportFragmentManager().isStateSaved())
						{
							RCLog.d(logTag, "Session change event ignored because no view transactions allowed!");
							return;
						}

						SectionFragment currentScreen = navigator.getCurrentScreen();
						if(currentScreen instanceof ParkAssistFragment) {
							((ParkAssistFragment) currentScreen).dismiss();
						} else if (currentScreen instanceof WheelStatusFragment)
						{
							((WheelStatusFragment) currentScreen).dismiss();
						} else if (currentScreen instanceof RenaultAssistanceDialog)
						{
							((RenaultAssistanceDialog) currentScreen).dismiss();
						}

						disableSpeedWarning();
					}
				});
			}

			// Show "Thief mode" dialog when connection is lost
			// Check again after 3s whether the connection was reestablished
			if(handler == null) return;
			handler.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					// Aborting on connection state changes
					if (event.getSessionStatus() != sessionModel.currentSessionStatus())
					{
						return;
					}

					boolean showTripReport = false;
					// The trip is finished only when the session was lost and is still not
					// connected; the report is chosen for an unfinished trip longer than the
					// configured reset phase with the report preference on.
					if (isSessionLost(event)
							&& sessionModel.currentConnectionStatus() != ConnectionStatus.CONNECTED)
					{
						Trip currentTrip = DrivingEcoFacade.getDrivingEcoModel().lastTrip();
						if (currentTrip != null
								&& !currentTrip.isFinished()
								&& currentTrip.getDistance() > ConfigHolder.getConfig().getTripResetPhase()
								&& AppPreferences.isTripReportEnabled())
						{
							showTripReport = true;
						}

						DrivingEcoFacade.getInstance().finishCurrentTrip();
					}

					// After a loss, the trip report opens unless it is already the current screen;
					// in every other case the thief warning dialog is opened.
					if(isSessionLost(event))
					{
						final boolean finalShowTripReport = showTripReport;
						runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								if (isFinishing() || getSupportFragmentManager().isStateSaved())
								{
									RCLog.d(logTag, "Session change event ignored because no view transactions allowed!");
									return;
								}

								SectionFragment currentScreen = navigator.getCurrentScreen();
								// Don't show the ThiefWarningDialog in case we should open the TripReport
								if (finalShowTripReport && !(currentScreen instanceof TripReportFragment))
								{
									navigator.openScreen(TripReportFragment.newInstance(true));
								}
								else
								{
									navigator.openDialog(
											ThiefWarningDialog.newInstance(MasterActivity.this));
								}
							}
						});
					}
				}
			}, 3000);
		}
	}

}
