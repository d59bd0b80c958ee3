/*
 * Driving-eco settings menu with two rows: an arrow row that opens AutoDisplayOnStopPage and a
 * plain row that opens VehicleSectionFragment. Both open as dialogs with this page as target
 * fragment and request code 1. onActivityResult redraws the list only for request code 1 with
 * result code 42, which AutoDisplayOnStopPage sends after storing a choice.
 */
package com.pelderio.rngo.section.vehicle.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.pelderio.rngo.section.common.list.SettingAdapter;
import com.pelderio.rngo.section.common.list.SettingItem;
import com.pelderio.rngo.section.common.list.SettingItemType;
import com.pelderio.rngo.section.common.list.SettingSelectionHandler;
import com.pelderio.rngo.section.SectionFragment;
import com.pelderio.rngo.section.vehicle.VehicleSectionFragment;
import com.pelderio.roadcompanion.R;

import java.util.ArrayList;
import java.util.List;

public class VehicleDrivingEcoPage extends SettingSelectionHandler
{
    /**
     * Both fields are set in buildItemList and compared with equals in onItemClicked to tell which
     * row was clicked.
     */
    private SettingItem userGuideItem;
    private SettingItem titleItem;

    @Override
    protected String getTitleText()
    {
        return getResources().getString(R.string.vehicle_drivingeco2_title);
    }

    private List<SettingItem> buildItemList()
    {
        List<SettingItem> settingItemList = new ArrayList<>();

        // The row carries the title string of the page it opens.
        titleItem = new SettingItem(getString(R.string.vehicle_settings_autodisplayonstop_title),
                SettingItemType.WITH_ARROW_ENABLED);
        settingItemList.add(titleItem);
        userGuideItem = new SettingItem(getString(R.string.vehicle_user_guide),
                SettingItemType.PLAIN);
        settingItemList.add(userGuideItem);
        return settingItemList;
    }

    @Override
    protected void onItemClicked(@NonNull SettingItem item, Bundle extras)
    {
        super.onItemClicked(item, extras);

        // Stays null for any other row, so such a click opens nothing.
        SectionFragment selHandler = null;
        if (item.equals(titleItem))
        {
            selHandler = new AutoDisplayOnStopPage();
        }
        else if (item.equals(userGuideItem))
        {
            selHandler = new VehicleSectionFragment();
        }

        if (selHandler != null)
        {
            // Request code 1 is what onActivityResult answers to.
            selHandler.setTargetFragment(this, 1);
            openDialog(selHandler);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match. For example, request code 1 with result code 0 leaves the list as
        // it is.
        if (requestCode == 1 && resultCode == 42)
        {
            // This only redraws the existing items; the row list is not rebuilt.
            getAdapter().notifyDataSetChanged();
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
        // Redraws on every return to this page, including after a dialog closes without sending a
        // result.
        getAdapter().notifyDataSetChanged();
    }
}
