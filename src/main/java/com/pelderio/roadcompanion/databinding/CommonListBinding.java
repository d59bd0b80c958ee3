/*
 * Typed handle over the common_list layout, exposing the back button, title, list, fast scroller,
 * scroll indicator and empty-state text as public final fields. It declares no bindable variable,
 * so callers use it only to reach these views. The static factories inflate R.layout.common_list
 * or attach to a view that already holds it.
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

public abstract class CommonListBinding extends ViewDataBinding {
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

  /**
   * The view arguments come from the concrete binding, which picks each one out of its mapped
   * array by index.
   */
  protected CommonListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintableImageButton backButton, RCRecyclerViewFastScroller fastScroller,
      BasicRecyclerView list, TextView listScreenEmpty, ListScrollIndicator listScrollIndicator,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.fastScroller = fastScroller;
    this.list = list;
    this.listScreenEmpty = listScreenEmpty;
    this.listScrollIndicator = listScrollIndicator;
    this.title = title;
  }

  @NonNull
  public static CommonListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CommonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root still supplies layout parameters for the inflated root view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CommonListBinding>inflateInternal(inflater, R.layout.common_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static CommonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent, so the root view has no parent layout parameters until the caller adds
    // it to a hierarchy.
    return ViewDataBinding.<CommonListBinding>inflateInternal(inflater, R.layout.common_list, null, false, component);
  }

  public static CommonListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommonListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the binding resolved for R.layout.common_list.
    return (CommonListBinding)bind(component, view, R.layout.common_list);
  }
}
