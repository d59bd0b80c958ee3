/*
 * Gives typed access to a layout whose single text view shows a fuel-savings result. Its static
 * factories either inflate that layout or wrap a view already inflated from it. Each factory
 * reaches a ViewDataBinding helper with this layout's resource id, so the subclass for that layout
 * does the construction. The short overloads supply DataBindingUtil's default component in place
 * of an explicit one.
 */
package com.pelderio.roadcompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelderio.roadcompanion.R;

public abstract class VehicleTripReportStopStartResultBinding extends ViewDataBinding {
    @NonNull
    public final TextView tripreportStopstartFuelSavings;

    /**
     * Takes the text view already found and cast by the subclass. The base constructor records the
     * component, the root and the number of observed fields, which the subclass gives as zero.
     */
    protected VehicleTripReportStopStartResultBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tripreportStopstartFuelSavings) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tripreportStopstartFuelSavings = tripreportStopstartFuelSavings;
    }

    @androidx.annotation.NonNull
    public static VehicleTripReportStopStartResultBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the default component, so the call matches the explicit-component overload
        // with that argument filled in.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static VehicleTripReportStopStartResultBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
        // When attachToRoot is true the tree joins root. When it is false, root, if not null, only
        // lends its layout parameters, as in LayoutInflater.
        return ViewDataBinding.<VehicleTripReportStopStartResultBinding>inflateInternal(inflater, R.layout.vehicle_trip_report_stop_start_result, root, attachToRoot, component);
    }

    @androidx.annotation.NonNull
    public static VehicleTripReportStopStartResultBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Inflates without a parent through the component-taking overload.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static VehicleTripReportStopStartResultBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
        // The null parent and false mean the caller gets a detached root with no container layout
        // parameters and must add it to a hierarchy.
        return ViewDataBinding.<VehicleTripReportStopStartResultBinding>inflateInternal(inflater, R.layout.vehicle_trip_report_stop_start_result, null, false, component);
    }

    public static VehicleTripReportStopStartResultBinding bind(@androidx.annotation.NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VehicleTripReportStopStartResultBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object component) {
        // The cast only holds for a view inflated from this same layout.
        return (VehicleTripReportStopStartResultBinding)bind(component, view, R.layout.vehicle_trip_report_stop_start_result);
    }
}
