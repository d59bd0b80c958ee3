/*
 * Shows a text overlay on a section screen with a driving-eco hint, rebuilding it whenever vehicle
 * data, trip, session or driving-state events arrive. Each listener posts updateOverlay to the
 * main thread. updateOverlay clears the current overlay, then uses the session, target and
 * movement state to choose between a speed warning and a reset-phase message that carries the
 * remaining distance. Listeners are registered in onResume and removed in onPause, so the overlay
 * follows events only while the fragment is resumed. resetMessage is loaded in onViewCreated,
 * which runs before the onResume call that first formats it.
 */
package com.pelderio.rngo.section.vehicle;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.pelderio.rngo.util.DrivingStateListener;
import com.pelderio.rngo.util.DrivingStateMonitor;
import com.pelderio.rngo.util.StringUtils;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.drivingeco.DrivingEcoFacade;
import com.pelderio.roadcompanion.api.drivingeco.DrivingEcoModel;
import com.pelderio.roadcompanion.api.drivingeco.Trip;
import com.pelderio.roadcompanion.api.drivingeco.event.TripEvent;
import com.pelderio.roadcompanion.api.drivingeco.event.TripEventListener;
import com.pelderio.roadcompanion.api.session.event.SessionEvent;
import com.pelderio.roadcompanion.api.session.event.SessionEventListener;
import com.pelderio.roadcompanion.api.session.facade.SessionFacade;
import com.pelderio.roadcompanion.api.session.model.SessionConfiguration;
import com.pelderio.roadcompanion.api.session.model.SessionControl;
import com.pelderio.roadcompanion.api.session.model.SessionModel;
import com.pelderio.roadcompanion.api.vehicledata.event.VehicleDataEvent;
import com.pelderio.roadcompanion.api.vehicledata.event.VehicleDataEventListener;
import com.pelderio.roadcompanion.api.vehicledata.facade.VehicleDataFacade;
import com.pelderio.roadcompanion.api.vehicledata.model.VehicleDataModel;
import com.pelderio.roadcompanion.service.android.RCLog;
import com.pelderio.rngo.section.SectionFragment;

/**
 * Subclasses turn on the speed warning and the driving-state listener by overriding
 * isSpeedWarningEnabled.
 */
public abstract class BaseOverlayFragment extends SectionFragment {

    private final static String TAG = BaseOverlayFragment.class.getSimpleName();

    private final VehicleDataEventListener vehicleDataListener = new VehicleDataListener();
    private final TripEventListener tripListener = new TripListener();
    private final SessionEventListener sessionListener = new SessionListener();

    /**
     * Registered with DrivingStateMonitor only when isSpeedWarningEnabled returns true, so only
     * those subclasses react to moving/stopped changes.
     */
    private DrivingStateListener resetListener = new ResetPhaseListener();

    private String resetMessage;

    /**
     * Gates only the reset-phase message; the speed warning does not depend on it.
     */
    private boolean overlayEnabled = true;

    public void setOverlayEnabled(boolean overlayEnabled) {
        this.overlayEnabled = overlayEnabled;
    }

    /**
     * onResume and onPause both consult this, so an override must return the same value at both
     * points or the driving-state listener is added without being removed.
     */
    public boolean isSpeedWarningEnabled() {
        return false;
    }

    protected void updateOverlay() {
        // Hiding first means every early return below leaves no stale overlay on screen.
        hideOverlay();

        final Context context = getContext();
        // Runnables posted by the listeners can run after the fragment has left its activity, so a
        // missing context or an unattached fragment ends the update here.
        if (context == null || !isAdded()) {
            return;
        }

        if (!SessionFacade.getSessionModel().isSessionInitialized()) {
            RCLog.d(TAG, "Session is not initialized, not showing any overlay!");
            return;
        }

        // Target reached and vehicle standing still: nothing is shown.
        if (DrivingEcoUtils.isTargetReached() && !DrivingStateMonitor.isVehicleMoving()) {
            return;
        }

        String text = null;

        // The order matters: the reset-phase text set below replaces this warning. Example:
        // moving, speed warning on, target not reached and overlay enabled gives the reset
        // message, not the warning.
        if (DrivingStateMonitor.isVehicleMoving() && isSpeedWarningEnabled()) {
            text = context.getString(R.string.vehicle_drivingeco2_speed_warning_overlay);
        }

        if (!DrivingEcoUtils.isTargetReached() && overlayEnabled) {
            // The remaining distance is rounded by DrivingEcoUtils and filled into the placeholder
            // of the localized reset-phase string.
            int distanceRemaining = DrivingEcoUtils.roundToFiftyMeters(DrivingEcoUtils.getRemainingDistance());
            text = StringUtils.formatLocalized(resetMessage, distanceRemaining);
        }

        if (text != null) {
            showOverlayText(text, true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors each registration in onResume so that no listener outlives the resumed state.
        VehicleDataFacade.getVehicleDataModel().unregisterEventListener(vehicleDataListener);
        DrivingEcoFacade.getDrivingEcoModel().unregisterTripEventListener(tripListener);
        SessionFacade.getSessionModel().unregisterSessionEventListener(sessionListener);

        if (isSpeedWarningEnabled()) {
            DrivingStateMonitor.removeListener(resetListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        VehicleDataFacade.getVehicleDataModel().registerEventListener(vehicleDataListener);
        DrivingEcoFacade.getDrivingEcoModel().registerTripEventListener(tripListener);
        SessionFacade.getSessionModel().registerSessionEventListener(sessionListener);

        if (isSpeedWarningEnabled()) {
            DrivingStateMonitor.addListener(resetListener);
        }
        // Refreshes at once, because no event may arrive soon after resuming.
        updateOverlay();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loaded once per view creation; updateOverlay relies on it being set before onResume.
        resetMessage = getString(R.string.vehicle_drivingeco2_resetphase_inprogress);
    }

    private class ResetPhaseListener implements DrivingStateListener {
        /**
         * Both the start and the end of driving trigger the same refresh on the main thread.
         */
        @Override
        public void onDrivingActive() {
            postToMain(new Runnable() {
                @Override
                public void run() {
                    updateOverlay();
                }
            });
        }

        @Override
        public void onDrivingInactive() {
            postToMain(new Runnable() {
                @Override
                public void run() {
                    updateOverlay();
                }
            });
        }
    }

    private class VehicleDataListener implements VehicleDataEventListener {
        @Override
        public void onVehicleDataEvent(VehicleDataEvent vehicleDataEvent,
                                       int parameterId,
                                       VehicleDataModel vehicleDataModel) {
            // Only value changes of parameter id 3 trigger a refresh; all other vehicle data
            // events are ignored.
            if (vehicleDataEvent == VehicleDataEvent.PARAMETER_VALUE_CHANGED &&
                    parameterId == 3) {
                postToMain(new Runnable() {
                    @Override
                    public void run() {
                        updateOverlay();
                    }
                });
            }
        }
    }

    private class TripListener implements TripEventListener {
        @Override
        public void onTripEvent(TripEvent tripEvent, Trip trip, DrivingEcoModel drivingEcoModel) {
            // Every trip event type triggers a refresh, whatever the trip contents.
            postToMain(new Runnable() {
                @Override
                public void run() {
                    updateOverlay();
                }
            });
        }
    }

    private class SessionListener implements SessionEventListener {
        @Override
        public void onSessionEvent(SessionEvent sessionEvent, SessionModel model) {
            // Session events refresh the overlay; control and configuration changes below are
            // ignored.
            postToMain(new Runnable() {
                @Override
                public void run() {
                    updateOverlay();
                }
            });
        }

        @Override
        public void onSessionControlChanged(SessionControl s) {
            // do nothing
        }

        @Override
        public void onSessionConfigurationChanged(SessionConfiguration s) {
            // do nothing
        }
    }

}
