/*
 * Holds typed references to the five views of the fragment_routing_external_widget layout and
 * offers static ways to inflate or bind it. Each inflate overload routes to
 * ViewDataBinding.inflateInternal with this layout id, and each bind overload routes to
 * ViewDataBinding.bind with the same id. The concrete subclass locates the views and passes them
 * in through the protected constructor. The final fields are fixed there, and no bindable
 * variables are declared.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelderio.rngo.view.AverageColorImageView;
import com.pelderio.roadcompanion.R;

public abstract class FragmentRoutingExternalWidgetBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout backgroundTint;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final AverageColorImageView widgetBackground;

  @NonNull
  public final RelativeLayout widgetContent;

  @NonNull
  public final TextView widgetTitle;

  /**
   * The zero field count comes from the subclass, which observes no fields; the views must be
   * passed in the listed order, which differs from their order in the layout.
   */
  protected FragmentRoutingExternalWidgetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout backgroundTint, RelativeLayout header,
      AverageColorImageView widgetBackground, RelativeLayout widgetContent,
      TextView widgetTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundTint = backgroundTint;
    this.header = header;
    this.widgetBackground = widgetBackground;
    this.widgetContent = widgetContent;
    this.widgetTitle = widgetTitle;
  }

  @NonNull
  public static FragmentRoutingExternalWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Takes the default component from DataBindingUtil and then inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentRoutingExternalWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root lends its layout parameters, and attachToRoot true also attaches the
    // inflated view to that root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRoutingExternalWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRoutingExternalWidgetBinding>inflateInternal(inflater, R.layout.fragment_routing_external_widget, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentRoutingExternalWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false leaves the view unattached and without parent layout parameters.
    return ViewDataBinding.<FragmentRoutingExternalWidgetBinding>inflateInternal(inflater, R.layout.fragment_routing_external_widget, null, false, component);
  }

  public static FragmentRoutingExternalWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRoutingExternalWidgetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Returns the binding for a view already inflated from this layout; the cast fails for a view
    // of any other layout.
    return (FragmentRoutingExternalWidgetBinding)bind(component, view, R.layout.fragment_routing_external_widget);
  }
}
