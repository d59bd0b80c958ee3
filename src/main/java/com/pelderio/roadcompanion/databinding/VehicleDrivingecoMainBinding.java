/*
 * Typed binding for the vehicle_drivingeco_main layout. It exposes the score icon, the score value
 * and total texts, the free-distance text and a graph view, and holds one bindable
 * DrivingEcoMainHandler. The constructor only stores the five views the subclass found. setHandler
 * is left to the subclass, while getHandler reads the protected field. The inflate overloads all
 * reach inflateInternal with this layout ID, defaulting the component from DataBindingUtil, and
 * bind narrows the base lookup's result for an existing view.
 */
package com.pelderio.roadcompanion.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class VehicleDrivingecoMainBinding extends androidx.databinding.ViewDataBinding {
    // views
    @NonNull
    public final android.widget.ImageView compoundscoreIcon;
    @NonNull
    public final android.widget.TextView compoundscoreTotal;
    @NonNull
    public final android.widget.TextView compoundscoreValue;
    @NonNull
    public final android.widget.TextView freeDistance;
    /**
     * Typed as a plain View, so callers must cast it to reach any widget-specific method.
     */
    @NonNull
    public final android.view.View freedistanceGraph;
    // variables
    @Bindable
    protected com.pelderio.rngo.section.vehicle.DrivingEcoMainFragment.DrivingEcoMainHandler mHandler;

    protected VehicleDrivingecoMainBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.ImageView compoundscoreIcon
        , android.widget.TextView compoundscoreTotal
        , android.widget.TextView compoundscoreValue
        , android.widget.TextView freeDistance
        , android.view.View freedistanceGraph
    ) {
        // _localFieldCount is forwarded untouched to ViewDataBinding before the five view fields
        // are assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.compoundscoreIcon = compoundscoreIcon;
        this.compoundscoreTotal = compoundscoreTotal;
        this.compoundscoreValue = compoundscoreValue;
        this.freeDistance = freeDistance;
        this.freedistanceGraph = freedistanceGraph;
    }

    /**
     * The subclass stores the handler and decides how a change is applied. getHandler reads
     * mHandler directly.
     */
    public abstract void setHandler(@Nullable com.pelderio.rngo.section.vehicle.DrivingEcoMainFragment.DrivingEcoMainHandler Handler);

    @Nullable
    public com.pelderio.rngo.section.vehicle.DrivingEcoMainFragment.DrivingEcoMainHandler getHandler() {
        return mHandler;
    }

    @NonNull
    public static VehicleDrivingecoMainBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static VehicleDrivingecoMainBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the new view is added to root. With false, root only supplies
        // layout parameters.
        return androidx.databinding.ViewDataBinding.<VehicleDrivingecoMainBinding>inflateInternal(inflater, com.pelderio.roadcompanion.R.layout.vehicle_drivingeco_main, root, attachToRoot, component);
    }

    @NonNull
    public static VehicleDrivingecoMainBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static VehicleDrivingecoMainBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Null parent and false: the view is created unattached, with no parent layout parameters.
        return androidx.databinding.ViewDataBinding.<VehicleDrivingecoMainBinding>inflateInternal(inflater, com.pelderio.roadcompanion.R.layout.vehicle_drivingeco_main, null, false, component);
    }

    public static VehicleDrivingecoMainBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VehicleDrivingecoMainBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The layout ID selects the binding built for the view, and the result is cast to this
        // type.
        return (VehicleDrivingecoMainBinding)bind(component, view, com.pelderio.roadcompanion.R.layout.vehicle_drivingeco_main);
    }
}
