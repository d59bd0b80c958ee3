/*
 * Sends tutorial analytics to AnalyticsManager: completion, dropout and restart events, plus the
 * screen-time timing that ScreenTimeTracker.finish reports. A restart flag in AnalyticsStorage,
 * set by trackRestart, decides whether later completions are labelled InitialAttempt or
 * AfterRestart.
 */
package com.pelderio.rngo.analytics;

import com.google.android.gms.analytics.HitBuilders;
import com.pelderio.rngo.section.FlowController;

public class TutorialTracker {

    private static final TutorialTracker instance = new TutorialTracker();

    public static TutorialTracker getInstance() {
        return instance;
    }

    private TutorialTracker() {
    }

    public void trackCompletion() {
        HitBuilders.EventBuilder builder;
        // The flag is read on each call, so any completion after a marked restart gets the
        // AfterRestart label.
        if (!AnalyticsStorage.isTutorialRestarted()) {
            builder = new HitBuilders.EventBuilder()
                .setCategory("Tutorial")
                .setAction("Completion")
                .setLabel("InitialAttempt")
                .setValue(1);
        } else {
            builder = new HitBuilders.EventBuilder()
                .setCategory("Tutorial")
                .setAction("Completion")
                .setLabel("AfterRestart")
                .setValue(1);
        }
        AnalyticsManager.getInstance().sendEvent(builder);
    }

    /**
     * Package-private. The time is in milliseconds as ScreenTimeTracker computes it, and the label
     * says whether the tutorial was abandoned or completed.
     */
    void trackScreenTime(long time, boolean abandoned) {
        HitBuilders.TimingBuilder builder;
        if (abandoned) {
            builder = new HitBuilders.TimingBuilder()
                .setCategory("Tutorial")
                .setVariable("ScreenTime")
                .setLabel("Aborted")
                .setValue(time);
        } else {
            builder = new HitBuilders.TimingBuilder()
                .setCategory("Tutorial")
                .setVariable("ScreenTime")
                .setLabel("Completed")
                .setValue(time);
        }
        AnalyticsManager.getInstance().sendTiming(builder);
    }

    public void trackDropout(FlowController.FlowState lastSeenState) {
        // A state without a step name produces no event.
        String stepName = TrackingLabels.tutorialStepName(lastSeenState);
        if (stepName != null) {
            HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                .setCategory("Tutorial")
                .setAction("Dropout")
                .setLabel(stepName)
                .setValue(1);
            AnalyticsManager.getInstance().sendEvent(builder);
        }
    }

    public void trackRestart() {
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
            .setCategory("Tutorial")
            .setAction("Restart")
            .setValue(1);
        // The flag is set before the event is sent, and it only changes the labels of later
        // trackCompletion calls.
        AnalyticsStorage.markTutorialRestarted();
        AnalyticsManager.getInstance().sendEvent(builder);
    }
}
