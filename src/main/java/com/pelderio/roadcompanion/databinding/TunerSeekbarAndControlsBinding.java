/*
 * Typed binding for the tuner_seekbar_and_controls layout. It exposes the layout's RCSeekBar and
 * holds two bindable variables, a StationListViewModel and a TunerHandler. setModel and setHandler
 * are left abstract for the subclass, while getModel and getHandler only read the protected
 * fields. All the inflate overloads end in inflateInternal with this layout ID, taking the default
 * component from DataBindingUtil when none is given. bind narrows the base lookup's result for a
 * view that already exists.
 */
package com.pelderio.roadcompanion.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class TunerSeekbarAndControlsBinding extends androidx.databinding.ViewDataBinding {
    // views
    @NonNull
    public final com.pelderio.rngo.view.RCSeekBar mediaSeekBar;
    // variables
    @Bindable
    protected com.pelderio.rngo.section.media.viewmodel.StationListViewModel mModel;
    @Bindable
    protected com.pelderio.rngo.section.media.fragment.TunerFragment.TunerHandler mHandler;

    protected TunerSeekbarAndControlsBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , com.pelderio.rngo.view.RCSeekBar mediaSeekBar
    ) {
        // The base constructor runs before mediaSeekBar is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.mediaSeekBar = mediaSeekBar;
    }

    /**
     * The subclass decides how the model is stored and whether a rebind follows. getModel reads
     * mModel directly.
     */
    public abstract void setModel(@Nullable com.pelderio.rngo.section.media.viewmodel.StationListViewModel Model);

    @Nullable
    public com.pelderio.rngo.section.media.viewmodel.StationListViewModel getModel() {
        return mModel;
    }

    /**
     * The subclass decides how the handler is stored and whether a rebind follows. getHandler
     * reads mHandler directly.
     */
    public abstract void setHandler(@Nullable com.pelderio.rngo.section.media.fragment.TunerFragment.TunerHandler Handler);

    @Nullable
    public com.pelderio.rngo.section.media.fragment.TunerFragment.TunerHandler getHandler() {
        return mHandler;
    }

    @NonNull
    public static TunerSeekbarAndControlsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TunerSeekbarAndControlsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the new view is added to root. With false, root only supplies
        // layout parameters.
        return androidx.databinding.ViewDataBinding.<TunerSeekbarAndControlsBinding>inflateInternal(inflater, com.pelderio.roadcompanion.R.layout.tuner_seekbar_and_controls, root, attachToRoot, component);
    }

    @NonNull
    public static TunerSeekbarAndControlsBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TunerSeekbarAndControlsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Null parent and false: the view is created unattached, with no parent layout parameters.
        return androidx.databinding.ViewDataBinding.<TunerSeekbarAndControlsBinding>inflateInternal(inflater, com.pelderio.roadcompanion.R.layout.tuner_seekbar_and_controls, null, false, component);
    }

    public static TunerSeekbarAndControlsBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TunerSeekbarAndControlsBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The layout ID selects the binding built for the view, and the result is cast to this
        // type.
        return (TunerSeekbarAndControlsBinding)bind(component, view, com.pelderio.roadcompanion.R.layout.tuner_seekbar_and_controls);
    }
}
