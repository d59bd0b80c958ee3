/*
 * Keeps a seek bar layout in step with a MediaViewModelBase and a SeekBarController: a
 * LinearLayout holding a position label, an RCSeekBar and a length label. Setters and model
 * property callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits under the lock, calls only the model getters whose bits are set, and
 * writes the results into the views. The handler is wrapped in two reusable listener objects that
 * forward the seek bar's start-tracking and stop-tracking events to it.
 */
package com.pelderio.roadcompanion.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.SeekBarBindingAdapter;

import com.pelderio.rngo.section.seekbar.SeekBarController;
import com.pelderio.rngo.section.media.viewmodel.MediaViewModelBase;
import com.pelderio.rngo.view.RCSeekBar;

public class ContainerMediaPlayerSeekbarBindingImpl extends ContainerMediaPlayerSeekbarBinding  {

    /**
     * Both are null, so mapBindings collects only the views tagged for binding and handles no
     * included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView3;
    // listeners
    private OnStartTrackingTouchImpl mOnStartTrackingTouch;
    private OnStopTrackingTouchImpl mOnStopTrackingTouch;

    /**
     * mapBindings walks root and returns an array of 4 views, indexed 0 to 3, which the private
     * constructor unpacks.
     */
    public ContainerMediaPlayerSeekbarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ContainerMediaPlayerSeekbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, and setModel uses slot 0. Index 2 is the
        // seek bar, which the base class stores as mediaSeekBar.
        super(bindingComponent, root, 1
            , (RCSeekBar) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mediaSeekBar.setTag(null);
        // Each view's tag is reset to null once the view is held in a field, and the root gets the
        // binding's own tag.
        setRootTag(root);
        // Sets only the 'all' bit, so the first executeBindings writes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is the 'all' bit, and every mask tested in executeBindings includes it, so
                // this single bit forces every view update.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true while any change is waiting for executeBindings, which zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // variable ids: 47 = model, 31 = handler
        boolean variableSet = true;
        if (47 == variableId) {
            setModel((MediaViewModelBase) variable);
        }
        else if (31 == variableId) {
            setHandler((SeekBarController) variable);
        }
        else {
            // Any other id returns false, so the caller knows that variable is not part of this
            // layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable MediaViewModelBase Model) {
        // Registers the model in observed slot 0, so its property changes come back through
        // onFieldChange with localFieldId 0.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable SeekBarController Handler) {
        // The handler is not observed, so only this setter marks bit 0x2, which drives the
        // listener refresh.
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the model, is observed, so any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((MediaViewModelBase) object, fieldId);
        }
        return false;
    }
    /**
     * Maps a model property id to its own dirty bit, following the flag mapping below. For
     * example, fieldId 15 sets 0x4 (positionText), 70 sets 0x8 (isSeekEnabled), 16 sets 0x10
     * (trackLength), 19 sets 0x20 (trackPosition) and 17 sets 0x40 (lengthText). fieldId 0 sets
     * the model bit 0x1, which every model mask includes. An unknown id returns false, and no
     * rebind is requested.
     */
    private boolean onChangeModel(MediaViewModelBase Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 15) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 70) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 16) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 19) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 17) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshots and clears the flags under the lock, so a change that arrives while views are
        // being written sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stand when the model is null: zero length and position, seeking disabled,
        // and null texts.
        int modelTrackPosition = 0;
        int modelTrackLength = 0;
        MediaViewModelBase model = mModel;
        SeekBarController handler = mHandler;
        boolean modelIsSeekEnabled = false;
        java.lang.String modelLengthText = null;
        java.lang.String modelPositionText = null;
        OnStartTrackingTouchImpl handlerOnStartTrackingTouch = null;
        OnStopTrackingTouchImpl handlerOnStopTrackingTouch = null;

        // 0xfd is every bit except the handler bit 0x2, so a handler-only change skips all model
        // reads.
        if ((dirtyFlags & 0xfdL) != 0) {


                // Each mask is the model bit 0x1 plus the 'all' bit 0x80 plus one property bit.
                // For example, a trackLength change (0x10) matches only 0x91, so only
                // getTrackLength is called and only setMax runs below.
                if ((dirtyFlags & 0x89L) != 0) {
                        if (model != null) {
                            // read model.isSeekEnabled
                            modelIsSeekEnabled = model.isSeekEnabled();
                        }
                }
                if ((dirtyFlags & 0x91L) != 0) {
                        if (model != null) {
                            // read model.trackLength
                            modelTrackLength = model.getTrackLength();
                        }
                }
                if ((dirtyFlags & 0xa1L) != 0) {
                        if (model != null) {
                            // read model.trackPosition
                            modelTrackPosition = model.getTrackPosition();
                        }
                }
                if ((dirtyFlags & 0xc1L) != 0) {
                        if (model != null) {
                            // read model.lengthText
                            modelLengthText = model.getLengthText();
                        }
                }
                if ((dirtyFlags & 0x85L) != 0) {
                        if (model != null) {
                            // read model.positionText
                            modelPositionText = model.getPositionText();
                        }
                }
        }
        // 0x82 means the handler changed or a full rebind is due. A null handler leaves both
        // listener locals null, which clears the seek bar's tracking listeners below.
        if ((dirtyFlags & 0x82L) != 0) {

                if (handler != null) {
                        // read (handler::onStartTrackingTouch)
                        if (mOnStartTrackingTouch == null) {
                            // The listener objects are created once and reused, and setValue only
                            // swaps the handler they forward to.
                            mOnStartTrackingTouch = new OnStartTrackingTouchImpl();
                        }
                        handlerOnStartTrackingTouch = mOnStartTrackingTouch.setValue(handler);
                        // read (handler::onStopTrackingTouch)
                        if (mOnStopTrackingTouch == null) {
                            mOnStopTrackingTouch = new OnStopTrackingTouchImpl();
                        }
                        handlerOnStopTrackingTouch = mOnStopTrackingTouch.setValue(handler);
                }
        }
        if ((dirtyFlags & 0x85L) != 0) {

            this.mboundView1.setText(modelPositionText);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            this.mboundView3.setText(modelLengthText);
        }
        if ((dirtyFlags & 0x89L) != 0) {

            this.mediaSeekBar.setEnabled(modelIsSeekEnabled);
        }
        if ((dirtyFlags & 0x91L) != 0) {

            // setMax runs before setProgress, so when both change in one pass the new position is
            // not clamped to the old maximum.
            this.mediaSeekBar.setMax(modelTrackLength);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            SeekBarBindingAdapter.setProgress(this.mediaSeekBar, modelTrackPosition);
        }
        if ((dirtyFlags & 0x82L) != 0) {

            // Only start and stop tracking are wired, and the progress-change and inverse-binding
            // listeners are passed as null.
            SeekBarBindingAdapter.setOnSeekBarChangeListener(this.mediaSeekBar, (SeekBarBindingAdapter.OnStartTrackingTouch)handlerOnStartTrackingTouch, (SeekBarBindingAdapter.OnStopTrackingTouch)handlerOnStopTrackingTouch, (SeekBarBindingAdapter.OnProgressChanged)null, (androidx.databinding.InverseBindingListener)null);
        }
    }
    // Listener Stub Implementations
    public static class OnStartTrackingTouchImpl implements SeekBarBindingAdapter.OnStartTrackingTouch{
        private SeekBarController value;
        /**
         * Returns null for a null handler, so the caller gets no listener instead of one with
         * nothing to forward to.
         */
        public OnStartTrackingTouchImpl setValue(SeekBarController value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) { 
            this.value.onStartTrackingTouch(seekBar);
        }
    }
    /**
     * Same pattern as OnStartTrackingTouchImpl, but it forwards stop-tracking events.
     */
    public static class OnStopTrackingTouchImpl implements SeekBarBindingAdapter.OnStopTrackingTouch{
        private SeekBarController value;
        public OnStopTrackingTouchImpl setValue(SeekBarController value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) { 
            this.value.onStopTrackingTouch(seekBar);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): handler
        flag 2 (0x4L): model.positionText
        flag 3 (0x8L): model.isSeekEnabled
        flag 4 (0x10L): model.trackLength
        flag 5 (0x20L): model.trackPosition
        flag 6 (0x40L): model.lengthText
        flag 7 (0x80L): all
    flag mapping end*/
}
