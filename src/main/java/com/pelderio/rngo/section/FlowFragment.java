/*
 * Base class for tutorial-aware screens that forward user actions to the host activity's
 * FlowController and react to its state changes through onStateEnter. A fragment listens only
 * while resumed: onResume registers it and at once replays the current state, and onPause
 * unregisters it, so a returning fragment catches up on changes made while it was paused. It also
 * switches swiping of the main pager on or off and dims the page indicator while a step needs the
 * user to stay on one page.
 */
package com.pelderio.rngo.section;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.pelderio.rngo.di.ServiceLocator;
import com.pelderio.rngo.section.home.pager.MainViewPager;
import com.pelderio.rngo.section.home.viewmodel.HomeViewModel;
import com.pelderio.roadcompanion.R;

public abstract class FlowFragment extends SectionFragment implements FlowController.FlowListener {

    /**
     * Full opacity and the normal indicator background; applyDisabledStyle is its counterpart at
     * 0.2 alpha with the tutorial overlay color.
     */
    protected void applyEnabledStyle(@NonNull View pageInd, @Nullable View centerInd) {
        pageInd.setAlpha(1.0f);
        if (centerInd != null) {
            centerInd.setBackgroundColor(getContext().getResources().getColor(R.color.mainPageIndicatorBackground));
        }
    }

    @Override
    public void onFlowStateChanged(FlowController.FlowState newState) {
        onStateEnter(newState);
    }

    /**
     * Hook for subclasses; it runs for every notified state and again on each resume, so
     * implementations must cope with getting the same state more than once.
     */
    protected void onStateEnter(FlowController.FlowState state) {
    }

    /**
     * Like advance, this does nothing without a MasterActivity host, and the controller ignores it
     * unless the given state is current.
     */
    public void goBackTo(FlowController.FlowState state, boolean informListeners) {
        FlowController controller = getFlowController();
        if (null != controller) {
            controller.goBack(state, informListeners);
        }
    }

    protected void applyDisabledStyle(@NonNull View pageInd, @Nullable View centerInd) {
        pageInd.setAlpha(0.2f);
        if (centerInd != null) {
            centerInd.setBackgroundColor(getContext().getResources().getColor(R.color.tutorial_overlay_background_color));
        }
    }

    /**
     * Does nothing when the activity is not a MasterActivity; the controller itself ignores the
     * call unless fromState is its current state.
     */
    public void advance(FlowController.FlowState fromState) {
        FlowController controller = getFlowController();
        if (null != controller) {
            controller.advance(fromState);
        }
    }

    public void setSwipingAllowed(boolean swiping) {
        if (isAdded() && getView() != null) {
            View rootView = getView().getRootView();
            if (rootView != null) {
                final View indicator = rootView.findViewById(R.id.main_pager_indicator);
                // Enabling is skipped entirely while shortcut or widget edit mode is active,
                // leaving both the indicator style and the pager as they were; disabling always
                // applies.
                if (swiping) {
                    // if in edit mode do not set enabled
                    HomeViewModel model = ServiceLocator.getAppComponents(getContext()).getHomeViewModel();
                    if (model.isShortcutEditModeActive() || model.isWidgetEditModeActive()) {
                        return;
                    }
                }
                if (null != indicator) {
                    if (swiping) {
                        applyEnabledStyle(indicator, null);
                    } else {
                        applyDisabledStyle(indicator, null);
                    }
                }
                MainViewPager pager = rootView.findViewById(R.id.pager);
                if (null != pager) {
                    pager.setSwipingEnabled(swiping);
                }
            }
        }
    }

    @Override
    public void goBack() {
        FlowController flowController = getFlowController();
        FlowController.FlowState state = flowController.getState();
        // On the no-navigation-app detour, back advances past it to NAV_MENU_BACK and closes the
        // screen showing the detour, instead of stepping the flow backwards.
        if (state == FlowController.FlowState.NAV_PROVIDER_NOT_AVAILABLE) {
            flowController.advance(state);
            getScreenNavigator().popCurrentScreen();
        } else {
            super.goBack();
        }
    }

    @Nullable
    protected FlowController getFlowController() {
        FragmentActivity activity = getActivity();
        if (activity instanceof MasterActivity) {
            return ((MasterActivity) activity).getTutorialController();
        }
        return null;
    }

    public boolean isFlowActive() {
        FlowController flowController = getFlowController();
        if (flowController == null) {
            return false;
        }
        return flowController.isActive();
    }

    @Override
    public void onPause() {
        super.onPause();

        FlowController controller = getFlowController();
        if (null != controller) {
            controller.removeListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        FlowController controller = getFlowController();
        if (null != controller) {
            controller.addListener(this);
        }

        // Replays the current state right away; without a controller the fragment is told
        // FINISHED, as if no tutorial were running.
        this.onFlowStateChanged(null == controller ? FlowController.FlowState.FINISHED : controller.getState());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }
}
