/*
 * Exposes four views of the common_shortcut_tile layout (a LinearLayout, two ImageViews and a
 * TextView) as final fields of a binding object. Every static bind and inflate overload ends in
 * ViewDataBinding.bind or inflateInternal with that layout id, filling in DataBindingUtil's
 * default component when none is given, and casts the result to this type.
 */
package com.pelderio.roadcompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelderio.roadcompanion.R;

public abstract class CommonShortcutTileBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout commonShortcutTileContainerview;

  @NonNull
  public final ImageView commonShortcutTileImageview;

  @NonNull
  public final TextView commonShortcutTileTextview;

  @NonNull
  public final ImageView commonShortcutTileUnavailable;

  /**
   * Subclasses locate the four views and pass them in here. The fields are final, so they stay the
   * same for the whole life of the binding.
   */
  protected CommonShortcutTileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout commonShortcutTileContainerview, ImageView commonShortcutTileImageview,
      TextView commonShortcutTileTextview, ImageView commonShortcutTileUnavailable) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commonShortcutTileContainerview = commonShortcutTileContainerview;
    this.commonShortcutTileImageview = commonShortcutTileImageview;
    this.commonShortcutTileTextview = commonShortcutTileTextview;
    this.commonShortcutTileUnavailable = commonShortcutTileUnavailable;
  }

  /**
   * Binds a view that is already inflated, using whatever default component DataBindingUtil holds
   * at call time.
   */
  public static CommonShortcutTileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommonShortcutTileBinding bind(@NonNull View view, @Nullable Object component) {
    return (CommonShortcutTileBinding)ViewDataBinding.bind(component, view, R.layout.common_shortcut_tile);
  }

  @NonNull
  public static CommonShortcutTileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * attachToRoot decides whether the tile is added to root. When it is false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static CommonShortcutTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CommonShortcutTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (CommonShortcutTileBinding)ViewDataBinding.inflateInternal(inflater, R.layout.common_shortcut_tile, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the caller has to add the returned root view to
   * a hierarchy itself.
   */
  @Deprecated
  @NonNull
  public static CommonShortcutTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (CommonShortcutTileBinding)ViewDataBinding.inflateInternal(inflater, R.layout.common_shortcut_tile, null, false, component);
  }
}
