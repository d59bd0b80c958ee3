/*
 * Binds the warning light description layout: construction maps nine views, the root in slot 0 and
 * eight found by id, and passes them to the base class. It passes null for the four views it does
 * not map. There are no variables and no observed fields, so the dirty flag only marks a pending
 * first pass that executeBindings clears.
 */
package com.pelderio.roadcompanion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentWarningLightDescriptionBindingImpl extends FragmentWarningLightDescriptionBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers must match the constructor's casts; for example, slot 8 holds
        // contentTextView, and slot 5 fills the nullable warningLightDetailsConstraintLayout with
        // a real view.
        sViewsWithIds.put(com.pelderio.roadcompanion.R.id.backButton, 1);
        sViewsWithIds.put(com.pelderio.roadcompanion.R.id.scrollView, 2);
        sViewsWithIds.put(com.pelderio.roadcompanion.R.id.title, 3);
        sViewsWithIds.put(com.pelderio.roadcompanion.R.id.titleStatic, 4);
        sViewsWithIds.put(com.pelderio.roadcompanion.R.id.warningLightDetailsConstraintLayout, 5);
        sViewsWithIds.put(com.pelderio.roadcompanion.R.id.icon, 6);
        sViewsWithIds.put(com.pelderio.roadcompanion.R.id.iconCentered, 7);
        sViewsWithIds.put(com.pelderio.roadcompanion.R.id.contentTextView, 8);
    }
    // views
    @NonNull
    private final com.pelderio.rngo.section.common.ui.RCGridLayout mboundView0;

    public FragmentWarningLightDescriptionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots are the root at 0 plus the eight views listed by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentWarningLightDescriptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields. The four literal nulls fill iconNoDescriptionText,
        // scrollView2, warningLightsConstraintLayout and warningLightsFrameLayout, so those fields
        // are null in this binding.
        super(bindingComponent, root, 0
            , (com.pelderio.rngo.view.TintableImageButton) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) null
            , (android.widget.HorizontalScrollView) bindings[2]
            , (android.widget.ScrollView) null
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) null
            , (android.widget.FrameLayout) null
            );
        this.mboundView0 = (com.pelderio.rngo.section.common.ui.RCGridLayout) bindings[0];
        // Clears the root's binding tag after mapping.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x1 and requests a first pass.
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
        // No variable id is checked; every call returns true and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields the switch has no cases, so every change returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to apply, so a pass only clears the flags and ends the pending
        // state.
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
