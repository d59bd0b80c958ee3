/*
 * Radio-button page for the int stored under drivingecosettings_automatic_display_at_engine_stop
 * in the application's shared preferences: 0 for the none row and 1 for the coaching row. onResume
 * checks the row that matches the stored value, using 1 when nothing is stored. A click writes the
 * value, notifies the target fragment and closes the page.
 */
package com.pelderio.rngo.section.vehicle.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.pelderio.rngo.RoadCompanionApplication;
import com.pelderio.rngo.section.common.list.SettingAdapter;
import com.pelderio.rngo.section.common.list.SettingItem;
import com.pelderio.rngo.section.common.list.SettingItemType;
import com.pelderio.rngo.section.common.list.SettingSelectionHandler;
import com.pelderio.roadcompanion.R;

import java.util.ArrayList;
import java.util.List;

public class AutoDisplayOnStopPage extends SettingSelectionHandler
{
    private SettingItem noneItem;
    private SettingItem coachingItem;

    @Override
    protected String getTitleText()
    {
        return getString(R.string.vehicle_settings_autodisplayonstop_title);
    }

    @Override
    protected void onItemClicked(@NonNull SettingItem item, Bundle extras)
    {
        super.onItemClicked(item, extras);
        // A new editor is opened on each click and applied even when the clicked row matches
        // neither item. In that case nothing changes, but the page still reports and closes.
        SharedPreferences.Editor sharedPrefsEditor = RoadCompanionApplication.getSharedPreferences().edit();
        if (item.equals(noneItem))
        {
            // This key and these values must match AutoDisplayPreference.readMode, which turns 0
            // into NONE and 1 into COACHING.
            sharedPrefsEditor.putInt("drivingecosettings_automatic_display_at_engine_stop", 0);
        }
        else if (item.equals(coachingItem))
        {
            sharedPrefsEditor.putInt("drivingecosettings_automatic_display_at_engine_stop", 1);
        }
        sharedPrefsEditor.apply();
        // The opening page is told of the change (result code 42, as ScreenDialogFragment
        // reports it).
        if (getTargetFragment() != null)
        {
            // When opened from VehicleDrivingEcoPage, the request code here is the 1 that page set
            // and checks for.
            getTargetFragment().onActivityResult(getTargetRequestCode(), 42, null);
        }
        // The page closes only after the result has been delivered.
        goBack();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        List<SettingItem> settingItemList = new ArrayList<>();
        noneItem = new SettingItem(getString(R.string.vehicle_settings_autodisplayonstop_none),
                SettingItemType.RADIOBUTTON);
        settingItemList.add(noneItem);
        coachingItem = new SettingItem(getString(R.string.vehicle_settings_autodisplayonstop_coaching),
                SettingItemType.RADIOBUTTON);
        settingItemList.add(coachingItem);

        setAdapter(new SettingAdapter(settingItemList, getActivity()));

        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Both rows are cleared first, so exactly one is checked for a stored 0 or 1. Any other
        // value leaves both unchecked, although readMode treats such a value as COACHING.
        noneItem.setChecked(false);
        coachingItem.setChecked(false);
        // The default of 1 matches the default in readMode, so an unset preference shows as
        // coaching.
        int intData = RoadCompanionApplication.getSharedPreferences().getInt("drivingecosettings_automatic_display_at_engine_stop", 1);
        switch(intData)
        {
            case 0:
                noneItem.setChecked(true);
                break;
            case 1:
                coachingItem.setChecked(true);
                break;
        }
        getAdapter().notifyDataSetChanged();
    }
}
