/*
 * Binds the vehicle_drivingeco_main layout and sends four clicks to the DrivingEcoMainHandler. The
 * constructor maps ten views, passes the five named ones to the superclass and keeps the root and
 * four other views as private fields. It also builds four OnClickListener callbacks numbered 1 to
 * 4. Only a full rebind (flag 0x2) attaches those callbacks in executeBindings. setHandler just
 * sets flag 0x1, because each click reads mHandler at the moment it happens.
 * _internalCallbackOnClick maps each callback number to one handler method and does nothing while
 * the handler is null.
 */
package com.pelderio.roadcompanion.databinding;

import com.pelderio.roadcompanion.BR;
import com.pelderio.roadcompanion.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class VehicleDrivingecoMainBindingImpl extends VehicleDrivingecoMainBinding  implements com.pelderio.roadcompanion.generated.callback.OnClickListener.Listener{

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The named views take slots 5 to 9, leaving slots 0 to 4 for the root and the four views
        // this class keeps privately.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.compoundscoreIcon, 5);
        sViewsWithIds.put(R.id.compoundscoreValue, 6);
        sViewsWithIds.put(R.id.compoundscoreTotal, 7);
        sViewsWithIds.put(R.id.freeDistance, 8);
        sViewsWithIds.put(R.id.freedistanceGraph, 9);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final com.pelderio.rngo.view.TintableImageButton mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public VehicleDrivingecoMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Size 10 spans slots 0 through 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private VehicleDrivingecoMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The casts follow slot numbers, not ID order. Slot 7 (compoundscoreTotal) comes before
        // slot 6 (compoundscoreValue), matching the superclass parameter order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[9]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Each mapped view has its tag cleared once it sits in the bindings array.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.pelderio.rngo.view.TintableImageButton) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 4);
        // Comes after the callbacks exist, because the rebind it requests attaches them to the
        // views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, so a pending 0x1 bit is dropped. That is harmless
                // because 0x2 alone triggers the full rebind.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.handler is the only variable ID this class recognises. Any other ID returns false and
        // changes nothing.
        if (BR.handler == variableId) {
            setHandler((com.pelderio.rngo.section.vehicle.DrivingEcoMainFragment.DrivingEcoMainHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(@Nullable com.pelderio.rngo.section.vehicle.DrivingEcoMainFragment.DrivingEcoMainHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // executeBindings has no step for bit 0x1 alone. The listeners already attached pick
            // up the new handler, because they read mHandler on each click.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the handler property changed, then requests a
        // rebind.
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copied and cleared under the lock, then acted on outside it. A setHandler call made
            // during the rebind leaves its bit set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {
            // api target 1

            this.mboundView1.setOnClickListener(mCallback1);
            // Runs only when bit 0x2 is set: on the first pass, where every bit starts set, and
            // after each invalidateAll. The same four callback objects are reused each time.
            this.mboundView2.setOnClickListener(mCallback2);
            this.mboundView3.setOnClickListener(mCallback3);
            this.mboundView4.setOnClickListener(mCallback4);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number each callback was built with. Any other number matches no case
        // and the click is ignored.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // handler
                com.pelderio.rngo.section.vehicle.DrivingEcoMainFragment.DrivingEcoMainHandler handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;



                // mHandler is read once into a local, so the null check and the call use the same
                // object even if setHandler runs in between. With a null handler the click does
                // nothing.
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    handler.onRefreshClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // handler
                com.pelderio.rngo.section.vehicle.DrivingEcoMainFragment.DrivingEcoMainHandler handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;



                // Same single read and null guard as case 1, here for mboundView2.
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    handler.onOpenTotalScoreDetails();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // handler
                com.pelderio.rngo.section.vehicle.DrivingEcoMainFragment.DrivingEcoMainHandler handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;



                // Same single read and null guard as case 1, here for mboundView3.
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    handler.onOpenFreeDistance();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // handler
                com.pelderio.rngo.section.vehicle.DrivingEcoMainFragment.DrivingEcoMainHandler handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;



                // Same single read and null guard as case 1, here for mboundView4.
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    handler.onOpenEcoSelection();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
