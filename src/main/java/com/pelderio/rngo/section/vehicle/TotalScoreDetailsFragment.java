/*
 * Lists the driving eco scores in a RecyclerView and reloads them when trip, session or
 * vehicle-data events arrive. The three listeners are created with the view, registered in
 * onResume after an immediate reload, and unregistered in onPause. Every event path goes through
 * refreshScores, which posts the reload to the main thread and skips it once the fragment is no
 * longer added. Tapping a score opens the coaching screen for that score type.
 */
package com.pelderio.rngo.section.vehicle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pelderio.rngo.section.common.ui.list.ListFragment;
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
import com.pelderio.roadcompanion.api.vehicledata.event.VehicleDataEvent;
import com.pelderio.roadcompanion.api.vehicledata.event.VehicleDataEventListener;
import com.pelderio.roadcompanion.api.vehicledata.facade.VehicleDataFacade;
import com.pelderio.roadcompanion.api.vehicledata.model.VehicleDataModel;
import com.pelderio.roadcompanion.databinding.VehicleDrivingecoTotalscoredetailsBinding;

public class TotalScoreDetailsFragment extends BaseOverlayFragment {

    private VehicleDrivingecoTotalscoredetailsBinding binding;

    private TripListener tripListener;

    private SessionListener sessionListener;

    private VehicleDataListener vehicleDataListener;

    private DrivingEcoScoresAdapter scoreAdapter;

    /**
     * The reload is posted and only runs if the fragment is still added, because a queued runnable
     * can run after the fragment has been removed.
     */
    private void refreshScores() {
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    scoreAdapter.reloadTrips();
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.vehicle_drivingeco_totalscoredetails, container, false);

        // Created once per view. onPause unregisters these same instances.
        tripListener = new TripListener();
        sessionListener = new SessionListener();
        vehicleDataListener = new VehicleDataListener();

        scoreAdapter = new DrivingEcoScoresAdapter(getContext(), R.layout.vehicle_drivingeco_score_detail_item);
        binding.drivingecoScoreDetailsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.drivingecoScoreDetailsList.setAdapter(scoreAdapter);
        // A tap opens EcoSelectionFragment in COACHING mode for the tapped ScoreType.
        scoreAdapter.setClickListener(new ListFragment.ItemClickListener<ScoreType>() {
            @Override
            public void onItemClick(ScoreType item, int position) {
                openScreen(EcoSelectionFragment.newInstance(EcoSelectionFragment.Mode.COACHING, item));
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();

        DrivingEcoFacade.getDrivingEcoModel().unregisterTripEventListener(tripListener);
        SessionFacade.getSessionModel().unregisterSessionEventListener(sessionListener);
        VehicleDataFacade.getVehicleDataModel().unregisterEventListener(vehicleDataListener);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloading before the listeners are registered picks up any changes that happened while
        // the fragment was paused.
        scoreAdapter.reloadTrips();
        DrivingEcoFacade.getDrivingEcoModel().registerTripEventListener(tripListener);
        SessionFacade.getSessionModel().registerSessionEventListener(sessionListener);
        VehicleDataFacade.getVehicleDataModel().registerEventListener(vehicleDataListener);
    }

    private class TripListener implements TripEventListener {

        /**
         * Starts at 0, so the first progress event with a trip time of at least 1000 passes the
         * throttle.
         */
        private long lastTripUpdate = 0L;

        @Override
        public void onTripEvent(TripEvent event, Trip trip, DrivingEcoModel drivingEcoModel) {
            long tripTime = trip.getTimeOfLastTripUpdate();
            // Trip start and finish always pass. Other events pass only once the trip time has
            // moved at least 1000 since the last accepted event. For example, if the last accepted
            // time is 5000, an event at 5600 is dropped and one at 6000 passes.
            boolean triggerUpdate = (event == TripEvent.TRIP_STARTED || event == TripEvent.TRIP_FINISHED || (tripTime - lastTripUpdate >= 1000));
            if (triggerUpdate) {
                // The list is refreshed only when isTargetReached is true, meaning there is no
                // trip, the trip is finished, or the target distance is reached. lastTripUpdate is
                // advanced either way, so the next check is throttled from this point.
                if (DrivingEcoUtils.isTargetReached()) {
                    refreshScores();
                }
                lastTripUpdate = tripTime;
            }
        }
    }

    private class SessionListener implements SessionEventListener {

        @Override
        public void onSessionEvent(SessionEvent sessionEvent, SessionModel sessionModel) {
            // Every session event causes a reload, whatever its type.
            refreshScores();
        }

        @Override
        public void onSessionConfigurationChanged(SessionConfiguration sessionConfiguration) {
            // nothing here
        }

        @Override
        public void onSessionControlChanged(SessionControl sessionControl) {
            // nothing here
        }
    }

    private class VehicleDataListener implements VehicleDataEventListener {
        @Override
        public void onVehicleDataEvent(VehicleDataEvent vehicleDataEvent, int key, VehicleDataModel vehicleDataModel) {
            // Only events for key 85 trigger a reload. All other vehicle-data keys are ignored.
            if (key == 85) {
                refreshScores();
            }
        }
    }
}
