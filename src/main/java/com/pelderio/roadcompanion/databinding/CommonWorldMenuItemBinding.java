/*
 * Declares the public contract of a single world menu tile binding: the tile's "unavailable"
 * ImageView, plus three bindable inputs, position, shared ItemListModel and the tile's
 * ScreenStyle, with getters here and abstract setters for the concrete binding. The static inflate
 * and bind methods all resolve to common_world_menu_item. The non-deprecated overloads fill in the
 * default binding component from DataBindingUtil and pass it on to the deprecated ones.
 */
package com.pelderio.roadcompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelderio.rngo.section.common.ScreenStyle;
import com.pelderio.rngo.section.common.items.ItemListModel;
import com.pelderio.roadcompanion.R;

/**
 * Getters return the last value given to the matching setter; setters are left to the concrete
 * binding so it can mark its dirty bits.
 */
public abstract class CommonWorldMenuItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView commonMenuTileUnavailable;
    @Bindable
    protected int mPosition;
    @Bindable
    protected ItemListModel mWorldMenuViewModel;
    @Bindable
    protected ScreenStyle mWorldMenuItem;

    protected CommonWorldMenuItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView commonMenuTileUnavailable) {
        super(_bindingComponent, _root, _localFieldCount);
        this.commonMenuTileUnavailable = commonMenuTileUnavailable;
    }

    public abstract void setPosition(int position);

    public int getPosition() {
        return mPosition;
    }

    public abstract void setWorldMenuViewModel(@Nullable ItemListModel viewModel);

    @Nullable
    public ItemListModel getWorldMenuViewModel() {
        return mWorldMenuViewModel;
    }

    public abstract void setWorldMenuItem(@Nullable ScreenStyle worldMenuItem);

    @Nullable
    public ScreenStyle getWorldMenuItem() {
        return mWorldMenuItem;
    }

    @NonNull
    public static CommonWorldMenuItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the inflated view is added to root or root only supplies
        // layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CommonWorldMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CommonWorldMenuItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                     boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only if the registered binding for common_world_menu_item is a
        // CommonWorldMenuItemBinding.
        return (CommonWorldMenuItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.common_world_menu_item,
                root, attachToRoot, bindingComponent);
    }

    @NonNull
    @Deprecated
    public static CommonWorldMenuItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent is given, so the view is inflated detached and without parent layout
        // parameters.
        return (CommonWorldMenuItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.common_world_menu_item,
                null, false, bindingComponent);
    }

    public static CommonWorldMenuItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CommonWorldMenuItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that is already inflated from common_world_menu_item instead of inflating a
        // new one.
        return (CommonWorldMenuItemBinding) bind(component, view, R.layout.common_world_menu_item);
    }
}
