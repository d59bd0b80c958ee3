/*
 * Shows a star rating and one coaching tip for a single driving-eco score type, passed in the
 * arguments under "SCORE_TYPE_BUNDLE_ID". The score is the last trip's latest published score of
 * that type, or 0 when there is none; getSpeedBand maps it to band 1 to 4, each band selects a tip
 * set, and one tip is picked at random. onCreateView must run first because it sets the binding,
 * score type, star drawables, random source and listener that the rest uses. onResume refreshes
 * and registers the trip listener, onPause unregisters it; trip start and finish always refresh,
 * other updates at most once per 1000 units of trip-update time and only when
 * DrivingEcoUtils.isTargetReached is true.
 */
package com.pelderio.rngo.section.vehicle;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.pelderio.rngo.section.common.ui.FragmentSafeRunner;
import com.pelderio.rngo.section.vehicle.drivingeco.TripRepository;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.drivingeco.DrivingEcoFacade;
import com.pelderio.roadcompanion.api.drivingeco.DrivingEcoModel;
import com.pelderio.roadcompanion.api.drivingeco.PublishedScore;
import com.pelderio.roadcompanion.api.drivingeco.ScoreType;
import com.pelderio.roadcompanion.api.drivingeco.Trip;
import com.pelderio.roadcompanion.api.drivingeco.event.TripEvent;
import com.pelderio.roadcompanion.api.drivingeco.event.TripEventListener;
import com.pelderio.roadcompanion.api.vehicledata.facade.VehicleDataFacade;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.TripUnitDistanceParameter;
import com.pelderio.roadcompanion.databinding.VehicleDrivingecoCoachingDataBinding;

import java.util.Random;

public class DrivingEcoFragment extends Fragment {

    /**
     * -1 means no tip has been shown yet; onCreateView resets it so a new view picks a fresh tip.
     */
    private double lastScore = -1;
    private ScoreType scoreType;
    private Drawable[] starDrawables;
    private Random random;
    private VehicleDrivingecoCoachingDataBinding binding;
    private TripEventListener tripListener;

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them.
     */
    public DrivingEcoFragment() {
    }

    private boolean isSameBand(double score1, double score2) {
        return getSpeedBand(score1) == getSpeedBand(score2);
    }

    private String[] getAccelerationTips(double score) {
        int band = getSpeedBand(score);
        switch (band) {
            case 1:
                return new String[]{getString(R.string.vehicle_drivingeco2_coaching_smoothacc)};
            case 2:
                return new String[]{getString(R.string.vehicle_drivingeco2_coaching_smoothacc),
                        getString(R.string.vehicle_drivingeco2_coaching_steadyspeed)};
            case 3:
                return new String[]{getString(R.string.vehicle_drivingeco2_coaching_steadyspeed),
                        getString(R.string.vehicle_drivingeco2_coaching_constantacc)};
            case 4:
                return new String[]{getString(R.string.vehicle_drivingeco2_coaching_steadyaccandspeed)};
            default:
                return new String[]{getString(R.string.vehicle_drivingeco2_coaching_steadyaccandspeed)};
        }
    }

    private String[] getAnticipationTips(double score) {
        // 82: trip distance unit parameter
        TripUnitDistanceParameter distanceUnit = (TripUnitDistanceParameter) VehicleDataFacade.getVehicleDataModel().currentParameterValue(82);
        // A missing parameter value gives false, so the imperial wording is used.
        boolean metricUnit = distanceUnit != null && distanceUnit.getTripUnitDistanceValue() == TripUnitDistanceParameter.TripUnitDistance.KM;

        int band = getSpeedBand(score);
        switch (band) {
            case 1:
                return new String[]{getString(R.string.vehicle_drivingeco2_coaching_takefootoff),
                        getString(R.string.vehicle_drivingeco2_coaching_trafficahead)};
            case 2:
                return new String[]{getString(R.string.vehicle_drivingeco2_coaching_trafficahead),
                        metricUnit ? getString(R.string.vehicle_drivingeco2_coaching_redtrafficlightmetricunits) : getString(R.string.vehicle_drivingeco2_coaching_redtrafficlightimperialunits)};
            case 3:
                return new String[]{metricUnit ? getString(R.string.vehicle_drivingeco2_coaching_redtrafficlightmetricunits) : getString(R.string.vehicle_drivingeco2_coaching_redtrafficlightimperialunits),
                        metricUnit ? getString(R.string.vehicle_drivingeco2_coaching_greentrafficlightmetricunits) : getString(R.string.vehicle_drivingeco2_coaching_greentrafficlightimperialunits)};
            case 4:
                return new String[]{getString(R.string.vehicle_drivingeco2_coaching_carinertia)};

            default:
                return new String[]{getString(R.string.vehicle_drivingeco2_coaching_carinertia)};
        }
    }

    private String[] getGearShiftTips(double score) {
        // 82: trip distance unit parameter
        TripUnitDistanceParameter distanceUnit = (TripUnitDistanceParameter) VehicleDataFacade.getVehicleDataModel().currentParameterValue(82);
        // As in getAnticipationTips, a missing unit value selects the imperial wording.
        boolean metricUnit = distanceUnit != null && distanceUnit.getTripUnitDistanceValue() == TripUnitDistanceParameter.TripUnitDistance.KM;

        int band = getSpeedBand(score);
        switch (band) {
            case 1:
                return new String[]{getString(R.string.vehicle_drivingeco2_coaching_changegearsooner),
                        getString(R.string.vehicle_drivingeco2_coaching_usehighergears)};
            case 2:
                return new String[]{getString(R.string.vehicle_drivingeco2_coaching_usehighergears),
                        metricUnit ? getString(R.string.vehicle_drivingeco2_coaching_5thgearconstantspeemetricunits) : getString(R.string.vehicle_drivingeco2_coaching_5thgearconstantspeeimperialunits)};
            case 3:
                return new String[]{metricUnit ? getString(R.string.vehicle_drivingeco2_coaching_5thgearconstantspeemetricunits) : getString(R.string.vehicle_drivingeco2_coaching_5thgearconstantspeeimperialunits),
                        getString(R.string.vehicle_drivingeco2_coaching_nondirectgearshift)};
            case 4:
                return new String[]{getString(R.string.vehicle_drivingeco2_coaching_gearchangeefficient)};

            default:
                return new String[]{getString(R.string.vehicle_drivingeco2_coaching_gearchangeefficient)};
        }
    }

    /**
     * Boundaries fall upward: 39.9 is band 1, 40 and 59.9 are band 2, 60 is band 3, 85 and above
     * band 4; a NaN score fails every comparison and gets band 4.
     */
    private int getSpeedBand(double score) {
        if (score < 40) {
            return 1;
        }
        if (score >= 40 && score < 60) {
            return 2;
        }
        if (score >= 60 && score < 85) {
            return 3;
        }
        return 4;
    }

    private void updateCoachingText() {
        Trip trip = TripRepository.getInstance().getLastTrip();

        // With no trip, or no published score of this type, the score is 0 and band-1 tips are
        // used.
        double score = 0;
        if (trip != null) {
            PublishedScore publishedScore = trip.lastScoreByType(scoreType);
            if (publishedScore != null) {
                score = publishedScore.getScoreValue();
            }
        }

        // The stars update on every call, even when the tip below is kept.
        VehicleScoreUtils.applyStarRating(binding.vehicleDrivingeco2CoachingTitleStars, score, starDrawables);

        String[] tips;
        // Once a tip is shown, TOTAL_SCORE keeps it while this view lives; other types change
        // it only when the score moves into another band.
        if (lastScore != -1 && (scoreType == ScoreType.TOTAL_SCORE || isSameBand(lastScore, score))) {
            return;
        }
        lastScore = score;

        switch (scoreType) {
            case TOTAL_SCORE:
                tips = getTotalScoreTips(score);
                break;
            case ACCELERATION_SCORE:
                tips = getAccelerationTips(score);
                break;
            case ANTICIPATION_SCORE:
                tips = getAnticipationTips(score);
                break;
            case GEAR_SHIFT_INDICATOR_SCORE:
                tips = getGearShiftTips(score);
                break;
            default:
                throw new IllegalArgumentException(scoreType + " is not supported");
        }

        // nextInt(length) yields 0 to length - 1, and every tip set has at least one entry, so any
        // index is valid; total-score tips give each of the five an equal chance.
        int textId = random.nextInt(tips.length);
        binding.vehicleDrivingeco2CoachingText.setText(tips[textId]);
    }

    /**
     * The same five general tips apply whatever the score.
     */
    private String[] getTotalScoreTips(double score) {
        return new String[]{
                getString(R.string.vehicle_drivingeco2_coaching_noidleengine),
                getString(R.string.vehicle_drivingeco2_coaching_checktirepressure),
                getString(R.string.vehicle_drivingeco2_coaching_noroofbox),
                getString(R.string.vehicle_drivingeco2_coaching_extraweight),
                getString(R.string.vehicle_drivingeco2_coaching_openwindows),
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.vehicle_drivingeco_coaching_data, container, false);
        lastScore = -1;

        Bundle arguments = getArguments();
        if (arguments != null) {
            // An absent key leaves scoreType null, which the next check rejects.
            scoreType = (ScoreType) arguments.getSerializable("SCORE_TYPE_BUNDLE_ID");
        }

        if (scoreType == null) {
            throw new IllegalArgumentException("score type must be specified using the 'SCORE_TYPE_BUNDLE_ID' bundle key");
        }

        // Loaded before onResume's first updateCoachingText, which needs them for the star rating.
        starDrawables = VehicleScoreUtils.loadStarDrawables(getActivity());

        final int titleId;
        switch (scoreType) {
            case TOTAL_SCORE:
                titleId = R.string.vehicle_drivingeco2_totalscore;
                break;
            case ACCELERATION_SCORE:
                titleId = R.string.vehicle_drivingeco2_acceleration;
                break;
            case ANTICIPATION_SCORE:
                titleId = R.string.vehicle_drivingeco2_anticipation;
                break;
            case GEAR_SHIFT_INDICATOR_SCORE:
                titleId = R.string.vehicle_drivingeco2_gearchanges;
                break;
            default:
                throw new IllegalArgumentException(scoreType + " is not supported");
        }

        binding.vehicleDrivingeco2CoachingTitleScoreType.setText(titleId);
        random = new Random();
        // Created with the view, so onResume and onPause register and unregister this same
        // instance.
        tripListener = new TripListener();

        return binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();
        DrivingEcoFacade.getDrivingEcoModel().unregisterTripEventListener(tripListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing before registering shows current data even if no trip event arrives.
        updateCoachingText();
        DrivingEcoFacade.getDrivingEcoModel().registerTripEventListener(tripListener);
    }

    private class TripListener implements TripEventListener {

        /**
         * Trip-update time of the last posted refresh; starting at 0 lets the first update with a
         * time of at least 1000 pass the throttle.
         */
        private long lastUpdateTime = 0;

        @Override
        public void onTripEvent(TripEvent tripEvent, Trip trip, DrivingEcoModel drivingEcoModel) {
            // Start and finish bypass both the throttle and the target check.
            if (tripEvent == TripEvent.TRIP_STARTED || tripEvent == TripEvent.TRIP_FINISHED) {
                FragmentSafeRunner.postIfAdded(DrivingEcoFragment.this, new Runnable() {
                    @Override
                    public void run() {
                        updateCoachingText();
                    }
                });
            } else {
                long timeOfLastTripUpdate = trip.getTimeOfLastTripUpdate();
                // Example: with lastUpdateTime 5000, an update at 5600 is skipped and one at 6000
                // posts and becomes the new mark.
                if (timeOfLastTripUpdate - lastUpdateTime >= 1000) {
                    FragmentSafeRunner.postIfAdded(DrivingEcoFragment.this, new Runnable() {
                        @Override
                        public void run() {
                            if (DrivingEcoUtils.isTargetReached()) {
                                updateCoachingText();
                            }
                        }
                    });
                    // Moved when the refresh is posted, not when it runs, so the window restarts
                    // even if the target check later fails.
                    lastUpdateTime = timeOfLastTripUpdate;
                }
            }
        }
    }
}
