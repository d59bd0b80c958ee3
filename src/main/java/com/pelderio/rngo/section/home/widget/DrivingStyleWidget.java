/*
 * Shows the driving-style gauge through a data-bound DrivingStyleViewModel, so it registers
 * nothing in startGauge or stopGauge, unlike the listener-driven gauges. A change of the
 * driving-style lock LiveData triggers refreshState, and onResume flushes pending bindings so
 * current values appear as soon as the fragment resumes.
 */
package com.pelderio.rngo.section.home.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.pelderio.rngo.section.ScreenNavigator;
import com.pelderio.rngo.section.drivingdata.DrivingStyleLockLiveData;
import com.pelderio.rngo.section.home.viewmodel.DrivingStyleViewModel;
import com.pelderio.rngo.section.vehicle.VehicleFuelFragment;
import com.pelderio.rngo.util.FeatureLockChecker;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.databinding.BaseGaugeBinding;

/**
 * Widget displaying the driving style gauge
 */
public class DrivingStyleWidget extends BaseGaugeWidget {

    private BaseGaugeBinding binding;

    @Override
    protected View createGaugeView(LayoutInflater inflater, ViewGroup container) {
        binding = BaseGaugeBinding.inflate(inflater);
        // The view model receives this fragment, and the binding holds it for the layout's
        // expressions.
        binding.setModel(new DrivingStyleViewModel(this));

        // Observed with the fragment as lifecycle owner; the Boolean is never read, so any
        // emission, null included, only re-runs refreshState.
        DrivingStyleLockLiveData.getInstance().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                refreshState();
            }
        });
        return binding.getRoot();
    }

    @Override
    protected void openDetailScreen(@NonNull final ScreenNavigator navigator) {
        navigator.openScreen(new VehicleFuelFragment());
    }

    @Override
    public int getBackgroundColor() {
        return R.color.ecoWidgetBackgroundTint;
    }

    @Override
    protected FeatureLockChecker.LockableFeature getGaugeSource() {
        return FeatureLockChecker.LockableFeature.RCLockableFeatureDrivingStyle;
    }

    @Override
    protected void startGauge() {
        // Nothing to do
    }

    @Override
    protected void stopGauge() {
        // Nothing to do
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.executePendingBindings();
    }
}
