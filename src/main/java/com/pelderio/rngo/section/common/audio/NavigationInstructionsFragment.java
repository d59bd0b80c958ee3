/*
 * Shows two radio rows that turn voice navigation instructions on or off through the playback
 * controller obtained from ServiceLocator. onCreateView creates the rows and keeps references to
 * them. onResume sets their checked state from the controller's current flag and redraws the list.
 * A click on either row calls the matching enable or disable method and then navigates back, so
 * the controller, not this fragment, holds the setting.
 */
package com.pelderio.rngo.section.common.audio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.pelderio.rngo.di.ServiceLocator;
import com.pelderio.rngo.section.common.list.SettingAdapter;
import com.pelderio.rngo.section.common.list.SettingItem;
import com.pelderio.rngo.section.common.list.SettingItemType;
import com.pelderio.rngo.section.common.list.SettingSelectionHandler;
import com.pelderio.roadcompanion.R;

import java.util.ArrayList;
import java.util.List;

public class NavigationInstructionsFragment extends SettingSelectionHandler<SettingItem> {

  private SettingItem activatedItem;
  private SettingItem deactivatedItem;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    List<SettingItem> items = new ArrayList<>();
    items.add(
        activatedItem = new SettingItem(getString(R.string.settings_navigationinstructions_activated),
            SettingItemType.RADIOBUTTON));

    items.add(
        deactivatedItem = new SettingItem(getString(R.string.settings_navigationinstructions_deactivated),
            SettingItemType.RADIOBUTTON));

    setAdapter(new SettingAdapter(items, getActivity()));
    return view;
  }

  @Override
  protected String getTitleText() {
    return getString(R.string.settings_navigationinstructions);
  }

  @Override
  public void onResume() {
    super.onResume();
    // The checked marks are read from the controller on every resume rather than at creation, so a
    // change made elsewhere shows up when the screen returns.
    refreshChecked();
    getAdapter().notifyDataSetChanged();
  }

  @Override
  protected void onItemClicked(@NonNull SettingItem item, Bundle arguments) {
    // Rows are matched by reference; any other item changes nothing but still triggers goBack.
    if (item == activatedItem) {
      ServiceLocator.getPlaybackController().enableVoiceInstructions();
    } else if (item == deactivatedItem) {
      ServiceLocator.getPlaybackController().disableVoiceInstructions();
    }

    goBack();
  }

  /**
   * The two rows are always set opposite each other, so exactly one radio button is checked: a
   * true flag checks the activated row and unchecks the deactivated one.
   */
  private void refreshChecked() {
    boolean activated = ServiceLocator.getPlaybackController().isVoiceInstructionEnabled();

    activatedItem.setChecked(activated);
    deactivatedItem.setChecked(!activated);
  }
}
