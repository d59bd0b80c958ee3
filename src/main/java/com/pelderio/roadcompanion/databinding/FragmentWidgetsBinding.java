/*
 * Declares the view fields and three bindable variables of the fragment_widgets layout: a drag
 * callback, a position listener and the page's view model. The getters return whatever the
 * protected fields currently hold. The abstract setters leave it to the concrete binding to store
 * each value and schedule a rebind. Static inflate and bind overloads without a component argument
 * fall back to DataBindingUtil.getDefaultComponent() and resolve the concrete binding for
 * R.layout.fragment_widgets.
 */
package com.pelderio.roadcompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelderio.rngo.section.home.viewmodel.WidgetsPageViewModel;
import com.pelderio.roadcompanion.R;

public abstract class FragmentWidgetsBinding extends ViewDataBinding {
  /**
   * widget1 to widget4 each pair with an overlay frame of the same number. All nine views are
   * final and set once by the constructor.
   */
  @NonNull
  public final FrameLayout widget1;

  @NonNull
  public final FrameLayout widget1Overlay;

  @NonNull
  public final FrameLayout widget2;

  @NonNull
  public final FrameLayout widget2Overlay;

  @NonNull
  public final FrameLayout widget3;

  @NonNull
  public final FrameLayout widget3Overlay;

  @NonNull
  public final FrameLayout widget4;

  @NonNull
  public final FrameLayout widget4Overlay;

  @NonNull
  public final LinearLayout widgetBlock2;

  @Bindable
  protected WidgetsPageViewModel.WidgetDragCallback mConfigCallbacks;

  @Bindable
  protected WidgetsPageViewModel.PositionListener mWidgetCallbacks;

  @Bindable
  protected WidgetsPageViewModel mWidgetsPageViewModel;

  /**
   * The local field count is passed through to ViewDataBinding unchanged. The nine views are
   * assigned in parameter order, so callers must pass them in exactly this order.
   */
  protected FragmentWidgetsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout widget1, FrameLayout widget1Overlay, FrameLayout widget2,
      FrameLayout widget2Overlay, FrameLayout widget3, FrameLayout widget3Overlay,
      FrameLayout widget4, FrameLayout widget4Overlay, LinearLayout widgetBlock2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.widget1 = widget1;
    this.widget1Overlay = widget1Overlay;
    this.widget2 = widget2;
    this.widget2Overlay = widget2Overlay;
    this.widget3 = widget3;
    this.widget3Overlay = widget3Overlay;
    this.widget4 = widget4;
    this.widget4Overlay = widget4Overlay;
    this.widgetBlock2 = widgetBlock2;
  }

  @NonNull
  public static FragmentWidgetsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWidgetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // The explicit type argument lets inflateInternal return the binding without a cast. A null
    // parent with false gives a detached view tree.
    return ViewDataBinding.<FragmentWidgetsBinding>inflateInternal(inflater, R.layout.fragment_widgets, null, false, bindingComponent);
  }

  @NonNull
  public static FragmentWidgetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWidgetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
    return ViewDataBinding.<FragmentWidgetsBinding>inflateInternal(inflater, R.layout.fragment_widgets, parent, attachToParent, bindingComponent);
  }

  public static FragmentWidgetsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWidgetsBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Unlike inflate, bind relies on a cast, which holds only when view is the root of a
    // fragment_widgets layout.
    return (FragmentWidgetsBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.fragment_widgets);
  }

  @Nullable
  public WidgetsPageViewModel.WidgetDragCallback getConfigCallbacks() {
    // Returns null until setConfigCallbacks has been called.
    return mConfigCallbacks;
  }

  @Nullable
  public WidgetsPageViewModel.PositionListener getWidgetCallbacks() {
    return mWidgetCallbacks;
  }

  @Nullable
  public WidgetsPageViewModel getWidgetsPageViewModel() {
    return mWidgetsPageViewModel;
  }

  /**
   * Each setter is implemented by the concrete binding, which decides how the new value is stored
   * and when views are rebound.
   */
  public abstract void setConfigCallbacks(
      @Nullable WidgetsPageViewModel.WidgetDragCallback configCallbacks);

  public abstract void setWidgetCallbacks(
      @Nullable WidgetsPageViewModel.PositionListener widgetCallbacks);

  public abstract void setWidgetsPageViewModel(
      @Nullable WidgetsPageViewModel widgetsPageViewModel);
}
