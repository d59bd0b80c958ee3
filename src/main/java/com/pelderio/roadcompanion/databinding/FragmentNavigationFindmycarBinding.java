/*
 * Declares the binding for fragment_navigation_findmycar. It holds eight views as fields (back and
 * go-to buttons, a title, a content container, and two title/value text pairs for an address and a
 * last record) and one bindable variable, a go-to click handler. Callers create it through the
 * inflate overloads or attach it to an existing view with bind. Overloads lacking a component
 * argument supply DataBindingUtil's default and delegate to the ones that take it. The handler is
 * read through getClickHandler and written only through the abstract setter that a concrete
 * subclass provides.
 */
package com.pelderio.roadcompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelderio.rngo.section.navigation.NavigationFindMyCarFragment;
import com.pelderio.rngo.view.TintableImageButton;
import com.pelderio.roadcompanion.R;

public abstract class FragmentNavigationFindmycarBinding extends ViewDataBinding {
    @Bindable
    protected NavigationFindMyCarFragment.GotoClickHandler mClickHandler;
    @NonNull
    public final TintableImageButton backButton;
    @NonNull
    public final LinearLayout contentView;
    @NonNull
    public final TintableImageButton gotoButton;
    @NonNull
    public final TextView naviFindmycarAddress;
    @NonNull
    public final TextView naviFindmycarAddressTitle;
    @NonNull
    public final TextView naviFindmycarLastRecord;
    @NonNull
    public final TextView naviFindmycarLastRecordTitle;
    @NonNull
    public final TextView title;

    /**
     * _localFieldCount tells the base class how many observable fields the subclass tracks. The
     * eight views are stored in the order they are passed.
     */
    protected FragmentNavigationFindmycarBinding(Object _bindingComponent, View _root, int _localFieldCount, TintableImageButton backButton, LinearLayout contentView, TintableImageButton gotoButton, TextView naviFindmycarAddress, TextView naviFindmycarAddressTitle, TextView naviFindmycarLastRecord, TextView naviFindmycarLastRecordTitle, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.contentView = contentView;
        this.gotoButton = gotoButton;
        this.naviFindmycarAddress = naviFindmycarAddress;
        this.naviFindmycarAddressTitle = naviFindmycarAddressTitle;
        this.naviFindmycarLastRecord = naviFindmycarLastRecord;
        this.naviFindmycarLastRecordTitle = naviFindmycarLastRecordTitle;
        this.title = title;
    }

    /**
     * Wraps a view already inflated from fragment_navigation_findmycar, using the default binding
     * component.
     */
    public static FragmentNavigationFindmycarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentNavigationFindmycarBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind result is cast to this type, so the view has to come from this layout.
        return (FragmentNavigationFindmycarBinding) bind(component, view, R.layout.fragment_navigation_findmycar);
    }

    @NonNull
    public static FragmentNavigationFindmycarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * When attachToRoot is true, the root is added to viewGroup; otherwise viewGroup only supplies
     * layout parameters.
     */
    @NonNull
    public static FragmentNavigationFindmycarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(inflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentNavigationFindmycarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        return (FragmentNavigationFindmycarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_navigation_findmycar, viewGroup, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentNavigationFindmycarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with a null parent and no attaching, leaving placement of the root to the
        // caller.
        return (FragmentNavigationFindmycarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_navigation_findmycar, (ViewGroup) null, false, component);
    }

    /**
     * Returns whatever the subclass setter last stored, possibly null.
     */
    @Nullable
    public NavigationFindMyCarFragment.GotoClickHandler getClickHandler() {
        return this.mClickHandler;
    }

    /**
     * Abstract so the concrete binding decides which dirty bits and notifications a new handler
     * triggers.
     */
    public abstract void setClickHandler(@Nullable NavigationFindMyCarFragment.GotoClickHandler gotoClickHandler);
}
