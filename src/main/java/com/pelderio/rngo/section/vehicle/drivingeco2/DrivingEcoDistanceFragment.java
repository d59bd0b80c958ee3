/*
 * Shows the trip's fuel-free distance on a gauge. Each time the fragment resumes, it reads the
 * shared TripScoreViewModel from the ServiceLocator and passes the distance and its ratio to the
 * bound gauge view. The binding is created in onCreateView, and onResume relies on it already
 * existing.
 */
package com.pelderio.rngo.section.vehicle.drivingeco2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.pelderio.rngo.di.ServiceLocator;
import com.pelderio.rngo.util.DistanceUtils;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.databinding.VehicleTripReportDrivingEcoDistanceBinding;

public class DrivingEcoDistanceFragment extends Fragment {

    private VehicleTripReportDrivingEcoDistanceBinding binding;

    /**
     * The gauge animates to ratio. It then shows the formatted distance as its main text and the
     * locale's unit label below it.
     */
    private void updateGauge(double totalKmWithoutFuel, float ratio) {
        binding.drivingecoFreedistanceGauge.animateGaugeProgress(ratio, true);
        binding.drivingecoFreedistanceGauge.setMainText(DistanceUtils.formatDistanceValue(totalKmWithoutFuel));
        binding.drivingecoFreedistanceGauge.setSubText(DistanceUtils.getDistanceUnitLabel(getActivity()));
    }

    private void updateData() {
        TripScoreViewModel vm = ServiceLocator.getAppComponents(getContext()).getTripScoreViewModel();
        updateGauge(vm.getKmWithoutFuel(), vm.getKmWithoutFuelRatio());
    }

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.vehicle_trip_report_driving_eco_distance, container, false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateData();
    }

}
