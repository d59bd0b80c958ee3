/*
 * Inflates a data-binding layout and hands it a KeypadClickHandler, whose methods edit the
 * binding's number field. The dial key passes the field's text to ContactUtils.dialNumber, which
 * ignores an empty number. The voice key asks the amplifier for an audio interrupt before
 * launching the system voice-command activity.
 */
package com.pelderio.rngo.section.dialer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.pelderio.rngo.section.SectionFragment;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.amplifier.facade.AmplifierFacade;
import com.pelderio.roadcompanion.databinding.FragmentPhoneKeypadBinding;
import com.pelderio.roadcompanion.service.android.RCLog;

/**
 * Keypad screen: the keys type into the number field, the dial key calls the number.
 */
public class PhoneKeypadFragment extends SectionFragment {

    /**
     * Log tag for the voice recognition fallback.
     */
    private static final String TAG = PhoneKeypadFragment.class.getSimpleName();

    /**
     * Set in onCreateView; the handler methods read it, so they work only once the view exists.
     */
    private FragmentPhoneKeypadBinding binding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_phone_keypad, container, false);
        // Set before the root view is returned, so the layout's bound listeners can reach the
        // handler.
        binding.setClickHandler(new KeypadClickHandler());
        // Only the keypad types into the field.
        binding.editText.setShowSoftInputOnFocus(false);
        return binding.getRoot();
    }

    /**
     * Handles the keypad's taps and long presses.
     */
    public class KeypadClickHandler {

        /**
         * A true return marks the event consumed when the layout binds this to a long press.
         */
        public boolean onCharClicked(char c) {
            binding.editText.insertText(String.valueOf(c));
            return true;
        }

        public void onBackspaceClicked() {
            binding.editText.deleteBackward();
        }

        public boolean onClearClicked() {
            // Clears the whole number, unlike backspace, which removes one character.
            binding.editText.setText("");
            return true;
        }

        public void onDialClicked() {
            // An empty field makes dialNumber return without placing a call.
            ContactUtils.dialNumber(getActivity(), binding.editText.getText().toString());
        }

        public void onVoiceRecoClicked() {
            // The audio interrupt is requested before the recognizer activity starts.
            AmplifierFacade.getInstance().startAudioInterruptForNativeVoiceRecognition();
            try {
                startActivity(new Intent(Intent.ACTION_VOICE_COMMAND));
            } catch (ActivityNotFoundException anfe) {
                // A device without a voice-command activity only logs at debug level.
                RCLog.d(TAG, "No voice recognition available", anfe);
            }
        }
    }
}
