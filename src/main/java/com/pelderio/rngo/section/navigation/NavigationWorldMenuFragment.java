/*
 * Shows the navigation section's world menu with four tiles: back, launch navigation app, find my
 * car and settings. WorldMenuModel adds the tiles at indices 0 to 3 in populate, and refresh maps
 * a tapped index to its action, so the two must keep the same order. onStateEnter sets an enabled
 * flag from the flow state: after NAV_MENU_BACK only the back tile responds until another state is
 * entered. The tiles open the find-my-car and provider list as dialogs, or launch navigation
 * through NavigationLauncher.
 */
package com.pelderio.rngo.section.navigation;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableArrayList;

import com.pelderio.rngo.section.FlowController;
import com.pelderio.rngo.section.FlowFragment;
import com.pelderio.rngo.section.MasterActivity;
import com.pelderio.rngo.section.common.ScreenStyle;
import com.pelderio.rngo.section.common.items.ItemListModel;
import com.pelderio.rngo.util.FeatureLockChecker;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.databinding.CommonWorldMenuBinding;

public class NavigationWorldMenuFragment extends FlowFragment {

    /**
     * Cleared only by NAV_MENU_BACK and set by any other state; refresh checks it for tiles 1 to 3
     * but not for the back tile.
     */
    private boolean                                   enabled = true;
    /**
     * The view for this fragment
     */
    private CommonWorldMenuBinding binding;

    public static NavigationWorldMenuFragment newInstance() {
        return new NavigationWorldMenuFragment();
    }

    @Override
    public void onStateEnter(FlowController.FlowState state) {
        // States entered while the fragment is not added are ignored, so enabled keeps its
        // previous value.
        if (isAdded()) {
            switch (state) {
                case NAV_MENU_BACK:
                    this.enabled = false;
                    break;
                default:
                    this.enabled = true;
            }
        }
    }

    public void openFindMyCar() {
        openDialog(new NavigationFindMyCarFragment());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        this.binding = DataBindingUtil.inflate(inflater, R.layout.common_world_menu, container, false);
        binding.setWorldMenuViewModel(new WorldMenuModel());
        return binding.getRoot();
    }

    /**
     * Launches the selected navigation app, or shows the no-alternatives warning, through
     * NavigationLauncher; the cast requires the host to be a MasterActivity.
     */
    public void openProviderChooser() {
        NavigationLauncher.launchNavigation((MasterActivity) getActivity());
    }

    /**
     * Opens the list where the navigation app is chosen.
     */
    public void openSettings() {
        openDialog(new NavigationProviderFragment());
    }

    private class WorldMenuModel extends ItemListModel {
        @Override
        public void populate(ObservableArrayList<ScreenStyle> items) {
            // One builder is used per tile; a new one is created before each, so styles do not
            // carry over.
            ScreenStyle.ScreenStyleBuilder builder;
            // back button
            builder = new ScreenStyle.ScreenStyleBuilder();
            builder.withBackgroundRes(R.drawable.icon_common_back_normal);
            builder.withShowTitle(true);
            builder.withBackgroundColor(getContext().getResources().getColor(R.color.worldMenuBackColor));
            // Tile 0 is the back tile, with a title and its own background colour.
            items.add(0, builder.build());
            // navigation app button
            items.add(1, ScreenStyle.fromContext(getContext()));
            // find my car button
            builder = new ScreenStyle.ScreenStyleBuilder();
            builder.withBackgroundRes(R.drawable.icon_nav_submenu_findmycar);
            // Marks the find-my-car tile as a lockable feature.
            builder.withLockFeature(FeatureLockChecker.LockableFeature.RCLockableFeatureFindMyCar);
            items.add(2, builder.build());
            // settings button
            builder = new ScreenStyle.ScreenStyleBuilder();
            builder.withBackgroundRes(R.drawable.icon_nav_submenu_settings);
            items.add(3, builder.build());
        }

        @Override
        public void refresh(Context context, int index) {
            // Back works even while disabled, so the menu can always be left.
            if (index == 0) {
                onBackClicked();
            } else if (enabled) {
                switch (index) {
                    case 1: {
                        openProviderChooser();
                        break;
                    }
                    case 2: {
                        // find my car button
                        openFindMyCar();
                        break;
                    }
                    case 3: {
                        // settings
                        openSettings();
                        // The flow moves to NAV_SETTINGS after the dialog has been opened.
                        advance(FlowController.FlowState.NAV_SETTINGS);
                        break;
                    }
                }
            }
        }

        public void onBackClicked() {
            // Advances the flow before going back.
            advance(FlowController.FlowState.NAV_MENU_BACK);
            // The screen is popped only after the flow has been advanced.
            getScreenNavigator().popCurrentScreen();
        }
    }
}
