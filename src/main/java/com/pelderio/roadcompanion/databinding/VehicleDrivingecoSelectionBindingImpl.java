/*
 * Connects the three buttons of the eco selection layout to a ModeHandler through click callbacks.
 * The constructor maps the view tree into five slots, passes the bubble and two named buttons to
 * the superclass, and keeps the root and third button itself. It builds three callbacks tagged 1,
 * 2 and 3, then marks the binding dirty. On the first executeBindings, bit 0x2 causes each button
 * to get its callback. A click then runs _internalCallbackOnClick, which reads mHandler at that
 * moment and calls the matching handler method. Because the handler is read per click, setHandler
 * needs no listener rewiring.
 */
package com.pelderio.roadcompanion.databinding;

import com.pelderio.roadcompanion.BR;
import com.pelderio.roadcompanion.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class VehicleDrivingecoSelectionBindingImpl extends VehicleDrivingecoSelectionBinding  implements com.pelderio.roadcompanion.generated.callback.OnClickListener.Listener{

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the bubble is found by id, at slot 4; the root and three buttons fill slots 0 to 3
        // without entries here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ecoBubble, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * The third button has no public field; it receives callback 3.
     */
    @NonNull
    private final com.pelderio.rngo.view.TintableImageButton mboundView3;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Each callback's source id (1, 2 or 3) is the value _internalCallbackOnClick switches on.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public VehicleDrivingecoSelectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Five slots: root at 0, buttons at 1 to 3, bubble at 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private VehicleDrivingecoSelectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The superclass expects bubble, ecoButton, ecoRouteButton, so slots 4, 1 and 2 are passed
        // in that order; reordering would cast the wrong view.
        super(bindingComponent, root, 0
            , (com.pelderio.rngo.section.common.BubbleView) bindings[4]
            , (com.pelderio.rngo.view.TintableImageButton) bindings[1]
            , (com.pelderio.rngo.view.TintableImageButton) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.ecoButton.setTag(null);
        this.ecoRouteButton.setTag(null);
        this.mboundView3 = (com.pelderio.rngo.view.TintableImageButton) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 3);
        // Runs after the callbacks exist so that the first pass, seeing bit 0x2, has listeners to
        // attach.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x2, the everything bit, not 0x1; executeBindings checks 0x2 before
                // attaching listeners.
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
        // For BR.handler the value is cast to ModeHandler, so an object of another type throws
        // ClassCastException; any other id returns false and stores nothing.
        if (BR.handler == variableId) {
            setHandler((com.pelderio.rngo.section.vehicle.EcoSelectionFragment.ModeHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(@Nullable com.pelderio.rngo.section.vehicle.EcoSelectionFragment.ModeHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x1 alone does not reattach listeners: setHandler(h) leaves the flags at 0x1,
            // 0x1 & 0x2 is 0, and the pass changes no views. The new handler still takes effect
            // because callbacks read mHandler when clicked.
            mDirtyFlags |= 0x1L;
        }
        // Lets observers of this binding learn that the handler property changed.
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
            dirtyFlags = mDirtyFlags;
            // Zeroing inside the lock lets a flag set during the pass below start a fresh pass
            // instead of being wiped.
            mDirtyFlags = 0;
        }
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {
            // api target 1

            this.ecoButton.setOnClickListener(mCallback1);
            // ecoButton gets source 1, ecoRouteButton source 2, and the unnamed third button
            // source 3.
            this.ecoRouteButton.setOnClickListener(mCallback2);
            this.mboundView3.setOnClickListener(mCallback3);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids map 1 to onCoachingClicked, 2 to onMapClicked and 3 to onHelpClicked; any
        // other id does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // handler
                com.pelderio.rngo.section.vehicle.EcoSelectionFragment.ModeHandler handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;



                // If no handler has been set the click is dropped silently.
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    handler.onCoachingClicked();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // handler
                com.pelderio.rngo.section.vehicle.EcoSelectionFragment.ModeHandler handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    // A handler set after the first pass is reached here too, since the field is
                    // read on each click.
                    handler.onMapClicked();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // handler
                com.pelderio.rngo.section.vehicle.EcoSelectionFragment.ModeHandler handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    // As in the other cases, a missing handler means no call.
                    handler.onHelpClicked();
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
