/*
 * Abstract binding for the activity_country_selection layout, exposing no views and no variables
 * beyond what ViewDataBinding gives. The inflate overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the overloads that take one, and those hand the layout
 * id to ViewDataBinding.inflateInternal. bind does the same for a view that is already inflated.
 */
package com.pelderio.roadcompanion.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class ActivityCountrySelectionBinding extends androidx.databinding.ViewDataBinding {

    protected ActivityCountrySelectionBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ActivityCountrySelectionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityCountrySelectionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Attaches the new view to root only when attachToRoot is true; otherwise root, if given,
        // just supplies layout parameters.
        return androidx.databinding.ViewDataBinding.<ActivityCountrySelectionBinding>inflateInternal(inflater, com.pelderio.roadcompanion.R.layout.activity_country_selection, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityCountrySelectionBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityCountrySelectionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the inflated view is not attached anywhere and the
        // caller must add it.
        return androidx.databinding.ViewDataBinding.<ActivityCountrySelectionBinding>inflateInternal(inflater, com.pelderio.roadcompanion.R.layout.activity_country_selection, null, false, component);
    }

    public static ActivityCountrySelectionBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityCountrySelectionBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The cast relies on the view having been inflated from activity_country_selection.
        return (ActivityCountrySelectionBinding)bind(component, view, com.pelderio.roadcompanion.R.layout.activity_country_selection);
    }
}
