/*
 * Declares the typed view references and click handler variable for the aux widget layout, plus
 * static factories that inflate or bind that layout. Each factory without a component argument
 * forwards to a deprecated overload with DataBindingUtil's default component. That overload passes
 * the fixed layout id to ViewDataBinding and casts the result back to this type. A concrete
 * subclass must implement setClickHandler, and getClickHandler returns mClickHandler.
 */
package com.pelderio.roadcompanion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import com.pelderio.rngo.section.home.widget.media.AuxWidget;
import com.pelderio.roadcompanion.R;

@SuppressWarnings("unchecked")
public abstract class FragmentAuxWidgetBinding extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final android.widget.RelativeLayout header;
    @NonNull
    public final com.pelderio.rngo.view.TintableImageButton leftButton;
    @NonNull
    public final com.pelderio.rngo.view.TintableImageButton rightButton;
    @NonNull
    public final android.widget.RelativeLayout widgetContent;
    @NonNull
    public final android.widget.ImageView widgetCurrentAuxLevel;
    @NonNull
    public final android.widget.LinearLayout widgetDetails;
    @NonNull
    public final android.widget.ImageView widgetIcon;
    @NonNull
    public final android.widget.TextView widgetTitle;
    // variables
    @Bindable
    protected AuxWidget.AuxClickHandler mClickHandler;

    /**
     * Each final field is assigned once here from views the subclass has already located;
     * _localFieldCount tells ViewDataBinding how many observable fields it tracks.
     */
    protected FragmentAuxWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout header
        , com.pelderio.rngo.view.TintableImageButton leftButton
        , com.pelderio.rngo.view.TintableImageButton rightButton
        , android.widget.RelativeLayout widgetContent
        , android.widget.ImageView widgetCurrentAuxLevel
        , android.widget.LinearLayout widgetDetails
        , android.widget.ImageView widgetIcon
        , android.widget.TextView widgetTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.widgetContent = widgetContent;
        this.widgetCurrentAuxLevel = widgetCurrentAuxLevel;
        this.widgetDetails = widgetDetails;
        this.widgetIcon = widgetIcon;
        this.widgetTitle = widgetTitle;
    }
    public abstract void setClickHandler(@Nullable AuxWidget.AuxClickHandler ClickHandler);
    @Nullable
    public AuxWidget.AuxClickHandler getClickHandler() {
        // Returns null until a handler has been set.
        return mClickHandler;
    }
    @NonNull
    public static FragmentAuxWidgetBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component, which may be null when none is set.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAuxWidgetBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so parent layout params are not applied.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentAuxWidgetBinding bind(@NonNull android.view.View view) {
        // Binds to a view already inflated from the aux widget layout rather than inflating a new
        // one.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentAuxWidgetBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds because the layout id is fixed to fragment_aux_widget; attachToRoot
        // decides whether the inflated tree is added to root.
        return (FragmentAuxWidgetBinding)inflateInternal(inflater, R.layout.fragment_aux_widget, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static FragmentAuxWidgetBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return (FragmentAuxWidgetBinding)inflateInternal(inflater, R.layout.fragment_aux_widget, null, false, component);
    }
    @Deprecated
    public static FragmentAuxWidgetBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Uses the same fixed layout id as the inflate methods, so the view must come from that
        // layout.
        return (FragmentAuxWidgetBinding)bind(component, view, R.layout.fragment_aux_widget);
    }
}
