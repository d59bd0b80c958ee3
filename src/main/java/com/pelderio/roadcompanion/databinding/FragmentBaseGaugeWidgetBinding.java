/*
 * Holds typed references to the base gauge widget layout's six views and offers static factories
 * that inflate or bind that layout. The short factories pass DataBindingUtil's default component
 * to deprecated overloads. Those overloads hand the fixed layout id to ViewDataBinding and cast
 * the result back to this type. No bindable variables are declared, only the view fields.
 */
package com.pelderio.roadcompanion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelderio.roadcompanion.R;

@SuppressWarnings("unchecked")
public abstract class FragmentBaseGaugeWidgetBinding extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final androidx.percentlayout.widget.PercentRelativeLayout containerView;
    @NonNull
    public final android.widget.RelativeLayout gaugeContainer;
    @NonNull
    public final android.widget.ImageView iconBottom;
    @NonNull
    public final android.widget.ImageView noSessionIcon;
    @NonNull
    public final android.widget.TextView textBottom;
    @NonNull
    public final android.widget.RelativeLayout widgetBottom;

    /**
     * Assigns each final field once from views already located by the subclass; _localFieldCount
     * is the number of observable fields ViewDataBinding tracks.
     */
    protected FragmentBaseGaugeWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.percentlayout.widget.PercentRelativeLayout containerView
        , android.widget.RelativeLayout gaugeContainer
        , android.widget.ImageView iconBottom
        , android.widget.ImageView noSessionIcon
        , android.widget.TextView textBottom
        , android.widget.RelativeLayout widgetBottom
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.containerView = containerView;
        this.gaugeContainer = gaugeContainer;
        this.iconBottom = iconBottom;
        this.noSessionIcon = noSessionIcon;
        this.textBottom = textBottom;
        this.widgetBottom = widgetBottom;
    }
    @NonNull
    public static FragmentBaseGaugeWidgetBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // The default component may be null when the app has set none.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentBaseGaugeWidgetBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so parent layout params are not applied.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentBaseGaugeWidgetBinding bind(@NonNull android.view.View view) {
        // Binds to an existing view from this layout instead of inflating a new tree.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentBaseGaugeWidgetBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast depends on the layout id being fixed to fragment_base_gauge_widget;
        // attachToRoot decides whether the new tree is added to root.
        return (FragmentBaseGaugeWidgetBinding)inflateInternal(inflater, R.layout.fragment_base_gauge_widget, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static FragmentBaseGaugeWidgetBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return (FragmentBaseGaugeWidgetBinding)inflateInternal(inflater, R.layout.fragment_base_gauge_widget, null, false, component);
    }
    @Deprecated
    public static FragmentBaseGaugeWidgetBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (FragmentBaseGaugeWidgetBinding)bind(component, view, R.layout.fragment_base_gauge_widget);
    }
}
