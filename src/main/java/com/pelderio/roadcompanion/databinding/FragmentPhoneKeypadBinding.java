/*
 * Declares typed fields for six named views of the fragment_phone_keypad layout, plus a bindable
 * click handler and the static bind and inflate entry points. The short overloads pass
 * DataBindingUtil's default component on to the overloads that call ViewDataBinding's bind or
 * inflateInternal with the layout id. The handler lives in mClickHandler, which only the abstract
 * setClickHandler writes; the concrete subclass implements it so it can also raise a property
 * change and request a rebind. getClickHandler just reads the field and returns null until a
 * handler has been set.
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
import androidx.gridlayout.widget.GridLayout;

import com.pelderio.rngo.section.dialer.PhoneKeypadFragment.KeypadClickHandler;
import com.pelderio.rngo.view.AdaptiveEditText;
import com.pelderio.rngo.view.TintableImageButton;
import com.pelderio.roadcompanion.R;

public abstract class FragmentPhoneKeypadBinding extends ViewDataBinding {
  @NonNull
  public final TintableImageButton backButton;

  @NonNull
  public final AdaptiveEditText editText;

  @NonNull
  public final GridLayout grid;

  @NonNull
  public final TintableImageButton keypadDeleteButton;

  @NonNull
  public final TintableImageButton keypadDialButton;

  @NonNull
  public final TintableImageButton keypadVoiceRecoButton;

  @Bindable
  protected KeypadClickHandler mClickHandler;

  /**
   * The six view references are fixed here, and the subclass passes them in from its bindings
   * array in the constructor's parameter order.
   */
  protected FragmentPhoneKeypadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintableImageButton backButton, AdaptiveEditText editText, GridLayout grid,
      TintableImageButton keypadDeleteButton, TintableImageButton keypadDialButton,
      TintableImageButton keypadVoiceRecoButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.editText = editText;
    this.grid = grid;
    this.keypadDeleteButton = keypadDeleteButton;
    this.keypadDialButton = keypadDialButton;
    this.keypadVoiceRecoButton = keypadVoiceRecoButton;
  }

  public static FragmentPhoneKeypadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPhoneKeypadBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets ViewDataBinding pick the binding class for this view, and the result is
    // cast back to this type.
    return (FragmentPhoneKeypadBinding)bind(component, view, R.layout.fragment_phone_keypad);
  }

  @NonNull
  public static FragmentPhoneKeypadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPhoneKeypadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPhoneKeypadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return (FragmentPhoneKeypadBinding)inflateInternal(inflater, R.layout.fragment_phone_keypad, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static FragmentPhoneKeypadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is inflated detached, with no parent and no attach, so the caller must add it to a
    // view hierarchy.
    return (FragmentPhoneKeypadBinding)inflateInternal(inflater, R.layout.fragment_phone_keypad, null, false, component);
  }

  @Nullable
  public KeypadClickHandler getClickHandler() {
    return mClickHandler;
  }

  /**
   * Left abstract so the concrete binding can store the handler and also record a dirty flag,
   * notify observers and request a rebind.
   */
  public abstract void setClickHandler(@Nullable KeypadClickHandler clickHandler);
}
