/*
 * Concrete binding for the fuel-savings layout. Building it maps the root linear layout and the
 * savings text view, marks the root as bound and requests a first bind. With no variables and no
 * observed fields, executeBindings only clears the dirty mask, so the text keeps whatever the
 * layout or the caller sets.
 */
package com.pelderio.roadcompanion.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelderio.roadcompanion.R;

public class VehicleTripReportStopStartResultBindingImpl extends VehicleTripReportStopStartResultBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The savings view's id maps to slot 1, and slot 0 holds the root.
        sViewsWithIds.put(R.id.tripreport_stopstart_fuel_savings, 1);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public VehicleTripReportStopStartResultBindingImpl(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree once into a two-slot array: the root at index 0 and the
        // savings view at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private VehicleTripReportStopStartResultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the binding tag from the root after it has been located.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the mask to 0x1 and queues a rebind, so hasPendingBindings stays true until
        // executeBindings runs.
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
            return mDirtyFlags != 0;
        }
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
            // The bind does nothing beyond zeroing the mask, after which hasPendingBindings
            // returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
