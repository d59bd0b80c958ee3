/*
 * Lets the user turn a preference on or off with two radio rows. Turning it on first requires the
 * system permission to draw over other apps. If that permission is missing, the system settings
 * screen opens, and the preference is set only if the permission has been granted when the user
 * comes back. Either choice writes the preference and leaves the screen, and every resume
 * re-checks the rows from the stored value.
 */
package com.pelderio.rngo.section.common.settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.pelderio.rngo.util.AppPreferences;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.service.android.RCLog;

import java.util.ArrayList;
import java.util.List;

import com.pelderio.rngo.section.common.list.SettingAdapter;
import com.pelderio.rngo.section.common.list.SettingItem;
import com.pelderio.rngo.section.common.list.SettingItemType;
import com.pelderio.rngo.section.common.list.SettingSelectionHandler;

/**
 * For managing the "Display over other apps" permission.
 *
 */
public class OverlayPermissionFragment extends SettingSelectionHandler<SettingItem> {

    /**
     * Log tag.
     */
    private static final String tag = OverlayPermissionFragment.class.getSimpleName();

    private SettingItem enabledItem;
    private SettingItem disabledItem;

    /**
     * Stores the new value first, then leaves the screen.
     */
    private void disableBubble() {
        AppPreferences.setBackToRngoBubbleEnabled(false);
        goBack();
    }

    private void enableBubble() {
        AppPreferences.setBackToRngoBubbleEnabled(true);
        goBack();
    }

    private boolean hasOverlayPermission() {
        // Below Android M the permission is granted at install, so it always counts as present.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(getContext());
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private void requestOverlayPermission() {
        try {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.setData(Uri.parse("package:" + getContext().getPackageName()));
            // The same request code is matched in onActivityResult.
            startActivityForResult(intent, 101);
        } catch (ActivityNotFoundException e) {
            RCLog.d(tag, "Could not open notification listener settings because the corresponding activity is not available!", e);
        }
    }

    private void refreshItemStates() {
        // The rows always mirror the stored value, not the last tap.
        boolean enabledState = AppPreferences.isBackToRngoBubbleEnabled();
        enabledItem.setChecked(enabledState);
        disabledItem.setChecked(!enabledState);
        getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void onItemClicked(@NonNull SettingItem item, Bundle args) {
        super.onItemClicked(item, args);
        if (item.equals(enabledItem)) {
            // With the permission already granted, the preference is switched on straight away.
            if (hasOverlayPermission()) {
                enableBubble();
            } else {
                requestOverlayPermission();
            }
        } else if (item.equals(disabledItem)) {
            disableBubble();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The permission is re-checked directly; if the user did not grant it, nothing is stored
        // and the rows keep the old value.
        if (requestCode == 101) {
            if (hasOverlayPermission()) {
                enableBubble();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        List<SettingItem> items = new ArrayList<>();

        enabledItem = new SettingItem(
                getString(R.string.settings_app_generic_on),
                SettingItemType.RADIOBUTTON);
        items.add(enabledItem);

        disabledItem = new SettingItem(
                getString(R.string.settings_app_generic_off),
                SettingItemType.RADIOBUTTON);
        items.add(disabledItem);

        // Rows start unchecked; onResume sets their state.
        setAdapter(new SettingAdapter(items, getActivity()));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs on return from the system settings screen.
        refreshItemStates();
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.settings_app_back_to_rngo_button);
    }
}
