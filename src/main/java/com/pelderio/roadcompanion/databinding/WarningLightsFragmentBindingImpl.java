/*
 * Builds the warning lights binding by locating views through a fixed table from resource ids to
 * array slots and storing them in the base class fields. Nothing in the layout is observed or
 * computed, so the dirty flag only records that a rebind is pending, and executeBindings just
 * clears it.
 */
package com.pelderio.roadcompanion.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelderio.rngo.section.common.BasicRecyclerView;
import com.pelderio.rngo.section.common.ListScrollIndicator;
import com.pelderio.rngo.section.common.ui.RCGridLayout;
import com.pelderio.rngo.view.RCRecyclerViewFastScroller;
import com.pelderio.rngo.view.TintableImageButton;
import com.pelderio.roadcompanion.R;

public class WarningLightsFragmentBindingImpl extends WarningLightsFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to a slot in the seven-entry array from mapBindings. The private
        // constructor reads slot 1 as the back button through slot 6 as the fast scroller, so
        // changing a number here requires the matching cast there.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.backButton, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.list, 3);
        sViewsWithIds.put(R.id.list_scroll_indicator, 4);
        sViewsWithIds.put(R.id.list_screen_empty, 5);
        sViewsWithIds.put(R.id.fast_scroller, 6);
    }
    @NonNull
    private final RCGridLayout mboundView0;

    public WarningLightsFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private WarningLightsFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 registers no observables, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (TintableImageButton) bindings[1]
            , (RCRecyclerViewFastScroller) bindings[6]
            , (BasicRecyclerView) bindings[3]
            , (TextView) bindings[5]
            , (ListScrollIndicator) bindings[4]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (RCGridLayout) bindings[0];
        // Slot 0 is the root grid layout; its binding tag is cleared once mapBindings has found
        // it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the initial all-ones flags with 0x1, so hasPendingBindings stays true until the
        // first executeBindings.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and reports true for every id and value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view depends on data, so the pass only clears the flag, making hasPendingBindings
            // false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
