/*
 * Abstract binding for the activity_launch layout with no exposed views or variables. The inflate
 * overloads without a component pass DataBindingUtil.getDefaultComponent() to the ones that take
 * it. Those inflate activity_launch through ViewDataBinding.inflateInternal, and bind wraps a view
 * that is already inflated.
 */
package com.pelderio.roadcompanion.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class ActivityLaunchBinding extends androidx.databinding.ViewDataBinding {

    protected ActivityLaunchBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ActivityLaunchBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityLaunchBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the new view is added to root; otherwise root only supplies
        // layout parameters.
        return androidx.databinding.ViewDataBinding.<ActivityLaunchBinding>inflateInternal(inflater, com.pelderio.roadcompanion.R.layout.activity_launch, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityLaunchBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityLaunchBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attaching, so the returned root view must still be placed by the
        // caller.
        return androidx.databinding.ViewDataBinding.<ActivityLaunchBinding>inflateInternal(inflater, com.pelderio.roadcompanion.R.layout.activity_launch, null, false, component);
    }

    public static ActivityLaunchBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityLaunchBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Expects a view inflated from activity_launch, as the cast assumes.
        return (ActivityLaunchBinding)bind(component, view, com.pelderio.roadcompanion.R.layout.activity_launch);
    }
}
