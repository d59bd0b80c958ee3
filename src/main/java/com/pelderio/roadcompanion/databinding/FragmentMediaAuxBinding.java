/*
 * Typed base for the media aux layout, exposing a nested binding for the dummy seekbar container
 * and two image buttons for settings and volume. It also declares two variables, a TunerViewModel
 * model and a MediaAuxHandler handler. Static factories inflate fragment_media_aux or bind to a
 * view already inflated from it. The overloads without a component pass DataBindingUtil's default
 * component to the deprecated overloads that call ViewDataBinding.
 */
package com.pelderio.roadcompanion.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class FragmentMediaAuxBinding extends androidx.databinding.ViewDataBinding {
    // views
    @NonNull
    public final com.pelderio.roadcompanion.databinding.ContainerDummySeekbarBinding dummySeekbarContainer;
    @NonNull
    public final com.pelderio.rngo.view.TintableImageButton settingsButton;
    @NonNull
    public final com.pelderio.rngo.view.TintableImageButton volumeButton;
    // variables
    @Bindable
    protected com.pelderio.rngo.section.media.viewmodel.TunerViewModel mModel;
    @Bindable
    protected com.pelderio.rngo.section.media.fragment.MediaAuxFragment.MediaAuxHandler mHandler;

    /**
     * dummySeekbarContainer is a binding object rather than a view, so its own views are reached
     * through it.
     */
    protected FragmentMediaAuxBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , com.pelderio.roadcompanion.databinding.ContainerDummySeekbarBinding dummySeekbarContainer
        , com.pelderio.rngo.view.TintableImageButton settingsButton
        , com.pelderio.rngo.view.TintableImageButton volumeButton
    ) {
        // _localFieldCount is passed to ViewDataBinding before the nested binding and buttons are
        // stored in final fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.dummySeekbarContainer = dummySeekbarContainer;
        this.settingsButton = settingsButton;
        this.volumeButton = volumeButton;
    }

    /**
     * Abstract so the concrete binding decides how a new model is stored and observed; null is
     * accepted.
     */
    public abstract void setModel(@Nullable com.pelderio.rngo.section.media.viewmodel.TunerViewModel Model);

    @Nullable
    public com.pelderio.rngo.section.media.viewmodel.TunerViewModel getModel() {
        // Returns the model last stored in mModel, or null if none has been set.
        return mModel;
    }

    /**
     * Abstract setter for the handler variable, which accepts null.
     */
    public abstract void setHandler(@Nullable com.pelderio.rngo.section.media.fragment.MediaAuxFragment.MediaAuxHandler Handler);

    @Nullable
    public com.pelderio.rngo.section.media.fragment.MediaAuxFragment.MediaAuxHandler getHandler() {
        // Returns the stored handler or null, with no fallback.
        return mHandler;
    }

    @NonNull
    public static FragmentMediaAuxBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentMediaAuxBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true adds the inflated tree to root; false uses root only for layout
        // parameters.
        return androidx.databinding.ViewDataBinding.<FragmentMediaAuxBinding>inflateInternal(inflater, com.pelderio.roadcompanion.R.layout.fragment_media_aux, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentMediaAuxBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentMediaAuxBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attachment, so the caller must add the returned root
        // itself.
        return androidx.databinding.ViewDataBinding.<FragmentMediaAuxBinding>inflateInternal(inflater, com.pelderio.roadcompanion.R.layout.fragment_media_aux, null, false, component);
    }

    public static FragmentMediaAuxBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMediaAuxBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Looks up or creates the binding for a view already inflated from fragment_media_aux and
        // casts it to this type.
        return (FragmentMediaAuxBinding)bind(component, view, com.pelderio.roadcompanion.R.layout.fragment_media_aux);
    }
}
