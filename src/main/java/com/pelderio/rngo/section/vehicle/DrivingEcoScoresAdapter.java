package com.pelderio.rngo.section.vehicle;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelderio.rngo.section.common.ui.list.ListAdapter;
import com.pelderio.rngo.section.common.ui.list.ListFragment.ItemClickListener;
import com.pelderio.rngo.section.vehicle.drivingeco.TripRepository;
import com.pelderio.rngo.util.DrivingStateMonitor;
import com.pelderio.rngo.view.TintHelper;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.drivingeco.ScoreType;
import com.pelderio.roadcompanion.api.drivingeco.Trip;
import com.pelderio.roadcompanion.api.session.model.SessionConfiguration;

import java.util.Arrays;
import java.util.List;

/**
 * Adapter showing scores for acceleration, gear change and anticipation but not the total score.
 */
public class DrivingEcoScoresAdapter extends ListAdapter<DrivingEcoScoresAdapter.ScoreItem> {

    @NonNull
    private final Context context;
    @LayoutRes
    private final int layoutResId;
    @Nullable
    private ItemClickListener<ScoreType> selectionListener;

    /**
     * Constructs a new adapter.
     *
     * @param context the context
     * @param layoutResId the layout
     */
    protected DrivingEcoScoresAdapter(@NonNull Context context, @LayoutRes int layoutResId) {

        // only the 3 score categories
        super(Arrays.asList(
                new ScoreItem(null, null, ScoreType.ACCELERATION_SCORE),
                new ScoreItem(null, null, ScoreType.GEAR_SHIFT_INDICATOR_SCORE),
                new ScoreItem(null, null, ScoreType.ANTICIPATION_SCORE)),
                context.getApplicationContext());

        // The given context is kept for strings and drawables, while the base adapter receives the
        // application context.
        this.context = context;
        this.layoutResId = layoutResId;

        // Items are filled from the repository right away, so a new adapter shows the latest trips
        // without an explicit call.
        reloadTrips();
    }

    /**
     * Applies the disabled state to the given view.
     *
     * @param rootView the root view
     */
    private void applyEnabledState(View rootView) {
        if (!(rootView instanceof ViewGroup)) {
            return;
        }

        ViewGroup rootLayout = (ViewGroup) rootView;
        for (int i = 0; i < rootLayout.getChildCount(); ++i) {
            View child = rootLayout.getChildAt(i);

            float alpha = 1.0f;
            if (!rootView.isEnabled()) {
                // Disabled rows are drawn at half opacity (127 of 255).
                alpha = 127f / 255f;
            }

            // Alpha is set on the group itself, and only when it has children; the children
            // receive the group's enabled flag.
            rootView.setAlpha(alpha);
            child.setEnabled(rootLayout.isEnabled());
            TintHelper.applyEnabledAlpha(child);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder<ScoreItem> holder, int position) {
        ScoreViewHolder<ScoreItem> scoreViewHolder = (ScoreViewHolder<ScoreItem>) holder;
        // Row height is forced to the adapter's item height on every bind, since recycled views
        // keep their earlier params.
        ViewGroup.LayoutParams params = scoreViewHolder.rowView.getLayoutParams();
        params.height = getItemHeight();
        scoreViewHolder.rowView.setLayoutParams(params);

        ScoreItem item = getItem(position);

        scoreViewHolder.titleView.setText(item.getTitle(context));

        // updates the star rating
        double score = item.getScoreValue();
        // A fresh set of star drawables is loaded on each bind; applyStarRating shares these three
        // instances across the five stars of the row.
        Drawable[] stars = VehicleScoreUtils.loadStarDrawables(context);
        VehicleScoreUtils.applyStarRating(scoreViewHolder.starsView, score, stars);

        // updates the trend arrow
        int icon = item.getTrendIcon();
        scoreViewHolder.trendView.setImageResource(icon);
        // Mirrors the trend arrow in right-to-left layouts, like the stars.
        scoreViewHolder.trendView.getDrawable().setAutoMirrored(true);

        boolean isEnabled = item.isEnabled();
        View[] items = new View[]{
                scoreViewHolder.rowView, scoreViewHolder.starsView, scoreViewHolder.trendView};

        // The enabled state goes to the row, the stars group and the arrow, then on to their
        // children through applyEnabledState.
        for (View view : items) {
            view.setEnabled(isEnabled);
            TintHelper.applyEnabledAlpha(view);
            applyEnabledState(view);
        }
    }

    /**
     * Listens to item clicks.
     *
     * @param selectionListener the listener
     */
    public void setClickListener(@Nullable ItemClickListener<ScoreType> selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Sets the last trips for scores.
     *
     * @param last the latest trip
     * @param previous the previous trip
     */
    public void setTrips(@Nullable Trip last, @Nullable Trip previous) {

        for (ScoreItem item : getItems()) {
            item.setTrips(last, previous);
        }

        notifyDataSetChanged();
    }

    @Override
    protected boolean isItemEnabled(ScoreItem item) {
        return item.isEnabled();
    }

    public void reloadTrips() {
        // Index 0 is passed on as the last trip and index 1 as the previous one.
        List<Trip> trips = TripRepository.getInstance().getRecentTrips(2);
        // With no trips, the items keep the trips they already had and no refresh is triggered.
        if (trips.size() == 1) {
            setTrips(trips.get(0), null);
        } else if (trips.size() >= 2) {
            setTrips(trips.get(0), trips.get(1));
        }
    }

    @Override
    public ViewHolder<ScoreItem> onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(layoutResId, parent, false);
        return new ScoreViewHolder<>(this, view);
    }

    /**
     * Helper object to store items.
     */
    protected static class ScoreItem {

        /** The last trip for this score */
        @Nullable
        private Trip trip;

        /** The previous trip for this score */
        @Nullable
        private Trip previousTrip;

        /** The score category */
        @NonNull
        private final ScoreType scoreType;

        /**
         * Constructs a new item.
         *
         * @param trip the last trip
         * @param previousTrip the previous trip
         * @param scoreType the score category
         */
        ScoreItem(@Nullable Trip trip, @Nullable Trip previousTrip, @NonNull ScoreType scoreType) {
            this.trip = trip;
            this.previousTrip = previousTrip;
            this.scoreType = scoreType;
        }

        /**
         * Returns the score value for a trip and a category
         *
         * @param trip     the trip
         * @param scoreType the type of score
         * @return the score between 0 and 100, 0 if there is no such score
         */
        private double scoreOf(@Nullable Trip trip, ScoreType scoreType) {
            // A missing trip or missing score counts as 0, which shows as no stars and enters
            // trend comparison as 0.
            if (trip == null || trip.lastScoreByType(scoreType) == null) {
                return 0;
            }

            return trip.lastScoreByType(scoreType).getScoreValue();
        }

        /**
         * Returns the icon id for the trend from the first trip to the second one.
         *
         * @param trip     the earlier trip
         * @param previous the later trip
         * @param category the score category
         * @return the icon resource id (up, down or equal)
         */
        @DrawableRes
        private int trendIcon(Trip trip, Trip previous, ScoreType category) {
            double score = scoreOf(trip, category);
            // Trends compare rounded half-star counts, so score changes within the same half step
            // show as equal.
            int stars = VehicleScoreUtils.toStarCount(score);
            int previousStars = VehicleScoreUtils.toStarCount(scoreOf(previous, category));

            if (previousStars < stars) {
                return R.drawable.icon_vehicle_trend_down;
            } else if (previousStars > stars) {
                return R.drawable.icon_vehicle_trend_up;
            }
            return R.drawable.icon_vehicle_trend_equal;
        }

        /**
         * Returns the score category for the current item.
         *
         * @return one of the 3 scores, never {@code null}
         */
        @NonNull
        ScoreType getScoreType() {
            return scoreType;
        }

        /**
         * Returns the label based on score category.
         *
         * @param context the context
         * @return title string
         */
        @NonNull
        String getTitle(@NonNull Context context) {
            int taxId;
            switch (scoreType) {
                case ACCELERATION_SCORE:
                    taxId = R.string.vehicle_drivingeco2_acceleration;
                    break;
                case GEAR_SHIFT_INDICATOR_SCORE:
                    taxId = R.string.vehicle_drivingeco2_gearchanges;
                    break;
                case ANTICIPATION_SCORE:
                    taxId = R.string.vehicle_drivingeco2_anticipation;
                    break;
                default:
                    // Any other category gets an empty title instead of failing.
                    taxId = R.string.common_emptystring;
            }

            return context.getString(taxId);
        }

        /**
         * Sets the trips.
         *
         * @param last the last trip
         * @param previous the trip before
         */
        void setTrips(@Nullable Trip last, @Nullable Trip previous) {
            trip = last;
            previousTrip = previous;
        }

        /**
         * Returns the score value.
         *
         * @return the value between 0 and 100
         */
        double getScoreValue() {
            return scoreOf(trip, scoreType);
        }

        /**
         * Returns the trend for the item.
         *
         * @return one of 3 resource ids
         */
        @DrawableRes
        int getTrendIcon() {
            // Without both trips there is nothing to compare, so the trend shows as equal.
            if (trip != null && previousTrip != null) {
                return trendIcon(previousTrip, trip, scoreType);
            } else {
                return R.drawable.icon_vehicle_trend_equal;
            }
        }

        /**
         * Checks whether the score is enabled.
         * <p>
         * the score needs a trip while the vehicle is not moving;
         * the gear change score additionally needs trips with a manual gear box
         *
         * @return {@code true} if the score is enabled, {@code false} otherwise
         */
        boolean isEnabled() {
            // Scores are disabled while the vehicle is moving, even when a trip exists.
            boolean info = trip != null && !DrivingStateMonitor.isVehicleMoving();
            if (scoreType != ScoreType.GEAR_SHIFT_INDICATOR_SCORE) {
                return info;
            }

            // The gear change score also needs the repository to report trips with a manual gear
            // box.
            boolean manual = TripRepository.getInstance().hasTrips(SessionConfiguration.GearBoxTypeConfig.MANUAL);
            return info && manual;
        }
    }

    /**
     * Holds the view elements for a score entry.
     */
    protected static class ScoreViewHolder<T> extends ViewHolder<T> {

        /** The stars view */
        private final View starsView;

        /** The title label */
        private final TextView titleView;

        /** The trend view */
        private final ImageView trendView;

        /** The containing item */
        private final View rowView;

        /**
         * Constructs a new score view holder for the parent.
         *
         * @param adapter the adapter
         * @param view the root view
         */
        private ScoreViewHolder(@NonNull ListAdapter<T> adapter, @NonNull View view) {
            // Rows created by this adapter never fit to width.
            this(adapter, view, false);
        }

        /**
         * Constructs a new score view holder for the parent.
         *
         * @param adapter the adapter
         * @param rowView the root view
         * @param fitToWidth whether to fit the item to its width
         */
        ScoreViewHolder(@NonNull final ListAdapter<T> adapter, @NonNull View rowView, boolean fitToWidth) {
            super(adapter, rowView, fitToWidth);

            this.rowView = rowView;

            titleView = (TextView) this.rowView.findViewById(R.id.drivingeco_scores_title);
            starsView = this.rowView.findViewById(R.id.drivingeco_scores_stars);
            trendView = (ImageView) this.rowView.findViewById(R.id.drivingeco_scores_trend);

            this.rowView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The listener lives on the concrete adapter, so this holder only works with a
                    // DrivingEcoScoresAdapter.
                    DrivingEcoScoresAdapter scoresAdapter = (DrivingEcoScoresAdapter) adapter;
                    // The listener is read at click time, so one set after binding still receives
                    // clicks.
                    if (scoresAdapter.selectionListener != null) {
                        // The position is taken at click time so it matches the item currently
                        // bound.
                        int position = getAdapterPosition();
                        ScoreType scoreType = scoresAdapter.getItem(position).getScoreType();
                        scoresAdapter.selectionListener.onItemClick(scoreType, position);
                    }
                }
            });
        }
    }
}
