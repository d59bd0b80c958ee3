/*
 * Top vehicle settings menu. Three arrow rows open VehicleInformationPage, VehicleDrivingEcoPage
 * and AlertsPage as dialogs, and a checkbox row stores the trip-report flag directly in
 * AppPreferences. The rows are built once in onCreateView, in the order information, driving eco,
 * alerts, trip report. onResume only redraws them, so the checkbox keeps the value read when the
 * view was built plus any clicks made on this page.
 */
package com.pelderio.rngo.section.vehicle.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.pelderio.rngo.util.AppPreferences;
import com.pelderio.rngo.section.common.list.SettingAdapter;
import com.pelderio.rngo.section.common.list.SettingItem;
import com.pelderio.rngo.section.common.list.SettingItemType;
import com.pelderio.rngo.section.common.list.SettingSelectionHandler;
import com.pelderio.rngo.section.vehicle.VehicleInformationPage;
import com.pelderio.roadcompanion.R;

import java.util.ArrayList;
import java.util.List;

public class VehiclePage extends SettingSelectionHandler
{
    /**
     * These fields hold the row instances put into the adapter, and clicks are matched against
     * them with equals. They stay null until onCreateView has run.
     */
    private SettingItem drivingEcoItem;
    private SettingItem alertsItem;
    private SettingItem tripReportItem;
    private SettingItem infoItem;

    @Override
    protected String getTitleText()
    {
        return getResources().getString(R.string.vehicle_settings_title);
    }

    private List<SettingItem> buildItemList()
    {
        List<SettingItem> settingItemList = new ArrayList<>();
        infoItem = new SettingItem(getString(R.string.vehicle_information),
                SettingItemType.WITH_ARROW_ENABLED);
        settingItemList.add(infoItem);
        drivingEcoItem = new SettingItem(getString(R.string.vehicle_drivingeco2_title),
                SettingItemType.WITH_ARROW_ENABLED);
        settingItemList.add(drivingEcoItem);
        alertsItem = new SettingItem(getString(R.string.vehicle_alerts_title),
                SettingItemType.WITH_ARROW_ENABLED);
        settingItemList.add(alertsItem);
        tripReportItem = new SettingItem(getString(R.string.vehicle_settings_tripreport_title),
                SettingItemType.CHECKBOX);
        // The stored flag is read only here. A change made elsewhere while this view exists is not
        // reloaded by onResume.
        tripReportItem.setChecked(AppPreferences.isTripReportEnabled());
        settingItemList.add(tripReportItem);
        return settingItemList;
    }

    @Override
    protected void onItemClicked(@NonNull SettingItem item, Bundle extras)
    {
        super.onItemClicked(item, extras);

        // Stays null for the checkbox row and for unknown rows, so those clicks open no page.
        SettingSelectionHandler selHandler = null;
        if (item.equals(drivingEcoItem))
        {
            selHandler = new VehicleDrivingEcoPage();
        }
        else if (item.equals(alertsItem))
        {
            selHandler = new AlertsPage();
        }
        else if (item.equals(infoItem))
        {
            selHandler = new VehicleInformationPage();
        }
        else if (item.equals(tripReportItem))
        {
            // This row saves its checked state and opens nothing.
            AppPreferences.setTripReportEnabled(item.isChecked());
        }

        if (selHandler != null)
        {
            // No target fragment is set here, unlike in VehicleDrivingEcoPage, so sub-pages send
            // no result back to this page.
            openDialog(selHandler);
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
    public void onResume()
    {
        super.onResume();
        // Redraws the same items on every resume. Nothing is reread from preferences.
        getAdapter().notifyDataSetChanged();
    }
}
