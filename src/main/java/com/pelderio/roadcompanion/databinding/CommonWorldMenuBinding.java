/*
 * Ties the world menu to six nested item bindings (five numbered entries and a back button) and an
 * ItemListModel variable. The constructor registers each nested binding with setContainedBinding
 * so the parent can pass invalidation, pending checks and lifecycle on to them. The concrete
 * subclass stores the model through the abstract setter and feeds per-item data to the children
 * during its binding pass. bind and inflate overloads route to ViewDataBinding with the
 * common_world_menu layout.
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
import com.pelderio.roadcompanion.R;

public abstract class CommonWorldMenuBinding extends ViewDataBinding {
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

  @NonNull
  public final CommonWorldMenuItemBinding worldMenuBackButton;

  /**
   * Returned unchanged by the getter. It is null until a model has been set.
   */
  @Bindable
  protected ItemListModel mWorldMenuViewModel;

  protected CommonWorldMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonWorldMenuItemBinding item1, CommonWorldMenuItemBinding item2,
      CommonWorldMenuItemBinding item3, CommonWorldMenuItemBinding item4,
      CommonWorldMenuItemBinding item5, CommonWorldMenuItemBinding worldMenuBackButton) {
    super(_bindingComponent, _root, _localFieldCount);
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
    this.worldMenuBackButton = worldMenuBackButton;
    setContainedBinding(this.worldMenuBackButton);
  }

  /**
   * The implementation in this document stores the value here, registers it for change callbacks
   * and requests a rebind. A null model leads to every item being bound to null data.
   */
  public abstract void setWorldMenuViewModel(@Nullable ItemListModel worldMenuViewModel);

  @Nullable
  public ItemListModel getWorldMenuViewModel() {
    return mWorldMenuViewModel;
  }

  public static CommonWorldMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommonWorldMenuBinding bind(@NonNull View view, @Nullable Object component) {
    return (CommonWorldMenuBinding)ViewDataBinding.bind(component, view, R.layout.common_world_menu);
  }

  @NonNull
  public static CommonWorldMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * As with the tile binding, attachToRoot false means root only supplies layout parameters.
   */
  @NonNull
  public static CommonWorldMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CommonWorldMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (CommonWorldMenuBinding)ViewDataBinding.inflateInternal(inflater, R.layout.common_world_menu, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static CommonWorldMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (CommonWorldMenuBinding)ViewDataBinding.inflateInternal(inflater, R.layout.common_world_menu, null, false, component);
  }
}
