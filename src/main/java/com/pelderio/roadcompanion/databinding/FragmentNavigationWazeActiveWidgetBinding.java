/*
 * Base binding type for the active navigation widget layout. It holds final references to five
 * named views and a bindable click handler that a subclass stores through the abstract
 * setClickHandler. The static inflate and bind factories create instances. The short overloads
 * pass DataBindingUtil's default component to the component-taking overloads, which call
 * ViewDataBinding.inflateInternal or bind with this layout's resource id. The fields are set once
 * in the constructor and are never reassigned.
 */
package com.pelderio.roadcompanion.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class FragmentNavigationWazeActiveWidgetBinding extends androidx.databinding.ViewDataBinding {
    // views
    @NonNull
    public final android.widget.LinearLayout widgetDetails;
    @NonNull
    public final android.widget.TextView widgetHeaderLeft;
    @NonNull
    public final android.widget.TextView widgetHeaderRight;
    @NonNull
    public final android.widget.ImageView widgetInstructionIcon;
    @NonNull
    public final android.widget.TextView widgetInstructionText;
    // variables
    @Bindable
    protected com.pelderio.rngo.section.home.widget.navigation.WazeActiveWidget.WazeActiveClickHandler mClickHandler;

    protected FragmentNavigationWazeActiveWidgetBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.LinearLayout widgetDetails
        , android.widget.TextView widgetHeaderLeft
        , android.widget.TextView widgetHeaderRight
        , android.widget.ImageView widgetInstructionIcon
        , android.widget.TextView widgetInstructionText
    ) {
        // The local field count tells ViewDataBinding how many observable fields to track for this
        // binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.widgetDetails = widgetDetails;
        this.widgetHeaderLeft = widgetHeaderLeft;
        this.widgetHeaderRight = widgetHeaderRight;
        this.widgetInstructionIcon = widgetInstructionIcon;
        this.widgetInstructionText = widgetInstructionText;
    }

    /**
     * Abstract so the implementation can both store the handler and mark the binding dirty. Null
     * is allowed; a null handler makes clicks do nothing in the implementation.
     */
    public abstract void setClickHandler(@Nullable com.pelderio.rngo.section.home.widget.navigation.WazeActiveWidget.WazeActiveClickHandler ClickHandler);

    @Nullable
    public com.pelderio.rngo.section.home.widget.navigation.WazeActiveWidget.WazeActiveClickHandler getClickHandler() {
        return mClickHandler;
    }

    /**
     * With attachToRoot true, the inflated view is added to root. With a null root, no parent
     * layout parameters are applied.
     */
    @NonNull
    public static FragmentNavigationWazeActiveWidgetBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentNavigationWazeActiveWidgetBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<FragmentNavigationWazeActiveWidgetBinding>inflateInternal(inflater, com.pelderio.roadcompanion.R.layout.fragment_navigation_waze_active_widget, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentNavigationWazeActiveWidgetBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentNavigationWazeActiveWidgetBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the view comes back detached and without parent
        // layout parameters. The caller must add it to a container.
        return androidx.databinding.ViewDataBinding.<FragmentNavigationWazeActiveWidgetBinding>inflateInternal(inflater, com.pelderio.roadcompanion.R.layout.fragment_navigation_waze_active_widget, null, false, component);
    }

    /**
     * Wraps a view that is already inflated instead of creating one. The view should be the root
     * of this same layout, because the result is cast to this type.
     */
    public static FragmentNavigationWazeActiveWidgetBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentNavigationWazeActiveWidgetBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The cast holds only if the binding returned for this layout id is of this type.
        return (FragmentNavigationWazeActiveWidgetBinding)bind(component, view, com.pelderio.roadcompanion.R.layout.fragment_navigation_waze_active_widget);
    }
}
