/*
 * Abstract binding for the activity_eula layout that exposes the eulaDialog view, the eulaLayout
 * container and a bindable ClickHandler variable. Subclasses pass the already-found views to the
 * constructor and implement setClickHandler, while getClickHandler only reads the protected field
 * they set. The overloads without a component use DataBindingUtil.getDefaultComponent(). Every
 * inflate and bind call ends up resolving the layout id activity_eula through ViewDataBinding.
 */
package com.pelderio.roadcompanion.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class ActivityEulaBinding extends androidx.databinding.ViewDataBinding {
    // views
    @NonNull
    public final android.view.View eulaDialog;
    @NonNull
    public final android.widget.LinearLayout eulaLayout;
    // variables
    @Bindable
    protected com.pelderio.rngo.EulaScreenActivity.ClickHandler mClickHandler;

    protected ActivityEulaBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.view.View eulaDialog
        , android.widget.LinearLayout eulaLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Both fields are final and are set only here, from the views the subclass looked up.
        this.eulaDialog = eulaDialog;
        this.eulaLayout = eulaLayout;
    }

    /**
     * The implementation stores the handler and schedules a rebind; null is accepted and makes the
     * button clicks do nothing.
     */
    public abstract void setClickHandler(@Nullable com.pelderio.rngo.EulaScreenActivity.ClickHandler ClickHandler);

    @Nullable
    public com.pelderio.rngo.EulaScreenActivity.ClickHandler getClickHandler() {
        return mClickHandler;
    }

    @NonNull
    public static ActivityEulaBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityEulaBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root is the parent for layout parameters and, when attachToRoot is true, the view the
        // result is added to.
        return androidx.databinding.ViewDataBinding.<ActivityEulaBinding>inflateInternal(inflater, com.pelderio.roadcompanion.R.layout.activity_eula, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityEulaBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityEulaBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attaching, so the caller must place the returned root view itself.
        return androidx.databinding.ViewDataBinding.<ActivityEulaBinding>inflateInternal(inflater, com.pelderio.roadcompanion.R.layout.activity_eula, null, false, component);
    }

    public static ActivityEulaBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityEulaBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The cast holds only for a view inflated from activity_eula.
        return (ActivityEulaBinding)bind(component, view, com.pelderio.roadcompanion.R.layout.activity_eula);
    }
}
