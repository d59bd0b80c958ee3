/*
 * Abstract binding for the vehicle_trip_report_driving_eco_score layout. It exposes the score
 * icon, the score value and total text views, and the details RecyclerView as public final fields.
 * The inflate overloads create the layout and its binding together; bind attaches to a view
 * inflated earlier. The overloads without a component use DataBindingUtil's default component and
 * forward to the deprecated variants that carry the layout resource id. A subclass performs the
 * view lookup and the rebind work.
 */
package com.pelderio.roadcompanion.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class VehicleTripReportDrivingEcoScoreBinding extends androidx.databinding.ViewDataBinding {
    // views
    @NonNull
    public final android.widget.ImageView compoundScoreIcon;
    @NonNull
    public final android.widget.TextView compoundScoreTotal;
    @NonNull
    public final android.widget.TextView compoundScoreValue;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView drivingecoScoreDetailsList;

    /**
     * The subclass supplies the four views it found. _localFieldCount is forwarded to
     * ViewDataBinding as the number of observable local fields; the shown subclass uses 0.
     */
    protected VehicleTripReportDrivingEcoScoreBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.ImageView compoundScoreIcon
        , android.widget.TextView compoundScoreTotal
        , android.widget.TextView compoundScoreValue
        , androidx.recyclerview.widget.RecyclerView drivingecoScoreDetailsList
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.compoundScoreIcon = compoundScoreIcon;
        this.compoundScoreTotal = compoundScoreTotal;
        this.compoundScoreValue = compoundScoreValue;
        this.drivingecoScoreDetailsList = drivingecoScoreDetailsList;
    }

    @NonNull
    public static VehicleTripReportDrivingEcoScoreBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Forwards to the four-argument inflate with the default component. When attachToRoot is
        // false, root is used only for its layout parameters.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static VehicleTripReportDrivingEcoScoreBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates vehicle_trip_report_driving_eco_score under root and returns
        // the binding typed as this class.
        return androidx.databinding.ViewDataBinding.<VehicleTripReportDrivingEcoScoreBinding>inflateInternal(inflater, com.pelderio.roadcompanion.R.layout.vehicle_trip_report_driving_eco_score, root, attachToRoot, component);
    }

    @NonNull
    public static VehicleTripReportDrivingEcoScoreBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // The result has no parent, so its root keeps no container layout parameters until it is
        // added somewhere.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static VehicleTripReportDrivingEcoScoreBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<VehicleTripReportDrivingEcoScoreBinding>inflateInternal(inflater, com.pelderio.roadcompanion.R.layout.vehicle_trip_report_driving_eco_score, null, false, component);
    }

    public static VehicleTripReportDrivingEcoScoreBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VehicleTripReportDrivingEcoScoreBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The base class's bind is given this layout's id to create or reuse the binding on view,
        // and the result is cast to this type.
        return (VehicleTripReportDrivingEcoScoreBinding)bind(component, view, com.pelderio.roadcompanion.R.layout.vehicle_trip_report_driving_eco_score);
    }
}
