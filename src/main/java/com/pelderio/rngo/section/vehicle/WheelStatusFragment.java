/*
 * Shows a popup of the vehicle with a blinking icon on each wheel that reports a warning or a
 * failure. onResume registers listeners for individual wheel status and for availability, sets the
 * vehicle icon, redraws all wheels from the model and checks whether to close; onPause removes
 * both listeners. A wheel change updates one icon on the main thread and then runs the same close
 * check, which closes the popup only when it was not opened by the user and the model has no flat
 * or underinflated wheels. Losing individual availability closes it in every case, and the
 * opened-by-user flag survives recreation through the saved state.
 */
package com.pelderio.rngo.section.vehicle;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.pelderio.rngo.section.common.warning.ScreenDialogFragment;
import com.pelderio.rngo.util.DeviceUtils;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.wheelstatus.WheelDisplayStatus;
import com.pelderio.roadcompanion.api.wheelstatus.WheelLocation;
import com.pelderio.roadcompanion.api.wheelstatus.WheelStatusAvailability;
import com.pelderio.roadcompanion.api.wheelstatus.WheelStatusAvailabilityListener;
import com.pelderio.roadcompanion.api.wheelstatus.WheelStatusFacade;
import com.pelderio.roadcompanion.api.wheelstatus.WheelStatusIndividualDisplayListener;
import com.pelderio.roadcompanion.api.wheelstatus.WheelStatusModel;
import com.pelderio.roadcompanion.databinding.VehicleWheelStatusIndividualBinding;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class WheelStatusFragment extends ScreenDialogFragment {
    private VehicleWheelStatusIndividualBinding binding;
    private Animation blinkAnimation;

    // If true, the pop up was opened by user and should close only when user selects to or if vehicle sends the signal to close it.
    // If false, pop up was opened due to an event but should close when that event has recovered.
    @NonNull
    private AtomicBoolean openedByUser = new AtomicBoolean(false);

    /**
     * Filled in onCreateView; updateWheel ignores any location that has no entry here.
     */
    @NonNull
    private Map<WheelLocation, ImageView> wheelIcons = new HashMap<>();

    /**
     * Kept as fields so that onPause removes the same listener instances that onResume added.
     */
    @NonNull
    private WheelStatusIndividualDisplayListener individualListener = new WheelIndividualStatusListener();

    @NonNull
    private WheelStatusAvailabilityListener availabilityListener = new WheelAvailabilityListener();

    /**
     * The flag goes into the arguments under the same key that onSaveInstanceState uses, so
     * onCreateView can read it from either bundle.
     */
    public static WheelStatusFragment newInstance(boolean openedByUser) {
        WheelStatusFragment fragment = new WheelStatusFragment();

        Bundle args = new Bundle();
        args.putBoolean("KEY_WHEEL_STATUS_OPENED_BY_USER", openedByUser);
        fragment.setArguments(args);

        return fragment;
    }

    @DrawableRes
    private int drawableFor(@NonNull WheelLocation wheel, @NonNull WheelDisplayStatus status) {
        switch (wheel) {
            case FRONT_LEFT:
                switch (status) {
                    case WARNING:
                        return R.drawable.icon_vehicle_tire_pressure_front_left_orange;
                    case FAILURE:
                        return R.drawable.icon_vehicle_tire_pressure_front_left_red;
                    default:
                        return -1;
                }

            case FRONT_RIGHT:
                switch (status) {
                    case WARNING:
                        return R.drawable.icon_vehicle_tire_pressure_front_right_orange;
                    case FAILURE:
                        return R.drawable.icon_vehicle_tire_pressure_front_right_red;
                    default:
                        return -1;
                }

            case REAR_LEFT:
                switch (status) {
                    case WARNING:
                        return R.drawable.icon_vehicle_tire_pressure_rear_left_orange;
                    case FAILURE:
                        return R.drawable.icon_vehicle_tire_pressure_rear_left_red;
                    default:
                        return -1;
                }

            case REAR_RIGHT:
                switch (status) {
                    case WARNING:
                        return R.drawable.icon_vehicle_tire_pressure_rear_right_orange;
                    case FAILURE:
                        return R.drawable.icon_vehicle_tire_pressure_rear_right_red;
                    default:
                        return -1;
                }
                default: return -1;
        }
    }

    /**
     * A warning or failure shows the icon and starts the blink; any other status hides the icon
     * and stops it. All icons share one animation object.
     */
    private void updateWheel(@NonNull WheelLocation wheel, @NonNull WheelDisplayStatus status) {
        ImageView imageView = wheelIcons.get(wheel);
        if (imageView == null) {
            return;
        }

        @DrawableRes int drawableRes = drawableFor(wheel, status);
        if (drawableRes < 0) {
            imageView.setVisibility(View.INVISIBLE);
            imageView.clearAnimation();
        } else {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(drawableRes);
            imageView.startAnimation(blinkAnimation);
        }
    }

    /**
     * Does nothing for a popup the user opened. Otherwise it closes once the model reports neither
     * flat nor underinflated wheels, posting dismiss to the main looper so that it runs after the
     * work already queued there.
     */
    private void dismissIfHealthy() {
        if (!openedByUser.get()) {
            WheelStatusModel model = WheelStatusFacade.getInstance().getModel();
            if (!model.hasFlatWheels() && !model.hasUnderinflatedWheels()) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                });
            }
        }
    }

    /**
     * Fades from fully visible to invisible over one second and then back again, without end, so
     * one full blink takes two seconds.
     */
    private void createBlinkAnimation() {
        blinkAnimation = new AlphaAnimation(1.0f, 0.0f);
        blinkAnimation.setDuration(1000); //You can manage the blinking time with this parameter
        blinkAnimation.setRepeatCount(Animation.INFINITE);
        blinkAnimation.setRepeatMode(Animation.REVERSE);
    }

    /**
     * Reads each WheelLocation's current status from the model, so the icons also reflect changes
     * made while the popup was paused.
     */
    private void refreshAllWheels() {
        for (WheelLocation wheel : WheelLocation.values()) {
            WheelDisplayStatus status = WheelStatusFacade.getInstance().getModel().getIndividualWheelDisplayStatus(wheel);
            updateWheel(wheel, status);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate this data binding layout
        binding = DataBindingUtil.inflate(inflater, R.layout.vehicle_wheel_status_individual, container, false);
        // Set the controller
        binding.setHandler(new WheelStatusHandler());

        wheelIcons.put(WheelLocation.FRONT_LEFT, binding.frontLeft);
        wheelIcons.put(WheelLocation.FRONT_RIGHT, binding.frontRight);
        wheelIcons.put(WheelLocation.REAR_LEFT, binding.rearLeft);
        wheelIcons.put(WheelLocation.REAR_RIGHT, binding.rearRight);

        // A new popup reads the flag from its arguments and a recreated one from its saved state;
        // if that bundle lacks the key, getBoolean gives false.
        openedByUser.set((savedInstanceState == null ? getArguments() : savedInstanceState).getBoolean("KEY_WHEEL_STATUS_OPENED_BY_USER"));
        // Must exist before onResume, whose refreshAllWheels starts it on the icons.
        createBlinkAnimation();

        return binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();
        WheelStatusFacade.getInstance().getModel().removeWheelStatusIndividualDisplayListener(individualListener);
        WheelStatusFacade.getInstance().getModel().removeWheelStatusAvailabilityListener(availabilityListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listeners are added before the refresh, so changes from here on reach updateWheel.
        WheelStatusFacade.getInstance().getModel().addWheelStatusIndividualDisplayListener(individualListener);
        WheelStatusFacade.getInstance().getModel().addWheelStatusAvailabilityListener(availabilityListener);

        binding.vehicle.setImageResource(DeviceUtils.getVehicleIcon());

        refreshAllWheels();
        // Runs after the refresh, so a popup opened by an event closes at once if the wheels are
        // already healthy.
        dismissIfHealthy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current flag so that a recreated popup keeps the same closing behaviour.
        outState.putBoolean("KEY_WHEEL_STATUS_OPENED_BY_USER", openedByUser.get());
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState != null) {
            // Sets the same value that onCreateView already read from this bundle.
            openedByUser.set(savedInstanceState.getBoolean("KEY_WHEEL_STATUS_OPENED_BY_USER"));
        }
    }

    /**
     * Controller class purposely built to handle user inputs from the UI.
     */
    public class WheelStatusHandler {
        /**
         * Closes the popup whatever the opened-by-user flag says.
         */
        public void onCloseClicked() {
            dismiss();
        }
    }

    private class WheelAvailabilityListener implements WheelStatusAvailabilityListener {
        @Override
        public void onAvailabilityChanged(@NonNull WheelStatusAvailability availability) {
            WheelStatusFragment.this.runOnMain(new Runnable() {
                @Override
                public void run() {
                    // Any availability other than INDIVIDUAL_AVAILABLE closes the popup, even one
                    // the user opened.
                    if (!availability.equals(WheelStatusAvailability.INDIVIDUAL_AVAILABLE)) {
                        dismiss();
                    }
                }
            });
        }
    }

    private class WheelIndividualStatusListener implements WheelStatusIndividualDisplayListener {
        @Override
        public void onIndividualWheelStatusChanged(@NonNull final WheelLocation wheel, @NonNull final WheelDisplayStatus status) {
            WheelStatusFragment.this.runOnMain(new Runnable() {
                @Override
                public void run() {
                    // Each change redraws only its own wheel and then checks whether a popup
                    // opened by an event can close.
                    updateWheel(wheel, status);
                    dismissIfHealthy();
                }
            });
        }
    }
}
