/*
 * Shows stop-and-start savings as one localized sentence. The stop time text and the fuel text
 * from the shared TripScoreViewModel are inserted into it, and each is drawn larger. The sentence
 * is rebuilt on every onResume, after onCreateView has created the binding.
 */
package com.pelderio.rngo.section.vehicle.drivingeco2;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.pelderio.rngo.di.ServiceLocator;
import com.pelderio.rngo.util.StringUtils;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.databinding.VehicleTripReportStopStartResultBinding;

public class StopStartResultFragment extends Fragment {

    private VehicleTripReportStopStartResultBinding binding;

    /**
     * The span covers the first occurrence of text in the built string, so text must occur there.
     * For example, "3 min" found at index 10 gives a span from 10 to 15. If the same characters
     * also appear earlier in the template, that earlier spot is enlarged instead.
     */
    private void highlightText(@NonNull SpannableString tripSaveGainsText, String text) {
        int startPos = tripSaveGainsText.toString().indexOf(text);
        int endPos = startPos + text.length();
        tripSaveGainsText.setSpan(
                new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.textSize_125pt), false),
                startPos,
                endPos,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void updateData() {
        TripScoreViewModel vm = ServiceLocator.getAppComponents(getContext()).getTripScoreViewModel();

        String stopAutoTime = vm.getStopAutoTimeText();
        String fuelText = vm.getFuelText();

        String micro_fuel_saving_text = getString(R.string.tripreport_stopstart_fuel_savings);
        // The blank lines put the time on its own paragraph, while the fuel text is inserted
        // unchanged. They are passed as the first and second format arguments.
        String tripSaveGains = StringUtils.formatLocalized(micro_fuel_saving_text, "\n\n" + stopAutoTime + "\n\n", fuelText);

        SpannableString tripSaveGainsText = new SpannableString(tripSaveGains);
        highlightText(tripSaveGainsText, stopAutoTime);
        highlightText(tripSaveGainsText, fuelText);
        binding.tripreportStopstartFuelSavings.setText(tripSaveGainsText);
    }

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.vehicle_trip_report_stop_start_result, container, false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateData();
    }

}
