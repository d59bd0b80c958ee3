/*
 * Home-screen widget fragment that shows the active media player's track, the current audio
 * source's label, and two header indicators for session state and traffic announcements. onResume
 * registers it with the audio-source, session, media-player and tuner models and redraws every
 * view. onPause removes those same registrations. Each model callback posts a Runnable that
 * re-reads facade state and rewrites the binding, rather than touching views inside the callback.
 * When the audio source changes, the player listener moves to whichever facade MediaSourceHelper
 * now reports as active, so mediaPlayerFacade holds the facade this instance is registered with.
 */
package com.pelderio.rngo.section.home.widget.media;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.pelderio.rngo.di.ServiceLocator;
import com.pelderio.rngo.section.home.viewmodel.WidgetViewModel.WidgetSize;
import com.pelderio.rngo.section.home.widget.WidgetFragment;
import com.pelderio.rngo.section.media.MediaSourceHelper;
import com.pelderio.rngo.section.media.fragment.CurrentSourceFragment;
import com.pelderio.rngo.section.media.viewmodel.MediaPlayerViewModel;
import com.pelderio.rngo.util.PermissionHelper;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.audiosource.event.AudioSourceEvent;
import com.pelderio.roadcompanion.api.audiosource.event.AudioSourceEventListener;
import com.pelderio.roadcompanion.api.audiosource.facade.AudioSourceFacade;
import com.pelderio.roadcompanion.api.audiosource.model.AudioSourceModel;
import com.pelderio.roadcompanion.api.mediastorage.event.MediaPlayerEvent;
import com.pelderio.roadcompanion.api.mediastorage.event.MediaPlayerEventListener;
import com.pelderio.roadcompanion.api.mediastorage.facade.MediaPlayerFacade;
import com.pelderio.roadcompanion.api.mediastorage.model.MediaPlayerModel;
import com.pelderio.roadcompanion.api.session.event.SessionEvent;
import com.pelderio.roadcompanion.api.session.event.SessionEventListener;
import com.pelderio.roadcompanion.api.session.facade.SessionFacade;
import com.pelderio.roadcompanion.api.session.model.SessionConfiguration;
import com.pelderio.roadcompanion.api.session.model.SessionControl;
import com.pelderio.roadcompanion.api.session.model.SessionModel;
import com.pelderio.roadcompanion.api.tuner.event.TunerEvent;
import com.pelderio.roadcompanion.api.tuner.event.TunerEventListener;
import com.pelderio.roadcompanion.api.tuner.facade.TunerFacade;
import com.pelderio.roadcompanion.api.tuner.model.TunerModel;
import com.pelderio.roadcompanion.databinding.FragmentMediaMediaStorageWidgetBinding;

public class MediaStorageWidget extends WidgetFragment implements AudioSourceEventListener, MediaPlayerEventListener, TunerEventListener {
    private FragmentMediaMediaStorageWidgetBinding binding;
    private MediaPlayerViewModel viewModel;

    /**
     * Facade whose model currently has this fragment as a listener. It is set in onResume, swapped
     * in rebindMediaPlayer, and read in onPause to unregister, and it is null until the first
     * onResume.
     */
    private MediaPlayerFacade mediaPlayerFacade;

    private void updateContentBackground() {
        // Posted updates can run after the fragment has left its activity, and returning here
        // avoids touching the binding or resources then.
        if (!isAdded()) {
            return;
        }

        AudioSourceModel model = AudioSourceFacade.getAudioSourceModel();

        // Every source currently clears the background image
        switch (model.currentSource()) {
            default:
                binding.widgetContentBackground.setImageResource(0);
                break;
        }
    }

    /**
     * Unregistering from the old facade's model before registering with the newly active one stops
     * events from a player that is no longer active. It relies on onResume having set
     * mediaPlayerFacade.
     */
    private void rebindMediaPlayer() {
        mediaPlayerFacade.getMediaPlayerModel().unregisterEventListener(this);
        mediaPlayerFacade = MediaSourceHelper.getActivePlayerFacade();
        mediaPlayerFacade.getMediaPlayerModel().registerEventListener(this);
    }

    /**
     * Click target handed to the layout through setClickHandler. Each click looks up the active
     * facade instead of using the field, so it acts on whichever player is active at click time.
     */
    public static class PlayerClickHandler {
        public void onPlayPauseClick() {
            MediaPlayerFacade facade = MediaSourceHelper.getActivePlayerFacade();

            // Toggles on the player's current state: a paused player is unpaused, and any other
            // state is paused.
            if (facade.getMediaPlayerModel().isPaused()) {
                facade.unpause();
            } else {
                facade.pause();
            }
        }

        public void onNextClick() {
            MediaSourceHelper.getActivePlayerFacade().nextTrack();
        }
    }

    /**
     * The title comes from the current audio source's label. The main text takes the first usable
     * value of track name, file name, a numbered track label or an unknown-track string, and the
     * details line takes artist, album or the formatted track position.
     */
    private void updateTrackInfo() {
        if (!isAdded()) {
            return;
        }

        String sourceLabel = getString(MediaSourceHelper.getSourceLabelRes(
                AudioSourceFacade.getAudioSourceModel()));
        binding.widgetTitle.setText(sourceLabel);

        MediaPlayerModel model = MediaSourceHelper.getActivePlayerFacade().getMediaPlayerModel();
        String trackName = model.currentTrackName();
        String fileName = model.currentFileName();
        String artist = model.currentArtist();
        String album = model.currentAlbum();
        long trackId = model.currentTrackId();

        // Without storage-read permission, a missing-permission message replaces the track fields.
        // The text size is set in both branches because the view keeps whichever size was set
        // last.
        if (!PermissionHelper.hasPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
            binding.widgetContentText.setText(R.string.widget_text_missing_permission);
            binding.widgetContentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSize_115pt));
        } else {
            binding.widgetContentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSize_125pt));
            if (trackName != null && !trackName.isEmpty()) {
                binding.widgetContentText.setText(trackName);
            } else if (fileName != null && !fileName.isEmpty()) {
                binding.widgetContentText.setText(fileName);
            } else if (trackId != -1L) {
                // -1 means the track id is not known
                binding.widgetContentText.setText(getString(R.string.media_track) + " " + trackId);
            } else {
                binding.widgetContentText.setText(R.string.media_unknown_track);
            }
        }

        // The details line does not depend on the permission check. Because position is only the
        // last fallback, PROGRESS_CHANGED events change the display here only when both artist and
        // album are empty.
        if (artist != null && !artist.isEmpty()) {
            binding.widgetDetailsTextLarge.setText(artist);
        } else if (album != null && !album.isEmpty()) {
            binding.widgetDetailsTextLarge.setText(album);
        } else {
            int time = model.currentTrackPosition();
            binding.widgetDetailsTextLarge.setText(MediaSourceHelper.formatTime(time));
        }
    }

    /**
     * Only onSessionEvent reacts; control and configuration changes are ignored. The header
     * refresh is posted rather than run inside the callback.
     */
    private class SessionChangeListener implements SessionEventListener {

        @Override
        public void onSessionControlChanged(final SessionControl control) {

        }

        @Override
        public void onSessionConfigurationChanged(final SessionConfiguration configuration) {

        }

        @Override
        public void onSessionEvent(final SessionEvent event, final SessionModel sessionModel) {
            post(new Runnable() {
                @Override
                public void run() {
                    updateSessionHeader();
                }
            });
        }
    }

    /**
     * One instance is kept so that onPause unregisters the same object onResume registered.
     */
    private final SessionEventListener sessionListener = new SessionChangeListener();

    @Override
    protected void onSizeChanged(final WidgetSize size) {
        // SMALL hides the details row with GONE so it takes no space; every other size shows it.
        binding.widgetDetails.setVisibility(size.equals(WidgetSize.SMALL) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onWidgetRefresh() {
        // With storage-read permission it opens the current-source dialog. Otherwise it asks for
        // that permission, tagged with the OPEN_EMBEDDED_PLAYER target.
        if (PermissionHelper.hasPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
            getSectionContainer().openDialog(CurrentSourceFragment.newInstance());
        } else {
            PermissionHelper.requestPermissions(getActivity(),
                    PermissionHelper.PermissionRequestTarget.OPEN_EMBEDDED_PLAYER,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    private void updateSessionHeader() {
        if (!isAdded()) {
            return;
        }

        SessionModel model = SessionFacade.getSessionModel();

        // INVISIBLE keeps the header's layout space, so the widget does not shift when session
        // initialization flips.
        if (model.isSessionInitialized()) {
            binding.widgetHeaderLeft.setVisibility(View.INVISIBLE);
        } else {
            binding.widgetHeaderLeft.setVisibility(View.VISIBLE);
        }
    }

    private void updateTrafficHeader() {
        if (!isAdded()) {
            return;
        }

        TunerModel tunerModel = TunerFacade.getTunerModel();
        // The right header tracks whether the traffic announcement function is enabled, hidden
        // with INVISIBLE so the layout stays put.
        if (tunerModel.isTrafficAnnouncementFunctionEnabled()) {
            binding.widgetHeaderRight.setVisibility(View.VISIBLE);
        } else {
            binding.widgetHeaderRight.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAudioSourceEvent(AudioSourceEvent audioSourceEvent, AudioSourceModel audioSourceModel) {
        // The listener is moved to the new player before redrawing. updateTrackInfo reads the
        // active facade itself, so it shows the new source either way.
        post(new Runnable() {
            @Override
            public void run() {
                rebindMediaPlayer();
                updateTrackInfo();
                updateContentBackground();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        viewModel = ServiceLocator.getAppComponents(getContext()).getMediaPlayerViewModel();
        // attachToRoot is false because the returned root is attached by the caller.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_media_media_storage_widget, container, false);
        binding.setModel(viewModel);
        binding.setClickHandler(new PlayerClickHandler());
        return binding.getRoot();
    }

    @Override
    public void onMediaPlayerEvent(MediaPlayerEvent mediaPlayerEvent, MediaPlayerModel mediaPlayerModel) {
        // Only track-information and progress events redraw; every other player event is ignored.
        if (mediaPlayerEvent == MediaPlayerEvent.TRACK_INFORMATION_CHANGED
                || mediaPlayerEvent == MediaPlayerEvent.PROGRESS_CHANGED) {
            post(new Runnable() {
                @Override
                public void run() {
                    updateTrackInfo();
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Mirrors each registration made in onResume. The player listener is removed from the
        // facade in the field, which may be one swapped in by rebindMediaPlayer since resume.
        viewModel.unregisterListeners();
        AudioSourceFacade.getAudioSourceModel().unregisterEventListener(this);
        SessionFacade.getSessionModel().unregisterSessionEventListener(sessionListener);
        mediaPlayerFacade.getMediaPlayerModel().unregisterEventListener(this);
        TunerFacade.getTunerModel().unregisterEventListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        viewModel.registerListeners();
        AudioSourceFacade.getAudioSourceModel().registerEventListener(this);
        SessionFacade.getSessionModel().registerSessionEventListener(sessionListener);
        // The active player is re-resolved on every resume because the source may have changed
        // while paused.
        mediaPlayerFacade = MediaSourceHelper.getActivePlayerFacade();
        mediaPlayerFacade.getMediaPlayerModel().registerEventListener(this);
        TunerFacade.getTunerModel().registerEventListener(this);

        // Events that arrived while paused were not received, so every view is redrawn from
        // current model state.
        updateContentBackground();
        updateTrackInfo();
        updateTrafficHeader();
        updateSessionHeader();
    }

    @Override
    public void onTunerEvent(final TunerEvent event, final TunerModel tunerModel) {

        // Any tuner event redraws the traffic header, whatever its kind.
        post(new Runnable() {
            @Override
            public void run() {
                updateTrafficHeader();
            }
        });

    }
}
