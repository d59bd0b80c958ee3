/*
 * Holds the typed views of the SMS widget layout as final fields: a header, a title, two text
 * views, content and detail containers, and speech and next buttons. The layout declares no
 * bindable variables, so the class only holds views. The inflate overloads fall back to the
 * default binding component and let ViewDataBinding inflate fragment_sms_widget. bind wraps a view
 * already inflated from that layout.
 */
package com.pelderio.roadcompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelderio.rngo.view.TintableImageButton;
import com.pelderio.roadcompanion.R;

public abstract class FragmentSmsWidgetBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final TintableImageButton nextButton;

  @NonNull
  public final TintableImageButton speechButton;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final RelativeLayout widgetContent;

  @NonNull
  public final LinearLayout widgetDetails;

  @NonNull
  public final TextView widgetTitle;

  /**
   * Arguments must follow this order; two TextViews, two RelativeLayouts and two buttons share
   * types, so a swapped argument still compiles.
   */
  protected FragmentSmsWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout header, TintableImageButton nextButton, TintableImageButton speechButton,
      TextView text1, TextView text2, RelativeLayout widgetContent, LinearLayout widgetDetails,
      TextView widgetTitle) {
    // Every field is set once here from the subclass's mapped slots, so each view reference is
    // fixed for the binding's life.
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.nextButton = nextButton;
    this.speechButton = speechButton;
    this.text1 = text1;
    this.text2 = text2;
    this.widgetContent = widgetContent;
    this.widgetDetails = widgetDetails;
    this.widgetTitle = widgetTitle;
  }

  @NonNull
  public static FragmentSmsWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component registered with DataBindingUtil.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSmsWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSmsWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_sms_widget; with attachToRoot false, root only supplies layout parameters
    // and the view is not added to it.
    return ViewDataBinding.<FragmentSmsWidgetBinding>inflateInternal(inflater, R.layout.fragment_sms_widget, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentSmsWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSmsWidgetBinding>inflateInternal(inflater, R.layout.fragment_sms_widget, null, false, component);
  }

  public static FragmentSmsWidgetBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSmsWidgetBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from fragment_sms_widget for the cast to this binding type to hold.
    return (FragmentSmsWidgetBinding)bind(component, view, R.layout.fragment_sms_widget);
  }
}
