/*
 * Engine speed gauge built on the common gauge widget. Its layout is bound to an
 * RpmWidgetViewModel, and a shared availability live data triggers refreshState whenever its value
 * changes. Opening details shows VehicleFuelFragment.
 */
package com.pelderio.rngo.section.home.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;

import com.pelderio.rngo.section.ScreenNavigator;
import com.pelderio.rngo.section.drivingdata.RpmGaugeAvailabilityLiveData;
import com.pelderio.rngo.section.home.viewmodel.GaugeViewModel;
import com.pelderio.rngo.section.home.viewmodel.RpmWidgetViewModel;
import com.pelderio.rngo.section.vehicle.VehicleFuelFragment;
import com.pelderio.rngo.util.FeatureLockChecker;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.databinding.BaseGaugeBinding;

public class RpmGaugeWidget extends BaseGaugeWidget {

    private GaugeViewModel viewModel;

    private BaseGaugeBinding binding;

    @Override
    protected View createGaugeView(LayoutInflater inflater, ViewGroup container) {
        binding = DataBindingUtil.inflate(inflater, R.layout.base_gauge, container, false);

        viewModel = new RpmWidgetViewModel(this);
        binding.setModel(viewModel);

        // The fragment is the lifecycle owner, so the observer only receives values while the
        // widget is started. Each emission refreshes the state, and the Boolean itself is never
        // read.
        RpmGaugeAvailabilityLiveData.getInstance().
                observe(this,  new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean aBoolean) {
                        refreshState();
                    }
                });
        return binding.getRoot();
    }

    @Override
    public int getBackgroundColor() {
        return R.color.fuelAndRpmsWidgetBackgroundTint;
    }

    @Override
    protected void openDetailScreen(@NonNull ScreenNavigator navigator) {
        navigator.openScreen(new VehicleFuelFragment());
    }

    @Override
    protected FeatureLockChecker.LockableFeature getGaugeSource() {
        return FeatureLockChecker.LockableFeature.RCLockableFeatureRpmGauge;
    }

    /**
     * Nothing is registered here; updates arrive through the availability observer set up in
     * createGaugeView.
     */
    @Override
    protected void startGauge() {}

    @Override
    protected void stopGauge() { }

    @Override
    public void onResume() {
        super.onResume();
        // Applies pending binding changes immediately instead of waiting for the next frame, so
        // the gauge shows current values as soon as it resumes.
        binding.executePendingBindings();
    }
}
