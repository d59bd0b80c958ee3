/*
 * Sends radio connection events and Bluetooth active and inactive durations as analytics hits,
 * through a single eager instance. trackConnections emits up to three events per call, two of them
 * gated by state held in AnalyticsStorage. The package-private timing methods drop durations
 * outside a plausible range before sending.
 */
package com.pelderio.rngo.analytics;

import com.google.android.gms.analytics.HitBuilders;
import com.pelderio.roadcompanion.service.android.RCLog;

/**
 * Tracks radio connections and the non-zero Bluetooth durations
 */
public class RadioTracker {
    private static final String TAG = RadioTracker.class.getSimpleName();
    private static final RadioTracker INSTANCE = new RadioTracker();

    private RadioTracker() {
        // Singleton
    }

    public static RadioTracker getInstance() {
        return INSTANCE;
    }

    private void trackRadioConnection() {
        HitBuilders.EventBuilder eventBuilder =
                new HitBuilders.EventBuilder()
                        .setCategory("Radio")
                        .setAction("Connection")
                        .setValue(1);
        AnalyticsManager.getInstance().sendEvent(eventBuilder);
    }

    /**
     * Sends only while AnalyticsStorage.isRadioConnectedToday() is false. It records the
     * connection date afterwards, so later calls skip until that check turns false again.
     */
    private void trackDailyConnection() {
        if (AnalyticsStorage.isRadioConnectedToday()) {
            return;
        }
        HitBuilders.EventBuilder eventBuilder =
            new HitBuilders.EventBuilder()
                .setCategory("Radio")
                .setAction("Connection")
                .setLabel("Day")
                .setValue(1);
        AnalyticsManager.getInstance().sendEvent(eventBuilder);
        AnalyticsStorage.markRadioConnectionDate();
    }

    /**
     * Gated by a stored boolean that is set to true after the first send and never cleared in this
     * class, so this event goes out once.
     */
    private void trackDeviceConnection() {
        if (AnalyticsStorage.isRadioConnectionEstablished()) {
            return;
        }
        HitBuilders.EventBuilder eventBuilder =
            new HitBuilders.EventBuilder()
                .setCategory("Radio")
                .setAction("Connection")
                .setLabel("Device")
                .setValue(1);
        AnalyticsManager.getInstance().sendEvent(eventBuilder);
        AnalyticsStorage.setRadioConnectionEstablished(true);
    }

    /**
     * The ungated connection event goes out on every call, followed by the once-only device event
     * and then the daily event. All three use the same Radio/Connection pair and differ only in
     * label.
     */
    public void trackConnections() {
        RadioTracker.INSTANCE.trackRadioConnection();
        RadioTracker.INSTANCE.trackDeviceConnection();
        RadioTracker.INSTANCE.trackDailyConnection();
    }

    /* package */ void trackBluetoothActive(long duration) {
        // Rejects zero, negative values and any duration longer than the milliseconds elapsed
        // since a fixed epoch instant. For example, 0 is logged at debug level and nothing is
        // sent.
        if (duration <= 0 || duration > (System.currentTimeMillis() - 1471651200000L) /* 08/20/16 */) {
            RCLog.d(TAG, "Duration had a value that was less or equal to zero or indicates an impossible value: " + duration);
            return;
        }
        HitBuilders.TimingBuilder timingBuilder =
                new HitBuilders.TimingBuilder()
                        .setCategory("Radio")
                        .setVariable("Bluetooth")
                        .setLabel("Active")
                        .setValue(duration);
        AnalyticsManager.getInstance().sendTiming(timingBuilder);
    }

    /* package */ void trackBluetoothInactive(long duration) {
        // Same range check as trackBluetoothActive; only the timing label differs.
        if (duration <= 0 || duration > (System.currentTimeMillis() - 1471651200000L) /* 08/20/16 */) {
            RCLog.d(TAG, "Duration had a value that was less or equal to zero or indicates an impossible value: " + duration);
            return;
        }
        HitBuilders.TimingBuilder timingBuilder =
                new HitBuilders.TimingBuilder()
                        .setCategory("Radio")
                        .setVariable("Bluetooth")
                        .setLabel("Inactive")
                        .setValue(duration);
        AnalyticsManager.getInstance().sendTiming(timingBuilder);
    }
}
