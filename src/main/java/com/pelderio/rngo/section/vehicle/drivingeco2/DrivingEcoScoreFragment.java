/*
 * Shows the compound eco score out of 100, a leaf icon chosen from the score, and a detail list
 * comparing the current trip with the previous one. onCreateView builds a read-only list: its
 * adapter disables every row and takes a fixed row height from resources. onResume fills the score
 * and hands both trips to the adapter, both taken from the shared TripScoreViewModel.
 */
package com.pelderio.rngo.section.vehicle.drivingeco2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pelderio.rngo.di.ServiceLocator;
import com.pelderio.rngo.section.common.ui.list.ListAdapter;
import com.pelderio.rngo.section.vehicle.DrivingEcoScoresAdapter;
import com.pelderio.rngo.section.vehicle.VehicleScoreUtils;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.databinding.VehicleTripReportDrivingEcoScoreBinding;

public class DrivingEcoScoreFragment extends Fragment {

    private VehicleTripReportDrivingEcoScoreBinding binding;
    private DrivingEcoScoresAdapter detailsAdapter;

    private void updateData() {
        TripScoreViewModel vm = ServiceLocator.getAppComponents(getContext()).getTripScoreViewModel();

        // The unrounded score picks the icon, but the label shows it rounded; Math.round rounds
        // half up, so 72.5 becomes 73.
        double totalScore = vm.getTotalScore();
        binding.compoundScoreIcon.setImageResource(VehicleScoreUtils.getLeafIconRes(totalScore));
        binding.compoundScoreValue.setText(String.valueOf(Math.round(totalScore)));

        detailsAdapter.setTrips(vm.getCurrentTrip(), vm.getPreviousTrip());
    }

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.vehicle_trip_report_driving_eco_score, container, false);
        // The maximum is fixed at 100. Math.round(100.0) returns the long 100, so the label reads
        // "100" rather than "100.0".
        binding.compoundScoreTotal.setText(String.valueOf(Math.round(100.0)));

        // This anonymous subclass tailors the shared adapter to this screen. getItemHeight reads
        // resources through the enclosing fragment, so the fragment must be attached when rows are
        // measured.
        detailsAdapter = new DrivingEcoScoresAdapter(getContext(), R.layout.vehicle_drivingeco_score_detail_two_lines_item) {

            @Override
            public void onBindViewHolder(ListAdapter.ViewHolder<DrivingEcoScoresAdapter.ScoreItem> viewHolder, int position) {
                super.onBindViewHolder(viewHolder, position);

                // Disable all the clicks on the list items
                viewHolder.itemView.setEnabled(false);
            }

            @Override
            protected int getItemHeight() {
                return DrivingEcoScoreFragment.this.getResources().getDimensionPixelSize(R.dimen.list_item_height);
            }
        };

        // A vertical linear list. Nested scrolling, focus and clicks are switched off on the list
        // view itself to match the disabled rows.
        binding.drivingecoScoreDetailsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.drivingecoScoreDetailsList.setAdapter(detailsAdapter);
        binding.drivingecoScoreDetailsList.setNestedScrollingEnabled(false);
        binding.drivingecoScoreDetailsList.setFocusable(false);
        binding.drivingecoScoreDetailsList.setClickable(false);

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateData();
    }

}
