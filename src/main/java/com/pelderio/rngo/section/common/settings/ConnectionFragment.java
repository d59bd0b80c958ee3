/*
 * Shows a two-row connection settings list: one row opens the system Bluetooth settings and the
 * other opens the auto-launch screen as a dialog. onCreateView builds the rows and hands them to a
 * SettingAdapter. The two rows are kept in fields so onItemClicked can tell which one was tapped.
 */
package com.pelderio.rngo.section.common.settings;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.pelderio.roadcompanion.R;

import java.util.ArrayList;
import java.util.List;

import com.pelderio.rngo.section.common.list.SettingAdapter;
import com.pelderio.rngo.section.common.list.SettingItem;
import com.pelderio.rngo.section.common.list.SettingItemType;
import com.pelderio.rngo.section.common.list.SettingSelectionHandler;

/**
 * Connection Fragment.
 * This class handles the display of the information from Bluetooth Link Radio and the AutoAppLaunch
 */

public class ConnectionFragment extends SettingSelectionHandler<SettingItem> {

    /**
     * The Bluetooth row; it is disabled on devices without a Bluetooth adapter.
     */
    private SettingItem linkRadioItem;
    /**
     * The auto-launch row; a tap on it always opens its dialog.
     */
    private SettingItem autoLaunchItem;

    public static ConnectionFragment newInstance() {
        return new ConnectionFragment();
    }

    /**
     * Builds the two rows and keeps them in fields, so onItemClicked can match clicks against these
     * exact instances.
     */
    private List<SettingItem> buildItemList() {
        List<SettingItem> items = new ArrayList<>();

        linkRadioItem = new SettingItem(
                getString(R.string.settings_app_linkradio_title),
                SettingItemType.WITH_ARROW);
        // getDefaultAdapter returns null when the device has no Bluetooth, so the row is greyed
        // out there.
        linkRadioItem.setEnabled(BluetoothAdapter.getDefaultAdapter() != null);

        items.add(linkRadioItem);
        autoLaunchItem = new SettingItem(
                getString(R.string.settings_app_autoapplaunch),
                SettingItemType.WITH_ARROW_ENABLED);
        items.add(autoLaunchItem);
        return items;
    }


    @Override
    protected void onItemClicked(@NonNull SettingItem item, Bundle args) {
        super.onItemClicked(item, args);
        if (item.equals(linkRadioItem)) {
            // A disabled Bluetooth row swallows the tap and opens nothing.
            if (item.isEnabled()) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
                startActivity(intent);
            }
        } else if (item.equals(autoLaunchItem)) {
            // Auto-launch is shown as a dialog over this screen rather than as a separate
            // activity.
            openDialog(AutoAppLaunchFragment.newInstance());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Rows are built here, after super.onCreateView, because getString needs the fragment to
        // be attached.
        List<SettingItem> items = buildItemList();
        setAdapter(new SettingAdapter(items, getActivity()));
        return view;
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.settings_connection_title);
    }

}
