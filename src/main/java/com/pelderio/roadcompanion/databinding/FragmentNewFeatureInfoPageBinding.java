/*
 * Gives typed access to the three views of the new feature info page layout, a back button, the
 * main grid layout and a WebView, and holds its one bindable variable, the click handler. The
 * inflate and bind factories resolve R.layout.fragment_new_feature_info_page through
 * ViewDataBinding, using the default component when none is passed. setClickHandler is left to the
 * subclass, and getClickHandler returns whatever it last stored.
 */
package com.pelderio.roadcompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelderio.rngo.section.common.NewFeatureInfoFragment;
import com.pelderio.rngo.section.common.ui.RCGridLayout;
import com.pelderio.rngo.view.TintableImageButton;
import com.pelderio.roadcompanion.R;

public abstract class FragmentNewFeatureInfoPageBinding extends ViewDataBinding {
  @NonNull
  public final TintableImageButton commonBtnBack;

  @NonNull
  public final RCGridLayout mainLayout;

  /**
   * No binding expression touches the WebView; the subclass only finds it by id.
   */
  @NonNull
  public final WebView newFeatureInfoContainer;

  /**
   * Null is allowed; the subclass checks for null when the back button is clicked.
   */
  @Bindable
  protected NewFeatureInfoFragment.ClickHandler mClickHandler;

  /**
   * Receives views the subclass has already resolved; the subclass passes 0 for _localFieldCount
   * because it observes nothing.
   */
  protected FragmentNewFeatureInfoPageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TintableImageButton commonBtnBack, RCGridLayout mainLayout,
      WebView newFeatureInfoContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commonBtnBack = commonBtnBack;
    this.mainLayout = mainLayout;
    this.newFeatureInfoContainer = newFeatureInfoContainer;
  }

  public abstract void setClickHandler(@Nullable NewFeatureInfoFragment.ClickHandler clickHandler);

  @Nullable
  public NewFeatureInfoFragment.ClickHandler getClickHandler() {
    return mClickHandler;
  }

  /**
   * Inflates with no parent, so the returned root is not attached to any container.
   */
  @NonNull
  public static FragmentNewFeatureInfoPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentNewFeatureInfoPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNewFeatureInfoPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here or in the one below, with the layout id fixed.
    return ViewDataBinding.<FragmentNewFeatureInfoPageBinding>inflateInternal(inflater, R.layout.fragment_new_feature_info_page, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentNewFeatureInfoPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentNewFeatureInfoPageBinding>inflateInternal(inflater, R.layout.fragment_new_feature_info_page, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout; the cast below assumes the binding created for
   * that layout id is this class.
   */
  public static FragmentNewFeatureInfoPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNewFeatureInfoPageBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentNewFeatureInfoPageBinding)bind(component, view, R.layout.fragment_new_feature_info_page);
  }
}
