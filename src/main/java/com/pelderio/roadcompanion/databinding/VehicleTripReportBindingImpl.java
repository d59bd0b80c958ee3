/*
 * Concrete trip-report binding that gives click callbacks to the three action buttons and forwards
 * each click to the matching method of the handler in mHandler. Each callback carries a source id
 * (1, 2 or 3), and _internalCallbackOnClick switches on that id to pick the method. mDirtyFlags
 * uses bit 0x1 for a handler change and 0x2 for a full rebind. Listeners are attached only on the
 * full-rebind bit, and the handler is read at click time, so a new handler works without
 * re-attaching.
 */
package com.pelderio.roadcompanion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelderio.roadcompanion.R;

public class VehicleTripReportBindingImpl extends VehicleTripReportBinding implements com.pelderio.roadcompanion.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Lists only views found by id. The root at slot 0 and the buttons at slots 1 to 3 are
        // found by the tags the constructor clears.
        sViewsWithIds.put(R.id.trip_report_map_fragment_container, 4);
        sViewsWithIds.put(R.id.backButton, 5);
        sViewsWithIds.put(R.id.trip_report_fragment_container, 6);
        sViewsWithIds.put(R.id.trip_report_user_interaction_listener_overlay, 7);
    }
    // views
    @NonNull
    private final com.pelderio.rngo.section.common.ui.RCGridLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback182;
    @Nullable
    private final android.view.View.OnClickListener mCallback183;
    @Nullable
    private final android.view.View.OnClickListener mCallback181;

    public VehicleTripReportBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots, 0 to 7, as cast in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private VehicleTripReportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order is not parameter order; for example, slot 5 is the back button and slot 1 is
        // the driving eco score button.
        super(bindingComponent, root, 0
            , (com.pelderio.rngo.view.TintableImageButton) bindings[5]
            , (com.pelderio.rngo.view.TintableImageButton) bindings[3]
            , (com.pelderio.rngo.view.TintableImageButton) bindings[1]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[4]
            , (com.pelderio.rngo.view.TintableImageButton) bindings[2]
            , (android.widget.FrameLayout) bindings[7]
            );
        this.mboundView0 = (com.pelderio.rngo.section.common.ui.RCGridLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tripReportDrivingEcoDistanceButton.setTag(null);
        this.tripReportDrivingEcoScoreButton.setTag(null);
        this.tripReportStopAndStartButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback182 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 2);
        mCallback183 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 3);
        mCallback181 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The full-rebind bit is enough, since executeBindings tests only 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (31 == variableId) {
            setHandler((com.pelderio.rngo.section.vehicle.drivingeco2.TripReportFragment.TripReportHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(@Nullable com.pelderio.rngo.section.vehicle.drivingeco2.TripReportFragment.TripReportHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // executeBindings never tests 0x1, so a handler change causes a pass that attaches
            // nothing; the new handler is used on the next click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so no field change marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing under one lock keeps flags set during the pass for the next
            // pass.
            mDirtyFlags = 0;
        }
        // Listeners are attached on the first pass and after invalidateAll; the back button gets
        // none here.
        if ((dirtyFlags & 0x2L) != 0) {
            this.tripReportDrivingEcoDistanceButton.setOnClickListener(mCallback183);
            this.tripReportDrivingEcoScoreButton.setOnClickListener(mCallback181);
            this.tripReportStopAndStartButton.setOnClickListener(mCallback182);
        }
    }
    // callback impl
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case copies mHandler once, so the null test and the call use the same reference.
        // With no handler the click is dropped, and an unlisted source id does nothing.
        boolean handlerJavaLangObjectNull = false;
        switch(sourceId) {
            case 2: {
                com.pelderio.rngo.section.vehicle.drivingeco2.TripReportFragment.TripReportHandler handler = mHandler;

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {

                    handler.onStopStartClick();
                }
                break;
            }
            case 3: {
                com.pelderio.rngo.section.vehicle.drivingeco2.TripReportFragment.TripReportHandler handler = mHandler;

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {

                    handler.onDrivingEcoDistanceClick();
                }
                break;
            }
            case 1: {
                com.pelderio.rngo.section.vehicle.drivingeco2.TripReportFragment.TripReportHandler handler = mHandler;

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {

                    handler.onDrivingEcoScoreClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): null
    flag mapping end*/
}
