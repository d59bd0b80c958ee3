/*
 * Gives typed access to the back button and the web view of the webview_with_backbutton layout.
 * The static inflate overloads create the layout, with or without a parent, and the bind overloads
 * wrap a view already inflated from it. Each goes through ViewDataBinding with a supplied or the
 * default component, and the subclass supplies the located views to the constructor.
 */
package com.pelderio.roadcompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelderio.rngo.view.TintableImageButton;
import com.pelderio.roadcompanion.R;

public abstract class WebviewWithBackbuttonBinding extends ViewDataBinding {
  @NonNull
  public final TintableImageButton backButton;

  @NonNull
  public final WebView webview;

  protected WebviewWithBackbuttonBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TintableImageButton backButton, WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.webview = webview;
  }

  @NonNull
  public static WebviewWithBackbuttonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WebviewWithBackbuttonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WebviewWithBackbuttonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the parent only supplies layout parameters and the view is not added
    // to it.
    return ViewDataBinding.<WebviewWithBackbuttonBinding>inflateInternal(inflater, R.layout.webview_with_backbutton, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static WebviewWithBackbuttonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent, so the returned root has no parent layout parameters.
    return ViewDataBinding.<WebviewWithBackbuttonBinding>inflateInternal(inflater, R.layout.webview_with_backbutton, null, false, component);
  }

  public static WebviewWithBackbuttonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WebviewWithBackbuttonBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires the view to be the root of a webview_with_backbutton hierarchy.
    return (WebviewWithBackbuttonBinding)bind(component, view, R.layout.webview_with_backbutton);
  }
}
