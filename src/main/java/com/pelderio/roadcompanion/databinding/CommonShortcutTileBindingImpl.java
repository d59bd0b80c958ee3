/*
 * Backs the shortcut tile binding. A static table maps the four view ids to slots 1 to 4 of the
 * array that mapBindings fills, and slot 0 holds the root RelativeLayout. The private constructor
 * hands those slots to the parent. No variables or observed fields exist, so a binding pass only
 * clears the dirty flag.
 */
package com.pelderio.roadcompanion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelderio.roadcompanion.R;

public class CommonShortcutTileBindingImpl extends CommonShortcutTileBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.common_shortcut_tile_containerview, 1);
        sViewsWithIds.put(R.id.common_shortcut_tile_imageview, 2);
        sViewsWithIds.put(R.id.common_shortcut_tile_textview, 3);
        sViewsWithIds.put(R.id.common_shortcut_tile_unavailable, 4);
    }
    /**
     * Starts with every bit set. The constructor's invalidateAll then narrows it to 0x1, the only
     * bit this class writes.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public CommonShortcutTileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: index 0 for the root and 1 to 4 for the id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CommonShortcutTileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be found from the view later, then
        // schedules the first pass.
        setRootTag(root);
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
        // Reads the flag under the same lock its writers use.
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
            mDirtyFlags = 0;
        }
    }
}
