/*
 * Typed base for the engine temperature widget layout, exposing its gaugeProgressBar image view
 * and declaring no variables. Static factories inflate fragment_engine_temperature_widget or bind
 * to a view already inflated from it. The overloads without a component supply DataBindingUtil's
 * default component and delegate to the deprecated overloads, which reach ViewDataBinding.
 */
package com.pelderio.roadcompanion.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class FragmentEngineTemperatureWidgetBinding extends androidx.databinding.ViewDataBinding {
    // views
    @NonNull
    public final android.widget.ImageView gaugeProgressBar;

    /**
     * _localFieldCount is passed straight to ViewDataBinding, and the gauge view is kept in a
     * final field.
     */
    protected FragmentEngineTemperatureWidgetBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.ImageView gaugeProgressBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gaugeProgressBar = gaugeProgressBar;
    }

    @NonNull
    public static FragmentEngineTemperatureWidgetBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentEngineTemperatureWidgetBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether root becomes the parent or only supplies layout parameters
        // for the inflated view.
        return androidx.databinding.ViewDataBinding.<FragmentEngineTemperatureWidgetBinding>inflateInternal(inflater, com.pelderio.roadcompanion.R.layout.fragment_engine_temperature_widget, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentEngineTemperatureWidgetBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentEngineTemperatureWidgetBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // A null parent and false attach return a detached view tree.
        return androidx.databinding.ViewDataBinding.<FragmentEngineTemperatureWidgetBinding>inflateInternal(inflater, com.pelderio.roadcompanion.R.layout.fragment_engine_temperature_widget, null, false, component);
    }

    public static FragmentEngineTemperatureWidgetBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentEngineTemperatureWidgetBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Gets or creates the binding for an existing view of this layout and casts it to this
        // type.
        return (FragmentEngineTemperatureWidgetBinding)bind(component, view, com.pelderio.roadcompanion.R.layout.fragment_engine_temperature_widget);
    }
}
