package com.pelderio.rngo.section.media.source.embedded;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioManager.OnAudioFocusChangeListener;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.pelderio.rngo.section.media.source.PlayerKind;
import com.pelderio.rngo.util.FeatureLockChecker.LockableFeature;
import com.pelderio.roadcompanion.api.audiosource.event.AudioSourceEvent;
import com.pelderio.roadcompanion.api.audiosource.event.AudioSourceEventListener;
import com.pelderio.roadcompanion.api.audiosource.facade.AudioSourceFacade;
import com.pelderio.roadcompanion.api.audiosource.facade.SourceType;
import com.pelderio.roadcompanion.api.audiosource.model.AudioSourceModel;
import com.pelderio.roadcompanion.api.mediastorage.facade.LocalMediaPlayerFacade;
import com.pelderio.roadcompanion.api.mediastorage.facade.MediaStorageFacade;
import com.pelderio.roadcompanion.api.mediastorage.model.MediaPlayerState;
import com.pelderio.roadcompanion.api.mediastorage.model.MutableMediaPlayerModel;
import com.pelderio.roadcompanion.api.session.event.SessionEvent;
import com.pelderio.roadcompanion.api.session.event.SessionEventListener;
import com.pelderio.roadcompanion.api.session.facade.SessionFacade;
import com.pelderio.roadcompanion.api.session.model.SessionConfiguration;
import com.pelderio.roadcompanion.api.session.model.SessionControl;
import com.pelderio.roadcompanion.api.session.model.SessionModel;
import com.pelderio.roadcompanion.api.session.model.SessionStatus;
import com.pelderio.roadcompanion.service.android.RCLog;

/**
 * Base of local media player facades,
 * that provides handling of media player lifecycle
 */
public abstract class AbstractLocalMediaPlayerFacade implements LocalMediaPlayerFacade {
    private static final String TAG = AbstractLocalMediaPlayerFacade.class.getSimpleName();
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected final AudioManager audioManager;
    protected final OnAudioFocusChangeListener focusListener;
    private final AudioSourceListener audioSourceListener;
    private final SessionListener sessionListener;
    private boolean resumeOnFocus = false;

    /**
     * Both listeners are registered here, before any subclass constructor body runs, so subclass
     * fields can still be unset when the first event arrives.
     */
    protected AbstractLocalMediaPlayerFacade(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        focusListener = new AudioFocusListener();
        audioSourceListener = new AudioSourceListener();
        AudioSourceFacade.getAudioSourceModel().registerEventListener(audioSourceListener);
        sessionListener = new SessionListener();
        SessionFacade.getSessionModel().registerSessionEventListener(sessionListener);
    }

    /**
     * Decreases volume when playing, e.g. while another source may duck this one
     */
    protected abstract void duck();

    /**
     * Release the player and mark the MediaPlayerModel as INTERRUPTED unless it was INACTIVE
     */
    public abstract void stop();

    /**
     * Start playback of the current track at the given position
     * @param trackPosition the time point to start playback from in the currently loaded track
     */
    protected abstract void startPlayback(int trackPosition);

    /**
     * Runs the given runnable on the main thread: directly when already there,
     * otherwise posted to the main thread's MessageQueue.
     */
    void runOnMainThread(Runnable runnableToDispatch) {
        // On the main thread the runnable runs before this method returns. From any other thread
        // it runs later, so callers cannot rely on the state having changed on return.
        if (Looper.getMainLooper().equals(Looper.myLooper())) {
            runnableToDispatch.run();
        } else {
            mainHandler.post(runnableToDispatch);
        }
    }

    /**
     * @return The MediaPlayerModel associated to this facade
     */
    protected abstract MutableMediaPlayerModel getModel();

    /**
     * @return Kind of this player/facade
     */
    @NonNull
    public abstract PlayerKind getKind();

    /**
     * @return Associated feature
     */
    @NonNull
    public abstract LockableFeature getFeature();

    /**
     * Stop the plaback, free resources and
     * put the MediaPlayer instance into END state
     */
    protected abstract void release();

    /**
     * Put volume back to normal after it
     * was decreased when playing
     */
    protected abstract void restoreVolume();
    /**
     * Listen to AudioFocus changes
     * React to change by lowering volume, restoring volume or stopping playing
     */
    class AudioFocusListener implements OnAudioFocusChangeListener {
        @Override
        public void onAudioFocusChange(int focusChange) {
            RCLog.d(TAG, "Received AudioFocusChangeEvent: " + focusChange);
            switch (focusChange) {
                // release() runs while the model still has its old state, so its INACTIVE check
                // sees the state from before the loss. The new state is written only afterwards.
                case AudioManager.AUDIOFOCUS_LOSS: // Loss 'permanent'
                    release();
                    // no re-play
                    getModel().setState(MediaPlayerState.INTERRUPTED);
                    break;
                // Ducking applies only while PLAYING. resumeOnFocus is not set here, so a later
                // GAIN only restores the volume.
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK: // transient loss
                    if (getMediaPlayerModel().currentState() == MediaPlayerState.PLAYING) {
                        duck();
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: // transient Loss
                                /* Pause the playback and resume it once the focus is gained again.
                                 */
                    if (getMediaPlayerModel().currentState() == MediaPlayerState.PLAYING) {
                        // The flag is set straight after pause() is requested, so a GAIN that
                        // follows resumes playback only if the pause happened.
                        pause();
                        resumeOnFocus = true;
                    }
                    break;
                // The volume is restored on every GAIN. unpause() restarts playback only if the
                // model's paused flag is set; the flag here is cleared either way.
                case AudioManager.AUDIOFOCUS_GAIN:
                    // restore volume and start again if paused on a transient loss
                    restoreVolume();
                    if (resumeOnFocus) {
                        unpause();
                        resumeOnFocus = false;
                    }
                    break;

            }
        }
    }

    /**
     * Listen to changes of source of audio by the source facade
     */
    class AudioSourceListener implements AudioSourceEventListener {
        /**
         * React to changes of audio source, e.g. source switched away from BTAS when using embedded player
         * @param event Event by type of change of the source facade
         * @param audioSourceModel the source model that has caused the change
         */
        @Override
        public void onAudioSourceEvent(final AudioSourceEvent event, AudioSourceModel audioSourceModel) {
            // Only the facade whose kind matches the one registered as the local player reacts.
            // Other facades of this class that registered listeners ignore the event.
            if (MediaStorageFacade.getInstance().localMediaPlayerFacade() != null
                    && MediaStorageFacade.getInstance().localMediaPlayerFacade() instanceof AbstractLocalMediaPlayerFacade
                    && ((AbstractLocalMediaPlayerFacade) MediaStorageFacade.getInstance().localMediaPlayerFacade()).getKind() == getKind()) {

                if (event == AudioSourceEvent.SOURCE_CHANGED) {


                    // Any source other than BTAS makes this player give up. The state is captured
                    // now, not when the posted runnable runs.
                    if (audioSourceModel.currentSource() != SourceType.BTAS) {
                        final MediaPlayerState currentState = getMediaPlayerModel().currentState();
                        runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                // PLAYING and IDLE become INTERRUPTED, and INITIALIZING becomes
                                // INACTIVE. Every other state is left as it is. release() always
                                // runs before the new state is set.
                                switch (currentState) {
                                    case PLAYING:
                                    case IDLE:
                                        release();
                                        // no re-play
                                        getModel().setState(MediaPlayerState.INTERRUPTED);
                                        break;
                                    case INITIALIZING:
                                        release();
                                        getModel().setState(MediaPlayerState.INACTIVE);
                                        break;
                                    default:
                                }

                            }
                        });

                    }
                }
            }
        }


    }
    /**
     * Only session status events are handled; configuration and control changes are ignored.
     */
    class SessionListener implements SessionEventListener {
        @Override
        public void onSessionConfigurationChanged(SessionConfiguration sessionConfiguration) {

        }
        @Override
        public void onSessionControlChanged(SessionControl sessionControl) {

        }
        @Override
        public void onSessionEvent(final SessionEvent sessionEvent, SessionModel sessionModel) {
            if (MediaStorageFacade.getInstance().localMediaPlayerFacade() != null
                    && MediaStorageFacade.getInstance().localMediaPlayerFacade() instanceof AbstractLocalMediaPlayerFacade
                    && ((AbstractLocalMediaPlayerFacade) MediaStorageFacade.getInstance().localMediaPlayerFacade()).getKind() == getKind()) {

                final MediaPlayerState currentState = getMediaPlayerModel().currentState();
                // Any status other than SESSION_INITIALIZED stops a PLAYING or IDLE player.
                // INITIALIZING, INACTIVE and INTERRUPTED are left untouched.
                if (sessionEvent.getSessionStatus() != SessionStatus.SESSION_INITIALIZED) {
                    if (currentState == MediaPlayerState.PLAYING || currentState == MediaPlayerState.IDLE) {
                        runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                release();
                                // no re-play
                                getModel().setState(MediaPlayerState.INTERRUPTED);
                            }
                        });
                    }
                } else {
                    // Playback resumes only when BTAS is the current source and the player is
                    // stopped. It restarts from the model's stored position, and startPlayback()
                    // requests the audio focus again in these two states.
                    if (AudioSourceFacade.getAudioSourceModel().currentSource() == SourceType.BTAS) {
                        if (currentState == MediaPlayerState.INTERRUPTED || currentState == MediaPlayerState.INACTIVE) {
                            runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    // resume play
                                    startPlayback(getMediaPlayerModel().currentTrackPosition());
                                }
                            });
                        }
                    }

                }
            }
        }
    }
}
