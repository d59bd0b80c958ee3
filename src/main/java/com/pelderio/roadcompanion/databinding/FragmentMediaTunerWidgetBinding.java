/*
 * Declares the binding for the tuner widget layout, fragment_media_tuner_widget. It exposes seven
 * views located by id (a header, a title, a right-hand header text, a content area with its text,
 * and a details panel with large text) and two bindable variables: a click handler and a station
 * list view model. Every static inflate and bind overload ends in the base class's inflateInternal
 * or bind with this layout id. Overloads without a component pass DataBindingUtil's default.
 * Variables are read through the getters and written through abstract setters, which the concrete
 * subclass implements to schedule rebinding.
 */
package com.pelderio.roadcompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelderio.rngo.section.home.widget.media.TunerWidget;
import com.pelderio.rngo.section.media.viewmodel.StationListViewModel;
import com.pelderio.roadcompanion.R;

public abstract class FragmentMediaTunerWidgetBinding extends ViewDataBinding {
    /**
     * Both variables stay null until a setter runs, so callers of the getters must handle null.
     */
    @Bindable
    protected TunerWidget.TunerClickHandler mClickHandler;
    @Bindable
    protected StationListViewModel mModel;
    /**
     * The view fields are final and set once in the constructor, so they keep pointing at the same
     * views for the binding's lifetime.
     */
    @NonNull
    public final RelativeLayout header;
    @NonNull
    public final RelativeLayout widgetContent;
    @NonNull
    public final TextView widgetContentText;
    @NonNull
    public final LinearLayout widgetDetails;
    @NonNull
    public final TextView widgetDetailsTextLarge;
    @NonNull
    public final TextView widgetHeaderRight;
    @NonNull
    public final TextView widgetTitle;

    protected FragmentMediaTunerWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout header, RelativeLayout widgetContent, TextView widgetContentText, LinearLayout widgetDetails, TextView widgetDetailsTextLarge, TextView widgetHeaderRight, TextView widgetTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
        this.widgetContent = widgetContent;
        this.widgetContentText = widgetContentText;
        this.widgetDetails = widgetDetails;
        this.widgetDetailsTextLarge = widgetDetailsTextLarge;
        this.widgetHeaderRight = widgetHeaderRight;
        this.widgetTitle = widgetTitle;
    }

    /**
     * Wraps a view already inflated from fragment_media_tuner_widget, using the default binding
     * component.
     */
    public static FragmentMediaTunerWidgetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMediaTunerWidgetBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentMediaTunerWidgetBinding) bind(component, view, R.layout.fragment_media_tuner_widget);
    }

    @NonNull
    public static FragmentMediaTunerWidgetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * When attachToRoot is true, the inflated root is added to viewGroup. Otherwise viewGroup only
     * provides layout parameters.
     */
    @NonNull
    public static FragmentMediaTunerWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(inflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMediaTunerWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        return (FragmentMediaTunerWidgetBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_media_tuner_widget, viewGroup, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentMediaTunerWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with a null parent and attachToRoot false, leaving the root unattached for the
        // caller to place.
        return (FragmentMediaTunerWidgetBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_media_tuner_widget, (ViewGroup) null, false, component);
    }

    @Nullable
    public TunerWidget.TunerClickHandler getClickHandler() {
        return this.mClickHandler;
    }

    @Nullable
    public StationListViewModel getModel() {
        return this.mModel;
    }

    /**
     * Left abstract so the concrete binding can mark dirty bits and request a rebind when a
     * variable changes.
     */
    public abstract void setClickHandler(@Nullable TunerWidget.TunerClickHandler tunerClickHandler);

    public abstract void setModel(@Nullable StationListViewModel stationListViewModel);
}
