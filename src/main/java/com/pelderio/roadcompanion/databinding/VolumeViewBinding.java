/*
 * Gives typed access to the four views of the volume_view layout and holds the volume view model
 * bound to it. The static inflate methods create that layout, and the bind methods wrap a view
 * already inflated from it, all going through ViewDataBinding with either a supplied or the
 * default binding component. The concrete subclass supplies setViewmodel and the rebinding logic
 * that reads mViewmodel.
 */
package com.pelderio.roadcompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelderio.rngo.view.GradientView;
import com.pelderio.rngo.view.VolumeOverlayView;
import com.pelderio.roadcompanion.R;

public abstract class VolumeViewBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout touchField;

  @NonNull
  public final GradientView volumeBar;

  @NonNull
  public final ImageView volumeIcon;

  @NonNull
  public final Guideline volumeLevel;

  /**
   * Written only by setViewmodel in the subclass, so it stays null until a model is set;
   * getViewmodel returns it unchanged.
   */
  @Bindable
  protected VolumeOverlayView.VolumeViewModel mViewmodel;

  protected VolumeViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout touchField, GradientView volumeBar, ImageView volumeIcon,
      Guideline volumeLevel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.touchField = touchField;
    this.volumeBar = volumeBar;
    this.volumeIcon = volumeIcon;
    this.volumeLevel = volumeLevel;
  }

  /**
   * Implementations store the model in mViewmodel, observe it for property changes and schedule a
   * rebind; null is accepted.
   */
  public abstract void setViewmodel(@Nullable VolumeOverlayView.VolumeViewModel viewmodel);

  @Nullable
  public VolumeOverlayView.VolumeViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static VolumeViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument form with the default component, so the new view is inflated
    // without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VolumeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VolumeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.volume_view; when attachToRoot is false the parent only supplies layout
    // parameters and the view is not added to it.
    return ViewDataBinding.<VolumeViewBinding>inflateInternal(inflater, R.layout.volume_view, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static VolumeViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the returned root view is detached and has no parent
    // layout parameters.
    return ViewDataBinding.<VolumeViewBinding>inflateInternal(inflater, R.layout.volume_view, null, false, component);
  }

  public static VolumeViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VolumeViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already inflated hierarchy instead of inflating a new one; the result is cast, so
    // the view must be the root of a volume_view layout.
    return (VolumeViewBinding)bind(component, view, R.layout.volume_view);
  }
}
