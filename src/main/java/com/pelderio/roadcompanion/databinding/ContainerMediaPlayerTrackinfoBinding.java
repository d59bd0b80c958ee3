/*
 * Declares the binding type for the track info layout: the description TextView, the bindable
 * model and handler slots, and static factories that inflate or bind
 * R.layout.container_media_player_trackinfo. Setting the model and handler is left abstract, so
 * the implementation can mark dirty state and schedule a rebind. The getters just return the
 * stored fields.
 */
package com.pelderio.roadcompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelderio.rngo.section.seekbar.SeekBarController;
import com.pelderio.rngo.section.media.viewmodel.MediaViewModelBase;
import com.pelderio.roadcompanion.R;

public abstract class ContainerMediaPlayerTrackinfoBinding extends ViewDataBinding {
    @NonNull
    public final TextView description;

    @Bindable
    protected MediaViewModelBase mModel;

    @Bindable
    protected SeekBarController mHandler;

    /**
     * _localFieldCount tells the base class how many observable fields to track, and description
     * is the view the subclass finds in the layout.
     */
    protected ContainerMediaPlayerTrackinfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                   TextView description) {
        super(_bindingComponent, _root, _localFieldCount);
        this.description = description;
    }

    /**
     * Uses the default binding component. With attachToRoot false, root only supplies layout
     * parameters.
     */
    @NonNull
    public static ContainerMediaPlayerTrackinfoBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes no parent, so the view is inflated detached.
     */
    @NonNull
    public static ContainerMediaPlayerTrackinfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ContainerMediaPlayerTrackinfoBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable Object _bindingComponent) {
        // Every inflate path ends here or in the four-argument variant, which hand this layout id
        // to inflateInternal, and the cast expects the binding created for that layout.
        return ((ContainerMediaPlayerTrackinfoBinding) (ViewDataBinding.<ContainerMediaPlayerTrackinfoBinding>inflateInternal(
                inflater, R.layout.container_media_player_trackinfo, null, false, _bindingComponent)));
    }

    @Deprecated
    @NonNull
    public static ContainerMediaPlayerTrackinfoBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup root, boolean attachToRoot,
                                                               @Nullable Object _bindingComponent) {
        return ((ContainerMediaPlayerTrackinfoBinding) (ViewDataBinding.<ContainerMediaPlayerTrackinfoBinding>inflateInternal(
                inflater, R.layout.container_media_player_trackinfo, root, attachToRoot, _bindingComponent)));
    }

    /**
     * Binds a view already inflated from this layout, passing the layout id to the base bind along
     * with the default component.
     */
    public static ContainerMediaPlayerTrackinfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ContainerMediaPlayerTrackinfoBinding bind(@NonNull View view,
                                                            @Nullable Object _bindingComponent) {
        return (ContainerMediaPlayerTrackinfoBinding) bind(_bindingComponent, view, R.layout.container_media_player_trackinfo);
    }

    /**
     * Abstract so the implementation can register the model for change callbacks and mark it
     * dirty, while getModel returns whatever was last stored.
     */
    public abstract void setModel(
            @Nullable MediaViewModelBase Model);

    @Nullable
    public MediaViewModelBase getModel() {
        return mModel;
    }

    public abstract void setHandler(
            @Nullable SeekBarController Handler);

    @Nullable
    public SeekBarController getHandler() {
        return mHandler;
    }

}
