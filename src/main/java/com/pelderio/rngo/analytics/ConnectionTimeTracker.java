/*
 * Measures how long a Bluetooth connection stays up or down and reports each span, minus recorded
 * intervals, to RadioTracker. Connection events reach an inner listener that startTracking
 * registers. While the app is in the foreground, each event either closes the current span through
 * reportSession or starts one through resetTracking. saveState persists status, timestamps and
 * intervals through AnalyticsStorage, and the constructor restores them. recordSessionStart opens
 * intervals and checkTimeout closes them; checkTimeout may also close a span when the last seen
 * status disagrees with the tracked one.
 */
package com.pelderio.rngo.analytics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelderio.rngo.section.MasterActivity;
import com.pelderio.roadcompanion.api.session.event.ConnectionEvent;
import com.pelderio.roadcompanion.api.session.event.ConnectionEventListener;
import com.pelderio.roadcompanion.api.session.facade.SessionFacade;
import com.pelderio.roadcompanion.api.session.model.ConnectionStatus;

import java.util.ArrayList;
import java.util.List;

public class ConnectionTimeTracker {

    private ConnectionStatus currentStatus;
    /**
     * These are epoch-millisecond stamps where zero means unset, and after resetTracking at most
     * one of connectedSince and disconnectedSince is non-zero.
     */
    private long connectedSince;
    private long disconnectedSince;
    private ConnectionListener listener = null;
    /**
     * Five minutes, 300000 ms; checkTimeout uses it to decide when an unchanged or transitional
     * status closes the span.
     */
    private long thresholdMillis = 5 * 60 * 1000;
    /**
     * Paired with sessionEnds by index, each pair is an interval subtracted from the reported
     * span; computeActiveTime reports 0 unless both lists have the same size.
     */
    private final @NonNull List<Long> sessionStarts;
    private final @NonNull List<Long> sessionEnds;
    /**
     * Holds the latest status from any event, set even while the app is in the background;
     * reportSession restarts tracking from it.
     */
    private ConnectionStatus previousStatus;
    private TrackingMode trackingMode;

    private class ConnectionListener implements ConnectionEventListener {
        @Override
        public void onConnectionEvent(ConnectionEvent event) {
            // Set before the foreground check so checkTimeout can later compare it with the
            // tracked status.
            previousStatus = event.getConnectionStatus();
            if (MasterActivity.isForeground()) {
                currentStatus = event.getConnectionStatus();
                // A change to the opposite of the tracked state closes the span. With nothing
                // tracked, a settled status starts a new one, and transitional states leave
                // tracking unchanged.
                if ((trackingMode == TrackingMode.TRACKING_CONNECTION && currentStatus == ConnectionStatus.DISCONNECTED)
                        || (trackingMode == TrackingMode.TRACKING_DISCONNECTION && currentStatus == ConnectionStatus.CONNECTED)) {
                    reportSession(currentStatus);

                } else if (trackingMode == TrackingMode.TRACKING_NONE
                        && (currentStatus == ConnectionStatus.CONNECTED || currentStatus == ConnectionStatus.DISCONNECTED)) {
                    resetTracking(currentStatus);
                }
                saveState();
            }
        }
    }

    /**
     * Instantiates a new connection time tracker.
     */
    public ConnectionTimeTracker() {
        currentStatus = AnalyticsStorage.getBtConnectionStatus();
        connectedSince = AnalyticsStorage.getBtConnectionStart();
        disconnectedSince = AnalyticsStorage.getBtConnectionEnd();
        sessionStarts = new ArrayList<>(AnalyticsStorage.getAppPauseStarts());
        sessionEnds = new ArrayList<>(AnalyticsStorage.getAppPauseEnds());
        // The mode follows from which stamp is set: connectedSince 1000 with disconnectedSince 0
        // gives TRACKING_CONNECTION, and both zero or both set gives TRACKING_NONE.
        trackingMode = connectedSince > 0 && disconnectedSince == 0 ? TrackingMode.TRACKING_CONNECTION :
                       connectedSince == 0 && disconnectedSince > 0 ? TrackingMode.TRACKING_DISCONNECTION : TrackingMode.TRACKING_NONE;
        ConnectionStatus connectionStatus = SessionFacade.getSessionModel().currentConnectionStatus();
        // Stored data is kept only if the status is non-null and is either transitional or has
        // start and end counts that differ; otherwise tracking restarts from the live status.
        if ((currentStatus == null)
            || (currentStatus == ConnectionStatus.DISCONNECTED && (sessionStarts.isEmpty() || sessionStarts.size() == sessionEnds.size()))
            || (currentStatus == ConnectionStatus.CONNECTED && (sessionStarts.isEmpty() || sessionStarts.size() == sessionEnds.size())))
        {
            resetTracking(connectionStatus);
        }
        previousStatus = connectionStatus;
    }

    // Subtracts the recorded intervals from the total; mismatched records yield 0
    private long computeActiveTime(long totalTime)
    {
        if (sessionEnds.size() == sessionStarts.size()) {
            long totalPause = 0;
            for (int i = 0; i < sessionStarts.size(); i++) {
                // With a total of 10000 and intervals 1000–3000 and 5000–6000, 3000 is subtracted,
                // giving 7000.
                totalPause += sessionEnds.get(i) - sessionStarts.get(i);
            }
            totalTime -= totalPause;
        } else {
            totalTime = 0;
        }
        sessionStarts.clear();
        sessionEnds.clear();
        return totalTime;
    }

    private void reportSession(ConnectionStatus currentStatus) {
        if (currentStatus == ConnectionStatus.DISCONNECTED) {
            disconnectedSince = System.currentTimeMillis();
            // The span runs from the connect stamp to now and goes to trackBluetoothActive; the
            // CONNECTED branch sends the disconnected span to trackBluetoothInactive.
            long totalTime = disconnectedSince - connectedSince;
            long activeTime = computeActiveTime(totalTime);
            RadioTracker.getInstance().trackBluetoothActive(activeTime);
        } else if (currentStatus == ConnectionStatus.CONNECTED) {
            connectedSince = System.currentTimeMillis();
            long totalTime = connectedSince - disconnectedSince;
            long activeTime = computeActiveTime(totalTime);
            RadioTracker.getInstance().trackBluetoothInactive(activeTime);
        }
        // Called from the listener, previousStatus equals the new status, so tracking of that
        // state begins and the intervals are cleared.
        resetTracking(previousStatus);
    }

    private @Nullable ConnectionStatus oppositeStatus(ConnectionStatus status) {
        switch (status) {
            case CONNECTED:
                return ConnectionStatus.DISCONNECTED;
            case DISCONNECTED:
                return ConnectionStatus.CONNECTED;
            default:
                return null;
        }
    }

    private enum TrackingMode {
        TRACKING_CONNECTION,
        TRACKING_DISCONNECTION,
        TRACKING_NONE
    }

    /**
     * Stamps now for a settled state and zeroes the other stamp; a null or transitional status
     * clears both stamps. Every case drops all intervals.
     */
    private void resetTracking(ConnectionStatus connectionStatus) {
        if (connectionStatus == ConnectionStatus.CONNECTED) {
            connectedSince = System.currentTimeMillis();
            disconnectedSince = 0;
            trackingMode = TrackingMode.TRACKING_CONNECTION;
        } else if (connectionStatus == ConnectionStatus.DISCONNECTED) {
            disconnectedSince = System.currentTimeMillis();
            connectedSince = 0;
            trackingMode = TrackingMode.TRACKING_DISCONNECTION;
        } else {
            disconnectedSince = connectedSince = 0;
            trackingMode = TrackingMode.TRACKING_NONE;
        }
        currentStatus = connectionStatus;
        sessionEnds.clear();
        sessionStarts.clear();
    }

    private void saveState()
    {
        AnalyticsStorage.setBtConnectionStart(connectedSince);
        AnalyticsStorage.setBtConnectionEnd(disconnectedSince);
        AnalyticsStorage.saveAppPauseStarts(sessionStarts);
        AnalyticsStorage.saveAppPauseEnds(sessionEnds);
        AnalyticsStorage.saveBtConnectionStatus(currentStatus);
    }

    public void checkTimeout() {
        if (sessionStarts.isEmpty()) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        // Closes the latest interval at now; these changes are persisted only by a later saveState
        // call.
        sessionEnds.add(currentTime);
        long lastSessionStart = sessionStarts.get(sessionStarts.size()-1);
        ConnectionStatus targetStatus = null;
        if (currentStatus == ConnectionStatus.CONNECTED || currentStatus == ConnectionStatus.DISCONNECTED) {
            // Tracked and last seen are both CONNECTED, the last start is 0 and now is 400000,
            // past the 300000 threshold, so the span is closed as if DISCONNECTED.
            if (currentStatus == previousStatus && lastSessionStart < currentTime - thresholdMillis) {
                targetStatus = oppositeStatus(currentStatus);
            } else if (currentStatus != previousStatus && (previousStatus == ConnectionStatus.CONNECTED || previousStatus == ConnectionStatus.DISCONNECTED)) {
                targetStatus = oppositeStatus(currentStatus);
            } else if (currentStatus != previousStatus &&
                       (previousStatus == ConnectionStatus.CONNECTING || previousStatus == ConnectionStatus.DISCONNECTING)) {
                if (lastSessionStart < currentTime - thresholdMillis) {
                    targetStatus = oppositeStatus(currentStatus);
                }
            }
            if (null != targetStatus) {
                reportSession(targetStatus);
            }
        }
    }

    public void recordSessionStart() {
        // Opens an interval for checkTimeout to close, saved at once so it survives a restart.
        sessionStarts.add(System.currentTimeMillis());
        saveState();
    }

    public void stopTracking() {
        // A second call finds listener null and only saves state.
        if (listener != null) {
            SessionFacade.getSessionModel().unregisterConnectionEventListener(listener);
            listener = null;
        }
        saveState();
    }

    public void startTracking() {
        listener = new ConnectionListener();
        SessionFacade.getSessionModel().registerConnectionEventListener(listener);
    }
}
