/*
 * Declares the binding type for the trip report free-distance layout, exposing a single GaugeView
 * as drivingecoFreedistanceGauge. There are no variables, so values reach the gauge only through
 * calls callers make on that field. The static inflate overloads supply the default binding
 * component and pass it on. The deprecated overloads inflate the fixed layout resource through
 * inflateInternal. The bind overloads wrap a view that was already inflated from this layout,
 * giving callers the same gauge field either way.
 */
package com.pelderio.roadcompanion.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class VehicleTripReportDrivingEcoDistanceBinding extends androidx.databinding.ViewDataBinding {
    // views
    @NonNull
    public final com.pelderio.rngo.view.GaugeView drivingecoFreedistanceGauge;

    /**
     * The implementation passes 0 observable fields and the GaugeView from slot 1.
     */
    protected VehicleTripReportDrivingEcoDistanceBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , com.pelderio.rngo.view.GaugeView drivingecoFreedistanceGauge
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.drivingecoFreedistanceGauge = drivingecoFreedistanceGauge;
    }

    @NonNull
    public static VehicleTripReportDrivingEcoDistanceBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil's current default component, which may be null.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static VehicleTripReportDrivingEcoDistanceBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot false keeps the root out of the parent, which only provides layout
        // parameters.
        return androidx.databinding.ViewDataBinding.<VehicleTripReportDrivingEcoDistanceBinding>inflateInternal(inflater, com.pelderio.roadcompanion.R.layout.vehicle_trip_report_driving_eco_distance, root, attachToRoot, component);
    }

    @NonNull
    public static VehicleTripReportDrivingEcoDistanceBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static VehicleTripReportDrivingEcoDistanceBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // With a null parent the root receives no parent layout parameters and is returned
        // detached.
        return androidx.databinding.ViewDataBinding.<VehicleTripReportDrivingEcoDistanceBinding>inflateInternal(inflater, com.pelderio.roadcompanion.R.layout.vehicle_trip_report_driving_eco_distance, null, false, component);
    }

    public static VehicleTripReportDrivingEcoDistanceBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VehicleTripReportDrivingEcoDistanceBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The layout id picks the binding class constructed for the view, and the result is cast
        // to this type.
        return (VehicleTripReportDrivingEcoDistanceBinding)bind(component, view, com.pelderio.roadcompanion.R.layout.vehicle_trip_report_driving_eco_distance);
    }
}
