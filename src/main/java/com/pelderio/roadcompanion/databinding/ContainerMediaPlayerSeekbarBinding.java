/*
 * Declares the binding API for the container_media_player_seekbar layout. It exposes the layout's
 * seek bar as mediaSeekBar and holds a media view model and a seek-bar controller as bindable
 * variables, whose setters a concrete subclass implements. Inflate and bind factories all resolve
 * to that one layout resource.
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
import com.pelderio.rngo.view.RCSeekBar;
import com.pelderio.roadcompanion.R;

public abstract class ContainerMediaPlayerSeekbarBinding extends ViewDataBinding {
  /**
   * Assigned once from the constructor argument, so callers reach the seek bar directly without a
   * view lookup.
   */
  @NonNull
  public final RCSeekBar mediaSeekBar;

  @Bindable
  protected MediaViewModelBase mModel;

  @Bindable
  protected SeekBarController mHandler;

  protected ContainerMediaPlayerSeekbarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RCSeekBar mediaSeekBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mediaSeekBar = mediaSeekBar;
  }

  /**
   * Abstract, so the concrete binding decides how a new model reaches the views.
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
   * The non-deprecated overloads pass the default binding component. With attachToRoot false, root
   * only supplies layout parameters.
   */
  @NonNull
  public static ContainerMediaPlayerSeekbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ContainerMediaPlayerSeekbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the root view gets no layout parameters from
    // a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContainerMediaPlayerSeekbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ContainerMediaPlayerSeekbarBinding>inflateInternal(inflater, R.layout.container_media_player_seekbar, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ContainerMediaPlayerSeekbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ContainerMediaPlayerSeekbarBinding>inflateInternal(inflater, R.layout.container_media_player_seekbar, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from container_media_player_seekbar, using the default
   * component and casting the result to this type.
   */
  public static ContainerMediaPlayerSeekbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContainerMediaPlayerSeekbarBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ContainerMediaPlayerSeekbarBinding)bind(component, view, R.layout.container_media_player_seekbar);
  }
}
