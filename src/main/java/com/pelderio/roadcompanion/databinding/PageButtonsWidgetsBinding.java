/*
 * Base binding type for the page-button layout with four TintableButton views, page1 to page4, set
 * once in the constructor. It has no bindable variables. The static inflate and bind factories
 * create instances: the short overloads pass DataBindingUtil's default component to the overloads
 * that call ViewDataBinding.inflateInternal or bind with this layout's resource id. A caller
 * reaches each button through its public final field.
 */
package com.pelderio.roadcompanion.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class PageButtonsWidgetsBinding extends androidx.databinding.ViewDataBinding {
    // views
    @NonNull
    public final com.pelderio.rngo.view.TintableButton page1;
    @NonNull
    public final com.pelderio.rngo.view.TintableButton page2;
    @NonNull
    public final com.pelderio.rngo.view.TintableButton page3;
    @NonNull
    public final com.pelderio.rngo.view.TintableButton page4;

    /**
     * The four buttons arrive in page order from the subclass, which reads them from slots 1 to 4
     * of its view array.
     */
    protected PageButtonsWidgetsBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , com.pelderio.rngo.view.TintableButton page1
        , com.pelderio.rngo.view.TintableButton page2
        , com.pelderio.rngo.view.TintableButton page3
        , com.pelderio.rngo.view.TintableButton page4
    ) {
        // The local field count is passed to ViewDataBinding, which uses it to track observed
        // fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.page1 = page1;
        this.page2 = page2;
        this.page3 = page3;
        this.page4 = page4;
    }

    /**
     * Attaches the inflated view to root when attachToRoot is true. With a null root, no parent
     * layout parameters are applied.
     */
    @NonNull
    public static PageButtonsWidgetsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PageButtonsWidgetsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<PageButtonsWidgetsBinding>inflateInternal(inflater, com.pelderio.roadcompanion.R.layout.page_buttons_widgets, root, attachToRoot, component);
    }

    @NonNull
    public static PageButtonsWidgetsBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PageButtonsWidgetsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the returned view is unattached and has no parent
        // layout parameters.
        return androidx.databinding.ViewDataBinding.<PageButtonsWidgetsBinding>inflateInternal(inflater, com.pelderio.roadcompanion.R.layout.page_buttons_widgets, null, false, component);
    }

    /**
     * Wraps an already-inflated view, which should be this layout's root because the result is
     * cast to this type.
     */
    public static PageButtonsWidgetsBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PageButtonsWidgetsBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (PageButtonsWidgetsBinding)bind(component, view, com.pelderio.roadcompanion.R.layout.page_buttons_widgets);
    }
}
