/*
 * Declares the binding for fragment_navigation_external_widget. It exposes eight views as fields
 * (a background and its overlay, a header, a title, a content area with its icon, and a details
 * panel with large text) and one bindable variable, a tuner click handler. The static factory
 * overloads either inflate this layout or wrap an already inflated view. Overloads without a
 * component argument pass DataBindingUtil's default component before delegating. The click handler
 * is read through getClickHandler and written through an abstract setter that the concrete
 * subclass supplies.
 */
package com.pelderio.roadcompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelderio.rngo.section.home.widget.media.TunerWidget;
import com.pelderio.roadcompanion.R;

public abstract class FragmentNavigationExternalWidgetBinding extends ViewDataBinding {
    /**
     * Null until the subclass's setClickHandler assigns it; the getter returns it unchanged.
     */
    @Bindable
    protected TunerWidget.TunerClickHandler mClickHandler;
    @NonNull
    public final RelativeLayout background;
    @NonNull
    public final LinearLayout backgroundOverlay;
    @NonNull
    public final RelativeLayout header;
    @NonNull
    public final ConstraintLayout widgetContent;
    @NonNull
    public final ImageView widgetContentIcon;
    @NonNull
    public final LinearLayout widgetDetails;
    @NonNull
    public final TextView widgetDetailsTextLarge;
    @NonNull
    public final TextView widgetTitle;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks. The views are
     * already resolved and are only stored here.
     */
    protected FragmentNavigationExternalWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout background, LinearLayout backgroundOverlay, RelativeLayout header, ConstraintLayout widgetContent, ImageView widgetContentIcon, LinearLayout widgetDetails, TextView widgetDetailsTextLarge, TextView widgetTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.background = background;
        this.backgroundOverlay = backgroundOverlay;
        this.header = header;
        this.widgetContent = widgetContent;
        this.widgetContentIcon = widgetContentIcon;
        this.widgetDetails = widgetDetails;
        this.widgetDetailsTextLarge = widgetDetailsTextLarge;
        this.widgetTitle = widgetTitle;
    }

    /**
     * Wraps a view already inflated from fragment_navigation_external_widget, using the default
     * binding component.
     */
    public static FragmentNavigationExternalWidgetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentNavigationExternalWidgetBinding bind(@NonNull View view, @Nullable Object component) {
        // The result of the base bind call is cast to this type, so the view must come from this
        // layout.
        return (FragmentNavigationExternalWidgetBinding) bind(component, view, R.layout.fragment_navigation_external_widget);
    }

    @NonNull
    public static FragmentNavigationExternalWidgetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * viewGroup supplies layout parameters, and the root is also added to it when attachToRoot is
     * true.
     */
    @NonNull
    public static FragmentNavigationExternalWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(inflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentNavigationExternalWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        return (FragmentNavigationExternalWidgetBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_navigation_external_widget, viewGroup, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentNavigationExternalWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching; the caller places the returned root.
        return (FragmentNavigationExternalWidgetBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_navigation_external_widget, (ViewGroup) null, false, component);
    }

    @Nullable
    public TunerWidget.TunerClickHandler getClickHandler() {
        return this.mClickHandler;
    }

    /**
     * Abstract so the concrete binding decides whether setting the handler triggers any rebind.
     */
    public abstract void setClickHandler(@Nullable TunerWidget.TunerClickHandler tunerClickHandler);
}
