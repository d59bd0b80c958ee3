/*
 * Lists fourteen radio announcement types as checkboxes and switches each one on or off through
 * the tuner facade. onCreateView builds the items and the adapter, and keeps a copy of the list so
 * that all rows can be enabled or disabled together. onResume sets the check marks and the enabled
 * state, then registers a tuner listener and a session listener; onPause removes both. Check marks
 * come from the tuner model while a session is initialized, and from stored app preferences
 * otherwise. Items are enabled only while the status is SESSION_INITIALIZED. A click only sends a
 * command; the marks move when the tuner reports RADIOSETTINGS_CHANGED.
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
import com.pelderio.roadcompanion.api.session.event.SessionEvent;
import com.pelderio.roadcompanion.api.session.event.SessionEventListener;
import com.pelderio.roadcompanion.api.session.facade.SessionFacade;
import com.pelderio.roadcompanion.api.session.model.SessionConfiguration;
import com.pelderio.roadcompanion.api.session.model.SessionControl;
import com.pelderio.roadcompanion.api.session.model.SessionModel;
import com.pelderio.roadcompanion.api.session.model.SessionStatus;
import com.pelderio.roadcompanion.api.tuner.event.TunerEvent;
import com.pelderio.roadcompanion.api.tuner.event.TunerEventListener;
import com.pelderio.roadcompanion.api.tuner.facade.TunerFacade;
import com.pelderio.roadcompanion.api.tuner.model.TunerModel;

import java.util.ArrayList;
import java.util.List;

public class TunerAnnouncementsFragment extends SettingSelectionHandler<SettingItem> {
    /**
     * Both listeners are created once with the fragment, so onPause unregisters the same instances
     * that onResume registered.
     */
    private TunerListener tunerListener = new TunerListener();
    private SessionEventListener sessionListener = new AnnouncementSessionListener();

    /**
     * All fourteen fields are reassigned by buildItemList on each onCreateView; onItemClicked
     * compares against them and refreshChecked writes to them, so both need the view to have been
     * created.
     */
    private SettingItem transportItem;
    private SettingItem warningItem;
    private SettingItem newsItem;
    private SettingItem weatherItem;
    private SettingItem eventItem;
    private SettingItem specialEventItem;
    private SettingItem radioInfoItem;
    private SettingItem sportsItem;
    private SettingItem financeItem;
    private SettingItem reserved1Item;
    private SettingItem reserved2Item;
    private SettingItem reserved3Item;
    private SettingItem reserved4Item;
    private SettingItem reserved5Item;

    /**
     * Holds the same item objects as the fields and the adapter, so enabling through this list
     * changes the rows shown; it is null until onCreateView runs.
     */
    private List<SettingItem> announcementItems;


    @Override
    protected void onItemClicked(@NonNull SettingItem item, Bundle bundle) {
        // Every item is disabled while no session is initialized, so clicks are ignored until
        // then.
        if (!item.isEnabled()) return;

        TunerFacade tunerFacade = TunerFacade.getInstance();

        // Each click flips one type based on its current check: checked sends disable, unchecked
        // sends enable. The check mark is not changed here; it follows the RADIOSETTINGS_CHANGED
        // event through refreshChecked. Unlike the aux level screen, this one stays open. An
        // item matching none of the fields does nothing.
        if (item.equals(transportItem)) {
            // Example: the transport box is checked, so this sends disable, and the box stays
            // checked until the tuner's settings event arrives and refreshChecked reads the model.
            if (item.isChecked()) {
                tunerFacade.disableTransportAnnouncements();
            } else {
                tunerFacade.enableTransportAnnouncements();
            }
        } else if (item.equals(warningItem)) {
            if (item.isChecked()) {
                tunerFacade.disableWarningAnnouncements();
            } else {
                tunerFacade.enableWarningAnnouncements();
            }
        } else if (item.equals(newsItem)) {
            if (item.isChecked()) {
                tunerFacade.disableNewsAnnouncements();
            } else {
                tunerFacade.enableNewsAnnouncements();
            }
        } else if (item.equals(weatherItem)) {
            // The weather row drives the area-weather calls of the facade.
            if (item.isChecked()) {
                tunerFacade.disableAreaWeatherAnnouncements();
            } else {
                tunerFacade.enableAreaWeatherAnnouncements();
            }
        } else if (item.equals(eventItem)) {
            if (item.isChecked()) {
                tunerFacade.disableEventAnnouncements();
            } else {
                tunerFacade.enableEventAnnouncements();
            }
        } else if (item.equals(specialEventItem)) {
            if (item.isChecked()) {
                tunerFacade.disableSpecialEventAnnouncements();
            } else {
                tunerFacade.enableSpecialEventAnnouncements();
            }
        } else if (item.equals(radioInfoItem)) {
            if (item.isChecked()) {
                tunerFacade.disableRadioInfoAnnouncements();
            } else {
                tunerFacade.enableRadioInfoAnnouncements();
            }
        }else if (item.equals(sportsItem)) {
            // The sports row maps to the facade's sport calls.
            if (item.isChecked()) {
                tunerFacade.disableSportAnnouncements();
            } else {
                tunerFacade.enableSportAnnouncements();
            }
        } else if (item.equals(financeItem)) {
            if (item.isChecked()) {
                tunerFacade.disableFinanceAnnouncements();
            } else {
                tunerFacade.enableFinanceAnnouncements();
            }
        } else if (item.equals(reserved1Item)) {
            // The five reserved rows follow the same checked-means-disable rule as the named
            // types.
            if (item.isChecked()) {
                tunerFacade.disableReserved1Announcements();
            } else {
                tunerFacade.enableReserved1Announcements();
            }
        } else if (item.equals(reserved2Item)) {
            if (item.isChecked()) {
                tunerFacade.disableReserved2Announcements();
            } else {
                tunerFacade.enableReserved2Announcements();
            }
        } else if (item.equals(reserved3Item)) {
            if (item.isChecked()) {
                tunerFacade.disableReserved3Announcements();
            } else {
                tunerFacade.enableReserved3Announcements();
            }
        } else if (item.equals(reserved4Item)) {
            if (item.isChecked()) {
                tunerFacade.disableReserved4Announcements();
            } else {
                tunerFacade.enableReserved4Announcements();
            }
        } else if (item.equals(reserved5Item)) {
            if (item.isChecked()) {
                tunerFacade.disableReserved5Announcements();
            } else {
                tunerFacade.enableReserved5Announcements();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

       // Builds new item objects and reassigns every item field. Check marks are filled in later
       // by refreshChecked in onResume.
       List<SettingItem> items = buildItemList();

        // The adapter gets the built list itself, while announcementItems below is a separate
        // ArrayList over the same objects.
        SettingAdapter adapter = new SettingAdapter(items, getActivity());
        setAdapter(adapter);

        announcementItems = new ArrayList<>(items);
        return view;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.settings_ampli_digitalannouncements);
    }

    @Override
    public void onPause() {
        super.onPause();
        TunerFacade.getTunerModel().unregisterEventListener(tunerListener);
        SessionFacade.getSessionModel().unregisterSessionEventListener(sessionListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks and enabled state are set before the listeners are registered, so the rows match
        // the current state even if no event follows; one notifyDataSetChanged covers both.
        refreshChecked();
        applySessionStatus(SessionFacade.getSessionModel().currentSessionStatus());
        getAdapter().notifyDataSetChanged();
        TunerFacade.getTunerModel().registerEventListener(tunerListener);
        SessionFacade.getSessionModel().registerSessionEventListener(sessionListener);
    }

    private class TunerListener implements TunerEventListener {

        @Override
        public void onTunerEvent(final TunerEvent event, TunerModel model) {
            // Only a radio settings change refreshes the marks; other tuner events and the passed
            // model are ignored, because refreshChecked reads the model through the facade.
            if (event == TunerEvent.RADIOSETTINGS_CHANGED) {
                postToMain(new Runnable() {

                    @Override
                    public void run() {
                        refreshChecked();
                        getAdapter().notifyDataSetChanged();
                    }
                });

            }
        }
    }

    private class AnnouncementSessionListener implements SessionEventListener {

        @Override
        public void onSessionConfigurationChanged (SessionConfiguration sessionConfig) {
        }

        @Override
        public void onSessionControlChanged (SessionControl sessionControl) {
        }

        @Override
        public void onSessionEvent(SessionEvent arg0, SessionModel model) {
            postToMain(new Runnable() {
                @Override
                public void run() {
                    // Any session event updates only the enabled state; the marks wait for
                    // refreshChecked.
                    final SessionStatus status = model.currentSessionStatus();
                    applySessionStatus(status);
                    getAdapter().notifyDataSetChanged();
                }
            });

        }
    }

    private void applySessionStatus(final SessionStatus status) {
        // Any status other than SESSION_INITIALIZED, including null, disables all fourteen rows.
        if (status == SessionStatus.SESSION_INITIALIZED) {
            // Enable every item
            for (SettingItem item : announcementItems) {
                item.setEnabled(true);
            }
        } else {
            // Disable every item
            for (SettingItem item : announcementItems) {
                item.setEnabled(false);
            }
        }
    }

    /**
     * The order of the adds is the row order, and each field holds the very object added, which
     * the equality checks in onItemClicked rely on.
     */
    private List<SettingItem> buildItemList() {
        // build items
        List<SettingItem> items = new ArrayList<>();
        transportItem = new SettingItem(getString(R.string.media_tuner_annoucements_transport), SettingItemType.CHECKBOX);
        items.add(transportItem);

        warningItem = new SettingItem(getString(R.string.media_tuner_annoucements_warning), SettingItemType.CHECKBOX);
        items.add(warningItem);

        newsItem = new SettingItem(getString(R.string.media_tuner_annoucements_news), SettingItemType.CHECKBOX);
        items.add(newsItem);

        weatherItem = new SettingItem(getString(R.string.media_tuner_annoucements_weather), SettingItemType.CHECKBOX);
        items.add(weatherItem);

        eventItem = new SettingItem(getString(R.string.media_tuner_annoucements_event), SettingItemType.CHECKBOX);
        items.add(eventItem);

        specialEventItem = new SettingItem(getString(R.string.media_tuner_annoucements_specialevent), SettingItemType.CHECKBOX);
        items.add(specialEventItem);

        radioInfoItem = new SettingItem(getString(R.string.media_tuner_annoucements_radioinfo), SettingItemType.CHECKBOX);
        items.add(radioInfoItem);

        sportsItem = new SettingItem(getString(R.string.media_tuner_annoucements_sports), SettingItemType.CHECKBOX);
        items.add(sportsItem);

        financeItem = new SettingItem(getString(R.string.media_tuner_annoucements_finance), SettingItemType.CHECKBOX);
        items.add(financeItem);

        reserved1Item = new SettingItem(getString(R.string.media_tuner_annoucements_reserved1), SettingItemType.CHECKBOX);
        items.add(reserved1Item);

        reserved2Item = new SettingItem(getString(R.string.media_tuner_annoucements_reserved2), SettingItemType.CHECKBOX);
        items.add(reserved2Item);

        reserved3Item = new SettingItem(getString(R.string.media_tuner_annoucements_reserved3), SettingItemType.CHECKBOX);
        items.add(reserved3Item);

        reserved4Item = new SettingItem(getString(R.string.media_tuner_annoucements_reserved4), SettingItemType.CHECKBOX);
        items.add(reserved4Item);

        reserved5Item = new SettingItem(getString(R.string.media_tuner_annoucements_reserved5), SettingItemType.CHECKBOX);
        items.add(reserved5Item);
        return items;
    }

    private void refreshChecked(){
        // With a live session the tuner model is read for every type; otherwise the stored app
        // preferences are read.
        if (SessionFacade.getSessionModel().isSessionInitialized()) {
            TunerModel tunerModel = TunerFacade.getTunerModel();

            transportItem.setChecked(tunerModel.isTransportAnnouncementsEnabled());
            warningItem.setChecked(tunerModel.isWarningAnnouncementsEnabled());
            newsItem.setChecked(tunerModel.isNewsAnnouncementsEnabled());
            // The weather row reads the area-weather flag, matching the calls made in
            // onItemClicked.
            weatherItem.setChecked(tunerModel.isAreaWeatherAnnouncementsEnabled());
            eventItem.setChecked(tunerModel.isEventAnnouncementsEnabled());
            specialEventItem.setChecked(tunerModel.isSpecialEventAnnouncementsEnabled());
            radioInfoItem.setChecked(tunerModel.isRadioInfoAnnouncementsEnabled());
            sportsItem.setChecked(tunerModel.isSportAnnouncementsEnabled());
            financeItem.setChecked(tunerModel.isFinanceAnnouncementsEnabled());
            reserved1Item.setChecked(tunerModel.isReserved1AnnouncementsEnabled());
            reserved2Item.setChecked(tunerModel.isReserved2AnnouncementsEnabled());
            reserved3Item.setChecked(tunerModel.isReserved3AnnouncementsEnabled());
            reserved4Item.setChecked(tunerModel.isReserved4AnnouncementsEnabled());
            reserved5Item.setChecked(tunerModel.isReserved5AnnouncementsEnabled());
        } else {
            // The preference getters are named per type and differ in places from the model's (for
            // example weather and sports), so each pairing is written out by hand.
            transportItem.setChecked(AppPreferences.isTransportAnnouncementsEnabled());
            warningItem.setChecked(AppPreferences.isWarningAnnouncementsEnabled());
            newsItem.setChecked(AppPreferences.isNewsAnnouncementsEnabled());
            weatherItem.setChecked(AppPreferences.isWeatherAnnouncementsEnabled());
            eventItem.setChecked(AppPreferences.isEventAnnouncementsEnabled());
            specialEventItem.setChecked(AppPreferences.isSpecialEventAnnouncementsEnabled());
            radioInfoItem.setChecked(AppPreferences.isRadioInfoAnnouncementsEnabled());
            specialEventItem.setChecked(AppPreferences.isSpecialEventAnnouncementsEnabled());
            sportsItem.setChecked(AppPreferences.isSportsAnnouncementsEnabled());
            financeItem.setChecked(AppPreferences.isFinanceAnnouncementsEnabled());
            reserved1Item.setChecked(AppPreferences.isReserved1AnnouncementsEnabled());
            reserved2Item.setChecked(AppPreferences.isReserved2AnnouncementsEnabled());
            reserved3Item.setChecked(AppPreferences.isReserved3AnnouncementsEnabled());
            reserved4Item.setChecked(AppPreferences.isReserved4AnnouncementsEnabled());
            reserved5Item.setChecked(AppPreferences.isReserved5AnnouncementsEnabled());
        }
    }
}
