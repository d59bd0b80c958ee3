/*
 * Gives typed access to a layout with a back button, an image of the vehicle and four wheel
 * images, plus one bindable variable: a wheel-status handler. Its static factories inflate the
 * layout or wrap an existing view of it, and the overloads without a component use
 * DataBindingUtil's default. The subclass stores the handler in mHandler, and the back-button
 * click reads it when the click happens, so the handler can be set or replaced after inflation.
 */
package com.pelderio.roadcompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelderio.rngo.section.vehicle.WheelStatusFragment;
import com.pelderio.rngo.view.TintableImageButton;
import com.pelderio.roadcompanion.R;

public abstract class VehicleWheelStatusIndividualBinding extends ViewDataBinding {
    @NonNull
    public final TintableImageButton backButton;
    @NonNull
    public final ImageView frontLeft;
    @NonNull
    public final ImageView frontRight;
    @NonNull
    public final ImageView rearLeft;
    @NonNull
    public final ImageView rearRight;
    @NonNull
    public final ImageView vehicle;

    /**
     * The subclass passes all six views already cast. Each is final and marked non-null, so the
     * layout must hold every one of them.
     */
    protected VehicleWheelStatusIndividualBinding(Object _bindingComponent, View _root, int _localFieldCount, TintableImageButton backButton, ImageView frontLeft, ImageView frontRight, ImageView rearLeft, ImageView rearRight, ImageView vehicle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.frontLeft = frontLeft;
        this.frontRight = frontRight;
        this.rearLeft = rearLeft;
        this.rearRight = rearRight;
        this.vehicle = vehicle;
    }

    @androidx.annotation.NonNull
    public static VehicleWheelStatusIndividualBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static VehicleWheelStatusIndividualBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
        // A true attachToRoot adds the tree to root. When false, root only provides layout
        // parameters.
        return ViewDataBinding.<VehicleWheelStatusIndividualBinding>inflateInternal(inflater, R.layout.vehicle_wheel_status_individual, root, attachToRoot, component);
    }

    @androidx.annotation.NonNull
    public static VehicleWheelStatusIndividualBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Same as the parent-taking path, with no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static VehicleWheelStatusIndividualBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
        // With a null parent and false, the root is returned detached, and adding it to a
        // hierarchy is up to the caller.
        return ViewDataBinding.<VehicleWheelStatusIndividualBinding>inflateInternal(inflater, R.layout.vehicle_wheel_status_individual, null, false, component);
    }

    public static VehicleWheelStatusIndividualBinding bind(@androidx.annotation.NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VehicleWheelStatusIndividualBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object component) {
        // The cast only holds for a view inflated from this same layout.
        return (VehicleWheelStatusIndividualBinding)bind(component, view, R.layout.vehicle_wheel_status_individual);
    }

    @Nullable
    public WheelStatusFragment.WheelStatusHandler getHandler() {
        // Null until setHandler stores a handler.
        return mHandler;
    }

    /**
     * Implementations assign mHandler and mark it dirty. Because clicks read the field at click
     * time, a new handler applies without reattaching listeners.
     */
    public abstract void setHandler(@Nullable WheelStatusFragment.WheelStatusHandler handler);
    @Bindable
    protected WheelStatusFragment.WheelStatusHandler mHandler;
}
