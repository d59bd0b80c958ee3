/*
 * Exposes the active media player's state to data binding: track title, artist, position, length,
 * shuffle, repeat and pause flags, cover art and source icons. Callbacks from the media storage
 * and the audio source fetch the player model again from MediaSourceHelper and move the listener
 * onto it. Player events only notify the bindings they affect. Cover art is built on a
 * single-thread executor while coverLock is held, then announced through property change
 * notifications. Nothing arrives until registerListeners runs, and unregisterListeners detaches
 * from all three sources.
 */
package com.pelderio.rngo.section.media.viewmodel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableBoolean;

import com.pelderio.rngo.section.media.MediaSourceHelper;
import com.pelderio.rngo.section.browser.LocalTrackItem;
import com.pelderio.rngo.section.browser.PlaylistPlayerModel;
import com.pelderio.rngo.section.media.source.embedded.EmbeddedLocalMediaPlayerFacade;
import com.pelderio.rngo.util.BitmapColorExtractor;
import com.pelderio.rngo.util.DeviceUtils;
import com.pelderio.roadcompanion.BR;
import com.pelderio.roadcompanion.R;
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
import com.pelderio.roadcompanion.api.tuner.facade.TunerFacade;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MediaPlayerViewModel extends MediaViewModelBase implements
        MediaPlayerEventListener,
        AudioSourceEventListener,
        MediaStorageEventListener {

    /**
     * Held by the executor task while it builds a cover bitmap and replaces coverArt.
     */
    private final Object coverLock = new Object();
    @NonNull
    private Context context;
    /**
     * Backs every track getter; it is replaced on each source or device change, and the getters
     * treat null as having no track.
     */
    private MediaPlayerModel mediaPlayerModel;
    /**
     * Null until the first cover task has finished; until then getCoverDrawable returns null and
     * hasCoverArt returns false.
     */
    private CoverArt coverArt;
    /**
     * A single worker runs cover loads one after another in submission order, so the cover of the
     * latest track is the last one written.
     */
    private ExecutorService executor;
    /**
     * Resolved once from resources and returned by getTrackTitle when neither a track name nor a
     * file name is usable.
     */
    private String unknownTrackTitle;

    /**
     * Takes the active player's model but does not listen to it yet; registerListeners does that.
     */
    public MediaPlayerViewModel(@NonNull Context context) {
        this.context = context;
        unknownTrackTitle = context.getString(R.string.media_unknown_track);
        isShowingArtwork = new ObservableBoolean(true);
        mediaPlayerModel = MediaSourceHelper.getActivePlayerFacade().getMediaPlayerModel();
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Unregisters from the old model before fetching the new one, so events from the previous
     * source stop arriving; notifyChange then makes every binding re-read.
     */
    private void refreshMediaPlayer() {
        mediaPlayerModel.unregisterEventListener(this);
        mediaPlayerModel = MediaSourceHelper.getActivePlayerFacade().getMediaPlayerModel();
        mediaPlayerModel.registerEventListener(this);
        notifyChange();
    }

    /**
     * True only when both names are null; an empty string still counts as track info here, unlike
     * in getTrackTitle.
     */
    private boolean hasNoTrackInfo() {
        if ((mediaPlayerModel.currentTrackName() == null) && (mediaPlayerModel.currentFileName() == null)) {
            return true;
        }
        return false;
    }

    private void loadCoverArt() {
        // Runs on the executor thread, so decoding and corner rounding stay off the caller's
        // thread.
        Runnable task = () -> {
            synchronized (coverLock) {
                Bitmap bitmap = getCoverBitmap();
                boolean placeholder = false;
                // With no cover from the current track, the default cover resource is decoded and
                // flagged as a placeholder, so hasCoverArt reports false for it.
                if (bitmap == null) {
                    bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_media_default_cover);
                    placeholder = true;
                }

                // Real and placeholder covers both get the rounded corners, with the radius
                // dimension truncated to an int.
                bitmap = BitmapColorExtractor.roundCorners(bitmap, (int) context.getResources().getDimension(R.dimen.media_cover_corner_radius));

                coverArt = new CoverArt(new BitmapDrawable(context.getResources(), bitmap), placeholder);
            }
            // binding ids of the properties that depend on the current track
            notifyPropertyChanged(BR.artWork);
            notifyPropertyChanged(BR.artWorkDrawable);
            notifyPropertyChanged(BR.coverAvailable);
            notifyPropertyChanged(BR.currentTrackLength);
            notifyPropertyChanged(BR.currentTrackLengthText);
            notifyPropertyChanged(BR.currentTrackName);
            notifyPropertyChanged(BR.currentArtist);
        };
        // Returns at once; the new cover and its notifications follow later on the worker thread.
        executor.execute(task);
    }

    @Override
    @Bindable
    public CoverArt getCoverArt() {
        return coverArt;
    }

    @Override
    @Bindable
    public Drawable getCoverDrawable() {
        if (getCoverArt() == null) {
            return null;
        }
        return getCoverArt().getDrawable();
    }

    @Override
    @Bindable
    @Nullable
    public String getArtist() {
        return (mediaPlayerModel == null) ? null : mediaPlayerModel.currentArtist();
    }

    @Override
    @Bindable
    public String getPositionText() {
        return MediaSourceHelper.formatTime(getTrackPosition());
    }

    @Override
    @Bindable
    public int getTrackLength() {
        return mediaPlayerModel == null ? 0 : mediaPlayerModel.currentTrackLength();
    }

    @Override
    @Bindable
    public String getLengthText() {
        return MediaSourceHelper.formatTime(getTrackLength());
    }

    @Override
    @Bindable
    @Nullable
    public String getTrackTitle() {
        // Prefers a non-empty track name, then a non-empty file name: a name of "" with a file of
        // "a.mp3" gives "a.mp3", and both null or empty give the unknown-track string.
        if (mediaPlayerModel == null) {
            return null;
        } else if (mediaPlayerModel.currentTrackName() != null && mediaPlayerModel.currentTrackName().length() > 0) {
            return mediaPlayerModel.currentTrackName();
        } else if (mediaPlayerModel.currentFileName() != null && mediaPlayerModel.currentFileName().length() > 0) {
            return mediaPlayerModel.currentFileName();
        }
        return unknownTrackTitle;
    }

    @Override
    @Bindable
    public int getTrackPosition() {
        return mediaPlayerModel == null ? 0 : mediaPlayerModel.currentTrackPosition();
    }

    @Override
    @Bindable
    public boolean isRepeatActive() {
        return mediaPlayerModel != null && mediaPlayerModel.isRepeatModeActivated();
    }

    @Override
    @Bindable
    public boolean isPreviousEnabled() {
        // Previous, next and seek always report enabled, whatever the source.
        return true;
    }

    @Override
    @Bindable
    public boolean isNextEnabled() {
        return true;
    }

    @Override
    @Bindable
    public boolean isShuffleActive() {
        return mediaPlayerModel != null && mediaPlayerModel.isShuffleModeActivated();
    }

    @Override
    @Bindable
    public boolean isSeekEnabled() {
        return true;
    }

    @Override
    public void onActiveMediaDeviceTypeChanged(MediaDeviceType newType, MediaStorageFacade facade) {
        // Any change of the active device type, like any audio source event, rebinds to the
        // current player.
        refreshMediaPlayer();
    }

    @Override
    public void onAudioSourceEvent(AudioSourceEvent event, AudioSourceModel model) {
        refreshMediaPlayer();
    }

    @Override
    public void onMediaPlayerEvent(MediaPlayerEvent event, MediaPlayerModel model) {
        // Shuffle and repeat each map on and off to one binding id, progress refreshes the bar and
        // its text, and other unlisted events are ignored.
        int binding; // binding id of the property to refresh
        switch (event) {
            case SHUFFLE_IS_ACTIVATED:
            case SHUFFLE_IS_DEACTIVATED:
                binding = BR.shuffleModeActivated;
                break;
            case REPEAT_IS_ACTIVATED:
            case REPEAT_IS_DEACTIVATED:
                binding = BR.repeatModeActivated;
                break;
            case TRACK_INFORMATION_CHANGED:
                // Returns without a notification here, because the cover task notifies the track
                // properties itself once the cover is ready.
                loadCoverArt();
                return;
            case PROGRESS_CHANGED:
                notifyPropertyChanged(BR.currentTrackProgress);
                binding = BR.currentProgressText;
                break;
            case PLAYBACK_PAUSED:
            case PLAYBACK_RESUMED:
                binding = BR.paused;
                break;
            default:
                return;
        }
        notifyPropertyChanged(binding);
    }

    public Bitmap getCoverBitmap() {

        // Only a LOCAL device yields a cover, taken from the embedded player's current track;
        // other device types, no current track, or no name at all give null.
        if (hasNoTrackInfo())
            return null;

        Bitmap bitmap = null;
        MediaDeviceType type = MediaStorageFacade.getInstance().activeMediaDeviceType();
        if (type == MediaDeviceType.LOCAL) {
            // Relies on the embedded facade's model being a PlaylistPlayerModel; any other type
            // would make the cast throw.
            PlaylistPlayerModel playlistPlayerModel = (PlaylistPlayerModel) EmbeddedLocalMediaPlayerFacade.getInstance().getMediaPlayerModel();
            LocalTrackItem currentlyPlayed = playlistPlayerModel.getCurrentTrack();
            if (currentlyPlayed != null) {
                bitmap = currentlyPlayed.getCoverArt();
            }
        }
        return bitmap;
    }

    @Bindable
    @DrawableRes
    public int getSourceIcon() {
        SourceType current = AudioSourceFacade.getAudioSourceModel().currentSource();
        // AUX, CD and both USB ports get their own search icons; BTAS and every other source fall
        // back to the normal browsing icon.
        switch (current) {
            case AUXIN:
                return R.drawable.icon_common_search_aux;
            case CD:
                return R.drawable.icon_common_search_cd;
            case USB1:
            case USB2:
                return R.drawable.icon_common_search_usb;
            case BTAS:
                switch (MediaSourceHelper.getPlayerLocation()) {
                    default:
                        return R.drawable.icon_media_open_browsing_normal;
                }
            default:
                return R.drawable.icon_media_open_browsing_normal;
        }
    }

    @Bindable
    @DrawableRes
    public int getChangeSourceIcon() {
        // Delegates to MediaSourceHelper, passing the smartphone change-source icon.
        return MediaSourceHelper.getSourceIconRes(R.drawable.icon_media_changesource_smartphone_normal);
    }

    @Bindable
    public String getTrafficText() {
        // Reads the tuner's traffic announcement setting on every call, so the label is only as
        // fresh as its last notification.
        return DeviceUtils.getTaLabel(context, TunerFacade.getTunerModel().isTrafficAnnouncementFunctionEnabled());
    }

    @Bindable
    public boolean hasCoverArt() {
        // A placeholder cover, or no cover loaded yet, counts as no cover art.
        if (getCoverArt() == null) {
            return false;
        }
        return !getCoverArt().isPlaceholder();
    }

    @Bindable
    public boolean isPaused() {
        return mediaPlayerModel != null && mediaPlayerModel.isPaused();
    }

    public void unregisterListeners() {
        // Detaches whichever model was last fetched, so this must pair with the most recent
        // registerListeners or refresh.
        mediaPlayerModel.unregisterEventListener(this);
        AudioSourceFacade.getAudioSourceModel().unregisterEventListener(this);
        MediaStorageFacade.getInstance().unregisterEventListener(this);
    }

    public void registerListeners() {
        // Source and player changes arrive on the library's thread: listened to before the model
        // is fetched, a change made meanwhile refreshes it.
        AudioSourceFacade.getAudioSourceModel().registerEventListener(this);
        MediaStorageFacade.getInstance().registerEventListener(this);
        // The model is fetched again because the source may have changed while no listener was
        // registered; notifyChange then refreshes every binding.
        mediaPlayerModel = MediaSourceHelper.getActivePlayerFacade().getMediaPlayerModel();
        mediaPlayerModel.registerEventListener(this);
        notifyChange();
    }
}
