/*
 * Shows a gauge of the distance a trip covered without fuel consumption, as a share of that trip's
 * whole distance. onResume draws the last stored trip once and then registers a trip listener and
 * a session listener, and onPause unregisters both, so callbacks only arrive while the fragment is
 * resumed. Trip updates are throttled and redrawn on the main thread through updateDistance, which
 * chooses between an empty gauge and a real value and passes the result to showDistance. A newly
 * started trip, or any session status other than initialized, resets the gauge to zero.
 */
package com.pelderio.rngo.section.vehicle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.pelderio.rngo.section.vehicle.drivingeco.TripRepository;
import com.pelderio.rngo.util.DistanceUtils;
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
import com.pelderio.roadcompanion.databinding.VehicleDrivingecoFreedistancedetailsBinding;

public class DrivingEcoFreeDistanceFragment extends BaseOverlayFragment {

    /**
     * Created in onCreateView; the isAdded checks keep showDistance from touching it or the
     * activity while the fragment is detached.
     */
    private VehicleDrivingecoFreedistancedetailsBinding binding;
    /**
     * Both listeners are created once per view and kept, so that onPause unregisters the same
     * instances that onResume registered.
     */
    private SessionEventListener sessionListener;
    private TripEventListener tripListener;

    /**
     * progressRatio runs from 0.0 for an empty gauge to 1.0 for a full one; the unit label is
     * looked up from the activity.
     */
    private void showDistance(final double distance, final float progressRatio) {
        if (!isAdded()) {
            return;
        }

        binding.drivingecoFreedistanceGauge.animateGaugeProgress(progressRatio, true);

        binding.drivingecoFreedistanceGauge.setMainText(DistanceUtils.formatDistanceValue(distance));
        binding.drivingecoFreedistanceGauge.setSubText(DistanceUtils.getDistanceUnitLabel(getActivity()));
    }

    /**
     * Derives the gauge value: the last KM_WITHOUT_FUEL_CONSUMPTION score divided by the trip's
     * own distance.
     */
    private void updateDistance(Trip trip) {
        if (!isAdded()) {
            return;
        }

        // Shows zero when there is no trip, when the trip is live and its target is not reached, or when
        // there is no such score yet.
        if (trip == null || (!trip.isFinished() && !DrivingEcoUtils.isTargetReached())
                || trip.lastScoreByType(ScoreType.KM_WITHOUT_FUEL_CONSUMPTION) == null) {
            showDistance(0.0, 0.0f);
            return;
        }

        double distance = trip.lastScoreByType(ScoreType.KM_WITHOUT_FUEL_CONSUMPTION).getScoreValue();
        double odometer = trip.getDistance();

        // A zero trip distance would make the division below give NaN or infinity, so the gauge is
        // shown empty instead.
        if (odometer == 0.0) {
            showDistance(0.0, 0.0f);
            return;
        }

        // A score above the trip distance is clamped, so both the number shown and the fill come
        // from the trip distance.
        if (distance > odometer) {
            // Shouldn't go off scale
            showDistance(odometer, 1.0f);
        } else {
            // For example, a score of 3.0 on a trip of 12.0 shows 3.0 with the gauge a quarter
            // full (0.25).
            showDistance(distance, (float)(distance / odometer));
        }
    }

    @Override
    public boolean isSpeedWarningEnabled() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.vehicle_drivingeco_freedistancedetails, container, false);

        tripListener = new FreeDistanceTripListener();
        sessionListener = new FreeDistanceSessionListener();

        return binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();
        DrivingEcoFacade.getDrivingEcoModel().unregisterTripEventListener(tripListener);
        SessionFacade.getSessionModel().unregisterSessionEventListener(sessionListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Draws the current state before registering, so the gauge is right even if no trip event
        // arrives while resumed.
        updateDistance(TripRepository.getInstance().getLastTrip());
        DrivingEcoFacade.getDrivingEcoModel().registerTripEventListener(tripListener);
        SessionFacade.getSessionModel().registerSessionEventListener(sessionListener);
    }

    private class FreeDistanceSessionListener implements SessionEventListener {
        @Override
        public void onSessionConfigurationChanged(SessionConfiguration configuration) {

        }

        @Override
        public void onSessionControlChanged(SessionControl control) {

        }

        @Override
        public void onSessionEvent(SessionEvent event, SessionModel model) {
            // Any status except SESSION_INITIALIZED empties the gauge, posted through runOnMain
            // like every view update from these listeners.
            if (event.getSessionStatus() != SessionStatus.SESSION_INITIALIZED) {
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        showDistance(0.0, 0.0f);
                    }
                });
            }
        }
    }

    private class FreeDistanceTripListener implements TripEventListener {
        /**
         * Throttles redraws to one per 1000 units of trip update time. For example, after drawing
         * at 5000, an update at 5600 is skipped and one at 6000 is drawn. The timestamp advances
         * even when the live trip is not shown.
         */
        private long lastUpdateTime = 0;

        @Override
        public void onTripEvent(TripEvent event, final Trip trip, DrivingEcoModel model) {
            // A new trip empties the gauge at once, without waiting for the throttle.
            if (event == TripEvent.TRIP_STARTED) {
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        showDistance(0.0, 0.0f);
                    }
                });
            } else {
                long now = trip.getTimeOfLastTripUpdate();
                if (now - lastUpdateTime >= 1000) {
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again when the runnable runs; a live trip that has not
                            // reached its target is skipped, leaving the gauge as it was.
                            if (trip.isFinished() || DrivingEcoUtils.isTargetReached()) {
                                updateDistance(trip);
                            }
                        }
                    });
                    // Recorded right after posting rather than inside the runnable, so further
                    // events within the next 1000 units post nothing.
                    lastUpdateTime = now;
                }
            }
        }
    }
}
