/*
 * Ties a bass and treble settings layout to code: it keeps typed references to five of the
 * layout's views, plus two bindable variables, a handler and an audio settings model. The static
 * inflate methods build the view tree from the layout resource and return its binding, while bind
 * wraps a view that is already inflated. The setters are abstract, so a concrete subclass stores
 * new values and pushes them into the views.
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

import com.pelderio.rngo.section.common.audio.BassTrebleFragment;
import com.pelderio.rngo.section.home.viewmodel.AudioSettingsViewModel;
import com.pelderio.rngo.view.SeekBarProgressIndicator;
import com.pelderio.rngo.view.TintableImageButton;
import com.pelderio.roadcompanion.R;

public abstract class FragmentMediaSettingsBassTrebleBinding extends ViewDataBinding {
  @NonNull
  public final TintableImageButton backButton;

  @NonNull
  public final View bass;

  @NonNull
  public final SeekBarProgressIndicator seekBarProgressIndicator;

  @NonNull
  public final TextView title;

  @NonNull
  public final View treble;

  /**
   * Only read through getHandler here, since just the subclass setter assigns it.
   */
  @Bindable
  protected BassTrebleFragment.BassTrebleHandler mHandler;

  @Bindable
  protected AudioSettingsViewModel mModel;

  protected FragmentMediaSettingsBassTrebleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TintableImageButton backButton, View bass,
      SeekBarProgressIndicator seekBarProgressIndicator, TextView title, View treble) {
    // The superclass gets the local field count to size its tracking of observed fields before the
    // view references are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.bass = bass;
    this.seekBarProgressIndicator = seekBarProgressIndicator;
    this.title = title;
    this.treble = treble;
  }

  public abstract void setHandler(@Nullable BassTrebleFragment.BassTrebleHandler handler);

  @Nullable
  public BassTrebleFragment.BassTrebleHandler getHandler() {
    return mHandler;
  }

  public abstract void setModel(@Nullable AudioSettingsViewModel model);

  @Nullable
  public AudioSettingsViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static FragmentMediaSettingsBassTrebleBinding inflate(@NonNull LayoutInflater inflater) {
    // Falls back to the default binding component that DataBindingUtil holds.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMediaSettingsBassTrebleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the layout is inflated on its own, so no parent
    // layout params are applied and the caller must add the root view itself.
    return ViewDataBinding.<FragmentMediaSettingsBassTrebleBinding>inflateInternal(inflater, R.layout.fragment_media_settings_bass_treble, null, false, component);
  }

  @NonNull
  public static FragmentMediaSettingsBassTrebleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMediaSettingsBassTrebleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true and root is not null, the inflated layout is added to root as well
    // as returned.
    return ViewDataBinding.<FragmentMediaSettingsBassTrebleBinding>inflateInternal(inflater, R.layout.fragment_media_settings_bass_treble, root, attachToRoot, component);
  }

  public static FragmentMediaSettingsBassTrebleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMediaSettingsBassTrebleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if the view is the root of this same layout.
    return (FragmentMediaSettingsBassTrebleBinding)bind(component, view, R.layout.fragment_media_settings_bass_treble);
  }
}
