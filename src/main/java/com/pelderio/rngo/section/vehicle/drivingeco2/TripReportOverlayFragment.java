/*
 * Hosts the panel content for the selected trip report mode. It asks the shared TripScoreViewModel
 * for a fragment for the current mode and swaps it into its container only when the fragment class
 * changes. onCreateView does this once for the initial mode. A callback on selectedMode,
 * registered between onResume and onPause, repeats it on each mode change.
 */
package com.pelderio.rngo.section.vehicle.drivingeco2;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.pelderio.rngo.di.ServiceLocator;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.databinding.VehicleTripReportOverlayBinding;

public class TripReportOverlayFragment extends Fragment {

    private VehicleTripReportOverlayBinding binding;
    /**
     * Class name of the child now shown, used both as its tag and for change detection. It stays
     * null until the first replace.
     */
    @Nullable
    private String currentFragmentName = null;

    @NonNull
    private Observable.OnPropertyChangedCallback propertyCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            updateOverlay();
        }
    };

    /**
     * If createModeFragment returns null, nothing changes and the previous child stays. If it
     * returns the class already shown, the new instance is dropped and the shown one keeps its
     * state; only the scroll resets to the top. For example, going from score to distance replaces
     * the child, while distance to distance only scrolls.
     */
    private void updateOverlay() {
        TripScoreViewModel viewModel = ServiceLocator.getAppComponents(getContext()).getTripScoreViewModel();

        // The view model is set on the binding on every call, ready for the layout's binding
        // expressions.
        binding.setTripReportViewModel(viewModel);

        Fragment newFragment = viewModel.createModeFragment();
        if (newFragment != null) {
            String newFragmentName = newFragment.getClass().getName();
            if (!newFragmentName.equals(currentFragmentName)) {
                currentFragmentName = newFragmentName;

                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                ft.replace(binding.tripReportOverlayContainer.getId(), newFragment, newFragmentName);
                ft.commit();
            }

            binding.tripReportOverlayScrollview.scrollTo(0, 0);
        }
    }

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.vehicle_trip_report_overlay, container, false);
        updateOverlay();

        // View.setNestedScrollingEnabled exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            binding.tripReportOverlayScrollview.setNestedScrollingEnabled(false);

        return binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();

        TripScoreViewModel vm = ServiceLocator.getAppComponents(getContext()).getTripScoreViewModel();
        vm.selectedMode.removeOnPropertyChangedCallback(propertyCallback);
    }

    @Override
    public void onResume() {
        super.onResume();

        TripScoreViewModel vm = ServiceLocator.getAppComponents(getContext()).getTripScoreViewModel();
        vm.selectedMode.addOnPropertyChangedCallback(propertyCallback);
    }

}
