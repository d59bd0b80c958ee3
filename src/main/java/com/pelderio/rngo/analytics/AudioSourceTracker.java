/*
 * Measures how long each audio source stays in use and reports each finished span as an analytics
 * timing hit. A single eager instance listens to audio source, media player and session events
 * between startTracking and stopTracking. Each relevant event leads to refreshSession, which works
 * out a source label and decides whether the running span is still valid. A span that is no longer
 * valid is closed through endSession, which computes the elapsed milliseconds and passes them to
 * sendDuration. The only shared state is the current span, guarded by a static lock.
 */
package com.pelderio.rngo.analytics;

import androidx.annotation.NonNull;

import com.google.android.gms.analytics.HitBuilders;
import com.pelderio.rngo.section.media.MediaSourceHelper;
import com.pelderio.rngo.section.media.MediaSourceInfo;
import com.pelderio.roadcompanion.api.audiosource.event.AudioSourceEvent;
import com.pelderio.roadcompanion.api.audiosource.event.AudioSourceEventListener;
import com.pelderio.roadcompanion.api.audiosource.facade.AudioSourceFacade;
import com.pelderio.roadcompanion.api.audiosource.facade.SourceType;
import com.pelderio.roadcompanion.api.audiosource.model.AudioSourceModel;
import com.pelderio.roadcompanion.api.mediastorage.event.MediaPlayerEvent;
import com.pelderio.roadcompanion.api.mediastorage.event.MediaPlayerEventListener;
import com.pelderio.roadcompanion.api.mediastorage.facade.MediaStorageFacade;
import com.pelderio.roadcompanion.api.mediastorage.model.MediaPlayerModel;
import com.pelderio.roadcompanion.api.session.event.SessionEvent;
import com.pelderio.roadcompanion.api.session.event.SessionEventListener;
import com.pelderio.roadcompanion.api.session.facade.SessionFacade;
import com.pelderio.roadcompanion.api.session.model.SessionConfiguration;
import com.pelderio.roadcompanion.api.session.model.SessionControl;
import com.pelderio.roadcompanion.api.session.model.SessionModel;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Tracker of used audio sources
 */
public class AudioSourceTracker implements MediaPlayerEventListener, AudioSourceEventListener, SessionEventListener {

    private static final AudioSourceTracker INSTANCE = new AudioSourceTracker();
    /**
     * The lock protects {@link #currentSession}
     */
    private static final ReentrantLock lock = new ReentrantLock();
    /**
     * Null when no span is running; otherwise it holds the label and start time that endSession
     * turns into one timing hit. It is read and written only while lock is held.
     */
    private SourceSession currentSession = null;

    private AudioSourceTracker() {
        // Singleton
    }

    /**
     * Immutable pair of source label and start time, in epoch milliseconds from
     * System.currentTimeMillis.
     */
    private static class SourceSession {
        private final String source;
        private final long startTime;

        private SourceSession(String source, long startTime) {
            this.source = source;
            this.startTime = startTime;
        }
    }

    /**
     * First ends a running span if the source label changed, a source with transport controls is
     * paused, or no session is initialized. Then it starts a span if none runs and neither
     * condition blocks it. Example: an "FM" span runs and the source switches to USB1, so the FM
     * duration is sent and a "USB" span starts now. With the same label and playback going on
     * nothing changes, so track changes keep the original start time.
     */
    private void refreshSession() {
        SourceType sourceType = AudioSourceFacade.getAudioSourceModel().currentSource();
        boolean hasSession = SessionFacade.getSessionModel().isSessionInitialized();
        boolean supportsTransportControls = MediaSourceInfo.supportsTransportControls(sourceType);
        // The paused flag only counts when supportsTransportControls is true.
        boolean paused = MediaSourceHelper.getActivePlayerFacade().getMediaPlayerModel().isPaused();
        // Only for sources that support transport control check the playing state
        boolean noSessionActive = supportsTransportControls && paused;
        String sourceName = currentSourceName();

        lock.lock();
        try {
            if (currentSession != null && (!sourceName.equals(currentSession.source) || noSessionActive || !hasSession)) {
                // End the current session, since something relevant changed
                endSession();
            }

            // Checked after the end step, so one call can both close the old span and open the new
            // one.
            if (currentSession == null && !noSessionActive && hasSession) {
                // Start a new session for the current source
                currentSession = new SourceSession(sourceName, System.currentTimeMillis());
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Numbered variants (FM1/FM2, DR1/DR2, USB1/USB2) collapse into one label, so switching
     * between them does not end a span. BTAS gets a label only when the player location is
     * EMBEDDED. Every other case falls through to "UNKNOWN_SOURCE", so the result is never null.
     */
    @NonNull
    private String currentSourceName() {
        SourceType sourceType = AudioSourceFacade.getAudioSourceModel().currentSource();
        //noinspection SwitchIntDef
        switch (sourceType) {
            case FM1:
            case FM2:
                return "FM";
            case AM:
                return "AM";
            case DR1:
            case DR2:
                return "DR";
            case USB1:
            case USB2:
                return "USB";
            case AUXIN:
                return "AUXIN";
            case CD:
                return "CD";
            case BTAS:
                //noinspection SwitchIntDef
                switch (MediaSourceHelper.getPlayerLocation()) {
                    case EMBEDDED:
                        return "EMBEDDED";
                }
                break;
            default:
        }
        return "UNKNOWN_SOURCE";
    }

    public static AudioSourceTracker getInstance() {
        return INSTANCE;
    }

    private void endSession() {
        // refreshSession already holds the lock when it calls this; ReentrantLock lets the same
        // thread acquire it again.
        lock.lock();
        try {
            if (currentSession != null) {
                long duration = System.currentTimeMillis() - currentSession.startTime;
                sendDuration(currentSession.source, duration);
                currentSession = null;
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Listeners are removed before the span is ended, so no later event can open a new span after
     * the final duration is sent.
     */
    public void stopTracking() {
        MediaStorageFacade.getInstance().unregisterMediaPlayerEventListener(this);
        AudioSourceFacade.getAudioSourceModel().unregisterEventListener(this);
        SessionFacade.getSessionModel().unregisterSessionEventListener(this);
        endSession();
    }

    /* package */ void sendDuration(String sourceName, long duration) {
        // The duration is the millisecond difference from endSession, sent under category "Audio"
        // with the source label as the timing variable.
        HitBuilders.TimingBuilder timingBuilder =
                new HitBuilders.TimingBuilder()
                        .setCategory("Audio")
                        .setVariable(sourceName)
                        .setValue(duration);
        AnalyticsManager.getInstance().sendTiming(timingBuilder);
    }

    /**
     * Only registers listeners; no span starts until the first event reaches refreshSession.
     */
    public void startTracking() {
        MediaStorageFacade.getInstance().registerMediaPlayerEventListener(this);
        AudioSourceFacade.getAudioSourceModel().registerEventListener(this);
        SessionFacade.getSessionModel().registerSessionEventListener(this);
    }

    @Override
    public void onAudioSourceEvent(AudioSourceEvent event, AudioSourceModel model) {
        refreshSession();
    }

    @Override
    public void onMediaPlayerEvent(MediaPlayerEvent event, MediaPlayerModel model) {
        // Only pause, resume and track-information events re-evaluate the span; all other media
        // player events are ignored.
        switch(event) {
            case PLAYBACK_PAUSED:
            case PLAYBACK_RESUMED:
            case TRACK_INFORMATION_CHANGED:
                refreshSession();
                break;
            default:
                // Ignore event
        }
    }

    @Override
    public void onSessionEvent(SessionEvent sessionEvent, SessionModel model) {
        refreshSession();
    }

    @Override
    public void onSessionConfigurationChanged(SessionConfiguration sessionConfiguration) {
        // Nothing to do
    }

    @Override
    public void onSessionControlChanged(SessionControl sessionControl) {
        // Nothing to do
    }
}
