/*
 * Shows the player screen that CurrentSourceFragment uses for BTAS and USB/CD sources. It binds
 * the media player view model and a MediaPlayerHandler, styles the seek bar thumb, and registers
 * the model's listeners only while resumed. Every playback command goes through
 * MediaSourceHelper.getActivePlayerFacade(), looked up per call, so commands reach whichever
 * player facade is active at that moment. Dragging the seek bar pauses playback, seeks to the
 * release position and resumes. updateControls, driven by SessionFragment, arranges the settings
 * and volume buttons by API support and session state.
 */
package com.pelderio.rngo.section.media.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.pelderio.rngo.di.ServiceLocator;
import com.pelderio.rngo.section.common.ui.RCGridLayout;
import com.pelderio.rngo.section.common.warning.WarningDialogFragment;
import com.pelderio.rngo.section.media.AmpliSettingsFragment;
import com.pelderio.rngo.section.media.MediaSourceHelper;
import com.pelderio.rngo.section.seekbar.SeekBarController;
import com.pelderio.rngo.section.media.viewmodel.MediaPlayerViewModel;
import com.pelderio.rngo.section.media.sourceselection.MediaBrowsingFragment;
import com.pelderio.rngo.section.media.sourceselection.MediaSelectionFragment;
import com.pelderio.rngo.util.VolumeOverlayHelper;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.mediastorage.facade.MediaPlayerFacade;
import com.pelderio.roadcompanion.api.session.facade.SessionFacade;
import com.pelderio.roadcompanion.databinding.FragmentMediaPlayerBinding;

public class MediaPlayerFragment extends SessionFragment {

    private FragmentMediaPlayerBinding binding;
    private MediaPlayerViewModel model;

    /**
     * Seeking is skipped when the current track length is 0 or less, for example with no track
     * loaded; otherwise the position is passed unchanged, so a release at progress 120 calls
     * seekTo(120).
     */
    private void seekToPosition(final int position) {
        final MediaPlayerFacade mediaPlayerFacade = MediaSourceHelper.getActivePlayerFacade();
        if (mediaPlayerFacade.getMediaPlayerModel().currentTrackLength() > 0) {
            mediaPlayerFacade.seekTo(position);
        }
    }

    public static MediaPlayerFragment newInstance() {
        return new MediaPlayerFragment();
    }

    @Override
    void updateControls() {
        // Same two grid arrangements as the other source screens: one column plus a visible volume
        // button when overlay support exists, two columns and no volume button otherwise.
        if (VolumeOverlayHelper.isApiVersionSupported()) {
            final RCGridLayout.GridLayoutParams layoutParams =
                    (RCGridLayout.GridLayoutParams) binding.settingsButton.getLayoutParams();
            layoutParams.setPosition(771);
            layoutParams.setColumnSpan(1);
            binding.settingsButton.setLayoutParams(layoutParams);
            binding.volumeButton.setVisibility(View.VISIBLE);
        } else {
            final RCGridLayout.GridLayoutParams layoutParams =
                    (RCGridLayout.GridLayoutParams) binding.settingsButton.getLayoutParams();
            layoutParams.setPosition(259);
            layoutParams.setColumnSpan(2);
            binding.settingsButton.setLayoutParams(layoutParams);
            binding.volumeButton.setVisibility(View.GONE);
        }

        // Only the alpha reflects session state; the button stays enabled.
        if (SessionFacade.getSessionModel().isSessionInitialized()) {
            binding.volumeButton.setAlpha(1.0f);
        } else {
            binding.volumeButton.setAlpha(0.5f);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_media_player, container, false);
        model = ServiceLocator.getAppComponents(getActivity()).getMediaPlayerViewModel();
        binding.setModel(model);
        binding.setHandler(new MediaPlayerHandler());

        // get seekbar by ID
        final View view = binding.getRoot().findViewById(R.id.mediaSeekBar);
        // The thumb is styled only if the id resolves to a SeekBar in the inflated layout;
        // otherwise the bar keeps its default look.
        if (view != null && view instanceof SeekBar) {
            MediaSourceHelper.setMediaThumb((SeekBar) view, getContext(), true);
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Unbinds model and handler so the binding no longer refers to them, or through the
        // handler to this fragment, after the views are destroyed.
        super.onDestroyView();
        binding.setModel(null);
        binding.setHandler(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        model.unregisterListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        model.registerListeners();
    }

    @SuppressWarnings("unused")
    public class MediaPlayerHandler implements SeekBarController {

        /**
         * Toggles shuffle, choosing the command from the model's current shuffle state: active
         * sends deactivate, inactive sends activate.
         */
        @Override
        public void showProgress() {
            if (model.isShuffleActive()) {
                MediaSourceHelper.getActivePlayerFacade().deactivateShuffleMode();
            } else {
                MediaSourceHelper.getActivePlayerFacade().activateShuffleMode();
            }
        }

        @Override
        public void hideProgress() {
            // The artwork flag is observable, so the bound view updates when it is set.
            model.isShowingArtwork.set(false);
        }

        @Override
        public void enableSeek() {
            model.isShowingArtwork.set(true);
        }

        @Override
        public void disableSeek() {
            // Toggles repeat in the same way, using the model's repeat state to pick activate or
            // deactivate.
            if (model.isRepeatActive()) {
                MediaSourceHelper.getActivePlayerFacade().deactivateRepeatMode();
            } else {
                MediaSourceHelper.getActivePlayerFacade().activateRepeatMode();
            }
        }

        public void goBack() {
            MediaPlayerFragment.this.goBack();
        }

        public void openSourceList() {
            openDialog(MediaBrowsingFragment.newLocalPlaylistInstance());
        }

        public void skipNext() {
            MediaSourceHelper.getActivePlayerFacade().nextTrack();
        }

        public void pausePlayback() {
            MediaSourceHelper.getActivePlayerFacade().pause();
        }

        public void resumePlayback() {
            MediaSourceHelper.getActivePlayerFacade().unpause();
        }

        public void skipPrevious() {
            MediaSourceHelper.getActivePlayerFacade().previousTrack();
        }

        public void openTrackList() {
            openDialog(MediaSelectionFragment.create(null, true, null));
        }

        public void openSettings() {
            openDialog(new AmpliSettingsFragment());
        }

        public void openSourceSelection() {
            openDialog(MediaSelectionFragment.newInstance());
        }

        public void showSessionDialog() {
            if(SessionFacade.getSessionModel().isSessionInitialized()) {
                VolumeOverlayHelper.hideVolumeOverlay(getActivity());
            } else {
                final WarningDialogFragment warningDialogFragment = WarningDialogFragment.newInstanceForId(getContext(), 1);
                openDialog(warningDialogFragment);
            }
        }

        @Override
        public void onStartTrackingTouch(final SeekBar seekBar) {
            // Pausing when the drag starts stops playback moving on while the user picks a
            // position.
            MediaSourceHelper.getActivePlayerFacade().pause();
        }

        @Override
        public void onStopTrackingTouch(final SeekBar seekBar) {
            // The seek is sent before unpausing so playback resumes at the new position; unpause
            // runs even when a zero-length track skips the seek, so a drag never leaves playback
            // paused.
            MediaPlayerFragment.this.seekToPosition(seekBar.getProgress());
            MediaSourceHelper.getActivePlayerFacade().unpause();
        }
    }

}
