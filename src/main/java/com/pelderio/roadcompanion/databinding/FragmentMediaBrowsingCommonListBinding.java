/*
 * Abstract binding type for the fragment_media_browsing_common_list layout. It exposes seven views
 * as public final fields and offers static inflate and bind factories. The fields are set once in
 * the protected constructor from views that a subclass has located. The overloads without a
 * component use DataBindingUtil's default component and delegate to the deprecated overloads,
 * which call inflateInternal or ViewDataBinding.bind with this fixed layout id.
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
import com.pelderio.rngo.section.common.ListScrollIndicator;
import com.pelderio.rngo.view.RCRecyclerViewFastScroller;
import com.pelderio.rngo.view.TintableImageButton;
import com.pelderio.roadcompanion.R;

public abstract class FragmentMediaBrowsingCommonListBinding extends ViewDataBinding {
  @NonNull
  public final TintableImageButton backButton;

  @NonNull
  public final RCRecyclerViewFastScroller fastScroller;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final BasicRecyclerView list;

  @NonNull
  public final TextView listScreenEmpty;

  @NonNull
  public final ListScrollIndicator listScrollIndicator;

  @NonNull
  public final TextView title;

  /**
   * Receives views already found by the subclass. _localFieldCount is the number of observable
   * fields the base class tracks; FragmentMediaBrowsingCommonListBindingImpl passes 0.
   */
  protected FragmentMediaBrowsingCommonListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TintableImageButton backButton, RCRecyclerViewFastScroller fastScroller,
      LinearLayout headerContainer, BasicRecyclerView list, TextView listScreenEmpty,
      ListScrollIndicator listScrollIndicator, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.fastScroller = fastScroller;
    this.headerContainer = headerContainer;
    this.list = list;
    this.listScreenEmpty = listScreenEmpty;
    this.listScrollIndicator = listScrollIndicator;
    this.title = title;
  }

  /**
   * When attachToRoot is true the inflated layout is added to root; with a null root nothing is
   * attached.
   */
  @NonNull
  public static FragmentMediaBrowsingCommonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMediaBrowsingCommonListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMediaBrowsingCommonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which binding is created; the type argument only casts the result.
    return ViewDataBinding.<FragmentMediaBrowsingCommonListBinding>inflateInternal(inflater, R.layout.fragment_media_browsing_common_list, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentMediaBrowsingCommonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMediaBrowsingCommonListBinding>inflateInternal(inflater, R.layout.fragment_media_browsing_common_list, null, false, component);
  }

  /**
   * Expects a view already inflated from fragment_media_browsing_common_list, bound with the
   * default component.
   */
  public static FragmentMediaBrowsingCommonListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMediaBrowsingCommonListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the binding registered for this layout id being of this type.
    return (FragmentMediaBrowsingCommonListBinding)bind(component, view, R.layout.fragment_media_browsing_common_list);
  }
}
