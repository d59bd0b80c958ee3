/*
 * Binds the coaching layout, whose root is an RCGridLayout holding a LinearLayout, to the three
 * view fields declared in VehicleDrivingecoCoachingDataBinding. No variables or observables are
 * involved. The only state is a single dirty bit: invalidateAll sets it, and executeBindings
 * clears it without touching any view.
 */
package com.pelderio.roadcompanion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelderio.roadcompanion.R;

public class VehicleDrivingecoCoachingDataBindingImpl extends VehicleDrivingecoCoachingDataBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The three views with ids go to slots 2 to 4; slots 0 and 1, the root and the
        // LinearLayout, have no id entry.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.vehicle_drivingeco2_coaching_title_stars, 2);
        sViewsWithIds.put(R.id.vehicle_drivingeco2_coaching_title_score_type, 3);
        sViewsWithIds.put(R.id.vehicle_drivingeco2_coaching_text, 4);
    }
    // views
    @NonNull
    private final com.pelderio.rngo.section.common.ui.RCGridLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public VehicleDrivingecoCoachingDataBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots in total, matching the indexes 0 to 4 used in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private VehicleDrivingecoCoachingDataBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, which is why onFieldChange can ignore every notification;
        // slot 4 becomes the text, 3 the score-type title and 2 the stars view.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[2]
            );
        this.mboundView0 = (com.pelderio.rngo.section.common.ui.RCGridLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x1 is the only flag this binding uses, and it just marks a pass as pending.
     */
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
     * No variables exist here: the value is ignored and true is returned for every id.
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

    /**
     * No view depends on an expression, so a pass only clears the flag, after which
     * hasPendingBindings returns false.
     */
    @Override
    protected void executeBindings() {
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
