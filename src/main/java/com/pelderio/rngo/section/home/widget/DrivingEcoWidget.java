/*
 * Shows the last trip's driving-eco result on a home gauge: the eco gain distance when eco mode is
 * supported for the current car, otherwise the total score out of 100, plus a leaf icon chosen
 * from the star count of that score. startGauge registers a trip listener on the driving-eco
 * model, and stopGauge unregisters that same instance. The listener throttles trip updates and
 * posts onGaugeReset to the main thread, which redraws everything from TripRepository's last trip.
 * While the target is not reached and a session is initialized, an overlay with the remaining
 * distance covers the gauge, and resetInProgress records that it is shown.
 */
package com.pelderio.rngo.section.home.widget;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelderio.rngo.section.ScreenNavigator;
import com.pelderio.rngo.section.vehicle.DrivingEcoMainFragment;
import com.pelderio.rngo.section.vehicle.DrivingEcoUtils;
import com.pelderio.rngo.section.vehicle.VehicleScoreUtils;
import com.pelderio.rngo.section.vehicle.drivingeco.TripRepository;
import com.pelderio.rngo.util.FeatureLockChecker;
import com.pelderio.rngo.util.StringUtils;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.drivingeco.DrivingEcoFacade;
import com.pelderio.roadcompanion.api.drivingeco.DrivingEcoModel;
import com.pelderio.roadcompanion.api.drivingeco.ScoreType;
import com.pelderio.roadcompanion.api.drivingeco.Trip;
import com.pelderio.roadcompanion.api.drivingeco.event.TripEvent;
import com.pelderio.roadcompanion.api.drivingeco.event.TripEventListener;
import com.pelderio.roadcompanion.databinding.FragmentDrivingEcoWidgetBinding;

/**
 * Widget displaying:
 *
 * <ul>
 * <li>the eco gain distance of the last trip if eco mode is supported for the current car, or
 * <li>the overall eco score of the last trip otherwise
 * </ul>
 */
public class DrivingEcoWidget extends BaseGaugeWidget {

    /**
     * Icon level for eco icon
     */

    private int lastIconLevel = -1;
    private FragmentDrivingEcoWidgetBinding binding;
    private final TripEventListener tripListener = new TripListener();
    /**
     * True only while onGaugeReset has put up the reset-phase overlay, so the target-reached
     * branch hides the overlay once rather than on every reset.
     */
    private boolean resetInProgress = false;

    /**
     * Reads the GED score of the trip into the gain-distance string; with no trip or no GED score,
     * gaiID stays 0.0, so the message still shows a number instead of going blank.
     */
    private void showEcoGain(@Nullable Trip lastTrip) {
        float gaiID = 0.0f;
        if (lastTrip != null && lastTrip.lastScoreByType(ScoreType.GED_SCORE) != null) {
            gaiID = (float) lastTrip.lastScoreByType(ScoreType.GED_SCORE).getScoreValue();
        }
        setBottomMessage(StringUtils.formatLocalized(getResources().getString(R.string.tripreport_ecomode_gaindistance_kilometers), gaiID));
        setIconBottom(R.drawable.icon_vehicle_ged_trimmed);
    }

    private void showScore(String scoreText) {
        // Joins the score, the delimiter and 100 in directional order, so a score text of "88"
        // reads as 88 out of 100.
        final SpannableString spanText = new SpannableString(StringUtils.concatDirectional(scoreText, "100", getString(R.string.vehicle_drivingeco_score_delimiter)));
        final int textSize = this.getResources().getDimensionPixelSize(R.dimen.textSize_80pt);
        // Two AbsoluteSizeSpans of the same size cover the whole text and differ only in where
        // they split: in an Arabic locale the split is fixed at index 4, and elsewhere it is
        // scoreText.length(), which treats the score as the leading characters.
        if (StringUtils.isArabicLocale()) {
            spanText.setSpan(new AbsoluteSizeSpan(textSize, false), 4, spanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanText.setSpan(new AbsoluteSizeSpan(textSize, false), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spanText.setSpan(new AbsoluteSizeSpan(textSize, false), 0, scoreText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanText.setSpan(new AbsoluteSizeSpan(textSize, false), scoreText.length(), spanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        setBottomText(spanText);
        // -1 is passed where showEcoGain passes the GED drawable id.
        setIconBottom(-1);
    }

    @Override
    protected View createGaugeView(LayoutInflater inflater, ViewGroup container) {
        // The no-session icon is turned off before inflating, and the binding kept here is what
        // onGaugeReset later uses to set the leaf icon.
        setNoSessionIconVisible(false);

        binding = FragmentDrivingEcoWidgetBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    protected void openDetailScreen(@NonNull final ScreenNavigator navigator) {
        navigator.openScreen(new DrivingEcoMainFragment());
    }

    @Override
    public int getBackgroundColor() {
        return R.color.ecoWidgetBackgroundTint;
    }

    @Override
    protected FeatureLockChecker.LockableFeature getGaugeSource() {
        return FeatureLockChecker.LockableFeature.RCLockableFeatureDrivingEco;
    }

    @Override
    protected void startGauge() {
        DrivingEcoModel model = DrivingEcoFacade.getDrivingEcoModel();
        // tripListener is one final instance, so stopGauge unregisters exactly the object
        // registered here.
        model.registerTripEventListener(tripListener);
    }

    @Override
    protected void stopGauge() {
        DrivingEcoModel model = DrivingEcoFacade.getDrivingEcoModel();
        model.unregisterTripEventListener(tripListener);
    }

    @Override
    protected void onGaugeReset() {
        final Activity activity = this.getActivity();
        // the fragment may no longer be attached
        if (activity == null)
            return;

        // Without an initialized repository there is no last trip to read, so nothing is redrawn
        // and any overlay stays as it was.
        if (!TripRepository.isInitialized())
            return;

        // show the progress overlay while the driving eco2 reset phase is running
        if (DrivingEcoUtils.isTargetReached() || isSessionUninitialized()) {
            if (resetInProgress) {
                resetInProgress = false;
                hideOverlay();
            }
        } else {
            // The remaining distance goes through roundToFiftyMeters before it is formatted into
            // the in-progress message; the overlay is re-shown on each reset while this branch
            // keeps being taken.
            int remaining = DrivingEcoUtils.roundToFiftyMeters(DrivingEcoUtils.getRemainingDistance());

            String message = activity
                    .getString(R.string.vehicle_drivingeco2_resetphase_inprogress);
            message = StringUtils.formatLocalized(message, remaining);

            showOverlayMessage(message);
            resetInProgress = true;
        }

        // 100 is used when there is no last trip or it has no total score, so icon and text then
        // show a full result; a total score of 87.6 instead displays as "88" through Math.round.
        double overallScore = 100.0;

        final Trip trip = TripRepository.getInstance().getLastTrip();
        if (trip != null && trip.lastScoreByType(ScoreType.TOTAL_SCORE) != null) {
            overallScore = trip.lastScoreByType(ScoreType.TOTAL_SCORE).getScoreValue();
        }

        final int iconLevel = VehicleScoreUtils.toStarCount(overallScore);
        // lastIconLevel starts at -1, so the first reset sets the icon for any non-negative star
        // count; later resets touch the ImageView only when the star count changes.
        if (iconLevel != lastIconLevel) {
            lastIconLevel = iconLevel;
            final int resourceId = VehicleScoreUtils
                    .getLeafIconRes(VehicleScoreUtils.toStarCount(overallScore));
            binding.compoundscoreIcon.setImageResource(resourceId);
        }

        if (DrivingEcoFacade.getDrivingEcoModel().isEcoModeSupportedForCurrentCar()) {
            // The last trip is fetched again from the repository here; both this and trip come
            // from getLastTrip.
            showEcoGain(TripRepository.getInstance().getLastTrip());
        } else {
            showScore(String.valueOf(Math.round(overallScore)));
        }
    }

    /**
     * Turns trip events from the driving-eco model into a redraw by posting onGaugeReset to the
     * main-looper handler rather than calling it directly.
     */
    private class TripListener implements TripEventListener {
        private long lastUpdateTime = 0;

        public TripListener() {
        }

        @Override
        public void onTripEvent(TripEvent e, Trip trip, DrivingEcoModel model) {

            // Events are dropped before throttling for electric vehicles, so trip updates never
            // redraw the gauge for them.
            if (FeatureLockChecker.isElectricVehicle())
                return;

            // refresh at most once per second of trip time
            final long tripTime = trip.getTimeOfLastTripUpdate();
            // lastUpdateTime moves only when a redraw is posted, so the gap is measured from the
            // last posted redraw. For example, updates at 1500, 2200 and 2600 post at 1500 and
            // 2600, because 2200 is only 700 past 1500. Starting at 0 means the first update with
            // a time of at least 1000 posts.
            if (tripTime - lastUpdateTime >= 1000) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        onGaugeReset();
                    }
                });

                lastUpdateTime = tripTime;
            }
        }
    }
}
