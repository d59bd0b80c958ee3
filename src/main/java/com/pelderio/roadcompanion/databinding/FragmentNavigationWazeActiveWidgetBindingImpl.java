/*
 * Binds the active navigation widget layout, whose root holds two unnamed image buttons and five
 * named views. The constructor fills an eight-slot array, keeps the root and both buttons as
 * private fields, and creates two click callbacks with source ids 1 and 2. Dirty flags follow the
 * same pattern as the other bindings: setClickHandler sets 0x1, invalidateAll sets 0x2, and
 * executeBindings attaches both listeners when 0x2 is set. _internalCallbackOnClick sends id 1 to
 * onPrimaryClick and id 2 to onSecondaryClick, using whatever handler is current when the click
 * happens.
 */
package com.pelderio.roadcompanion.databinding;

import com.pelderio.roadcompanion.BR;
import com.pelderio.roadcompanion.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentNavigationWazeActiveWidgetBindingImpl extends FragmentNavigationWazeActiveWidgetBinding  implements com.pelderio.roadcompanion.generated.callback.OnClickListener.Listener{

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Covers slots 3 to 7 only. Slots 1 and 2 are the two buttons, which have no id entry and
        // are reached only through mboundView1 and mboundView2.
        sViewsWithIds.put(R.id.widgetDetails, 3);
        sViewsWithIds.put(R.id.widgetHeaderLeft, 4);
        sViewsWithIds.put(R.id.widgetHeaderRight, 5);
        sViewsWithIds.put(R.id.widgetInstructionIcon, 6);
        sViewsWithIds.put(R.id.widgetInstructionText, 7);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final com.pelderio.rngo.view.TintableImageButton mboundView1;
    @NonNull
    private final com.pelderio.rngo.view.TintableImageButton mboundView2;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentNavigationWazeActiveWidgetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // 8 slots, indexes 0 to 7, matching the highest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentNavigationWazeActiveWidgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slot 1 becomes the primary button, because mCallback1 is attached to it in
        // executeBindings.
        this.mboundView1 = (com.pelderio.rngo.view.TintableImageButton) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.pelderio.rngo.view.TintableImageButton) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 2);
        // Called last so that both callbacks exist before the first binding pass attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the starting all-ones word with just 0x2, the one bit that
                // executeBindings tests.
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
        // Only clickHandler is handled. Other ids return false, and a value of the wrong type
        // fails the cast.
        if (BR.clickHandler == variableId) {
            setClickHandler((com.pelderio.rngo.section.home.widget.navigation.WazeActiveWidget.WazeActiveClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickHandler(@Nullable com.pelderio.rngo.section.home.widget.navigation.WazeActiveWidget.WazeActiveClickHandler ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // executeBindings never tests 0x1, so this only makes hasPendingBindings true until
            // the next pass clears it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickHandler);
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
            // Taking and zeroing the flags together under the lock means a bit set during binding
            // survives for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {
            // api target 1

            this.mboundView1.setOnClickListener(mCallback1);
            // Both listeners are attached in the same pass, so after the first binding each button
            // has its own callback.
            this.mboundView2.setOnClickListener(mCallback2);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // clickHandler
                com.pelderio.rngo.section.home.widget.navigation.WazeActiveWidget.WazeActiveClickHandler clickHandler = mClickHandler;
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;



                // A single read of mClickHandler keeps the check and the call consistent. Clicks
                // are ignored while the handler is null.
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {


                    clickHandler.onPrimaryClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // clickHandler
                com.pelderio.rngo.section.home.widget.navigation.WazeActiveWidget.WazeActiveClickHandler clickHandler = mClickHandler;
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;



                // Same null guard as case 1, but for the second button, and it calls the secondary
                // action instead.
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {


                    clickHandler.onSecondaryClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickHandler
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
