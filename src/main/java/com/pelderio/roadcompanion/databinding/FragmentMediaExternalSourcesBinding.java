/*
 * Typed binding for the fragment_media_external_sources layout, exposing five TintableImageButton
 * handles and one bindable click handler from ExternalSourcesFragment. Factories inflate or bind
 * the layout through ViewDataBinding library calls, and the short overloads fill in
 * DataBindingUtil.getDefaultComponent(). The handler is read through getClickHandler, while
 * setClickHandler is left abstract. A concrete subclass therefore decides how storing the handler
 * marks the binding dirty and schedules a rebind.
 */
package com.pelderio.roadcompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelderio.rngo.section.media.ExternalSourcesFragment;
import com.pelderio.rngo.view.TintableImageButton;
import com.pelderio.roadcompanion.R;

public abstract class FragmentMediaExternalSourcesBinding extends ViewDataBinding {
  @NonNull
  public final TintableImageButton aux;

  @NonNull
  public final TintableImageButton backButton;

  @NonNull
  public final TintableImageButton cd;

  @NonNull
  public final TintableImageButton usb1;

  @NonNull
  public final TintableImageButton usb2;

  @Bindable
  protected ExternalSourcesFragment.ClickHandler mClickHandler;

  /**
   * The subclass passes the five buttons in alphabetical order of their field names, and each is
   * assigned once to its matching final field.
   */
  protected FragmentMediaExternalSourcesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TintableImageButton aux, TintableImageButton backButton,
      TintableImageButton cd, TintableImageButton usb1, TintableImageButton usb2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aux = aux;
    this.backButton = backButton;
    this.cd = cd;
    this.usb1 = usb1;
    this.usb2 = usb2;
  }

  @NonNull
  public static FragmentMediaExternalSourcesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component so callers of the common three-argument form need not pass
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMediaExternalSourcesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMediaExternalSourcesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMediaExternalSourcesBinding>inflateInternal(inflater, R.layout.fragment_media_external_sources, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentMediaExternalSourcesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false return a detached root that the caller must attach
    // itself.
    return ViewDataBinding.<FragmentMediaExternalSourcesBinding>inflateInternal(inflater, R.layout.fragment_media_external_sources, null, false, component);
  }

  public static FragmentMediaExternalSourcesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMediaExternalSourcesBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id lets the library choose the binding class, which is why the result can be cast
    // to this type.
    return (FragmentMediaExternalSourcesBinding)bind(component, view, R.layout.fragment_media_external_sources);
  }

  @Nullable
  public ExternalSourcesFragment.ClickHandler getClickHandler() {
    return mClickHandler;
  }

  /**
   * Abstract, so the concrete binding can flag the change and request a rebind along with storing
   * the value.
   */
  public abstract void setClickHandler(@Nullable ExternalSourcesFragment.ClickHandler clickHandler);
}
