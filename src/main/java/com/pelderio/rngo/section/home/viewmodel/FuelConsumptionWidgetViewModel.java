/*
 * Drives a fuel-consumption gauge from FuelGaugeStateLiveData when a lifecycle owner is given, or
 * shows the reset state once when it is not. For each state, applyUnit first picks a scale maximum
 * from the consumption unit and stores it in maxConsumption. clampToMax then reads that maximum,
 * so applyUnit must run before it. The instantaneous value sets the needle rotation as a fraction
 * of the scale. The trip average sets the arc sweep and the numeric label, and the unit string
 * becomes the sub-label. On electric vehicles incoming states are ignored, but the constructor
 * still applies background and tint.
 */
package com.pelderio.rngo.section.home.viewmodel;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.pelderio.rngo.section.drivingdata.FuelConsumptionLiveData;
import com.pelderio.rngo.section.drivingdata.FuelGaugeStateLiveData;
import com.pelderio.rngo.util.FeatureLockChecker;
import com.pelderio.rngo.util.StringUtils;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.TripUnitConsumptionParameter;
import com.pelderio.roadcompanion.service.android.RCLog;

public class FuelConsumptionWidgetViewModel extends GaugeViewModel {
    private static final String logTag = FuelConsumptionWidgetViewModel.class.getSimpleName();

    /**
     * Upper bound of the scale for the current unit: 20, 30 or 80. It is rewritten by applyUnit at
     * the start of every updateFromData, and both clamping and the rotation and sweep fractions
     * divide by it.
     */
    private int maxConsumption;

    /**
     * The background and tint are set after either branch, so they are present even when no data
     * ever arrives.
     */
    public FuelConsumptionWidgetViewModel(@Nullable LifecycleOwner lifecycleOwner) {
        if(lifecycleOwner != null) {
            FuelGaugeStateLiveData.getInstance()
                .observe(lifecycleOwner, new Observer<FuelConsumptionLiveData.FuelConsumptionState>() {
                    @Override
                    public void onChanged(@Nullable FuelConsumptionLiveData.FuelConsumptionState data) {
                        onDataChanged(data);
                    }
                });
        } else {
            // With no owner nothing can feed this model, so it starts in the reset state: needle
            // and arc at zero and a zero label.
            onDataChanged(null);
        }

        setBackgroundRes(R.drawable.background_vehicle_fuel_consumption_widget);
        setTintRes(R.drawable.background_vehicle_fuel_consumption_color);
    }

    @NonNull
    private String formatConsumption(double consumption) {
        // Gives one decimal in the current locale, for example 6.47 becomes "6.5".
        return StringUtils.formatLocalized("%.1f", consumption);
    }

    @Nullable
    private String consumptionText(@Nullable TripUnitConsumptionParameter.TripUnitConsumption consumptionUnit) {
        String result = null;
        if(consumptionUnit != null) {
            try {
                @StringRes int resourceId = StringUtils.getConsumptionUnitRes(consumptionUnit);
                result = StringUtils.getString(resourceId);
            } catch(IllegalArgumentException e) {
                RCLog.w(logTag, "can't get fuel consumption string for " + consumptionUnit);
            }
        }
        return result;
    }

    /**
     * Keeps a value within 0 to maxConsumption. For example, with a maximum of 20, 27.4 becomes 20
     * and -1 becomes 0.
     */
    private double clampToMax(double consumption) {
        consumption = Math.min(consumption, maxConsumption);
        return Math.max(0, consumption);
    }

    private void updateFromData(@NonNull FuelConsumptionLiveData.FuelConsumptionState data) {
        // This must come before clamping, because clampToMax and the fractions below read the
        // maximum that this call sets.
        applyUnit(data.consumptionUnit);

        double instantConsumption = clampToMax(data.instantaneousConsumption);
        double totalConsumption = clampToMax(data.tripAverageConsumption);
        int max = maxConsumption;

        // Rotation is a 0–1 fraction of the scale. For example, 5 on a scale of 20 gives 0.25.
        float angle = (float) instantConsumption / max;
        setRotation(angle);

        // The sweep scales the trip-average fraction by getProgress. For example, 10 on a scale of
        // 20 gives 0.5 × 287.774 = 143.887.
        float sweepAngle = (float) totalConsumption / max * getProgress();
        setSweepAngle(sweepAngle);

        // The label shows the clamped trip average, not the instantaneous value.
        String labelText = formatConsumption(totalConsumption);
        setLabel(labelText);

        String unitText = consumptionText(data.consumptionUnit);
        setSubLabel(unitText);
    }

    /**
     * KM_PER_LITER gives 30 and MILES_PER_UK_GALLON gives 80. A null unit and every other unit
     * give 20.
     */
    private void applyUnit(TripUnitConsumptionParameter.TripUnitConsumption consumptionUnit) {
        if(consumptionUnit == null) {
            maxConsumption = 20;
        } else {
            switch(consumptionUnit) {
                case KM_PER_LITER: {
                    maxConsumption = 30;
                    break;
                }
                case MILES_PER_UK_GALLON: {
                    maxConsumption = 80;
                    break;
                }
                default: {
                    maxConsumption = 20;
                }
            }
        }
    }

    /**
     * The label is "0.0" rather than null, and maxConsumption keeps whatever value it last had.
     */
    private void resetValues() {
        setRotation(0);
        setSweepAngle(0);
        String labelText = formatConsumption(0);
        setLabel(labelText);
        setSubLabel(null);
    }

    @VisibleForTesting
    void onDataChanged(@Nullable FuelConsumptionLiveData.FuelConsumptionState data) {
        if(FeatureLockChecker.isElectricVehicle()) {
            // Nothing to update for electric vehicles
            return;
        }

        if(data == null) {
            resetValues();
        } else {
            updateFromData(data);
        }
    }

    @Override
    @DrawableRes
    public int getOverlayRes() {
        return R.drawable.background_vehicle_fuel_consumption_widget_lines;
    }

    @Override
    @DrawableRes
    public int getPlaceholderRes() {
        return R.drawable.background_vehicle_fuel_consumption_widget_needle;
    }

    @Override
    public float getMaxValue() {
        return 126.113f;
    }

    @Override
    public float getProgress() {
        // updateFromData uses this as the sweep span at full scale, where a fraction of 1 gives
        // exactly this sweep.
        return 287.774f;
    }

}
