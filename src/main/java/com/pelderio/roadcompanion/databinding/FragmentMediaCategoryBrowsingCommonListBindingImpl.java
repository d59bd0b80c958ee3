/*
 * Concrete binding for the category browsing layout with no variables and no observed fields. The
 * constructor finds the root LinearLayout and five id-bearing children by slot and passes the
 * children to the base class. A single dirty bit is set on invalidation and cleared by
 * executeBindings, which changes no view.
 */
package com.pelderio.roadcompanion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelderio.roadcompanion.R;

public class FragmentMediaCategoryBrowsingCommonListBindingImpl extends FragmentMediaCategoryBrowsingCommonListBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to the slot the constructor casts: 1 header, 2 back button, 3 title, 4
        // list, 5 fast scroller; slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.headerContainer, 1);
        sViewsWithIds.put(R.id.backButton, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.list, 4);
        sViewsWithIds.put(R.id.fast_scroller, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentMediaCategoryBrowsingCommonListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus the five mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentMediaCategoryBrowsingCommonListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 declares no observable local fields, so onFieldChange has nothing to handle and
        // returns false.
        super(bindingComponent, root, 0
            , (com.pelderio.rngo.view.TintableImageButton) bindings[2]
            , (com.pelderio.rngo.view.RCRecyclerViewFastScroller) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (com.pelderio.rngo.section.common.BasicRecyclerView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the single bit, so hasPendingBindings reports true until the first executeBindings
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * Returns true for any variable id, though nothing is stored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flag; no expression reads or view writes take place.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
