/*
 * Declares the binding type for the fragment_media_player layout. It holds four views by id and
 * keeps the handler and model as bindable fields behind getters, while a subclass supplies
 * setHandler and setModel. The static inflate and bind methods create an instance or attach one to
 * an existing view, using either the default binding component or a given one.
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

import com.pelderio.rngo.section.media.fragment.MediaPlayerFragment.MediaPlayerHandler;
import com.pelderio.rngo.section.media.viewmodel.MediaPlayerViewModel;
import com.pelderio.rngo.view.TintableImageButton;
import com.pelderio.roadcompanion.R;

public abstract class FragmentMediaPlayerBinding extends ViewDataBinding {
  @NonNull
  public final View infoIcon;

  @NonNull
  public final TextView mediaPlayerTA;

  @NonNull
  public final TintableImageButton settingsButton;

  @NonNull
  public final TintableImageButton volumeButton;

  /**
   * Written only through a subclass's setHandler; getHandler returns null until it is set.
   */
  @Bindable
  protected MediaPlayerHandler mHandler;

  @Bindable
  protected MediaPlayerViewModel mModel;

  /**
   * _localFieldCount is the number of observable fields the subclass watches, as the subclass
   * constructor passes it.
   */
  protected FragmentMediaPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View infoIcon, TextView mediaPlayerTA, TintableImageButton settingsButton,
      TintableImageButton volumeButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.infoIcon = infoIcon;
    this.mediaPlayerTA = mediaPlayerTA;
    this.settingsButton = settingsButton;
    this.volumeButton = volumeButton;
  }

  @NonNull
  public static FragmentMediaPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; whether the root is attached to the parent follows
    // attachToRoot.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMediaPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMediaPlayerBinding>inflateInternal(inflater, R.layout.fragment_media_player, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMediaPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view to
    // a hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMediaPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMediaPlayerBinding>inflateInternal(inflater, R.layout.fragment_media_player, null, false, component);
  }

  public static FragmentMediaPlayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMediaPlayerBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for the fragment_media_player layout id on the given view and casts the
    // result to this type.
    return (FragmentMediaPlayerBinding)bind(component, view, R.layout.fragment_media_player);
  }

  @Nullable
  public MediaPlayerHandler getHandler() {
    return mHandler;
  }

  @Nullable
  public MediaPlayerViewModel getModel() {
    return mModel;
  }

  public abstract void setHandler(@Nullable MediaPlayerHandler handler);

  public abstract void setModel(@Nullable MediaPlayerViewModel model);
}
