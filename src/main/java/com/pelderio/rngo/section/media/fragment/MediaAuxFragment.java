/*
 * Shows the aux-in source screen. onCreateView binds the aux view model and a MediaAuxHandler to
 * the layout and sets up a media-styled seek bar that is disabled and serves only as display. The
 * view model's listeners are registered in onResume and dropped in onPause, while the session
 * listener and the updateControls call come from SessionFragment. Handler methods pass button
 * actions on to the amplifier facade, dialogs or the volume overlay.
 */
package com.pelderio.rngo.section.media.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.pelderio.rngo.di.ServiceLocator;
import com.pelderio.rngo.section.common.ui.RCGridLayout;
import com.pelderio.rngo.section.common.warning.WarningDialogFragment;
import com.pelderio.rngo.section.media.AmpliSettingsFragment;
import com.pelderio.rngo.section.media.MediaSourceHelper;
import com.pelderio.rngo.section.media.viewmodel.TunerViewModel;
import com.pelderio.rngo.section.media.sourceselection.MediaSelectionFragment;
import com.pelderio.rngo.util.VolumeOverlayHelper;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.amplifier.facade.AmplifierFacade;
import com.pelderio.roadcompanion.api.amplifier.facade.AuxInputLevel;
import com.pelderio.roadcompanion.api.session.facade.SessionFacade;
import com.pelderio.roadcompanion.databinding.FragmentMediaAuxBinding;

public class MediaAuxFragment extends SessionFragment {

    private TunerViewModel model;
    private FragmentMediaAuxBinding binding;

    static MediaAuxFragment newInstance() {
        return new MediaAuxFragment();
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    void updateControls() {
        // Picks one of two grid arrangements: with volume overlay support the settings button
        // takes one column and the volume button is shown, otherwise the settings button spans two
        // columns and the volume button is hidden. The position values are passed through
        // unchanged.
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

        // Session state changes only the alpha; the button's enabled state is not touched, so taps
        // still reach whatever it is bound to.
        if (SessionFacade.getSessionModel().isSessionInitialized()) {
            binding.volumeButton.setAlpha(1.0f);
        } else {
            binding.volumeButton.setAlpha(0.5f);
        }
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
            @Nullable final Bundle savedInstanceState) {

        // binding and model are set here and later used by updateControls and the pause and resume
        // callbacks, all of which run after view creation.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_media_aux, container, false);
        model = ServiceLocator.getAppComponents(getActivity()).getAuxViewModel();
        binding.setModel(model);
        binding.setHandler(new MediaAuxHandler());

        // The bar gets the media thumb style but is disabled so it cannot be dragged; this
        // fragment handles none of its changes.
        MediaSourceHelper.setMediaThumb(binding.dummySeekbarContainer.dummySeekBar, getContext(), false);
        binding.dummySeekbarContainer.dummySeekBar.setEnabled(false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Clearing the variables removes the binding's references to the view model and to the
        // handler, which holds this fragment, once the views are gone.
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
    public class MediaAuxHandler {

        public void goBack() {
            MediaAuxFragment.this.goBack();
        }

        /**
         * Sends the chosen level straight to the amplifier; the view is not updated here and
         * depends on the view model's listeners for that.
         */
        public void setInputLevel(final AuxInputLevel level) {
            final AmplifierFacade amplifier = AmplifierFacade.getInstance();
            amplifier.changeAuxInputLevel(level);
        }

        public void openSettings() {
            openDialog(new AmpliSettingsFragment());
        }

        public void openSourceSelection() {
            openDialog(MediaSelectionFragment.newInstance());
        }

        public void showSessionDialog() {
            // With an initialized session the volume overlay is hidden; otherwise a warning dialog
            // for id 1 opens instead.
            if(SessionFacade.getSessionModel().isSessionInitialized()) {
                VolumeOverlayHelper.hideVolumeOverlay(getActivity());
            } else {
                final WarningDialogFragment warningDialogFragment = WarningDialogFragment.newInstanceForId(getContext(), 1);
                openDialog(warningDialogFragment);
            }
        }
    }
}
