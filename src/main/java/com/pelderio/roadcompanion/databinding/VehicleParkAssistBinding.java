/*
 * Holds typed references to the views of the vehicle_park_assist layout and a bindable park-assist
 * handler. It also offers static factories that either inflate that layout or attach to a view
 * already inflated from it. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * the same layout id. Each overload without a component argument passes
 * DataBindingUtil.getDefaultComponent(). The subclass fills the view fields through the protected
 * constructor and implements setHandler.
 */
package com.pelderio.roadcompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelderio.rngo.section.vehicle.ParkAssistFragment.ParkAssistHandler;
import com.pelderio.rngo.view.TintableImageButton;
import com.pelderio.roadcompanion.R;

public abstract class VehicleParkAssistBinding extends ViewDataBinding {
  @NonNull
  public final TintableImageButton backButton;

  @NonNull
  public final FrameLayout front;

  @NonNull
  public final ImageView frontCenter;

  @NonNull
  public final ImageView frontLeft;

  @NonNull
  public final ImageView frontRight;

  @NonNull
  public final FrameLayout rear;

  @NonNull
  public final ImageView rearCenter;

  @NonNull
  public final ImageView rearLeft;

  @NonNull
  public final ImageView rearRight;

  @NonNull
  public final ImageView vehicle;

  /**
   * Last value given to setHandler, returned by getHandler and read by the subclass at click time;
   * it stays null until a handler is set.
   */
  @Bindable
  protected ParkAssistHandler mHandler;

  /**
   * _localFieldCount is the number of observable slots the subclass registers; the view arguments
   * are stored exactly as the caller casts them.
   */
  protected VehicleParkAssistBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintableImageButton backButton, FrameLayout front, ImageView frontCenter, ImageView frontLeft,
      ImageView frontRight, FrameLayout rear, ImageView rearCenter, ImageView rearLeft,
      ImageView rearRight, ImageView vehicle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.front = front;
    this.frontCenter = frontCenter;
    this.frontLeft = frontLeft;
    this.frontRight = frontRight;
    this.rear = rear;
    this.rearCenter = rearCenter;
    this.rearLeft = rearLeft;
    this.rearRight = rearRight;
    this.vehicle = vehicle;
  }

  public abstract void setHandler(@Nullable ParkAssistHandler handler);

  @Nullable
  public ParkAssistHandler getHandler() {
    return mHandler;
  }

  @NonNull
  public static VehicleParkAssistBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent view, so the returned root is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VehicleParkAssistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VehicleParkAssistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params and, when attachToRoot is true, becomes the parent of the
    // inflated view.
    return ViewDataBinding.<VehicleParkAssistBinding>inflateInternal(inflater, R.layout.vehicle_park_assist, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static VehicleParkAssistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the inflated views are not attached to any parent.
    return ViewDataBinding.<VehicleParkAssistBinding>inflateInternal(inflater, R.layout.vehicle_park_assist, null, false, component);
  }

  /**
   * Wraps a view already inflated from vehicle_park_assist instead of inflating a new one.
   */
  public static VehicleParkAssistBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VehicleParkAssistBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view comes from the vehicle_park_assist layout id passed here.
    return (VehicleParkAssistBinding)bind(component, view, R.layout.vehicle_park_assist);
  }
}
