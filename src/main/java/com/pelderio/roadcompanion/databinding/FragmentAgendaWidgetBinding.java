/*
 * Abstract binding for the agenda widget layout. It exposes seven view references and one bindable
 * click handler variable. Subclasses pass the views to the constructor and implement
 * setClickHandler, and getClickHandler returns whatever is held in mClickHandler. The static
 * inflate and bind methods resolve R.layout.fragment_agenda_widget, using the default component
 * unless one is given.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelderio.rngo.section.home.widget.AgendaWidget;
import com.pelderio.rngo.view.TintableImageButton;
import com.pelderio.roadcompanion.R;

public abstract class FragmentAgendaWidgetBinding extends ViewDataBinding {
  @NonNull
  public final TextView eventTitle;

  @NonNull
  public final TintableImageButton gotoButton;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final RelativeLayout widgetContent;

  @NonNull
  public final LinearLayout widgetDetails;

  @NonNull
  public final TextView widgetDetailsText;

  @NonNull
  public final TextView widgetTitle;

  /**
   * Protected so a subclass setter can write it; it stays null until a handler is assigned.
   */
  @Bindable
  protected AgendaWidget.ClickHandler mClickHandler;

  /**
   * Each view reference is assigned once here and is final afterwards.
   */
  protected FragmentAgendaWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView eventTitle, TintableImageButton gotoButton, RelativeLayout header,
      RelativeLayout widgetContent, LinearLayout widgetDetails, TextView widgetDetailsText,
      TextView widgetTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.eventTitle = eventTitle;
    this.gotoButton = gotoButton;
    this.header = header;
    this.widgetContent = widgetContent;
    this.widgetDetails = widgetDetails;
    this.widgetDetailsText = widgetDetailsText;
    this.widgetTitle = widgetTitle;
  }

  /**
   * Subclasses decide how the handler is stored and applied. getClickHandler reflects the handler
   * only if the subclass writes mClickHandler.
   */
  public abstract void setClickHandler(@Nullable AgendaWidget.ClickHandler clickHandler);

  @Nullable
  public AgendaWidget.ClickHandler getClickHandler() {
    // Returns null before any handler has been stored.
    return mClickHandler;
  }

  @NonNull
  public static FragmentAgendaWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAgendaWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adds the default component and keeps the caller's parent and attach flag.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAgendaWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Inflates fragment_agenda_widget and casts the binding found for it to this type.
    return ViewDataBinding.<FragmentAgendaWidgetBinding>inflateInternal(inflater, R.layout.fragment_agenda_widget, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static FragmentAgendaWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attach, the root comes back detached and without parent layout params.
    return ViewDataBinding.<FragmentAgendaWidgetBinding>inflateInternal(inflater, R.layout.fragment_agenda_widget, null, false, component);
  }

  public static FragmentAgendaWidgetBinding bind(@NonNull View view) {
    // Binds a view already inflated from fragment_agenda_widget, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAgendaWidgetBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast only succeeds if the view's layout is fragment_agenda_widget.
    return (FragmentAgendaWidgetBinding)bind(component, view, R.layout.fragment_agenda_widget);
  }
}
