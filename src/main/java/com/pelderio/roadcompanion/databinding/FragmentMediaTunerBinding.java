/*
 * Declares the binding for the tuner fragment layout, fragment_media_tuner. It holds three views
 * found by id (two tintable image buttons and a station list view) and three bindable variables: a
 * tuner handler, a station-list handler and a station list view model. Callers get an instance by
 * inflating the layout through an inflate overload, or by wrapping an already inflated view with
 * bind. Each overload without a component argument supplies DataBindingUtil's default component
 * and delegates to the overload that takes one. Variables are read through the getters here and
 * written through abstract setters that a concrete subclass implements.
 */
package com.pelderio.roadcompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelderio.rngo.section.media.fragment.TunerFragment;
import com.pelderio.rngo.section.media.viewmodel.StationListViewModel;
import com.pelderio.rngo.view.StationListView;
import com.pelderio.rngo.view.TintableImageButton;
import com.pelderio.roadcompanion.R;

public abstract class FragmentMediaTunerBinding extends ViewDataBinding {
    @Bindable
    protected TunerFragment.TunerHandler mHandler;
    @Bindable
    protected StationListViewModel mModel;
    @Bindable
    protected TunerFragment.StationListHandler mStationListHandler;
    @NonNull
    public final TintableImageButton settingsButton;
    @NonNull
    public final StationListView stationListView;
    @NonNull
    public final TintableImageButton volumeButton;

    /**
     * _localFieldCount tells the base class how many observable fields the concrete subclass
     * tracks. The view arguments are already resolved from the inflated tree and are only stored
     * here.
     */
    protected FragmentMediaTunerBinding(Object _bindingComponent, View _root, int _localFieldCount, TintableImageButton settingsButton, StationListView stationListView, TintableImageButton volumeButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.settingsButton = settingsButton;
        this.stationListView = stationListView;
        this.volumeButton = volumeButton;
    }

    /**
     * Wraps a view already inflated from fragment_media_tuner, using the default binding
     * component.
     */
    public static FragmentMediaTunerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMediaTunerBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentMediaTunerBinding) bind(component, view, R.layout.fragment_media_tuner);
    }

    @NonNull
    public static FragmentMediaTunerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMediaTunerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(inflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMediaTunerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        return (FragmentMediaTunerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_media_tuner, viewGroup, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentMediaTunerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the root gets layout parameters only
        // once the caller adds it to a container.
        return (FragmentMediaTunerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_media_tuner, (ViewGroup) null, false, component);
    }

    @Nullable
    public TunerFragment.TunerHandler getHandler() {
        return this.mHandler;
    }

    @Nullable
    public StationListViewModel getModel() {
        return this.mModel;
    }

    @Nullable
    public TunerFragment.StationListHandler getStationListHandler() {
        return this.mStationListHandler;
    }

    /**
     * The setters are abstract so that the concrete binding decides which dirty bits and change
     * notifications each variable triggers.
     */
    public abstract void setHandler(@Nullable TunerFragment.TunerHandler tunerHandler);

    public abstract void setModel(@Nullable StationListViewModel stationListViewModel);

    public abstract void setStationListHandler(@Nullable TunerFragment.StationListHandler stationListHandler);
}
