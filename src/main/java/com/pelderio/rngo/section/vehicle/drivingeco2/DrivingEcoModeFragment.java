/*
 * Shows the eco-mode result: the gained distance and a localized duration sentence whose time part
 * is drawn larger. onCreateView only inflates the layout and sets a mirrored icon. The text is
 * filled from the shared TripScoreViewModel on every onResume, so it reflects the view model's
 * values each time the screen comes back.
 */
package com.pelderio.rngo.section.vehicle.drivingeco2;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.pelderio.rngo.di.ServiceLocator;
import com.pelderio.rngo.util.StringUtils;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.databinding.VehicleTripReportDrivingEcoModeBinding;

public class DrivingEcoModeFragment extends Fragment {

    private VehicleTripReportDrivingEcoModeBinding binding;

    private void updateData() {
        TripScoreViewModel vm = ServiceLocator.getAppComponents(getContext()).getTripScoreViewModel();

        // The leading newline puts the time on its own line. It is also part of the key that
        // indexOf searches for below.
        String ecoModeTime = "\n" + vm.getEcoModeTimeText();
        String durationText = getResources().getString(R.string.tripreport_ecomode_duration);
        String gainingText = StringUtils.formatLocalized(durationText, ecoModeTime);
        String gainingDistanceText = vm.getGainDistanceText();

        SpannableString spannableString = new SpannableString(gainingText);
        int textSize = (int) getResources().getDimension(R.dimen.textSize_125pt);
        // indexOf finds the inserted newline plus time, and +1 skips the newline. For a formatted
        // string "Duration:\n12 min", the span starts at the '1' and runs to the string's length.
        // Any template text after the time is therefore enlarged too.
        int startPos = gainingText.indexOf(ecoModeTime) + 1;
        int endPos = spannableString.length();
        spannableString.setSpan(
                new AbsoluteSizeSpan(textSize, false),
                startPos, endPos,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        binding.tripReportEcoModeDistanceTextview.setText(gainingDistanceText);
        binding.tripReportEcoModeDurationTextview.setText(spannableString);
    }

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.vehicle_trip_report_driving_eco_mode, container, false);

        Drawable gedDraw = ContextCompat.getDrawable(getContext(), R.drawable.icon_vehicle_ged);
        // Auto-mirroring makes the icon flip horizontally in right-to-left layouts.
        DrawableCompat.setAutoMirrored(gedDraw, true);
        binding.tripReportEcoModeGedImageview.setImageDrawable(gedDraw);

        return binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateData();
    }

}
