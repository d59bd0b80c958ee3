package com.pelderio.rngo.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;
import androidx.core.view.GestureDetectorCompat;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;

import com.pelderio.rngo.util.VolumeOverlayHelper;
import com.pelderio.roadcompanion.BR;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.amplifier.event.AmplifierEvent;
import com.pelderio.roadcompanion.api.amplifier.event.AmplifierEventListener;
import com.pelderio.roadcompanion.api.amplifier.facade.AmplifierFacade;
import com.pelderio.roadcompanion.api.amplifier.facade.MuteStateType;
import com.pelderio.roadcompanion.api.amplifier.facade.VolumeType;
import com.pelderio.roadcompanion.api.amplifier.model.AmplifierModel;
import com.pelderio.roadcompanion.api.session.event.SessionEvent;
import com.pelderio.roadcompanion.api.session.event.SessionEventListener;
import com.pelderio.roadcompanion.api.session.facade.SessionFacade;
import com.pelderio.roadcompanion.api.session.model.SessionConfiguration;
import com.pelderio.roadcompanion.api.session.model.SessionControl;
import com.pelderio.roadcompanion.api.session.model.SessionModel;
import com.pelderio.roadcompanion.api.session.model.SessionStatus;
import com.pelderio.roadcompanion.databinding.VolumeViewBinding;

import java.util.Date;

/**
 * Overlay for the main audio volume. Dragging changes the level, a tap on the icon toggles mute,
 * and a tap above the level hides the overlay. Amplifier events reopen it only after a session has
 * started.
 */
public class VolumeOverlayView
		extends RelativeLayout
{

	// Button state to be tracked right for gesture finish event handling
	private enum TouchState
	{
		START,
		FINISH
	}

	// Gesture event type
	private enum GestureType
	{
		UNKNOWN,
		CLICK,
		SCROLL
	}


	/**
	 * Hides the overlay 4 s after the last restart. The tick interval is longer than the duration,
	 * so only onFinish matters.
	 */
	private CountDownTimer	hideTimer					= new CountDownTimer(4000, Integer.MAX_VALUE)
														{
															@Override
															public void onFinish()
															{
																hide();
															}


															@Override
															public void onTick(long millisUntilFinished)
															{
															}
														};

	private VolumeViewBinding	binding;

	private VolumeViewModel		viewModel					= new VolumeViewModel();

	private float				overlayHeight;					// Used for volume adjustment

	private int					volumeRange;					// Range between min and max volume

	// Volume view related ongoing operation status
	private boolean				touchVolumeOngoing			= false;

	/**
	 * Null while no session is being set up or running. onAmpliEvent drops every event while it is
	 * null.
	 */
	private Date				sessionChangeTime;				// Save last session connected date

	private Date				lastTouchTime;					// Save last touch date

	private Rect				volumeIconRect				= new Rect();					// Icon area

	private final SessionListener	sessionListener			= new SessionListener();

	private final AmplifierListener	amplifierListener		= new AmplifierListener();


	public VolumeOverlayView(Context context)
	{
		this(context, null);
	}


	public VolumeOverlayView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}


	public VolumeOverlayView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);

		init();
	}


	private void updateVolumeRange()
	{
		// Must be set before refreshVolume and setCurrentRadioVolume run, because both scale by
		// it.
		volumeRange = AmplifierFacade.VOLUME_GEN2_MAX.get(VolumeType.MAIN_AUDIO)
				- 
				AmplifierFacade.VOLUME_GEN2_MIN.get(VolumeType.MAIN_AUDIO)
				;

		refreshVolume();
	}


	private void restartHideTimer()
	{
		hideTimer.cancel();
		hideTimer.start();
	}


	private void toggleMute()
	{
		restartHideTimer();

		// Only requests the opposite of the model's current state. The icon changes when
		// refreshVolume next runs.
		MuteStateType newMuteState = AmplifierFacade.getAmplifierModel().isMainAudioMuted()
				?
				MuteStateType.MUTE_OFF
				:
				MuteStateType.MUTE_MAIN_AUDIO;

		AmplifierFacade.getInstance().changeMuteState(newMuteState);
	}


	// Call when session state changes and save state changed time for comparing to volume change request
	private void updateSessionState()
	{
		SessionStatus sessionStatus = SessionFacade.getSessionModel().currentSessionStatus();
		SessionStatus oldSessionStatus = SessionFacade.getSessionModel().previousSessionStatus();

		//
		// Get the time when our session with the head unit gets established to have reference for
		// distinguishing between intended local audio changes from RNGO and unwanted local audio
		// changes that could happen from the head unit side as a reaction to our start session
		// request. These unwanted local audio changes and the delta since we've just connected are
		// intended to be ignored within onAmpliEvent().
		//
		switch (sessionStatus)
		{
			case SESSION_INITIALIZING:
			case SESSION_INITIALIZED:

				//
				// Update session changed time only when we have a different status from the
				// previous one.
				//
				if (sessionStatus == oldSessionStatus)
				{
					return;
				}
				else
				{
					sessionChangeTime = new Date();
				}
				break;

			case SESSION_UNINITIALIZED:
			case SESSION_REJECTED:
			case SESSION_CLOSING:
			case SESSION_CLOSED:
			case SESSION_TIMEOUT:
			case SESSION_ERROR:

				// Any ending or failed status clears the time, so amplifier events are ignored
				// from then on.
				sessionChangeTime = null;
				break;

			// Statuses not listed keep the previous time.
			default:
				break;
		}
	}


	public void show()
	{
		setVisibility(VISIBLE);
		refreshVolume();
		restartHideTimer();
	}


	private void refreshVolume()
	{
		restartHideTimer();

		int volumeGen2Value = AmplifierFacade.getAmplifierModel().currentVolumeGen2ForType(VolumeType.MAIN_AUDIO);

		viewModel.setVolumeFraction(
				(float)(volumeGen2Value - AmplifierFacade.VOLUME_GEN2_MIN.get(VolumeType.MAIN_AUDIO)) / volumeRange);
		viewModel.setMuted(AmplifierFacade.getAmplifierModel().isMainAudioMuted());
	}


	// Change speaker volume over fraction
	private void setCurrentRadioVolume(float volumeFraction)
	{
		// The cast truncates toward zero. Example: range 30 and fraction 0.5 request min + 15.
		// Results outside min..max are dropped, not clamped.
		int gen2Volume = (int)(volumeRange * volumeFraction)
				+
				AmplifierFacade.VOLUME_GEN2_MIN.get(VolumeType.MAIN_AUDIO)
				;

			if (gen2Volume <= AmplifierFacade.VOLUME_GEN2_MAX.get(VolumeType.MAIN_AUDIO)
					&& gen2Volume >= AmplifierFacade.VOLUME_GEN2_MIN.get(VolumeType.MAIN_AUDIO))
			{
				AmplifierFacade.getInstance().changeVolumeGen2(VolumeType.MAIN_AUDIO, gen2Volume);
			}
	}


	/**
	 * Track touch volume adjustment
	 */
	private void setTouchVolumeChangeOngoing(boolean touchVolumeOngoing)
	{
		this.touchVolumeOngoing = touchVolumeOngoing;
		if (!this.touchVolumeOngoing)
		{
			// Recorded when a touch change ends. onAmpliEvent waits until 0.8 s after this time
			// before showing the overlay.
			lastTouchTime = new Date();
		}
	}


	public void hide()
	{
		hideTimer.cancel();
		setVisibility(INVISIBLE);
	}


	public void init()
	{
		// Inflate and bind layout
		binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.volume_view, this, true);

		// Assign the view model
		binding.setViewmodel(viewModel);

		// Initialize the touch listener
		binding.touchField.setOnTouchListener(new VolumeTouchListener());

		// Set 800 ms in the past so the first volume event waits 800 - 800 = 0 ms.
		Date last = new Date();
		last.setTime(last.getTime() - 800);
		lastTouchTime = last;

		// Register session event listener
		SessionFacade.getSessionModel().registerSessionEventListener(sessionListener);

		// Register amplification event listener
		AmplifierFacade.getAmplifierModel().registerEventListener(amplifierListener);

		// Initialize volume settings
		updateVolumeRange();

		// Initialize session status
		updateSessionState();
	}


	public static class VolumeViewModel
			extends BaseObservable
	{
		private float	volumeFraction	= 0.5f;
		private boolean	muted			= false;


		void setVolumeFraction(float volumeFraction)
		{
			this.volumeFraction = volumeFraction;
			notifyPropertyChanged(BR.volumeLevelPercentage);
			notifyPropertyChanged(BR.invertedVolumeLevelPercentageToShow);
			notifyPropertyChanged(BR.volumeIconRes);
		}


		void setMuted(boolean muted)
		{
			this.muted = muted;
			notifyPropertyChanged(BR.volumeIconRes);
			notifyPropertyChanged(BR.volumeLevelPercentage);
			notifyPropertyChanged(BR.invertedVolumeLevelPercentageToShow);
		}


		@Bindable
		public float getInvertedVolume()
		{
			// Muted gives 1 and full volume gives 0.
			return 1 - getEffectiveVolume();
		}


		@Bindable
		@DrawableRes
		public int getVolumeIcon()
		{
			// Mute takes priority. Otherwise exactly 0 shows icon 0, up to 0.33 shows icon 1, up
			// to 0.66 shows icon 2, and anything above shows icon 3.
			return muted
					?
					R.drawable.icon_aux_volume_mute_selector
					:
					volumeFraction == 0
							?
							R.drawable.icon_aux_volume_0_selector
							:
							volumeFraction <= 0.33
									?
									R.drawable.icon_aux_volume_1_selector
									:
									volumeFraction <= 0.66
											?
											R.drawable.icon_aux_volume_2_selector
											:
											R.drawable.icon_aux_volume_3_selector;
		}


		@Bindable
		public float getEffectiveVolume()
		{
			return muted
					?
					0
					:
					volumeFraction;
		}
	}


	// Handle touch events related functionality
	private class VolumeTouchListener
			implements GestureDetector.OnGestureListener, OnTouchListener
	{
		// Gesture to handle click event
		private GestureDetectorCompat	gestureDetector	= new GestureDetectorCompat(getContext(), this);

		// Start dragging from this fraction while scrolling
		private float					startVolume		= 0;

		// Gesture type in progress
		private GestureType				pressType		= GestureType.UNKNOWN;

		/**
		 * Stays FINISH until a down arrives, and ACTION_UP sets it back. A finished scroll then
		 * commits through adjustVolume(0, true).
		 */
		private TouchState				touchState		= TouchState.FINISH;

		// Button drawable
		private void updateIcon()
		{
			switch (touchState)
			{
				case START:
					// While pressed, the icon stays selected only until the gesture is classified
					// as a tap or a scroll.
					binding.volumeIcon.setSelected(pressType == GestureType.UNKNOWN);
					break;

				case FINISH:
					binding.volumeIcon.setSelected(false);

					if (pressType == GestureType.SCROLL)
					{
						// A zero delta with isTemp true keeps the level, clears the ongoing flag
						// and records the end time.
						adjustVolume(0, true);
					}
					break;

				default:
					break;
			}
		}

		// Accept touch state of drawable and update icon
		private void setTouchState(TouchState state)
		{
			this.touchState = state;
			updateIcon();
		}

		// Accept gesture type and update icon
		private void setGestureType(GestureType type)
		{
			this.pressType = type;
			updateIcon();
		}


		/**
		 * delta is a fraction of full scale. isTemp true marks the end of a touch change rather
		 * than a step within it.
		 */
		private boolean adjustVolume(float delta, boolean isTemp)
		{
			// Remember the volume a new touch change starts from
			if (!touchVolumeOngoing)
			{
				// Fixed at the first step of a drag, so the 0.25 window is measured from where the
				// drag began.
				startVolume = viewModel.volumeFraction;
			}

			float percent = viewModel.volumeFraction + delta;

			//
			// Scrolling up while muted unmutes and continues from zero
			//
			if (viewModel.muted && delta > 0f)
			{
				startVolume = 0;
				viewModel.muted = false;
				toggleMute();
				// Continues from zero, so delta itself becomes the new level.
				percent = delta;
			}

			// Keep the new volume within 0..1 and within 0.25 of the start volume
			if (percent < 0)
			{
				percent = 0;
			}
			else if (percent > 1)
			{
				percent = 1;
			}
			else if (percent < startVolume - .25f)
			{
				// Only reached for values inside 0..1. Example: with start 0.5, a request of 0.1
				// becomes 0.25.
				percent = startVolume - .25f;
			}
			else if (percent > startVolume + .25f)
			{
				percent = startVolume + .25f;
			}

			// Drag steps mark the change as ongoing, so amplifier volume events are not shown
			// during the drag.
			setTouchVolumeChangeOngoing(!isTemp);
			viewModel.setVolumeFraction(percent);
			setCurrentRadioVolume(percent);
			restartHideTimer();
			return true;
		}


		@Override
		public boolean onDown(MotionEvent e)
		{
			setTouchState(TouchState.START);

			int x = (int)e.getX();
			int y = (int)e.getY();

			//
			// Let us decide if mute button is pressed correctly via now stored touch coordinates
			//
			boolean isTarget = volumeIconRect.contains(x, y);

			if (isTarget)
			{
				binding.volumeIcon.setSelected(true);
			}

			// Only a down on the mute icon is reported as handled.
			return isTarget;
		}


		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
		{
			return false;
		}


		@Override
		public void onLongPress(MotionEvent e)
		{
		}


		// Allows to adjust by moving fingers
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
		{
			setGestureType(GestureType.SCROLL);
			// distanceY is positive when the finger moves up, so dragging up raises the volume. A
			// drag across the full overlay height adds 1.0 before the limits apply.
			return adjustVolume(distanceY / overlayHeight, false);
		}


		@Override
		public void onShowPress(MotionEvent e)
		{
		}


		// Calls on single click
		@Override
		public boolean onSingleTapUp(MotionEvent e)
		{
			setGestureType(GestureType.CLICK);

			int x = (int)e.getX();
			int y = (int)e.getY();

			//
			// Mute is a click on the speaker icon, hide overlay is a click above the volume level
			//
			if (volumeIconRect.contains(x, y))
			{
				toggleMute();
				return true;
			}
			else if (y < binding.volumeLevel.getY())
			{
				hide();
				return true;
			}

			return false;
		}


		//
		// Add tracking of touch events, allowing to check touch state while processing
		//
		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			// The detector runs first, so taps and scrolls are handled before ACTION_UP ends the
			// touch state.
			boolean eventHandled = gestureDetector.onTouchEvent(event);

			if (event.getAction() == MotionEvent.ACTION_UP)
			{
				//
				// Finish gesture tracking
				//
				setTouchState(TouchState.FINISH);
			}

			return eventHandled;
		}
	}

	//
	// Track session state changes
	//
	private class SessionListener
			implements SessionEventListener
	{

		@Override
		public void onSessionConfigurationChanged(SessionConfiguration configuration)
		{

		}


		@Override
		public void onSessionControlChanged(SessionControl sessionControl)
		{

		}


		@Override
		public void onSessionEvent(SessionEvent type, SessionModel model)
		{
			// Handle the session state change
			updateSessionState();
		}
	}

	//
	// Show volume control on amplifier mute and volume changes
	//
	private class AmplifierListener
			implements AmplifierEventListener
	{

		@Override
		public void onAmpliEvent(AmplifierEvent runtimeType, AmplifierModel model)
		{
			//
			// Only show the overlay when supported
			//
			if (!VolumeOverlayHelper.isApiVersionSupported())
			{
				return;
			}
			// Do nothing while no session is being established
			if (sessionChangeTime == null)
			{
				return;
			}

			// Handled on the view's thread, where touch state and the view model are also changed.
			post(() -> {
				Date now = new Date();

				//
				// Do not process local amplifier events that are in time close to session
				// establishment, as these events would come from MW reaction to our session
				// initialization. In case such a local amplifier event comes exactly during session
				// establishment time, we must decide which one to show to the user.
				// In this case we want to show the status from the MW and hide ours.
				//
				// The session may have ended since the event was posted.
				if (sessionChangeTime == null || now.getTime() - sessionChangeTime.getTime() < 1000)
					return;
				switch (runtimeType)
				{
					case MUTE_STATE_CHANGED:

						// refreshVolume also restarts the hide timer, and show refreshes once
						// more.
						refreshVolume();
						show();
						break;

					case VOLUME_GEN2_VALUE_CHANGED:

						if (!touchVolumeOngoing)
						{
							// Captured so the delayed check can tell whether another touch change
							// ended in the meantime.
							Date lastTouch = lastTouchTime;
							// Example: a last touch 300 ms ago gives a 500 ms delay. A touch 800
							// ms or longer ago gives no delay.
							long diff = now.getTime() - lastTouch.getTime();

							// Display once 0.8 seconds have passed since the last touch change
							postDelayed(() -> {
								// Skip if a touch change happened in the meantime
								if (!touchVolumeOngoing && lastTouch.getTime() == lastTouchTime.getTime())
								{
									refreshVolume();
									show();
								}
							}, Math.max(0, 800 - diff));
						}
						break;

					default:
						break;
				}
			});
		}
	}


	// The models hold their listeners in sets, so registering again at the first attach adds
	// nothing; a view attached again after a detach gets its events back.
	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		SessionFacade.getSessionModel().registerSessionEventListener(sessionListener);
		AmplifierFacade.getAmplifierModel().registerEventListener(amplifierListener);
	}


	// The shared models would otherwise keep a detached overlay alive and reacting to events
	@Override
	protected void onDetachedFromWindow()
	{
		SessionFacade.getSessionModel().unregisterSessionEventListener(sessionListener);
		AmplifierFacade.getAmplifierModel().unregisterEventListener(amplifierListener);
		super.onDetachedFromWindow();
	}


	// Fix positions for gestures
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		super.onLayout(changed, l, t, r, b);
		if (changed)
		{
			// Re-read only when the bounds change. The icon hit tests and drag scaling depend on
			// these values.
			binding.volumeIcon.getHitRect(volumeIconRect);
			overlayHeight = getHeight();
		}
	}
}
