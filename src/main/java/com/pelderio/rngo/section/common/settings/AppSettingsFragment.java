/*
 * Builds the application settings list and turns a click on a row into opening a sub-screen,
 * showing a dialog, restarting the tutorial or saving a preference. onCreateView creates the
 * country flags and the rows once. onResume refreshes the back-to-RNGO row, enables the user
 * assistance row only when the vehicle is not moving, and registers vehicle data and session
 * listeners that onPause removes. Speed updates keep the assistance row disabled while the speed
 * is above zero, and a session status other than initialized enables it again. Listener updates go
 * through postToMain before the rows and adapter are touched.
 */
package com.pelderio.rngo.section.common.settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.pelderio.rngo.analytics.AnalyticsManager;
import com.pelderio.rngo.section.FlowController;
import com.pelderio.rngo.section.SectionFragment;
import com.pelderio.rngo.section.common.list.SettingAdapter;
import com.pelderio.rngo.section.common.list.SettingItem;
import com.pelderio.rngo.section.common.list.SettingItemType;
import com.pelderio.rngo.section.common.list.SettingSelectionHandler;
import com.pelderio.rngo.section.common.warning.WarningDialogFragment;
import com.pelderio.rngo.util.AppPreferences;
import com.pelderio.rngo.util.DrivingStateMonitor;
import com.pelderio.roadcompanion.R;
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
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.VehicleSpeedParameter;
import com.pelderio.roadcompanion.service.android.RCLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Simple list with settings for the application.
 */
public class AppSettingsFragment extends SettingSelectionHandler<SettingItem> {

  private static final String TAG = "RC-" + AppSettingsFragment.class.getSimpleName();

  private VehicleDataEventListener vehicleDataListener;
  private SessionEventListener sessionListener;
  private SettingItem connectionItem;
  /**
   * Created in onCreateView and read once by buildItemList to decide whether the private data row
   * exists.
   */
  private CountryDirectory featureFlags;
  private SettingItem termsItem;
  private SettingItem privateDataItem;
  private SettingItem tutorialItem;
  private SettingItem assistanceItem;
  private SettingItem versionItem;
  private SettingItem backToRngoItem;
  private SettingItem analyticsItem;
  private SettingItem countryItem;

  public static AppSettingsFragment newInstance() {
    return new AppSettingsFragment();
  }

  /**
   * Below API 23 the result is always true, so no permission is checked there.
   */
  private boolean hasOverlayPermission() {
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(getContext());
  }

  /**
   * The fields are reassigned on every call, and the row order is the insertion order here.
   * privateDataItem is only assigned when the legal screen flag is set, so otherwise it can stay
   * null.
   */
  private List<SettingItem> buildItemList() {
    List<SettingItem> items = new ArrayList<>();

    connectionItem = new SettingItem(getString(R.string.settings_connection_title), SettingItemType.WITH_ARROW);
    items.add(connectionItem);

    termsItem = new SettingItem(getString(R.string.main_cgu_title), SettingItemType.WITH_ARROW);
    items.add(termsItem);

    if (featureFlags.isLegalScreenSelected()) {
      privateDataItem = new SettingItem(getString(R.string.settings_private_data), SettingItemType.WITH_ARROW);
      items.add(privateDataItem);
    }

    assistanceItem = new SettingItem(getString(R.string.settings_app_userassistance_title), SettingItemType.WITH_ARROW);
    items.add(assistanceItem);

    countryItem = new SettingItem(getString(R.string.settings_app_country_selection), SettingItemType.WITH_ARROW);
    items.add(countryItem);

    tutorialItem = new SettingItem(getString(R.string.settings_common_restart_tutorial), SettingItemType.PLAIN);
    items.add(tutorialItem);

    backToRngoItem = new SettingItem(getString(R.string.settings_app_back_to_rngo_button), SettingItemType.WITH_ARROW_ENABLED);
    items.add(backToRngoItem);

    analyticsItem = new SettingItem(getString(R.string.settings_google_analytics), SettingItemType.CHECKBOX);
    // The analytics box is set only when the list is built, while the back-to-RNGO row's checked
    // state (not shown on an arrow row) is refreshed on every resume.
    analyticsItem.setChecked(AppPreferences.isUsageTrackingEnabled());
    items.add(analyticsItem);

    String versionString = getString(R.string.app_name) + " Version: " + AppPreferences.getAppVersion(getActivity());
    versionItem = new SettingItem(versionString, SettingItemType.PLAIN);
    // The version row is disabled and matches no branch in onItemClicked, so a click on it falls
    // to the final else and returns.
    versionItem.setEnabled(false);

    items.add(versionItem);
    return items;
  }

  @RequiresApi(api = Build.VERSION_CODES.M)
  private void requestOverlayPermission() {
    try {
      Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
      intent.setData(Uri.parse("package:" + getContext().getPackageName()));
      // Request code 101 is the value onActivityResult checks before saving the bubble preference.
      startActivityForResult(intent, 101);
    } catch (ActivityNotFoundException exception) {
      // If no settings screen can handle the request, it is only logged. Nothing calls this: the
      // back-to-RNGO row opens OverlayPermissionFragment, which requests the permission itself.
      RCLog.d(TAG, "Could not open notification listener settings because the corresponding activity is " +
          "not available!", exception);
    }
  }

  /**
   * Mirrors the stored bubble preference onto the row; called on every resume and after any
   * activity result.
   */
  private void refreshBackToRngoItem() {
    backToRngoItem.setChecked(AppPreferences.isBackToRngoBubbleEnabled());
  }

  @Override
  protected String getTitleText() {
    return getResources().getString(R.string.settings_app_title);
  }

  @Override
  protected void onItemClicked(@NonNull SettingItem item, Bundle arguments) {
    super.onItemClicked(item, arguments);

    // Only branches that assign nextFragment reach openDialog at the end; every other branch
    // returns early, so openDialog is never given null.
    SectionFragment nextFragment = null;
    // connection item
    if (item.equals(connectionItem)) {
      nextFragment = ConnectionFragment.newInstance();
    } else if (item.equals(termsItem)) {
      nextFragment = EulaWebFragment.newInstanceWithBackButton(true);
    } else if (item.equals(privateDataItem)) {
      nextFragment = LegalMentionsFragment.newInstance(true);
    } else if (item.equals(assistanceItem)) {
      // A disabled assistance row is ignored and an enabled one opens a warning dialog; both cases
      // return before openDialog.
      if (item.isEnabled()) {
        openDialog(WarningDialogFragment.newInstanceForId(getActivity(), 17));
      }
      return;
    } else if (item.equals(countryItem)) {
      nextFragment = CountryFragment.newInstance();
    } else if (item.equals(tutorialItem)) {
      FlowController flowController = getFlowController();
      // getFlowController may return null, in which case the restart is skipped and only an error
      // is logged.
      if (flowController != null) {
        flowController.restart();
      } else {
        RCLog.e(TAG, "Tutorial cannot be restarted; tutorial manager is null");
      }
      return;
    } else if (item.equals(backToRngoItem)) {
      // The on/off choice, the overlay permission request and the return are done by the
      // OverlayPermissionFragment.
      nextFragment = new OverlayPermissionFragment();
    } else if (item.equals(analyticsItem)) {
      // The row's checked state after super.onItemClicked is stored as the tracking preference and
      // passed unchanged to setOptOut.
      boolean checked = item.isChecked();
      AppPreferences.setUsageTrackingEnabled(checked);
      AnalyticsManager.getInstance().setOptOut(checked);
      return;
    } else {
      return;
    }

    openDialog(nextFragment);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // On return, the permission is checked again instead of relying on resultCode. The row is
    // refreshed for every request code. The overlay request itself comes from
    // OverlayPermissionFragment, which gets its own result.
    if (requestCode == 101 && hasOverlayPermission()) {
      // The preference is only ever set to true here; a missing permission leaves the stored value
      // unchanged.
      AppPreferences.setBackToRngoBubbleEnabled(true);
    }
    refreshBackToRngoItem();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);

    // featureFlags must exist before buildItemList runs, because it reads the legal screen
    // flag.
    featureFlags = new CountryDirectory(getContext());
    List<SettingItem> items = buildItemList();
    setAdapter(new SettingAdapter(items, getActivity()));

    // The listeners are created here but registered only in onResume, and onPause removes these
    // same instances.
    vehicleDataListener = new VehicleDataListener();
    sessionListener = new SessionListener();

    return view;
  }

  @Override
  public void onPause() {
    super.onPause();

    final VehicleDataModel model = VehicleDataFacade.getVehicleDataModel();
    model.unregisterEventListener(vehicleDataListener);

    final SessionModel sessionModel = SessionFacade.getSessionModel();
    sessionModel.unregisterSessionEventListener(sessionListener);
  }

  @Override
  public void onResume() {
    super.onResume();
    getAdapter().notifyDataSetChanged();

    final VehicleDataModel model = VehicleDataFacade.getVehicleDataModel();
    model.registerEventListener(vehicleDataListener);

    final SessionModel sessionModel = SessionFacade.getSessionModel();
    sessionModel.registerSessionEventListener(sessionListener);

    // On resume the row follows the monitor's moving flag; later speed events from the listener
    // keep it current.
    final boolean isMoving = DrivingStateMonitor.isVehicleMoving();
    assistanceItem.setEnabled(!isMoving);

    refreshBackToRngoItem();
  }

  private class VehicleDataListener implements VehicleDataEventListener {

    @Override
    public void onVehicleDataEvent(VehicleDataEvent event, int parameterId, final VehicleDataModel model) {
      // Only value changes of parameter 85 are handled; every other event or parameter returns at
      // once.
      if (event != VehicleDataEvent.PARAMETER_VALUE_CHANGED) {
        return;
      }
      // 85 is the vehicle speed parameter
      if (parameterId != 85) {
        return;
      }

      // A missing speed parameter is treated as 0.0, which enables the assistance row.
      final VehicleSpeedParameter parameter = (VehicleSpeedParameter) model
          .currentParameterValue(85);

      final double speed = parameter == null ? 0.0f : parameter
          .getVehicleSpeedValue();

      // speed is captured as a final value, so the posted runnable uses the reading from this
      // event.
      postToMain(new Runnable() {
        @Override
        public void run() {
          // The row is enabled unless the speed is above zero: 12.5 disables it, while 0.0 or a
          // negative reading enables it.
          assistanceItem.setEnabled(!(speed > 0.0));
          getAdapter().notifyDataSetChanged();
        }
      });
    }
  }

  private class SessionListener implements SessionEventListener {

    @Override
    public void onSessionEvent(SessionEvent sessionEvent, SessionModel sessionModel) {
      // The status is read before posting, so the runnable checks the status of this event.
      final SessionStatus status = sessionEvent.getSessionStatus();
      postToMain(new Runnable() {
        @Override
        public void run() {
          // SESSION_INITIALIZED leaves the row as it is; any other status enables it, even if the
          // vehicle is moving.
          if (status != SessionStatus.SESSION_INITIALIZED) {
            assistanceItem.setEnabled(true);
            getAdapter().notifyDataSetChanged();
          }
        }
      });
    }

    @Override
    public void onSessionControlChanged(SessionControl sessionControl) {

    }

    @Override
    public void onSessionConfigurationChanged(SessionConfiguration sessionConfiguration) {

    }
  }
}
