/*
 * Declares typed references to the contact address layout's back button, content text, goto button
 * and title, plus a bindable address handler variable. Static factories inflate or bind that fixed
 * layout. The short factories forward DataBindingUtil's default component to deprecated overloads,
 * which cast ViewDataBinding's result back to this type. A subclass must implement setHandler,
 * while getHandler returns mHandler.
 */
package com.pelderio.roadcompanion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import com.pelderio.roadcompanion.R;

@SuppressWarnings("unchecked")
public abstract class FragmentContactAddressBinding extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final com.pelderio.rngo.view.TintableImageButton backButton;
    @NonNull
    public final android.widget.TextView contentTextView;
    @NonNull
    public final com.pelderio.rngo.view.TintableImageButton gotoButton;
    @NonNull
    public final android.widget.TextView title;
    // variables
    @Bindable
    protected com.pelderio.rngo.section.phone.contacts.ContactAddressFragment.AddressHandler mHandler;

    /**
     * Each final field is set once from views the subclass located; _localFieldCount is the number
     * of observable fields ViewDataBinding tracks.
     */
    protected FragmentContactAddressBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.pelderio.rngo.view.TintableImageButton backButton
        , android.widget.TextView contentTextView
        , com.pelderio.rngo.view.TintableImageButton gotoButton
        , android.widget.TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.contentTextView = contentTextView;
        this.gotoButton = gotoButton;
        this.title = title;
    }
    public abstract void setHandler(@Nullable com.pelderio.rngo.section.phone.contacts.ContactAddressFragment.AddressHandler Handler);
    @Nullable
    public com.pelderio.rngo.section.phone.contacts.ContactAddressFragment.AddressHandler getHandler() {
        // Null until mHandler is assigned.
        return mHandler;
    }
    @NonNull
    public static FragmentContactAddressBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // The default component may be null when the app has set none.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentContactAddressBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // No parent and no attaching, so parent layout params are not applied.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentContactAddressBinding bind(@NonNull android.view.View view) {
        // Binds to an existing view from this layout instead of inflating a new tree.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentContactAddressBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast depends on the fixed fragment_contact_address layout id; attachToRoot decides
        // whether the tree is added to root.
        return (FragmentContactAddressBinding)inflateInternal(inflater, R.layout.fragment_contact_address, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static FragmentContactAddressBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return (FragmentContactAddressBinding)inflateInternal(inflater, R.layout.fragment_contact_address, null, false, component);
    }
    @Deprecated
    public static FragmentContactAddressBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Uses the same fixed layout id, so the view must come from that layout.
        return (FragmentContactAddressBinding)bind(component, view, R.layout.fragment_contact_address);
    }
}
