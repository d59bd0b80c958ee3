/*
 * Shows a checklist that controls which apps may use messaging. It has one fixed SMS row and one
 * checkbox per whitelisted package that resolves to an app. buildItems fills the shared items
 * list, and onCreateView hands that same list to the adapter. settingsStore is connected from
 * onResume to onPause, and its onAdded callback re-derives each app row's checked state from the
 * store. A click on an app row adds that package to the store's whitelist or removes it. The write
 * happens only when the store reports messages are available; otherwise a warning dialog opens.
 */
package com.pelderio.rngo.section.dialer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.pelderio.rngo.section.common.list.SettingAdapter;
import com.pelderio.rngo.section.common.list.SettingItem;
import com.pelderio.rngo.section.common.list.SettingItemType;
import com.pelderio.rngo.section.common.list.SettingSelectionHandler;
import com.pelderio.rngo.section.common.warning.WarningDialogFragment;
import com.pelderio.rngo.section.messaging.AppSmsSettings;
import com.pelderio.rngo.section.messaging.SourceCallback;
import com.pelderio.rngo.support.AppInfo;
import com.pelderio.rngo.util.NavigationAppManager;
import com.pelderio.roadcompanion.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PhoneSettingsFragment extends SettingSelectionHandler implements SourceCallback {

    /**
     * Synchronized wrapper so buildItems, refreshChecked and the adapter can share one list
     * instance; the adapter holds this exact object, so it must be mutated in place and never
     * reassigned.
     */
    private final List<SettingItem> items = Collections.synchronizedList(new ArrayList<SettingItem>());
    private SettingItem smsItem;
    /**
     * Created in a field initializer with this fragment as its SourceCallback, so onAdded and
     * onRemoved can arrive once start has been called in onResume.
     */
    private AppSmsSettings settingsStore = new AppSmsSettings(this);

    /**
     * Returns false and opens warning dialog 49 when the store has no messages, so callers can
     * gate any whitelist write on one call.
     */
    private boolean checkMessagesAvailable() {
        if (!settingsStore.hasMessages()) {
            WarningDialogFragment warningFragment = WarningDialogFragment.newInstanceForId(getContext(), 49);
            openDialog(warningFragment);
            return false;
        } else {
            return true;
        }
    }

    private void buildItems() {
        // Clearing first keeps a second onCreateView, for example after the view is recreated,
        // from appending a duplicate SMS row and duplicate app rows.
        items.clear();
        smsItem = new SettingItem(getString(R.string.settings_app_homescreen_sms), SettingItemType.CHECKBOX);
        // The SMS row is always shown as checked and disabled, so it displays state but cannot be
        // toggled.
        smsItem.setChecked(true);
        smsItem.setEnabled(false);
        items.add(smsItem);
        {
            // Packages for which createNavigationApp returns null are skipped, so the list holds
            // only apps that resolve on this device; each starts unchecked until refreshChecked
            // runs.
            for (String packageName : getResources().getStringArray(R.array.whitelist)) {
                AppInfo app = NavigationAppManager.createNavigationApp(getContext(), packageName, null);
                if (app != null) {
                    AppEntry item = new AppEntry(app.getLabel(), packageName, SettingItemType.CHECKBOX);
                    item.setChecked(false);
                    items.add(item);
                }
            }
        }
    }

    /**
     * An app row ends up checked only when the store has messages and its package is whitelisted.
     * Rows whose app no longer resolves keep their previous state, and the SMS row is not touched.
     */
    private void refreshChecked() {
        for (SettingItem item : items) {
            if (item instanceof AppEntry) {
                AppEntry entry = (AppEntry) item;

                String packageName = entry.getPackageName();
                AppInfo info = NavigationAppManager.createNavigationApp(getContext(), packageName, null);
                if (info != null) {
                    item.setChecked(settingsStore.hasMessages() && settingsStore.isWhitelisted(packageName));
                }
            }
        }
    }

    @Override
    protected void onItemClicked(@NonNull SettingItem item, Bundle args) {
        super.onItemClicked(item, args);
        if (item instanceof AppEntry) {
            AppEntry appEntry = (AppEntry) item;
            // The whitelist is written only when checkMessagesAvailable returns true. The entry's
            // current checked state decides between add and remove.
            if (checkMessagesAvailable()) {
                if (appEntry.isChecked()) {
                    settingsStore.addToWhitelist(appEntry.getPackageName());
                } else {
                    settingsStore.removeFromWhitelist(appEntry.getPackageName());
                }
            }
        }
    }

    @Override
    public void onRemoved() {
        //do nothing
    }

    @Override
    public void onAdded() {
        // Runs once the store reports it is available, replacing the unchecked defaults set by
        // buildItems with the stored whitelist state.
        refreshChecked();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Items must be built before the adapter is created, because the adapter receives the list
        // itself rather than a snapshot.
        buildItems();

        setAdapter(new SettingAdapter(items, getActivity()));
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with start in onResume, so the store is connected only while the screen is
        // resumed.
        settingsStore.stop(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        settingsStore.start(getContext());
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.phone_settings_title);
    }

    private static class AppEntry extends SettingItem {

        private final String packageName;

        public AppEntry(String label, String packageName, SettingItemType type) {
            super(label, type);
            this.packageName = packageName;
        }

        public String getPackageName() {
            return packageName;
        }
    }
}
