/*
 * Gives typed access to the six named views of the warning_lights_fragment layout: the back
 * button, title, list, scroll indicator, empty-list text and fast scroller. The static inflate
 * methods create that layout, and the bind methods wrap a view already inflated from it, each
 * using a supplied or the default binding component. The subclass locates each view and passes it
 * into the matching final field. No bindable variable is declared here, so callers use the binding
 * only to reach the views.
 */
package com.pelderio.roadcompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelderio.rngo.section.common.BasicRecyclerView;
import com.pelderio.rngo.section.common.ListScrollIndicator;
import com.pelderio.rngo.view.RCRecyclerViewFastScroller;
import com.pelderio.rngo.view.TintableImageButton;
import com.pelderio.roadcompanion.R;

public abstract class WarningLightsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TintableImageButton backButton;

  @NonNull
  public final RCRecyclerViewFastScroller fastScroller;

  @NonNull
  public final BasicRecyclerView list;

  @NonNull
  public final TextView listScreenEmpty;

  @NonNull
  public final ListScrollIndicator listScrollIndicator;

  @NonNull
  public final TextView title;

  protected WarningLightsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintableImageButton backButton, RCRecyclerViewFastScroller fastScroller,
      BasicRecyclerView list, TextView listScreenEmpty, ListScrollIndicator listScrollIndicator,
      TextView title) {
    // The fields are final and set once here; the subclass passes the views in the order it found
    // them by id.
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.fastScroller = fastScroller;
    this.list = list;
    this.listScreenEmpty = listScreenEmpty;
    this.listScrollIndicator = listScrollIndicator;
    this.title = title;
  }

  @NonNull
  public static WarningLightsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WarningLightsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WarningLightsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.warning_lights_fragment; with attachToRoot false the parent only supplies
    // layout parameters and the view is not added to it.
    return ViewDataBinding.<WarningLightsFragmentBinding>inflateInternal(inflater, R.layout.warning_lights_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static WarningLightsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent given, the returned root view is detached and has no parent layout
    // parameters.
    return ViewDataBinding.<WarningLightsFragmentBinding>inflateInternal(inflater, R.layout.warning_lights_fragment, null, false, component);
  }

  public static WarningLightsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WarningLightsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from warning_lights_fragment; the cast requires the view to be
    // that layout's root.
    return (WarningLightsFragmentBinding)bind(component, view, R.layout.warning_lights_fragment);
  }
}
