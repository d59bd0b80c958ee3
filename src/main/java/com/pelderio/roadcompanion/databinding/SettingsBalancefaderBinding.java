/*
 * Gives typed entry points to create or attach a binding for the settings_balancefader layout,
 * with no public views or variables of its own. Every inflate overload ends in inflateInternal
 * with that layout ID. The shorter forms fill in the default DataBindingComponent from
 * DataBindingUtil. bind narrows the base lookup's result for a view that already exists.
 */
package com.pelderio.roadcompanion.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class SettingsBalancefaderBinding extends androidx.databinding.ViewDataBinding {

    protected SettingsBalancefaderBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
    ) {
        // _localFieldCount is forwarded unchanged to ViewDataBinding, which tracks that many
        // observed fields.
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static SettingsBalancefaderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SettingsBalancefaderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the new view is added to root. With false, root only supplies
        // layout parameters and may be null.
        return androidx.databinding.ViewDataBinding.<SettingsBalancefaderBinding>inflateInternal(inflater, com.pelderio.roadcompanion.R.layout.settings_balancefader, root, attachToRoot, component);
    }

    @NonNull
    public static SettingsBalancefaderBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SettingsBalancefaderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the new view is attached nowhere and gets no parent
        // layout parameters.
        return androidx.databinding.ViewDataBinding.<SettingsBalancefaderBinding>inflateInternal(inflater, com.pelderio.roadcompanion.R.layout.settings_balancefader, null, false, component);
    }

    public static SettingsBalancefaderBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SettingsBalancefaderBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The layout ID tells the base lookup which binding to build for the view, and the result
        // is cast to this type.
        return (SettingsBalancefaderBinding)bind(component, view, com.pelderio.roadcompanion.R.layout.settings_balancefader);
    }
}
