/*
 * Abstract binding for the vehicle_trip_report_overlay layout. It exposes the overlay's
 * FrameLayout container and NestedScrollView as public fields, and holds one bindable variable, a
 * TripScoreViewModel. Callers either inflate the layout or bind to an existing view, then hand the
 * view model to setTripReportViewModel. The subclass implements that setter and reads the view
 * model when it rebinds. getTripReportViewModel returns whatever was last set, or null before any
 * call.
 */
package com.pelderio.roadcompanion.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class VehicleTripReportOverlayBinding extends androidx.databinding.ViewDataBinding {
    // views
    @NonNull
    public final android.widget.FrameLayout tripReportOverlayContainer;
    @NonNull
    public final androidx.core.widget.NestedScrollView tripReportOverlayScrollview;
    // variables
    @Bindable
    protected com.pelderio.rngo.section.vehicle.drivingeco2.TripScoreViewModel mTripReportViewModel;

    /**
     * The FrameLayout and NestedScrollView come from the subclass's lookup. _localFieldCount is
     * the number of observable local fields ViewDataBinding should track.
     */
    protected VehicleTripReportOverlayBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.FrameLayout tripReportOverlayContainer
        , androidx.core.widget.NestedScrollView tripReportOverlayScrollview
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tripReportOverlayContainer = tripReportOverlayContainer;
        this.tripReportOverlayScrollview = tripReportOverlayScrollview;
    }

    /**
     * Implementations store the view model and schedule a rebind; null is accepted.
     */
    public abstract void setTripReportViewModel(@Nullable com.pelderio.rngo.section.vehicle.drivingeco2.TripScoreViewModel TripReportViewModel);

    @Nullable
    public com.pelderio.rngo.section.vehicle.drivingeco2.TripScoreViewModel getTripReportViewModel() {
        return mTripReportViewModel;
    }

    @NonNull
    public static VehicleTripReportOverlayBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Forwards with the default component. attachToRoot decides whether the overlay is added
        // to root or root only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static VehicleTripReportOverlayBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates vehicle_trip_report_overlay and returns the binding typed as
        // this class.
        return androidx.databinding.ViewDataBinding.<VehicleTripReportOverlayBinding>inflateInternal(inflater, com.pelderio.roadcompanion.R.layout.vehicle_trip_report_overlay, root, attachToRoot, component);
    }

    @NonNull
    public static VehicleTripReportOverlayBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates without a parent, leaving the overlay root detached.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static VehicleTripReportOverlayBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<VehicleTripReportOverlayBinding>inflateInternal(inflater, com.pelderio.roadcompanion.R.layout.vehicle_trip_report_overlay, null, false, component);
    }

    public static VehicleTripReportOverlayBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VehicleTripReportOverlayBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Passes this layout's id so the base class can produce or reuse the binding on view. The
        // cast types the result.
        return (VehicleTripReportOverlayBinding)bind(component, view, com.pelderio.roadcompanion.R.layout.vehicle_trip_report_overlay);
    }
}
