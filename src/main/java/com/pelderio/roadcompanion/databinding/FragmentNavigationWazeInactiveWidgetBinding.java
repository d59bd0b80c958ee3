/*
 * Base binding type for the inactive navigation widget layout. It holds one named view,
 * widgetDetails, and a bindable click handler that a subclass stores through the abstract
 * setClickHandler. The static inflate and bind factories create instances. The short overloads
 * pass DataBindingUtil's default component on to the overloads that call
 * ViewDataBinding.inflateInternal or bind with this layout's resource id.
 */
package com.pelderio.roadcompanion.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class FragmentNavigationWazeInactiveWidgetBinding extends androidx.databinding.ViewDataBinding {
    // views
    @NonNull
    public final android.widget.LinearLayout widgetDetails;
    // variables
    @Bindable
    protected com.pelderio.rngo.section.home.widget.navigation.WazeInactiveWidget.WazeInactiveClickHandler mClickHandler;

    protected FragmentNavigationWazeInactiveWidgetBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.LinearLayout widgetDetails
    ) {
        // The local field count is passed on so ViewDataBinding can size its tracking of observed
        // fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.widgetDetails = widgetDetails;
    }

    /**
     * Abstract so the implementation can store the handler and request a rebind in one call.
     */
    public abstract void setClickHandler(@Nullable com.pelderio.rngo.section.home.widget.navigation.WazeInactiveWidget.WazeInactiveClickHandler ClickHandler);

    @Nullable
    public com.pelderio.rngo.section.home.widget.navigation.WazeInactiveWidget.WazeInactiveClickHandler getClickHandler() {
        return mClickHandler;
    }

    /**
     * Attaches the inflated view to root when attachToRoot is true. With a null root, no parent
     * layout parameters apply.
     */
    @NonNull
    public static FragmentNavigationWazeInactiveWidgetBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentNavigationWazeInactiveWidgetBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<FragmentNavigationWazeInactiveWidgetBinding>inflateInternal(inflater, com.pelderio.roadcompanion.R.layout.fragment_navigation_waze_inactive_widget, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentNavigationWazeInactiveWidgetBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentNavigationWazeInactiveWidgetBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and false, the view is returned unattached, and the caller must add
        // it to a container.
        return androidx.databinding.ViewDataBinding.<FragmentNavigationWazeInactiveWidgetBinding>inflateInternal(inflater, com.pelderio.roadcompanion.R.layout.fragment_navigation_waze_inactive_widget, null, false, component);
    }

    /**
     * Wraps an existing view, which should be the root of this layout because the result is cast
     * to this type.
     */
    public static FragmentNavigationWazeInactiveWidgetBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentNavigationWazeInactiveWidgetBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (FragmentNavigationWazeInactiveWidgetBinding)bind(component, view, com.pelderio.roadcompanion.R.layout.fragment_navigation_waze_inactive_widget);
    }
}
