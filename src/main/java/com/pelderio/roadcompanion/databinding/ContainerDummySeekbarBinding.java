/*
 * Declares the binding for container_dummy_seekbar: it exposes the layout's SeekBar as
 * dummySeekBar and has no bindable variables. The static inflate and bind overloads all resolve to
 * that layout. The non-deprecated overloads fill in DataBindingUtil's default component and
 * delegate to the deprecated ones, which call inflateInternal or bind.
 */
package com.pelderio.roadcompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelderio.roadcompanion.R;

public abstract class ContainerDummySeekbarBinding extends ViewDataBinding {

    @NonNull
    public final SeekBar dummySeekBar;

    protected ContainerDummySeekbarBinding(Object _bindingComponent, View _root, int _localFieldCount, SeekBar dummySeekBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dummySeekBar = dummySeekBar;
    }

    @NonNull
    public static ContainerDummySeekbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the view is added to root or root only supplies layout
        // parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ContainerDummySeekbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ContainerDummySeekbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                       boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only if the binding registered for container_dummy_seekbar is a
        // ContainerDummySeekbarBinding.
        return (ContainerDummySeekbarBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.container_dummy_seekbar, root, attachToRoot, bindingComponent);
    }

    @NonNull
    @Deprecated
    public static ContainerDummySeekbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent is given, so the view is inflated detached and without parent layout
        // parameters.
        return (ContainerDummySeekbarBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.container_dummy_seekbar, null, false, bindingComponent);
    }

    public static ContainerDummySeekbarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ContainerDummySeekbarBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view that is already inflated from container_dummy_seekbar instead of inflating
        // a new one.
        return (ContainerDummySeekbarBinding) bind(component, view, R.layout.container_dummy_seekbar);
    }
}
