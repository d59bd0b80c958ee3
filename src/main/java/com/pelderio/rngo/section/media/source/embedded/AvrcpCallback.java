/*
 * Receives media-session transport commands and forwards each one to the player facade that
 * MediaSourceHelper reports as active, logging the command first. The facade is looked up again on
 * every call, so a change of active source between two commands takes effect without any state
 * held here. Only the repeat and shuffle handlers translate values; the others pass straight
 * through.
 */
package com.pelderio.rngo.section.media.source.embedded;

import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.pelderio.rngo.section.media.MediaSourceHelper;
import com.pelderio.roadcompanion.api.mediastorage.facade.MediaPlayerFacade;
import com.pelderio.roadcompanion.service.android.RCLog;

/**
 * Adapter between AVRCP and Media Player.
 * 
 */
public class AvrcpCallback extends MediaSessionCompat.Callback {

    private static final String logTag = AvrcpCallback.class.getSimpleName();

    @Override
    public void onPause() {
        super.onPause();

        RCLog.d(logTag, "AVRCP-Command received: PAUSE");
        MediaSourceHelper.getActivePlayerFacade().pause();
    }

    @Override
    public void onPlay() {
        super.onPlay();

        RCLog.d(logTag, "AVRCP-Command received: PLAY");
        // PLAY maps to unpause rather than play(item), so it resumes whatever the active player
        // already has loaded.
        MediaSourceHelper.getActivePlayerFacade().unpause();
    }

    @Override
    public void onSeekTo(long pos) {
        super.onSeekTo(pos);

        RCLog.d(logTag, "AVRCP-Command received: SEEK");
        // The session position is passed on unchanged, so both sides must use milliseconds.
        MediaSourceHelper.getActivePlayerFacade().seekTo(pos);
    }

    @Override
    public void onSetRepeatMode(int repeatMode) {
        super.onSetRepeatMode(repeatMode);

        RCLog.d(logTag, "AVRCP-Command received: REPEAT=" + repeatMode);
        MediaPlayerFacade player = MediaSourceHelper.getActivePlayerFacade();

        // Only REPEAT_MODE_ONE turns repeat on; REPEAT_MODE_ALL and GROUP switch it off. There is
        // no default case, so any other value is logged and ignored.
        switch (repeatMode) {
        case PlaybackStateCompat.REPEAT_MODE_ONE:
            player.activateRepeatMode();
            break;
        case PlaybackStateCompat.REPEAT_MODE_NONE:
        case PlaybackStateCompat.REPEAT_MODE_ALL:
        case PlaybackStateCompat.REPEAT_MODE_GROUP:
            player.deactivateRepeatMode();
            break;
        }
    }

    @Override
    public void onSetShuffleMode(int shuffleMode) {
        super.onSetShuffleMode(shuffleMode);

        RCLog.d(logTag, "AVRCP-Command received: SHUFFLE=" + shuffleMode);
        MediaPlayerFacade player = MediaSourceHelper.getActivePlayerFacade();

        // ALL and GROUP both activate shuffle and NONE deactivates it; any other value falls
        // through the switch with no effect.
        switch (shuffleMode) {
        case PlaybackStateCompat.SHUFFLE_MODE_ALL:
        case PlaybackStateCompat.SHUFFLE_MODE_GROUP:
            player.activateShuffleMode();
            break;
        case PlaybackStateCompat.SHUFFLE_MODE_NONE:
            player.deactivateShuffleMode();
            break;
        }
    }

    @Override
    public void onSkipToNext() {
        super.onSkipToNext();

        RCLog.d(logTag, "AVRCP-Command received: NEXT");
        MediaSourceHelper.getActivePlayerFacade().nextTrack();
    }

    @Override
    public void onSkipToPrevious() {
        super.onSkipToPrevious();

        RCLog.d(logTag, "AVRCP-Command received: PREV");
        MediaSourceHelper.getActivePlayerFacade().previousTrack();
    }

}
