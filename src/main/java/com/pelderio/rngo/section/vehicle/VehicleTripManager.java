/*
 * Keeps vehicle data parameter subscriptions alive for as long as a session lasts. A session
 * listener subscribes on SESSION_INITIALIZED and unsubscribes on closing, failure or uninitialized
 * states. A vehicle-data listener pushes a 2000 ms timer back each time a parameter update
 * arrives. If the timer fires, all subscriptions are dropped and renewed, and the timer is rearmed
 * while the session stays initialized. The watching flag makes subscribe and unsubscribe act only
 * on a real change of state, and the timer runs on the main looper.
 */
package com.pelderio.rngo.section.vehicle;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import com.pelderio.roadcompanion.api.drivingeco.DrivingEcoFacade;
import com.pelderio.roadcompanion.api.session.event.SessionEvent;
import com.pelderio.roadcompanion.api.session.event.SessionEventListener;
import com.pelderio.roadcompanion.api.session.facade.SessionFacade;
import com.pelderio.roadcompanion.api.session.model.SessionConfiguration;
import com.pelderio.roadcompanion.api.session.model.SessionControl;
import com.pelderio.roadcompanion.api.session.model.SessionModel;
import com.pelderio.roadcompanion.api.session.model.SessionStatus;
import com.pelderio.roadcompanion.api.vehicledata.event.VehicleDataEvent;
import com.pelderio.roadcompanion.api.vehicledata.event.VehicleDataEventListener;
import com.pelderio.roadcompanion.api.vehicledata.facade.VehicleDataFacade;
import com.pelderio.roadcompanion.api.vehicledata.model.VehicleDataModel;
import com.pelderio.roadcompanion.api.wheelstatus.WheelStatusFacade;
import com.pelderio.roadcompanion.service.android.RCLog;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class VehicleTripManager {

    /**
     * Only session status events matter here; configuration and control changes are ignored.
     */
    private class SessionWatcher implements SessionEventListener {

        @Override
        public void onSessionConfigurationChanged(SessionConfiguration sessionConfiguration) {
        }

        @Override
        public void onSessionControlChanged(SessionControl sessionControl) {
        }

        @Override
        public void onSessionEvent(SessionEvent sessionEvent, SessionModel sessionModel) {
            // subscribe for vehicle data on session start, unsubscribe on session clear
            if (sessionEvent.getSessionStatus() == SessionStatus.SESSION_INITIALIZED) {
                // Locking the outer instance makes subscribe share a lock with the synchronized
                // start and stop, which also read and write the watching flag.
                synchronized (VehicleTripManager.this) {
                    subscribe();
                }
                startWatching();
            } else if (sessionEvent.getSessionStatus() == SessionStatus.SESSION_CLOSED
                    || sessionEvent.getSessionStatus() == SessionStatus.SESSION_ERROR
                    || sessionEvent.getSessionStatus() == SessionStatus.SESSION_TIMEOUT
                    || sessionEvent.getSessionStatus() == SessionStatus.SESSION_CLOSING
                    || sessionEvent.getSessionStatus() == SessionStatus.SESSION_REJECTED
                    || sessionEvent.getSessionStatus() == SessionStatus.SESSION_UNINITIALIZED) {
                // Statuses not listed in either branch leave subscriptions and the timer as they
                // are.
                synchronized (VehicleTripManager.this) {
                    unsubscribe();
                }
                stopWatching();
            }
        }

    }

    private class VehicleDataWatcher implements VehicleDataEventListener {

        @Override
        public void onVehicleDataEvent(VehicleDataEvent vehicleDataEvent, int i, VehicleDataModel vehicleDataModel) {
            // Each update received restarts the 2000 ms countdown, so the resubscribe runnable
            // fires only after that much silence.
            if (VehicleDataEvent.PARAMETER_UPDATE_RECEIVED.equals(vehicleDataEvent)) {
                scheduleResubscribe();
            }
        }

    }

    private static final String TAG = VehicleTripManager.class.getSimpleName();
    /**
     * Created eagerly, so the constructor queries DrivingEcoFacade and WheelStatusFacade when the
     * class is first loaded.
     */
    private static final VehicleTripManager INSTANCE = new VehicleTripManager();

    public static VehicleTripManager getInstance() {
        return INSTANCE;
    }

    private SessionEventListener sessionListener;
    private VehicleDataEventListener vehicleDataListener = new VehicleDataWatcher();
    private Set<Integer> requiredOnEventIds = new HashSet<>();
    @SuppressLint("UseSparseArrays")
    private Map<Integer, Integer> periodParamIds = new HashMap<>();
    /**
     * Bound to the main looper, so the resubscribe runnable runs on the main thread whichever
     * thread scheduled it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True from a subscribe until the next unsubscribe; both methods return early when the flag
     * already has the value they would set.
     */
    private boolean watching;

    private VehicleTripManager() {
        // Every period parameter reported by DrivingEcoFacade gets the same required period.
        int requiredUpdatePeriod = DrivingEcoFacade.getInstance().requiredUpdatePeriod();
        for (int parameterId : DrivingEcoFacade.getInstance().requiredOnPeriodParameterIds()) {
            periodParamIds.put(parameterId, requiredUpdatePeriod);
        }

        // vehicle data parameter ids updated on event
        requiredOnEventIds.add(31);
        requiredOnEventIds.add(32);
        requiredOnEventIds.add(92);
        requiredOnEventIds.add(3);

        requiredOnEventIds.add(82);
        requiredOnEventIds.add(81);
        requiredOnEventIds.add(80);
        requiredOnEventIds.add(78);
        requiredOnEventIds.add(77);

        requiredOnEventIds.add(46);
        requiredOnEventIds.add(27);
        requiredOnEventIds.add(124);
        requiredOnEventIds.add(69);

        // vehicle data parameter ids updated every 200 ms
        periodParamIds.put(28, 200);
        periodParamIds.put(60, 200);

        requiredOnEventIds.add(73);
        requiredOnEventIds.add(20);
        requiredOnEventIds.add(79);

        requiredOnEventIds.add(99);
        requiredOnEventIds.add(95);

        requiredOnEventIds.add(94);
        requiredOnEventIds.add(93);
        requiredOnEventIds.add(97);
        requiredOnEventIds.add(96);

        requiredOnEventIds.add(98);
        requiredOnEventIds.add(85);
        requiredOnEventIds.add(62);

        // Added last; the set ignores any id that is already present.
        requiredOnEventIds.addAll(WheelStatusFacade.getInstance().getRequiredOnEventParameterIds());
    }

    private void scheduleResubscribe() {
        // Removing first keeps at most one pending run, so repeated calls move the deadline later
        // instead of stacking runs.
        handler.removeCallbacks(resubscribeRunnable);
        handler.postDelayed(resubscribeRunnable, 2000L);
    }

    private void resubscribe() {
        // unsubscribe has to run first because it clears watching; without that, subscribe would
        // return at once.
        unsubscribe();
        subscribe();
    }

    private Runnable resubscribeRunnable = new Runnable() {

        @Override
        public void run() {
            RCLog.d(TAG, "No vehicle data update received in 2000ms. Trying to resubscribe for vehicle data!");
            resubscribe();
            SessionModel model = SessionFacade.getSessionModel();
            // Rearms only while the session is initialized, so the retry loop ends once the
            // session is gone.
            if(model.isSessionInitialized()) {
                scheduleResubscribe();
            }
        }
    };

    private void startWatching() {
        RCLog.d(TAG, "Vehicle data update watcher started.");
        VehicleDataFacade.getVehicleDataModel().registerEventListener(vehicleDataListener);
        //start resubscribe handler
        scheduleResubscribe();
    }

    private void stopWatching() {
        RCLog.d(TAG, "Vehicle data update watcher stopped.");
        // Cancels any pending resubscribe before removing the update listener, so no renewal is
        // left queued after the watcher stops.
        handler.removeCallbacks(resubscribeRunnable);
        VehicleDataFacade.getVehicleDataModel().unregisterEventListener(vehicleDataListener);
    }

    private void subscribe() {
        if (watching)
            return;

        int onEventSize = requiredOnEventIds.size();

        // The facade returns the ids it accepted, and only the shortfall is logged. For example,
        // if 25 ids are requested and 23 come back, the warning reports 2.
        Set<Integer> onEventResult = VehicleDataFacade.getInstance().startUpdatingParametersOnEvent(requiredOnEventIds);

        if (onEventResult.size() != onEventSize) {
            RCLog.w(TAG, (onEventSize - onEventResult.size()) + " onEvent-parameters "
                    + "could not be subscribed because they are not supported by the current radio.");
        }

        int onPeriodSize = periodParamIds.size();

        Map<Integer, Integer> onPeriodResult = VehicleDataFacade.getInstance().startUpdatingParametersOnPeriod(periodParamIds);

        if (onPeriodResult.keySet().size() != onPeriodSize) {
            RCLog.w(TAG, (onPeriodSize - onPeriodResult.keySet().size()) + " onPeriod-parameters could not be subscribed because they are not supported by the current radio.");
        }

        // Set even when some parameters were rejected, so a partial subscription is not retried
        // until the next resubscribe.
        watching = true;
    }

    private void unsubscribe() {
        if (!watching)
            return;

        // Parameters are stopped on the vehicle side only while the session is still initialized;
        // in any other status only the flag is cleared.
        if (SessionFacade.getSessionModel().currentSessionStatus() == SessionStatus.SESSION_INITIALIZED) {
            VehicleDataFacade.getInstance().stopUpdatingAllParameters();
        }

        watching = false;
    }

    /**
     * Safe to call repeatedly: the session listener is registered once. If a session is already
     * initialized, the SESSION_INITIALIZED event has passed, so it subscribes here directly. This
     * path starts the resubscribe timer and the update listener only when the session listener is
     * newly registered.
     */
    public synchronized void start() {
        // Captured before the registration below changes sessionListener, so startWatching runs
        // only on the call that registers it.
        boolean listenerAdded = sessionListener == null;
        if (sessionListener == null) {
            sessionListener = new SessionWatcher();
            SessionFacade.getSessionModel().registerSessionEventListener(sessionListener);
        }

        if (SessionFacade.getSessionModel().currentSessionStatus() == SessionStatus.SESSION_INITIALIZED) {
            subscribe();
            if (listenerAdded) {
                startWatching();
            }
        }
    }

    /**
     * Undoes start in order: subscriptions first, then the timer and update listener, then the
     * session listener. Clearing sessionListener lets a later start register again.
     */
    public synchronized void stop() {
        unsubscribe();
        stopWatching();
        if (sessionListener != null) {
            SessionFacade.getSessionModel().unregisterSessionEventListener(sessionListener);
            sessionListener = null;
        }
    }

}
