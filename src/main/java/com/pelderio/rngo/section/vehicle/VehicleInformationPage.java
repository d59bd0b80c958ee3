/*
 * Lists up to three vehicle entries (the e-guide, assistance and warning lights) and opens the
 * matching screen when one is tapped. The assistance entry exists only when CountryDirectory
 * returns an assistance number. Each entry is enabled when FeatureLockChecker reports no lock for
 * its feature. refreshItems re-reads the locks on resume, on each driving-state change and on each
 * connectivity change, and applies them on the main thread. The driving and connectivity listeners
 * are attached in onResume and detached in onPause. A tap re-checks the lock and shows a warning
 * instead of the screen when the feature is locked.
 */
package com.pelderio.rngo.section.vehicle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.pelderio.rngo.section.SectionFragment;
import com.pelderio.rngo.section.common.list.SettingAdapter;
import com.pelderio.rngo.section.common.list.SettingItem;
import com.pelderio.rngo.section.common.list.SettingItemType;
import com.pelderio.rngo.section.common.list.SettingSelectionHandler;
import com.pelderio.rngo.section.common.settings.CountryDirectory;
import com.pelderio.rngo.section.common.warning.RenaultAssistanceDialog;
import com.pelderio.rngo.section.media.ConnectivityReceiver;
import com.pelderio.rngo.util.DrivingStateListener;
import com.pelderio.rngo.util.DrivingStateMonitor;
import com.pelderio.rngo.util.FeatureLockChecker;
import com.pelderio.roadcompanion.R;

import java.util.ArrayList;
import java.util.List;

public class VehicleInformationPage extends SettingSelectionHandler implements DrivingStateListener {

    private SettingItem eGuideItem;
    private SettingItem assistanceItem;
    private SettingItem warningLightsItem;
    private String title;

    private ConnectivityReceiver.ConnectivityListener connectivityListener;
    private ConnectivityReceiver connectivityReceiver;


    /**
     * Runs on connectivity changes only while attached in onResume; the refresh is posted to the
     * main thread.
     */
    private class ConnectivityChangeListener implements ConnectivityReceiver.ConnectivityListener {

        @Override
        public void onConnectivityChanged(boolean isAvailable) {
            postToMain(new Runnable() {
                @Override
                public void run() {
                    refreshItems();
                }
            });
        }
    }


    @Override
    protected String getTitleText() {
        return title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View base = super.onCreateView(inflater, container, savedInstanceState);

        // Built with the application context rather than the activity; the listener is created
        // here but attached only in onResume.
        connectivityReceiver = new ConnectivityReceiver(getActivity().getApplicationContext());
        connectivityListener = new ConnectivityChangeListener();

        title = getString(R.string.vehicle_information);
        String eGuideText = getString(R.string.vehicle_eguide);
        String assistanceText = getString(R.string.vehicle_contact_renault_assistance);
        String warningLightsText = getString(R.string.vehicle_warning_light_list_entry);

        List<SettingItem> items = new ArrayList<>();

        eGuideItem = new SettingItem(eGuideText, SettingItemType.WITH_ARROW);
        items.add(eGuideItem);

        CountryDirectory directory = new CountryDirectory(getContext());
        String assistanceNumber = directory.getAssistanceNumber();
        // Without a number, assistanceItem stays null, so equals in onItemClicked never matches it
        // and refreshItems skips it.
        if (assistanceNumber != null) {
            assistanceItem = new SettingItem(assistanceText, SettingItemType.WITH_ARROW);
            items.add(assistanceItem);
        }

        warningLightsItem = new SettingItem(warningLightsText, SettingItemType.WITH_ARROW);
        items.add(warningLightsItem);

        // The items are also held in fields, so refreshItems can change their enabled state in
        // place and then notify this adapter.
        setAdapter(new SettingAdapter(items, getActivity()));

        return base;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onResume; while the page is paused, neither driving nor connectivity changes
        // refresh the list.
        DrivingStateMonitor.removeListener(this);
        connectivityReceiver.setListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        DrivingStateMonitor.addListener(this);
        connectivityReceiver.setListener(connectivityListener);
        // Refreshes right away, because lock changes that happened during the pause reached no
        // listener.
        refreshItems();
    }

    /**
     * Both driving transitions re-read all three lock reasons rather than deciding which ones
     * changed.
     */
    @Override
    public void onDrivingActive() {
        refreshItems();
    }

    @Override
    public void onDrivingInactive() {
        refreshItems();
    }

    @Override
    protected void onItemClicked(@NonNull SettingItem item, Bundle bundle) {
        super.onItemClicked(item, bundle);

        SectionFragment dialog = null;
        // Items are matched by equals against the stored fields; an item that matches none leaves
        // dialog null and opens nothing.
        if(item.equals(eGuideItem)) {
            FeatureLockChecker.LockReason eguideLock = FeatureLockChecker.getFeatureLockReason(FeatureLockChecker.LockableFeature.RCLockableFeatureEGuide);
            // The lock is read again at tap time, as it may have changed since the last refresh
            // set the item's enabled state.
            if(eguideLock != FeatureLockChecker.LockReason.NONE) {
                // warning
                FeatureLockChecker.showLockWarning(getContext(), eguideLock, getScreenNavigator());
                return;
            } else {
                dialog = new VehicleEGuideFragment();
            }
        } else if(item.equals(assistanceItem)) {
            // Assistance is gated by the general driving lock rather than by a feature of its own.
            FeatureLockChecker.LockReason drivingLock = FeatureLockChecker.getFeatureLockReason(FeatureLockChecker.LockableFeature.LockedWhenDriving);
            if(drivingLock != FeatureLockChecker.LockReason.NONE) {
                // warning
                FeatureLockChecker.showLockWarning(getContext(), drivingLock, getScreenNavigator());
                return;
            } else {
                dialog = RenaultAssistanceDialog.newInstance(getContext(), false);
            }
        } else if(item.equals(warningLightsItem)) {
            FeatureLockChecker.LockReason warningLightsLock = FeatureLockChecker.getFeatureLockReason(FeatureLockChecker.LockableFeature.RCLockableFeatureWarningLights);
            if(warningLightsLock != FeatureLockChecker.LockReason.NONE) {
                // warning
                FeatureLockChecker.showLockWarning(getContext(), warningLightsLock, getScreenNavigator());
                return;
            } else {
                dialog = WarningLightsFragment.newInstance();
            }
        }
        if(dialog != null) {
            openDialog(dialog);
        }
    }

    private void refreshItems() {
        // The locks are read on the calling thread into finals that the posted runnable captures;
        // only the item updates and the adapter notify run on the main thread.
        final FeatureLockChecker.LockReason eguideLock = FeatureLockChecker.getFeatureLockReason(FeatureLockChecker.LockableFeature.RCLockableFeatureEGuide);
        final FeatureLockChecker.LockReason drivingLock = FeatureLockChecker.getFeatureLockReason(FeatureLockChecker.LockableFeature.LockedWhenDriving);
        final FeatureLockChecker.LockReason warningLightsLock = FeatureLockChecker.getFeatureLockReason(FeatureLockChecker.LockableFeature.RCLockableFeatureWarningLights);

        postToMain(new Runnable() {
            @Override
            public void run() {
                eGuideItem.setEnabled(eguideLock == FeatureLockChecker.LockReason.NONE);
                if(assistanceItem != null) {
                    assistanceItem.setEnabled(drivingLock == FeatureLockChecker.LockReason.NONE);
                }
                warningLightsItem.setEnabled(warningLightsLock == FeatureLockChecker.LockReason.NONE);
                // Without this notify, the list keeps drawing the old enabled states.
                getAdapter().notifyDataSetChanged();
            }
        });
    }
}
