/*
 * Concrete binding for the trip report overlay. It shows the view model's title in an unnamed
 * TextView and passes the container and scroll view to the parent. Two dirty bits drive rebinding:
 * bit 0x1 is set when a new view model arrives, and bit 0x2 when everything is invalidated.
 * executeBindings reads getTitle and sets the text whenever either bit is present. Both bits are
 * updated only under the instance lock, so a bit set during a rebind survives for the next pass.
 */
package com.pelderio.roadcompanion.databinding;

import com.pelderio.roadcompanion.BR;
import com.pelderio.roadcompanion.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class VehicleTripReportOverlayBindingImpl extends VehicleTripReportOverlayBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The title TextView has no id, so it has no entry here. It still lands in slot 1, with
        // the scroll view in 2, the container in 3 and the root LinearLayout in 0.
        sViewsWithIds.put(R.id.trip_report_overlay_scrollview, 2);
        sViewsWithIds.put(R.id.trip_report_overlay_container, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public VehicleTripReportOverlayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Four slots hold the root, the untagged title text view and the two views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private VehicleTripReportOverlayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The container is taken from slot 3 and the scroll view from slot 2, matching
        // sViewsWithIds rather than the parameter order.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[3]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The title view is kept privately because only this class writes to it. Its tag is
        // cleared along with the root's.
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the invalidate-all flag. Setting only that bit is enough because
                // executeBindings tests the mask 0x3, which covers the view model bit as well.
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
        // Returns true only for BR.tripReportViewModel; any other id returns false and changes
        // nothing. A variable that is not a TripScoreViewModel makes the cast throw
        // ClassCastException.
        if (BR.tripReportViewModel == variableId) {
            setTripReportViewModel((com.pelderio.rngo.section.vehicle.drivingeco2.TripScoreViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTripReportViewModel(@Nullable com.pelderio.rngo.section.vehicle.drivingeco2.TripScoreViewModel TripReportViewModel) {
        // The field is assigned before the flag is raised, so the rebind triggered below reads the
        // new view model. notifyPropertyChanged then tells observers of this binding that the
        // variable changed, and requestRebind schedules executeBindings.
        this.mTripReportViewModel = TripReportViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.tripReportViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and cleared under the lock; the view model is read after the
            // lock is released.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelderio.rngo.section.vehicle.drivingeco2.TripScoreViewModel tripReportViewModel = mTripReportViewModel;
        java.lang.String tripReportViewModelTitle = null;

        // Either bit triggers the title update. For example, right after construction the flags
        // are 0x2 and 0x2 & 0x3 is 2, so the text is set. With no view model the title stays null;
        // with one, getTitle supplies it.
        if ((dirtyFlags & 0x3L) != 0) {



                if (tripReportViewModel != null) {
                    // read tripReportViewModel.title
                    tripReportViewModelTitle = tripReportViewModel.getTitle();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, tripReportViewModelTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): tripReportViewModel
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
