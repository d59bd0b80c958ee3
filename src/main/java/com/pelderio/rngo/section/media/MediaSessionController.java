/*
 * Keeps a single MediaSessionCompat in step with the current audio source, so that media-button
 * clients and the notification posted by MediaNotificationHelper see its metadata, playback state
 * and allowed actions. activate registers this object on the media storage, audio source and tuner
 * models and creates the session if needed. deactivate unregisters it, drops audio focus and
 * releases the session. Model events funnel into updateMetadata, updatePlaybackState and
 * updateActions, which read values through MediaSourceInfo into persistent builders and push them
 * to the session only while it is active. Audio focus is requested when the active media device is
 * not LOCAL and given up when it is.
 */
package com.pelderio.rngo.section.media;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.annotation.VisibleForTesting;
import androidx.media.session.MediaButtonReceiver;

import com.pelderio.rngo.RoadCompanionApplication;
import com.pelderio.rngo.section.media.source.embedded.AvrcpCallback;
import com.pelderio.rngo.util.MediaNotificationHelper;
import com.pelderio.roadcompanion.api.audiosource.event.AudioSourceEvent;
import com.pelderio.roadcompanion.api.audiosource.event.AudioSourceEventListener;
import com.pelderio.roadcompanion.api.audiosource.facade.AudioSourceFacade;
import com.pelderio.roadcompanion.api.audiosource.facade.SourceType;
import com.pelderio.roadcompanion.api.audiosource.model.AudioSourceModel;
import com.pelderio.roadcompanion.api.mediastorage.event.MediaPlayerEvent;
import com.pelderio.roadcompanion.api.mediastorage.event.MediaPlayerEventListener;
import com.pelderio.roadcompanion.api.mediastorage.event.MediaStorageEventListener;
import com.pelderio.roadcompanion.api.mediastorage.facade.MediaDeviceType;
import com.pelderio.roadcompanion.api.mediastorage.facade.MediaStorageFacade;
import com.pelderio.roadcompanion.api.mediastorage.model.MediaPlayerModel;
import com.pelderio.roadcompanion.api.session.facade.SessionFacade;
import com.pelderio.roadcompanion.api.tuner.event.TunerEvent;
import com.pelderio.roadcompanion.api.tuner.event.TunerEventListener;
import com.pelderio.roadcompanion.api.tuner.facade.TunerFacade;
import com.pelderio.roadcompanion.api.tuner.model.TunerModel;

import java.util.concurrent.atomic.AtomicBoolean;

public class MediaSessionController implements
        MediaPlayerEventListener,
        AudioSourceEventListener,
        MediaStorageEventListener,
        TunerEventListener,
        AudioManager.OnAudioFocusChangeListener {
    /**
     * Lazily created singleton. getInstance is synchronized, so concurrent first calls still build
     * only one instance.
     */
    private static MediaSessionController instance;

    private MediaSessionCompat  session;

    private AudioManager audioManager;

    /**
     * The last active media device type seen, used to detect a switch away from LOCAL.
     */
    private MediaDeviceType            deviceType;

    /**
     * The builders are kept across updates, so each update changes only its own fields. activate
     * re-applies the last values when it creates a session.
     */
    private PlaybackStateCompat.Builder playbackStateBuilder = new PlaybackStateCompat.Builder()
                                                                   .setActions( PlaybackStateCompat.ACTION_PLAY |
                                                                                PlaybackStateCompat.ACTION_PAUSE |
                                                                                PlaybackStateCompat.ACTION_PLAY_PAUSE |
                                                                                PlaybackStateCompat.ACTION_SKIP_TO_NEXT |
                                                                                PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS |
                                                                                PlaybackStateCompat.ACTION_SEEK_TO |
                                                                                PlaybackStateCompat.ACTION_SET_SHUFFLE_MODE |
                                                                                PlaybackStateCompat.ACTION_SET_REPEAT_MODE
                                                                       );

    private MediaMetadataCompat.Builder metadataBuilder = new MediaMetadataCompat.Builder();

    /**
     * active means activate has completed and deactivate has not yet run. suppressUpdates
     * withholds the play and pause actions for a short window after leaving the local device.
     */
    private final AtomicBoolean         active          = new AtomicBoolean( false );
    private final AtomicBoolean         suppressUpdates = new AtomicBoolean( false );

    /**
     * Guarded by lock so that requestFocus and abandonFocus never change it at the same time. It
     * prevents a repeated request or a repeated abandon.
     */
    private boolean hasFocus = false;
    private static final Object lock = new Object();
    private void requestFocus() {
        synchronized( lock ) {
            if( !hasFocus ) {
                // Only a granted request sets hasFocus, so a refused request is tried again on the
                // next call.
                hasFocus = audioManager.requestAudioFocus( this, 
                                                           AudioManager.STREAM_MUSIC, 
                                                           AudioManager.AUDIOFOCUS_GAIN ) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
            }
        }
    }

    private void abandonFocus() {
        synchronized( lock ) {
            if( hasFocus ) {
                audioManager.abandonAudioFocus( this );
                hasFocus = false;
            }
        }
    }

    private MediaSessionController() {
    }

    public static synchronized MediaSessionController getInstance() {
        if( instance == null ) {
            instance = new MediaSessionController();
        }
        return instance;
    }

    @VisibleForTesting
    void setActiveFlag( boolean isActive ) {
        active.set( isActive );
    }

    public MediaSessionCompat getSession() {
        return session;
    }

    public synchronized void activate() {
        // A second call returns at once while the flag is set and a session exists, so listeners
        // are not registered twice.
        if( isActive() ) {
            return;
        }

        Context context = RoadCompanionApplication.getContext();

        audioManager = (AudioManager) context.getSystemService( Context.AUDIO_SERVICE );

        deviceType = MediaStorageFacade.getInstance().activeMediaDeviceType();

        MediaStorageFacade.getInstance().registerMediaPlayerEventListener(this);
        MediaStorageFacade.getInstance().registerEventListener(this);
        AudioSourceFacade.getAudioSourceModel().registerEventListener( this );
        TunerFacade.getTunerModel().registerEventListener(this);

        // The session is created once and reused. deactivate sets it to null, so the next activate
        // builds a new one.
        if( session == null ) {
            Intent buttonRecieverIntent = new Intent( Intent.ACTION_MEDIA_BUTTON );
            buttonRecieverIntent.setClass(context, MediaButtonReceiver.class);

            // Android 12 and later require a mutability flag on a PendingIntent. The broadcast
            // intent here is fixed, so it is immutable.
            PendingIntent mediaButtonIntent = PendingIntent.getBroadcast( context, 0, buttonRecieverIntent, PendingIntent.FLAG_IMMUTABLE );
            ComponentName receiver = new ComponentName( context, MediaButtonReceiver.class );

            session = new MediaSessionCompat( context, "PlayerServiceMediaSession", receiver, mediaButtonIntent );
            session.setCallback( new AvrcpCallback() );
            session.setFlags( MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS |
                              MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS );
        }

        // Pushes what the builders already hold, so a recreated session starts with the last known
        // metadata and state instead of empty ones.
        session.setMetadata( metadataBuilder.build() );
        session.setPlaybackState( playbackStateBuilder.build() );
        session.setActive(true);

        // Set last, so isActive stays false and the update methods skip the session until setup is
        // complete.
        setActiveFlag( true );
    }

    public  boolean isActive() {
        // Both conditions are needed: the flag is false after deactivate, and nothing can be
        // pushed while session is null.
        return active.get() && session != null;
    }

    @Override
    public void onActiveMediaDeviceTypeChanged( MediaDeviceType type, MediaStorageFacade mediaStorage ) {
        // Example: switching from LOCAL to USB sets suppressUpdates, so updateActions drops play
        // and pause. Two seconds later a posted runnable clears the flag and rebuilds the actions.
        // Switching to LOCAL, or between two non-LOCAL types, skips this step.
        final MediaDeviceType prev = deviceType;
        if( prev == MediaDeviceType.LOCAL && prev != type ) {
            suppressUpdates.set( true );
            updateActions();
            // new Handler() binds to the calling thread's looper, so this callback has to arrive
            // on a thread that has one.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    suppressUpdates.set( false );
                    updateActions();
                }
            }, 2_000 );
        }
        deviceType = type;

        // Focus is released for the local player and requested for any other device type, NONE
        // included.
        if( type == MediaDeviceType.LOCAL ) {
            abandonFocus();
        } else {
            requestFocus();
        }

        // A paused local player is resumed on switching to it, but only once the session is
        // initialized.
        if( type == MediaDeviceType.LOCAL &&
                MediaStorageFacade.getInstance().localMediaPlayerFacade().getMediaPlayerModel().isPaused() &&
                SessionFacade.getSessionModel().isSessionInitialized() ) {
            MediaStorageFacade.getInstance().localMediaPlayerFacade().unpause( );
        }

        refreshAll();
    }

    @Override
    public void onAudioFocusChange( int focusChange ) {
        // Only gains trigger a refresh. A permanent loss clears hasFocus so the next request asks again.
        if( focusChange == AudioManager.AUDIOFOCUS_LOSS ) {
            abandonFocus();
        }
        if( focusChange == AudioManager.AUDIOFOCUS_GAIN ||
            focusChange == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT ||
            focusChange == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK ||
            focusChange == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE ) {
            refreshAll();
        }
    }

    @VisibleForTesting 
    void refreshAll() {
        updateMetadata();
        updatePlaybackState();
        updateActions();
        MediaNotificationHelper.getInstance().postNotificationAsync();
    }

    @Override
    public void onTunerEvent( TunerEvent tunerEvent, TunerModel tunerModel ) {
        // Tuner events update the session only when no media device is active. Otherwise the media
        // player supplies the metadata.
        if( MediaStorageFacade.getInstance().activeMediaDeviceType()  != MediaDeviceType.NONE ) {
            return;
        }

        updateMetadata();
        MediaNotificationHelper.getInstance().postNotificationAsync();
    }

    @Override
    public void onAudioSourceEvent( AudioSourceEvent event, AudioSourceModel model ) {
        refreshAll();
    }

    @Override
    public void onMediaPlayerEvent( MediaPlayerEvent mediaPlayerEvent, MediaPlayerModel mediaPlayerModel ) {
        if( session == null ) {
            return;
        }

        // The cases fall through. PLAYBACK_RESUMED updates state, actions and metadata, then posts
        // the notification after the switch. TRACK_INFORMATION_CHANGED updates metadata and posts.
        // PLAYER_STATE_CHANGED updates actions, posts and updates state. PLAYBACK_PAUSED posts and
        // updates state. PROGRESS_CHANGED only updates state and returns without posting. Any
        // other event updates actions and posts.
        switch( mediaPlayerEvent ) {
            case PLAYBACK_RESUMED: {
                updatePlaybackState();
                updateActions();
                // fall through
            }
            case TRACK_INFORMATION_CHANGED: {
                updateMetadata();
                break;
            }
            case PLAYER_STATE_CHANGED: {
                updateActions();
                // fall through
            }
            case PLAYBACK_PAUSED: {
                MediaNotificationHelper.getInstance().postNotificationAsync();
                // fall through
            }
            case PROGRESS_CHANGED: {
                updatePlaybackState();
                return;
            }

            default: {
                updateActions();
                break;
            }
        }
        MediaNotificationHelper.getInstance().postNotificationAsync();
    }

    private void updatePlaybackState() {
        SourceType currentSource = AudioSourceFacade.getAudioSourceModel().currentSource();

        // Speed 1 and an elapsedRealtime timestamp let session clients extrapolate the position
        // from the source's reported position.
        playbackStateBuilder.setState( MediaSourceInfo.getPlaybackState( currentSource ),
                                       MediaSourceInfo.getPosition( currentSource ),
                                       1,
                                       SystemClock.elapsedRealtime() );

        if( isActive() ) {
            session.setPlaybackState( playbackStateBuilder.build() );
        }
    }

    private void updateActions() {
        SourceType currentSource = AudioSourceFacade.getAudioSourceModel().currentSource();

        // Shuffle, repeat and seek are always offered. The remaining actions depend on the current
        // source's capabilities reported by MediaSourceInfo.
        long actions = PlaybackStateCompat.ACTION_SET_SHUFFLE_MODE_ENABLED |
                       PlaybackStateCompat.ACTION_SET_REPEAT_MODE |
                       PlaybackStateCompat.ACTION_SEEK_TO;

        if( MediaSourceInfo.supportsSkipping( currentSource ) ) {
            actions |= PlaybackStateCompat.ACTION_SKIP_TO_NEXT;
        }
        if( MediaSourceInfo.supportsSeeking( currentSource ) ) {
            actions |= PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS;
        }

        // While suppressUpdates is set, play, pause and play/pause are left out, even for a source
        // that supports them.
        if(MediaSourceInfo.supportsTransportControls(currentSource) && !suppressUpdates.get() ) {
            actions |= PlaybackStateCompat.ACTION_PLAY_PAUSE;
            actions |= PlaybackStateCompat.ACTION_PLAY;
            actions |= PlaybackStateCompat.ACTION_PAUSE;
        }

        playbackStateBuilder.setActions( actions );

        if( isActive() ) {
            session.setPlaybackState( playbackStateBuilder.build() );
        }
    }

    private void updateMetadata() {
        SourceType currentSource = AudioSourceFacade.getAudioSourceModel().currentSource();

        // All five keys are rewritten from the current source on every update. Title and album can
        // be null for sources that have none.
        metadataBuilder
                .putString( MediaMetadataCompat.METADATA_KEY_TITLE, MediaSourceInfo.getTitle( currentSource ) )
                .putString( MediaMetadataCompat.METADATA_KEY_ARTIST, MediaSourceInfo.getArtist( currentSource ) )
                .putString( MediaMetadataCompat.METADATA_KEY_ALBUM, MediaSourceInfo.getAlbum( currentSource ) )
                .putLong( MediaMetadataCompat.METADATA_KEY_DURATION, MediaSourceInfo.getDuration( currentSource ) )
                .putBitmap( MediaMetadataCompat.METADATA_KEY_ART, MediaSourceInfo.getArt( currentSource ) );

        if( isActive() ) {
            session.setMetadata( metadataBuilder.build() );
        }
    }

    public synchronized void deactivate() {
        // getAndSet ensures that only the first of repeated calls does the teardown.
        if( !active.getAndSet( false ) ) {
            return;
        }

        MediaStorageFacade.getInstance().unregisterMediaPlayerEventListener(this);
        MediaStorageFacade.getInstance().unregisterEventListener(this);

        AudioSourceFacade.getAudioSourceModel().unregisterEventListener( this );
        TunerFacade.getTunerModel().unregisterEventListener(this);

        abandonFocus();

        // Released and set to null so the next activate creates a fresh session. The builders keep
        // their contents for it.
        if( session != null ) {
            session.setActive(false);
            session.release();
            session = null;
        }
    }
}
