/*
 * Declares the typed binding for the page shortcut layout and exposes its three TintableButton
 * views as final fields, so callers reach them without lookups. It has no variables. Every static
 * inflate and bind overload resolves to inflateInternal or bind with the page_buttons_shortcuts
 * layout, using the default binding component when none is passed.
 */
package com.pelderio.roadcompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelderio.rngo.view.TintableButton;
import com.pelderio.roadcompanion.R;

public abstract class PageButtonsShortcutsBinding extends ViewDataBinding {
  @NonNull
  public final TintableButton page1;

  @NonNull
  public final TintableButton page2;

  @NonNull
  public final TintableButton page3;

  /**
   * Receives the buttons that the concrete subclass has already found; the local field count tells
   * the base class how many observable slots to reserve.
   */
  protected PageButtonsShortcutsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintableButton page1, TintableButton page2, TintableButton page3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.page1 = page1;
    this.page2 = page2;
    this.page3 = page3;
  }

  @NonNull
  public static PageButtonsShortcutsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PageButtonsShortcutsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PageButtonsShortcutsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot behave as they do in LayoutInflater, and the concrete binding for the
    // layout is what comes back.
    return ViewDataBinding.<PageButtonsShortcutsBinding>inflateInternal(inflater, R.layout.page_buttons_shortcuts, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PageButtonsShortcutsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the returned root view is not attached to anything.
    return ViewDataBinding.<PageButtonsShortcutsBinding>inflateInternal(inflater, R.layout.page_buttons_shortcuts, null, false, component);
  }

  public static PageButtonsShortcutsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PageButtonsShortcutsBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from this layout rather than inflating it again.
    return (PageButtonsShortcutsBinding)bind(component, view, R.layout.page_buttons_shortcuts);
  }
}
