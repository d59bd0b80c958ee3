/*
 * Lets the user pick automatic or manual Bluetooth volume with two radio rows stored through
 * AppPreferences. Both rows are disabled when getDefaultAdapter finds no Bluetooth adapter. Each
 * resume checks the automatic row when the saved flag is true and the manual row otherwise. A
 * click on an enabled row saves true or false and returns to the previous screen.
 */
package com.pelderio.rngo.section.common.settings;

import android.bluetooth.BluetoothAdapter;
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

import java.util.ArrayList;
import java.util.List;

public class BluetoothVolumeFragment extends SettingSelectionHandler<SettingItem> {

  private SettingItem automaticItem;
  private SettingItem manualItem;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    List<SettingItem> items = new ArrayList<>();
    automaticItem = new SettingItem(getString(R.string.settings_app_bluetooth_volume_automatic), SettingItemType
        .RADIOBUTTON);
    // Each row is disabled when getDefaultAdapter returns null, as on a device without Bluetooth.
    automaticItem.setEnabled(BluetoothAdapter.getDefaultAdapter() != null);
    items.add(automaticItem);

    manualItem = new SettingItem(getString(R.string.settings_app_bluetooth_volume_manual),
        SettingItemType.RADIOBUTTON);
    manualItem.setEnabled(BluetoothAdapter.getDefaultAdapter() != null);
    items.add(manualItem);

    setAdapter(new SettingAdapter(items, getActivity()));
    return view;
  }

  @Override
  protected String getTitleText() {
    return getResources().getString(R.string.settings_app_bluetooth_volume);
  }

  @Override
  public void onResume() {
    super.onResume();

    // The flag is read on every resume, so the marks follow a value changed elsewhere.
    boolean autoEnabled = AppPreferences.isAutoBluetoothVolumeEnabled();
    automaticItem.setChecked(autoEnabled);
    manualItem.setChecked(!autoEnabled);

    getAdapter().notifyDataSetChanged();
  }

  @Override
  protected void onItemClicked(@NonNull SettingItem item, Bundle arguments) {
    super.onItemClicked(item, arguments);
    // A disabled row neither saves nor goes back, and the list stays as it is.
    if (!item.isEnabled()) {
      return;
    }
    if (item.equals(automaticItem)) {
      AppPreferences.setAutoBluetoothVolume(true);
    } else if (item.equals(manualItem)) {
      AppPreferences.setAutoBluetoothVolume(false);
    }

    goBack();
  }
}
