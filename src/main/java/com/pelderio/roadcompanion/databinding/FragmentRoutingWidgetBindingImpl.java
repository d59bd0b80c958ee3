/*
 * Concrete binding for the routing widget layout. The static table assigns nine view ids to slots
 * 1 to 9 of the array that mapBindings fills, with slot 0 holding the root RelativeLayout, and the
 * private constructor passes those slots to the superclass fields. No variables or observables are
 * bound, so the dirty-flag cycle only sets a bit in invalidateAll and clears it in
 * executeBindings, without touching any view.
 */
package com.pelderio.roadcompanion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelderio.roadcompanion.R;

public class FragmentRoutingWidgetBindingImpl extends FragmentRoutingWidgetBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The slot numbers decide which bindings[] index each view lands in, and the casts in the
        // private constructor depend on them: for example R.id.speedlimit_text goes to slot 9 and
        // becomes speedlimitText.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header, 1);
        sViewsWithIds.put(R.id.widgetTitle, 2);
        sViewsWithIds.put(R.id.feature_restricted_text, 3);
        sViewsWithIds.put(R.id.area2_content_container, 4);
        sViewsWithIds.put(R.id.speedtrap_layout, 5);
        sViewsWithIds.put(R.id.speedtrap_distance, 6);
        sViewsWithIds.put(R.id.speedlimit_layout, 7);
        sViewsWithIds.put(R.id.speedlimit_background, 8);
        sViewsWithIds.put(R.id.speedlimit_text, 9);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Starts at -1, with every bit dirty, until the constructor's invalidateAll replaces it with
     * the single bit 0x1.
     */
    private long mDirtyFlags = -1L;

    public FragmentRoutingWidgetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the array length: the root at index 0 plus the nine mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentRoutingWidgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starting dirty means the first pending rebind runs executeBindings once.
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
            // Any set bit, including the initial one, counts as pending until executeBindings sets
            // the flags back to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id without storing anything.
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
            // Only resets the flags; no view is updated because nothing is bound.
            mDirtyFlags = 0;
        }
    }
}
