/*
 * Acts as a player facade that stands for "no player", so callers can use it where a null would
 * otherwise be needed. Every command is a no-op. getMediaPlayerModel returns one shared static
 * model that reports an inactive, paused player with no repeat or shuffle. That model keeps no
 * fields, so sharing it between all instances cannot leak state.
 */
package com.pelderio.rngo.section.media.source.embedded;

import com.pelderio.roadcompanion.api.mediastorage.event.MediaPlayerEventListener;
import com.pelderio.roadcompanion.api.mediastorage.facade.MediaPlayerFacade;
import com.pelderio.roadcompanion.api.mediastorage.model.MediaPlayerModel;
import com.pelderio.roadcompanion.api.mediastorage.model.MediaPlayerState;
import com.pelderio.roadcompanion.api.mediastorage.model.PlayableItem;

/**
 * Implements a disabled player facade (instead of returning a <strong>null</strong> value to indicate this).
 *
 */
public class EmptyPlayerFacade implements MediaPlayerFacade {

    // since this facade is immutable, just create a single instance for all calls to getMediaPlayerModel()
    private static final MediaPlayerModel emptyModel = new MediaPlayerModel() {
        @Override
        public String currentAlbum() {
            // Text fields return the literal "<empty>" instead of null, so callers can display
            // them without null checks.
            return "<empty>";
        }

        @Override
        public String currentArtist() {
            return "<empty>";
        }

        @Override
        public String currentFileName() {
            return "<empty>";
        }

        @Override
        public String currentGenre() {
            return "<empty>";
        }

        @Override
        public MediaPlayerState currentState() {
            // INACTIVE together with isPaused returning true marks this model as having nothing
            // loaded.
            return MediaPlayerState.INACTIVE;
        }

        @Override
        public long currentTrackId() {
            // The track id is 0 here, unlike the -1 that PlaylistPlayerModel reports when it has
            // no current track.
            return 0;
        }

        @Override
        public int currentTrackLength() {
            return 0;
        }

        @Override
        public String currentTrackName() {
            return "<empty>";
        }

        @Override
        public int currentTrackPosition() {
            return 0;
        }

        @Override
        public boolean isPaused() {
            return true;
        }

        @Override
        public boolean isRepeatModeActivated() {
            return false;
        }

        @Override
        public boolean isShuffleModeActivated() {
            return false;
        }

        // Listeners are not stored, so this model can never notify anyone.
        @Override
        public void registerEventListener(MediaPlayerEventListener listener) {
        }

        @Override
        public void unregisterEventListener(MediaPlayerEventListener listener) {
        }
    };

    /**
     * Mode changes are ignored, so the repeat and shuffle flags of the model stay false whatever
     * is called.
     */
    @Override
    public void activateRepeatMode() {
    }

    @Override
    public void activateShuffleMode() {
    }

    @Override
    public void deactivateRepeatMode() {
    }

    @Override
    public void deactivateShuffleMode() {
    }

    @Override
    public MediaPlayerModel getMediaPlayerModel() {
        return emptyModel;
    }

    @Override
    public void nextTrack() {
    }

    @Override
    public void pause() {
    }

    /**
     * Playing an item does nothing, and the model still reports INACTIVE afterwards.
     */
    @Override
    public void play(PlayableItem item) {
    }

    @Override
    public void previousTrack() {
    }

    @Override
    public void seekTo(long positionMilliSeconds) {
    }

    @Override
    public void unpause() {
    }

}
