/*
 * Drives an RPM gauge from GatedMissionStatusLiveData when a lifecycle owner is given, or shows
 * the reset state once when it is not. During MISSION_START with a positive rpm, the value is
 * clamped to 0–6000. It then sets the needle as a fraction of 6000, an arc sweep offset by 36.113,
 * a colour band, and a label in thousands. During MISSION_START with stop-auto phase AUTO, the
 * stop-start background is shown instead. Any other state resets the gauge. On electric vehicles
 * incoming states are ignored.
 */
package com.pelderio.rngo.section.home.viewmodel;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.pelderio.rngo.section.drivingdata.GatedMissionStatusLiveData;
import com.pelderio.rngo.section.drivingdata.MissionStatusLiveData;
import com.pelderio.rngo.util.FeatureLockChecker;
import com.pelderio.rngo.util.StringUtils;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.MissionStatusParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.StopAutoPhaseParameter;

/**
 * ViewModel for the RPM gauge widget.
 */
public class RpmWidgetViewModel extends GaugeViewModel {

    /**
     * Resolved once when the class is initialised and shared by every instance as the sub-label
     * under the rpm value.
     */
    @VisibleForTesting
    static final String rpmMultiplicatorLabel = StringUtils.getString(R.string.vehicle_rpm_multiplicator);

    /**
     * Unlike the fuel gauge, the background is chosen by each state path, and the tint is set only
     * by updateRpm.
     */
    public RpmWidgetViewModel(@Nullable LifecycleOwner lifecycleOwner) {
        if(lifecycleOwner != null) {
            GatedMissionStatusLiveData.getInstance()
                .observe(lifecycleOwner, new Observer<MissionStatusLiveData.MissionState>() {
                    @Override
                    public void onChanged(@Nullable MissionStatusLiveData.MissionState missionState) {
                        onDataChanged(missionState);
                    }
                });
        } else {
            onDataChanged(null);
        }
    }

    private void updateFromData(@NonNull MissionStatusLiveData.MissionState data) {
        // Positive rpm is checked first, so a running engine shows its rpm even when the stop-auto
        // phase is AUTO.
        if(data.missionStatus == MissionStatusParameter.MissionStatus.MISSION_START && data.rpm > 0) {
            updateRpm(data.rpm);
        } else if(data.missionStatus == MissionStatusParameter.MissionStatus.MISSION_START
                    && data.stopAutoPhase == StopAutoPhaseParameter.StopAutoPhase.AUTO) {
            showStopStartState();
        } else {
            resetValues();
        }
    }

    /**
     * For example, 7200 becomes 6000 and -5 becomes 0.
     */
    private int clampRpm(int rpm) {
        rpm = Math.min(rpm, 6000);
        return Math.max(0, rpm);
    }

    private void updateRpm(int rpm) {
        rpm = clampRpm(rpm);
        float floatRpm = rpm;
        // For example, 3000 rpm gives a rotation fraction of 0.5.
        float angle = floatRpm / 6000.0f;

        setBackgroundRes(R.drawable.background_vehicle_rpm_back);
        updateRpmColor(rpm);
        setRotation(angle);

        // For example, 0.5 × 287.774 + 36.113 = 180.0. Zero rpm gives 36.113, and 6000 rpm gives
        // 323.887.
        float sweepAngle = angle * getProgress() + 36.113f;
        setSweepAngle(sweepAngle);

        // Shown in thousands with one decimal, for example 2400 becomes "2.4".
        String label = StringUtils.formatLocalized("%.1f", floatRpm / 1000);
        setLabel(label);
        setSubLabel(rpmMultiplicatorLabel);
    }

    /**
     * Bands are: up to 2000 blue, 2001–3000 green, 3001–5000 blue, and above 5000 red.
     */
    private void updateRpmColor(int rpm) {
        if(rpm <= 2000) {
            setTintRes(R.drawable.background_vehicle_rpm_blue);
        } else if(rpm <= 3000) {
            setTintRes(R.drawable.background_vehicle_rpm_green);
        } else if(rpm <= 5000) {
            setTintRes(R.drawable.background_vehicle_rpm_blue);
        } else {
            setTintRes(R.drawable.background_vehicle_rpm_red);
        }
    }

    /**
     * The label is null here rather than a zero value, and the tint is left as the last band that
     * updateRpm set.
     */
    private void resetValues() {
        setBackgroundRes(R.drawable.background_vehicle_rpm_back);
        setRotation(0f);
        setSweepAngle(0f);
        setLabel(null);
        setSubLabel(null);
    }

    /**
     * The sweep equals the offset updateRpm gives at zero rpm, so the arc starts where a running
     * gauge would start.
     */
    private void showStopStartState() {
        setBackgroundRes(R.drawable.background_vehicle_rpm_back_stop_start);
        setRotation(0f);
        setSweepAngle(36.113f);
        setLabel(null);
        setSubLabel(null);
    }

    @VisibleForTesting
    void onDataChanged(@Nullable MissionStatusLiveData.MissionState data) {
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
        return R.drawable.background_vehicle_rpm_lines;
    }

    @Override
    @DrawableRes
    public int getPlaceholderRes() {
        return R.drawable.background_vehicle_rpm_needle;
    }

    @Override
    public float getMaxValue() {
        return 126.113f;
    }

    @Override
    public float getProgress() {
        return 287.774f;
    }

}
