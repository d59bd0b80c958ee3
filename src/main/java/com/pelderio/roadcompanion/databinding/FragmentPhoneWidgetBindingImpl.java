/*
 * Builds the fragment_phone_widget binding by finding its nine views in one pass over the tree and
 * giving eight of them to the parent constructor by slot number. The static table maps each view
 * id to its slot, and slot 0 holds the root LinearLayout, which is kept here. The layout binds no
 * variables, so the dirty-flag cycle only records that one pass is pending. invalidateAll sets the
 * single flag and requestRebind schedules executeBindings, which only clears the flags.
 */
package com.pelderio.roadcompanion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelderio.roadcompanion.R;

public class FragmentPhoneWidgetBindingImpl extends FragmentPhoneWidgetBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each slot number here must match the index cast in the private constructor; for example,
        // header goes to slot 1 and is read back as bindings[1].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header, 1);
        sViewsWithIds.put(R.id.widgetTitle, 2);
        sViewsWithIds.put(R.id.widgetContent, 3);
        sViewsWithIds.put(R.id.contactImage, 4);
        sViewsWithIds.put(R.id.numberText, 5);
        sViewsWithIds.put(R.id.widgetDetails, 6);
        sViewsWithIds.put(R.id.widgetDetailsTextLarge, 7);
        sViewsWithIds.put(R.id.phone, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentPhoneWidgetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 9: slot 0 for the root plus the eight ids from the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentPhoneWidgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (com.pelderio.rngo.view.TintableImageButton) bindings[8]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout's tag on the root before setRootTag stores this binding on that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the one flag at construction, so a first binding pass is pending.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x1 is the only flag defined.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id without storing anything, since no variables are declared.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, nothing can mark this binding dirty through here.
        return false;
    }



    @Override
    protected void executeBindings() {
        // Clearing the flags makes hasPendingBindings return false; there are no expressions to
        // push to views.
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
