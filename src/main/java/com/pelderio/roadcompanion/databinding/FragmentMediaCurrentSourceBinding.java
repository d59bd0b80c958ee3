/*
 * Exposes the fragment_media_current_source layout as a typed binding whose single view handle is
 * a FrameLayout container. Every static factory ends in a ViewDataBinding library call keyed by
 * R.layout.fragment_media_current_source. The inflate overloads build a new view tree, and the
 * bind overloads wrap a view that is already inflated. The shorter overloads pass
 * DataBindingUtil.getDefaultComponent() as the component.
 */
package com.pelderio.roadcompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelderio.roadcompanion.R;

public abstract class FragmentMediaCurrentSourceBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout currentSourceFragmentContainer;

  /**
   * Stores the container handed in by a subclass, after the base class has recorded the root view
   * and the count of observed local fields.
   */
  protected FragmentMediaCurrentSourceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout currentSourceFragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.currentSourceFragmentContainer = currentSourceFragmentContainer;
  }

  @NonNull
  public static FragmentMediaCurrentSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so a caller that passes none gets whatever
    // DataBindingUtil currently holds.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMediaCurrentSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMediaCurrentSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMediaCurrentSourceBinding>inflateInternal(inflater, R.layout.fragment_media_current_source, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentMediaCurrentSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false return the inflated root unattached, so the caller must
    // add it to a hierarchy.
    return ViewDataBinding.<FragmentMediaCurrentSourceBinding>inflateInternal(inflater, R.layout.fragment_media_current_source, null, false, component);
  }

  public static FragmentMediaCurrentSourceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMediaCurrentSourceBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library picks the binding class from the layout id given, which is what makes the cast
    // to this type hold.
    return (FragmentMediaCurrentSourceBinding)bind(component, view, R.layout.fragment_media_current_source);
  }
}
