/*
 * Holds the back button of the vehicle_rpm_fuel layout and two bindable gauge models. It offers
 * static factories that inflate that layout or attach to a view already inflated from it. Each
 * inflate or bind overload without a component argument delegates with
 * DataBindingUtil.getDefaultComponent(). The subclass implements both setters and decides which
 * model feeds which included gauge.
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
import com.pelderio.rngo.view.TintableImageButton;
import com.pelderio.roadcompanion.R;

public abstract class VehicleRpmFuelBinding extends ViewDataBinding {
  @NonNull
  public final TintableImageButton backButton;

  /**
   * Set by setMutableModel; in the subclass it feeds the second included gauge.
   */
  @Bindable
  protected GaugeViewModel mMutableModel;

  /**
   * Set by setFuelModel; in the subclass it feeds the first included gauge.
   */
  @Bindable
  protected GaugeViewModel mFuelModel;

  /**
   * Only the back button is exposed as a field; the layout's other views stay private to the
   * subclass.
   */
  protected VehicleRpmFuelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintableImageButton backButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
  }

  public abstract void setMutableModel(@Nullable GaugeViewModel mutableModel);

  @Nullable
  public GaugeViewModel getMutableModel() {
    return mMutableModel;
  }

  public abstract void setFuelModel(@Nullable GaugeViewModel fuelModel);

  @Nullable
  public GaugeViewModel getFuelModel() {
    return mFuelModel;
  }

  @NonNull
  public static VehicleRpmFuelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VehicleRpmFuelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VehicleRpmFuelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both inflate paths end here with the vehicle_rpm_fuel layout id; a null root leaves the
    // views unattached.
    return ViewDataBinding.<VehicleRpmFuelBinding>inflateInternal(inflater, R.layout.vehicle_rpm_fuel, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static VehicleRpmFuelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VehicleRpmFuelBinding>inflateInternal(inflater, R.layout.vehicle_rpm_fuel, null, false, component);
  }

  public static VehicleRpmFuelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VehicleRpmFuelBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from vehicle_rpm_fuel.
    return (VehicleRpmFuelBinding)bind(component, view, R.layout.vehicle_rpm_fuel);
  }
}
