/*
 * Typed handle over the base_gauge layout: it exposes the rpmGauge progress view and holds the
 * GaugeViewModel that the concrete binding reads. Every static factory ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.base_gauge, so the caller gets back the
 * binding the library maps to that layout id.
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
import com.pelderio.rngo.view.GaugeProgressView;
import com.pelderio.roadcompanion.R;

public abstract class BaseGaugeBinding extends ViewDataBinding {
  @NonNull
  public final GaugeProgressView rpmGauge;

  /**
   * Stored by setModel in the concrete binding; it stays null until a model is set, and getModel
   * returns it unchanged.
   */
  @Bindable
  protected GaugeViewModel mModel;

  protected BaseGaugeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GaugeProgressView rpmGauge) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rpmGauge = rpmGauge;
  }

  /**
   * BaseGaugeBindingImpl stores the model, registers for its property changes and schedules a
   * rebind; with a null model the views fall back to zero values on the next pass.
   */
  public abstract void setModel(@Nullable GaugeViewModel model);

  @Nullable
  public GaugeViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static BaseGaugeBinding inflate(@NonNull LayoutInflater inflater) {
    // Ends in the overload that passes a null parent and no attach, so the caller must add the
    // root view to a hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BaseGaugeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseGaugeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BaseGaugeBinding>inflateInternal(inflater, R.layout.base_gauge, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static BaseGaugeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BaseGaugeBinding>inflateInternal(inflater, R.layout.base_gauge, null, false, component);
  }

  public static BaseGaugeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseGaugeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows whatever binding bind resolves for R.layout.base_gauge.
    return (BaseGaugeBinding)bind(component, view, R.layout.base_gauge);
  }
}
