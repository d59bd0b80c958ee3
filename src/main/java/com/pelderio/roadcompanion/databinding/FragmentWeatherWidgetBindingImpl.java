/*
 * Implements the weather widget binding by locating its six views once and handing them to the
 * base class. The layout has no expressions, so the dirty flag only tracks whether a rebind is
 * pending. Construction runs mapBindings, casts the slots, tags the root with this binding and
 * calls invalidateAll; after that, executeBindings just clears the flag.
 */
package com.pelderio.roadcompanion.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelderio.roadcompanion.R;

public class FragmentWeatherWidgetBindingImpl extends FragmentWeatherWidgetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root LinearLayout and the ids fill slots 1 to 5, which is why mapBindings
        // is asked for 6 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header, 1);
        sViewsWithIds.put(R.id.widgetTitle, 2);
        sViewsWithIds.put(R.id.widgetContent, 3);
        sViewsWithIds.put(R.id.currentTime, 4);
        sViewsWithIds.put(R.id.currentTemperature, 5);
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentWeatherWidgetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FragmentWeatherWidgetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes views in its own parameter order, so each slot is picked by
        // index: currentTemperature is slot 5, currentTime 4, header 1, widgetContent 3 and
        // widgetTitle 2.
        super(bindingComponent, root, 0
                , (TextView) bindings[5]
                , (TextView) bindings[4]
                , (RelativeLayout) bindings[1]
                , (RelativeLayout) bindings[3]
                , (TextView) bindings[2]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's mapping tag; setRootTag then links this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the initial all-ones value with a single bit; any non-zero value means a
            // rebind is pending.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable is stored, and every call returns true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is applied to the views, so a rebind only resets the flag.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
