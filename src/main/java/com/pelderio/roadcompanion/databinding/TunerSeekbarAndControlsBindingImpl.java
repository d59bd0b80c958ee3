/*
 * Keeps a tuner row of two image buttons and an RCSeekBar in step with a StationListViewModel and
 * a TunerFragment.TunerHandler. Setters and observable change callbacks only OR bits into
 * mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits under the
 * lock, reads only the model values whose bits are set, and pushes them into the views. Button
 * clicks come back through _internalCallbackOnClick with a source id, while seek bar events pass
 * through three small listener objects that hold the current handler. Bit 0x40 marks a full
 * refresh and is part of every mask tested.
 */
package com.pelderio.roadcompanion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implementing the click Listener lets both button callbacks route into the one method
 * _internalCallbackOnClick, keyed by the id each callback was built with.
 */
public class TunerSeekbarAndControlsBindingImpl extends TunerSeekbarAndControlsBinding implements com.pelderio.roadcompanion.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both tables stay null, so mapBindings locates the four views without an included-layout
        // or view-id table.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Seek-down button: its clicks use callback id 1, and its selected state follows
     * model.isSeeking.
     */
    @NonNull
    private final android.widget.ImageButton mboundView1;
    /**
     * Seek-up button: its clicks use callback id 2, and its selected state also follows
     * model.isSeeking.
     */
    @NonNull
    private final android.widget.ImageButton mboundView3;
    // variables
    @Nullable
    private final View.OnClickListener mCallback166;
    @Nullable
    private final View.OnClickListener mCallback165;
    /**
     * These listener objects are cached across rebinds: executeBindings creates each on first need
     * and afterwards only swaps the handler it forwards to.
     */
    private OnProgressChangedImpl mHandlerOnProgressChangedAndroidxDatabindingAdaptersSeekBarBindingAdapterOnProgressChanged;
    private OnStartTrackingTouchImpl mHandlerOnStartTrackingTouchAndroidxDatabindingAdaptersSeekBarBindingAdapterOnStartTrackingTouch;
    private OnStopTrackingTouchImpl mHandlerOnStopTrackingTouchAndroidxDatabindingAdaptersSeekBarBindingAdapterOnStopTrackingTouch;

    public TunerSeekbarAndControlsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns four slots: 0 is the root LinearLayout, 1 and 3 are the image
        // buttons, and 2 is the seek bar handed to the base class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private TunerSeekbarAndControlsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable local fields: 0 is the model itself and 1 is its isSeeking
        // ObservableBoolean, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (com.pelderio.rngo.view.RCSeekBar) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageButton) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.ImageButton) bindings[3];
        this.mboundView3.setTag(null);
        this.mediaSeekBar.setTag(null);
        setRootTag(root);
        // listeners
        mCallback166 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 2);
        mCallback165 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 1);
        // Schedules the first full bind, so the views get values and listeners even if no variable
        // is ever set.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs 0x40, which every mask in executeBindings includes, so the next pass
     * recomputes all views; during construction this overwrites the all-ones initial value.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is still waiting for executeBindings to clear it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a value by its numeric id: 47 goes to setModel and 31 to setHandler. Any other id
     * returns false to show nothing was stored, and a value of the wrong type fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (47 == variableId) {
            setModel((com.pelderio.rngo.section.media.viewmodel.StationListViewModel) variable);
        }
        else if (31 == variableId) {
            setHandler((com.pelderio.rngo.section.media.fragment.TunerFragment.TunerHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Registers the new model as observable local field 0 before storing it, so its notifications
     * reach onChangeModel. Bit 0x1 is in masks 0x43, 0x49, 0x51 and 0x61, so every model-derived
     * view is refreshed.
     */
    @Override
    public void setModel(@Nullable com.pelderio.rngo.section.media.viewmodel.StationListViewModel Model) {
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }
    /**
     * The handler is stored but not observed; bit 0x4 reruns only the 0x44 blocks that rewrap it
     * in the seek bar listeners.
     */
    @Override
    public void setHandler(@Nullable com.pelderio.rngo.section.media.fragment.TunerFragment.TunerHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    /**
     * Dispatches a notification by local field, 0 for the model and 1 for its isSeeking flag;
     * returning true asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((com.pelderio.rngo.section.media.viewmodel.StationListViewModel) object, fieldId);
            case 1 :
                return onChangeModelIsSeeking((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Maps the model's property id to one dirty bit so only matching views update: 0 to 0x1, 22 to
     * 0x8, 68 to 0x10, 69 to 0x20. For example, id 68 sets 0x10, which only mask 0x51 shares, so
     * the next pass re-reads frequencyRange, calls setMax and skips everything else. Unknown ids
     * return false and leave the flags untouched.
     */
    private boolean onChangeModel(com.pelderio.rngo.section.media.viewmodel.StationListViewModel Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 22) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 68) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 69) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 0 sets 0x2, which only mask 0x43 includes, so just the two buttons' selected state is
     * refreshed.
     */
    private boolean onChangeModelIsSeeking(androidx.databinding.ObservableBoolean ModelIsSeeking, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshots the flags and zeroes them under the lock, so a change arriving while views
        // update sets fresh bits for another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when the model or isSeeking is null: buttons unselected, progress
        // and max 0, seek bar enabled.
        boolean modelIsSeekingGet = false;
        com.pelderio.rngo.section.media.viewmodel.StationListViewModel model = mModel;
        int modelFrequencyIndex = 0;
        boolean modelIsDrBbandInvTrue = false;
        com.pelderio.rngo.section.media.fragment.TunerFragment.TunerHandler handler = mHandler;
        boolean modelIsDrBand = false;
        int modelFrequencyRange = 0;
        androidx.databinding.ObservableBoolean modelIsSeeking = null;

        // 0x7b is the union of the model bits 0x1, 0x2, 0x8, 0x10 and 0x20 plus 0x40; a pass with
        // only the handler bit 0x4 reads no model value.
        if ((dirtyFlags & 0x7bL) != 0) {

            if ((dirtyFlags & 0x43L) != 0) {

                if (model != null) {
                    // read model.isSeeking
                    modelIsSeeking = model.isSeeking;
                }
                // Registers local field 1 again on each model or isSeeking change, so the observer
                // follows the current model's ObservableBoolean; with a null model, null is
                // registered.
                updateRegistration(1, modelIsSeeking);


                if (modelIsSeeking != null) {
                    // read model.isSeeking.get()
                    modelIsSeekingGet = modelIsSeeking.get();
                }
            }
            if ((dirtyFlags & 0x61L) != 0) {

                if (model != null) {
                    // read model.frequencyIndex
                    modelFrequencyIndex = model.getFrequencyIndex();
                }
            }
            if ((dirtyFlags & 0x49L) != 0) {

                if (model != null) {
                    // read model.isDrBand
                    modelIsDrBand = model.isDrBand();
                }
                    // read !model.isDrBand
                    modelIsDrBbandInvTrue = !modelIsDrBand;
            }
            if ((dirtyFlags & 0x51L) != 0) {

                if (model != null) {
                    // read model.frequencyRange
                    modelFrequencyRange = model.getFrequencyRange();
                }
            }
        }
        OnProgressChangedImpl handlerOnProgressChangedAndroidxDatabindingAdaptersSeekBarBindingAdapterOnProgressChanged = null;
        OnStartTrackingTouchImpl handlerOnStartTrackingTouchAndroidxDatabindingAdaptersSeekBarBindingAdapterOnStartTrackingTouch = null;
        OnStopTrackingTouchImpl handlerOnStopTrackingTouchAndroidxDatabindingAdaptersSeekBarBindingAdapterOnStopTrackingTouch = null;

        // With a null handler the three locals stay null, and the seek bar receives null
        // callbacks.
        if ((dirtyFlags & 0x44L) != 0) {

            if (handler != null) {
                // handler is non-null here, so setValue returns the cached instance itself; only
                // its target changes between passes.
                handlerOnProgressChangedAndroidxDatabindingAdaptersSeekBarBindingAdapterOnProgressChanged = (((mHandlerOnProgressChangedAndroidxDatabindingAdaptersSeekBarBindingAdapterOnProgressChanged == null) ? (mHandlerOnProgressChangedAndroidxDatabindingAdaptersSeekBarBindingAdapterOnProgressChanged = new OnProgressChangedImpl()) : mHandlerOnProgressChangedAndroidxDatabindingAdaptersSeekBarBindingAdapterOnProgressChanged).setValue(handler));
                handlerOnStartTrackingTouchAndroidxDatabindingAdaptersSeekBarBindingAdapterOnStartTrackingTouch = (((mHandlerOnStartTrackingTouchAndroidxDatabindingAdaptersSeekBarBindingAdapterOnStartTrackingTouch == null) ? (mHandlerOnStartTrackingTouchAndroidxDatabindingAdaptersSeekBarBindingAdapterOnStartTrackingTouch = new OnStartTrackingTouchImpl()) : mHandlerOnStartTrackingTouchAndroidxDatabindingAdaptersSeekBarBindingAdapterOnStartTrackingTouch).setValue(handler));
                handlerOnStopTrackingTouchAndroidxDatabindingAdaptersSeekBarBindingAdapterOnStopTrackingTouch = (((mHandlerOnStopTrackingTouchAndroidxDatabindingAdaptersSeekBarBindingAdapterOnStopTrackingTouch == null) ? (mHandlerOnStopTrackingTouchAndroidxDatabindingAdaptersSeekBarBindingAdapterOnStopTrackingTouch = new OnStopTrackingTouchImpl()) : mHandlerOnStopTrackingTouchAndroidxDatabindingAdaptersSeekBarBindingAdapterOnStopTrackingTouch).setValue(handler));
            }
        }
        // The click listeners never change, so they are set only on a full refresh and not on
        // model or handler updates.
        if ((dirtyFlags & 0x40L) != 0) {

            this.mboundView1.setOnClickListener(mCallback165);
            this.mboundView3.setOnClickListener(mCallback166);
        }
        if ((dirtyFlags & 0x43L) != 0) {

            this.mboundView1.setSelected(modelIsSeekingGet);
            this.mboundView3.setSelected(modelIsSeekingGet);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            // Enabled is the inverse of isDrBand, so a model reporting true disables dragging.
            this.mediaSeekBar.setEnabled(modelIsDrBbandInvTrue);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            this.mediaSeekBar.setMax(modelFrequencyRange);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // Runs after setMax in the same pass, so when both change the index is not clamped to
            // a stale maximum.
            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.mediaSeekBar, modelFrequencyIndex);
        }
        if ((dirtyFlags & 0x44L) != 0) {

            // The inverse listener is null, so drags are not written back into the model; they
            // reach the handler only through onSeekProgress.
            androidx.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.mediaSeekBar, (androidx.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch)handlerOnStartTrackingTouchAndroidxDatabindingAdaptersSeekBarBindingAdapterOnStartTrackingTouch, (androidx.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch)handlerOnStopTrackingTouchAndroidxDatabindingAdaptersSeekBarBindingAdapterOnStopTrackingTouch, (androidx.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged)handlerOnProgressChangedAndroidxDatabindingAdaptersSeekBarBindingAdapterOnProgressChanged, (androidx.databinding.InverseBindingListener)null);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // handler
        com.pelderio.rngo.section.media.fragment.TunerFragment.TunerHandler handler = mHandler;


        // mHandler is read once into a local, and a click does nothing while no handler is set. Id
        // 1 comes from mboundView1 and calls startSeekDown; id 2 comes from mboundView3 and calls
        // startSeekUp.
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {



            switch(sourceId) {
                case 1: {
                    handler.startSeekDown();
                    break;
                }
                case 2: {
                    handler.startSeekUp();
                    break;
                }
            }
        }
    }
    // Listener Stub Implementations
    public static class OnProgressChangedImpl implements androidx.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged{
        private com.pelderio.rngo.section.media.fragment.TunerFragment.TunerHandler value;
        /**
         * Returns this, or null when given null, so the caller can pass the result straight on as
         * the listener.
         */
        public OnProgressChangedImpl setValue(com.pelderio.rngo.section.media.fragment.TunerFragment.TunerHandler value) {
            this.value = value;
            return this.value == null ? null : this ;
        }
        @Override
        public void onProgressChanged(android.widget.SeekBar arg0, int arg1, boolean arg2) {
            // Passes the seek bar, the progress and the from-user flag to the handler unchanged.
            this.value.onSeekProgress(arg0, arg1, arg2);
        }
    }
    /**
     * Same pattern as OnProgressChangedImpl, forwarding the start of a drag to onStartSeek.
     */
    public static class OnStartTrackingTouchImpl implements androidx.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch{
        private com.pelderio.rngo.section.media.fragment.TunerFragment.TunerHandler value;
        public OnStartTrackingTouchImpl setValue(com.pelderio.rngo.section.media.fragment.TunerFragment.TunerHandler value) {
            this.value = value;
            return this.value == null ? null : this ;
        }
        @Override
        public void onStartTrackingTouch(android.widget.SeekBar arg0) {
            this.value.onStartSeek(arg0);
        }
    }
    /**
     * Same pattern again, forwarding the end of a drag to onStopSeek.
     */
    public static class OnStopTrackingTouchImpl implements androidx.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch{
        private com.pelderio.rngo.section.media.fragment.TunerFragment.TunerHandler value;
        public OnStopTrackingTouchImpl setValue(com.pelderio.rngo.section.media.fragment.TunerFragment.TunerHandler value) {
            this.value = value;
            return this.value == null ? null : this ;
        }
        @Override
        public void onStopTrackingTouch(android.widget.SeekBar arg0) {
            this.value.onStopSeek(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
