/*
 * Gives typed access to a layout that holds a single text view. Its static factories either
 * inflate that layout or wrap a view already inflated from it. Each factory ends in a
 * ViewDataBinding helper with the same layout resource, so the concrete subclass for that layout
 * builds the returned object. The overloads that take no component fill one in from
 * DataBindingUtil's default component.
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

public abstract class VehicleTripReportStopStartInfoBinding extends ViewDataBinding {
    @NonNull
    public final TextView tripReportInfoText;

    /**
     * Subclasses pass the text view they found in the inflated tree. The base constructor keeps
     * the component, the root and the count of observed fields, which the subclass gives as zero.
     */
    protected VehicleTripReportStopStartInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tripReportInfoText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tripReportInfoText = tripReportInfoText;
    }

    @androidx.annotation.NonNull
    public static VehicleTripReportStopStartInfoBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component, so callers need no component of their own.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static VehicleTripReportStopStartInfoBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
        // As with LayoutInflater, a true attachToRoot adds the new tree to root. When it is false,
        // root, if given, only supplies layout parameters.
        return ViewDataBinding.<VehicleTripReportStopStartInfoBinding>inflateInternal(inflater, R.layout.vehicle_trip_report_stop_start_info, root, attachToRoot, component);
    }

    @androidx.annotation.NonNull
    public static VehicleTripReportStopStartInfoBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Same path as the parent-taking overload, but with no parent at all.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static VehicleTripReportStopStartInfoBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
        // With a null parent and false, the returned root has no parent and no container layout
        // parameters, so the caller must add it to a hierarchy.
        return ViewDataBinding.<VehicleTripReportStopStartInfoBinding>inflateInternal(inflater, R.layout.vehicle_trip_report_stop_start_info, null, false, component);
    }

    public static VehicleTripReportStopStartInfoBinding bind(@androidx.annotation.NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VehicleTripReportStopStartInfoBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object component) {
        // The view must have been inflated from this same layout for the cast to hold.
        return (VehicleTripReportStopStartInfoBinding)bind(component, view, R.layout.vehicle_trip_report_stop_start_info);
    }
}
