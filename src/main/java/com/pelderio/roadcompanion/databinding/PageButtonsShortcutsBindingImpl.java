/*
 * Builds the page shortcut binding: the root LinearLayout and three buttons are found once, the
 * buttons by resource id, and passed to the base class. With no variables and no observed fields,
 * the dirty flag only records that a full refresh was requested. Each binding pass just clears
 * that flag and writes nothing to the views.
 */
package com.pelderio.roadcompanion.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelderio.rngo.view.TintableButton;
import com.pelderio.roadcompanion.R;

public class PageButtonsShortcutsBindingImpl extends PageButtonsShortcutsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The buttons are matched by resource id to binding indexes 1 to 3, which become page1 to
        // page3 in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.page1, 1);
        sViewsWithIds.put(R.id.page2, 2);
        sViewsWithIds.put(R.id.page3, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout linearLayout0;

    public PageButtonsShortcutsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four views are mapped: index 0 is the root layout and indexes 1 to 3 are the buttons.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PageButtonsShortcutsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local field slots, because nothing in this layout is observed.
        super(bindingComponent, root, 0
            , (TintableButton) bindings[1]
            , (TintableButton) bindings[2]
            , (TintableButton) bindings[3]
            );
        this.linearLayout0 = (android.widget.LinearLayout) bindings[0];
        this.linearLayout0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough, since there is nothing finer to track.
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no field change can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound; the pass only clears the flags so that hasPendingBindings turns
            // false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
