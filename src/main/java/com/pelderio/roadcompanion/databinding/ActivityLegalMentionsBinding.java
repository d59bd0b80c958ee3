/*
 * Typed base for the legal mentions layout that exposes the legalMentionsLayout view and the
 * clickHandler variable. Its static factories either inflate activity_legal_mentions or attach to
 * a view already inflated from it. Each inflate or bind overload without a component argument
 * fills in DataBindingUtil's default component and forwards to the deprecated overload, which
 * calls into ViewDataBinding.
 */
package com.pelderio.roadcompanion.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class ActivityLegalMentionsBinding extends androidx.databinding.ViewDataBinding {
    // views
    @NonNull
    public final android.widget.LinearLayout legalMentionsLayout;
    // variables
    @Bindable
    protected com.pelderio.rngo.LegalMentionsScreenActivity.ClickHandler mClickHandler;

    protected ActivityLegalMentionsBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.LinearLayout legalMentionsLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // The view comes from the subclass's mapped view array and is final, so it never changes
        // for the life of the binding.
        this.legalMentionsLayout = legalMentionsLayout;
    }

    /**
     * Implementations store the value in mClickHandler, and null is accepted.
     */
    public abstract void setClickHandler(@Nullable com.pelderio.rngo.LegalMentionsScreenActivity.ClickHandler ClickHandler);

    @Nullable
    public com.pelderio.rngo.LegalMentionsScreenActivity.ClickHandler getClickHandler() {
        // Returns null until a handler has been set.
        return mClickHandler;
    }

    @NonNull
    public static ActivityLegalMentionsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityLegalMentionsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated view is added to root; with false, root is used only
        // to build the view's layout parameters.
        return androidx.databinding.ViewDataBinding.<ActivityLegalMentionsBinding>inflateInternal(inflater, com.pelderio.roadcompanion.R.layout.activity_legal_mentions, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityLegalMentionsBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityLegalMentionsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the root view gets no layout parameters from a container and
        // is not attached anywhere.
        return androidx.databinding.ViewDataBinding.<ActivityLegalMentionsBinding>inflateInternal(inflater, com.pelderio.roadcompanion.R.layout.activity_legal_mentions, null, false, component);
    }

    public static ActivityLegalMentionsBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityLegalMentionsBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Returns the binding for a view already inflated from this layout, cast to this type.
        return (ActivityLegalMentionsBinding)bind(component, view, com.pelderio.roadcompanion.R.layout.activity_legal_mentions);
    }
}
