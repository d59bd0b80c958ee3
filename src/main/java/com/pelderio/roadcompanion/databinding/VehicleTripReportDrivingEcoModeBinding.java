/*
 * Abstract binding for the vehicle_trip_report_driving_eco_mode layout, exposing its distance and
 * duration text views and its image view as public final fields. Callers get an instance in one of
 * two ways: inflating the layout through an inflate overload, or attaching to an already inflated
 * view with bind. The overloads without a component argument fill in DataBindingUtil's default
 * component and delegate to the deprecated ones, which name the layout resource. The concrete
 * subclass looks up the views and supplies the rebinding behaviour.
 */
package com.pelderio.roadcompanion.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class VehicleTripReportDrivingEcoModeBinding extends androidx.databinding.ViewDataBinding {
    // views
    @NonNull
    public final android.widget.TextView tripReportEcoModeDistanceTextview;
    @NonNull
    public final android.widget.TextView tripReportEcoModeDurationTextview;
    @NonNull
    public final android.widget.ImageView tripReportEcoModeGedImageview;

    /**
     * The subclass passes in views it has already found in the inflated tree. _localFieldCount
     * tells ViewDataBinding how many observable local fields to track; the implementation shown
     * passes 0.
     */
    protected VehicleTripReportDrivingEcoModeBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.TextView tripReportEcoModeDistanceTextview
        , android.widget.TextView tripReportEcoModeDurationTextview
        , android.widget.ImageView tripReportEcoModeGedImageview
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tripReportEcoModeDistanceTextview = tripReportEcoModeDistanceTextview;
        this.tripReportEcoModeDurationTextview = tripReportEcoModeDurationTextview;
        this.tripReportEcoModeGedImageview = tripReportEcoModeGedImageview;
    }

    @NonNull
    public static VehicleTripReportDrivingEcoModeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // The default component is fetched on every call. With attachToRoot true the inflated
        // layout is added to root; with false, root only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static VehicleTripReportDrivingEcoModeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout resource and returns the binding tied to the new
        // root view, typed as this class.
        return androidx.databinding.ViewDataBinding.<VehicleTripReportDrivingEcoModeBinding>inflateInternal(inflater, com.pelderio.roadcompanion.R.layout.vehicle_trip_report_driving_eco_mode, root, attachToRoot, component);
    }

    @NonNull
    public static VehicleTripReportDrivingEcoModeBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // There is no parent here, so the inflated root is detached and receives no layout
        // parameters from a container.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static VehicleTripReportDrivingEcoModeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<VehicleTripReportDrivingEcoModeBinding>inflateInternal(inflater, com.pelderio.roadcompanion.R.layout.vehicle_trip_report_driving_eco_mode, null, false, component);
    }

    public static VehicleTripReportDrivingEcoModeBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VehicleTripReportDrivingEcoModeBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The layout id lets the base class's three-argument bind create or reuse the binding for
        // that layout on view. The result is then cast to this type.
        return (VehicleTripReportDrivingEcoModeBinding)bind(component, view, com.pelderio.roadcompanion.R.layout.vehicle_trip_report_driving_eco_mode);
    }
}
