/*
 * Shows two seek bars, for ringtone and call volume, bound through data binding to a
 * VolumeViewModel and to a VolumeHandler that receives their events. While a bar is dragged, the
 * model's ringing or in-call flag is set and progress updates only the model. On release the flag
 * is cleared, and the amplifier facade is sent the label the model derives from the final
 * position. The plus and minus actions instead read the amplifier's current volume and step it by
 * one. The model's listener is registered in onResume and removed in onPause.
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
import com.pelderio.rngo.section.home.viewmodel.VolumeViewModel;
import com.pelderio.rngo.section.media.MediaSourceHelper;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.amplifier.facade.AmplifierFacade;
import com.pelderio.roadcompanion.api.amplifier.facade.VolumeType;
import com.pelderio.roadcompanion.databinding.FragmentMediaSettingsRingtoneVolumeBinding;

public class RingtoneVolumeFragment extends SectionFragment {

  private FragmentMediaSettingsRingtoneVolumeBinding binding;
  private VolumeViewModel viewModel;

  public class VolumeHandler {

    public void onRingtoneProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      // Progress reaches the model only for user changes made between the start and stop of a
      // drag, while the ringing flag is true.
      if (fromUser && viewModel.getRinging()) {
        viewModel.setRingVolume(progress);
      }
    }

    public void onCallProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      if (fromUser && viewModel.getInCall()) {
        viewModel.setCallVolume(progress);
      }
    }

    public void onCallStopTrackingTouch(SeekBar seekBar) {
      // The flag is cleared before sending, and the value sent is the model's label for the final
      // progress, not the raw progress.
      viewModel.setInCall(false);
      AmplifierFacade.getInstance()
          .changeCommunicationVolume(viewModel.toCallLabel(seekBar.getProgress()));
    }

    public void onRingtoneStopTrackingTouch(SeekBar seekBar) {
      viewModel.setRinging(false);
      AmplifierFacade.getInstance()
          .changeRingtoneVolume(viewModel.toRingLabel(seekBar.getProgress()));
    }

    public void onCallStartTrackingTouch(SeekBar seekBar) {
      viewModel.setInCall(true);
    }

    public void onRingtoneStartTrackingTouch(SeekBar seekBar) {
      viewModel.setRinging(true);
    }

    public void increaseCallVolume() {
      int volume = AmplifierFacade.getAmplifierModel().currentVolumeForType(VolumeType.PHONE_CALL);
      // Volumes are kept in the range 0 to 31: at 30 this sends 31, and at 31 nothing is sent.
      if (volume < 31) {
        AmplifierFacade.getInstance().changeCommunicationVolume(volume + 1);
      }
    }

    public void increaseRingtoneVolume() {
      int volume = AmplifierFacade.getAmplifierModel().currentVolumeForType(VolumeType.PHONE_RINGING);
      if (volume < 31) {
        AmplifierFacade.getInstance().changeRingtoneVolume(volume + 1);
      }
    }

    public void decreaseCallVolume() {
      int volume = AmplifierFacade.getAmplifierModel().currentVolumeForType(VolumeType.PHONE_CALL);
      // Steps down by one but never below 0: for example, 1 becomes 0 and 0 stays 0.
      if (volume > 0) {
        AmplifierFacade.getInstance().changeCommunicationVolume(volume - 1);
      }

    }

    public void decreaseRingtoneVolume() {
      int volume = AmplifierFacade.getAmplifierModel().currentVolumeForType(VolumeType.PHONE_RINGING);
      if (volume > 0) {
        AmplifierFacade.getInstance().changeRingtoneVolume(volume - 1);
      }
    }
  }

  @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // The view model is fetched before binding, so the layout and the handler both work on the
    // same instance.
    viewModel = ServiceLocator.getAppComponents(getContext()).getVolumeViewModel();
    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_media_settings_ringtone_volume, container, false);
    binding.setModel(viewModel);
    binding.setHandler(new VolumeHandler());
    MediaSourceHelper.setBassTrebleThumb((SeekBar) binding.ringtone, getContext());
    MediaSourceHelper.setBassTrebleThumb((SeekBar) binding.call, getContext());
    return binding.getRoot();
  }

  @Override public void onPause() {
    super.onPause();
    viewModel.unregisterListener();
  }

  @Override public void onResume() {
    super.onResume();
    viewModel.registerListener();
  }
}
