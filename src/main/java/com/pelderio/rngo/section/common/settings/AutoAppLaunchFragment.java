/*
 * Offers two radio rows, automatic or off, for launching the app automatically, with the choice
 * stored through AppPreferences. Both rows are disabled when the device has no Bluetooth adapter.
 * onResume sets exactly one row checked from the saved flag, and a click on an enabled row saves
 * the matching value and goes back.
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

public class AutoAppLaunchFragment extends SettingSelectionHandler<SettingItem> {

  private SettingItem autoItem;
  private SettingItem offItem;

  public static AutoAppLaunchFragment newInstance() {
    return new AutoAppLaunchFragment();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    List<SettingItem> items = new ArrayList<>();
    autoItem = new SettingItem(getString(R.string.settings_app_autoapplaunch_auto), SettingItemType.RADIOBUTTON);
    // BluetoothAdapter.getDefaultAdapter returns null on devices without Bluetooth, so the row is
    // disabled there.
    autoItem.setEnabled(BluetoothAdapter.getDefaultAdapter() != null);
    items.add(autoItem);

    offItem = new SettingItem(getString(R.string.settings_app_autoapplaunch_off), SettingItemType.RADIOBUTTON);
    offItem.setEnabled(BluetoothAdapter.getDefaultAdapter() != null);
    items.add(offItem);

    setAdapter(new SettingAdapter(items, getActivity()));
    return view;
  }

  @Override
  protected String getTitleText() {
    return getResources().getString(R.string.settings_app_autoapplaunch);
  }

  @Override
  public void onResume() {
    super.onResume();

    boolean isAuto = AppPreferences.isAutoAppLaunchEnabled();
    // The rows are set opposite each other, so exactly one is checked: a saved true checks the
    // automatic row.
    autoItem.setChecked(isAuto);
    offItem.setChecked(!isAuto);

    getAdapter().notifyDataSetChanged();
  }

  @Override
  protected void onItemClicked(@NonNull SettingItem item, Bundle arguments) {
    super.onItemClicked(item, arguments);
    // A click on a disabled row returns before goBack, so the screen stays open and nothing is
    // saved.
    if (!item.isEnabled()) {
      return;
    }
    // Rows are compared with equals; an item matching neither saves nothing but still goes back.
    if (item.equals(autoItem)) {
      AppPreferences.setAutoAppLaunch(true);
    } else if (item.equals(offItem)) {
      AppPreferences.setAutoAppLaunch(false);
    }

    goBack();
  }
}
