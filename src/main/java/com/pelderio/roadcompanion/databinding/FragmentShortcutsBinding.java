/*
 * Binding for the fragment_shortcuts layout: it exposes six RCShortcutTile views, a trash icon
 * next to the third tile and a right-swipe tutorial icon. It also carries three bindable
 * variables: a ShortcutsPageViewModel and its drag and position listeners. Callers get an instance
 * from the inflate or bind factories, which resolve the fragment_shortcuts resource and fall back
 * to DataBindingUtil.getDefaultComponent() when no component is given. They then supply the
 * variables through the abstract setters, while the getters simply return the protected fields,
 * which hold null until assigned.
 */
package com.pelderio.roadcompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelderio.rngo.section.home.viewmodel.ShortcutsPageViewModel;
import com.pelderio.rngo.view.RCShortcutTile;
import com.pelderio.roadcompanion.R;

public abstract class FragmentShortcutsBinding extends ViewDataBinding {
  /**
   * The three bindable fields are never assigned in this class; subclass setter implementations
   * write them, and the getters below read them directly.
   */
  @Bindable
  protected ShortcutsPageViewModel.ShortcutDragListener mConfigCallbacks;

  @Bindable
  protected ShortcutsPageViewModel.PositionListener mShortcutCallbacks;

  @Bindable
  protected ShortcutsPageViewModel mShortcutsPageViewModel;

  @NonNull
  public final RCShortcutTile shortcutTile1;

  @NonNull
  public final RCShortcutTile shortcutTile2;

  @NonNull
  public final RCShortcutTile shortcutTile3;

  @NonNull
  public final ImageView shortcutTile3Trash;

  @NonNull
  public final RCShortcutTile shortcutTile4;

  @NonNull
  public final RCShortcutTile shortcutTile5;

  @NonNull
  public final RCShortcutTile shortcutTile6;

  @NonNull
  public final ImageView tutorialSwipeIconRight;

  /**
   * Views arrive in layout order from the subclass; the variable fields are not set here and stay
   * null.
   */
  protected FragmentShortcutsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RCShortcutTile shortcutTile1, RCShortcutTile shortcutTile2, RCShortcutTile shortcutTile3,
      ImageView shortcutTile3Trash, RCShortcutTile shortcutTile4, RCShortcutTile shortcutTile5,
      RCShortcutTile shortcutTile6, ImageView tutorialSwipeIconRight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.shortcutTile1 = shortcutTile1;
    this.shortcutTile2 = shortcutTile2;
    this.shortcutTile3 = shortcutTile3;
    this.shortcutTile3Trash = shortcutTile3Trash;
    this.shortcutTile4 = shortcutTile4;
    this.shortcutTile5 = shortcutTile5;
    this.shortcutTile6 = shortcutTile6;
    this.tutorialSwipeIconRight = tutorialSwipeIconRight;
  }

  @NonNull
  public static FragmentShortcutsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentShortcutsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing attachToRoot true adds the inflated tree to root at once; false uses root only for
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentShortcutsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentShortcutsBinding>inflateInternal(inflater, R.layout.fragment_shortcuts, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentShortcutsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root element's layout_* attributes do not become layout parameters
    // until the tree is added to a container.
    return ViewDataBinding.<FragmentShortcutsBinding>inflateInternal(inflater, R.layout.fragment_shortcuts, null, false, component);
  }

  public static FragmentShortcutsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentShortcutsBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated fragment_shortcuts layout for the cast to hold.
    return (FragmentShortcutsBinding)bind(component, view, R.layout.fragment_shortcuts);
  }

  @Nullable
  public ShortcutsPageViewModel.ShortcutDragListener getConfigCallbacks() {
    return mConfigCallbacks;
  }

  /**
   * This class holds no logic for applying the value; the subclass implementation decides how it
   * is stored and how it reaches the views.
   */
  public abstract void setConfigCallbacks(@Nullable ShortcutsPageViewModel.ShortcutDragListener configCallbacks);

  @Nullable
  public ShortcutsPageViewModel.PositionListener getShortcutCallbacks() {
    return mShortcutCallbacks;
  }

  public abstract void setShortcutCallbacks(@Nullable ShortcutsPageViewModel.PositionListener shortcutCallbacks);

  @Nullable
  public ShortcutsPageViewModel getShortcutsPageViewModel() {
    return mShortcutsPageViewModel;
  }

  public abstract void setShortcutsPageViewModel(@Nullable ShortcutsPageViewModel shortcutsPageViewModel);
}
