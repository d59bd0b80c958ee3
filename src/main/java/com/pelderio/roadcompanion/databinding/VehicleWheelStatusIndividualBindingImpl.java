/*
 * Concrete binding for the wheel-status layout. The constructor maps seven views, tags the root,
 * creates one click listener pointing back at this object and invalidates, so the first
 * executeBindings puts that listener on the back button. Clicks arrive in
 * _internalCallbackOnClick, which reads mHandler at that moment and calls onCloseClicked on it if
 * it is set. setHandler and setVariable change only the handler, the mask and notifications.
 */
package com.pelderio.roadcompanion.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelderio.roadcompanion.R;

public class VehicleWheelStatusIndividualBindingImpl extends VehicleWheelStatusIndividualBinding implements com.pelderio.roadcompanion.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These ids cover views with no binding work. Slot 1 is kept for the back button, found by
        // its binding tag, and slot 0 is the root.
        sViewsWithIds.put(R.id.frontLeft, 2);
        sViewsWithIds.put(R.id.frontRight, 3);
        sViewsWithIds.put(R.id.rearLeft, 4);
        sViewsWithIds.put(R.id.rearRight, 5);
        sViewsWithIds.put(R.id.vehicle, 6);
    }
    // views
    @NonNull
    private final com.pelderio.rngo.section.common.ui.RCGridLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback50;

    public VehicleWheelStatusIndividualBindingImpl(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root, the back button and the five views above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private VehicleWheelStatusIndividualBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Here the argument order matches the slot order, 1 through 6, the same as the superclass
        // parameters.
        super(bindingComponent, root, 0
            , (com.pelderio.rngo.view.TintableImageButton) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            );
        // Removes the binding tags from the back button and the root after they are found.
        this.backButton.setTag(null);
        this.mboundView0 = (com.pelderio.rngo.section.common.ui.RCGridLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback50 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-rebind bit in place of the all-ones start value, so the first
                // executeBindings attaches the listener.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 31, the one setHandler notifies, is accepted. Other ids return false and store
        // nothing. A non-null value of the wrong type makes the cast throw ClassCastException.
        if (31 == variableId) {
            setHandler((com.pelderio.rngo.section.vehicle.WheelStatusFragment.WheelStatusHandler) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.pelderio.rngo.section.vehicle.WheelStatusFragment.WheelStatusHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Example: the mask is 0x2 after construction. setHandler before the first bind makes
            // it 0x3, and the listener is still attached because bit 0x2 is set. A call after that
            // leaves 0x1, which executeBindings just clears.
            mDirtyFlags |= 0x1L;
        }
        // Announces the change of property 31 to callbacks registered on this binding.
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing under the lock keeps any flag set during the view update for the
            // following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // The listener is attached only on a full rebind. It holds no handler itself, so
            // swapping handlers needs no rebind of the button.
            this.backButton.setOnClickListener(mCallback50);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.pelderio.rngo.section.vehicle.WheelStatusFragment.WheelStatusHandler handler = mHandler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;



        // The handler is read once into a local, so a concurrent change cannot make it null
        // between this check and the call. A null handler makes the click a no-op.
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {


            handler.onCloseClicked();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): full rebind
    flag mapping end*/
}
