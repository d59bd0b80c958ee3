/*
 * Declares the typed view fields for the fragment_weather_widget layout, plus static factories
 * that create a binding from an inflater or attach one to an existing view. Each overload without
 * a component argument delegates to its sibling with DataBindingUtil.getDefaultComponent(). Every
 * path ends in ViewDataBinding.bind or inflateInternal, which resolve the concrete binding class
 * for R.layout.fragment_weather_widget.
 */
package com.pelderio.roadcompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelderio.roadcompanion.R;

public abstract class FragmentWeatherWidgetBinding extends ViewDataBinding {
    @NonNull
    public final TextView currentTemperature;
    @NonNull
    public final TextView currentTime;
    @NonNull
    public final RelativeLayout header;
    @NonNull
    public final RelativeLayout widgetContent;
    @NonNull
    public final TextView widgetTitle;

    /**
     * The fields are final and set only here. The subclass passes them from its mapped view array,
     * so its argument order must match this parameter list.
     */
    protected FragmentWeatherWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView currentTemperature, TextView currentTime, RelativeLayout header,
        RelativeLayout widgetContent, TextView widgetTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.currentTemperature = currentTemperature;
        this.currentTime = currentTime;
        this.header = header;
        this.widgetContent = widgetContent;
        this.widgetTitle = widgetTitle;
    }

    /**
     * DataBindingUtil.getDefaultComponent() returns null unless the app has set a default
     * component.
     */
    public static FragmentWeatherWidgetBinding bind(@NonNull View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentWeatherWidgetBinding bind(@NonNull View root,
        @Nullable Object bindingComponent) {
        // The cast holds only if root is the root view of a fragment_weather_widget layout.
        return (FragmentWeatherWidgetBinding) ViewDataBinding.bind(bindingComponent, root, R.layout.fragment_weather_widget);
    }

    @NonNull
    public static FragmentWeatherWidgetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentWeatherWidgetBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // parent also supplies layout params for the inflated root, even when attachToParent is
        // false.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentWeatherWidgetBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object bindingComponent) {
        return (FragmentWeatherWidgetBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_weather_widget,
            root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static FragmentWeatherWidgetBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // A null parent with false inflates a detached view tree, so the root gets no layout
        // params from a parent.
        return (FragmentWeatherWidgetBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_weather_widget,
            null, false, bindingComponent);
    }
}
