/*
 * Builds the vehicle world menu: six tiles in a fixed order, each tied to a screen it opens.
 * onCreateView inflates the shared world-menu layout and binds a new WorldMenuViewModel. That
 * model's populate fills the tile styles, and its refresh turns a tile position into a call on one
 * of the fragment's private openers. Each opener hands a newly built fragment to openDialog,
 * except position 0, which goes back. The position number is the only link between populate and
 * refresh, so the two must keep the same order.
 */
package com.pelderio.rngo.section.vehicle;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableArrayList;

import com.pelderio.rngo.section.SectionFragment;
import com.pelderio.rngo.section.common.ScreenStyle;
import com.pelderio.rngo.section.common.items.ItemListModel;
import com.pelderio.rngo.util.FeatureLockChecker;
import com.pelderio.rngo.section.vehicle.drivingeco2.TripReportFragment;
import com.pelderio.rngo.section.vehicle.settings.VehiclePage;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.databinding.CommonWorldMenuBinding;

/**
 * Vehicle world menu: a back tile followed by five section tiles.
 */
public class VehicleFragment extends SectionFragment {

    /**
     * Non-static inner class, so refresh can call the enclosing fragment's private open methods
     * directly.
     */
    private class WorldMenuViewModel extends ItemListModel {

        /**
         * Tile order here defines the positions handled in refresh(): 0 back, 1 driving eco, 2
         * fuel consumption, 3 checkup, 4 trip report, 5 settings. Adding or reordering a tile
         * means changing both methods together.
         */
        @Override
        public void populate(ObservableArrayList<ScreenStyle> items) {
            // Only the back tile shows its title and gets an explicit background color. The color
            // is read from resources on every populate call, so getContext() must return a context
            // at that point or the call throws.
            ScreenStyle.ScreenStyleBuilder builder = new ScreenStyle.ScreenStyleBuilder();
            builder.withBackgroundRes(R.drawable.icon_common_back_normal);
            builder.withShowTitle(true);
            builder.withBackgroundColor(getContext().getResources().getColor(R.color.worldMenuBackColor));
            items.add(builder.build());

            // Each tile starts from a new builder, so a lock feature set on one tile is not
            // carried into the next; the checkup and settings tiles stay unlocked only because of
            // this.
            builder = new ScreenStyle.ScreenStyleBuilder();
            builder.withBackgroundRes(R.drawable.icon_vehicle_submenu_drivingeco2_normal);
            // Checkup and settings get no lock feature. Trip report uses the driving lock rather
            // than a lock of its own.
            builder.withLockFeature(FeatureLockChecker.LockableFeature.RCLockableFeatureDrivingEco);
            items.add(builder.build());

            builder = new ScreenStyle.ScreenStyleBuilder();
            builder.withBackgroundRes(R.drawable.icon_vehicle_dashboard);
            builder.withLockFeature(FeatureLockChecker.LockableFeature.RCLockableFeatureFuelConsumptionGauge);
            items.add(builder.build());

            builder = new ScreenStyle.ScreenStyleBuilder();
            builder.withBackgroundRes(R.drawable.icon_vehicle_submenu_checkup_normal);
            items.add(builder.build());

            builder = new ScreenStyle.ScreenStyleBuilder();
            builder.withBackgroundRes(R.drawable.icon_vehicle_submenu_trip_report);
            builder.withLockFeature(FeatureLockChecker.LockableFeature.LockedWhenDriving);
            items.add(builder.build());


            builder = new ScreenStyle.ScreenStyleBuilder();
            builder.withBackgroundRes(R.drawable.icon_vehicle_submenu_settings);

            items.add(builder.build());
        }

        @Override
        public void refresh(Context context, int position) {
            // A position outside 0–5 does nothing.
            switch(position) {
                case 0:
                    navigateBack();
                    break;

                case 1:
                    openDrivingEco();
                    break;

                case 2:
                    openFuelConsumption();
                    break;

                case 3:
                    openCheckup();
                    break;

                case 4:
                    openTripReport();
                    break;

                case 5:
                    openSettings();
                    break;
            }
        }

        /**
         * Position 0 ends here; it only forwards to goBack.
         */
        public void navigateBack() {
            goBack();
        }
    }

    /**
     * Set in onCreateView and null before it runs.
     */
    private CommonWorldMenuBinding binding;

    public static VehicleFragment newInstance() {
        return new VehicleFragment();
    }

    private void openCheckup() {
        // Like the other openers, this passes openDialog a new fragment on every call; nothing
        // here reuses an earlier instance.
        openDialog(VehicleDashboardFragment.newInstance(true));
    }

    private void openDrivingEco() {
        openDialog(new DrivingEcoMainFragment());
    }

    private void openFuelConsumption() {
        openDialog(new VehicleFuelFragment());
    }

    private void openSettings() {
        openDialog(new VehiclePage());
    }

    private void openTripReport() {
        openDialog(TripReportFragment.newInstance(false));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned root to the
        // container itself; here the container only supplies layout parameters.
        binding = DataBindingUtil.inflate(inflater, R.layout.common_world_menu, container, false);
        // A new view model is bound each time the view is created, so a recreated view does not
        // keep the previous model.
        binding.setWorldMenuViewModel(new WorldMenuViewModel());
        return binding.getRoot();
    }

}
