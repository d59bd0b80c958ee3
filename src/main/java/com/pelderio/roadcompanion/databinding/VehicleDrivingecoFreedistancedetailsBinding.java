/*
 * Exposes the back button, gauge and text view of the vehicle_drivingeco_freedistancedetails
 * layout as public final fields and provides static inflate and bind entry points for it. Calls
 * without a component argument substitute DataBindingUtil.getDefaultComponent(). Each path reaches
 * inflateInternal or ViewDataBinding.bind with that layout id and casts the result to this type.
 */
package com.pelderio.roadcompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelderio.rngo.view.GaugeView;
import com.pelderio.rngo.view.TintableImageButton;
import com.pelderio.roadcompanion.R;

/**
 * Abstract: a subclass supplies the located views through the protected constructor.
 */
public abstract class VehicleDrivingecoFreedistancedetailsBinding extends ViewDataBinding {
  /**
   * Typed as TintableImageButton, so callers can use that class's own methods without a cast.
   */
  @NonNull
  public final TintableImageButton backButton;

  /**
   * Typed as GaugeView, so callers can use that class's own methods without a cast.
   */
  @NonNull
  public final GaugeView drivingecoFreedistanceGauge;

  @NonNull
  public final TextView drivingecoFreedistanceText;

  /**
   * The local field count goes to ViewDataBinding; the three views are stored as given.
   */
  protected VehicleDrivingecoFreedistancedetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TintableImageButton backButton, GaugeView drivingecoFreedistanceGauge,
      TextView drivingecoFreedistanceText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.drivingecoFreedistanceGauge = drivingecoFreedistanceGauge;
    this.drivingecoFreedistanceText = drivingecoFreedistanceText;
  }

  /**
   * Delegates with the default component, no parent and no attaching.
   */
  @NonNull
  public static VehicleDrivingecoFreedistancedetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the three-argument inflate plus the default component.
   */
  @NonNull
  public static VehicleDrivingecoFreedistancedetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VehicleDrivingecoFreedistancedetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<VehicleDrivingecoFreedistancedetailsBinding>inflateInternal(inflater, R.layout.vehicle_drivingeco_freedistancedetails, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so attaching is always false on this path.
   */
  @NonNull
  @Deprecated
  public static VehicleDrivingecoFreedistancedetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<VehicleDrivingecoFreedistancedetailsBinding>inflateInternal(inflater, R.layout.vehicle_drivingeco_freedistancedetails, null, false, component);
  }

  /**
   * Wraps an already inflated view, using the default component.
   */
  public static VehicleDrivingecoFreedistancedetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view came from vehicle_drivingeco_freedistancedetails; a view from
   * another layout yields a binding of a different type.
   */
  @Deprecated
  public static VehicleDrivingecoFreedistancedetailsBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (VehicleDrivingecoFreedistancedetailsBinding)bind(component, view, R.layout.vehicle_drivingeco_freedistancedetails);
  }
}
