/*
 * Static stop-and-start explanation screen. It inflates its layout and puts the explanation string
 * resource into the info text view, with no view model and no lifecycle refresh.
 */
package com.pelderio.rngo.section.vehicle.drivingeco2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.databinding.VehicleTripReportStopStartInfoBinding;

public class StopStartInfoFragment extends Fragment {

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding stays local because nothing changes the text after creation.
        VehicleTripReportStopStartInfoBinding binding = DataBindingUtil.inflate(inflater, R.layout.vehicle_trip_report_stop_start_info, container, false);

        String stopStartInfo = getString(R.string.tripreport_stopstart_explanation);
        binding.tripReportInfoText.setText(stopStartInfo);

        return binding.getRoot();
    }

}
