/*
 * Drives the driving-style gauge from acceleration state updates, choosing one display mode per
 * update. Without a lifecycle owner the gauge is set empty once; otherwise every emitted state
 * goes through update. Cruise control wins over a positive anticipation count, which wins over the
 * acceleration score; acceleration below 0 or at 126 and above shows a placeholder string instead.
 * On electric vehicles updates are ignored entirely. Each mode writes through the GaugeViewModel
 * setters, which notify bindings only on change.
 */
package com.pelderio.rngo.section.home.viewmodel;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.pelderio.rngo.section.drivingdata.AccelerationLiveData;
import com.pelderio.rngo.section.drivingdata.AccelerationStateLiveData;
import com.pelderio.rngo.util.FeatureLockChecker;
import com.pelderio.rngo.util.StringUtils;
import com.pelderio.roadcompanion.R;

/**
 * View model for driving style gauge
 */
public class DrivingStyleViewModel extends GaugeViewModel
{
    public DrivingStyleViewModel(@Nullable LifecycleOwner lifecycleOwner)
    {
        // Without an owner nothing is observed; update(null) just sets the empty state once.
        if(lifecycleOwner == null)
        {
            update(null);
        }
        else
        {
            // observe state changes
            AccelerationStateLiveData.getInstance().observe(lifecycleOwner, new Observer<AccelerationLiveData.AccelerationState>()
            {
                @Override public void onChanged(@Nullable AccelerationLiveData.AccelerationState accelerationState)
                {
                    update(accelerationState);
                }
            });
        }
    }

    @Override @DrawableRes public int getBackgroundRes()
    {
        return R.drawable.background_vehicle_drstyle;
    }

    @Override public float getMaxValue()
    {
        return 181;
    }

    private float toFraction(int value)
    {
        // Maps 0 to 1.0, 63 to 0.5 and 125 to about 0.008, so higher acceleration values give a
        // smaller rotation.
        return (126f - value) / 126f;
    }

    private float toNegativeAngle(int value)
    {
        // Clamped to 1..30 first, so 45 gives -1.0 and 0 gives -1/30 rather than zero.
        value = clampScore(value);
        return -value / 30f;
    }

    private int clampScore(int value)
    {
        return Math.max(1, Math.min(value, 30));
    }

    @NonNull private String formatScore(int anticipation)
    {
        // Counts above 30 show as "30+", matching the clamp used for rotation.
        return anticipation > 30 ? "30+" : String.valueOf(anticipation);
    }

    @DrawableRes private int getBackgroundForScore(int value)
    {
        // Score bands: 80 and up green, 40 to 79 orange, below 40 red; getIconForScore uses the
        // same limits.
        if (value >= 80) return R.drawable.background_vehicle_drstyle_green;
        if (value >= 40) return R.drawable.background_vehicle_drstyle_orange;

        return R.drawable.background_vehicle_drstyle_red;
    }

    @DrawableRes private int getIconForScore(int value)
    {
        if (value >= 80) {
            return R.drawable.icon_score_drivingstyle_bargraph_happy;
        }

        if (value >= 40) {
            return R.drawable.icon_score_drivingstyle_bargraph_straight;
        }

        return R.drawable.icon_score_drivingstyle_bargraph_sad;
    }

    private void showScoreState(int value)
    {
        setProgress(222.511f);
        setRotation(toFraction(value));
        setLabel(null);
        setIconRes(getIconForScore(value));
        setTintRes(getBackgroundForScore(value));
    }

    private void showCountState(int anticipation)
    {
        setProgress(137.454f);
        setRotation(toNegativeAngle(anticipation));
        setLabel(formatScore(anticipation));
        setIconRes(0);
        setTintRes(R.drawable.background_vehicle_drstyle_blue);
    }

    /**
     * Placeholder, cruise and empty modes leave progress and tint untouched, so those keep
     * whatever the last count or score mode set.
     */
    private void showPlaceholder()
    {
        setRotation(0);
        setLabel(StringUtils.getString(R.string.common_emptystring_long));
        setIconRes(0);
    }

    private void showCruiseActive()
    {
        setRotation(0);
        setLabel(null);
        setIconRes(R.drawable.icon_cruise_control_active);
    }

    private void showEmpty()
    {
        setRotation(0);
        setLabel(null);
        setIconRes(0);
    }

    private void applyState(@NonNull AccelerationLiveData.AccelerationState state)
    {
        if(state.cruiseControl)
        {
            showCruiseActive();
        }
        else if(state.anticipation > 0)
        {
            showCountState(state.anticipation);
        }
        else if (state.acceleration < 0 || state.acceleration >= 126.0f)
        {
            // Out-of-range acceleration is caught here before it reaches the score bands and the
            // rotation formula.
            showPlaceholder();
        }
        else
        {
            showScoreState(state.acceleration);
        }
    }

    @VisibleForTesting void update(@Nullable AccelerationLiveData.AccelerationState state)
    {
        // On electric vehicles the gauge keeps whatever it held before; neither null nor real
        // states change it.
        if (FeatureLockChecker.isElectricVehicle()) return;

        if (state == null)
        {
            showEmpty();
        }
        else
        {
            applyState(state);
        }
    }

    @Override public int getOverlayRes()
    {
        return 0;
    }

    @Override public int getPlaceholderRes()
    {
        return 0;
    }
}
