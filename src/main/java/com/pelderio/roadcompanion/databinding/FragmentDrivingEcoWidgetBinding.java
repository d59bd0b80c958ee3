/*
 * Typed base for the driving eco widget layout, exposing its compoundscoreIcon image view and
 * declaring no variables. Its static factories inflate fragment_driving_eco_widget or attach to an
 * existing view of it. Each overload without a component uses DataBindingUtil's default component
 * and forwards to the deprecated overload, which calls ViewDataBinding.
 */
package com.pelderio.roadcompanion.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class FragmentDrivingEcoWidgetBinding extends androidx.databinding.ViewDataBinding {
    // views
    @NonNull
    public final android.widget.ImageView compoundscoreIcon;

    /**
     * The subclass passes the icon taken from its mapped view array, and the field is final once
     * set.
     */
    protected FragmentDrivingEcoWidgetBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.ImageView compoundscoreIcon
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.compoundscoreIcon = compoundscoreIcon;
    }

    @NonNull
    public static FragmentDrivingEcoWidgetBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentDrivingEcoWidgetBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated view is added to root; with false, root only
        // supplies layout parameters.
        return androidx.databinding.ViewDataBinding.<FragmentDrivingEcoWidgetBinding>inflateInternal(inflater, com.pelderio.roadcompanion.R.layout.fragment_driving_eco_widget, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentDrivingEcoWidgetBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentDrivingEcoWidgetBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the returned root view is attached nowhere.
        return androidx.databinding.ViewDataBinding.<FragmentDrivingEcoWidgetBinding>inflateInternal(inflater, com.pelderio.roadcompanion.R.layout.fragment_driving_eco_widget, null, false, component);
    }

    public static FragmentDrivingEcoWidgetBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentDrivingEcoWidgetBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Returns the binding for a view already inflated from this layout, cast to this type.
        return (FragmentDrivingEcoWidgetBinding)bind(component, view, com.pelderio.roadcompanion.R.layout.fragment_driving_eco_widget);
    }
}
