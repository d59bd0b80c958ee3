/*
 * Picks the lowest-valued driving-eco score of the last trip and, when the auto-display preference
 * is COACHING, opens the coaching selection screen for that score. showFeedback acts only when the
 * navigator's current screen is one of the supported driving-eco fragments and the mode is not
 * NONE. pickFeedbackScoreType gathers the latest acceleration and anticipation scores, plus gear
 * shift for a manual-gearbox session, sorts them with ScoreComparator and takes the first. The
 * screen change runs on the UI thread through the activity.
 */
package com.pelderio.rngo.section.vehicle;

import androidx.fragment.app.Fragment;

import com.pelderio.rngo.section.MasterActivity;
import com.pelderio.rngo.section.vehicle.settings.AutoDisplayMode;
import com.pelderio.rngo.section.vehicle.settings.AutoDisplayPreference;
import com.pelderio.roadcompanion.api.drivingeco.DrivingEcoFacade;
import com.pelderio.roadcompanion.api.drivingeco.PublishedScore;
import com.pelderio.roadcompanion.api.drivingeco.ScoreType;
import com.pelderio.roadcompanion.api.drivingeco.Trip;
import com.pelderio.roadcompanion.api.session.facade.SessionFacade;
import com.pelderio.roadcompanion.api.session.model.SessionConfiguration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CoachingFeedbackController {
    /**
     * Sorts ascending by score value with nulls last; equal values fall back to the fixed type
     * priority below.
     */
    public static class ScoreComparator implements Comparator<PublishedScore>, Serializable {
        private static final Map<ScoreType, Integer> PRIORITIES = new EnumMap<>(ScoreType.class);
        static {
            PRIORITIES.put(ScoreType.ACCELERATION_SCORE, 1);
            PRIORITIES.put(ScoreType.GEAR_SHIFT_INDICATOR_SCORE, 2);
            PRIORITIES.put(ScoreType.ANTICIPATION_SCORE, 3);
        }

        @Override
        public int compare(PublishedScore score1, PublishedScore score2) {
            if (score1 == null && score2 == null) {
                return 0;
            }
            if (score1 == null) {
                return 1;
            }
            if (score2 == null) {
                return -1;
            }

            // Lower values come first. Example: acceleration 40 and anticipation 70 gives
            // acceleration first.
            if (score1.getScoreValue() > score2.getScoreValue()) {
                return 1;
            } else if (score1.getScoreValue() < score2.getScoreValue()) {
                return -1;
            }

            // Tie on value: the lower priority number wins, so acceleration 60 comes before
            // anticipation 60.
            int priority1 = PRIORITIES.get(score1.getScoreType());
            int priority2 = PRIORITIES.get(score2.getScoreType());

            if (priority1 < priority2) {
                return -1;
            } else if (priority1 > priority2) {
                return 1;
            }

            // Equal value and equal type cannot be ordered, so comparing two scores of the same
            // type throws.
            throw new IllegalStateException("score types must be different");
        }
    }

    /**
     * Matched against the exact runtime class of the current screen, so subclasses of these
     * fragments do not count.
     */
    private static final Set<Class<? extends Fragment>> SUPPORTED_FRAGMENTS = new HashSet<>();
    static {
        SUPPORTED_FRAGMENTS.add(DrivingEcoMainFragment.class);
        SUPPORTED_FRAGMENTS.add(TotalScoreDetailsFragment.class);
        SUPPORTED_FRAGMENTS.add(DrivingEcoFreeDistanceFragment.class);
        SUPPORTED_FRAGMENTS.add(EcoSelectionFragment.class);
        SUPPORTED_FRAGMENTS.add(ScoreTypeFragment.class);
    }

    private MasterActivity activity;

    public CoachingFeedbackController(MasterActivity activity) {
        this.activity = activity;
    }

    private ScoreType pickFeedbackScoreType() {
        final Trip trip = DrivingEcoFacade.getDrivingEcoModel().lastTrip();
        if (trip == null) {
            return null;
        }

        // Holds at most three scores, and entries may be null when a type has no score in the
        // trip.
        final List<PublishedScore> lastScores = new ArrayList<>(3);

        lastScores.add(trip.lastScoreByType(ScoreType.ACCELERATION_SCORE));
        lastScores.add(trip.lastScoreByType(ScoreType.ANTICIPATION_SCORE));
        final SessionConfiguration sessionConfig;
        // The session configuration is read only when a session is initialized; otherwise no
        // gear-shift score is added.
        if(SessionFacade.getSessionModel().isSessionInitialized()){
            sessionConfig =  SessionFacade.getSessionModel().currentSessionConfigParams();
        }else{
            sessionConfig = null;
        }
        if (sessionConfig != null
                && sessionConfig.getGearBoxTypeConfig() == SessionConfiguration.GearBoxTypeConfig.MANUAL) {
            lastScores.add(trip.lastScoreByType(ScoreType.GEAR_SHIFT_INDICATOR_SCORE));
        }

        Collections.sort(lastScores, new ScoreComparator());

        // Nulls sort last, so a null first entry means no collected type had a score, and no
        // feedback is given.
        final PublishedScore score = lastScores.get(0);
        return score != null ? score.getScoreType() : null;
    }

    public void showFeedback() {
        final AutoDisplayMode mode = AutoDisplayPreference.readMode();
        // A null result from the picker below ends the call without touching the UI.
        if (SUPPORTED_FRAGMENTS.contains(activity.getNavigator().getCurrentScreen().getClass()) && mode != AutoDisplayMode.NONE) {
            final ScoreType scoreType = pickFeedbackScoreType();
            if (scoreType == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only COACHING opens a screen; every other mode reaching here does nothing.
                    switch (mode) {
                        case COACHING:
                            activity.getNavigator().openScreen(
                                    EcoSelectionFragment.newInstance(EcoSelectionFragment.Mode.COACHING, scoreType)
                            );
                            break;

                        default:
                            break;
                    }
                }
            });
        }
    }
}
