/*
 * Dialog that shows a fixed wheel status warning and keeps itself in step with the global wheel
 * status model. While resumed, it listens to the model from WheelStatusFacade: WARNING or FAILURE
 * tints the tire image with a status color, and any other display status closes the dialog. Any
 * availability other than GLOBAL_AVAILABLE also closes it. The message is read aloud once through
 * the service controller, and a button lets the user replay it; speech callbacks from the
 * controller turn the button on and off. Listeners are added in onResume and removed in onPause,
 * so updates reach the dialog only between the two.
 */
package com.pelderio.rngo.section.vehicle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.pelderio.rngo.di.ServiceLocator;
import com.pelderio.rngo.di.ServiceController.ServiceListener;
import com.pelderio.rngo.section.common.warning.ScreenDialogFragment;
import com.pelderio.rngo.util.ColorUtils2;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.wheelstatus.WheelDisplayStatus;
import com.pelderio.roadcompanion.api.wheelstatus.WheelStatusAvailability;
import com.pelderio.roadcompanion.api.wheelstatus.WheelStatusAvailabilityListener;
import com.pelderio.roadcompanion.api.wheelstatus.WheelStatusFacade;
import com.pelderio.roadcompanion.api.wheelstatus.WheelStatusGlobalDisplayListener;
import com.pelderio.roadcompanion.databinding.VehicleWheelStatusGlobalBinding;

public class WheelStatusDialog extends ScreenDialogFragment {
	
	/**
	 * Set in onCreateView; the click listener, onResume and applyDisplayStatus read it with no
	 * null check, so they rely on the view having been created.
	 */
	private VehicleWheelStatusGlobalBinding binding;

    //-------------------------------------------------------------------------------------------
    // TELL ME / READ OUT loud
    //-------------------------------------------------------------------------------------------

    private ImageButton ttsButton;

    /**
     * Kept as one final instance so the object removed in onPause is the same one added in
     * onResume; the display and availability listeners below follow the same rule.
     */
    private final ServiceListener ttsStateListener = new TtsStateListener();

    // indicate whether TTS was already triggered
    private boolean ttsSpoken = false;

    @NonNull
    private final GlobalDisplayListener globalDisplayListener = new GlobalDisplayListener();

    @NonNull
    private final WheelStatusAvailabilityListener availabilityListener = new AvailabilityListener();

    /**
     * Public so the data-binding layout can call dismiss through the handler set in onCreateView.
     */
    public class DismissHandler {
        public void dismiss() {
            WheelStatusDialog.this.dismiss();
        }
    }

    private class TtsClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Speaks whatever text the message view holds at click time, passing true, while the
            // automatic read-out in onResume passes false.
            String text = binding.commonWarningDialogMessage.getText().toString();
            ServiceLocator.getServiceController().speak(text, true);
        }
    }

    private class TtsStateListener implements ServiceListener {
        @Override
        public void onSpeechFinished() {
            postToMain(new Runnable() {
                @Override
                public void run() {
                    // The posted update is skipped unless the fragment is still added and the
                    // button has been set, so a late callback changes nothing.
                    if (isAdded() && ttsButton != null) {
                        ttsButton.setEnabled(ServiceLocator.getServiceController().isRunning());
                    }
                }
            });
        }

        @Override
        public void onSessionChanged() {
            onSpeechFinished(); // same as onSpeechFinished in this case
        }

        @Override
        public void onSpeechStarted() {
            postToMain(new Runnable() {
                @Override
                public void run() {
                    if (isAdded() && ttsButton != null) {
                        // The button stays disabled while speech runs; onSpeechFinished or
                        // onSessionChanged enable it again if the controller is still running.
                        ttsButton.setEnabled(false);
                    }
                }
            });
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {

        // Restoring the flag stops a recreated dialog from reading the message aloud a second
        // time.
        if (savedInstanceState != null) {
            ttsSpoken = savedInstanceState.getBoolean("SAVEDINSTANCESTATE_KEY_TTS_SPOKEN");
        }

		binding = DataBindingUtil.inflate(inflater, R.layout.vehicle_wheel_status_global, container, false);
		binding.setHandler(new DismissHandler());
		binding.commonWarningDialogTitle.setText(R.string.warning_vehicle_wheel_status_title);
		binding.commonWarningDialogMessage.setText(R.string.warning_vehicle_wheel_status_description);
		binding.commonWarningDialogImage.setImageResource(R.drawable.icon_tire_pressure);

        // The initial state looks only at isRunning; onResume also disables the button while
        // speech is in progress.
        binding.commonWarningDialogTtsButton.setEnabled(ServiceLocator.getServiceController().isRunning());
        binding.commonWarningDialogTtsButton.setOnClickListener(new TtsClickListener());
        ttsButton = binding.commonWarningDialogTtsButton;

		return binding.getRoot();
	}
	
	@Override
	public void onPause() {
		super.onPause();
        // These removals pair with the adds in onResume, so no model or speech callback reaches
        // the dialog while it is paused.
        WheelStatusFacade.getInstance().getModel().removeWheelStatusGlobalDisplayListener(globalDisplayListener);
        WheelStatusFacade.getInstance().getModel().removeWheelStatusAvailabilityListener(availabilityListener);

        // TTS
        ServiceLocator.getServiceController().removeListener(ttsStateListener);
	}
	
	@Override
	public void onResume() {
		super.onResume();
        WheelStatusFacade.getInstance().getModel().addWheelStatusGlobalDisplayListener(globalDisplayListener);
        WheelStatusFacade.getInstance().getModel().addWheelStatusAvailabilityListener(availabilityListener);

        // After the listeners are registered, the current status is applied once, so a change made
        // before registration is not missed; a status other than WARNING or FAILURE dismisses the
        // dialog at once.
        postToMain(new Runnable() {
            @Override
            public void run() {
                applyDisplayStatus(WheelStatusFacade.getInstance().getModel().getGlobalWheelDisplayStatus());
            }
        });

        // TTS
        if(ttsButton != null){
            ttsButton.setEnabled(ServiceLocator.getServiceController().isRunning() && !ServiceLocator.getServiceController().isSpeaking());
        }
        ServiceLocator.getServiceController().addListener(ttsStateListener);

        // The automatic read-out happens at most once per dialog, and only if the controller is
        // running when the dialog resumes.
        if (!ttsSpoken && ServiceLocator.getServiceController().isRunning()) {
            ServiceLocator.getServiceController().speak(binding.commonWarningDialogMessage.getText().toString(), false);
            ttsSpoken = true;
        }
	}

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // TTS
        outState.putBoolean("SAVEDINSTANCESTATE_KEY_TTS_SPOKEN", true);
    }
	
	private void dismissLater(){
        // Dismissal is posted rather than called directly from the availability callback.
        postToMain(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
	}

    @MainThread
    private void applyDisplayStatus(WheelDisplayStatus status){
        // A null status would throw NullPointerException here, as any switch on a null enum does.
        switch(status){

            case WARNING: {
                binding.commonWarningDialogImage.setColorFilter(ColorUtils2.getColorCompat(getContext(),R.color.wheelStatusWarningColor));
                break;
            }

            case FAILURE:{
                binding.commonWarningDialogImage.setColorFilter(ColorUtils2.getColorCompat(getContext(),R.color.wheelStatusFailureColor));
                break;
            }

            default:{
                dismiss();
                break;
            }
        }
    }

    private class GlobalDisplayListener implements WheelStatusGlobalDisplayListener {
        @Override
        public void onGlobalWheelStatusChanged(final WheelDisplayStatus status) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    applyDisplayStatus(status);
                }
            });
        }
    }

    private class AvailabilityListener implements WheelStatusAvailabilityListener{
        @Override
        public void onAvailabilityChanged(WheelStatusAvailability status) {

            // Any value other than GLOBAL_AVAILABLE closes the dialog; a null status would throw
            // from the equals call.
            if(!status.equals(WheelStatusAvailability.GLOBAL_AVAILABLE)){
                dismissLater();
            }
        }
    }

}
