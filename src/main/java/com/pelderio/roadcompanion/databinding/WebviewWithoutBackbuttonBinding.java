/*
 * Gives typed access to the single web view in the webview_without_backbutton layout. The inflate
 * overloads create the layout, with or without a parent, and the bind overloads wrap an existing
 * view of it, all going through ViewDataBinding with a supplied or the default component. The
 * subclass hands the located web view to the constructor.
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

import com.pelderio.roadcompanion.R;

public abstract class WebviewWithoutBackbuttonBinding extends ViewDataBinding {
  @NonNull
  public final WebView webview;

  protected WebviewWithoutBackbuttonBinding(Object _bindingComponent, View _root,
      int _localFieldCount, WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webview = webview;
  }

  @NonNull
  public static WebviewWithoutBackbuttonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WebviewWithoutBackbuttonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WebviewWithoutBackbuttonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the parent only supplies layout parameters and the view is not
    // added.
    return ViewDataBinding.<WebviewWithoutBackbuttonBinding>inflateInternal(inflater, R.layout.webview_without_backbutton, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static WebviewWithoutBackbuttonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root has no parent layout parameters.
    return ViewDataBinding.<WebviewWithoutBackbuttonBinding>inflateInternal(inflater, R.layout.webview_without_backbutton, null, false, component);
  }

  public static WebviewWithoutBackbuttonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WebviewWithoutBackbuttonBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast requires the view to be the root of a webview_without_backbutton hierarchy.
    return (WebviewWithoutBackbuttonBinding)bind(component, view, R.layout.webview_without_backbutton);
  }
}
