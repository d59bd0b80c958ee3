/*
 * Declares the binding type for the blurred artwork widget layout: public references to the
 * artwork ImageView, its ConstraintLayout container and the track name TextView, a bindable model
 * slot, and static factories that inflate or bind R.layout.container_media_widget_blurred_artwork.
 * setModel is abstract, leaving observation and rebinding to the implementing class. getModel
 * returns the stored field.
 */
package com.pelderio.roadcompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelderio.rngo.section.media.viewmodel.MediaViewModelBase;
import com.pelderio.roadcompanion.R;

public abstract class ContainerMediaWidgetBlurredArtworkBinding extends ViewDataBinding {
    @NonNull
    public final ImageView widgetAlbumArtwork;
    @NonNull
    public final ConstraintLayout widgetAlbumArtworkContainer;
    @NonNull
    public final TextView widgetTrackName;

    @Bindable
    protected MediaViewModelBase mModel;

    /**
     * Stores the three views the subclass maps from the layout, and passes _localFieldCount
     * through to the base class for its observer slots.
     */
    protected ContainerMediaWidgetBlurredArtworkBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                        ImageView widgetAlbumArtwork, ConstraintLayout widgetAlbumArtworkContainer,
                                                        TextView widgetTrackName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.widgetAlbumArtwork = widgetAlbumArtwork;
        this.widgetAlbumArtworkContainer = widgetAlbumArtworkContainer;
        this.widgetTrackName = widgetTrackName;
    }

    /**
     * Delegates to the four-argument overload with the default binding component. With
     * attachToRoot false, root only supplies layout parameters.
     */
    @NonNull
    public static ContainerMediaWidgetBlurredArtworkBinding inflate(@NonNull LayoutInflater inflater,
                                                                    @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and attachToRoot false, so the returned root view is detached.
     */
    @NonNull
    public static ContainerMediaWidgetBlurredArtworkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ContainerMediaWidgetBlurredArtworkBinding inflate(@NonNull LayoutInflater inflater,
                                                                    @Nullable Object _bindingComponent) {
        // The layout id selects which binding inflateInternal creates, and the cast expects it to
        // be this type.
        return ((ContainerMediaWidgetBlurredArtworkBinding) (ViewDataBinding.<ContainerMediaWidgetBlurredArtworkBinding>inflateInternal(
                inflater, R.layout.container_media_widget_blurred_artwork, null, false, _bindingComponent)));
    }

    @Deprecated
    @NonNull
    public static ContainerMediaWidgetBlurredArtworkBinding inflate(@NonNull LayoutInflater inflater,
                                                                    @Nullable ViewGroup root, boolean attachToRoot,
                                                                    @Nullable Object _bindingComponent) {
        // Same as the two-argument overload, but with a parent and an explicit choice of whether
        // to attach to it.
        return ((ContainerMediaWidgetBlurredArtworkBinding) (ViewDataBinding.<ContainerMediaWidgetBlurredArtworkBinding>inflateInternal(
                inflater, R.layout.container_media_widget_blurred_artwork, root, attachToRoot, _bindingComponent)));
    }

    /**
     * Binds a view already inflated from this layout, using the default binding component.
     */
    public static ContainerMediaWidgetBlurredArtworkBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ContainerMediaWidgetBlurredArtworkBinding bind(@NonNull View view,
                                                                 @Nullable Object _bindingComponent) {
        return (ContainerMediaWidgetBlurredArtworkBinding) bind(_bindingComponent, view, R.layout.container_media_widget_blurred_artwork);
    }

    /**
     * Abstract so the implementation can observe the model and schedule view updates.
     */
    public abstract void setModel(
            @Nullable MediaViewModelBase Model);

    @Nullable
    public MediaViewModelBase getModel() {
        return mModel;
    }
}
