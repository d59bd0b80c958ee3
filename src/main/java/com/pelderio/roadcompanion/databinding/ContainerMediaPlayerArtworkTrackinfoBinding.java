/*
 * Declares the binding API for the container_media_player_artwork_trackinfo layout. It holds a
 * media view model and a seek-bar controller as bindable variables and leaves their setters
 * abstract for a concrete subclass to implement. Static inflate and bind factories all resolve to
 * that one layout resource. Callers create the binding through a factory, then set the model and
 * handler so the subclass can push their values into the views.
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

import com.pelderio.rngo.section.seekbar.SeekBarController;
import com.pelderio.rngo.section.media.viewmodel.MediaViewModelBase;
import com.pelderio.roadcompanion.R;

public abstract class ContainerMediaPlayerArtworkTrackinfoBinding extends ViewDataBinding {
  /**
   * Returned by getModel. The subclass setter assigns it before it marks its views dirty and
   * requests a rebind.
   */
  @Bindable
  protected MediaViewModelBase mModel;

  @Bindable
  protected SeekBarController mHandler;

  protected ContainerMediaPlayerArtworkTrackinfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Abstract so the subclass can start observing the new model and mark the views that depend on
   * it for the next binding pass.
   */
  public abstract void setModel(@Nullable MediaViewModelBase model);

  @Nullable
  public MediaViewModelBase getModel() {
    return mModel;
  }

  public abstract void setHandler(@Nullable SeekBarController Handler);

  @Nullable
  public SeekBarController getHandler() {
    return mHandler;
  }

  /**
   * Uses the default binding component. With attachToRoot false, root only supplies layout
   * parameters and the inflated view is not added to it.
   */
  @NonNull
  public static ContainerMediaPlayerArtworkTrackinfoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ContainerMediaPlayerArtworkTrackinfoBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view gets no layout parameters from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContainerMediaPlayerArtworkTrackinfoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ContainerMediaPlayerArtworkTrackinfoBinding>inflateInternal(inflater, R.layout.container_media_player_artwork_trackinfo, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ContainerMediaPlayerArtworkTrackinfoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ContainerMediaPlayerArtworkTrackinfoBinding>inflateInternal(inflater, R.layout.container_media_player_artwork_trackinfo, null, false, component);
  }

  /**
   * Binds an existing view tree inflated from container_media_player_artwork_trackinfo, using the
   * default component and casting the result to this type.
   */
  public static ContainerMediaPlayerArtworkTrackinfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContainerMediaPlayerArtworkTrackinfoBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ContainerMediaPlayerArtworkTrackinfoBinding)bind(component, view, R.layout.container_media_player_artwork_trackinfo);
  }
}
