/*
 * Holds the typed views of the shortcuts edit layout: the close button, two frame containers and
 * the nested binding of the page buttons include. It also holds one bindable listener, which a
 * subclass stores and acts on. The static inflate and bind methods choose the layout resource and
 * the default binding component. They then hand the work to ViewDataBinding, which returns the
 * concrete subclass.
 */
package com.pelderio.roadcompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.pelderio.rngo.section.home.viewmodel.HomeViewModel;
import com.pelderio.rngo.view.TintableImageButton;
import com.pelderio.roadcompanion.R;

public abstract class FragmentShortcutsEditBinding extends ViewDataBinding {
  @NonNull
  public final TintableImageButton closeButton;

  @NonNull
  public final PageButtonsShortcutsBinding pageButtons;

  @NonNull
  public final FrameLayout pagesContainer;

  @NonNull
  public final FrameLayout shortcutFragmentContainer;

  /**
   * Written by the subclass's setConfigCallbacks and read back by getConfigCallbacks, so it stays
   * null until a listener is set.
   */
  @Bindable
  protected HomeViewModel.ActionListener mConfigCallbacks;

  protected FragmentShortcutsEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintableImageButton closeButton, PageButtonsShortcutsBinding pageButtons,
      FrameLayout pagesContainer, FrameLayout shortcutFragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    // Each view field is assigned once here from the slot the subclass mapped, so the reference is
    // fixed for the binding's life.
    this.closeButton = closeButton;
    this.pageButtons = pageButtons;
    // Registers the included page buttons binding as a child, so rebinding and lifecycle handling
    // of this binding also reach it.
    setContainedBinding(this.pageButtons);
    this.pagesContainer = pagesContainer;
    this.shortcutFragmentContainer = shortcutFragmentContainer;
  }

  /**
   * The subclass stores the listener, marks itself dirty and requests a rebind.
   */
  public abstract void setConfigCallbacks(@Nullable HomeViewModel.ActionListener configCallbacks);

  @Nullable
  public HomeViewModel.ActionListener getConfigCallbacks() {
    return mConfigCallbacks;
  }

  @NonNull
  public static FragmentShortcutsEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Falls back to the component registered with DataBindingUtil, which may be null when none was
    // set.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentShortcutsEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentShortcutsEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_shortcuts_edit; with attachToRoot false, root only supplies layout
    // parameters and the new view is not added to it.
    return ViewDataBinding.<FragmentShortcutsEditBinding>inflateInternal(inflater, R.layout.fragment_shortcuts_edit, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentShortcutsEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentShortcutsEditBinding>inflateInternal(inflater, R.layout.fragment_shortcuts_edit, null, false, component);
  }

  public static FragmentShortcutsEditBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentShortcutsEditBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from fragment_shortcuts_edit for the cast to this binding type to hold.
    return (FragmentShortcutsEditBinding)bind(component, view, R.layout.fragment_shortcuts_edit);
  }
}
