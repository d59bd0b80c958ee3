/*
 * Binds the shortcuts edit layout: construction maps the inflated views into slots, fills the base
 * fields from them and creates one click callback that forwards to the current listener. A long of
 * dirty bits, guarded by synchronizing on this, records what changed. Setters and change
 * notifications set bits and request a rebind, and executeBindings takes and clears the bits,
 * applies the first-pass setup and then rebinds the nested page buttons binding. Invalidation,
 * pending checks and the lifecycle owner are each passed on to that nested binding.
 */
package com.pelderio.roadcompanion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.pelderio.roadcompanion.generated.callback.OnClickListener;

/**
 * Implementing the click Listener lets mCallback77, created with source id 1, call back into
 * _internalCallbackOnClick.
 */
public class FragmentShortcutsEditBindingImpl extends FragmentShortcutsEditBinding implements com.pelderio.roadcompanion.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots cover every view this binding maps, from the root at slot 0 to the id-only
        // container at slot 6.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        // The page_buttons_shortcuts include sits inside the view at slot 2, and its binding goes
        // into slot 5.
        sIncludes.setIncludes(2, 
            new String[] {"page_buttons_shortcuts"},
            new int[] {5},
            new int[] {com.pelderio.roadcompanion.R.layout.page_buttons_shortcuts});
        sViewsWithIds = new android.util.SparseIntArray();
        // This container is found by its id rather than by a binding tag and lands in slot 6.
        sViewsWithIds.put(com.pelderio.roadcompanion.R.id.shortcut_fragment_container, 6);
    }
    // views
    @NonNull
    private final com.pelderio.rngo.section.common.ui.RCGridLayout mboundView0;
    @NonNull
    private final com.pelderio.rngo.view.TutorialOverlayView mboundView3;
    @NonNull
    private final com.pelderio.rngo.view.TutorialOverlayView mboundView4;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback77;

    public FragmentShortcutsEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree and returns the seven-slot array that the private
        // constructor reads by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentShortcutsEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; field 0 is the page buttons binding
        // handled in onFieldChange.
        super(bindingComponent, root, 1
            , (com.pelderio.rngo.view.TintableImageButton) bindings[1]
            , (com.pelderio.roadcompanion.databinding.PageButtonsShortcutsBinding) bindings[5]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[6]
            );
        // Clears the binding tags used during mapping, so these views' tags are left free.
        this.closeButton.setTag(null);
        this.mboundView0 = (com.pelderio.rngo.section.common.ui.RCGridLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (com.pelderio.rngo.view.TutorialOverlayView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.pelderio.rngo.view.TutorialOverlayView) bindings[4];
        this.mboundView4.setTag(null);
        this.pagesContainer.setTag(null);
        setRootTag(root);
        // listeners
        mCallback77 = new OnClickListener(this, 1);
        // invalidateAll replaces the all-ones initial flags with 0x4, so the first executeBindings
        // runs the one-time setup.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than or-ing 0x4 drops any other pending bit, since the 0x4 pass
                // also rebinds the nested binding.
                mDirtyFlags = 0x4L;
        }
        // Forces the nested page buttons binding into a full rebind as well.
        pageButtons.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested binding alone is enough to report true.
        if (pageButtons.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 11 is accepted and routed to setConfigCallbacks; any other id returns
        // false.
        if (11 == variableId) {
            setConfigCallbacks((com.pelderio.rngo.section.home.viewmodel.HomeViewModel.ActionListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setConfigCallbacks(@Nullable com.pelderio.rngo.section.home.viewmodel.HomeViewModel.ActionListener ConfigCallbacks) {
        // The listener is stored before the flag is set, so a rebind or click after this call sees
        // the new value.
        this.mConfigCallbacks = ConfigCallbacks;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding that property 11 changed.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The nested binding gets the same owner, so it observes under the same lifecycle.
        pageButtons.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the page buttons binding registered in the base constructor; other ids
        // return false.
        switch (localFieldId) {
            case 0 :
                return onChangePageButtons((com.pelderio.roadcompanion.databinding.PageButtonsShortcutsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangePageButtons(com.pelderio.roadcompanion.databinding.PageButtonsShortcutsBinding PageButtons, int fieldId) {
        // Only fieldId 0 sets bit 0x1 and returns true; any other property id of the nested
        // binding is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means a setter called during this pass sets
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: right after construction the flags are 0x4, so the listener and overlay ids are
        // applied; a later setConfigCallbacks leaves only 0x2, which skips this block and only
        // rebinds the page buttons.
        if ((dirtyFlags & 0x4L) != 0) {
            this.closeButton.setOnClickListener(mCallback77);
            // Both overlay views are pointed at the same view id, shortcut_tile_3.
            this.mboundView3.setShapeOverlayViewId((int)(com.pelderio.roadcompanion.R.id.shortcut_tile_3));
            this.mboundView4.setShapeOverlayViewId((int)(com.pelderio.roadcompanion.R.id.shortcut_tile_3));
        }
        // Runs the nested binding's pending work on every pass, whatever bits were set here.
        executeBindingsOn(pageButtons);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // configCallbacks != null
        boolean configCallbacksJavaLangObjectNull = false;
        // configCallbacks
        com.pelderio.rngo.section.home.viewmodel.HomeViewModel.ActionListener configCallbacks = mConfigCallbacks;



        // The field is read once into a local, so a concurrent setConfigCallbacks cannot null it
        // between the check and the call. With no listener the click does nothing, and sourceId
        // goes unchecked because only callback id 1 exists.
        configCallbacksJavaLangObjectNull = (configCallbacks) != (null);
        if (configCallbacksJavaLangObjectNull) {



            configCallbacks.onAction();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): pageButtons
        flag 1 (0x2L): configCallbacks
        flag 2 (0x4L): null
    flag mapping end*/
}
