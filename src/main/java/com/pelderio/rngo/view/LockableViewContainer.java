/*
 * Keeps a feature's lock state in sync with the UI. It asks FeatureLockChecker for the lock reason
 * of lockableFeature and shows that reason by toggling an overlay image or the first child's
 * enabled state. Session, connectivity, Bluetooth, vehicle-parameter and driving-state callbacks
 * re-query the reason through scheduleLockRefresh, which stores a changed reason at once and posts
 * the visual update to the UI thread. While locked, touch releases are intercepted, and a release
 * inside the container opens a warning through the enclosing MasterActivity. Listeners are
 * registered on attach and removed on detach, and the settings and last reason survive
 * instance-state saving.
 */
package com.pelderio.rngo.view;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.os.ParcelableCompat;
import androidx.core.os.ParcelableCompatCreatorCallbacks;
import androidx.customview.view.AbsSavedState;
import androidx.percentlayout.widget.PercentRelativeLayout;

import com.pelderio.rngo.section.MasterActivity;
import com.pelderio.rngo.section.media.ConnectivityReceiver;
import com.pelderio.rngo.util.DrivingStateListener;
import com.pelderio.rngo.util.DrivingStateMonitor;
import com.pelderio.rngo.util.FeatureLockChecker;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.session.event.SessionEvent;
import com.pelderio.roadcompanion.api.session.event.SessionEventListener;
import com.pelderio.roadcompanion.api.session.facade.SessionFacade;
import com.pelderio.roadcompanion.api.session.model.SessionConfiguration;
import com.pelderio.roadcompanion.api.session.model.SessionControl;
import com.pelderio.roadcompanion.api.session.model.SessionModel;
import com.pelderio.roadcompanion.api.vehicledata.event.VehicleParameterStatusListener;
import com.pelderio.roadcompanion.api.vehicledata.facade.VehicleDataFacade;
import com.pelderio.roadcompanion.api.vehicledata.model.VehicleDataModel;
import com.pelderio.roadcompanion.api.vehicledata.model.VehicleParameterStatus;
import com.pelderio.roadcompanion.service.android.RCLog;

/**
 * Shows the feature lock state of its content.
 * Only the first child view is enabled or disabled.
 */
public class LockableViewContainer extends PercentRelativeLayout {

	private static final String logTag = LockableViewContainer.class.getSimpleName();

	/**
	 * Written by scheduleLockRefresh and updateLockState and read by applyLockVisuals from a
	 * runnable posted to the UI thread; volatile makes a write from one thread visible to that
	 * read.
	 */
	private volatile FeatureLockChecker.LockReason lockState = FeatureLockChecker.LockReason.NONE;
	private FeatureLockChecker.LockableFeature lockableFeature = FeatureLockChecker.LockableFeature.RCLockableFeatureNone;
	/**
	 * When false, a locked feature leaves the first child enabled and locked false, so no touches
	 * are intercepted and no warning is shown.
	 */
	private boolean showWarningOnClick = true;
	/**
	 * Set only by applyLockVisuals; onInterceptTouchEvent reads it to decide whether to swallow
	 * touch releases.
	 */
	private boolean locked = false;
	private ConnectivityReceiver connectivityReceiver;
	/**
	 * Created on attach and set back to null on detach, so a non-null value means it is currently
	 * registered.
	 */
	private SessionEventListener sessionListener;
	private ConnectivityReceiver.ConnectivityListener registryListener;
	/**
	 * Follows the same attach and detach pattern as sessionListener, but is only created for
	 * vehicle data features.
	 */
	private BluetoothStateReceiver bluetoothReceiver;
	private VehicleParameterStatusListener parameterListener;
	private DrivingStateListener lockStateListener;

	/**
	 * Overlay marking the locked state; when null, the lock is shown by disabling the first child
	 * instead.
	 */
	private ImageView lockedImageView;

	public LockableViewContainer(Context context){
		super(context);
		// In the layout editor construction stops here, so the receiver and listeners stay null;
		// onAttachedToWindow checks edit mode before using them.
		if(isInEditMode()) return;
		this.connectivityReceiver = new ConnectivityReceiver(context);
		this.registryListener = new RegistryStateListener();
		this.parameterListener = new ParameterStatusListener();
		this.lockStateListener = new LockEventListener();
	}

	public LockableViewContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		if(isInEditMode()) return;
		this.connectivityReceiver = new ConnectivityReceiver(context);
		this.registryListener = new RegistryStateListener();
		this.parameterListener = new ParameterStatusListener();
		this.lockStateListener = new LockEventListener();
	}

	public LockableViewContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if(isInEditMode()) return;
		this.connectivityReceiver = new ConnectivityReceiver(context);
		this.registryListener = new RegistryStateListener();
		this.parameterListener = new ParameterStatusListener();
		this.lockStateListener = new LockEventListener();
	}

	/**
	 * Walks the ContextWrapper chain through getBaseContext, so a view inflated with a themed
	 * wrapper around the activity still finds it; returns null at the first context that is
	 * neither a MasterActivity nor a wrapper.
	 */
	@Nullable
	private MasterActivity findMasterActivity(Context context) {
		while (context != null) {
			if (context instanceof MasterActivity) {
				return  (MasterActivity)context;
			} else if (context instanceof ContextWrapper) {
				context = ((ContextWrapper)context).getBaseContext();
			} else {
				return null;
			}
		}

		return null;
	}

	private void showLockedWarning() {
		final MasterActivity masterActivity = findMasterActivity(getContext());

		// Without a MasterActivity in the chain the warning is only logged, and the touch is still
		// consumed by onInterceptTouchEvent.
		if (masterActivity == null) {
			RCLog.w(logTag, "Cannot show feature lock warning dialog because the context is not a " +
					MasterActivity.class.getName());
			return;
		}

		FeatureLockChecker.handleLockReason(masterActivity, lockState);
	}

	/**
	 * Only the five parameter ids in the switch trigger a re-query; updates for any other id are
	 * ignored.
	 */
	private void onVehicleParameterChanged(final int parameter) {
		// vehicle parameters that can change the lock state
		switch (parameter) {
			case 81:
			case 55:
			case 85:
			case 28:
			case 77:
				this.scheduleLockRefresh();
				break;
		}
	}

	private class ParameterStatusListener implements VehicleParameterStatusListener {
		@Override
		public void onVehicleParameterStatusUpdate(VehicleParameterStatus vehicleParameterStatus, int parameter, VehicleDataModel vehicleDataModel) {
            onVehicleParameterChanged(parameter);
		}
	}

	/**
	 * Recomputes lockState and applies the visuals directly, without posting, so callers must be
	 * on the UI thread; refreshLockState is the only caller.
	 */
	private void updateLockState(final boolean isSessionEvent) {
		if(isInEditMode()) return;

		final FeatureLockChecker.LockReason oldLockState = this.lockState;
		this.lockState = FeatureLockChecker.getFeatureLockReason(this.lockableFeature);

		// isSessionEvent forces the visuals even when the reason is unchanged, which the setters
		// need because a change to showWarningOnClick or the overlay alters the visuals without
		// altering the reason.
		if (isSessionEvent || oldLockState != this.lockState) {
			applyLockVisuals();
		}

	}

	private class RegistryStateListener implements ConnectivityReceiver.ConnectivityListener {
		@Override
		public void onConnectivityChanged(boolean wasConnected) {
			LockableViewContainer.this.scheduleLockRefresh();
		}
	}

	/**
	 * Edges count as inside. getX and getY are relative to the parent, so with a 24 px status bar,
	 * a container at y 100 and height 50 accepts raw y from 124 to 174; this matches screen
	 * coordinates only when the parent's origin sits just below the status bar.
	 */
	private boolean isTouchInsideView(final float touchX, final float touchY) {
		// raw touch coordinates include the status bar, so its height is added to the container's top
		final int statusBarHeight = getResources().getDimensionPixelSize(
				getResources().getIdentifier("status_bar_height", "dimen", "android")
		);
		final float containerX = this.getX();
		final float containerY = this.getY() + statusBarHeight;
		final float containerWidth = this.getWidth();
		final float containerHeight = this.getHeight();
		boolean isXInView = (!(touchX < containerX) && !(touchX > containerX + containerWidth));
		boolean isYInView = (!(touchY < containerY) && !(touchY > containerY + containerHeight));
		return (isXInView && isYInView);
	}

	/**
	 * Stores a changed reason right away and posts only the visual update to the UI thread; an
	 * unchanged reason posts nothing. Because lockState is already updated, a later unforced
	 * updateLockState sees no change and does not reapply visuals on its own.
	 */
	private void scheduleLockRefresh() {
		FeatureLockChecker.LockReason newLockState = FeatureLockChecker.getFeatureLockReason(this.lockableFeature);
		if (this.lockState != newLockState) {
			this.lockState = newLockState;
			post(this.lockVisualsRunnable);
		}
	}

	/**
	 * Posted by scheduleLockRefresh. Only this runnable is removed again on detach.
	 */
	private final Runnable lockVisualsRunnable = new Runnable() {
		public void run() {
			applyLockVisuals();
		}
	};

	/**
	 * Attention: make sure to execute this in the UI thread.
	 * @param isSessionEvent whether the lock visuals are applied even if the lock state did not change.
	 */
	private void refreshLockState(final boolean isSessionEvent) {
		this.updateLockState(isSessionEvent);
	}

	/**
	 * Needs at least one child. No lock with overlay hides the overlay and leaves the child's
	 * enabled state as it was; no lock without overlay enables the child; a lock with warnings off
	 * enables the child; a lock without overlay disables the child; a lock with overlay shows it
	 * and keeps the child enabled, relying on touch interception.
	 */
	private void applyLockVisuals() {
		if (isInEditMode()) {
			return;
		}

		if (lockState == FeatureLockChecker.LockReason.NONE) {
			locked = false;
			if (this.lockedImageView != null)  {
				this.lockedImageView.setVisibility(INVISIBLE);
				return;
			}
		} else {
			// With warnings off, a lock clears locked and enables the child, so touches reach
			// the child.
			if (!showWarningOnClick) {
				locked = false;
				getChildAt(0).setEnabled(true);
				return;
			}
			// From here on onInterceptTouchEvent swallows touch releases.
			locked = true;
			if (this.lockedImageView == null)  {
				getChildAt(0).setEnabled(false);
				return;
			}
			this.lockedImageView.setVisibility(VISIBLE);
		}
		// Reached for no lock without overlay and for a lock with a visible overlay.
		getChildAt(0).setEnabled(true);
	}

	/**
	 * Both driving transitions re-query, since either can change the reason.
	 */
	private class LockEventListener implements DrivingStateListener {

		@Override
		public void onDrivingActive() {
			LockableViewContainer.this.scheduleLockRefresh();
        }

		@Override
		public void onDrivingInactive() {
			LockableViewContainer.this.scheduleLockRefresh();
        }

	}

	private class SessionListener implements SessionEventListener {

		@Override
		public void onSessionEvent(SessionEvent sessionEvent, SessionModel sessionModel) {
			LockableViewContainer.this.scheduleLockRefresh();
		}

		@Override
		public void onSessionConfigurationChanged(SessionConfiguration newConfiguration) {
			LockableViewContainer.this.scheduleLockRefresh();
		}

		/**
		 * Control changes do not trigger a re-query.
		 */
		@Override
		public void onSessionControlChanged(SessionControl sessionControl) {
		}
	}

	private class BluetoothStateReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, final Intent intent)
		{
			if(intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED))
			{
				// A missing extra defaults to Integer.MIN_VALUE, which matches no case; the
				// turning-on and turning-off states are ignored too, so a re-query happens only
				// once the adapter has settled.
				final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, Integer.MIN_VALUE);
				switch (state) {
					case BluetoothAdapter.STATE_ON:
					case BluetoothAdapter.STATE_OFF:
						LockableViewContainer.this.scheduleLockRefresh();
						break;
				}
			}
		}
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Forced refresh first, so the visuals match the current reason before any listener can
		// post an update.
		this.refreshLockState(true);

		if (this.sessionListener == null) {
			// FIXME could init at constructor
			this.sessionListener = new SessionListener();
		}

		SessionFacade.getSessionModel().registerSessionEventListener(this.sessionListener);

		// Decided from lockableFeature at attach time; a later setLockableFeature does not
		// register or unregister this receiver until the next attach.
		if (FeatureLockChecker.isVehicleDataFeature(this.lockableFeature)) {
			if (this.bluetoothReceiver == null) {
				// FIXME could init at constructor
				this.bluetoothReceiver = new BluetoothStateReceiver();
			}
			final IntentFilter intentFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
			getContext().registerReceiver(this.bluetoothReceiver, intentFilter);
		}

		// The remaining members are null in edit mode because the constructors return early.
		if(isInEditMode()) return;

		this.connectivityReceiver.setListener(this.registryListener);
		VehicleDataFacade.getVehicleDataModel().registerStatusListener(this.parameterListener);
		DrivingStateMonitor.addListener(this.lockStateListener);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// getHandler is null when the view is not attached; only a pending lockVisualsRunnable is
		// dropped, so no visual update runs after detach.
		Handler handler = getHandler();
		if(handler != null) {
			handler.removeCallbacks(this.lockVisualsRunnable);
		}

		// Nulling the listener makes a repeated detach skip unregistering and lets the next attach
		// create a fresh one.
		if (this.sessionListener != null) {
			SessionFacade.getSessionModel().unregisterSessionEventListener(this.sessionListener);
			this.sessionListener = null;
		}

		if (this.bluetoothReceiver != null) {
			getContext().unregisterReceiver(this.bluetoothReceiver);
			this.bluetoothReceiver = null;
		}

		this.connectivityReceiver.setListener(null);
		VehicleDataFacade.getVehicleDataModel().unregisterStatusListener(this.parameterListener);
		DrivingStateMonitor.removeListener(this.lockStateListener);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final int action = ev.getActionMasked();
		// Down and move events still reach the child. Returning true on the release makes the
		// child receive ACTION_CANCEL instead of ACTION_UP, so its click does not fire, even when
		// the release lands outside and no warning is shown.
		if (this.locked && action == MotionEvent.ACTION_UP) {
			final float touchX = ev.getRawX();
			final float touchY = ev.getRawY();
			if (isTouchInsideView(touchX, touchY)) {
				this.showLockedWarning();
			}
			return true;
		}
		return false;
	}

	@SuppressWarnings("PMD")
	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		// setShowLockedImageView runs a forced refresh that recomputes lockState from the checker
		// and applies visuals. The saved reason then overwrites lockState without reapplying, so
		// the restored field can differ from what is shown until the next change.
		if(state instanceof SavedState) {
			final SavedState savedState = (SavedState) state;
			super.onRestoreInstanceState(savedState.getSuperState());
			this.showWarningOnClick = savedState.showWarningOnClick;
			this.lockableFeature = savedState.lockableFeature;
			this.setShowLockedImageView(savedState.showLockedImage);
			this.lockState = savedState.lockState;
		} else {
			super.onRestoreInstanceState(state);
		}
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		final SavedState savedState = new SavedState(super.onSaveInstanceState());
		savedState.showWarningOnClick = this.showWarningOnClick;
		// Only whether an overlay existed is saved; restoring looks it up again by id.
		savedState.showLockedImage = this.lockedImageView != null;
		savedState.lockState = this.lockState;
		savedState.lockableFeature = this.lockableFeature;
		return savedState;
	}

	/**
	 * Fields are written in the same order that the parcel constructor reads them; changing one
	 * side means changing the other.
	 */
	public static class SavedState extends AbsSavedState {
		boolean showWarningOnClick;
		FeatureLockChecker.LockReason lockState;
		boolean showLockedImage;
		FeatureLockChecker.LockableFeature lockableFeature;

		SavedState(Parcel source, ClassLoader loader) {
			super(source, loader);
			showWarningOnClick = source.readByte() != 0; /* truth is stored as != 0 */
			showLockedImage = source.readByte() != 0;
			// The enums travel as Serializable; a null field written here comes back as null.
			lockState = (FeatureLockChecker.LockReason)source.readSerializable();
			lockableFeature = (FeatureLockChecker.LockableFeature)source.readSerializable();
		}

		SavedState(Parcelable superState) {
			super(superState);
		}

		@SuppressWarnings("PMD.AvoidUsingVolatile")
		public static final Parcelable.Creator<SavedState> CREATOR =
				ParcelableCompat.newCreator(new ParcelableCompatCreatorCallbacks<SavedState>() {
					@Override
					public SavedState createFromParcel(Parcel in, ClassLoader loader) {
						return new SavedState(in, loader);
					}

					@Override
					public SavedState[] newArray(int size) {
						return new SavedState[size];
					}
				});

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeByte((byte) (showWarningOnClick ? 1 : 0));
			out.writeByte((byte) (showLockedImage ? 1 : 0));
			out.writeSerializable(lockState);
			out.writeSerializable(lockableFeature);
		}
	}

	/**
	 * Forced refresh so the new feature's reason is shown at once; listener registration stays as
	 * it was at attach.
	 */
	public void setLockableFeature(final FeatureLockChecker.LockableFeature feature) {
		this.lockableFeature = feature;
		this.refreshLockState(true);
	}

	/**
	 * Looks up the locked-state image view, or hides and releases it.
	 * Without it, the first child is disabled while locked.
	 * @param showLockedImage whether to show a locked-state image view when in lock state
	 */
	public void setShowLockedImageView(final boolean showLockedImage) {
		if (showLockedImage) {
			// only look it up if there isn't one already
			if (this.lockedImageView == null) {
				// Searches this container's subtree, so the layout must contain an ImageView with
				// this id. It is made visible here, and the forced refresh below hides it again if
				// the feature is not locked.
				this.lockedImageView = (ImageView) findViewById(R.id.common_menu_tile_unavailable);
				this.lockedImageView.setVisibility(VISIBLE);
			}
		} else {
			if (this.lockedImageView != null) {
				this.lockedImageView.setVisibility(INVISIBLE);
			}
			// With no overlay, later locks disable the first child instead.
			this.lockedImageView = null;
		}
		this.refreshLockState(true);
	}

	/**
	 * Forced refresh, because the flag changes the visuals without changing the reason.
	 */
	public void setShowWarningOnClickWhenLocked(boolean showWarningOnClickWhenLocked) {
		this.showWarningOnClick = showWarningOnClickWhenLocked;
		this.refreshLockState(true);
	}
}
