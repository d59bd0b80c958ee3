package com.pelderio.rngo.section.vehicle;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.gms.maps.model.LatLng;
import com.pelderio.rngo.section.vehicle.drivingeco.ScoreHistoryEntry;
import com.pelderio.roadcompanion.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared helpers for displaying scores in the vehicle section:
 * summary statistics, graph coordinates and segmentation.
 */
public class VehicleScoreUtils {

    /**
     * Leaf icons, one per score step.
     */
    private static final int[] LEAF_ICON_RES = {
            R.drawable.icon_vehicle_leaf0,
            R.drawable.icon_vehicle_leaf1,
            R.drawable.icon_vehicle_leaf2,
            R.drawable.icon_vehicle_leaf3,
            R.drawable.icon_vehicle_leaf4,
            R.drawable.icon_vehicle_leaf5,
            R.drawable.icon_vehicle_leaf6,
            R.drawable.icon_vehicle_leaf7,
            R.drawable.icon_vehicle_leaf8,
            R.drawable.icon_vehicle_leaf9,
            R.drawable.icon_vehicle_leaf10,
    };

    /**
     * Returns the average score value.
     *
     * @param distances the score history
     * @param average   the minimum distance of the first entry needed to compute the average score
     * @return 100 if the first entry's distance is below {@code average}, the average of all non-null scores otherwise
     * (0 if there are none)
     */
    public static double averageScore(List<ScoreHistoryEntry> distances, double average) {
        // An empty history returns 0 here, so the get(0) below is only reached with at least one
        // entry.
        if (distances.size() == 0) {
            return 0;
        }

        // While the first entry's distance is still below the threshold, the score is a full 100
        // whatever the values are.
        if (distances.get(0).distance < average) {
            return 100;
        }

        int count = 0;
        double sum = 0;
        for (ScoreHistoryEntry entry : distances) {
            // Entries without a value are neither summed nor counted, so they do not pull the
            // average down.
            if (entry.value != null) {
                sum += entry.value;
                count++;
            }
        }

        // A non-empty history with no values at all also gives 0, which avoids the 0/0 (NaN)
        // below.
        if (count == 0) {
            return 0;
        }

        return sum / count;
    }

    /**
     * Returns the drawable resource id for a score.
     *
     * @param score the score
     * @return one of 11 leaf icon ids
     */
    @DrawableRes
    public static int getLeafIconRes(double score) {
        // The thresholds are the multiples of 100/11 (about 9.09), which split 0 to 100 into 11
        // equal bands. For example, 50 is below 54.55 and gets leaf5. Anything from 90.91 up,
        // including values above 100, gets leaf10, and negatives get leaf0.
        if (score < 9.090909090909092) {
            return R.drawable.icon_vehicle_leaf0;
        }
        if (score < 18.181818181818183) {
            return R.drawable.icon_vehicle_leaf1;
        }
        if (score < 27.272727272727273) {
            return R.drawable.icon_vehicle_leaf2;
        }
        if (score < 36.36363636363637) {
            return R.drawable.icon_vehicle_leaf3;
        }
        if (score < 45.45454545454546) {
            return R.drawable.icon_vehicle_leaf4;
        }
        if (score < 54.54545454545455) {
            return R.drawable.icon_vehicle_leaf5;
        }
        if (score < 63.63636363636364) {
            return R.drawable.icon_vehicle_leaf6;
        }
        if (score < 72.72727272727273) {
            return R.drawable.icon_vehicle_leaf7;
        }
        if (score < 81.81818181818183) {
            return R.drawable.icon_vehicle_leaf8;
        }
        if (score < 90.90909090909092) {
            return R.drawable.icon_vehicle_leaf9;
        }
        return R.drawable.icon_vehicle_leaf10;
    }

    /**
     * Returns the leaf icon by index.
     *
     * @param score the index (between 0 and 10), out of range values map to the first icon
     * @return the drawable resource id
     */
    public static int getLeafIconByIndex(int score) {
        int index;
        // Out-of-range indices fall back to the first icon instead of throwing.
        if (score < 0 || score >= LEAF_ICON_RES.length) {
            index = 0;
        } else {
            index = score;
        }

        return LEAF_ICON_RES[index];
    }

    /**
     * Convert a list of scores into {@code LatLng} objects.
     *
     * @param distances the {@code ScoreHistoryEntry} of the trip
     * @return the converted points
     */
    @NonNull
    public static List<LatLng> toLatLngs(@NonNull List<ScoreHistoryEntry> distances) {

        // One point per entry, in list order.
        List<LatLng> latLngs = new ArrayList<>();
        for (ScoreHistoryEntry entry : distances) {
            latLngs.add(new LatLng(entry.latitude, entry.longitude));
        }

        return latLngs;
    }

    /**
     * Splits the trip into a list of segments of about equal length (within a tolerance).
     *
     * @param entries   the histories
     * @param tolerance the tolerance in meters
     * @return the list of segments
     */
    @NonNull
    public static List<List<ScoreHistoryEntry>> splitByDistance(List<ScoreHistoryEntry> entries, int tolerance) {

        // The tolerance comes in metres, while entry distances are compared in kilometres.
        double tolerancekm = tolerance / 1000.0d;

        List<List<ScoreHistoryEntry>> list = new ArrayList<>();

        List<ScoreHistoryEntry> currentList = new ArrayList<>();


        // This is the base distance of the current segment; a segment ends once an entry lies
        // further than the tolerance beyond it.
        double lastEntryOfCurrentSplitDistance = 0.0d;

        double lastDistance = 0.0d;
        for (ScoreHistoryEntry entry : entries) {
            // With tolerance 500 and distances 0.2, 0.4, 0.7, 0.9, 1.3, the segments are [0.2,
            // 0.4], [0.7, 0.9] and [1.3]. After the first split the base is 0.4, so 0.9 still
            // fits.
            if (entry.distance <= lastEntryOfCurrentSplitDistance + tolerancekm) {
                currentList.add(entry);
            } else {
                // If the very first entry is already beyond the tolerance, an empty segment is
                // added here.
                list.add(currentList);

                currentList = new ArrayList<>();

                // start the new segment with the entry that exceeded the tolerance
                currentList.add(entry);
                // The new base is the distance of the entry just before the one that opened this
                // segment, not that entry's own distance.
                lastEntryOfCurrentSplitDistance = lastDistance;
            }

            lastDistance = entry.distance;
        }

        // The trailing segment is only added when it has entries, so an empty input gives an empty
        // list.
        if (!currentList.isEmpty()) {
            list.add(currentList);
        }

        return list;
    }

    /**
     * Splits the trip into a list of segments taking time into account.
     * 1. entries closer than {@code lowerTimeTolerance} to the last kept entry are skipped
     * 2. a new segment starts when the gap to the previous entry exceeds {@code upperTimeTolerance}
     * 3. segments with fewer than 2 entries are dropped
     *
     * @param entries             the histories
     * @param referenceEntry      an optional entry added at the start of the first segment
     * @param lowerTimeTolerance  lower tolerance
     * @param upperTimeTolerance  upper tolerance
     * @return the list of segments
     */
    @NonNull
    public static List<List<ScoreHistoryEntry>> splitByTime(@NonNull List<ScoreHistoryEntry> entries,
                                                            @Nullable ScoreHistoryEntry referenceEntry,
                                                            long lowerTimeTolerance, long upperTimeTolerance) {

        List<List<ScoreHistoryEntry>> list = new ArrayList<>();
        List<ScoreHistoryEntry> currentList = new ArrayList<>();

        // referenceTime tracks the last kept entry, and previousEntryTimestamp tracks the last
        // seen entry, kept or skipped. Without a reference entry both start at 0, so the first
        // entry is kept only if its timestamp is at least lowerTimeTolerance.
        long referenceTime = 0;
        if (referenceEntry != null) {
            referenceTime = referenceEntry.timestamp;
            //We add the referenceEntry to the first list to have some points
            currentList.add(referenceEntry);
        }

        long previousEntryTimestamp = referenceTime;

        for (ScoreHistoryEntry entry : entries) {
            if (entry.timestamp - referenceTime >= lowerTimeTolerance) {
                // The != 0 check stops the first entry from forcing a split when there is no
                // reference entry. With lower 1000, upper 5000 and timestamps 1000, 1500, 2500,
                // 9000: 1500 is skipped, and 9000 is 6500 after 2500 so it opens a new segment.
                // Only [1000, 2500] is returned.
                if (entry.timestamp - previousEntryTimestamp > upperTimeTolerance && previousEntryTimestamp != 0) {
                    // Segments shorter than two entries are discarded here and at the end, so a
                    // lone reference entry is never returned.
                    if (currentList.size() >= 2) {
                        list.add(currentList);
                    }
                    currentList = new ArrayList<>();
                }
                currentList.add(entry);
                referenceTime = entry.timestamp;
            }
            previousEntryTimestamp = entry.timestamp;
        }

        if (currentList.size() >= 2) {
            list.add(currentList);
        }

        return list;
    }


    /**
     * Applies a score to the stars ranking.
     *
     * @param rootView   the root view containing the stars
     * @param score      the score
     * @param starImages the images
     */
    public static void applyStarRating(View rootView, double score, Drawable[] starImages) {
        // The target is counted in half stars, 0 to 10 for scores 0 to 100.
        final int target = toStarCount(score);

        final ImageView[] starViews = new ImageView[]{
                (ImageView) rootView.findViewById(R.id.drivingeco_score_star1),
                (ImageView) rootView.findViewById(R.id.drivingeco_score_star2),
                (ImageView) rootView.findViewById(R.id.drivingeco_score_star3),
                (ImageView) rootView.findViewById(R.id.drivingeco_score_star4),
                (ImageView) rootView.findViewById(R.id.drivingeco_score_star5)
        };

        // Each star covers two half steps. A target of 7 gives three full stars, a half fourth
        // star and an empty fifth.
        for (int k = 0; k < 10; k += 2) {
            Drawable drawable;

            if (target <= k) {
                // lhs empty, rhs empty
                drawable = starImages[0];
            } else if (target == k + 1) {
                // lhs full, rhs empty
                drawable = starImages[1];
            } else {
                // lhs full, rhs full
                drawable = starImages[2];
            }

            starViews[k / 2].setImageDrawable(drawable);
            // The same three drawables are set on all five views, so the mirroring flag applies to
            // every star that uses them.
            DrawableCompat.setAutoMirrored(drawable, true);
        }

        // Together with auto mirroring, this lets the half star flip in right-to-left locales.
        rootView.setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE);
    }

    /**
     * Loads and returns the star images.
     *
     * @param context the context
     * @return the 3 star images (empty, full lhs, full)
     */
    public static Drawable[] loadStarDrawables(final Context context) {
        return new Drawable[]{
                ContextCompat.getDrawable(context, R.drawable.icon_vehicle_star_normal),
                ContextCompat.getDrawable(context, R.drawable.icon_vehicle_star_half_highlighted),
                ContextCompat.getDrawable(context, R.drawable.icon_vehicle_star_full_highlighted)
        };
    }

    /**
     * Converts a score into a star ranking.
     *
     * @param score the score (a number between 0 and 100)
     * @return the star ranking (a number between 0 and 10)
     * @see #applyStarRating(View, double, Drawable[])
     */
    public static int toStarCount(double score) {
        // Math.round rounds halves up: 45 gives 5 (two and a half stars) and 44 gives 4. Scores
        // outside 0 to 100 are not clamped.
        return (int) Math.round(score / 10);
    }
}
