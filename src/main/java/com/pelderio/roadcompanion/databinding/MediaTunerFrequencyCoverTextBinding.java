/*
 * Declares the typed binding for the tuner frequency cover layout. It holds the three text views
 * the layout exposes, plus the station-list model and tuner handler, and leaves both setters
 * abstract so a concrete subclass can register observers and schedule rebinds. Every static
 * inflate and bind overload ends in inflateInternal or bind with the same layout resource, and
 * uses the default binding component when the caller passes none.
 */
package com.pelderio.roadcompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelderio.rngo.section.media.fragment.TunerFragment;
import com.pelderio.rngo.section.media.viewmodel.StationListViewModel;
import com.pelderio.roadcompanion.R;

public abstract class MediaTunerFrequencyCoverTextBinding extends ViewDataBinding {
  @NonNull
  public final TextView tunerFrequencySmall;

  @NonNull
  public final TextView tunerStationName;

  @NonNull
  public final TextView tunerStationText;

  /**
   * Current model, read through getModel and written only by the subclass's setModel, which also
   * marks it dirty.
   */
  @Bindable
  protected StationListViewModel mModel;

  @Bindable
  protected TunerFragment.TunerHandler mHandler;

  /**
   * Stores the views that the concrete subclass has already found in the inflated hierarchy;
   * _localFieldCount tells the base class how many observable slots to reserve.
   */
  protected MediaTunerFrequencyCoverTextBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tunerFrequencySmall, TextView tunerStationName,
      TextView tunerStationText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tunerFrequencySmall = tunerFrequencySmall;
    this.tunerStationName = tunerStationName;
    this.tunerStationText = tunerStationText;
  }

  public abstract void setModel(@Nullable StationListViewModel model);

  @Nullable
  public StationListViewModel getModel() {
    return mModel;
  }

  public abstract void setHandler(@Nullable TunerFragment.TunerHandler handler);

  @Nullable
  public TunerFragment.TunerHandler getHandler() {
    return mHandler;
  }

  @NonNull
  public static MediaTunerFrequencyCoverTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MediaTunerFrequencyCoverTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MediaTunerFrequencyCoverTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout through the binding machinery and returns the concrete binding built for
    // it; root and attachToRoot act as they do in LayoutInflater.
    return ViewDataBinding.<MediaTunerFrequencyCoverTextBinding>inflateInternal(inflater, R.layout.media_tuner_frequency_cover_text, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static MediaTunerFrequencyCoverTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and no attachment, the returned root view is not added to any parent.
    return ViewDataBinding.<MediaTunerFrequencyCoverTextBinding>inflateInternal(inflater, R.layout.media_tuner_frequency_cover_text, null, false, component);
  }

  public static MediaTunerFrequencyCoverTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MediaTunerFrequencyCoverTextBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that was already inflated from this layout instead of inflating a new one.
    return (MediaTunerFrequencyCoverTextBinding)bind(component, view, R.layout.media_tuner_frequency_cover_text);
  }
}
