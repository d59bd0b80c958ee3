/*
 * Main menu screen. It binds a shared main-menu holder from ServiceLocator and a
 * WorldMenuViewModel. That model's populate builds six menu tiles, and its refresh maps an item id
 * to one of the open methods, each of which pushes a screen through the ScreenNavigator; ids 6 and
 * 7 go home or back instead. Guided-flow states turn swiping off at WELCOME and on again at the
 * edit-enter and finished states, and opening navigation advances the flow to WELCOME.
 */
package com.pelderio.rngo.section.editor;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableArrayList;

import com.pelderio.rngo.di.ServiceLocator;
import com.pelderio.rngo.section.FlowController.FlowState;
import com.pelderio.rngo.section.FlowFragment;
import com.pelderio.rngo.section.ScreenNavigator;
import com.pelderio.rngo.section.SectionFragment;
import com.pelderio.rngo.section.common.ScreenStyle;
import com.pelderio.rngo.section.common.items.ItemListModel;
import com.pelderio.rngo.section.common.settings.AppSettingsFragment;
import com.pelderio.rngo.section.dialer.WorldMenuFragment;
import com.pelderio.rngo.section.home.viewmodel.ObservableTrueHolder;
import com.pelderio.rngo.section.media.MediaSourceHelper;
import com.pelderio.rngo.section.media.fragment.CurrentSourceFragment;
import com.pelderio.rngo.section.navigation.NavigationWorldMenuFragment;
import com.pelderio.rngo.section.vehicle.VehicleFragment;
import com.pelderio.rngo.util.FeatureLockChecker;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.databinding.FragmentWorldMainMenuBinding;

public class WorldMainMenuFragment extends FlowFragment {

    private FragmentWorldMainMenuBinding binding;
    private ObservableTrueHolder mainMenuViewModel;

    public WorldMainMenuFragment() {
        super();
    }

    /**
     * Does nothing when no navigator is attached, so taps while detached are dropped.
     */
    private void navigateTo(@NonNull SectionFragment fragment) {
        ScreenNavigator host = getScreenNavigator();
        if (host != null) {
            host.openScreen(fragment);
        }
    }

    public static WorldMainMenuFragment newInstance() {
        return new WorldMainMenuFragment();
    }

    @Override
    public void onStateEnter(FlowState state) {
        // Any other flow state leaves swiping as it was.
        switch (state) {
            case WELCOME:
                setSwipingAllowed(false);
                break;
            case SHORTCUT_EDIT_ENTER:
            case WIDGET_EDIT_ENTER:
            case FINISHED:
                setSwipingAllowed(true);
                break;
        }
    }

    public void goHome() {
        ScreenNavigator host = getScreenNavigator();
        if (host != null) {
            host.goHome();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Fetched again each time the view is created and bound next to a new WorldMenuViewModel.
        mainMenuViewModel = ServiceLocator.getAppComponents(getContext()).getMainMenuHolder();

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_world_main_menu, container, false);
        binding.setWorldMenuViewModel(new WorldMenuViewModel());
        binding.setWorldMainMenuViewModel(mainMenuViewModel);

        return binding.getRoot();
    }

    /**
     * Passes false to the media-source activation before showing the current source.
     * openTuner switches the tuner band instead.
     */
    public void openMusic() {
        MediaSourceHelper.activateIfMediaSource(false);
        navigateTo(CurrentSourceFragment.newInstance());
    }

    public void openNavigation() {
        // The flow is advanced before the navigation screen is opened.
        advance(FlowState.WELCOME);
        navigateTo(NavigationWorldMenuFragment.newInstance());
    }

    public void openPhone() {
        navigateTo(WorldMenuFragment.newInstance());
    }

    public void openSettings() {
        navigateTo(AppSettingsFragment.newInstance());
    }

    public void openTuner() {
        // Switches to the current tuner band, then opens the same CurrentSourceFragment that
        // openMusic uses.
        MediaSourceHelper.switchToCurrentTunerBand();
        navigateTo(CurrentSourceFragment.newInstance());
    }

    public void openVehicle() {
        navigateTo(VehicleFragment.newInstance());
    }

    /**
     * Item model behind the menu layout: populate supplies the tile styles, and refresh is the
     * dispatcher that turns an item id into navigation.
     */
    private class WorldMenuViewModel extends ItemListModel {

        @Override
        public void refresh(Context ctx, int id) {

            // Ids 0 to 5 open screens, 6 goes home and 7 goes back; any other id does nothing.
            switch (id) {
                case 0:
                    openTuner();
                    break;
                case 1:
                    openMusic();
                    break;
                case 2:
                    openNavigation();
                    break;
                case 3:
                    openPhone();
                    break;
                case 4:
                    openVehicle();
                    break;
                case 5:
                    openSettings();
                    break;
                case 6:
                    goHome();
                    break;
                case 7:
                    goBack();
                    break;
            }
        }

        @Override
        public void populate(ObservableArrayList<ScreenStyle> items) {

            {
                // Each tile is built in its own block with a fresh builder, and items receives
                // them in block order: tuner, music, nav, headset, vehicle, settings.
                ScreenStyle.ScreenStyleBuilder style = new ScreenStyle.ScreenStyleBuilder();
                style.withBackgroundRes(R.drawable.icon_media_submenu_tuner_normal); // Tuner background
                style.withBackgroundColorRes(R.color.mainMenuItemBackgroundCustom);
                // Only the tuner and music tiles carry a feature lock; the other four are marked
                // non-dismissible and hide navigation.
                style.withLockFeature(FeatureLockChecker.LockableFeature.RCLockableFeatureTunerControls);
                style.withBackgroundColorRes(R.color.mainMenuItemBackgroundAlternative);
                items.add(style.build());
            }
            {
                ScreenStyle.ScreenStyleBuilder style = new ScreenStyle.ScreenStyleBuilder();
                style.withBackgroundRes(R.drawable.icon_main_menu_music_normal); // Music
                style.withBackgroundColorRes(R.color.mainMenuItemBackgroundCustom);
                style.withLockFeature(FeatureLockChecker.LockableFeature.RCLockableFeatureEmbeddedPlayer);
                items.add(style.build());
            }
            {
                ScreenStyle.ScreenStyleBuilder style = new ScreenStyle.ScreenStyleBuilder();
                style.withBackgroundRes(R.drawable.icon_main_menu_nav_normal); // Nav
                style.withDismissible(false);
                style.withBackgroundColorRes(R.color.mainMenuItemBackgroundCustom);
                style.withShowNavigation(false);
                items.add(style.build());
            }

            {
                ScreenStyle.ScreenStyleBuilder style = new ScreenStyle.ScreenStyleBuilder();
                style.withBackgroundRes(R.drawable.icon_main_menu_headset_normal); // Services
                style.withDismissible(false);
                style.withShowNavigation(false);
                style.withBackgroundColorRes(R.color.mainMenuItemBackgroundAlternative);
                items.add(style.build());
            }

            {
                ScreenStyle.ScreenStyleBuilder style = new ScreenStyle.ScreenStyleBuilder();
                style.withBackgroundRes(R.drawable.icon_main_menu_vehicle_normal);  //Vehicle
                style.withDismissible(false);
                style.withBackgroundColorRes(R.color.mainMenuItemBackgroundAlternative);
                style.withShowNavigation(false);
                items.add(style.build());
            }
            {
                ScreenStyle.ScreenStyleBuilder style = new ScreenStyle.ScreenStyleBuilder();
                style.withBackgroundRes(R.drawable.icon_common_param_normal); // Settings
                style.withDismissible(false);
                style.withBackgroundColorRes(R.color.mainMenuItemBackgroundCustom);
                style.withShowNavigation(false);
                items.add(style.build());
            }
        }

        /**
         * Uses getActivity without a check, so it must be called while the fragment is attached.
         */
        public void goBack() {

            getActivity().onBackPressed();
        }
    }
}
