/*
 * Declares the binding type for the eco selection layout: a bubble view, two tintable buttons and
 * one bindable ModeHandler variable. The abstract setHandler is implemented by
 * VehicleDrivingecoSelectionBindingImpl, which stores the handler and schedules a rebind.
 * getHandler returns that stored field. The static inflate overloads first supply the default
 * binding component. The deprecated overloads then inflate the fixed layout resource through
 * inflateInternal, and bind attaches to an existing view of that layout. Callers should set the
 * handler before expecting clicks to do anything, since with a null handler the clicks are ignored
 * by the implementation.
 */
package com.pelderio.roadcompanion.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class VehicleDrivingecoSelectionBinding extends androidx.databinding.ViewDataBinding {
    // views
    @NonNull
    public final com.pelderio.rngo.section.common.BubbleView ecoBubble;
    /**
     * Wired to the first click callback by the implementation; it carries no bound data.
     */
    @NonNull
    public final com.pelderio.rngo.view.TintableImageButton ecoButton;
    /**
     * Wired to the second click callback by the implementation.
     */
    @NonNull
    public final com.pelderio.rngo.view.TintableImageButton ecoRouteButton;
    // variables
    @Bindable
    protected com.pelderio.rngo.section.vehicle.EcoSelectionFragment.ModeHandler mHandler;

    /**
     * View parameters arrive in the order bubble, ecoButton, ecoRouteButton; the implementation
     * picks array slots to match this order.
     */
    protected VehicleDrivingecoSelectionBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , com.pelderio.rngo.section.common.BubbleView ecoBubble
        , com.pelderio.rngo.view.TintableImageButton ecoButton
        , com.pelderio.rngo.view.TintableImageButton ecoRouteButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ecoBubble = ecoBubble;
        this.ecoButton = ecoButton;
        this.ecoRouteButton = ecoRouteButton;
    }

    /**
     * A null handler is accepted; with it, all three button clicks are dropped.
     */
    public abstract void setHandler(@Nullable com.pelderio.rngo.section.vehicle.EcoSelectionFragment.ModeHandler Handler);

    @Nullable
    public com.pelderio.rngo.section.vehicle.EcoSelectionFragment.ModeHandler getHandler() {
        // Null until setHandler has been called.
        return mHandler;
    }

    @NonNull
    public static VehicleDrivingecoSelectionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static VehicleDrivingecoSelectionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the fixed layout resource; attachToRoot false keeps the root out of the parent,
        // which then only supplies layout parameters.
        return androidx.databinding.ViewDataBinding.<VehicleDrivingecoSelectionBinding>inflateInternal(inflater, com.pelderio.roadcompanion.R.layout.vehicle_drivingeco_selection, root, attachToRoot, component);
    }

    @NonNull
    public static VehicleDrivingecoSelectionBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static VehicleDrivingecoSelectionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the inflated root has no layout parameters from one and stays detached.
        return androidx.databinding.ViewDataBinding.<VehicleDrivingecoSelectionBinding>inflateInternal(inflater, com.pelderio.roadcompanion.R.layout.vehicle_drivingeco_selection, null, false, component);
    }

    public static VehicleDrivingecoSelectionBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VehicleDrivingecoSelectionBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Uses the layout id to choose and build the binding class for an already inflated view,
        // then casts to this type.
        return (VehicleDrivingecoSelectionBinding)bind(component, view, com.pelderio.roadcompanion.R.layout.vehicle_drivingeco_selection);
    }
}
