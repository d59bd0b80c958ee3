/*
 * Declares the binding type for the two-lines score detail item layout and the static ways to get
 * one, either by inflating that layout or by attaching to a view already inflated from it. The
 * one- and three-argument inflate overloads pass the library's default binding component to their
 * deprecated counterparts. Those counterparts call inflateInternal with the fixed layout resource.
 * The bind overloads follow the same delegation. No views or variables are exposed beyond what
 * ViewDataBinding itself provides.
 */
package com.pelderio.roadcompanion.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class VehicleDrivingecoScoreDetailTwoLinesItemBinding extends androidx.databinding.ViewDataBinding {

    /**
     * _localFieldCount is how many observable fields the implementation tracks;
     * VehicleDrivingecoScoreDetailTwoLinesItemBindingImpl passes 0.
     */
    protected VehicleDrivingecoScoreDetailTwoLinesItemBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static VehicleDrivingecoScoreDetailTwoLinesItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static VehicleDrivingecoScoreDetailTwoLinesItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false the parent only supplies layout parameters and the inflated root
        // is left unattached.
        return androidx.databinding.ViewDataBinding.<VehicleDrivingecoScoreDetailTwoLinesItemBinding>inflateInternal(inflater, com.pelderio.roadcompanion.R.layout.vehicle_drivingeco_score_detail_two_lines_item, root, attachToRoot, component);
    }

    @NonNull
    public static VehicleDrivingecoScoreDetailTwoLinesItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static VehicleDrivingecoScoreDetailTwoLinesItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // A null parent with false means the inflated root receives no layout parameters from a
        // parent and is not added anywhere.
        return androidx.databinding.ViewDataBinding.<VehicleDrivingecoScoreDetailTwoLinesItemBinding>inflateInternal(inflater, com.pelderio.roadcompanion.R.layout.vehicle_drivingeco_score_detail_two_lines_item, null, false, component);
    }

    public static VehicleDrivingecoScoreDetailTwoLinesItemBinding bind(@NonNull android.view.View view) {
        // The default component is whatever DataBindingUtil currently holds, which may be null.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VehicleDrivingecoScoreDetailTwoLinesItemBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The layout id tells the library which binding class to build for the view; the result is
        // cast to this type.
        return (VehicleDrivingecoScoreDetailTwoLinesItemBinding)bind(component, view, com.pelderio.roadcompanion.R.layout.vehicle_drivingeco_score_detail_two_lines_item);
    }
}
