/*
 * Concrete binding for the oil level widget that only holds view references, because its flag
 * mapping lists no variable to evaluate. The constructor collects the views into a three-slot
 * array, passes them to the base class and marks the binding dirty. executeBindings then just
 * clears the flag, so a rebind touches no view. mDirtyFlags is read and written only inside
 * synchronized(this).
 */
package com.pelderio.roadcompanion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelderio.roadcompanion.R;

public class FragmentOilLevelWidgetBindingImpl extends FragmentOilLevelWidgetBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 and 2 of the mapBindings array receive the views with these ids; slot 0 holds
        // the root, which becomes oilGauge.
        sViewsWithIds.put(R.id.background_image, 1);
        sViewsWithIds.put(R.id.gauge_progress_bar, 2);
    }

    public FragmentOilLevelWidgetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 3: the root plus the two id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentOilLevelWidgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            );
        this.oilGauge.setTag(null);
        // Stores this binding on the root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the all-ones initial value with the single flag 0x1, which the
                // mapping at the end of the class lists with no variable.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing to apply, clearing the flags makes hasPendingBindings return false
            // until invalidateAll sets them again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
