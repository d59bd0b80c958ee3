/*
 * Binds a landscape volume-settings layout to a VolumeViewModel and a
 * RingtoneVolumeFragment.VolumeHandler; the layout has two seek bars, one for call volume and one
 * for ringtone volume. Setting either variable, or a change in any of eight observable model
 * fields, sets a bit in mDirtyFlags and requests a rebind. executeBindings then copies and clears
 * those bits and pushes only the affected values into the views. Model values flow one way into
 * seek bar max, progress, overlay text and overlay visibility. User input flows back to the
 * handler through seek bar listener wrappers and four click callbacks. mDirtyFlags is the shared
 * state, and the methods here read and write it inside synchronized(this).
 */
package com.pelderio.roadcompanion.databinding;

import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.adapters.SeekBarBindingAdapter;

import com.pelderio.rngo.section.common.audio.RingtoneVolumeFragment;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.generated.callback.OnClickListener;

/**
 * Implements OnClickListener.Listener so that the four click callbacks built in the constructor
 * come back into _internalCallbackOnClick, each carrying its own source id.
 */
public class FragmentMediaSettingsRingtoneVolumeBindingLandImpl extends FragmentMediaSettingsRingtoneVolumeBinding  implements OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression get fixed slots in the bindings array:
     * backButton at 9 and title at 10, after the slots 0 to 8 used by the other views. sIncludes
     * is null because the layout includes no other layouts.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.backButton, 9);
        sViewsWithIds.put(R.id.title, 10);
    }
    // views
    @NonNull
    private final com.pelderio.rngo.section.common.ui.RCGridLayout mboundView0;
    @NonNull
    private final com.pelderio.rngo.view.TintableImageButton mboundView1;
    @NonNull
    private final com.pelderio.rngo.view.TintableImageButton mboundView3;
    @NonNull
    private final com.pelderio.rngo.view.SeekBarProgressIndicator mboundView4;
    @NonNull
    private final com.pelderio.rngo.view.TintableImageButton mboundView5;
    @NonNull
    private final com.pelderio.rngo.view.TintableImageButton mboundView7;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback102;
    @Nullable
    private final android.view.View.OnClickListener mCallback100;
    @Nullable
    private final android.view.View.OnClickListener mCallback103;
    @Nullable
    private final android.view.View.OnClickListener mCallback101;
    /**
     * Listener wrappers for the two seek bars. executeBindings creates each one on the first pass
     * that has a non-null handler and reuses it on later passes. Each wrapper holds the handler it
     * forwards to.
     */
    private OnProgressChangedImpl ringtoneProgressListener;
    private OnStartTrackingTouchImpl callStartListener;
    private OnStopTrackingTouchImpl1 callStopListener;
    private OnStopTrackingTouchImpl ringtoneStopListener;
    private OnStartTrackingTouchImpl1 ringtoneStartListener;
    private OnProgressChangedImpl1 callProgressListener;

    public FragmentMediaSettingsRingtoneVolumeBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view tree and fills an 11-slot array, indices 0 to 10. The
        // private constructor then unpacks that array into typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentMediaSettingsRingtoneVolumeBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 passed to the superclass is the number of observable model fields this binding can
        // listen to, matching localFieldId 0 to 7 in onFieldChange. The call and ringtone bars
        // arrive typed as View, so executeBindings casts them to SeekBar before using them.
        super(bindingComponent, root, 8
            , (com.pelderio.rngo.view.TintableImageButton) bindings[9]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[6]
            , (com.pelderio.rngo.view.SeekBarProgressIndicator) bindings[8]
            , (android.widget.TextView) bindings[10]
            );
        // Clearing each tag drops the marker that mapBindings used to locate the view. setRootTag
        // then attaches this binding to the root view so the binding can be found from it.
        this.call.setTag(null);
        this.mboundView0 = (com.pelderio.rngo.section.common.ui.RCGridLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.pelderio.rngo.view.TintableImageButton) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (com.pelderio.rngo.view.TintableImageButton) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.pelderio.rngo.view.SeekBarProgressIndicator) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.pelderio.rngo.view.TintableImageButton) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (com.pelderio.rngo.view.TintableImageButton) bindings[7];
        this.mboundView7.setTag(null);
        this.ringtone.setTag(null);
        this.seekBarProgressIndicator.setTag(null);
        setRootTag(root);
        // listeners
        mCallback102 = new OnClickListener(this, 3);
        mCallback100 = new OnClickListener(this, 1);
        mCallback103 = new OnClickListener(this, 4);
        mCallback101 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment is enough here because 0x400 is part of every mask
                // executeBindings tests (0x5ff, 0x501 to 0x580, 0x600 and 0x400). This single bit
                // makes the next pass re-read all model fields, rebuild the seek bar listeners and
                // attach the click callbacks.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including one set by an observable change that has not
        // been bound yet. The read happens under the lock so it sees flag writes made from other
        // threads.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than model or handler, so the caller can tell the
        // variable does not belong to this layout. A known id given an object of the wrong type
        // fails with ClassCastException at the cast.
        boolean variableSet = true;
        // 47: model, 31: handler
        if (47 == variableId) {
            setModel((com.pelderio.rngo.section.home.viewmodel.VolumeViewModel) variable);
        }
        else if (31 == variableId) {
            setHandler((RingtoneVolumeFragment.VolumeHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.pelderio.rngo.section.home.viewmodel.VolumeViewModel Model) {
        // Bit 0x100 is part of every model mask from 0x501 to 0x580, so swapping the model
        // re-reads all eight observables. Through updateRegistration it also moves the listeners
        // from the old model's fields to the new model's. A null model leaves every read at its
        // default value.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        // Observers of this binding learn that variable 47 changed before the views are rebound,
        // since requestRebind only schedules the pass.
        notifyPropertyChanged(47);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable RingtoneVolumeFragment.VolumeHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x200 reaches only the 0x600 blocks, so a new handler rebuilds the seek bar
            // listeners and leaves the model-driven views untouched. The click callbacks need no
            // update because they read mHandler on every click.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that executeBindings passed to updateRegistration, from 0 for
        // the ringtone text to 7 for the ringtone overlay flag. Returning true tells the base
        // class a rebind is needed; an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeModelCurrentRingtoneStringValue((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeModelMaxCallValueSeekBar((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeModelCurrentRingtoneSeekBarProgress((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeModelCurrentCallSeekBarProgress((androidx.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onChangeModelShowCallOverlay((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeModelMaxRingtoneValueSeekBar((androidx.databinding.ObservableInt) object, fieldId);
            case 6 :
                return onChangeModelCurrentCallStringValue((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeModelShowRingtoneOverlay((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelCurrentRingtoneStringValue(androidx.databinding.ObservableField<java.lang.String> ModelCurrentRingtoneStringValue, int fieldId) {
        // Only a BR._all notice sets the bit, and that is the id an Observable field reports when
        // its own value changes. Any other field id leaves the flags alone and returns false.
        if (fieldId == com.pelderio.roadcompanion.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelMaxCallValueSeekBar(androidx.databinding.ObservableInt ModelMaxCallValueSeekBar, int fieldId) {
        if (fieldId == com.pelderio.roadcompanion.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelCurrentRingtoneSeekBarProgress(androidx.databinding.ObservableInt ModelCurrentRingtoneSeekBarProgress, int fieldId) {
        if (fieldId == com.pelderio.roadcompanion.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelCurrentCallSeekBarProgress(androidx.databinding.ObservableInt ModelCurrentCallSeekBarProgress, int fieldId) {
        if (fieldId == com.pelderio.roadcompanion.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Example: showCallOverlay switches to true, so this sets 0x10. In the next pass, the only
     * field-specific test that passes is 0x510, so only the call overlay's visibility is
     * recomputed and set to VISIBLE.
     */
    private boolean onChangeModelShowCallOverlay(androidx.databinding.ObservableBoolean ModelShowCallOverlay, int fieldId) {
        if (fieldId == com.pelderio.roadcompanion.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x20, which reaches only the ringtone setMax block. The ringtone progress stays as it
     * was last bound unless its own bit is also set.
     */
    private boolean onChangeModelMaxRingtoneValueSeekBar(androidx.databinding.ObservableInt ModelMaxRingtoneValueSeekBar, int fieldId) {
        if (fieldId == com.pelderio.roadcompanion.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelCurrentCallStringValue(androidx.databinding.ObservableField<java.lang.String> ModelCurrentCallStringValue, int fieldId) {
        if (fieldId == com.pelderio.roadcompanion.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelShowRingtoneOverlay(androidx.databinding.ObservableBoolean ModelShowRingtoneOverlay, int fieldId) {
        if (fieldId == com.pelderio.roadcompanion.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means a change that arrives while views are
        // being updated sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views receive when the model or one of its fields is null:
        // null text, 0 for max and progress, and INVISIBLE for both overlays because their flags
        // stay false.
        java.lang.String modelCurrentRingtoneStringValueGet = null;
        // model and handler are read once into locals, so the whole pass works with a single value
        // of each even if a setter replaces one meanwhile.
        com.pelderio.rngo.section.home.viewmodel.VolumeViewModel model = mModel;
        int modelMaxCallValueSeekBarGet = 0;
        java.lang.String modelCurrentCallStringValueGet = null;
        RingtoneVolumeFragment.VolumeHandler handler = mHandler;
        int modelCurrentRingtoneSeekBarProgressGet = 0;
        int modelCurrentCallSeekBarProgressGet = 0;
        int modelShowCallOverlayViewVISIBLEViewINVISIBLE = 0;
        int modelMaxRingtoneValueSeekBarGet = 0;
        int modelShowRingtoneOverlayViewVISIBLEViewINVISIBLE = 0;
        boolean modelShowRingtoneOverlayGet = false;
        boolean modelShowCallOverlayGet = false;

        // 0x5ff is the union of all eight field bits, the model bit 0x100 and the full-rebind bit
        // 0x400. A change to the handler alone (0x200) skips every model read.
        if ((dirtyFlags & 0x5ffL) != 0) {


            // Each mask combines one field bit with 0x100 and 0x400. A field is therefore re-read
            // when it changed, when the model was replaced or when everything was invalidated; for
            // 0x501 that field is the ringtone text in slot 0.
            if ((dirtyFlags & 0x501L) != 0) {

                    // read model.currentRingtoneStringValue
                ObservableField<String> modelCurrentRingtoneStringValue = null;
                if (model != null) {
                    modelCurrentRingtoneStringValue = model.currentRingtoneStringValue;
                }
                // updateRegistration runs even when the field is null. This lets a replaced or
                // null model drop the listener on the old observable instead of leaving it
                // attached.
                updateRegistration(0, modelCurrentRingtoneStringValue);


                if (modelCurrentRingtoneStringValue != null) {
                    // read model.currentRingtoneStringValue.get()
                    modelCurrentRingtoneStringValueGet = modelCurrentRingtoneStringValue.get();
                }
            }
            if ((dirtyFlags & 0x502L) != 0) {

                    // read model.maxCallValueSeekBar
                ObservableInt modelMaxCallValueSeekBar = null;
                if (model != null) {
                    modelMaxCallValueSeekBar = model.maxCallValueSeekBar;
                }
                updateRegistration(1, modelMaxCallValueSeekBar);


                if (modelMaxCallValueSeekBar != null) {
                    // read model.maxCallValueSeekBar.get()
                    modelMaxCallValueSeekBarGet = modelMaxCallValueSeekBar.get();
                }
            }
            if ((dirtyFlags & 0x504L) != 0) {

                    // read model.currentRingtoneSeekBarProgress
                ObservableInt modelCurrentRingtoneSeekBarProgress = null;
                if (model != null) {
                    modelCurrentRingtoneSeekBarProgress = model.currentRingtoneSeekBarProgress;
                }
                updateRegistration(2, modelCurrentRingtoneSeekBarProgress);


                if (modelCurrentRingtoneSeekBarProgress != null) {
                    // read model.currentRingtoneSeekBarProgress.get()
                    modelCurrentRingtoneSeekBarProgressGet = modelCurrentRingtoneSeekBarProgress.get();
                }
            }
            if ((dirtyFlags & 0x508L) != 0) {

                    // read model.currentCallSeekBarProgress
                ObservableInt modelCurrentCallSeekBarProgress = null;
                if (model != null) {
                    modelCurrentCallSeekBarProgress = model.currentCallSeekBarProgress;
                }
                updateRegistration(3, modelCurrentCallSeekBarProgress);


                if (modelCurrentCallSeekBarProgress != null) {
                    // read model.currentCallSeekBarProgress.get()
                    modelCurrentCallSeekBarProgressGet = modelCurrentCallSeekBarProgress.get();
                }
            }
            if ((dirtyFlags & 0x510L) != 0) {

                    // read model.showCallOverlay
                ObservableBoolean modelShowCallOverlay = null;
                if (model != null) {
                    modelShowCallOverlay = model.showCallOverlay;
                }
                updateRegistration(4, modelShowCallOverlay);


                if (modelShowCallOverlay != null) {
                    // read model.showCallOverlay.get()
                    modelShowCallOverlayGet = modelShowCallOverlay.get();
                }
            if((dirtyFlags & 0x510L) != 0) {
                if(modelShowCallOverlayGet) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }


                // read model.showCallOverlay.get() ? View.VISIBLE : View.INVISIBLE
                modelShowCallOverlayViewVISIBLEViewINVISIBLE = ((modelShowCallOverlayGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            if ((dirtyFlags & 0x520L) != 0) {

                    // read model.maxRingtoneValueSeekBar
                ObservableInt modelMaxRingtoneValueSeekBar = null;
                if (model != null) {
                    modelMaxRingtoneValueSeekBar = model.maxRingtoneValueSeekBar;
                }
                updateRegistration(5, modelMaxRingtoneValueSeekBar);


                if (modelMaxRingtoneValueSeekBar != null) {
                    // read model.maxRingtoneValueSeekBar.get()
                    modelMaxRingtoneValueSeekBarGet = modelMaxRingtoneValueSeekBar.get();
                }
            }
            if ((dirtyFlags & 0x540L) != 0) {

                    // read model.currentCallStringValue
                ObservableField<String> modelCurrentCallStringValue = null;
                if (model != null) {
                    modelCurrentCallStringValue = model.currentCallStringValue;
                }
                updateRegistration(6, modelCurrentCallStringValue);


                if (modelCurrentCallStringValue != null) {
                    // read model.currentCallStringValue.get()
                    modelCurrentCallStringValueGet = modelCurrentCallStringValue.get();
                }
            }
            if ((dirtyFlags & 0x580L) != 0) {

                    // read model.showRingtoneOverlay
                ObservableBoolean modelShowRingtoneOverlay = null;
                if (model != null) {
                    modelShowRingtoneOverlay = model.showRingtoneOverlay;
                }
                updateRegistration(7, modelShowRingtoneOverlay);


                if (modelShowRingtoneOverlay != null) {
                    // read model.showRingtoneOverlay.get()
                    modelShowRingtoneOverlayGet = modelShowRingtoneOverlay.get();
                }
            if((dirtyFlags & 0x580L) != 0) {
                if(modelShowRingtoneOverlayGet) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }


                // read model.showRingtoneOverlay.get() ? View.VISIBLE : View.INVISIBLE
                modelShowRingtoneOverlayViewVISIBLEViewINVISIBLE = ((modelShowRingtoneOverlayGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
        }
        OnProgressChangedImpl ringtoneProgressChanged = null;
        OnProgressChangedImpl1 callProgressChanged = null;
        OnStopTrackingTouchImpl ringtoneStopTrackingTouch = null;
        OnStopTrackingTouchImpl1 callStopTrackingTouch = null;
        OnStartTrackingTouchImpl callStartTrackingTouch = null;
        OnStartTrackingTouchImpl1 ringtoneStartTrackingTouch = null;
        // 0x600 is the handler bit plus the full-rebind bit. With a null handler all six locals
        // stay null, so drags on either bar reach no handler.
        if ((dirtyFlags & 0x600L) != 0) {

            if (handler != null) {
                // the listener instances are cached and only rebound to the current handler
                ringtoneProgressChanged = ((ringtoneProgressListener == null) ? (ringtoneProgressListener = new OnProgressChangedImpl()) : ringtoneProgressListener).setValue(handler);
                callProgressChanged = ((callProgressListener == null) ? (callProgressListener = new OnProgressChangedImpl1()) : callProgressListener).setValue(handler);
                ringtoneStopTrackingTouch = ((ringtoneStopListener == null) ? (ringtoneStopListener = new OnStopTrackingTouchImpl()) : ringtoneStopListener).setValue(handler);
                callStopTrackingTouch = ((callStopListener == null) ? (callStopListener = new OnStopTrackingTouchImpl1()) : callStopListener).setValue(handler);
                callStartTrackingTouch = ((callStartListener == null) ? (callStartListener = new OnStartTrackingTouchImpl()) : callStartListener).setValue(handler);
                ringtoneStartTrackingTouch = ((ringtoneStartListener == null) ? (ringtoneStartListener = new OnStartTrackingTouchImpl1()) : ringtoneStartListener).setValue(handler);
            }
        }
        // Max is applied before progress for the call bar. If both change in the same pass, a new
        // progress above the old max is then not clamped by SeekBar to that old max.
        if ((dirtyFlags & 0x502L) != 0) {

            ((SeekBar) this.call).setMax(modelMaxCallValueSeekBarGet);
        }
        if ((dirtyFlags & 0x508L) != 0) {

            SeekBarBindingAdapter.setProgress((SeekBar) this.call, modelCurrentCallSeekBarProgressGet);
        }
        if ((dirtyFlags & 0x600L) != 0) {

            // The trailing null is the attribute-change listener. Bar progress is therefore not
            // written back into the model by this binding, and drags reach only the handler
            // callbacks.
            SeekBarBindingAdapter.setOnSeekBarChangeListener((SeekBar) this.call
            , callStartTrackingTouch
            , callStopTrackingTouch
            , callProgressChanged
            , null);
            SeekBarBindingAdapter.setOnSeekBarChangeListener((SeekBar) this.ringtone
            , ringtoneStartTrackingTouch
            , ringtoneStopTrackingTouch
            , ringtoneProgressChanged
            , null);
        }
        // Click callbacks are attached only on a full invalidate, normally once after
        // construction. They are fixed objects that look up mHandler when clicked.
        if ((dirtyFlags & 0x400L) != 0) {

            this.mboundView1.setOnClickListener(mCallback100);
            this.mboundView3.setOnClickListener(mCallback101);
            this.mboundView5.setOnClickListener(mCallback102);
            this.mboundView7.setOnClickListener(mCallback103);
        }
        if ((dirtyFlags & 0x540L) != 0) {

            // mboundView4 is the call bar's overlay: it gets the call text here and the call
            // visibility below. seekBarProgressIndicator plays the same part for the ringtone bar.
            this.mboundView4.setText(modelCurrentCallStringValueGet);
        }
        if ((dirtyFlags & 0x510L) != 0) {

            this.mboundView4.setVisibility(modelShowCallOverlayViewVISIBLEViewINVISIBLE);
        }
        // The ringtone max is also set before the ringtone progress, for the same clamping reason
        // as the call bar.
        if ((dirtyFlags & 0x520L) != 0) {

            ((SeekBar) this.ringtone).setMax(modelMaxRingtoneValueSeekBarGet);
        }
        if ((dirtyFlags & 0x504L) != 0) {

            SeekBarBindingAdapter.setProgress((SeekBar) this.ringtone, modelCurrentRingtoneSeekBarProgressGet);
        }
        if ((dirtyFlags & 0x501L) != 0) {

            this.seekBarProgressIndicator.setText(modelCurrentRingtoneStringValueGet);
        }
        if ((dirtyFlags & 0x580L) != 0) {

            this.seekBarProgressIndicator.setVisibility(modelShowRingtoneOverlayViewVISIBLEViewINVISIBLE);
        }
    }
    // Listener Stub Implementations
    public static class OnProgressChangedImpl implements androidx.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged{
        private RingtoneVolumeFragment.VolumeHandler value;
        /**
         * Returns null for a null handler, so the adapter gets no listener in that slot. With a
         * handler it returns this same cached instance, now forwarding to that handler.
         */
        public OnProgressChangedImpl setValue(RingtoneVolumeFragment.VolumeHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onProgressChanged(android.widget.SeekBar arg0, int arg1, boolean arg2) {
            // value is non-null here because executeBindings calls setValue only with a non-null
            // handler before passing this wrapper to the adapter.
            value.onRingtoneProgressChanged(arg0, arg1, arg2);
        }
    }
    /**
     * Stored in callStartListener; it forwards the start of a touch on the call bar to
     * onCallStartTrackingTouch.
     */
    public static class OnStartTrackingTouchImpl implements androidx.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch{
        private RingtoneVolumeFragment.VolumeHandler value;
        public OnStartTrackingTouchImpl setValue(RingtoneVolumeFragment.VolumeHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onStartTrackingTouch(android.widget.SeekBar arg0) {
            value.onCallStartTrackingTouch(arg0); 
        }
    }
    /**
     * Stored in ringtoneStopListener; it forwards the end of a touch on the ringtone bar to
     * onRingtoneStopTrackingTouch.
     */
    public static class OnStopTrackingTouchImpl implements androidx.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch{
        private RingtoneVolumeFragment.VolumeHandler value;
        public OnStopTrackingTouchImpl setValue(RingtoneVolumeFragment.VolumeHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onStopTrackingTouch(android.widget.SeekBar arg0) {
            value.onRingtoneStopTrackingTouch(arg0); 
        }
    }
    /**
     * Stored in ringtoneStartListener; it forwards the start of a touch on the ringtone bar to
     * onRingtoneStartTrackingTouch.
     */
    public static class OnStartTrackingTouchImpl1 implements androidx.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch{
        private RingtoneVolumeFragment.VolumeHandler value;
        public OnStartTrackingTouchImpl1 setValue(RingtoneVolumeFragment.VolumeHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onStartTrackingTouch(android.widget.SeekBar arg0) {
            value.onRingtoneStartTrackingTouch(arg0); 
        }
    }
    /**
     * Stored in callStopListener; it forwards the end of a touch on the call bar to
     * onCallStopTrackingTouch.
     */
    public static class OnStopTrackingTouchImpl1 implements androidx.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch{
        private RingtoneVolumeFragment.VolumeHandler value;
        public OnStopTrackingTouchImpl1 setValue(RingtoneVolumeFragment.VolumeHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onStopTrackingTouch(android.widget.SeekBar arg0) {
            value.onCallStopTrackingTouch(arg0); 
        }
    }
    /**
     * Stored in callProgressListener; it forwards call bar progress, including the fromUser flag,
     * to onCallProgressChanged.
     */
    public static class OnProgressChangedImpl1 implements androidx.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged{
        private RingtoneVolumeFragment.VolumeHandler value;
        public OnProgressChangedImpl1 setValue(RingtoneVolumeFragment.VolumeHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onProgressChanged(android.widget.SeekBar arg0, int arg1, boolean arg2) {
            value.onCallProgressChanged(arg0, arg1, arg2);
        }
    }
    // Listeners
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // handler
        RingtoneVolumeFragment.VolumeHandler handler = mHandler;
        // handler != null
        boolean modelJavaLangObjectNull = false;



        // sourceId comes from the OnClickListener built in the constructor. A null handler turns
        // any click into a no-op, and because handler is a local copy, the null check and the call
        // always use the same object.
        switch(sourceId) {
            // Source 1 is mCallback100 on mboundView1.
            case 1: {
                // handler != null
                modelJavaLangObjectNull = (handler) != (null);
                if (modelJavaLangObjectNull) {




                    handler.decreaseCallVolume();
                }
                break;
            }
            // Source 2 is mCallback101 on mboundView3.
            case 2: {
                // handler != null
                modelJavaLangObjectNull = (handler) != (null);
                if (modelJavaLangObjectNull) {




                    handler.increaseCallVolume();
                }
                break;
            }
            // Source 3 is mCallback102 on mboundView5.
            case 3: {
                // handler != null
                modelJavaLangObjectNull = (handler) != (null);
                if (modelJavaLangObjectNull) {




                    handler.decreaseRingtoneVolume();
                }
                break;
            }
            // Source 4 is mCallback103 on mboundView7.
            case 4: {
                // handler != null
                modelJavaLangObjectNull = (handler) != (null);
                if (modelJavaLangObjectNull) {




                    handler.increaseRingtoneVolume();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.currentRingtoneStringValue
        flag 1 (0x2L): model.maxCallValueSeekBar
        flag 2 (0x4L): model.currentRingtoneSeekBarProgress
        flag 3 (0x8L): model.currentCallSeekBarProgress
        flag 4 (0x10L): model.showCallOverlay
        flag 5 (0x20L): model.maxRingtoneValueSeekBar
        flag 6 (0x40L): model.currentCallStringValue
        flag 7 (0x80L): model.showRingtoneOverlay
        flag 8 (0x100L): model
        flag 9 (0x200L): handler
        flag 10 (0x400L): null
        flag 11 (0x800L): model.showRingtoneOverlay.get() ? View.VISIBLE : View.INVISIBLE
        flag 12 (0x1000L): model.showRingtoneOverlay.get() ? View.VISIBLE : View.INVISIBLE
        flag 13 (0x2000L): model.showCallOverlay.get() ? View.VISIBLE : View.INVISIBLE
        flag 14 (0x4000L): model.showCallOverlay.get() ? View.VISIBLE : View.INVISIBLE
    flag mapping end*/
    //end
}
