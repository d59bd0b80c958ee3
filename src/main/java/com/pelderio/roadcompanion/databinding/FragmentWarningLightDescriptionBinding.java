/*
 * Holds the typed views of the warning light description layout: a back button, title views,
 * icons, a horizontal scroll view, a content text view and several containers. Seven fields are
 * @NonNull and five are @Nullable, and the subclass decides which of the nullable ones it fills.
 * No bindable variables exist, so the class only holds views. The inflate and bind overloads fall
 * back to the default binding component and let ViewDataBinding inflate or wrap
 * fragment_warning_light_description.
 */
package com.pelderio.roadcompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.pelderio.rngo.view.TintableImageButton;
import com.pelderio.roadcompanion.R;

public abstract class FragmentWarningLightDescriptionBinding extends ViewDataBinding {
  @NonNull
  public final TintableImageButton backButton;

  @NonNull
  public final TextView contentTextView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView iconCentered;

  /**
   * May be null in a given binding, so callers must check before using it.
   */
  @Nullable
  public final ImageView iconNoDescriptionText;

  @NonNull
  public final HorizontalScrollView scrollView;

  @Nullable
  public final ScrollView scrollView2;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleStatic;

  /**
   * Nullable as well, so check for null before use.
   */
  @Nullable
  public final ConstraintLayout warningLightDetailsConstraintLayout;

  @Nullable
  public final ConstraintLayout warningLightsConstraintLayout;

  @Nullable
  public final FrameLayout warningLightsFrameLayout;

  /**
   * Arguments must follow field order; three ImageViews, two TextViews and two ConstraintLayouts
   * share types, so a swapped argument still compiles.
   */
  protected FragmentWarningLightDescriptionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TintableImageButton backButton, TextView contentTextView,
      ImageView icon, ImageView iconCentered, ImageView iconNoDescriptionText,
      HorizontalScrollView scrollView, @Nullable ScrollView scrollView2, TextView title,
      TextView titleStatic, ConstraintLayout warningLightDetailsConstraintLayout,
      ConstraintLayout warningLightsConstraintLayout, FrameLayout warningLightsFrameLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.contentTextView = contentTextView;
    this.icon = icon;
    this.iconCentered = iconCentered;
    this.iconNoDescriptionText = iconNoDescriptionText;
    this.scrollView = scrollView;
    this.scrollView2 = scrollView2;
    this.title = title;
    this.titleStatic = titleStatic;
    this.warningLightDetailsConstraintLayout = warningLightDetailsConstraintLayout;
    this.warningLightsConstraintLayout = warningLightsConstraintLayout;
    this.warningLightsFrameLayout = warningLightsFrameLayout;
  }

  @NonNull
  public static FragmentWarningLightDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component registered with DataBindingUtil.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentWarningLightDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWarningLightDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_warning_light_description; with attachToRoot false, root only supplies
    // layout parameters and the view is not added to it.
    return ViewDataBinding.<FragmentWarningLightDescriptionBinding>inflateInternal(inflater, R.layout.fragment_warning_light_description, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentWarningLightDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentWarningLightDescriptionBinding>inflateInternal(inflater, R.layout.fragment_warning_light_description, null, false, component);
  }

  public static FragmentWarningLightDescriptionBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWarningLightDescriptionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from fragment_warning_light_description for the cast to this binding type
    // to hold.
    return (FragmentWarningLightDescriptionBinding)bind(component, view, R.layout.fragment_warning_light_description);
  }
}
