/*
 * Declares the common shape of the world main menu binding: six included menu item bindings, two
 * bindable model fields, and static factories that inflate or bind the fragment_world_main_menu
 * layout. The subclasses below supply the setters and decide how the list model reaches the six
 * items. The constructor stores each item binding and links it to this binding before any subclass
 * code runs. Callers get an instance from inflate or bind, then pass models through the abstract
 * setters.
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

import com.pelderio.rngo.section.common.items.ItemListModel;
import com.pelderio.rngo.section.home.viewmodel.ObservableTrueHolder;
import com.pelderio.roadcompanion.R;

public abstract class FragmentWorldMainMenuBinding extends ViewDataBinding {
  @NonNull
  public final CommonWorldMenuItemBinding item0;

  @NonNull
  public final CommonWorldMenuItemBinding item1;

  @NonNull
  public final CommonWorldMenuItemBinding item2;

  @NonNull
  public final CommonWorldMenuItemBinding item3;

  @NonNull
  public final CommonWorldMenuItemBinding item4;

  @NonNull
  public final CommonWorldMenuItemBinding item5;

  /**
   * Only the subclass setters write this field, and the getter returns whatever was last stored,
   * possibly null.
   */
  @Bindable
  protected ObservableTrueHolder mWorldMainMenuViewModel;

  /**
   * The list model that the subclasses read the six menu item styles from, by index.
   */
  @Bindable
  protected ItemListModel mWorldMenuViewModel;

  protected FragmentWorldMainMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonWorldMenuItemBinding item0, CommonWorldMenuItemBinding item1,
      CommonWorldMenuItemBinding item2, CommonWorldMenuItemBinding item3,
      CommonWorldMenuItemBinding item4, CommonWorldMenuItemBinding item5) {
    // The count sizes the table of observed objects. Both subclasses pass 7: one id for the list
    // model and one for each of the six item bindings.
    super(_bindingComponent, _root, _localFieldCount);
    this.item0 = item0;
    // setContainedBinding marks each included item binding as contained in this one, so the item's
    // rebind requests are routed through this binding.
    setContainedBinding(this.item0);
    this.item1 = item1;
    setContainedBinding(this.item1);
    this.item2 = item2;
    setContainedBinding(this.item2);
    this.item3 = item3;
    setContainedBinding(this.item3);
    this.item4 = item4;
    setContainedBinding(this.item4);
    this.item5 = item5;
    setContainedBinding(this.item5);
  }

  public abstract void setWorldMainMenuViewModel(@Nullable ObservableTrueHolder worldMainMenuViewModel);

  public abstract void setWorldMenuViewModel(@Nullable ItemListModel worldMenuViewModel);

  @Nullable
  public ObservableTrueHolder getWorldMainMenuViewModel() {
    return mWorldMainMenuViewModel;
  }

  @Nullable
  public ItemListModel getWorldMenuViewModel() {
    return mWorldMenuViewModel;
  }

  @NonNull
  public static FragmentWorldMainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentWorldMainMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Takes no parent, so the inflated root is not attached to anything.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWorldMainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentWorldMainMenuBinding>inflateInternal(inflater, R.layout.fragment_world_main_menu, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentWorldMainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with attachToRoot false, the same path the single-argument inflate
    // takes.
    return ViewDataBinding.<FragmentWorldMainMenuBinding>inflateInternal(inflater, R.layout.fragment_world_main_menu, null, false, component);
  }

  public static FragmentWorldMainMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWorldMainMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires that view is the root of a fragment_world_main_menu layout.
    return (FragmentWorldMainMenuBinding)bind(component, view, R.layout.fragment_world_main_menu);
  }
}
