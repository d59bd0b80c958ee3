/*
 * Gives typed access to the three views of the fragment_oil_level_widget layout and provides
 * static factories that produce the binding. The bind overloads wrap a view that is already
 * inflated, while the inflate overloads inflate the layout first. The shorter overloads pass
 * DataBindingUtil's default component on to a longer one, which gives the layout id to
 * ViewDataBinding and casts the result back to this type. A subclass supplies the concrete binding
 * and the view references through the protected constructor.
 */
package com.pelderio.roadcompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelderio.roadcompanion.R;

public abstract class FragmentOilLevelWidgetBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ImageView gaugeProgressBar;

  @NonNull
  public final RelativeLayout oilGauge;

  /**
   * The view fields are final and set only here, so each keeps the view found when the layout was
   * bound.
   */
  protected FragmentOilLevelWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backgroundImage, ImageView gaugeProgressBar, RelativeLayout oilGauge) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundImage = backgroundImage;
    this.gaugeProgressBar = gaugeProgressBar;
    this.oilGauge = oilGauge;
  }

  public static FragmentOilLevelWidgetBinding bind(@NonNull View view) {
    // The default component is looked up on every call rather than stored, so whatever
    // DataBindingUtil holds at that moment is used.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOilLevelWidgetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding class to build for this view, and the
    // result is cast back to this type.
    return (FragmentOilLevelWidgetBinding)bind(component, view, R.layout.fragment_oil_level_widget);
  }

  @NonNull
  public static FragmentOilLevelWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentOilLevelWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentOilLevelWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return (FragmentOilLevelWidgetBinding)inflateInternal(inflater, R.layout.fragment_oil_level_widget, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static FragmentOilLevelWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToParent false, the inflated root comes back detached, and the
    // caller must add it to a view hierarchy.
    return (FragmentOilLevelWidgetBinding)inflateInternal(inflater, R.layout.fragment_oil_level_widget, null, false, component);
  }
}
