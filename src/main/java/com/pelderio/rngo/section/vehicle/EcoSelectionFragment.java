/*
 * Screen that switches between a coaching view and a route map view with two toggle buttons. It
 * shows the matching child fragment in one container and reports each shown screen to analytics.
 * The starting mode and score type come from saved state first, then from the newInstance
 * arguments, otherwise from the field defaults. ModeHandler, bound through data binding, changes
 * the mode on clicks. Both values are written back in onSaveInstanceState so the chosen view
 * survives recreation.
 */
package com.pelderio.rngo.section.vehicle;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.pelderio.rngo.analytics.AnalyticsManager;
import com.pelderio.rngo.analytics.TrackingLabels;
import com.pelderio.rngo.section.SectionFragment;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.drivingeco.ScoreType;
import com.pelderio.roadcompanion.databinding.VehicleDrivingecoSelectionBinding;

public class EcoSelectionFragment extends SectionFragment {

    public enum Mode {COACHING, MAP}

    /**
     * Bound to the layout; each click updates mode before swapping the child fragment, so later
     * saved state matches what is on screen.
     */
    public class ModeHandler {
        public void onMapClicked() {
            mode = Mode.MAP;
            showMapMode();
        }

        public void onCoachingClicked() {
            mode = Mode.COACHING;
            showCoachingMode();
        }

        public void onHelpClicked() {
            DrivingEcoShare.share(EcoSelectionFragment.this);
        }
    }

    private VehicleDrivingecoSelectionBinding binding;
    private VehicleDrivingEcoMapFragment mapFragment;
    private ScoreTypeFragment coachingFragment;

    private Mode mode = Mode.COACHING;
    private ScoreType scoreType = ScoreType.ACCELERATION_SCORE;

    /**
     * Null arguments are replaced with COACHING and ACCELERATION_SCORE, so the bundle always holds
     * both keys.
     */
    public static EcoSelectionFragment newInstance(Mode mode, @Nullable ScoreType scoreType) {
        final EcoSelectionFragment fragment = new EcoSelectionFragment();

        final Bundle args = new Bundle();
        args.putSerializable(Mode.class.getName(), mode == null ? Mode.COACHING : mode);
        args.putSerializable(ScoreType.class.getName(),
                scoreType == null ? ScoreType.ACCELERATION_SCORE : scoreType);

        fragment.setArguments(args);

        return fragment;
    }

    private void showFragment(Fragment fragment) {
        // Skipped while the fragment is not added; the child is tagged with its class name and its
        // screen view is sent only when the replace is committed.
        if (isAdded()) {
            final FragmentTransaction transation = getChildFragmentManager().beginTransaction();
            transation.replace(R.id.eco_fragment_container,
                    fragment, fragment.getClass().getName());
            transation.commit();
            AnalyticsManager.getInstance().sendScreenView(TrackingLabels.screenNameFor(fragment, fragment.getArguments()));
        }

    }

    private void hideKeyboard() {
        // Runs after 500 ms on the calling thread's looper; a null activity at that point skips
        // the hide.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Activity activity = getActivity();
                if (activity != null) {
                    ((InputMethodManager) activity.getApplicationContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(binding
                                    .getRoot()
                                    .getWindowToken(), 0);
                }
            }
        }, 500L);
    }

    private void showMapMode() {
        binding.ecoButton.setSelected(false);
        binding.ecoRouteButton.setSelected(true);
        binding.ecoBubble.setTargetView(binding.ecoRouteButton);

        // Created once and reused on every switch back to the map.
        if (mapFragment == null) {
            mapFragment = new VehicleDrivingEcoMapFragment();
        }

        showFragment(mapFragment);
    }

    private void showCoachingMode() {
        binding.ecoButton.setSelected(true);
        binding.ecoRouteButton.setSelected(false);
        binding.ecoBubble.setTargetView(binding.ecoButton);

        // Built only once with the scoreType current at that time; later changes to the field do
        // not rebuild it.
        if (coachingFragment == null) {
            coachingFragment = ScoreTypeFragment.newInstance(scoreType);
        }

        // Posted to the main thread, so the child transaction commits after this call returns
        // instead of inside it.
        postToMain(new Runnable() {
            @Override
            public void run() {
                showFragment(coachingFragment);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.vehicle_drivingeco_selection, container, false);
        binding.setHandler(new ModeHandler());

        // Saved state takes precedence over the creation arguments.
        if (savedInstanceState != null) {
            mode = (Mode) savedInstanceState.getSerializable(Mode.class.getName());
            scoreType = (ScoreType) savedInstanceState.getSerializable(ScoreType.class.getName());
        } else if (getArguments() != null) {
            mode = (Mode) getArguments().getSerializable(Mode.class.getName());
            scoreType = (ScoreType) getArguments().getSerializable(ScoreType.class.getName());
        }

        // Restores the button selection and the child fragment for the chosen mode.
        switch (mode) {
            case COACHING:
                showCoachingMode();
                break;

            case MAP:
                showMapMode();
                break;
        }

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        hideKeyboard();

        // Sends the screen view again on resume for whichever child is in the container, if one is
        // there yet.
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.eco_fragment_container);
        if (fragment!=null){
            AnalyticsManager.getInstance().sendScreenView(TrackingLabels.screenNameFor(fragment, fragment.getArguments()));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(Mode.class.getName(), mode);
        outState.putSerializable(ScoreType.class.getName(), scoreType);
        // The coaching child's current score type replaces the field value under the same key, so
        // recreation reopens on the child's type.
        if (coachingFragment != null) {
            outState.putSerializable(ScoreType.class.getName(), coachingFragment.getScoreType());
        }
    }
}
