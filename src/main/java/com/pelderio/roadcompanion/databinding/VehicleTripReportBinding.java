/*
 * Holds typed references to the buttons and containers of the vehicle_trip_report layout, plus a
 * bindable trip-report handler. It provides static factories that either inflate that layout or
 * bind to a view already inflated from it. Overloads without a component argument delegate with
 * DataBindingUtil.getDefaultComponent(). Every inflate path ends in
 * ViewDataBinding.inflateInternal with the same layout id. The subclass stores the views through
 * the protected constructor and implements setHandler.
 */
package com.pelderio.roadcompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelderio.rngo.section.vehicle.drivingeco2.TripReportFragment.TripReportHandler;
import com.pelderio.rngo.view.TintableImageButton;
import com.pelderio.roadcompanion.R;

public abstract class VehicleTripReportBinding extends ViewDataBinding {
  @NonNull
  public final TintableImageButton backButton;

  @NonNull
  public final TintableImageButton tripReportDrivingEcoDistanceButton;

  @NonNull
  public final TintableImageButton tripReportDrivingEcoScoreButton;

  @NonNull
  public final FrameLayout tripReportFragmentContainer;

  @NonNull
  public final FrameLayout tripReportMapFragmentContainer;

  @NonNull
  public final TintableImageButton tripReportStopAndStartButton;

  @NonNull
  public final FrameLayout tripReportUserInteractionListenerOverlay;

  /**
   * Read by the subclass at click time for the three action buttons; the back button is not routed
   * to it. While it is null, those clicks are dropped.
   */
  @Bindable
  protected TripReportHandler mHandler;

  /**
   * The parameter order differs from the bindings array order; the subclass maps each slot to its
   * parameter.
   */
  protected VehicleTripReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintableImageButton backButton, TintableImageButton tripReportDrivingEcoDistanceButton,
      TintableImageButton tripReportDrivingEcoScoreButton, FrameLayout tripReportFragmentContainer,
      FrameLayout tripReportMapFragmentContainer, TintableImageButton tripReportStopAndStartButton,
      FrameLayout tripReportUserInteractionListenerOverlay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.tripReportDrivingEcoDistanceButton = tripReportDrivingEcoDistanceButton;
    this.tripReportDrivingEcoScoreButton = tripReportDrivingEcoScoreButton;
    this.tripReportFragmentContainer = tripReportFragmentContainer;
    this.tripReportMapFragmentContainer = tripReportMapFragmentContainer;
    this.tripReportStopAndStartButton = tripReportStopAndStartButton;
    this.tripReportUserInteractionListenerOverlay = tripReportUserInteractionListenerOverlay;
  }

  public abstract void setHandler(@Nullable TripReportHandler handler);

  @Nullable
  public TripReportHandler getHandler() {
    return mHandler;
  }

  @NonNull
  public static VehicleTripReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VehicleTripReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VehicleTripReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params and, when attachToRoot is true, becomes the parent of the
    // inflated view.
    return ViewDataBinding.<VehicleTripReportBinding>inflateInternal(inflater, R.layout.vehicle_trip_report, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static VehicleTripReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false leave the inflated views without a parent.
    return ViewDataBinding.<VehicleTripReportBinding>inflateInternal(inflater, R.layout.vehicle_trip_report, null, false, component);
  }

  public static VehicleTripReportBinding bind(@NonNull View view) {
    // Wraps an existing view instead of inflating; that view must come from vehicle_trip_report.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VehicleTripReportBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from the vehicle_trip_report layout id.
    return (VehicleTripReportBinding)bind(component, view, R.layout.vehicle_trip_report);
  }
}
