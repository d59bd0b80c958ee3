/*
 * Abstract binding for the widgetlist_container layout, exposing its WidgetList view as a public
 * final field. The inflate overloads create the layout and binding together; bind attaches to a
 * view inflated earlier. The overloads that omit the component use DataBindingUtil's default
 * component and call the deprecated ones, which name the layout id. Two concrete subclasses,
 * WidgetlistContainerBindingImpl and WidgetlistContainerBindingLandImpl, extend it.
 */
package com.pelderio.roadcompanion.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class WidgetlistContainerBinding extends androidx.databinding.ViewDataBinding {
    // views
    @NonNull
    public final com.pelderio.rngo.section.home.widget.WidgetList widgetList;

    /**
     * The subclass passes the WidgetList it found in the inflated tree, and _localFieldCount goes
     * to ViewDataBinding unchanged.
     */
    protected WidgetlistContainerBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , com.pelderio.rngo.section.home.widget.WidgetList widgetList
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.widgetList = widgetList;
    }

    @NonNull
    public static WidgetlistContainerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default component. attachToRoot controls whether root becomes the parent or
        // only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static WidgetlistContainerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates widgetlist_container and returns its binding typed as this
        // class.
        return androidx.databinding.ViewDataBinding.<WidgetlistContainerBinding>inflateInternal(inflater, com.pelderio.roadcompanion.R.layout.widgetlist_container, root, attachToRoot, component);
    }

    @NonNull
    public static WidgetlistContainerBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // The inflated root has no parent after this call.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static WidgetlistContainerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<WidgetlistContainerBinding>inflateInternal(inflater, com.pelderio.roadcompanion.R.layout.widgetlist_container, null, false, component);
    }

    public static WidgetlistContainerBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WidgetlistContainerBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The base class's bind receives this layout's id and returns the binding for view, which
        // is cast to this type.
        return (WidgetlistContainerBinding)bind(component, view, com.pelderio.roadcompanion.R.layout.widgetlist_container);
    }
}
