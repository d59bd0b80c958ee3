/*
 * Binds a GaugeViewModel onto the center section: a main text view, a bottom text view and an
 * image view. Each text view is shown when its string is non-null and set to GONE when it is null,
 * and the image takes the icon resource. setModel and model field changes set bits in mDirtyFlags
 * under synchronized(this), and executeBindings snapshots those bits and refreshes only the views
 * whose gate mask matches.
 */
package com.pelderio.roadcompanion.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class BaseGaugeCenterBindingImpl extends BaseGaugeCenterBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // No includes and no id table, so all four views are found through their binding tags.
    sIncludes = null;
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final android.widget.FrameLayout mboundView0;
  @NonNull
  private final android.widget.ImageView mboundView1;

  public BaseGaugeCenterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private BaseGaugeCenterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Mapped index 3 is the bottom text view and index 2 the main one; the single local field slot
    // holds the model's listener.
    super(bindingComponent, root, 1
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        );
    this.centerBottomTextView.setTag(null);
    this.centerTextView.setTag(null);
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.ImageView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x10 appears in all three masks (0x13, 0x15, 0x19), so it refreshes every view on the
        // next pass.
        mDirtyFlags = 0x10L;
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
    // 47 is the only id accepted here; any other id returns false and changes nothing.
    if (47 == variableId) {
      setModel((com.pelderio.rngo.section.home.viewmodel.GaugeViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable com.pelderio.rngo.section.home.viewmodel.GaugeViewModel Model) {
    updateRegistration(0, Model);
    this.mModel = Model;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(47);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeModel((com.pelderio.rngo.section.home.viewmodel.GaugeViewModel) object, fieldId);
    }
    return false;
  }
  /**
   * Field 9 sets 0x2 (the image), field 46 sets 0x4 (the main text) and field 88 sets 0x8 (the
   * bottom text). Field 0 sets 0x1, the same bit a new model sets, which refreshes all three
   * views.
   */
  private boolean onChangeModel(com.pelderio.rngo.section.home.viewmodel.GaugeViewModel Model, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 9) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == 46) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == 88) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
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
      // Clearing under the lock lets changes made during this pass set new bits for a later pass.
      mDirtyFlags = 0;
    }
    int modelCenterTextVisibility = 0;
    java.lang.String modelCenterBottomText = null;
    java.lang.String modelCenterText = null;
    int modelCenterImageRes = 0;
    int modelCenterBottomTextVisibility = 0;
    com.pelderio.rngo.section.home.viewmodel.GaugeViewModel Model = mModel;

    if ((dirtyFlags & 0x1fL) != 0) {


        // 0x15 = 0x10 | 0x4 | 0x1, so a full refresh, a new model or field 46 reloads getLabel.
        if ((dirtyFlags & 0x15L) != 0) {

            if (Model != null) {
              modelCenterText = Model.getLabel();
            }
            if (modelCenterText != null) {
                dirtyFlags |= 0x40L;
            }
            else {
                dirtyFlags |= 0x20L;
            }
            // the text view is only shown when there is text
            modelCenterTextVisibility = modelCenterText != null ? View.VISIBLE : View.GONE;
        }
        // 0x19 uses field 88 (0x8) instead and reloads getSubLabel; with a null model the text
        // stays null and the view is hidden.
        if ((dirtyFlags & 0x19L) != 0) {

            if (Model != null) {
              modelCenterBottomText = Model.getSubLabel();
            }
            if (modelCenterBottomText != null) {
                dirtyFlags |= 0x100L;
            }
            else {
                dirtyFlags |= 0x80L;
            }
            modelCenterBottomTextVisibility = modelCenterBottomText != null ? View.VISIBLE : View.GONE;
        }
        // 0x13 reloads getIconRes on field 9 (0x2); a null model leaves the resource at 0.
        if ((dirtyFlags & 0x13L) != 0) {

                if (Model != null) {
                  modelCenterImageRes = Model.getIconRes();
                }
        }
    }
    if ((dirtyFlags & 0x19L) != 0) {
      // Text and visibility are written together under one mask, so a null bottom text both clears
      // the text and hides the view.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.centerBottomTextView, modelCenterBottomText);
      this.centerBottomTextView.setVisibility(modelCenterBottomTextVisibility);
    }
    if ((dirtyFlags & 0x15L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.centerTextView, modelCenterText);
      this.centerTextView.setVisibility(modelCenterTextVisibility);
    }
    if ((dirtyFlags & 0x13L) != 0) {
      com.pelderio.rngo.util.BindingAdapters.setImageSource(this.mboundView1, modelCenterImageRes);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): model
      flag 1 (0x2L): model.centerImageRes
      flag 2 (0x4L): model.centerText
      flag 3 (0x8L): model.centerBottomText
      flag 4 (0x10L): null
      flag 5 (0x20L): model.centerText != null ? VISIBLE : GONE == false
      flag 6 (0x40L): model.centerText != null ? VISIBLE : GONE == true
      flag 7 (0x80L): model.centerBottomText != null ? VISIBLE : GONE == false
      flag 8 (0x100L): model.centerBottomText != null ? VISIBLE : GONE == true
    flag mapping end*/
}
