/*
 * Wires the common_list views into CommonListBinding without binding any data. Views are located
 * by id and handed to the base constructor, and the binding pass does nothing beyond clearing its
 * flags.
 */
package com.pelderio.roadcompanion.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelderio.roadcompanion.R;

public class CommonListBindingImpl extends CommonListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array; for example, R.id.list goes to index 4,
    // which the constructor passes on as the list, while index 0 is left for the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.backButton, 1);
    sViewsWithIds.put(R.id.title, 2);
    sViewsWithIds.put(R.id.fast_scroller, 3);
    sViewsWithIds.put(R.id.list, 4);
    sViewsWithIds.put(R.id.list_scroll_indicator, 5);
    sViewsWithIds.put(R.id.list_screen_empty, 6);
  }
  // views
  @NonNull
  private final com.pelderio.rngo.section.common.ui.RCGridLayout mboundView0;

  public CommonListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots: the root at index 0 plus the six ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private CommonListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local field slots, since nothing is observed.
    super(bindingComponent, root, 0
        , (com.pelderio.rngo.view.TintableImageButton) bindings[1]
        , (com.pelderio.rngo.view.RCRecyclerViewFastScroller) bindings[3]
        , (com.pelderio.rngo.section.common.BasicRecyclerView) bindings[4]
        , (android.widget.TextView) bindings[6]
        , (com.pelderio.rngo.section.common.ListScrollIndicator) bindings[5]
        , (android.widget.TextView) bindings[2]
        );
    this.mboundView0 = (com.pelderio.rngo.section.common.ui.RCGridLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x1 is the only flag; it keeps hasPendingBindings true until the next pass clears
        // it.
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
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Clearing the flags is the whole pass, since no view takes a value from a variable.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
