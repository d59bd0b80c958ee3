/*
 * Typed handle over the base_gauge_center layout, exposing its two text views and the
 * GaugeViewModel that the concrete binding reads. BaseGaugeBindingImpl holds one of these for its
 * included center section and hands it the same model; the static factories also let it be
 * inflated or bound on its own, all through R.layout.base_gauge_center.
 */
package com.pelderio.roadcompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelderio.rngo.section.home.viewmodel.GaugeViewModel;
import com.pelderio.roadcompanion.R;

public abstract class BaseGaugeCenterBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView centerBottomTextView;
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView centerTextView;

  /**
   * Set through setModel; it stays null until a model is assigned, and getModel returns it as
   * stored.
   */
  @Bindable
  protected GaugeViewModel mModel;

  protected BaseGaugeCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatTextView centerBottomTextView,
      androidx.appcompat.widget.AppCompatTextView centerTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.centerBottomTextView = centerBottomTextView;
    this.centerTextView = centerTextView;
  }

  /**
   * BaseGaugeCenterBindingImpl registers for the model's changes here. With a null model, the next
   * pass leaves both texts null, both text views GONE and the image resource 0.
   */
  public abstract void setModel(@Nullable GaugeViewModel model);

  @Nullable
  public GaugeViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static BaseGaugeCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BaseGaugeCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseGaugeCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BaseGaugeCenterBinding>inflateInternal(inflater, R.layout.base_gauge_center, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static BaseGaugeCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so no parent layout parameters apply until the caller
    // adds the root to a hierarchy.
    return ViewDataBinding.<BaseGaugeCenterBinding>inflateInternal(inflater, R.layout.base_gauge_center, null, false, component);
  }

  public static BaseGaugeCenterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseGaugeCenterBinding bind(@NonNull View view, @Nullable Object component) {
    // bind resolves the binding for the layout id, and the cast narrows it to this type.
    return (BaseGaugeCenterBinding)bind(component, view, R.layout.base_gauge_center);
  }
}
