/*
 * Abstract binding type for the fragment_media_category_browsing_common_list layout. It exposes
 * five views (back button, fast scroller, header container, list and title) as public final
 * fields, set once in the protected constructor. The static factories without a component use
 * DataBindingUtil's default component and delegate to the deprecated overloads. Those overloads
 * call inflateInternal or ViewDataBinding.bind with this fixed layout id and cast the result to
 * this type.
 */
package com.pelderio.roadcompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelderio.rngo.section.common.BasicRecyclerView;
import com.pelderio.rngo.view.RCRecyclerViewFastScroller;
import com.pelderio.rngo.view.TintableImageButton;
import com.pelderio.roadcompanion.R;

public abstract class FragmentMediaCategoryBrowsingCommonListBinding extends ViewDataBinding {
  @NonNull
  public final TintableImageButton backButton;

  @NonNull
  public final RCRecyclerViewFastScroller fastScroller;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final BasicRecyclerView list;

  @NonNull
  public final TextView title;

  /**
   * Takes views the subclass already located. _localFieldCount is the number of observable fields
   * the base class tracks; FragmentMediaCategoryBrowsingCommonListBindingImpl passes 0.
   */
  protected FragmentMediaCategoryBrowsingCommonListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TintableImageButton backButton, RCRecyclerViewFastScroller fastScroller,
      LinearLayout headerContainer, BasicRecyclerView list, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.fastScroller = fastScroller;
    this.headerContainer = headerContainer;
    this.list = list;
    this.title = title;
  }

  @NonNull
  public static FragmentMediaCategoryBrowsingCommonListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMediaCategoryBrowsingCommonListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMediaCategoryBrowsingCommonListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The layout id decides which binding the library builds; the type argument only casts it.
    return ViewDataBinding.<FragmentMediaCategoryBrowsingCommonListBinding>inflateInternal(inflater, R.layout.fragment_media_category_browsing_common_list, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentMediaCategoryBrowsingCommonListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentMediaCategoryBrowsingCommonListBinding>inflateInternal(inflater, R.layout.fragment_media_category_browsing_common_list, null, false, component);
  }

  /**
   * Expects a root view already inflated from fragment_media_category_browsing_common_list.
   */
  public static FragmentMediaCategoryBrowsingCommonListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMediaCategoryBrowsingCommonListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the binding registered for this layout id being of this type.
    return (FragmentMediaCategoryBrowsingCommonListBinding)bind(component, view, R.layout.fragment_media_category_browsing_common_list);
  }
}
