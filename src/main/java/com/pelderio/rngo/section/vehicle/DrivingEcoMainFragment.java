package com.pelderio.rngo.section.vehicle;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.pelderio.rngo.util.DistanceUtils;
import com.pelderio.rngo.section.vehicle.drivingeco.TripRepository;
import com.pelderio.rngo.view.BarGraph;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.drivingeco.DrivingEcoFacade;
import com.pelderio.roadcompanion.api.drivingeco.DrivingEcoModel;
import com.pelderio.roadcompanion.api.drivingeco.ScoreType;
import com.pelderio.roadcompanion.api.drivingeco.Trip;
import com.pelderio.roadcompanion.api.drivingeco.event.TripEvent;
import com.pelderio.roadcompanion.api.drivingeco.event.TripEventListener;
import com.pelderio.roadcompanion.api.session.event.SessionEvent;
import com.pelderio.roadcompanion.api.session.event.SessionEventListener;
import com.pelderio.roadcompanion.api.session.facade.SessionFacade;
import com.pelderio.roadcompanion.api.session.model.SessionConfiguration;
import com.pelderio.roadcompanion.api.session.model.SessionControl;
import com.pelderio.roadcompanion.api.session.model.SessionModel;
import com.pelderio.roadcompanion.api.session.model.SessionStatus;
import com.pelderio.roadcompanion.databinding.VehicleDrivingecoMainBinding;
import com.pelderio.roadcompanion.service.android.RCLog;

/**
 * Home fragment showing summaries of eco driving data.
 */
public class DrivingEcoMainFragment extends BaseOverlayFragment {

    private static final String TAG = DrivingEcoMainFragment.class.getSimpleName();
    private final TripUpdateListener tripListener = new TripUpdateListener();
    private final SessionChangeListener sessionListener = new SessionChangeListener();
    private VehicleDrivingecoMainBinding binding;

    /**
     * Formats a distance value with its unit.
     *
     * @param context the context, may be {@code null}
     * @param value   the distance value
     * @return a spanned text with smaller font for the unit, {@code null} if the context is {@code null}
     */
    public static CharSequence formatScoreText(Context context, double value) {
        // A null context yields null text instead of an exception.
        if (context == null) {
            return null;
        }

        String unit = DistanceUtils.getDistanceUnitLabel(context);
        String formatted = DistanceUtils.formatDistanceValue(value);
        float defaultL2height = context.getResources().getDimension(R.dimen.textSize_80pt);
        float defaultL1height = context.getResources().getDimension(R.dimen.textSize_145pt);
        // The unit is scaled by the ratio of the two text sizes, roughly 80/145 or 0.55 of the
        // value's size.
        float ratio = defaultL2height / defaultL1height;

        Spannable span = new SpannableString(formatted + unit);
        // The span covers exactly the trailing unit characters, which relies on the unit being
        // appended after the value.
        span.setSpan(new RelativeSizeSpan(ratio), span.length() - unit.length(), span.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        return span;
    }

    /**
     * Updates the compound score section.
     *
     * @param value the score value
     */
    private void updateCompoundScore(double value) {
        binding.compoundscoreIcon.setImageResource(VehicleScoreUtils.getLeafIconRes(value));
        binding.compoundscoreValue.setText(String.valueOf(Math.round(value)));
    }

    /**
     * Updates the free distance section.
     *
     * @param value    the distance without fuel consumption
     * @param maxValue the progress of the bar graph
     * @see TripUpdateListener
     */
    private void updateFreeDistance(double value, double maxValue) {
        // getActivity() is null while the fragment is detached, and then nothing is updated.
        Context context = getActivity();
        if (context == null) {
            return;
        }

        // display scale and distance
        binding.freeDistance.setText(formatScoreText(context.getApplicationContext(), value));
        ((BarGraph) binding.freedistanceGraph).setProgress(maxValue);
    }

    /**
     * Updates score and free distance.
     *
     * @param trip the current trip or {@code null} if no trip is currently available
     */
    private void updateScores(@Nullable Trip trip) {
        // Without a usable total score, the compound score shows the full 100.
        double score = 100.0d;

        // Scores are only read once the trip is finished or no distance remains; a trip in
        // progress keeps the default.
        if (trip != null && (trip.isFinished() || DrivingEcoUtils.getRemainingDistance() == 0)) {
            // the trip is either finished or has no remaining distance

            if (trip.lastScoreByType(ScoreType.TOTAL_SCORE) != null) {
                // the trip has a total score available
                score = trip.lastScoreByType(ScoreType.TOTAL_SCORE).getScoreValue();
            }
        }

        updateCompoundScore(score);

        if (trip != null && (trip.isFinished() || DrivingEcoUtils.getRemainingDistance() == 0)
                && trip.lastScoreByType(ScoreType.KM_WITHOUT_FUEL_CONSUMPTION) != null) {
            // the trip is either finished or has no remaining distance
            double value = trip.lastScoreByType(ScoreType.KM_WITHOUT_FUEL_CONSUMPTION).getScoreValue();
            double percentage;
            double distance = trip.getDistance();

            // update the bar graph
            if (distance != 0.0d) {
                // Bar progress is the fraction of the trip driven without fuel, e.g. 3 out of 12
                // gives 0.25. A zero distance shows 0 instead of dividing by zero.
                percentage = value / distance;
            } else {
                percentage = 0.0d;
            }

            updateFreeDistance(value, percentage);
        } else {
            // even for a missing trip we can display 0
            updateFreeDistance(0.0d, 0.0d);
        }
    }

    /**
     * Updates scores from the last trip.
     */
    private void refreshFromLastTrip() {
        updateScores(TripRepository.getInstance().getLastTrip());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.vehicle_drivingeco_main, container, false);
        binding.setHandler(new DrivingEcoMainHandler());

        // Fixed denominator against which the compound score is read.
        binding.compoundscoreTotal.setText(String.valueOf(100));
        return binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Listeners are removed while paused so events do not touch the views in the background;
        // this must mirror onResume.
        DrivingEcoFacade.getDrivingEcoModel().unregisterTripEventListener(tripListener);
        SessionFacade.getSessionModel().unregisterSessionEventListener(sessionListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        DrivingEcoFacade.getDrivingEcoModel().registerTripEventListener(tripListener);
        SessionFacade.getSessionModel().registerSessionEventListener(sessionListener);
        // Events missed while paused are caught up by reading the last trip directly.
        refreshFromLastTrip();
    }

    /**
     * Listener for eco driving trip changes.
     */
    private class TripUpdateListener implements TripEventListener {

        /** The timestamp of the last update */
        private long timeStamp = 0L;

        @Override
        public void onTripEvent(TripEvent event, final Trip trip, DrivingEcoModel model) {
            // A trip start resets both sections at once and bypasses the one-second throttle
            // below.
            if (event == TripEvent.TRIP_STARTED) {
                // reset score when a new trip starts
                runOnMain(new Runnable() {

                    @Override
                    public void run() {
                        updateCompoundScore(0);
                        updateFreeDistance(0, 0);
                    }
                });
                return;
            }

            // do not update UI more than once per second
            long tripTime = trip.getTimeOfLastTripUpdate();
            // The throttle uses the trip's own update time, not the wall clock. timeStamp is
            // written on the calling thread, not inside the posted runnable.
            if (tripTime - timeStamp >= 1000) {
                runOnMain(new Runnable() {

                    @Override
                    public void run() {
                        // Even after passing the throttle, scores are only refreshed once the
                        // target is reached.
                        if (DrivingEcoUtils.isTargetReached()) {
                            updateScores(trip);
                        }
                    }
                });

                timeStamp = tripTime;
            }
        }
    }


    /**
     * Listener for session changes.
     */
    private class SessionChangeListener implements SessionEventListener {

        @Override
        public void onSessionConfigurationChanged(SessionConfiguration sessionConfiguration) {
            // no change
        }

        @Override
        public void onSessionControlChanged(SessionControl control) {
            // no change
        }

        @Override
        public void onSessionEvent(final SessionEvent event, SessionModel model) {
            runOnMain(new Runnable() {

                @Override
                public void run() {
                    // The repository may not be initialized; getInstance() below must not be
                    // reached in that case.
                    if (!TripRepository.isInitialized()) {
                        RCLog.w(TAG, "Cannot update UI because TripPersistence is not initialized. Usually this should not happen but could occur if the application has just been deactivated.");
                        return;
                    }

                    if (event.getSessionStatus() == SessionStatus.SESSION_INITIALIZED) {
                        refreshFromLastTrip();
                    } else {
                        updateScores(TripRepository.getInstance().getLastTrip());
                    }
                }
            });
        }
    }

    /**
     * Bound to the layout through setHandler; its public methods are the click targets.
     */
    public class DrivingEcoMainHandler {

        public void onRefreshClick() {
            refreshFromLastTrip();
        }


        public void onOpenEcoSelection() {
            DrivingEcoMainFragment.this.openScreen(new EcoSelectionFragment());
        }


        public void onOpenFreeDistance() {
            DrivingEcoMainFragment.this.openScreen(new DrivingEcoFreeDistanceFragment());
        }


        public void onOpenTotalScoreDetails() {
            //invoke the score detail fragment
            DrivingEcoMainFragment.this.openScreen(new TotalScoreDetailsFragment());
        }
    }
}
