/*
 * Gives typed access to a warning-style layout: a back button, a title, an image, a message holder
 * with its message, and a speech button. It also carries one bindable variable, a dismiss handler.
 * The static factories inflate that layout or wrap an existing view of it, and the short overloads
 * fill in DataBindingUtil's default component. The subclass's setHandler stores the handler in
 * mHandler, and a back-button click reads it at that moment, so a handler set at any time after
 * inflation receives later clicks.
 */
package com.pelderio.roadcompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelderio.rngo.section.vehicle.WheelStatusDialog;
import com.pelderio.rngo.view.TintableImageButton;
import com.pelderio.roadcompanion.R;

public abstract class VehicleWheelStatusGlobalBinding extends ViewDataBinding {
    @NonNull
    public final TintableImageButton commonBtnBack;
    @NonNull
    public final ImageView commonWarningDialogImage;
    @NonNull
    public final TextView commonWarningDialogMessage;
    @NonNull
    public final LinearLayout commonWarningDialogMessageHolder;
    @NonNull
    public final TextView commonWarningDialogTitle;
    @NonNull
    public final TintableImageButton commonWarningDialogTtsButton;

    /**
     * The subclass passes the views already cast. All six are final and marked non-null, so the
     * layout must contain each of them.
     */
    protected VehicleWheelStatusGlobalBinding(Object _bindingComponent, View _root, int _localFieldCount, TintableImageButton commonBtnBack, ImageView commonWarningDialogImage, TextView commonWarningDialogMessage, LinearLayout commonWarningDialogMessageHolder, TextView commonWarningDialogTitle, TintableImageButton commonWarningDialogTtsButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.commonBtnBack = commonBtnBack;
        this.commonWarningDialogImage = commonWarningDialogImage;
        this.commonWarningDialogMessage = commonWarningDialogMessage;
        this.commonWarningDialogMessageHolder = commonWarningDialogMessageHolder;
        this.commonWarningDialogTitle = commonWarningDialogTitle;
        this.commonWarningDialogTtsButton = commonWarningDialogTtsButton;
    }

    @androidx.annotation.NonNull
    public static VehicleWheelStatusGlobalBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, so callers without one of their own use this overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static VehicleWheelStatusGlobalBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters. With true, the inflated
        // tree is added to it.
        return ViewDataBinding.<VehicleWheelStatusGlobalBinding>inflateInternal(inflater, R.layout.vehicle_wheel_status_global, root, attachToRoot, component);
    }

    @androidx.annotation.NonNull
    public static VehicleWheelStatusGlobalBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Same path as the parent-taking overload, with no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static VehicleWheelStatusGlobalBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
        // Null parent and false: the returned root is detached, and the caller must place it in a
        // hierarchy.
        return ViewDataBinding.<VehicleWheelStatusGlobalBinding>inflateInternal(inflater, R.layout.vehicle_wheel_status_global, null, false, component);
    }

    public static VehicleWheelStatusGlobalBinding bind(@androidx.annotation.NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VehicleWheelStatusGlobalBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object component) {
        // The view must come from this layout for the cast to succeed.
        return (VehicleWheelStatusGlobalBinding)bind(component, view, R.layout.vehicle_wheel_status_global);
    }

    @Nullable
    public WheelStatusDialog.DismissHandler getHandler() {
        // Returns null until setHandler has been given a handler.
        return mHandler;
    }

    /**
     * Implementations store the value and flag it dirty. The click path reads the field at click
     * time, so no rebind is needed for a new handler to take effect.
     */
    public abstract void setHandler(@Nullable WheelStatusDialog.DismissHandler handler);
    @Bindable
    protected WheelStatusDialog.DismissHandler mHandler;
}
