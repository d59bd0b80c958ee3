/*
 * Declares the binding type for the total score details layout, whose one exposed view is the
 * RecyclerView drivingecoScoreDetailsList. There are no bindable variables, so callers fill the
 * list by setting its adapter and layout manager themselves. The static inflate overloads supply
 * the library's default binding component and pass it on. The deprecated overloads then inflate
 * the fixed layout resource through inflateInternal. The bind overloads do the same for a view
 * already inflated from that layout, so both paths return an object whose
 * drivingecoScoreDetailsList field points at that layout's list.
 */
package com.pelderio.roadcompanion.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class VehicleDrivingecoTotalscoredetailsBinding extends androidx.databinding.ViewDataBinding {
    // views
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView drivingecoScoreDetailsList;

    /**
     * The implementation passes 0 observable fields and the RecyclerView found at slot 1.
     */
    protected VehicleDrivingecoTotalscoredetailsBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView drivingecoScoreDetailsList
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.drivingecoScoreDetailsList = drivingecoScoreDetailsList;
    }

    @NonNull
    public static VehicleDrivingecoTotalscoredetailsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // The default component is taken from DataBindingUtil at call time and may be null.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static VehicleDrivingecoTotalscoredetailsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, the parent supplies only layout parameters and the root stays
        // detached.
        return androidx.databinding.ViewDataBinding.<VehicleDrivingecoTotalscoredetailsBinding>inflateInternal(inflater, com.pelderio.roadcompanion.R.layout.vehicle_drivingeco_totalscoredetails, root, attachToRoot, component);
    }

    @NonNull
    public static VehicleDrivingecoTotalscoredetailsBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static VehicleDrivingecoTotalscoredetailsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the inflated root gets no layout parameters from one.
        return androidx.databinding.ViewDataBinding.<VehicleDrivingecoTotalscoredetailsBinding>inflateInternal(inflater, com.pelderio.roadcompanion.R.layout.vehicle_drivingeco_totalscoredetails, null, false, component);
    }

    public static VehicleDrivingecoTotalscoredetailsBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VehicleDrivingecoTotalscoredetailsBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The layout id decides which binding class is constructed around the view; the result is
        // cast to this type.
        return (VehicleDrivingecoTotalscoredetailsBinding)bind(component, view, com.pelderio.roadcompanion.R.layout.vehicle_drivingeco_totalscoredetails);
    }
}
