/*
 * Binding for the fragment_routing_widget layout: it holds final, non-null references to nine
 * views of the inflated tree (header, title, restricted-feature text, content container, and the
 * speed-trap and speed-limit views) and offers static inflate and bind factories. Every factory
 * ends in ViewDataBinding.inflateInternal or bind with the fragment_routing_widget resource id,
 * which lets the data binding library pick the concrete subclass. The overloads without a
 * component use DataBindingUtil.getDefaultComponent().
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

import com.pelderio.roadcompanion.R;

public abstract class FragmentRoutingWidgetBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout area2ContentContainer;

  @NonNull
  public final TextView featureRestrictedText;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageView speedlimitBackground;

  @NonNull
  public final RelativeLayout speedlimitLayout;

  @NonNull
  public final TextView speedlimitText;

  @NonNull
  public final TextView speedtrapDistance;

  @NonNull
  public final LinearLayout speedtrapLayout;

  @NonNull
  public final TextView widgetTitle;

  /**
   * Subclasses pass the views they found in this fixed order, and each is stored once in a final
   * field; _localFieldCount is the number of observables the subclass tracks and goes to
   * ViewDataBinding unchanged.
   */
  protected FragmentRoutingWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout area2ContentContainer, TextView featureRestrictedText, RelativeLayout header,
      ImageView speedlimitBackground, RelativeLayout speedlimitLayout, TextView speedlimitText,
      TextView speedtrapDistance, LinearLayout speedtrapLayout, TextView widgetTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.area2ContentContainer = area2ContentContainer;
    this.featureRestrictedText = featureRestrictedText;
    this.header = header;
    this.speedlimitBackground = speedlimitBackground;
    this.speedlimitLayout = speedlimitLayout;
    this.speedlimitText = speedlimitText;
    this.speedtrapDistance = speedtrapDistance;
    this.speedtrapLayout = speedtrapLayout;
    this.widgetTitle = widgetTitle;
  }

  @NonNull
  public static FragmentRoutingWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component overload, which inflates with a null parent and attachToRoot
    // false, so the returned tree is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentRoutingWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters for the inflated root; with
    // true, the tree is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRoutingWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRoutingWidgetBinding>inflateInternal(inflater, R.layout.fragment_routing_widget, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentRoutingWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root element's layout_* attributes are not turned into layout parameters
    // until the tree is added to a container.
    return ViewDataBinding.<FragmentRoutingWidgetBinding>inflateInternal(inflater, R.layout.fragment_routing_widget, null, false, component);
  }

  public static FragmentRoutingWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRoutingWidgetBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an inflated fragment_routing_widget layout,
    // since the lookup is keyed by that layout id.
    return (FragmentRoutingWidgetBinding)bind(component, view, R.layout.fragment_routing_widget);
  }
}
