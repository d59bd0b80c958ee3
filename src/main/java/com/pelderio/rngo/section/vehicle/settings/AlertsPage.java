/*
 * Settings page with two checkbox rows, the park-assist alert and the wheel-status alert, both
 * stored in AppPreferences. onCreateView builds the rows and the adapter. onResume reloads their
 * checked state and the park-assist lock reason, then listens for session events until onPause.
 * Each session event reposts refreshItems to the main thread, so the park-assist row is enabled or
 * disabled as its lock changes while the page is shown. A click on the disabled row shows the
 * warning for the cached lock reason instead of saving anything.
 */
package com.pelderio.rngo.section.vehicle.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.pelderio.rngo.util.AppPreferences;
import com.pelderio.rngo.util.FeatureLockChecker;
import com.pelderio.rngo.section.common.list.SettingAdapter;
import com.pelderio.rngo.section.common.list.SettingItem;
import com.pelderio.rngo.section.common.list.SettingItemType;
import com.pelderio.rngo.section.common.list.SettingSelectionHandler;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.session.event.SessionEvent;
import com.pelderio.roadcompanion.api.session.event.SessionEventListener;
import com.pelderio.roadcompanion.api.session.facade.SessionFacade;
import com.pelderio.roadcompanion.api.session.model.SessionConfiguration;
import com.pelderio.roadcompanion.api.session.model.SessionControl;
import com.pelderio.roadcompanion.api.session.model.SessionModel;

import java.util.ArrayList;
import java.util.List;

public class AlertsPage extends SettingSelectionHandler
{
    /**
     * Set by buildItemList, so it is null until onCreateView has run. refreshItems and
     * onItemClicked depend on that order.
     */
    private SettingItem parkAssistItem;
    /**
     * This is the lock reason cached by the last refreshItems. It is reused on click to show
     * the matching warning.
     */
    private FeatureLockChecker.LockReason parkAssistState;
    private SettingItem wheelStatusItem;

    /**
     * One instance per page, so the listener removed in onPause is the same one added in onResume.
     */
    private SessionEventListener sessionListener = new SessionListener();

    @Override
    protected String getTitleText()
    {
        return getResources().getString(R.string.vehicle_alerts_title);
    }

    private List<SettingItem> buildItemList()
    {
        List<SettingItem> settingItemList = new ArrayList<>();

        // Clicks are matched with equals against these fields, so they must be the same instances
        // that go into the adapter's list.
        parkAssistItem = new SettingItem(getString(R.string.vehicle_alerts_parkasisst_title),
                SettingItemType.CHECKBOX);
        settingItemList.add(parkAssistItem);
        wheelStatusItem = new SettingItem(getString(R.string.vehicle_settings_wheel_status_alert),
                SettingItemType.CHECKBOX);
        settingItemList.add(wheelStatusItem);
        return settingItemList;
    }

    private void refreshItems()
    {
        // Checked state is reread from stored preferences on every refresh, so a value changed
        // elsewhere shows up on resume or on the next session event.
        parkAssistItem.setChecked(AppPreferences.isParkAssistAlertEnabled());
        wheelStatusItem.setChecked(AppPreferences.isWheelStatusEnabled());

        parkAssistState = FeatureLockChecker.getFeatureLockReason(FeatureLockChecker.LockableFeature.RCLockableFeatureParkAssist);
        // Only LockReason.NONE enables the row. Any other reason greys it out and is kept for the
        // click warning.
        parkAssistItem.setEnabled(parkAssistState == FeatureLockChecker.LockReason.NONE);
        getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void onItemClicked(@NonNull SettingItem item, Bundle extras)
    {
        super.onItemClicked(item, extras);
        if (item.equals(parkAssistItem))
        {
            // The enabled state decides the outcome. An enabled row saves its checked state, while
            // a locked row leaves the stored preference unchanged and only shows the warning.
            if (item.isEnabled())
            {
                AppPreferences.setParkAssistAlertEnabled(item.isChecked());
            }
            else
            {
                FeatureLockChecker.showLockWarning(getActivity(), parkAssistState, getScreenNavigator());
            }
        }
        else if (item.equals(wheelStatusItem))
        {
            AppPreferences.setWheelStatus(item.isChecked());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        List<SettingItem> settingItemList = buildItemList();
        setAdapter(new SettingAdapter(settingItemList, getActivity()));
        return view;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Stops session-driven refreshes while the page is paused.
        SessionFacade.getSessionModel().unregisterSessionEventListener(sessionListener);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The rows are brought up to date before the listener is registered, so the list is
        // current before any event triggers another refresh.
        refreshItems();
        SessionFacade.getSessionModel().registerSessionEventListener(sessionListener);
    }

    /**
     * Only onSessionEvent acts. Configuration and control changes are ignored.
     */
    private class SessionListener implements SessionEventListener
    {
        @Override
        public void onSessionConfigurationChanged(SessionConfiguration configuration)
        {
        }

        @Override
        public void onSessionControlChanged(SessionControl control)
        {
        }

        @Override
        public void onSessionEvent(SessionEvent event, SessionModel model)
        {
            // The event is posted to the main thread because refreshItems changes list items
            // and notifies the adapter.
            postToMain(new Runnable()
            {
                @Override
                public void run()
                {
                    refreshItems();
                }
            });
        }
    }
}
