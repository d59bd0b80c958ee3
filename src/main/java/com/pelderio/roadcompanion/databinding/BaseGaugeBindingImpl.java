/*
 * Pushes a GaugeViewModel onto the base_gauge views. setModel, or a property change on the model,
 * sets bits in mDirtyFlags and asks for a rebind; executeBindings later calls only the getters
 * whose bits are set and writes their values to three image views, the rpmGauge and the included
 * center binding. The center binding is owned here, and invalidation, pending checks, the
 * lifecycle owner and each binding pass are all forwarded to it. mDirtyFlags is shared between the
 * observer callbacks and the binding pass, and each access to it is guarded by synchronized(this).
 */
package com.pelderio.roadcompanion.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelderio.roadcompanion.R;

public class BaseGaugeBindingImpl extends BaseGaugeBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Seven binding slots. The entry says the view at index 4 contains one include of
    // base_gauge_center, and that include's binding lands at index 6.
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    sIncludes.setIncludes(4, 
        new String[] {"base_gauge_center"},
        new int[] {6},
        new int[] {R.layout.base_gauge_center});
    // With no id table, mapBindings finds every view through its binding tag.
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final android.widget.FrameLayout mboundView0;
  @NonNull
  private final android.widget.ImageView mboundView1;
  @NonNull
  private final android.widget.ImageView mboundView3;
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView4;
  /**
   * Child binding for the included center layout; executeBindings feeds it the same model.
   */
  @Nullable
  private final com.pelderio.roadcompanion.databinding.BaseGaugeCenterBinding mboundView41;
  @NonNull
  private final android.widget.ImageView mboundView5;

  public BaseGaugeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private BaseGaugeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field slot, which setModel uses for the model's change listener; index 2 of the
    // mapped views is the rpmGauge.
    super(bindingComponent, root, 1
        , (com.pelderio.rngo.view.GaugeProgressView) bindings[2]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // Each setTag(null) removes the binding tag that mapBindings matched on.
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.ImageView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView3 = (android.widget.ImageView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView41 = (com.pelderio.roadcompanion.databinding.BaseGaugeCenterBinding) bindings[6];
    // Makes the included binding a child of this one, so the child's rebind requests are routed
    // through this binding.
    setContainedBinding(this.mboundView41);;
    this.mboundView5 = (android.widget.ImageView) bindings[5];
    this.mboundView5.setTag(null);
    this.rpmGauge.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x200 is part of every mask in executeBindings (0x203, 0x241, 0x281 and so on), so it
        // forces every getter and setter on the next pass.
        mDirtyFlags = 0x200L;
    }
    // The included center binding is invalidated as well, so its views refresh in the same pass.
    mboundView41.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the child counts as pending here, because the child's views are bound from
    // this binding's pass.
    if (mboundView41.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 47 is the only variable id this binding accepts; any other id returns false and leaves the
    // model untouched.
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
    // Moves the listener in slot 0 from the old model to the new one, so field changes on a
    // replaced model no longer reach onChangeModel.
    updateRegistration(0, Model);
    this.mModel = Model;
    synchronized(this) {
      // Bit 0x1 appears in every gate mask, so a new model refreshes every view.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(47);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the owner down, so the included binding observes with the same lifecycle.
    mboundView41.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0, the model, is the only registered slot, so any other slot id returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeModel((com.pelderio.rngo.section.home.viewmodel.GaugeViewModel) object, fieldId);
    }
    return false;
  }
  /**
   * Maps each model field id to one dirty bit. A true result tells the base class a rebind is
   * needed, and an unknown id returns false, so nothing is redrawn. Example: field 50 sets 0x80,
   * which only the 0x281 masks test, so only mboundView5's rotation is refreshed.
   */
  private boolean onChangeModel(com.pelderio.rngo.section.home.viewmodel.GaugeViewModel Model, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 5) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == 62) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == 27) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    else if (fieldId == 82) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    else if (fieldId == 89) {
      synchronized(this) {
          mDirtyFlags |= 0x20L;
      }
      return true;
    }
    else if (fieldId == 24) {
      synchronized(this) {
          mDirtyFlags |= 0x40L;
      }
      return true;
    }
    else if (fieldId == 50) {
      synchronized(this) {
          mDirtyFlags |= 0x80L;
      }
      return true;
    }
    else if (fieldId == 49) {
      synchronized(this) {
          mDirtyFlags |= 0x100L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and clearing the flags under the lock means a change that arrives during this pass
      // sets fresh bits and gets its own later pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // These defaults of 0 and 0f are what the views receive when the model is null.
    int modelTickImageRes = 0;
    float modelRotation = 0f;
    float modelProgressInPercent = 0f;
    int modelProgressDrawableResForBackground = 0;
    float modelProgressStartAnimationAddend = 0f;
    int modelGaugeImageRes = 0;
    int modelProgressDrawableResForLabel = 0;
    com.pelderio.rngo.section.home.viewmodel.GaugeViewModel Model = mModel;
    float modelProgressSwipeAngleAddend = 0f;

    // 0x3ff covers all ten bits, so the getter block is skipped only when nothing is dirty.
    if ((dirtyFlags & 0x3ffL) != 0) {

        // 0x281 = 0x200 | 0x80 | 0x1, so getSweepAngle is read on a full refresh, on a new model
        // or on field 50, and its value becomes mboundView5's rotation below.
        if ((dirtyFlags & 0x281L) != 0) {
            if (Model != null) {
              modelRotation = Model.getSweepAngle();
            }
        }
        if ((dirtyFlags & 0x241L) != 0) {
            if (Model != null) {
              modelProgressDrawableResForLabel = Model.getOverlayRes();
            }
        }
        if ((dirtyFlags & 0x209L) != 0) {
            if (Model != null) {
              // getRotation feeds the rpmGauge percent setter and is gated by field 27 (bit 0x8).
              modelProgressInPercent = Model.getRotation();
            }
        }
        if ((dirtyFlags & 0x221L) != 0) {
            if (Model != null) {
              modelProgressSwipeAngleAddend = Model.getProgress();
            }
        }
        if ((dirtyFlags & 0x205L) != 0) {
            if (Model != null) {
              modelProgressDrawableResForBackground = Model.getTintRes();
            }
        }
        if ((dirtyFlags & 0x301L) != 0) {
            if (Model != null) {
              modelTickImageRes = Model.getPlaceholderRes();
            }
        }
        // getBackgroundRes is read on field 5 (bit 0x2) and ends up as mboundView1's image.
        if ((dirtyFlags & 0x203L) != 0) {
            if (Model != null) {
              modelGaugeImageRes = Model.getBackgroundRes();
            }
        }
        if ((dirtyFlags & 0x211L) != 0) {
            if (Model != null) {
              modelProgressStartAnimationAddend = Model.getMaxValue();
            }
        }
    }
    if ((dirtyFlags & 0x203L) != 0) {
      com.pelderio.rngo.util.BindingAdapters.setImageSource(this.mboundView1, modelGaugeImageRes);
    }
    if ((dirtyFlags & 0x241L) != 0) {
      com.pelderio.rngo.util.BindingAdapters.setImageSource(this.mboundView3, modelProgressDrawableResForLabel);
    }
    // 0x201 holds no field bit, so the child gets a model only on a full refresh or a new model;
    // field changes reach it through its own registration on the same model.
    if ((dirtyFlags & 0x201L) != 0) {
      this.mboundView41.setModel(Model);
    }
    if ((dirtyFlags & 0x281L) != 0) {
      // On SDK levels below 11, setRotation is skipped.
      if (getBuildSdkInt() >= 11) {

        this.mboundView5.setRotation(modelRotation);
      }
    }
    if ((dirtyFlags & 0x301L) != 0) {
      com.pelderio.rngo.util.BindingAdapters.setImageSource(this.mboundView5, modelTickImageRes);
    }
    if ((dirtyFlags & 0x205L) != 0) {
      this.rpmGauge.setGaugeProgressBackgroundResource(modelProgressDrawableResForBackground);
    }
    if ((dirtyFlags & 0x209L) != 0) {
      this.rpmGauge.setGaugeProgressInPercent(modelProgressInPercent);
    }
    if ((dirtyFlags & 0x211L) != 0) {
      this.rpmGauge.setGaugeProgressStartAngle(modelProgressStartAnimationAddend);
    }
    if ((dirtyFlags & 0x221L) != 0) {
      this.rpmGauge.setGaugeProgressSwipeAngle(modelProgressSwipeAngleAddend);
    }
    // Runs the included binding's pending work after its model was set above, so it binds the
    // current model.
    executeBindingsOn(mboundView41);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): model
      flag 1 (0x2L): model.gaugeImageRes
      flag 2 (0x4L): model.progressDrawableResForBackground
      flag 3 (0x8L): model.progressInPercent
      flag 4 (0x10L): model.progressStartAnimationAddend
      flag 5 (0x20L): model.progressSwipeAngleAddend
      flag 6 (0x40L): model.progressDrawableResForLabel
      flag 7 (0x80L): model.rotation
      flag 8 (0x100L): model.tickImageRes
      flag 9 (0x200L): null
    flag mapping end*/
}
