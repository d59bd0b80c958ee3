/*
 * Measures tutorial screen time. start stamps the beginning, each resume/pause pair adds its span
 * to accumulatedTime, and finish reports elapsed time minus that total to TutorialTracker, then
 * clears everything. Every value is mirrored in AnalyticsStorage, so a new instance continues
 * where the last one stopped.
 */
package com.pelderio.rngo.analytics;

public class ScreenTimeTracker {

    /**
     * Zero in these timestamps means not set.
     */
    private long sessionStart;
    private long accumulatedTime;
    private long resumeTime;

    private void reset() {
        this.sessionStart = 0;
        this.resumeTime = 0;
        this.accumulatedTime = 0;
        AnalyticsStorage.setTutorialPauseDuration(0);
        AnalyticsStorage.setTutorialStartTimestamp(0);
        AnalyticsStorage.setTutorialPauseStart(0);
    }

    public ScreenTimeTracker() {
        sessionStart = AnalyticsStorage.getTutorialStartTimestamp();
        accumulatedTime = AnalyticsStorage.getTutorialPauseDuration();
        resumeTime = AnalyticsStorage.getTutorialPauseStart();
    }

    public void resume() {
        if (sessionStart == 0) {
            return;
        }
        resumeTime = System.currentTimeMillis();
        AnalyticsStorage.setTutorialPauseStart(resumeTime);
    }

    public void finish(boolean abandoned) {
        long currentTime = System.currentTimeMillis();
        // Start at 0, resume at 10000, pause at 25000 and finish at 60000 report 60000 - 15000 =
        // 45000.
        long duration = currentTime - sessionStart;
        duration -= accumulatedTime;
        TutorialTracker.getInstance().trackScreenTime(duration, abandoned);
        reset();
    }

    public void pause() {
        // Does nothing unless a resume is pending and a session is running, so repeated pauses add
        // nothing.
        if (resumeTime != 0 && sessionStart != 0) {
            long currentTime = System.currentTimeMillis();
            accumulatedTime += currentTime - resumeTime;
            resumeTime = 0;
            AnalyticsStorage.setTutorialPauseStart(0);
            AnalyticsStorage.setTutorialPauseDuration(accumulatedTime);
        }
    }

    public void start() {
        reset();
        sessionStart = System.currentTimeMillis();
        AnalyticsStorage.setTutorialStartTimestamp(sessionStart);
    }
}
