/*
 * Connects the ringtone volume settings layout to its views and to two bindable variables, a
 * volume handler and a volume view model. The constructor stores references to the back button,
 * the call and ringtone views, the seek bar indicator and the title. The setters for the two
 * variables are abstract, so a concrete subclass decides how they reach the views. The getters
 * only return what was last stored. The static inflate methods build the layout resource, while
 * the bind methods wrap a view that already exists; the overloads without a component pass the
 * DataBindingUtil default component.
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

import com.pelderio.rngo.section.common.audio.RingtoneVolumeFragment;
import com.pelderio.rngo.section.home.viewmodel.VolumeViewModel;
import com.pelderio.rngo.view.SeekBarProgressIndicator;
import com.pelderio.rngo.view.TintableImageButton;
import com.pelderio.roadcompanion.R;

public abstract class FragmentMediaSettingsRingtoneVolumeBinding extends ViewDataBinding {
  @NonNull
  public final TintableImageButton backButton;

  @NonNull
  public final View call;

  @NonNull
  public final View ringtone;

  @NonNull
  public final SeekBarProgressIndicator seekBarProgressIndicator;

  @NonNull
  public final TextView title;

  /**
   * This field and mModel are null until the subclass setters store a value, so the getters can
   * return null.
   */
  @Bindable
  protected RingtoneVolumeFragment.VolumeHandler mHandler;

  @Bindable
  protected VolumeViewModel mModel;

  protected FragmentMediaSettingsRingtoneVolumeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TintableImageButton backButton, View call, View ringtone,
      SeekBarProgressIndicator seekBarProgressIndicator, TextView title) {
    // The local field count tells ViewDataBinding how many observable fields it tracks for this
    // layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.call = call;
    this.ringtone = ringtone;
    this.seekBarProgressIndicator = seekBarProgressIndicator;
    this.title = title;
  }

  public abstract void setHandler(@Nullable RingtoneVolumeFragment.VolumeHandler handler);

  @Nullable
  public RingtoneVolumeFragment.VolumeHandler getHandler() {
    return mHandler;
  }

  public abstract void setModel(@Nullable VolumeViewModel model);

  @Nullable
  public VolumeViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static FragmentMediaSettingsRingtoneVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Gives the same result as the four-argument overload, using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMediaSettingsRingtoneVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is false, LayoutInflater uses root only for layout parameters and does not
    // add the view to it.
    return ViewDataBinding.<FragmentMediaSettingsRingtoneVolumeBinding>inflateInternal(inflater, R.layout.fragment_media_settings_ringtone_volume, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMediaSettingsRingtoneVolumeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMediaSettingsRingtoneVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and no attaching, the caller must add the returned root view to a hierarchy
    // itself.
    return ViewDataBinding.<FragmentMediaSettingsRingtoneVolumeBinding>inflateInternal(inflater, R.layout.fragment_media_settings_ringtone_volume, null, false, component);
  }

  public static FragmentMediaSettingsRingtoneVolumeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMediaSettingsRingtoneVolumeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view is expected to be the root of this same layout resource, because the result is cast
    // to this binding type.
    return (FragmentMediaSettingsRingtoneVolumeBinding)bind(component, view, R.layout.fragment_media_settings_ringtone_volume);
  }
}
