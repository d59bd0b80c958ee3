/*
 * Binds the bass and treble layout to an AudioSettingsViewModel and to a handler whose methods are
 * set on the binding for the layout's buttons and two seek bars. Buttons read the amplifier's
 * current value, step it by one within -5 to 5, and send it. Seek bars lock the view model while
 * dragging, copy user progress into it, and send the converted value only on release. The view
 * model listens only between onResume and onPause.
 */
package com.pelderio.rngo.section.common.audio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.pelderio.rngo.di.ServiceLocator;
import com.pelderio.rngo.section.SectionFragment;
import com.pelderio.rngo.section.home.viewmodel.AudioSettingsViewModel;
import com.pelderio.rngo.section.media.MediaSourceHelper;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.amplifier.facade.AmplifierFacade;
import com.pelderio.roadcompanion.databinding.FragmentMediaSettingsBassTrebleBinding;

public class BassTrebleFragment extends SectionFragment {
    private AudioSettingsViewModel viewModel;
    private FragmentMediaSettingsBassTrebleBinding bindings;

    public class BassTrebleHandler {
        /**
         * Reads the amplifier model rather than the seek bar. Example: bass 4 sends 5, while bass
         * 5 sends nothing.
         */
        public void bassUp() {
            int value = AmplifierFacade.getAmplifierModel().currentBassValue();
            if (value < 5) {
                value++;
                AmplifierFacade.getInstance().changeBass(value);
            }
        }

        public void onBassStartTracking(SeekBar seekBar) {
            // Set when the drag starts so that the progress callbacks of this drag are copied into
            // the view model.
            viewModel.setBassLocked(true);
        }

        public void onBassStopTracking(SeekBar seekBar) {
            viewModel.setBassLocked(false);
            // Unlocks, then sends the final position converted by toBassRaw; positions during the
            // drag are never sent to the amplifier.
            AmplifierFacade.getInstance().changeBass(viewModel.toBassRaw(seekBar.getProgress()));
        }

        public void onBassProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Changes not made by the user, or made while unlocked, are ignored, so model-driven
            // updates of the bar do not feed back into the view model.
            if (fromUser) {
                if (viewModel.isBassLocked()) {
                    viewModel.setBassValue(progress);
                }
            }
        }

        public void bassDown() {
            int value = AmplifierFacade.getAmplifierModel().currentBassValue();
            // Example: bass -4 sends -5, while bass -5 sends nothing.
            if (value > -5) {
                value--;
                AmplifierFacade.getInstance().changeBass(value);
            }
        }

        /**
         * Treble follows the same rules as bass: step within -5 to 5, lock while dragging, send
         * only on release through toTrebleRaw.
         */
        public void trebleUp() {
            int value = AmplifierFacade.getAmplifierModel().currentTrebleValue();
            if (value < 5) {
                value++;
                AmplifierFacade.getInstance().changeTreble(value);
            }
        }

        public void onTrebleStartTracking(SeekBar seekBar) {
            viewModel.setTrebleLocked(true);
        }

        public void onTrebleStopTracking(SeekBar seekBar) {
            viewModel.setTrebleLocked(false);
            AmplifierFacade.getInstance().changeTreble(viewModel.toTrebleRaw(seekBar.getProgress()));
        }

        public void onTrebleProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                if (viewModel.isTrebleLocked()) {
                    viewModel.setTrebleValue(progress);
                }
            }
        }

        public void trebleDown() {
            int value = AmplifierFacade.getAmplifierModel().currentTrebleValue();
            if (value > -5) {
                value--;
                AmplifierFacade.getInstance().changeTreble(value);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view model must be set before the handler is used, because every tracking callback
        // dereferences it.
        this.viewModel = ServiceLocator.getAppComponents(this.getContext()).getAudioSettingsViewModel();

        this.bindings = DataBindingUtil.inflate(inflater, R.layout.fragment_media_settings_bass_treble, container, false);
        this.bindings.setModel(this.viewModel);
        this.bindings.setHandler(new BassTrebleHandler());

        // Both bars get their thumb styling from the helper after binding.
        MediaSourceHelper.setBassTrebleThumb((SeekBar) this.bindings.bass, getContext());
        MediaSourceHelper.setBassTrebleThumb((SeekBar) this.bindings.treble, getContext());

        return this.bindings.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with startListening in onResume, so view model updates stop while the fragment is
        // not in front.
        viewModel.stopListening();
    }

    @Override
    public void onResume() {
        super.onResume();
        viewModel.startListening();
    }
}
