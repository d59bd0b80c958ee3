/*
 * Concrete rpm/fuel binding that nests two base_gauge bindings and pushes one GaugeViewModel into
 * each. setMutableModel and setFuelModel register the models in observable slots 0 and 1. A change
 * to field 0 of either model sets bit 0x1 or 0x2 in mDirtyFlags, while invalidateAll sets 0x4.
 * executeBindings takes and clears the flags, gives the fuel model to the first nested gauge and
 * the mutable model to the second, then runs each nested pass. invalidateAll, hasPendingBindings
 * and setLifecycleOwner forward to both nested bindings so they stay in step.
 */
package com.pelderio.roadcompanion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelderio.roadcompanion.R;

public class VehicleRpmFuelBindingImpl extends VehicleRpmFuelBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 6 matches the bindings array size. Each include row names the parent slot (1 or 2), the
        // include tag, the slot for the nested binding (3 or 4) and its layout.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, new String[] {"base_gauge"}, new int[] {3}, new int[] {R.layout.base_gauge});
        sIncludes.setIncludes(2, new String[] {"base_gauge"}, new int[] {4}, new int[] {R.layout.base_gauge});
        sViewsWithIds = new android.util.SparseIntArray();
        // The back button sits at slot 5, after the two nested gauge bindings.
        sViewsWithIds.put(R.id.backButton, 5);
    }
    // views
    @NonNull
    private final com.pelderio.rngo.section.common.ui.RCGridLayout mboundView0;
    @NonNull
    private final com.pelderio.rngo.view.PercentageRelativeLayout mboundView1;
    @Nullable
    private final com.pelderio.roadcompanion.databinding.BaseGaugeBinding mboundView11;
    @NonNull
    private final com.pelderio.rngo.view.PercentageRelativeLayout mboundView2;
    @Nullable
    private final com.pelderio.roadcompanion.databinding.BaseGaugeBinding mboundView21;

    public VehicleRpmFuelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private VehicleRpmFuelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: slots 0 and 1, which updateRegistration uses for the two models.
        super(bindingComponent, root, 2
            , (com.pelderio.rngo.view.TintableImageButton) bindings[5]
            );
        this.mboundView0 = (com.pelderio.rngo.section.common.ui.RCGridLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.pelderio.rngo.view.PercentageRelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.pelderio.roadcompanion.databinding.BaseGaugeBinding) bindings[3];
        // Links the nested gauge binding to this one as its container.
        setContainedBinding(this.mboundView11);
        this.mboundView2 = (com.pelderio.rngo.view.PercentageRelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (com.pelderio.roadcompanion.databinding.BaseGaugeBinding) bindings[4];
        setContainedBinding(this.mboundView21);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 marks a full rebind. Together with the 0x6 and 0x5 masks in
                // executeBindings, it makes both gauges receive their model again.
                mDirtyFlags = 0x4L;
        }
        // The nested bindings keep their own dirty state, so they must be invalidated separately.
        mboundView11.invalidateAll();
        mboundView21.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work is pending if this binding or either nested gauge still has unbound changes.
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (mboundView21.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 48 routes to setMutableModel and 26 to setFuelModel. Any other id returns false.
        if (48 == variableId) {
            setMutableModel((com.pelderio.rngo.section.home.viewmodel.GaugeViewModel) variable);
        }
        else if (26 == variableId) {
            setFuelModel((com.pelderio.rngo.section.home.viewmodel.GaugeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMutableModel(@Nullable com.pelderio.rngo.section.home.viewmodel.GaugeViewModel MutableModel) {
        // Moves the slot-0 listener from any earlier model to this one before storing it, so
        // changes on a replaced model stop marking the binding dirty.
        updateRegistration(0, MutableModel);
        this.mMutableModel = MutableModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }
    public void setFuelModel(@Nullable com.pelderio.rngo.section.home.viewmodel.GaugeViewModel FuelModel) {
        // Same as setMutableModel, but uses slot 1 and bit 0x2 for the fuel model.
        updateRegistration(1, FuelModel);
        this.mFuelModel = FuelModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the nested gauges observe with the same lifecycle as this binding.
        mboundView11.setLifecycleOwner(lifecycleOwner);
        mboundView21.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // localFieldId is the slot given to updateRegistration: 0 for the mutable model, 1
                // for the fuel model.
                return onChangeMutableModel((com.pelderio.rngo.section.home.viewmodel.GaugeViewModel) object, fieldId);
            case 1 :
                return onChangeFuelModel((com.pelderio.rngo.section.home.viewmodel.GaugeViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMutableModel(com.pelderio.rngo.section.home.viewmodel.GaugeViewModel MutableModel, int fieldId) {
        // Only fieldId 0 marks the binding dirty, and returning true asks for a rebind; any other
        // field id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFuelModel(com.pelderio.rngo.section.home.viewmodel.GaugeViewModel FuelModel, int fieldId) {
        // Same rule for the fuel model, setting bit 0x2 instead.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelderio.rngo.section.home.viewmodel.GaugeViewModel mutableModel = this.mMutableModel;
        com.pelderio.rngo.section.home.viewmodel.GaugeViewModel fuelModel = this.mFuelModel;

        // 0x6 is the fuel bit 0x2 or the full bit 0x4. Flags 0x2 after setFuelModel update only
        // the first gauge, while 0x4 from invalidateAll updates both.
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView11.setModel(fuelModel);
        }
        // 0x5 is the mutable bit 0x1 or the full bit 0x4.
        if ((dirtyFlags & 0x5L) != 0) {
            this.mboundView21.setModel(mutableModel);
        }
        // Runs the nested gauges' pending work after their models are set, so they show the new
        // values in this same pass.
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView21);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mutableModel
        flag 1 (0x2L): fuelModel
        flag 2 (0x4L): null
    flag mapping end*/
}
