/*
 * Binds the SMS widget layout: construction maps nine views, the root in slot 0 and eight more
 * found by id in slots 1 to 8, and fills the base fields from them. There are no variables and no
 * observed fields. The dirty flag only marks that a first pass is pending, and executeBindings
 * just clears it.
 */
package com.pelderio.roadcompanion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentSmsWidgetBindingImpl extends FragmentSmsWidgetBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These slot numbers must match the indices the private constructor casts, for example
        // header at 1 and next_button at 8.
        sViewsWithIds.put(com.pelderio.roadcompanion.R.id.header, 1);
        sViewsWithIds.put(com.pelderio.roadcompanion.R.id.widgetTitle, 2);
        sViewsWithIds.put(com.pelderio.roadcompanion.R.id.widgetContent, 3);
        sViewsWithIds.put(com.pelderio.roadcompanion.R.id.text1, 4);
        sViewsWithIds.put(com.pelderio.roadcompanion.R.id.widgetDetails, 5);
        sViewsWithIds.put(com.pelderio.roadcompanion.R.id.text2, 6);
        sViewsWithIds.put(com.pelderio.roadcompanion.R.id.speech_button, 7);
        sViewsWithIds.put(com.pelderio.roadcompanion.R.id.next_button, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentSmsWidgetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots are the root at 0 plus the eight views listed by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentSmsWidgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, so onFieldChange never has a change to handle; slot 8 feeds
        // nextButton and slot 7 feeds speechButton.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (com.pelderio.rngo.view.TintableImageButton) bindings[8]
            , (com.pelderio.rngo.view.TintableImageButton) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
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
            // Returns true only between invalidateAll and the next executeBindings.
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
        // There are no expressions to apply, so a pass only clears the flags, after which
        // hasPendingBindings returns false.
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
