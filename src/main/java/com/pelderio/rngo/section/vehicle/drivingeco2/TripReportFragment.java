/*
 * Runs the trip report screen: a map of the current trip plus a panel whose content follows the
 * mode picked with three toggle buttons. The mode lives in the observable selectedMode of the
 * shared TripScoreViewModel. Button and map clicks set it, and a callback registered in onResume
 * updates button selection and panel visibility. While the vehicle moves, the buttons are disabled
 * and the mode is cleared, and the screen is popped when driving becomes active. When opened with
 * the session-loss flag, a warning dialog opens after five seconds unless the user touches the
 * screen first.
 */
package com.pelderio.rngo.section.vehicle.drivingeco2;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.pelderio.rngo.di.ServiceLocator;
import com.pelderio.rngo.section.SectionFragment;
import com.pelderio.rngo.section.common.warning.ThiefWarningDialog;
import com.pelderio.rngo.section.vehicle.VehicleDrivingEcoMapFragment;
import com.pelderio.rngo.section.vehicle.drivingeco2.TripScoreViewModel.TripReportMode;
import com.pelderio.rngo.util.DeviceUtils;
import com.pelderio.rngo.util.DrivingStateListener;
import com.pelderio.rngo.util.DrivingStateMonitor;
import com.pelderio.rngo.view.TintableImageButton;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.databinding.VehicleTripReportBinding;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class TripReportFragment extends SectionFragment {

    private VehicleTripReportBinding binding;

    private TripScoreViewModel viewModel;

    private VehicleDrivingEcoMapFragment mapFragment;

    /**
     * A main-looper handler that holds the delayed warning dialog; removeTouchListener cancels it.
     */
    @NonNull
    private final Handler handler = new Handler(Looper.getMainLooper());

    @NonNull
    private final UserInteractionListener touchListener = new UserInteractionListener();

    /**
     * Posted with a 5000 ms delay in the session-loss case, and opens the warning dialog unless a
     * touch or onPause removes it first.
     */
    @NonNull
    private final Runnable delayedHideRunnable = new Runnable() {
        @Override
        public void run() {
            openDialog((SectionFragment) ThiefWarningDialog.newInstance(getContext()));
        }
    };

    /**
     * Maps each mode to its button so updateButtons can select exactly the matching one, or none
     * for NONE. It is filled in onCreateView.
     */
    @NonNull
    private HashMap<TripReportMode, TintableImageButton> buttons = new HashMap<>();

    private FrameLayout fragmentContainer;

    @NonNull
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (binding != null && mapFragment != null)
                updateOverlayPosition();
        }
    };

    @NonNull
    private Observable.OnPropertyChangedCallback propertyCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            updateButtons(viewModel.selectedMode.get());
        }
    };

    @NonNull
    private DrivingStateListener listener = new DrivingStateListener() {
        @Override
        public void onDrivingActive() {
            postToMain(new Runnable() {
                @Override
                public void run() {
                    popCurrentScreen();
                }
            });
        }

        @Override
        public void onDrivingInactive() {
            postToMain(new Runnable() {
                @Override
                public void run() {
                    // This re-reads the monitor rather than assuming the vehicle has stopped, so
                    // the buttons stay disabled while isVehicleMoving still reports movement.
                    setButtonsEnabled(!DrivingStateMonitor.isVehicleMoving());
                }
            });
        }
    };

    /**
     * With DRIVING_ECO_SCORE selected, a second score click sets NONE, while a stop-and-start
     * click switches directly to that mode. Setting the value triggers propertyCallback only while
     * it is registered, between onResume and onPause.
     */
    private void toggleMode(@NonNull TripReportMode mode) {
        // Toggle the mode. If the same mode is clicked twice, set the mode to NONE
        if (viewModel.selectedMode.get() == mode)
            mode = TripReportMode.NONE;

        viewModel.selectedMode.set(mode);
    }

    /**
     * NONE sets the panel container to GONE, so it takes no space, and leaves every button
     * unselected. Any other mode shows the panel and selects only the matching button.
     */
    private void updateButtons(@NonNull TripReportMode mode) {
        fragmentContainer.setVisibility(mode == TripReportMode.NONE ? View.GONE : View.VISIBLE);

        for (Map.Entry<TripReportMode, TintableImageButton> entry : buttons.entrySet())
            entry.getValue().setSelected(entry.getKey() == mode);
    }

    /**
     * The flag is stored in the arguments, which the fragment keeps across recreation.
     * onCreateView reads it and then sets it back to false.
     */
    public static TripReportFragment newInstance(boolean wasOpenedBySessionLoss) {
        TripReportFragment fragment = new TripReportFragment();
        Bundle args = new Bundle();
        args.putBoolean("WAS_OPENED_BY_SESSION_LOSS", wasOpenedBySessionLoss);
        fragment.setArguments(args);
        return fragment;
    }

    private void setButtonsEnabled(boolean enable) {
        for (TintableImageButton button : buttons.values()) {
            button.setEnabled(enable);
        }
    }

    /**
     * Cancels the pending dialog and detaches the touch listener. It runs on the first touch and
     * in onPause, so the dialog opens only if the screen stays untouched and resumed for the full
     * delay.
     */
    public void removeTouchListener() {
        handler.removeCallbacks(delayedHideRunnable);
        binding.tripReportUserInteractionListenerOverlay.setOnTouchListener(null);
    }

    /**
     * Pads the map so its content sits clear of the panel. In landscape, the left padding is 15
     * past the right edge of the panel, or of the back button when the panel is hidden. In
     * portrait, the top padding is 15 below their bottom edge. For example, a visible panel in
     * portrait with its bottom at 600 gives a top padding of 615, and the other sides stay 0.
     */
    public void updateOverlayPosition() {
        int sideOrientationPadding = 15;
        Rect rect = new Rect();
        boolean isOverlayVisible = binding.tripReportFragmentContainer.getVisibility() == View.VISIBLE;
        if (DeviceUtils.isLandscape(getContext())) {
            int rightOfFragment = isOverlayVisible ? binding.tripReportFragmentContainer.getRight() : binding.backButton.getRight();
            rect.left = sideOrientationPadding + rightOfFragment;
        } else {
            int top = isOverlayVisible ? binding.tripReportFragmentContainer.getBottom() : binding.backButton.getBottom();
            rect.top = sideOrientationPadding + top;
        }
        mapFragment.setMapPadding(rect);
    }

    @Override
    public @Nullable View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.vehicle_trip_report, container, false);
        binding.setHandler(new TripReportHandler());

        viewModel = ServiceLocator.getAppComponents(getContext()).getTripScoreViewModel();

        // Resetting only on a fresh start leaves the shared view model untouched when the fragment
        // is restored from saved state.
        if (savedInstanceState == null)
            viewModel.reset();

        // Map fragment
        mapFragment = new VehicleDrivingEcoMapFragment();
        mapFragment.setMapClickListener(new MapClickListener());
        mapFragment.setOverlayEnabled(false);
        mapFragment.setTrip(viewModel.getCurrentTrip());

        // Overlay fragment
        TripReportOverlayFragment overlayFragment = new TripReportOverlayFragment();

        // The map and the panel go in as child fragments; the panel fragment then swaps its own
        // content for each mode.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(binding.tripReportMapFragmentContainer.getId(), mapFragment, mapFragment.getClass().getName());
        ft.replace(binding.tripReportFragmentContainer.getId(), overlayFragment, TripReportOverlayFragment.class.getName());
        ft.commit();

        buttons.put(TripReportMode.DRIVING_ECO_SCORE, binding.tripReportDrivingEcoScoreButton);
        buttons.put(TripReportMode.STOP_AND_START, binding.tripReportStopAndStartButton);
        buttons.put(TripReportMode.DRIVING_ECO_DISTANCE, binding.tripReportDrivingEcoDistanceButton);
        fragmentContainer = binding.tripReportFragmentContainer;
        // Applies the current mode once now, because propertyCallback is only registered in
        // onResume.
        updateButtons(viewModel.selectedMode.get());

        // Starts the timer, watches for the first touch on the overlay, and clears the flag so a
        // later view recreation does not start the timer again.
        if (getArguments() != null && getArguments().getBoolean("WAS_OPENED_BY_SESSION_LOSS")) {
            handler.postDelayed(delayedHideRunnable, 5000L);
            binding.tripReportUserInteractionListenerOverlay.setOnTouchListener(touchListener);
            getArguments().putBoolean("WAS_OPENED_BY_SESSION_LOSS", false);
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the map click listener and the click handler keeps late clicks from reaching
        // this fragment after its view is gone.
        mapFragment.setMapClickListener(null);
        binding.setHandler(null);
    }

    @Override
    public void onPause() {
        super.onPause();

        // onPause undoes everything onResume registers, plus the timer and the touch listener. The
        // two must stay paired, or listeners would be added again on each resume.
        removeTouchListener();
        binding.backButton.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);

        viewModel.selectedMode.removeOnPropertyChangedCallback(propertyCallback);
        DrivingStateMonitor.removeListener(listener);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes first so the map receives the refreshed current trip.
        viewModel.refresh();
        mapFragment.setTrip(viewModel.getCurrentTrip());

        binding.backButton.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        viewModel.selectedMode.addOnPropertyChangedCallback(propertyCallback);

        DrivingStateMonitor.addListener(listener);
        // The buttons follow the moving state at once. Movement also forces NONE, which hides the
        // panel through the propertyCallback registered just above.
        setButtonsEnabled(!DrivingStateMonitor.isVehicleMoving());

        if (DrivingStateMonitor.isVehicleMoving())
            viewModel.selectedMode.set(TripReportMode.NONE);
    }

    /**
     * Click targets are bound through binding.setHandler. Each one toggles its mode and then
     * refits the map to the trip bounds.
     */
    public class TripReportHandler {

        public void onDrivingEcoScoreClick() {
            toggleMode(TripReportMode.DRIVING_ECO_SCORE);
            mapFragment.fitBounds();
        }

        public void onStopStartClick() {
            toggleMode(TripReportMode.STOP_AND_START);
            mapFragment.fitBounds();
        }

        public void onDrivingEcoDistanceClick() {
            toggleMode(TripReportMode.DRIVING_ECO_DISTANCE);
            mapFragment.fitBounds();
        }

    }

    /**
     * A map tap closes the panel by setting NONE, recomputes the padding directly, and refits the
     * map.
     */
    private class MapClickListener implements GoogleMap.OnMapClickListener {
        @Override
        public void onMapClick(LatLng latLng) {
            viewModel.selectedMode.set(TripReportMode.NONE);
            updateOverlayPosition();
            mapFragment.fitBounds();
        }
    }

    /**
     * Returning false lets the touch continue to the views below. Only the first touch counts,
     * because removeTouchListener detaches this listener.
     */
    private class UserInteractionListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            removeTouchListener();
            return false;
        }
    }

}
