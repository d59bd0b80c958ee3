/*
 * Typed binding for the fragment_media_media_storage_widget layout. It exposes nine view handles
 * for the widget's header, content and details areas, plus two bindable values: a
 * MediaStorageWidget.PlayerClickHandler and a MediaPlayerViewModel. Static factories reach
 * ViewDataBinding library calls keyed by R.layout.fragment_media_media_storage_widget, either
 * inflating a new tree or wrapping an existing view, and the short overloads use
 * DataBindingUtil.getDefaultComponent(). Both values have plain getters but abstract setters, so a
 * concrete subclass decides how setting either one marks bindings dirty and refreshes views.
 */
package com.pelderio.roadcompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelderio.rngo.section.home.widget.media.MediaStorageWidget;
import com.pelderio.rngo.section.media.viewmodel.MediaPlayerViewModel;
import com.pelderio.roadcompanion.R;

public abstract class FragmentMediaMediaStorageWidgetBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final RelativeLayout widgetContent;

  @NonNull
  public final ImageView widgetContentBackground;

  @NonNull
  public final TextView widgetContentText;

  @NonNull
  public final LinearLayout widgetDetails;

  @NonNull
  public final TextView widgetDetailsTextLarge;

  @NonNull
  public final ImageView widgetHeaderLeft;

  @NonNull
  public final TextView widgetHeaderRight;

  @NonNull
  public final TextView widgetTitle;

  /**
   * Null until setClickHandler runs; the getter returns it as stored.
   */
  @Bindable
  protected MediaStorageWidget.PlayerClickHandler mClickHandler;

  @Bindable
  protected MediaPlayerViewModel mModel;

  /**
   * Handles arrive in alphabetical order of their field names, and each is assigned once to its
   * final field.
   */
  protected FragmentMediaMediaStorageWidgetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout header, RelativeLayout widgetContent,
      ImageView widgetContentBackground, TextView widgetContentText, LinearLayout widgetDetails,
      TextView widgetDetailsTextLarge, ImageView widgetHeaderLeft, TextView widgetHeaderRight,
      TextView widgetTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.widgetContent = widgetContent;
    this.widgetContentBackground = widgetContentBackground;
    this.widgetContentText = widgetContentText;
    this.widgetDetails = widgetDetails;
    this.widgetDetailsTextLarge = widgetDetailsTextLarge;
    this.widgetHeaderLeft = widgetHeaderLeft;
    this.widgetHeaderRight = widgetHeaderRight;
    this.widgetTitle = widgetTitle;
  }

  @NonNull
  public static FragmentMediaMediaStorageWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMediaMediaStorageWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMediaMediaStorageWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMediaMediaStorageWidgetBinding>inflateInternal(inflater, R.layout.fragment_media_media_storage_widget, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentMediaMediaStorageWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflate: a null parent and attachToRoot false leave attaching the root to the
    // caller.
    return ViewDataBinding.<FragmentMediaMediaStorageWidgetBinding>inflateInternal(inflater, R.layout.fragment_media_media_storage_widget, null, false, component);
  }

  public static FragmentMediaMediaStorageWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMediaMediaStorageWidgetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id lets the library pick the binding class, which is what makes the cast to this
    // type valid.
    return (FragmentMediaMediaStorageWidgetBinding)bind(component, view, R.layout.fragment_media_media_storage_widget);
  }

  @Nullable
  public MediaStorageWidget.PlayerClickHandler getClickHandler() {
    return mClickHandler;
  }

  /**
   * Abstract: storing the handler and scheduling a rebind are left to the concrete binding.
   */
  public abstract void setClickHandler(@Nullable MediaStorageWidget.PlayerClickHandler clickHandler);

  @Nullable
  public MediaPlayerViewModel getModel() {
    return mModel;
  }

  /**
   * Abstract like setClickHandler; the subclass is responsible for storing the model and
   * refreshing views.
   */
  public abstract void setModel(@Nullable MediaPlayerViewModel model);
}
