/*
 * Base class for the media source selection layout's binding. It holds the eight views with
 * binding ids and the bindable model and click-handler variables that a subclass sets. The static
 * inflate and bind methods all go through ViewDataBinding with R.layout.fragment_media_selection,
 * using the default binding component when none is given.
 */
package com.pelderio.roadcompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelderio.rngo.section.common.BubbleView;
import com.pelderio.rngo.section.media.sourceselection.MediaSelectionFragment;
import com.pelderio.rngo.section.media.sourceselection.m.SourceSelectionViewModel;
import com.pelderio.rngo.view.TintableButton;
import com.pelderio.rngo.view.TintableImageButton;
import com.pelderio.roadcompanion.R;

public abstract class FragmentMediaSelectionBinding extends ViewDataBinding {
  @NonNull
  public final TintableImageButton closeButton;

  @NonNull
  public final TintableButton media;

  @NonNull
  public final FrameLayout mediaSearchContainer;

  @NonNull
  public final FrameLayout mediaSources;

  @NonNull
  public final TintableButton radio;

  @NonNull
  public final FrameLayout radioSources;

  @NonNull
  public final TintableImageButton searchButton;

  @NonNull
  public final BubbleView tabContent;

  /**
   * Written by the subclass's setModel; getModel returns it directly, so it reflects the last
   * value set, including null.
   */
  @Bindable
  protected SourceSelectionViewModel mModel;

  @Bindable
  protected MediaSelectionFragment.ClickHandler mClickHandler;

  /**
   * The subclass calls this with views already cast from its mapped slot array; _localFieldCount
   * tells the base class how many observed objects it may register.
   */
  protected FragmentMediaSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintableImageButton closeButton, TintableButton media, FrameLayout mediaSearchContainer,
      FrameLayout mediaSources, TintableButton radio, FrameLayout radioSources,
      TintableImageButton searchButton, BubbleView tabContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.media = media;
    this.mediaSearchContainer = mediaSearchContainer;
    this.mediaSources = mediaSources;
    this.radio = radio;
    this.radioSources = radioSources;
    this.searchButton = searchButton;
    this.tabContent = tabContent;
  }

  public abstract void setModel(@Nullable SourceSelectionViewModel Model);

  @Nullable
  public SourceSelectionViewModel getModel() {
    return mModel;
  }

  public abstract void setClickHandler(@Nullable MediaSelectionFragment.ClickHandler ClickHandler);

  @Nullable
  public MediaSelectionFragment.ClickHandler getClickHandler() {
    return mClickHandler;
  }

  @NonNull
  public static FragmentMediaSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses the default binding component; when attachToRoot is true, the inflated views are added to
   * root.
   */
  @NonNull
  public static FragmentMediaSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMediaSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMediaSelectionBinding>inflateInternal(inflater, R.layout.fragment_media_selection, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentMediaSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMediaSelectionBinding>inflateInternal(inflater, R.layout.fragment_media_selection, null, false, component);
  }

  /**
   * Binds an already inflated view of this layout, using the default component.
   */
  public static FragmentMediaSelectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMediaSelectionBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the runtime which binding class to create for the view.
    return (FragmentMediaSelectionBinding)bind(component, view, R.layout.fragment_media_selection);
  }
}
