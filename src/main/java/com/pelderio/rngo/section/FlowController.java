/*
 * Drives a linear tutorial as a state machine whose steps follow the declaration order of
 * FlowState, moving one ordinal forward or back per call and notifying registered FlowListener
 * instances after each change. Callers pass the state they believe is current, so a stale or
 * repeated request is ignored once the controller has moved on. Entering WELCOME sends the host
 * activity's navigation home and starts its activity tracker. Reaching FINISHED stores completion
 * in AppPreferences and may open the new-feature info screen.
 */
package com.pelderio.rngo.section;

import com.pelderio.rngo.RoadCompanionApplication;
import com.pelderio.rngo.analytics.TutorialTracker;
import com.pelderio.rngo.section.common.NewFeatureInfoFragment;
import com.pelderio.rngo.section.editor.HomeFragment;
import com.pelderio.rngo.util.AppPreferences;
import com.pelderio.rngo.util.NavigationAppManager;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class FlowController {

    /**
     * Ordinal order is the step order used by advance and goBack, so reordering or inserting
     * constants changes the tutorial sequence; NAV_PROVIDER_NOT_AVAILABLE is a detour that advance
     * puts in place of NAV_PROVIDER, not a regular step.
     */
    public enum FlowState implements Serializable {
        WELCOME,
        NAV_SETTINGS,
        NAV_PROVIDER,
        NAV_MENU_BACK,
        SHORTCUT_EDIT_ENTER,
        SHORTCUT_REMOVE,
        SHORTCUT_ADD,
        SHORTCUT_EDIT_EXIT,
        WIDGET_EDIT_ENTER,
        WIDGET_REMOVE,
        WIDGET_DRAG_START,
        WIDGET_DRAG,
        WIDGET_EDIT_EXIT,
        END,
        FINISHED,
        NAV_PROVIDER_NOT_AVAILABLE
    }

    /**
     * Held weakly so the controller does not keep the activity reachable; every use checks for
     * null and skips the UI work once it has been collected.
     */
    private final WeakReference<MasterActivity> activityRef;

    /**
     * Copy-on-write lets a listener register or unregister from inside onFlowStateChanged without
     * disturbing the running iteration, and a listener added twice is notified once.
     */
    private final Set<FlowListener> listeners = new CopyOnWriteArraySet<>();

    private FlowState state = FlowState.FINISHED;

    FlowController(MasterActivity activity) {
        activityRef = new WeakReference<>(activity);

        if (!AppPreferences.isTutorialFinished()) {
            enterWelcome();
        }
    }

    /**
     * Restores a saved state without entering WELCOME or notifying anyone; listeners see it when
     * they register and read getState.
     */
    FlowController(MasterActivity activity, FlowState state) {
        activityRef = new WeakReference<>(activity);

        this.state = state;
    }

    private void notifyListeners() {
        for (final FlowListener l : listeners) {
            l.onFlowStateChanged(state);
        }
    }

    private void enterWelcome() {
        state = FlowState.WELCOME;
        MasterActivity activity = activityRef.get();
        if (null != activity) {
            ScreenNavigator navigator = activity.getNavigator();
            if (null != navigator) {
                navigator.goHome();
                final HomeFragment homeFragment = navigator.getRootFragment();
                if (null != homeFragment) {
                    homeFragment.resetPagerPosition();
                }
            }
            activity.getActivityTracker().start();
        }
        notifyListeners();
    }

    public void finish() {
        TutorialTracker.getInstance().trackDropout(state);
        AppPreferences.setTutorialFinished(true);
        state = FlowState.FINISHED;

        notifyListeners();
    }

    /**
     * Worked example: from NAV_SETTINGS the next ordinal is NAV_PROVIDER, but with no navigation
     * app installed the state becomes NAV_PROVIDER_NOT_AVAILABLE instead; advancing from there
     * first maps it back to NAV_PROVIDER, so the following step is NAV_MENU_BACK.
     */
    public void advance(FlowState expectedCurrent) {
        if (state == expectedCurrent) {
            if (state == FlowState.NAV_PROVIDER_NOT_AVAILABLE) {
                state = FlowState.NAV_PROVIDER;//allow to advance to next state
            }
            // Clamps at the last constant so ordinal + 1 never indexes past values().
            FlowState nextState = state.ordinal() + 1 < FlowState.values().length ? FlowState.values()[state.ordinal() + 1] : state;
            if (nextState == FlowState.NAV_PROVIDER && NavigationAppManager.getInstalledNavigationApps(RoadCompanionApplication.getContext()).isEmpty()) {
                state = FlowState.NAV_PROVIDER_NOT_AVAILABLE;
            } else {
                state = nextState;
            }
            // Reaching FINISHED goes through finish(), which already notifies listeners, so the
            // else branch keeps them from being notified twice.
            if (state == FlowState.FINISHED) {
                TutorialTracker.getInstance().trackCompletion();
                finish();

                MasterActivity activity = activityRef.get();
                if (null != activity) {
                    activity.getActivityTracker().finish(false);
                    // The info screen opens only when that preference is set, and only after the
                    // tutorial has been marked finished.
                    if (AppPreferences.isInfoPageDisplayed()) {
                        activity.getNavigator().openScreen(NewFeatureInfoFragment.newInstance());
                    }
                }
            } else {
                notifyListeners();
            }
        }
    }

    public void goBack(FlowState expectedCurrent, boolean informListeners) {
        if (state == expectedCurrent) {
            // WELCOME has ordinal 0 and stays put, but listeners are still informed when asked.
            if (state.ordinal() - 1 >= 0) {
                state = FlowState.values()[state.ordinal() - 1];
            }
            if (informListeners) {
                notifyListeners();
            }
        }
    }

    public void addListener(FlowListener listener) {
        listeners.add(listener);
    }

    public FlowState getState() {
        return state;
    }

    public void removeListener(FlowListener listener) {
        listeners.remove(listener);
    }

    public boolean isActive() {
        return state != FlowState.FINISHED;
    }

    /**
     * Clears the stored finished flag before re-entering WELCOME, so the tutorial counts as
     * unfinished until finish() runs again.
     */
    public void restart() {
        AppPreferences.setTutorialFinished(false);
        TutorialTracker.getInstance().trackRestart();
        enterWelcome();
    }

    public interface FlowListener {
        void onFlowStateChanged(FlowState newState);
    }
}
