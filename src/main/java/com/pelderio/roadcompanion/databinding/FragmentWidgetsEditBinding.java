/*
 * Declares the views of the fragment_widgets_edit layout, including two nested bindings for
 * included layouts, and one bindable action listener. The constructor stores the views and
 * registers both nested bindings with this one through setContainedBinding. The static inflate and
 * bind overloads fall back to the default component and resolve the concrete binding for
 * R.layout.fragment_widgets_edit.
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

import com.pelderio.rngo.section.home.viewmodel.HomeViewModel;
import com.pelderio.rngo.view.TintableImageButton;
import com.pelderio.roadcompanion.R;

public abstract class FragmentWidgetsEditBinding extends ViewDataBinding {
  @NonNull
  public final TintableImageButton closeButton;

  /**
   * pageButtons and widgetListContainer are whole bindings of included layouts rather than single
   * views, so their own fields reach the included views.
   */
  @NonNull
  public final PageButtonsWidgetsBinding pageButtons;

  @NonNull
  public final FrameLayout pagesContainer;

  @NonNull
  public final FrameLayout widgetFragmentContainer;

  @NonNull
  public final WidgetlistContainerBinding widgetListContainer;

  /**
   * Stays null until setConfigCallbacks runs, and the getter returns it as is.
   */
  @Bindable
  protected HomeViewModel.ActionListener mConfigCallbacks;

  protected FragmentWidgetsEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintableImageButton closeButton, PageButtonsWidgetsBinding pageButtons,
      FrameLayout pagesContainer, FrameLayout widgetFragmentContainer,
      WidgetlistContainerBinding widgetListContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.pageButtons = pageButtons;
    // Registers the included binding as contained by this one, so a rebind it requests is routed
    // through this parent. The call follows each assignment because the field has to be set first.
    setContainedBinding(this.pageButtons);
    this.pagesContainer = pagesContainer;
    this.widgetFragmentContainer = widgetFragmentContainer;
    this.widgetListContainer = widgetListContainer;
    setContainedBinding(this.widgetListContainer);
  }

  @NonNull
  public static FragmentWidgetsEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWidgetsEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent with false inflates a detached view tree.
    return ViewDataBinding.<FragmentWidgetsEditBinding>inflateInternal(inflater, R.layout.fragment_widgets_edit, null, false, bindingComponent);
  }

  @NonNull
  public static FragmentWidgetsEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWidgetsEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
    return ViewDataBinding.<FragmentWidgetsEditBinding>inflateInternal(inflater, R.layout.fragment_widgets_edit, parent, attachToParent, bindingComponent);
  }

  public static FragmentWidgetsEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWidgetsEditBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The cast holds only for a view that is the root of a fragment_widgets_edit layout.
    return (FragmentWidgetsEditBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.fragment_widgets_edit);
  }

  @Nullable
  public HomeViewModel.ActionListener getConfigCallbacks() {
    return mConfigCallbacks;
  }

  /**
   * The concrete binding implements this setter and decides how the change is recorded.
   */
  public abstract void setConfigCallbacks(@Nullable HomeViewModel.ActionListener configCallbacks);
}
