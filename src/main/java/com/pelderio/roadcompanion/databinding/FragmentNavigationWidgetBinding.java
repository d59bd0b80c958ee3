/*
 * Gives typed access to the views of the navigation widget layout and holds the six variables that
 * layout binds to. Every inflate and bind factory ends in ViewDataBinding with
 * R.layout.fragment_navigation_widget, using the default binding component when none is passed,
 * and returns the concrete binding for that layout. Each bindable setter is abstract, so storing a
 * value and scheduling the view update happen in the subclass. The getters here only return
 * whatever the last setter call stored in the protected field.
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

import com.pelderio.rngo.section.home.viewmodel.ToggleStateViewModel;
import com.pelderio.rngo.section.home.widget.navigation.NavigationWidget;
import com.pelderio.rngo.view.TintableImageButton;
import com.pelderio.roadcompanion.R;

public abstract class FragmentNavigationWidgetBinding extends ViewDataBinding {
  /**
   * Each view reference is final and is set once by the constructor from the views found in the
   * inflated layout.
   */
  @NonNull
  public final View buttonSeparator;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final LinearLayout headerLaneLayout;

  @NonNull
  public final RelativeLayout headerTextLayout;

  @NonNull
  public final TintableImageButton leftButton;

  @NonNull
  public final TintableImageButton rightButton;

  @NonNull
  public final TextView titleDistance;

  @NonNull
  public final TextView titleEta;

  @NonNull
  public final ImageView titleFlag;

  @NonNull
  public final TextView titleNaviApp;

  @NonNull
  public final RelativeLayout widgetContent;

  @NonNull
  public final TextView widgetContentText;

  @NonNull
  public final ImageView widgetContextTurnInstructionIcon;

  @NonNull
  public final TextView widgetContextTurnInstructionText;

  @NonNull
  public final LinearLayout widgetDetails;

  @NonNull
  public final ImageView widgetDetailsIcon;

  @NonNull
  public final TextView widgetDetailsText;

  /**
   * The subclass reads this field when a click arrives, not when views are bound, so replacing it
   * takes effect on the next click; null makes clicks do nothing.
   */
  @Bindable
  protected NavigationWidget.NavigationClickHandler mClickHandler;

  /**
   * These flags stay false until their setters run; the subclass shows the details views only when
   * guidanceActive and gpsenabled are true and gpssearching is false.
   */
  @Bindable
  protected boolean mGpsenabled;

  @Bindable
  protected boolean mGpssearching;

  @Bindable
  protected boolean mGuidanceActive;

  /**
   * After setModel, the subclass observes the model's showButtons and isGuidanceMuted values and
   * rebinds when either changes.
   */
  @Bindable
  protected ToggleStateViewModel mModel;

  @Bindable
  protected boolean mShowLaneHeader;

  /**
   * Only stores the views; _localFieldCount tells the base class how many observable slots the
   * subclass may register, which the subclass passes as three for this layout.
   */
  protected FragmentNavigationWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View buttonSeparator, RelativeLayout header, LinearLayout headerLaneLayout,
      RelativeLayout headerTextLayout, TintableImageButton leftButton,
      TintableImageButton rightButton, TextView titleDistance, TextView titleEta,
      ImageView titleFlag, TextView titleNaviApp, RelativeLayout widgetContent,
      TextView widgetContentText, ImageView widgetContextTurnInstructionIcon,
      TextView widgetContextTurnInstructionText, LinearLayout widgetDetails,
      ImageView widgetDetailsIcon, TextView widgetDetailsText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonSeparator = buttonSeparator;
    this.header = header;
    this.headerLaneLayout = headerLaneLayout;
    this.headerTextLayout = headerTextLayout;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.titleDistance = titleDistance;
    this.titleEta = titleEta;
    this.titleFlag = titleFlag;
    this.titleNaviApp = titleNaviApp;
    this.widgetContent = widgetContent;
    this.widgetContentText = widgetContentText;
    this.widgetContextTurnInstructionIcon = widgetContextTurnInstructionIcon;
    this.widgetContextTurnInstructionText = widgetContextTurnInstructionText;
    this.widgetDetails = widgetDetails;
    this.widgetDetailsIcon = widgetDetailsIcon;
    this.widgetDetailsText = widgetDetailsText;
  }

  /**
   * The subclass stores the handler, marks the binding dirty and requests a rebind;
   * getClickHandler below just returns the stored field.
   */
  public abstract void setClickHandler(@Nullable NavigationWidget.NavigationClickHandler clickHandler);

  @Nullable
  public NavigationWidget.NavigationClickHandler getClickHandler() {
    return mClickHandler;
  }

  public abstract void setGpsenabled(boolean gpsenabled);

  public boolean getGpsenabled() {
    return mGpsenabled;
  }

  public abstract void setGpssearching(boolean gpssearching);

  public boolean getGpssearching() {
    return mGpssearching;
  }

  public abstract void setGuidanceActive(boolean guidanceActive);

  public boolean getGuidanceActive() {
    return mGuidanceActive;
  }

  /**
   * Null is accepted: the subclass then reads both observable values as false, so the buttons are
   * made invisible and the unmute icon is shown.
   */
  public abstract void setModel(@Nullable ToggleStateViewModel model);

  @Nullable
  public ToggleStateViewModel getModel() {
    return mModel;
  }

  public abstract void setShowLaneHeader(boolean showLaneHeader);

  public boolean getShowLaneHeader() {
    return mShowLaneHeader;
  }

  /**
   * Inflates with no parent, so the caller must attach the returned root view itself.
   */
  @NonNull
  public static FragmentNavigationWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentNavigationWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNavigationWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here or in the one below, with the layout id fixed and the
    // result cast to this type.
    return ViewDataBinding.<FragmentNavigationWidgetBinding>inflateInternal(inflater, R.layout.fragment_navigation_widget, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentNavigationWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentNavigationWidgetBinding>inflateInternal(inflater, R.layout.fragment_navigation_widget, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static FragmentNavigationWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNavigationWidgetBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind creates the binding registered for the given layout id; the cast assumes that
    // is this class.
    return (FragmentNavigationWidgetBinding)bind(component, view, R.layout.fragment_navigation_widget);
  }
}
