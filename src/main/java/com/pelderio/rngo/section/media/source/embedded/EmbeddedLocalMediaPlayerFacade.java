/*
 * Plays locally stored tracks through a single Android MediaPlayer, keeping a PlaylistPlayerModel
 * as the shared record of queue, position and player state. Public controls wrap their work in
 * runOnMainThread and check the model state before acting. startPlayback resets the player, sets
 * its data source and calls prepareAsync; MediaPreparedListener then seeks, starts and launches
 * the one-second progress ticker, and the completion and error listeners repeat, advance or
 * release. createInstance must run before getInstance, initState picks the starting state at
 * construction, and saveState writes the current track, position and modes to SharedPreferences.
 */
package com.pelderio.rngo.section.media.source.embedded;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;

import androidx.annotation.NonNull;

import com.pelderio.rngo.RoadCompanionApplication;
import com.pelderio.rngo.section.media.MediaSourceHelper;
import com.pelderio.rngo.section.media.source.PlayerKind;
import com.pelderio.rngo.section.browser.LocalTrackItem;
import com.pelderio.rngo.section.browser.PlaylistPlayerModel;
import com.pelderio.rngo.util.FeatureLockChecker.LockableFeature;
import com.pelderio.roadcompanion.api.audiosource.facade.AudioSourceFacade;
import com.pelderio.roadcompanion.api.audiosource.facade.SourceType;
import com.pelderio.roadcompanion.api.mediastorage.event.MediaPlayerEvent;
import com.pelderio.roadcompanion.api.mediastorage.event.MediaPlayerEventListener;
import com.pelderio.roadcompanion.api.mediastorage.facade.MediaStorageFacade;
import com.pelderio.roadcompanion.api.mediastorage.model.LocalMediaPlayerModel;
import com.pelderio.roadcompanion.api.mediastorage.model.MediaPlayerModel;
import com.pelderio.roadcompanion.api.mediastorage.model.MediaPlayerState;
import com.pelderio.roadcompanion.api.mediastorage.model.MutableMediaPlayerModel;
import com.pelderio.roadcompanion.api.mediastorage.model.PlayableItem;
import com.pelderio.roadcompanion.service.android.RCLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * This is a process-wide singleton. createInstance() must run before getInstance().
 */
public class EmbeddedLocalMediaPlayerFacade extends AbstractLocalMediaPlayerFacade {
    static final String TAG = EmbeddedLocalMediaPlayerFacade.class.getSimpleName();
    /**
     * The one process-wide instance, read and written only inside the class-locked createInstance
     * and getInstance.
     */
    private static EmbeddedLocalMediaPlayerFacade instance;
    /**
     * Package-visible so TrackStartRunnable can reach it through its owner; reinitializeModel
     * swaps in a new object, and the ticker and every control read this field at call time.
     */
    PlaylistPlayerModel model;
    /**
     * Stays null until acquireAudioFocus is granted, and is set back to null by release;
     * acquireAudioFocus builds a fresh instance after each release.
     */
    private MediaPlayer mediaPlayer = null;
    /**
     * Created in initState; startPlayback and release remove its pending posts so the old delayed
     * run stops before the player is reset.
     */
    private Runnable progressTicker; // runnable that periodically updates the track position in the model

    private EmbeddedLocalMediaPlayerFacade(Context context) {
        // The base constructor gets the application context, fetches the AudioManager and
        // registers the audio source and session listeners.
        super(context.getApplicationContext());
        model = new PlaylistPlayerModel(context);
        // Must follow model creation, because initState reads the model's current track and queue
        // to choose between INTERRUPTED and INACTIVE.
        initState();
    }

    public static synchronized void createInstance(Context context) {
        // Later calls keep the first instance and ignore the context they pass in.
        if (instance == null) {
            instance = new EmbeddedLocalMediaPlayerFacade(context);
        }
    }

    /**
     * Throws IllegalStateException if createInstance() has not been called yet.
     */
    public static synchronized EmbeddedLocalMediaPlayerFacade getInstance() {
        if (instance == null) {
            RCLog.e(TAG, "EmbeddedLocalMediaPlayerFacade has to be initialized via createInstance() in RoadCompanionApp");
            throw new IllegalStateException("EmbeddedLocalMediaPlayerFacade has to be initialized via createInstance() in RoadCompanionApp");
        }

        return instance;
    }

    /**
     * Registers this facade as local media player and requests the audio focus
     *
     * @return true if the audio focus was granted
     */
    private boolean acquireAudioFocus() {
        // Registration happens before the focus request, so the base listeners see this facade as
        // the active local player even when focus is denied.
        MediaStorageFacade.getInstance().setLocalMediaPlayerFacade(this);
        // request AudioFocus for music playback
        if (audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            // The listeners are attached once per MediaPlayer instance, right after it is created.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setOnCompletionListener(new MediaCompletionListener());
                mediaPlayer.setOnPreparedListener(new MediaPreparedListener());
                mediaPlayer.setOnErrorListener(new MediaErrorListener());
            }
            // IDLE lets startPlayback continue; it moves on to INITIALIZING straight away.
            model.setState(MediaPlayerState.IDLE);
            return true;
        } else {
            RCLog.d(TAG, "AudioFocus was not granted!");
            // A denied request leaves the model INACTIVE and makes startPlayback return before
            // touching the player.
            model.setState(MediaPlayerState.INACTIVE);
            return false;
        }
    }

    /**
     * Removes all parameters of the last stored state in the SharedPreferences
     */
    private void clearSavedState() {
        SharedPreferences.Editor editor = RoadCompanionApplication.getSharedPreferences().edit();
        editor.remove("modeldata_mediaplayer_currenttrackid");
        editor.remove("modeldata_mediaplayer_filter");
        editor.remove("modeldata_mediaplayer_trackstoplay");
        editor.remove("modeldata_mediaplayer_trackposition");
        editor.remove("modeldata_mediaplayermodel_shufflemode");
        editor.remove("modeldata_mediaplayermodel_repeatmode");
        editor.apply();
    }

    /**
     * @return Whether the playQueue contains at least one track
     */
    private boolean isQueueNotEmpty() {
        return model.hasQueue();
    }

    @Override
    protected void duck() {
        // Both channels drop to 10 percent; restoreVolume sets them back to 1.0 when
        // AUDIOFOCUS_GAIN arrives.
        mediaPlayer.setVolume(0.1f, 0.1f);
    }

    @Override
    protected void startPlayback(int startTrackPosition) {
        // A prepareAsync is still pending; resetting the player now would discard it, so the
        // request is dropped.
        if (model.currentState() == MediaPlayerState.INITIALIZING) {
            RCLog.d(TAG, "trying to play current track while media player is initializing");
            return;
        }

        LocalTrackItem trackToStart = model.getCurrentTrack();
        if (trackToStart == null) {
            RCLog.e(TAG, "No current track set! Returning");
            return;
        }
        if (trackToStart.getPath() == null) {
            RCLog.e(TAG, "No path to current track! Returning");
            return;
        }
        // Positions are milliseconds as used by MediaPlayer.seekTo; a negative start is rejected
        // before any state change.
        if (startTrackPosition < 0) {
            RCLog.e(TAG, "Trying to play from negative track position! Returning");
            return;
        }
        // Focus is only requested after a release or at startup, when the player may be null; in
        // IDLE or PLAYING the existing player and focus are reused.
        if ((model.currentState() == MediaPlayerState.INACTIVE
                || model.currentState() == MediaPlayerState.INTERRUPTED) && !acquireAudioFocus()) {
            RCLog.e(TAG, "Failed to become active audio source! Returning");
            return;
        }
        // API Documentation: when called in the Initialized, Prepared, Started, Paused, Stopped, PlaybackCompleted, or Error state, this method can be called to bring the object to the Idle state.
        model.setState(MediaPlayerState.INITIALIZING);
        // The ticker is stopped so it does not read the position from a player that is being
        // reset.
        mainHandler.removeCallbacks(progressTicker);
        // reset returns the player to Idle, the only state in which setDataSource is allowed,
        // whatever state it was in before.
        mediaPlayer.reset();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Every failure here releases the player and ends INACTIVE, leaving the model's track
        // information and position untouched.
        try {
            mediaPlayer.setDataSource(trackToStart.getPath());
        } catch (IllegalArgumentException e) {
            RCLog.e(TAG, "IllegalArgumentException", e);
            release();
            model.setState(MediaPlayerState.INACTIVE);
            return;
        } catch (SecurityException e) {
            RCLog.e(TAG, "SecurityException", e);
            release();
            model.setState(MediaPlayerState.INACTIVE);
            return;
        } catch (IllegalStateException e) {
            RCLog.e(TAG, "IllegalStateException", e);
            release();
            model.setState(MediaPlayerState.INACTIVE);
            return;
        } catch (IOException e) {
            RCLog.e(TAG, "IOException", e);
            release();
            model.setState(MediaPlayerState.INACTIVE);
            return;
        }

        // initialize the MediaPlayerModel
        model.setTrackInformation(trackToStart.getName(),
                trackToStart.getArtist(), null, null, null);
        // Stored before preparing so that onPrepared can seek to it, for example 42000 when
        // unpausing at 42 seconds.
        model.setCurrentTrackPosition(startTrackPosition);

        // prepare asynchronously, playback starts in onPrepared()
        try {
            // Returns at once; onPrepared starts playback only if this same instance is still
            // INITIALIZING.
            mediaPlayer.prepareAsync();
        } catch (IllegalStateException e) {
            RCLog.e(TAG, "IllegalStateException", e);
            release();
            model.setState(MediaPlayerState.INACTIVE);
        }
    }

    /**
     * Builds a fresh model from the context; initState is not re-run, and listeners registered on
     * the old model stay with it.
     */
    public void reinitializeModel(Context context) {
        model = new PlaylistPlayerModel(context);
    }

    public void playFromList(LocalTrackItem track, List<LocalTrackItem> trackList, boolean doNotAcquireAudioFocus) {
        // Playback may be deferred: TrackStartRunnable waits for a state change if a track is
        // still initializing.
        runOnMainThread(new TrackStartRunnable(this, trackList, track, doNotAcquireAudioFocus));
    }

    @Override
    public void activateRepeatMode() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Repeat and shuffle exclude each other; turning repeat on clears shuffle, and
                // activateShuffleMode does the reverse.
                model.setRepeatMode(true);
                if (model.isShuffleModeActivated()) {
                    model.setShuffleMode(false);
                }
            }
        });
    }

    @Override
    public void activateShuffleMode() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                model.setShuffleMode(true);
                if (model.isRepeatModeActivated()) {
                    model.setRepeatMode(false);
                }
            }
        });
    }

    @NonNull
    @Override
    public LockableFeature getFeature() {
        return LockableFeature.RCLockableFeatureEmbeddedPlayer;
    }

    @Override
    protected MutableMediaPlayerModel getModel() {
        return model;
    }

    @NonNull
    @Override
    public PlayerKind getKind() {
        return PlayerKind.EMBEDDED;
    }

    @Override
    public void deactivateRepeatMode() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Turning a mode off leaves the other mode as it is.
                model.setRepeatMode(false);
            }
        });
    }

    @Override
    public void deactivateShuffleMode() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                model.setShuffleMode(false);
            }
        });
    }

    /**
     * Pauses the playback, abandons the audio focus and
     * releases the MediaPlayer instance unless already INACTIVE.
     */
    @Override
    protected void release() {
        // On the main thread pause runs at once, so a PLAYING player is paused and marked IDLE
        // before the check below; any other state passes through unchanged.
        pause();
        // INACTIVE means focus and player were already given up, so nothing is abandoned or
        // released twice.
        if (model.currentState() == MediaPlayerState.INACTIVE) {
            RCLog.i(TAG, "Already INACTIVE!");
            return;
        }

        audioManager.abandonAudioFocus(focusListener);
        if (mediaPlayer != null) {
            mainHandler.removeCallbacks(progressTicker);
            // reset then release puts the player in its End state; nulling the field forces
            // acquireAudioFocus to build a new one.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Stop media player: transmit an 'interrupted' state unless it was inactive
     */
    @Override
    public void stop() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Captured first so the INACTIVE check reflects the state before release; for
                // example PLAYING becomes IDLE through pause and then INTERRUPTED and paused, so
                // unpause can resume from the stored position.
                MediaPlayerState oldState = model.currentState();
                release();
                if (oldState != MediaPlayerState.INACTIVE) {
                    model.setState(MediaPlayerState.INTERRUPTED);
                    model.setPaused(true);
                }
            }
        });
    }

    @Override
    protected void restoreVolume() {
        mediaPlayer.setVolume(1.f, 1.f);
    }

    @Override
    public LocalMediaPlayerModel getMediaPlayerModel() {
        return model;
    }

    public void saveState() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // An empty queue, a track id of -1 or a queue index of -1 each wipes earlier saved
                // values instead of leaving a partial record.
                if (!isQueueNotEmpty()) {
                    clearSavedState();
                    return;
                }

                long currentTrackId = model.currentTrackId();
                if (currentTrackId == -1) {
                    // No valid current track
                    clearSavedState();
                    return;
                }

                if (model.getCurrentIndex() == -1) {
                    // No valid index in the queue => clear the saved state
                    clearSavedState();
                    return;
                }

                // save the currently playing track to SharedPreferences
                SharedPreferences.Editor editor = RoadCompanionApplication.getSharedPreferences().edit();
                editor.putLong("modeldata_mediaplayer_currenttrackid", currentTrackId);
                editor.putInt("modeldata_mediaplayer_trackposition", model.currentTrackPosition());
                editor.putBoolean("modeldata_mediaplayermodel_shufflemode", model.isShuffleModeActivated());
                editor.putBoolean("modeldata_mediaplayermodel_repeatmode", model.isRepeatModeActivated());
                editor.apply();
            }
        });
    }

    public void initState() {
        // A restored current track with a non-empty queue becomes INTERRUPTED and paused, so
        // unpause can start it; otherwise the player starts INACTIVE.
        if (model.getCurrentTrack() != null && model.getPlayQueue() != null && model.getPlayQueue().size() > 0) {
            model.setState(MediaPlayerState.INTERRUPTED);
            model.setPaused(true);
        } else {
            model.setState(MediaPlayerState.INACTIVE);
        }

        // create the ticker for setting the playback time
        progressTicker = new Runnable() {
            @Override
            public void run() {
                // After release the chain ends here without rescheduling.
                if (mediaPlayer == null) {
                    // the player has been released!
                    return;
                }

                // re-run this method after 1000 milliseconds
                mainHandler.postDelayed(progressTicker, 1000);

                // update the model
                model.setCurrentTrackPosition(mediaPlayer.getCurrentPosition());
            }
        };
    }

    @Override
    public void nextTrack() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (!isQueueNotEmpty()) {
                    RCLog.w(TAG, "Media player's play queue is empty...  ignoring call to nextTrack()!");
                    return;
                }
                if (model.currentState() == MediaPlayerState.INITIALIZING) {
                    RCLog.w(TAG, "Media player is initializing...  ignoring call to nextTrack()!");
                    return;
                }

                // The model advances first; only a PLAYING player loads the new track right away.
                model.playNext();
                if (model.currentState() != MediaPlayerState.PLAYING) {
                    if (mediaPlayer != null) {
                        // The player may already be released, so only the model position is reset
                        // to 0; a later unpause then starts the new current track from its
                        // beginning.
                        mediaPlayer.seekTo(0);
                    }
                    model.setCurrentTrackPosition(0);
                    RCLog.w(TAG, "Media player is currently not playing...  not auto-starting player in nextTrack()!");
                    return;
                }

                // While PLAYING, the new current track is loaded and started from 0.
                startPlayback(0);
            }
        });
    }

    @Override
    public void pause() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (model.currentState() != MediaPlayerState.PLAYING) {
                    RCLog.w(TAG, "pause() called for LocalMediaPlayerFacade, player is currently not playing!");
                    return;
                }

                // The player stays loaded, and IDLE means a later startPlayback skips the focus
                // request; unpause still reloads the track and seeks to the stored position.
                mediaPlayer.pause();
                model.setPaused(true);
                model.setState(MediaPlayerState.IDLE);
            }
        });
    }

    @Override
    public void play(PlayableItem itemToPlay) {
        final PlayableItem finPlayable = itemToPlay;
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Any other type, including null since instanceof is false for null, is logged and
                // ignored.
                if (!(finPlayable instanceof LocalTrackItem)) {
                    RCLog.e(TAG, "A LocalMediaPlayerFacade can only play LocalTrackItem objects!");
                    return;
                }

                LocalTrackItem localTrackItem = (LocalTrackItem) finPlayable;
                // A single item is wrapped in a one-track queue and played with the audio-focus
                // flag false.
                List<LocalTrackItem> tracksToPlay = new ArrayList<>();
                tracksToPlay.add(localTrackItem);
                playFromList(localTrackItem, tracksToPlay, false);
            }
        });
    }

    @Override
    public void previousTrack() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (!isQueueNotEmpty()) {
                    RCLog.w(TAG, "Media player's play queue is empty...  ignoring call to previousTrack()!");
                    return;
                }
                if (model.currentState() == MediaPlayerState.INITIALIZING) {
                    RCLog.w(TAG, "Media player is initializing...  ignoring call to previousTrack()!");
                    return;
                }

                model.playPrevious();
                if (model.currentState() != MediaPlayerState.PLAYING) {
                    if (mediaPlayer != null) {
                        mediaPlayer.seekTo(0);
                    }
                    model.setCurrentTrackPosition(0);
                    RCLog.w(TAG, "Media player is currently not playing...  not auto-starting player in previousTrack()!");
                    return;
                }

                startPlayback(0);
            }
        });
    }

    @Override
    public void seekTo(final long position) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                MediaPlayerState currentState = model.currentState();
                // Seeking needs a prepared player, so it is allowed only in IDLE or PLAYING.
                if (currentState == MediaPlayerState.INACTIVE
                        || currentState == MediaPlayerState.INITIALIZING
                        || currentState == MediaPlayerState.INTERRUPTED) {
                    RCLog.e(TAG, "seekTo() called for LocalMediaPlayerFacade, but player is in INACTIVE, INTERRUPTED or INITIALIZING state!");
                    return;
                }

                // The long is cast to int; values above Integer.MAX_VALUE milliseconds would wrap.
                mediaPlayer.seekTo((int) position);
                model.setCurrentTrackPosition((int) position);
            }
        });
    }

    @Override
    public void unpause() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Only a paused player resumes; startPlayback reloads the current track and
                // onPrepared seeks to the stored position.
                if (!model.isPaused()) {
                    RCLog.w(TAG, "unpause() called but player is not paused! Doing nothing!");
                    return;
                }
                startPlayback(model.currentTrackPosition());
            }
        });
    }

    /************************************************************************************************
     * Inner classes
     ***********************************************************************************************/

    /**
     * Listener for completion of playing a current media
     */
    private class MediaCompletionListener implements OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // Repeat replays the current track from 0; otherwise a non-empty queue moves on
            // through nextTrack, which autostarts because the state is still PLAYING after
            // completion.
            if (model.isRepeatModeActivated()) {
                startPlayback(0);
            } else if (isQueueNotEmpty()) {
                nextTrack();
            } else {
                // With an empty queue the player is released and the model left INACTIVE.
                release();
                model.setState(MediaPlayerState.INACTIVE);
            }
        }
    }

    /**
     * Listener for initializing the start of playing a media player media
     */
    private class MediaPreparedListener implements OnPreparedListener {
        /**
         * Callback when the media source is ready for playback.
         *
         * @param mp the MediaPlayer that is ready for playback
         */
        @Override
        public void onPrepared(MediaPlayer mp) {
            // Callbacks from a released or replaced instance, or arriving after the state left
            // INITIALIZING, are ignored.
            if (mp.equals(mediaPlayer) && model.currentState() == MediaPlayerState.INITIALIZING) {
                // The duration is taken from the prepared player while the existing track id is
                // kept.
                model.setCurrentTrackLengthAndId(mp.getDuration(), model.currentTrackId());
                mp.seekTo(model.currentTrackPosition());
                mp.start();
                model.setPaused(false);
                model.setState(MediaPlayerState.PLAYING);
                // The first run stores the position now and schedules the next update every 1000
                // ms.
                progressTicker.run(); // start updating the current track position
            } else {
                // the player instance or the state changed while preparing
                RCLog.w(TAG, "MediaPlayerState was changed during preparation of media player instance" +
                        " => media player start cancelled!");
            }
        }
    }

    /**
     * Callback for errors occurred during playback
     */
    private class MediaErrorListener implements OnErrorListener {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            RCLog.e(TAG, "OnErrorListener caught error: " + what + " extra: " + extra);
            // Returning true marks the error as handled, so MediaPlayer does not then call the
            // completion listener.
            release();
            model.setPaused(true);
            model.setState(MediaPlayerState.INACTIVE);
            return true;
        }

    }

    /**
     * Runnable that starts playing a list of tracks
     */
    class TrackStartRunnable implements Runnable {

        final EmbeddedLocalMediaPlayerFacade owner;
        final List tracks;
        final LocalTrackItem track;
        final boolean switchSource;

        /**
         * Constructor
         *
         * @param owner EmbeddedLocalMediaPlayerFacade instance that starts the tracks
         */
        TrackStartRunnable(EmbeddedLocalMediaPlayerFacade owner, List trackList, LocalTrackItem trackItem, boolean doNotAcquireAudioFocus) {
            this.owner = owner;
            tracks = trackList;
            track = trackItem;
            // When the flag is true, run switches the audio source before queuing the track.
            switchSource = doNotAcquireAudioFocus;
        }

        @Override
        public void run() {
            // check whether the track list may not be null or empty
            if (tracks == null || tracks.isEmpty()) {
                RCLog.e(TAG, "The track list must not be null / empty!");
                return;
            }

            if (switchSource && AudioSourceFacade.getAudioSourceModel().currentSource() != SourceType.BTAS) {
                // Called only when the flag is true and the current source is not BTAS.
                MediaSourceHelper.activateBluetoothPlayer(false);
            }

            // While a track is preparing, the request is held until the model reports a state
            // change.
            if (owner.model.currentState() == MediaPlayerState.INITIALIZING) {
                // If the player is initializing a track, wait for the next state change
                // before starting the requested track
                owner.model.registerEventListener(new PendingTrackListener(this));
            } else {
                owner.playTrackInQueue(track, tracks);
            }
        }

        /**
         * Listener are called by model when state changed
         */
        class PendingTrackListener implements MediaPlayerEventListener {
            final TrackStartRunnable startRunnable;

            PendingTrackListener(TrackStartRunnable runnable) {
                startRunnable = runnable;
            }

            /**
             * Start playing once the player state of the model changed
             */
            @Override
            public void onMediaPlayerEvent(MediaPlayerEvent event, MediaPlayerModel model) {
                // Fires on the first state change of the owner's model; playTrackInQueue then
                // still skips if the new state is INITIALIZING, and the listener is unregistered
                // either way.
                if (event.equals(MediaPlayerEvent.PLAYER_STATE_CHANGED)
                        && model != null && model.equals(startRunnable.owner.model)) {
                    startRunnable.owner.playTrackInQueue(startRunnable.track, startRunnable.tracks);
                    startRunnable.owner.model.unregisterEventListener(this);
                }
            }
        }
    }

    /**
     * The queue is set and playback started from 0 only outside INITIALIZING; otherwise the
     * request is silently dropped.
     */
    final void playTrackInQueue(LocalTrackItem localTrackItem, List<LocalTrackItem> trackList) {
        if (model.currentState() != MediaPlayerState.INITIALIZING) {
            model.setQueue(trackList, localTrackItem);
            startPlayback(0);
        }
    }
}
