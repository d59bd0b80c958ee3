/*
 * Typed base for the home fragment layout, exposing its page indicator TabLayout, MainViewPager,
 * the pager's wrapper FrameLayout and a tutorialEnd text view, with no variables. Static factories
 * inflate fragment_home or bind to a view already inflated from it. Overloads without a component
 * use DataBindingUtil's default component and forward to the deprecated overloads that call
 * ViewDataBinding.
 */
package com.pelderio.roadcompanion.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class FragmentHomeBinding extends androidx.databinding.ViewDataBinding {
    // views
    @NonNull
    public final com.google.android.material.tabs.TabLayout mainPagerIndicator;
    @NonNull
    public final com.pelderio.rngo.section.home.pager.MainViewPager pager;
    @NonNull
    public final android.widget.FrameLayout pagerWrapper;
    @NonNull
    public final android.widget.TextView tutorialEnd;

    /**
     * The four views arrive from the subclass in this fixed order and are each stored in a final
     * field.
     */
    protected FragmentHomeBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , com.google.android.material.tabs.TabLayout mainPagerIndicator
        , com.pelderio.rngo.section.home.pager.MainViewPager pager
        , android.widget.FrameLayout pagerWrapper
        , android.widget.TextView tutorialEnd
    ) {
        // _localFieldCount goes to ViewDataBinding unchanged before any view is stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.mainPagerIndicator = mainPagerIndicator;
        this.pager = pager;
        this.pagerWrapper = pagerWrapper;
        this.tutorialEnd = tutorialEnd;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentHomeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only provides layout parameters; with true, the inflated
        // view is also added to root.
        return androidx.databinding.ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, com.pelderio.roadcompanion.R.layout.fragment_home, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentHomeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the returned root is not attached and gets no parent layout
        // parameters.
        return androidx.databinding.ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, com.pelderio.roadcompanion.R.layout.fragment_home, null, false, component);
    }

    public static FragmentHomeBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentHomeBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Returns the binding for a view already inflated from fragment_home, cast to this type.
        return (FragmentHomeBinding)bind(component, view, com.pelderio.roadcompanion.R.layout.fragment_home);
    }
}
