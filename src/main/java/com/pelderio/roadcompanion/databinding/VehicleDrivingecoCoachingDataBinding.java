/*
 * Declares the three views of the vehicle_drivingeco_coaching_data layout as public final fields
 * and offers static ways to inflate that layout or bind an existing view to it. Each overload
 * without a component argument supplies DataBindingUtil.getDefaultComponent(). Every path ends in
 * inflateInternal or ViewDataBinding.bind with the same layout id, and the result is cast to this
 * type.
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

import com.pelderio.roadcompanion.R;

public abstract class VehicleDrivingecoCoachingDataBinding extends ViewDataBinding {
  @NonNull
  public final TextView vehicleDrivingeco2CoachingText;

  @NonNull
  public final TextView vehicleDrivingeco2CoachingTitleScoreType;

  /**
   * Typed as a plain View, so callers get no widget-specific methods on it.
   */
  @NonNull
  public final View vehicleDrivingeco2CoachingTitleStars;

  /**
   * Only subclasses call this; they pass the views already found in the inflated hierarchy and
   * their count of observed local fields.
   */
  protected VehicleDrivingecoCoachingDataBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView vehicleDrivingeco2CoachingText,
      TextView vehicleDrivingeco2CoachingTitleScoreType, View vehicleDrivingeco2CoachingTitleStars) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vehicleDrivingeco2CoachingText = vehicleDrivingeco2CoachingText;
    this.vehicleDrivingeco2CoachingTitleScoreType = vehicleDrivingeco2CoachingTitleScoreType;
    this.vehicleDrivingeco2CoachingTitleStars = vehicleDrivingeco2CoachingTitleStars;
  }

  /**
   * The shortest form: no parent and no attaching, with the default component.
   */
  @NonNull
  public static VehicleDrivingecoCoachingDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With a null root and attachToRoot false, the layout is inflated detached from any parent.
   */
  @NonNull
  public static VehicleDrivingecoCoachingDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VehicleDrivingecoCoachingDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VehicleDrivingecoCoachingDataBinding>inflateInternal(inflater, R.layout.vehicle_drivingeco_coaching_data, root, attachToRoot, component);
  }

  /**
   * Target of the single-argument inflate, which passes a null parent and false for attaching.
   */
  @NonNull
  @Deprecated
  public static VehicleDrivingecoCoachingDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VehicleDrivingecoCoachingDataBinding>inflateInternal(inflater, R.layout.vehicle_drivingeco_coaching_data, null, false, component);
  }

  public static VehicleDrivingecoCoachingDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only for a view inflated from vehicle_drivingeco_coaching_data; a view from
   * another layout yields a binding of a different type.
   */
  @Deprecated
  public static VehicleDrivingecoCoachingDataBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (VehicleDrivingecoCoachingDataBinding)bind(component, view, R.layout.vehicle_drivingeco_coaching_data);
  }
}
