/*
 * Concrete park-assist binding that maps the layout's views into an array, gives the back button a
 * click callback and forwards each click to the handler in mHandler. State lives in mDirtyFlags:
 * bit 0x1 marks a new handler and bit 0x2 marks a full rebind. setHandler and invalidateAll set
 * bits and request a rebind. executeBindings later takes and clears those bits under the same
 * lock. The listener is attached only on the full-rebind bit and reads mHandler at click time, so
 * swapping the handler needs no re-attaching.
 */
package com.pelderio.roadcompanion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelderio.roadcompanion.R;

public class VehicleParkAssistBindingImpl extends VehicleParkAssistBinding implements com.pelderio.roadcompanion.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the array that mapBindings fills. Slot 0 (root) and slot 1
        // (back button) are not listed; they are found by the tags that the constructor later
        // clears with setTag(null).
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.front, 2);
        sViewsWithIds.put(R.id.front_center, 3);
        sViewsWithIds.put(R.id.front_left, 4);
        sViewsWithIds.put(R.id.front_right, 5);
        sViewsWithIds.put(R.id.rear, 6);
        sViewsWithIds.put(R.id.rear_center, 7);
        sViewsWithIds.put(R.id.rear_left, 8);
        sViewsWithIds.put(R.id.rear_right, 9);
        sViewsWithIds.put(R.id.vehicle, 10);
    }
    // views
    @NonNull
    private final com.pelderio.rngo.section.common.ui.RCGridLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback184;

    public VehicleParkAssistBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the size of the bindings array, slots 0 to 10 as cast in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private VehicleParkAssistBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 because no observable variable is registered; see onFieldChange.
        super(bindingComponent, root, 0
            , (com.pelderio.rngo.view.TintableImageButton) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            );
        this.backButton.setTag(null);
        this.mboundView0 = (com.pelderio.rngo.section.common.ui.RCGridLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback184 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because the full-rebind bit alone covers the only
                // binding that executeBindings performs.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // mDirtyFlags starts as all ones, so a new binding reports pending work before its
            // first pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 31 is the id routed to setHandler. Any other id returns false, telling the caller this
        // layout has no such variable.
        if (31 == variableId) {
            setHandler((com.pelderio.rngo.section.vehicle.ParkAssistFragment.ParkAssistHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(@Nullable com.pelderio.rngo.section.vehicle.ParkAssistFragment.ParkAssistHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // executeBindings never tests bit 0x1, so a handler change alone attaches nothing; the
            // next click simply reads the new mHandler.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of the @Bindable handler property under the same id 31.
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no field change ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so flags set while the pass runs are
            // kept for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the full-rebind bit attaches the listener. For example, flags 0x1 left by
        // setHandler skip this block.
        if ((dirtyFlags & 0x2L) != 0) {
            this.backButton.setOnClickListener(mCallback184);
        }
    }
    // callback impl
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.pelderio.rngo.section.vehicle.ParkAssistFragment.ParkAssistHandler handler = mHandler;
        boolean handlerJavaLangObjectNull = false;

        // True when a handler is set; a click before setHandler, or after setHandler(null), does
        // nothing.
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {

            handler.onCloseClicked();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): null
    flag mapping end*/
}
