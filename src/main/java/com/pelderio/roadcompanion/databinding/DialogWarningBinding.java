/*
 * Abstract binding for the warning dialog layout, holding typed final references to its thirteen
 * identified views. A concrete subclass resolves those views and passes them to the protected
 * constructor. The static inflate and bind methods look up a binding for R.layout.dialog_warning,
 * using the default component unless one is given. The class has no bindable variables, so callers
 * only read the view fields.
 */
package com.pelderio.roadcompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelderio.rngo.view.TintableButton;
import com.pelderio.rngo.view.TintableImageButton;
import com.pelderio.roadcompanion.R;

public abstract class DialogWarningBinding extends ViewDataBinding {
  @NonNull
  public final TintableImageButton commonBtnBack;

  @NonNull
  public final ImageButton commonDialogStoptoremindmeCheckbox;

  @NonNull
  public final RelativeLayout commonDialogStoptoremindmeHolder;

  @NonNull
  public final TextView commonDialogStoptoremindmeMessage;

  @NonNull
  public final TintableImageButton commonWarningDialogCall;

  @NonNull
  public final TintableButton commonWarningDialogCancel;

  @NonNull
  public final TintableButton commonWarningDialogCentered;

  @NonNull
  public final TintableButton commonWarningDialogConfirm;

  @NonNull
  public final ImageView commonWarningDialogImage;

  @NonNull
  public final TextView commonWarningDialogMessage;

  @NonNull
  public final LinearLayout commonWarningDialogMessageHolder;

  @NonNull
  public final TextView commonWarningDialogTitle;

  @NonNull
  public final TintableImageButton commonWarningDialogTtsButton;

  /**
   * The views arrive already cast by the subclass and are assigned once here. _localFieldCount
   * tells the base class how many observed fields to track.
   */
  protected DialogWarningBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintableImageButton commonBtnBack, ImageButton commonDialogStoptoremindmeCheckbox,
      RelativeLayout commonDialogStoptoremindmeHolder, TextView commonDialogStoptoremindmeMessage,
      TintableImageButton commonWarningDialogCall, TintableButton commonWarningDialogCancel,
      TintableButton commonWarningDialogCentered, TintableButton commonWarningDialogConfirm,
      ImageView commonWarningDialogImage, TextView commonWarningDialogMessage,
      LinearLayout commonWarningDialogMessageHolder, TextView commonWarningDialogTitle,
      TintableImageButton commonWarningDialogTtsButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commonBtnBack = commonBtnBack;
    this.commonDialogStoptoremindmeCheckbox = commonDialogStoptoremindmeCheckbox;
    this.commonDialogStoptoremindmeHolder = commonDialogStoptoremindmeHolder;
    this.commonDialogStoptoremindmeMessage = commonDialogStoptoremindmeMessage;
    this.commonWarningDialogCall = commonWarningDialogCall;
    this.commonWarningDialogCancel = commonWarningDialogCancel;
    this.commonWarningDialogCentered = commonWarningDialogCentered;
    this.commonWarningDialogConfirm = commonWarningDialogConfirm;
    this.commonWarningDialogImage = commonWarningDialogImage;
    this.commonWarningDialogMessage = commonWarningDialogMessage;
    this.commonWarningDialogMessageHolder = commonWarningDialogMessageHolder;
    this.commonWarningDialogTitle = commonWarningDialogTitle;
    this.commonWarningDialogTtsButton = commonWarningDialogTtsButton;
  }

  @NonNull
  public static DialogWarningBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, through the two-argument overload, using the default binding
    // component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps the caller's parent and attach flag, and adds the default component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates R.layout.dialog_warning and returns the binding object created for
    // the inflated layout, cast to this type.
    return ViewDataBinding.<DialogWarningBinding>inflateInternal(inflater, R.layout.dialog_warning, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static DialogWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attachToParent is false, so the root is returned detached and no
    // parent layout params are applied to it.
    return ViewDataBinding.<DialogWarningBinding>inflateInternal(inflater, R.layout.dialog_warning, null, false, component);
  }

  public static DialogWarningBinding bind(@NonNull View view) {
    // For a view already inflated from dialog_warning; it delegates with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogWarningBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's layout is dialog_warning; a binding for another layout would
    // fail this cast.
    return (DialogWarningBinding)bind(component, view, R.layout.dialog_warning);
  }
}
