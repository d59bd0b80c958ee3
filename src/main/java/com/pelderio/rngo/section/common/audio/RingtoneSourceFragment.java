/*
 * Lets the user choose whether the ringtone plays in the vehicle or on the phone, using two radio
 * rows backed by the amplifier facade. The checked row comes from the amplifier model while a
 * session is initialized and from the stored preference otherwise, and both rows are enabled only
 * while a session is initialized. onResume registers an amplifier listener and a session listener,
 * and onPause removes them. A play-location change re-runs the checked refresh and any session
 * event re-runs the enabled refresh. A click asks the amplifier facade to change the location and
 * goes back without updating the rows itself.
 */
package com.pelderio.rngo.section.common.audio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.pelderio.rngo.section.common.list.SettingAdapter;
import com.pelderio.rngo.section.common.list.SettingItem;
import com.pelderio.rngo.section.common.list.SettingItemType;
import com.pelderio.rngo.section.common.list.SettingSelectionHandler;
import com.pelderio.rngo.util.AppPreferences;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.amplifier.event.AmplifierEvent;
import com.pelderio.roadcompanion.api.amplifier.event.AmplifierEventListener;
import com.pelderio.roadcompanion.api.amplifier.facade.AmplifierFacade;
import com.pelderio.roadcompanion.api.amplifier.facade.RingtonePlayLocation;
import com.pelderio.roadcompanion.api.amplifier.model.AmplifierModel;
import com.pelderio.roadcompanion.api.session.event.SessionEvent;
import com.pelderio.roadcompanion.api.session.event.SessionEventListener;
import com.pelderio.roadcompanion.api.session.facade.SessionFacade;
import com.pelderio.roadcompanion.api.session.model.SessionConfiguration;
import com.pelderio.roadcompanion.api.session.model.SessionControl;
import com.pelderio.roadcompanion.api.session.model.SessionModel;

import java.util.ArrayList;
import java.util.List;

public class RingtoneSourceFragment extends SettingSelectionHandler<SettingItem> {

  private AmplifierEventListener amplifierListener;
  private SessionEventListener sessionListener;
  private SettingItem carItem;
  private SettingItem phoneItem;

  /**
   * Both listeners are built once here, so onResume and onPause register and unregister the same
   * instances.
   */
  public RingtoneSourceFragment() {
    amplifierListener = new AmplifierListener();
    sessionListener = new SessionListener();
  }

  /**
   * Both rows share one enabled state: with no initialized session both are greyed out, while the
   * checked mark set by refreshChecked still shows.
   */
  private void refreshEnabled() {
    SessionModel sessionModel = SessionFacade.getSessionModel();
    boolean isSessionInitialized = sessionModel.isSessionInitialized();

    carItem.setEnabled(isSessionInitialized);
    phoneItem.setEnabled(isSessionInitialized);
  }

  private void refreshChecked() {
    RingtonePlayLocation playLocation;
    SessionModel sessionModel = SessionFacade.getSessionModel();

    if (sessionModel.isSessionInitialized()) {
      AmplifierModel amplifierModel = AmplifierFacade.getAmplifierModel();
      playLocation = amplifierModel.currentRingtonePlayLocation();
    } else {
      // otherwise use last known value from preferences
      final int ringtoneSourceValue = AppPreferences.getRingtonePlayLocation();
      // The stored int is used as an index into RingtonePlayLocation's declaration order, so it
      // must lie between 0 and values().length minus one.
      playLocation = RingtonePlayLocation.values()[ringtoneSourceValue];
    }

    // Each row is checked only when the location equals its constant, so a location other than
    // VEHICLE or PHONE leaves both rows unchecked.
    carItem.setChecked(playLocation == RingtonePlayLocation.VEHICLE);
    phoneItem.setChecked(playLocation == RingtonePlayLocation.PHONE);
  }

  @Override
  protected void onItemClicked(@NonNull SettingItem item, Bundle arguments) {
    super.onItemClicked(item, arguments);
    // Rows are matched by reference to the items made in onCreateView. The checked marks are not
    // changed here and only follow a RINGTONE_PLAY_LOCATION_CHANGED event or the next resume.
    if (item == carItem) {
      AmplifierFacade.getInstance().changeRingtonePlayLocation(RingtonePlayLocation.VEHICLE);
    } else if (item == phoneItem) {
      AmplifierFacade.getInstance().changeRingtonePlayLocation(RingtonePlayLocation.PHONE);
    }
    goBack();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    List<SettingItem> items = new ArrayList<>();
    items.add(carItem = new SettingItem(getString(R.string.settings_phone_ringtone_car), SettingItemType.RADIOBUTTON));
    items.add(phoneItem = new SettingItem(getString(R.string.settings_phone_ringtone_phone), SettingItemType.RADIOBUTTON));

    setAdapter(new SettingAdapter(items, getActivity()));
    return view;
  }

  @Override
  public void onPause() {
    super.onPause();
    SessionModel sessionModel = SessionFacade.getSessionModel();
    sessionModel.unregisterSessionEventListener(sessionListener);
    AmplifierModel amplifierModel = AmplifierFacade.getAmplifierModel();
    amplifierModel.unregisterEventListener(amplifierListener);
  }

  @Override
  public void onResume() {
    super.onResume();
    SessionModel sessionModel = SessionFacade.getSessionModel();
    sessionModel.registerSessionEventListener(sessionListener);
    AmplifierModel amplifierModel = AmplifierFacade.getAmplifierModel();
    amplifierModel.registerEventListener(amplifierListener);

    // The refreshes run after the listeners are registered and read carItem and phoneItem, so
    // onCreateView must have run first.
    refreshChecked();
    refreshEnabled();
    getAdapter().notifyDataSetChanged();
  }

  @Override
  protected String getTitleText() {
    return getString(R.string.settings_phone_ringtone_title);
  }

  private class AmplifierListener implements AmplifierEventListener {

    @Override
    public void onAmpliEvent(AmplifierEvent amplifierEvent, AmplifierModel amplifierModel) {
      switch (amplifierEvent) {
        case RINGTONE_PLAY_LOCATION_CHANGED:
          // Only this event is handled, and the refresh is handed to postToMain instead of
          // touching the rows and adapter inside the callback.
          postToMain(new Runnable() {
            @Override
            public void run() {
              refreshChecked();
              getAdapter().notifyDataSetChanged();
            }
          });
          break;
        default:
          break;
      }
    }
  }

  private class SessionListener implements SessionEventListener {
    @Override
    public void onSessionEvent(SessionEvent sessionEvent, SessionModel sessionModel) {
      // Every session event, whatever its type, re-evaluates the enabled state; the checked state
      // is left alone.
      postToMain(new Runnable() {
        @Override
        public void run() {
          refreshEnabled();
          getAdapter().notifyDataSetChanged();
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
