/*
 * Holds typed references to the eight views of the fragment_phone_widget layout and offers static
 * ways to create them. The inflate overloads all end in ViewDataBinding.inflateInternal, and the
 * bind overloads end in ViewDataBinding.bind, each with the same layout id. A concrete subclass
 * finds the views and passes them to the protected constructor. The fields are final, so they are
 * set once there, and this class declares no bindable variables.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelderio.rngo.view.TintableImageButton;
import com.pelderio.roadcompanion.R;

public abstract class FragmentPhoneWidgetBinding extends ViewDataBinding {
  @NonNull
  public final ImageView contactImage;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final TextView numberText;

  @NonNull
  public final TintableImageButton phone;

  @NonNull
  public final RelativeLayout widgetContent;

  @NonNull
  public final LinearLayout widgetDetails;

  @NonNull
  public final TextView widgetDetailsTextLarge;

  @NonNull
  public final TextView widgetTitle;

  /**
   * The subclass passes zero as the local field count because it watches no observable fields; the
   * view arguments arrive in the order listed here, not in their order in the layout.
   */
  protected FragmentPhoneWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView contactImage, RelativeLayout header, TextView numberText,
      TintableImageButton phone, RelativeLayout widgetContent, LinearLayout widgetDetails,
      TextView widgetDetailsTextLarge, TextView widgetTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contactImage = contactImage;
    this.header = header;
    this.numberText = numberText;
    this.phone = phone;
    this.widgetContent = widgetContent;
    this.widgetDetails = widgetDetails;
    this.widgetDetailsTextLarge = widgetDetailsTextLarge;
    this.widgetTitle = widgetTitle;
  }

  @NonNull
  public static FragmentPhoneWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component from DataBindingUtil, then calls the overload that inflates with
    // no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPhoneWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Per LayoutInflater rules, a non-null root supplies layout parameters, and attachToRoot true
    // also adds the inflated view to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPhoneWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPhoneWidgetBinding>inflateInternal(inflater, R.layout.fragment_phone_widget, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentPhoneWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false mean no layout parameters are applied and nothing is attached, so the
    // caller must add the root view itself.
    return ViewDataBinding.<FragmentPhoneWidgetBinding>inflateInternal(inflater, R.layout.fragment_phone_widget, null, false, component);
  }

  public static FragmentPhoneWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPhoneWidgetBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for a view already inflated from this layout; the cast holds
    // only for views of fragment_phone_widget.
    return (FragmentPhoneWidgetBinding)bind(component, view, R.layout.fragment_phone_widget);
  }
}
