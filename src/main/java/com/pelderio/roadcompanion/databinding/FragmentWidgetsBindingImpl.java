/*
 * Drives a four-slot widget grid from a WidgetsPageViewModel. For each slot it shows or hides the
 * slot, its overlay and an image view, tints each overlay by whether the slot is empty, and sends
 * clicks and long clicks to position, drop-check and drop callbacks. The three setters and the
 * view model's property notifications set bits in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits under the object lock and updates only the
 * views whose bits are set. The click handlers read the current view model and callback fields
 * when the event arrives, so a new callback is used without waiting for a rebind.
 */
package com.pelderio.roadcompanion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.pelderio.roadcompanion.R;

/**
 * The class implements both listener interfaces, so this one binding object receives every click
 * and long click from the layout. Each listener instance holds a numeric source id and passes it
 * back to _internalCallbackOnClick or _internalCallbackOnLongClick, where a switch on that id
 * picks the grid position and the callback to call.
 */
public class FragmentWidgetsBindingImpl extends FragmentWidgetsBinding implements com.pelderio.roadcompanion.generated.callback.OnLongClickListener.Listener, com.pelderio.roadcompanion.generated.callback.OnClickListener.Listener {

    /**
     * The layout has no included layouts, so null is passed to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have an id but no binding expression are found through this table and placed at
     * the index stored with their id.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // widget_block_2 goes to index 19, the last slot of the 20-entry bindings array. The
        // private constructor hands it to the superclass as its LinearLayout argument.
        sViewsWithIds.put(R.id.widget_block_2, 19);
    }
    // views
    @NonNull
    private final com.pelderio.rngo.section.common.ui.RCGridLayout mboundView0;
    /**
     * Views that have binding expressions but no id are held in these fields. The number in each
     * name is the view's index in the bindings array, so mboundView10 is bindings[10].
     */
    @NonNull
    private final android.widget.FrameLayout mboundView10;
    @NonNull
    private final android.widget.ImageView mboundView11;
    @NonNull
    private final android.widget.FrameLayout mboundView12;
    @NonNull
    private final android.widget.ImageView mboundView13;
    @NonNull
    private final android.widget.LinearLayout mboundView14;
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    @NonNull
    private final android.widget.FrameLayout mboundView6;
    @NonNull
    private final android.widget.ImageView mboundView7;
    @NonNull
    private final android.widget.FrameLayout mboundView8;
    @NonNull
    private final android.widget.ImageView mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnLongClickListener mCallback176;
    /**
     * Each listener is final and created once in the constructor. The source id passed with it,
     * not the number in the field name, decides which switch branch runs. For example,
     * mCallback176 holds id 8, which the long-click switch maps to canDrop for BOTTOM_RIGHT.
     */
    @Nullable
    private final android.view.View.OnLongClickListener mCallback172;
    @Nullable
    private final android.view.View.OnClickListener mCallback180;
    @Nullable
    private final android.view.View.OnClickListener mCallback169;
    @Nullable
    private final android.view.View.OnClickListener mCallback177;
    @Nullable
    private final android.view.View.OnClickListener mCallback173;
    @Nullable
    private final android.view.View.OnClickListener mCallback178;
    @Nullable
    private final android.view.View.OnLongClickListener mCallback174;
    @Nullable
    private final android.view.View.OnLongClickListener mCallback170;
    @Nullable
    private final android.view.View.OnClickListener mCallback179;
    @Nullable
    private final android.view.View.OnClickListener mCallback175;
    @Nullable
    private final android.view.View.OnClickListener mCallback171;

    /**
     * mapBindings walks the root view and collects the 20 bound views into an array, found by
     * their tags and by the sViewsWithIds table. The private constructor then casts each slot to
     * its view type. A layout whose views do not match these indexes and types fails on the cast
     * with a ClassCastException.
     */
    public FragmentWidgetsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentWidgetsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 tells the superclass there is one observable slot, slot 0, which
        // setWidgetsPageViewModel fills through updateRegistration. The FrameLayouts at indexes 1
        // to 4 and 15 to 18 go to superclass fields. The code below refers to them as widget1 to
        // widget4 and their overlays.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[16]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[17]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[19]
            );
        // mapBindings found each bound view through its tag. The tag is cleared here once the view
        // is held in a field, so the view ends up with a null tag.
        this.mboundView0 = (com.pelderio.rngo.section.common.ui.RCGridLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.FrameLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.ImageView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.FrameLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.ImageView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.LinearLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.FrameLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.ImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.FrameLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.ImageView) bindings[9];
        this.mboundView9.setTag(null);
        // The views held by the superclass get the same tag clearing as the local ones above.
        this.widget1.setTag(null);
        this.widget1Overlay.setTag(null);
        this.widget2.setTag(null);
        this.widget2Overlay.setTag(null);
        this.widget3.setTag(null);
        this.widget3Overlay.setTag(null);
        this.widget4.setTag(null);
        this.widget4Overlay.setTag(null);
        // Stores this binding on the root view so that the binding can later be looked up from the
        // root.
        setRootTag(root);
        // listeners
        mCallback176 = new com.pelderio.roadcompanion.generated.callback.OnLongClickListener(this, 8);
        // Ids 1, 3, 5 and 7 are the click listeners for widget1 to widget4, and ids 2, 4, 6 and 8
        // are their long-click listeners. Ids 9 to 12 are the clicks on the four image views. None
        // is attached here; executeBindings attaches them only when bit 0x10000 is set.
        mCallback172 = new com.pelderio.roadcompanion.generated.callback.OnLongClickListener(this, 4);
        mCallback180 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 12);
        mCallback169 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 1);
        mCallback177 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 9);
        mCallback173 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 5);
        mCallback178 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 10);
        mCallback174 = new com.pelderio.roadcompanion.generated.callback.OnLongClickListener(this, 6);
        mCallback170 = new com.pelderio.roadcompanion.generated.callback.OnLongClickListener(this, 2);
        mCallback179 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 11);
        mCallback175 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 7);
        mCallback171 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 3);
        // Marks everything dirty and schedules the first executeBindings pass. That pass attaches
        // the listeners and computes every visibility and colour.
        invalidateAll();
    }

    /**
     * Replaces any pending bits with bit 0x10000 alone. That bit is in every mask executeBindings
     * tests, including the one that attaches listeners, so the next pass rebuilds every view
     * property. Because the bits are overwritten rather than ORed, earlier bits are dropped, but
     * 0x10000 already covers all of them.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10000L;
        }
        // Only schedules the pass; the views change when executeBindings runs, not during this
        // call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true for any pending bit, including the callback bits 0x2 and 0x4, which change
        // no view. There are no included layouts to ask as well.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches by variable id: 103 sets the view model, 11 the drag callback and 100 the
        // position listener. Any other id leaves variableSet false, so the caller learns this
        // layout has no such variable. A value of the wrong type throws ClassCastException at the
        // cast instead of returning false.
        boolean variableSet = true;
        if (103 == variableId) {
            setWidgetsPageViewModel((com.pelderio.rngo.section.home.viewmodel.WidgetsPageViewModel) variable);
        }
        else if (11 == variableId) {
            setConfigCallbacks((com.pelderio.rngo.section.home.viewmodel.WidgetsPageViewModel.WidgetDragCallback) variable);
        }
        else if (100 == variableId) {
            setWidgetCallbacks((com.pelderio.rngo.section.home.viewmodel.WidgetsPageViewModel.PositionListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setWidgetsPageViewModel(@Nullable com.pelderio.rngo.section.home.viewmodel.WidgetsPageViewModel WidgetsPageViewModel) {
        // Registers the new view model in observable slot 0, which also drops the listener on the
        // previous one, so later property changes arrive in onFieldChange. With null, nothing is
        // observed, and the next pass treats every boolean as false. The two-widget slots and
        // editing containers then hide, the image views and overlays show, and every overlay takes
        // the rejected colour.
        updateRegistration(0, WidgetsPageViewModel);
        this.mWidgetsPageViewModel = WidgetsPageViewModel;
        synchronized(this) {
            // Bit 0x1 is part of every property mask in executeBindings, so all thirteen
            // view-model properties are read again on the next pass.
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged tells observers of this binding that the variable changed.
        // requestRebind only schedules executeBindings and does not run it now.
        notifyPropertyChanged(103);
        super.requestRebind();
    }
    @Override
    public void setConfigCallbacks(@Nullable com.pelderio.rngo.section.home.viewmodel.WidgetsPageViewModel.WidgetDragCallback ConfigCallbacks) {
        // The drag callback is not observed and no view depends on it. It is read only when a long
        // click or a drop click arrives. Bit 0x2 therefore updates no view, and a new callback
        // takes effect on the next event.
        this.mConfigCallbacks = ConfigCallbacks;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setWidgetCallbacks(@Nullable com.pelderio.rngo.section.home.viewmodel.WidgetsPageViewModel.PositionListener WidgetCallbacks) {
        // Same as the drag callback, with bit 0x4. While the position listener is null, clicks on
        // the four slots do nothing.
        this.mWidgetCallbacks = WidgetCallbacks;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(100);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass calls this when an object observed in a slot reports a change; slot 0,
        // the view model, is the only slot. Returning true asks for a rebind, and false ignores
        // the change.
        switch (localFieldId) {
            case 0 :
                return onChangeWidgetsPageViewModel((com.pelderio.rngo.section.home.viewmodel.WidgetsPageViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeWidgetsPageViewModel(com.pelderio.rngo.section.home.viewmodel.WidgetsPageViewModel WidgetsPageViewModel, int fieldId) {
        // Maps each property id reported by the view model to one dirty bit, so the next pass
        // redoes only the views that depend on that property. Id 0, used for a change of the whole
        // object, sets bit 0x1, which makes every property be read again. Any id not listed
        // returns false and leaves the views as they are.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 34) {
            // Worked case: id 34 sets 0x8. Only the block and the view update guarded by mask
            // 0x10009 then run, so the pass changes just mboundView8 and widget2 visibility.
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 35) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 20) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 32) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 42) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 37) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 33) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 44) {
            synchronized(this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 39) {
            synchronized(this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 43) {
            synchronized(this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 38) {
            synchronized(this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == 45) {
            synchronized(this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == 40) {
            synchronized(this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes the pending bits and clears the field in one locked step. A change that
            // arrives while the views are being updated sets fresh bits and causes another pass
            // instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once into a local, so every property in this pass comes from the
        // same object even if the setter runs meanwhile.
        com.pelderio.rngo.section.home.viewmodel.WidgetsPageViewModel widgetsPageViewModel = mWidgetsPageViewModel;
        // These defaults stay in force when a block is skipped or the view model is null. A value
        // that is not recomputed is never applied, because each view update below tests the same
        // mask as the block that computes its value.
        boolean hasTwoWidgetsOnRight = false;
        boolean isBottomRightDeletable = false;
        boolean isTopRightDeletable = false;
        boolean isTopLeftDeletable = false;
        boolean isBottomLeftDeletable = false;
        boolean isBottomRightEmpty = false;
        boolean hasNoWidgetOnRight = false;
        boolean isTopLeftEmpty = false;
        boolean hasNoWidgetOnLeft = false;
        boolean isBottomLeftEmpty = false;
        boolean isCurrentlyEditing = false;
        boolean hasTwoWidgetsOnLeft = false;
        boolean isTopRightEmpty = false;
        int widget1BackgroundColor = 0;
        int hasNoWidgetOnLeftVisibility = 0;
        int hasTwoWidgetsOnLeftVisibility = 0;
        int isTopRightDeletableVisibility = 0;
        int hasTwoWidgetsOnRightVisibility = 0;
        int isCurrentlyEditingVisibility = 0;
        int isBottomLeftDeletableVisibility = 0;
        int isTopLeftDeletableVisibility = 0;
        int isBottomRightDeletableVisibility = 0;
        int widget2BackgroundColor = 0;
        int widget3BackgroundColor = 0;
        int hasNoWidgetOnRightVisibility = 0;
        int widget4BackgroundColor = 0;

        // 0x1fff9 covers bit 0x1, the property bits 0x8 to 0x8000 and the full-refresh bit
        // 0x10000, but not the callback bits 0x2 and 0x4. A pass caused only by a callback setter
        // reads nothing from the view model.
        if ((dirtyFlags & 0x1fff9L) != 0) {


            // Each block's mask is bit 0x10000, bit 0x1 and the property's own bit. For example,
            // 0x10011 is 0x10000 + 0x10 + 0x1, so this block runs after invalidateAll, after a new
            // view model is set, or after a hasTwoWidgetsOnRight notification, and for no other
            // property.
            if (((dirtyFlags & 0x10011L) != 0)) {
                    if (widgetsPageViewModel != null) {
                        // read widgetsPageViewModel.hasTwoWidgetsOnRight
                        hasTwoWidgetsOnRight = widgetsPageViewModel.getHasTwoWidgetsOnRight();
                    }
                // Records which branch was taken in a high bit of the local copy, 0x400000 for
                // true or 0x200000 for false. mDirtyFlags itself is not changed here.
                if((dirtyFlags & 0x10011L) != 0) {
                    if(hasTwoWidgetsOnRight) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }


                    // read hasTwoWidgetsOnRight ? View.VISIBLE : View.GONE
                    hasTwoWidgetsOnRightVisibility = ((hasTwoWidgetsOnRight) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Deletable flags work the opposite way to the count flags: true hides the image view
            // and false shows it. isBottomRightDeletable drives mboundView13, whose click calls
            // onDrop for BOTTOM_RIGHT.
            if (((dirtyFlags & 0x10801L) != 0)) {
                    if (widgetsPageViewModel != null) {
                        // read widgetsPageViewModel.isBottomRightDeletable
                        isBottomRightDeletable = widgetsPageViewModel.getIsBottomRightDeletable();
                    }
                if((dirtyFlags & 0x10801L) != 0) {
                    if(isBottomRightDeletable) {
                            dirtyFlags |= 0x4000000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000000L;
                    }
                }


                    // read isBottomRightDeletable ? View.GONE : View.VISIBLE
                    isBottomRightDeletableVisibility = ((isBottomRightDeletable) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // isTopRightDeletable drives mboundView11, whose click calls onDrop for TOP_RIGHT.
            if (((dirtyFlags & 0x10401L) != 0)) {
                    if (widgetsPageViewModel != null) {
                        // read widgetsPageViewModel.isTopRightDeletable
                        isTopRightDeletable = widgetsPageViewModel.getIsTopRightDeletable();
                    }
                if((dirtyFlags & 0x10401L) != 0) {
                    if(isTopRightDeletable) {
                            dirtyFlags |= 0x400000000L;
                    }
                    else {
                            dirtyFlags |= 0x200000000L;
                    }
                }


                    // read isTopRightDeletable ? View.GONE : View.VISIBLE
                    isTopRightDeletableVisibility = ((isTopRightDeletable) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // isTopLeftDeletable drives mboundView7, whose click calls onDrop for TOP_LEFT.
            if (((dirtyFlags & 0x10081L) != 0)) {
                    if (widgetsPageViewModel != null) {
                        // read widgetsPageViewModel.isTopLeftDeletable
                        isTopLeftDeletable = widgetsPageViewModel.getIsTopLeftDeletable();
                    }
                if((dirtyFlags & 0x10081L) != 0) {
                    if(isTopLeftDeletable) {
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                    }
                }


                    // read isTopLeftDeletable ? View.GONE : View.VISIBLE
                    isTopLeftDeletableVisibility = ((isTopLeftDeletable) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // isBottomLeftDeletable drives mboundView9, whose click calls onDrop for BOTTOM_LEFT.
            if (((dirtyFlags & 0x10101L) != 0)) {
                    if (widgetsPageViewModel != null) {
                        // read widgetsPageViewModel.isBottomLeftDeletable
                        isBottomLeftDeletable = widgetsPageViewModel.getIsBottomLeftDeletable();
                    }
                if((dirtyFlags & 0x10101L) != 0) {
                    if(isBottomLeftDeletable) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }


                    // read isBottomLeftDeletable ? View.GONE : View.VISIBLE
                    isBottomLeftDeletableVisibility = ((isBottomLeftDeletable) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // The colour is resolved through widget4Overlay's own context. True picks
            // widgetEditorDragTargetAccepted. False, which includes a null view model, picks
            // widgetEditorDragTargetRejected.
            if (((dirtyFlags & 0x18001L) != 0)) {
                    if (widgetsPageViewModel != null) {
                        // read widgetsPageViewModel.isBottomRightEmpty
                        isBottomRightEmpty = widgetsPageViewModel.getIsBottomRightEmpty();
                    }
                if((dirtyFlags & 0x18001L) != 0) {
                    if(isBottomRightEmpty) {
                            dirtyFlags |= 0x40000000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000000L;
                    }
                }


                    // read isBottomRightEmpty ? @color/widgetEditorDragTargetAccepted : @color/widgetEditorDragTargetRejected
                    widget4BackgroundColor = ((isBottomRightEmpty) ? (getColorFromResource(widget4Overlay, R.color.widgetEditorDragTargetAccepted)) : (getColorFromResource(widget4Overlay, R.color.widgetEditorDragTargetRejected)));
            }
            // When hasNoWidgetOnRight is true, both mboundView10 and widget4Overlay are hidden
            // with GONE; when false, both are shown.
            if (((dirtyFlags & 0x10201L) != 0)) {
                    if (widgetsPageViewModel != null) {
                        // read widgetsPageViewModel.hasNoWidgetOnRight
                        hasNoWidgetOnRight = widgetsPageViewModel.getHasNoWidgetOnRight();
                    }
                if((dirtyFlags & 0x10201L) != 0) {
                    if(hasNoWidgetOnRight) {
                            dirtyFlags |= 0x1000000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000000L;
                    }
                }


                    // read hasNoWidgetOnRight ? View.GONE : View.VISIBLE
                    hasNoWidgetOnRightVisibility = ((hasNoWidgetOnRight) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // isTopLeftEmpty picks the colour for widget1Overlay, the overlay of the TOP_LEFT
            // slot, using the same accepted and rejected pair.
            if (((dirtyFlags & 0x11001L) != 0)) {
                    if (widgetsPageViewModel != null) {
                        // read widgetsPageViewModel.isTopLeftEmpty
                        isTopLeftEmpty = widgetsPageViewModel.getIsTopLeftEmpty();
                    }
                if((dirtyFlags & 0x11001L) != 0) {
                    if(isTopLeftEmpty) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }


                    // read isTopLeftEmpty ? @color/widgetEditorDragTargetAccepted : @color/widgetEditorDragTargetRejected
                    widget1BackgroundColor = ((isTopLeftEmpty) ? (getColorFromResource(widget1Overlay, R.color.widgetEditorDragTargetAccepted)) : (getColorFromResource(widget1Overlay, R.color.widgetEditorDragTargetRejected)));
            }
            // When hasNoWidgetOnLeft is true, mboundView6 and widget2Overlay are hidden; when
            // false, they are shown.
            if (((dirtyFlags & 0x10041L) != 0)) {
                    if (widgetsPageViewModel != null) {
                        // read widgetsPageViewModel.hasNoWidgetOnLeft
                        hasNoWidgetOnLeft = widgetsPageViewModel.getHasNoWidgetOnLeft();
                    }
                if((dirtyFlags & 0x10041L) != 0) {
                    if(hasNoWidgetOnLeft) {
                            dirtyFlags |= 0x10000000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000000L;
                    }
                }


                    // read hasNoWidgetOnLeft ? View.GONE : View.VISIBLE
                    hasNoWidgetOnLeftVisibility = ((hasNoWidgetOnLeft) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // isBottomLeftEmpty picks the colour for widget2Overlay, the BOTTOM_LEFT overlay.
            if (((dirtyFlags & 0x12001L) != 0)) {
                    if (widgetsPageViewModel != null) {
                        // read widgetsPageViewModel.isBottomLeftEmpty
                        isBottomLeftEmpty = widgetsPageViewModel.getIsBottomLeftEmpty();
                    }
                if((dirtyFlags & 0x12001L) != 0) {
                    if(isBottomLeftEmpty) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }


                    // read isBottomLeftEmpty ? @color/widgetEditorDragTargetAccepted : @color/widgetEditorDragTargetRejected
                    widget2BackgroundColor = ((isBottomLeftEmpty) ? (getColorFromResource(widget2Overlay, R.color.widgetEditorDragTargetAccepted)) : (getColorFromResource(widget2Overlay, R.color.widgetEditorDragTargetRejected)));
            }
            // The editing state drives two containers at once: mboundView5 and mboundView14 are
            // visible only while editing and GONE otherwise.
            if (((dirtyFlags & 0x10021L) != 0)) {
                    if (widgetsPageViewModel != null) {
                        // read widgetsPageViewModel.isCurrentlyEditing
                        isCurrentlyEditing = widgetsPageViewModel.isCurrentlyEditing();
                    }
                if((dirtyFlags & 0x10021L) != 0) {
                    if(isCurrentlyEditing) {
                            dirtyFlags |= 0x40000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000L;
                    }
                }


                    // read isCurrentlyEditing ? View.VISIBLE : View.GONE
                    isCurrentlyEditingVisibility = ((isCurrentlyEditing) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // widget2 and mboundView8 are shown only when there are two widgets on the left. With
            // one widget, the BOTTOM_LEFT slot is GONE and takes no layout space.
            if (((dirtyFlags & 0x10009L) != 0)) {
                    if (widgetsPageViewModel != null) {
                        // read widgetsPageViewModel.hasTwoWidgetsOnLeft
                        hasTwoWidgetsOnLeft = widgetsPageViewModel.getHasTwoWidgetsOnLeft();
                    }
                if((dirtyFlags & 0x10009L) != 0) {
                    if(hasTwoWidgetsOnLeft) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }


                    // read hasTwoWidgetsOnLeft ? View.VISIBLE : View.GONE
                    hasTwoWidgetsOnLeftVisibility = ((hasTwoWidgetsOnLeft) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // isTopRightEmpty picks the colour for widget3Overlay, the TOP_RIGHT overlay.
            if (((dirtyFlags & 0x14001L) != 0)) {
                    if (widgetsPageViewModel != null) {
                        // read widgetsPageViewModel.isTopRightEmpty
                        isTopRightEmpty = widgetsPageViewModel.getIsTopRightEmpty();
                    }
                if((dirtyFlags & 0x14001L) != 0) {
                    if(isTopRightEmpty) {
                            dirtyFlags |= 0x100000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000000L;
                    }
                }


                    // read isTopRightEmpty ? @color/widgetEditorDragTargetAccepted : @color/widgetEditorDragTargetRejected
                    widget3BackgroundColor = ((isTopRightEmpty) ? (getColorFromResource(widget3Overlay, R.color.widgetEditorDragTargetAccepted)) : (getColorFromResource(widget3Overlay, R.color.widgetEditorDragTargetRejected)));
            }
        }
        // Each view update tests the same mask as the block that computed its value, so a view is
        // set only in a pass that also computed that value.
        if ((dirtyFlags & 0x10201L) != 0) {
            this.mboundView10.setVisibility(hasNoWidgetOnRightVisibility);
            this.widget4Overlay.setVisibility(hasNoWidgetOnRightVisibility);
        }
        // The listeners are attached only on a full refresh. The listener objects are final, so
        // setting them once is enough, and later setter calls never attach them again.
        if ((dirtyFlags & 0x10000L) != 0) {
            this.mboundView11.setOnClickListener(mCallback179);
            this.mboundView13.setOnClickListener(mCallback180);
            this.mboundView7.setOnClickListener(mCallback177);
            this.mboundView9.setOnClickListener(mCallback178);
            this.widget1.setOnClickListener(mCallback169);
            this.widget1.setOnLongClickListener(mCallback170);
            this.widget2.setOnClickListener(mCallback171);
            this.widget2.setOnLongClickListener(mCallback172);
            this.widget3.setOnClickListener(mCallback173);
            this.widget3.setOnLongClickListener(mCallback174);
            this.widget4.setOnClickListener(mCallback175);
            this.widget4.setOnLongClickListener(mCallback176);
        }
        if ((dirtyFlags & 0x10401L) != 0) {
            // mboundView11 is the TOP_RIGHT drop target; its visibility follows
            // isTopRightDeletable only.
            this.mboundView11.setVisibility(isTopRightDeletableVisibility);
        }
        if ((dirtyFlags & 0x10011L) != 0) {
            // mboundView12 and widget4 share the hasTwoWidgetsOnRight visibility, so the
            // BOTTOM_RIGHT slot appears only when the right column has two widgets.
            this.mboundView12.setVisibility(hasTwoWidgetsOnRightVisibility);
            this.widget4.setVisibility(hasTwoWidgetsOnRightVisibility);
        }
        if ((dirtyFlags & 0x10801L) != 0) {
            // mboundView13, the BOTTOM_RIGHT drop target, follows isBottomRightDeletable.
            this.mboundView13.setVisibility(isBottomRightDeletableVisibility);
        }
        if ((dirtyFlags & 0x10021L) != 0) {
            this.mboundView14.setVisibility(isCurrentlyEditingVisibility);
            // Both editing containers get the same value in the same pass, so they are never out
            // of step.
            this.mboundView5.setVisibility(isCurrentlyEditingVisibility);
        }
        if ((dirtyFlags & 0x10041L) != 0) {
            // mboundView6 and widget2Overlay hide together when the left column has no widget.
            this.mboundView6.setVisibility(hasNoWidgetOnLeftVisibility);
            this.widget2Overlay.setVisibility(hasNoWidgetOnLeftVisibility);
        }
        if ((dirtyFlags & 0x10081L) != 0) {
            // mboundView7, the TOP_LEFT drop target, follows isTopLeftDeletable.
            this.mboundView7.setVisibility(isTopLeftDeletableVisibility);
        }
        if ((dirtyFlags & 0x10009L) != 0) {
            this.mboundView8.setVisibility(hasTwoWidgetsOnLeftVisibility);
            // With the default GONE from a skipped or null read, widget2 hides; it is shown only
            // when the left column is known to hold two widgets.
            this.widget2.setVisibility(hasTwoWidgetsOnLeftVisibility);
        }
        if ((dirtyFlags & 0x10101L) != 0) {
            // mboundView9, the BOTTOM_LEFT drop target, follows isBottomLeftDeletable.
            this.mboundView9.setVisibility(isBottomLeftDeletableVisibility);
        }
        if ((dirtyFlags & 0x11001L) != 0) {
            // Converters turns the colour int into a colour drawable, which replaces the overlay's
            // whole background, not just its tint.
            ViewBindingAdapter.setBackground(this.widget1Overlay, Converters.convertColorToDrawable(widget1BackgroundColor));
        }
        if ((dirtyFlags & 0x12001L) != 0) {
            // Only widget2Overlay changes here, after a new view model, a full refresh or an
            // isBottomLeftEmpty notification.
            ViewBindingAdapter.setBackground(this.widget2Overlay, Converters.convertColorToDrawable(widget2BackgroundColor));
        }
        if ((dirtyFlags & 0x14001L) != 0) {
            // Only widget3Overlay changes here, after a new view model, a full refresh or an
            // isTopRightEmpty notification.
            ViewBindingAdapter.setBackground(this.widget3Overlay, Converters.convertColorToDrawable(widget3BackgroundColor));
        }
        if ((dirtyFlags & 0x18001L) != 0) {
            // Only widget4Overlay changes here, after a new view model, a full refresh or an
            // isBottomRightEmpty notification.
            ViewBindingAdapter.setBackground(this.widget4Overlay, Converters.convertColorToDrawable(widget4BackgroundColor));
        }
    }
    // callback impls
    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // A long click on a slot asks the drag callback whether that slot can take a drop. It
        // passes the current view model, which may be null, and the slot's position, and returns
        // the answer as the long-click result. Example: widget3's listener holds id 6, so a long
        // click there returns canDrop(viewModel, TOP_RIGHT).
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                com.pelderio.rngo.section.home.viewmodel.WidgetsPageViewModel widgetsPageViewModel = mWidgetsPageViewModel;
                com.pelderio.rngo.section.home.viewmodel.WidgetsPageViewModel.WidgetDragCallback configCallbacks = mConfigCallbacks;
                // configCallbacks.canDrop(widgetsPageViewModel,WidgetViewModel.WidgetPosition.TOP_LEFT)
                if (configCallbacks != null) {
                    return configCallbacks.canDrop(widgetsPageViewModel, com.pelderio.rngo.section.home.viewmodel.WidgetViewModel.WidgetPosition.TOP_LEFT);
                }
                // With no drag callback set, the long click reports false, which Android treats as
                // not consumed.
                return false;
            }
            case 4: {
                // localize variables for thread safety
                com.pelderio.rngo.section.home.viewmodel.WidgetsPageViewModel widgetsPageViewModel = mWidgetsPageViewModel;
                com.pelderio.rngo.section.home.viewmodel.WidgetsPageViewModel.WidgetDragCallback configCallbacks = mConfigCallbacks;
                // configCallbacks.canDrop(widgetsPageViewModel,WidgetViewModel.WidgetPosition.BOTTOM_LEFT)
                if (configCallbacks != null) {
                    return configCallbacks.canDrop(widgetsPageViewModel, com.pelderio.rngo.section.home.viewmodel.WidgetViewModel.WidgetPosition.BOTTOM_LEFT);
                }
                return false;
            }
            case 6: {
                // localize variables for thread safety
                com.pelderio.rngo.section.home.viewmodel.WidgetsPageViewModel widgetsPageViewModel = mWidgetsPageViewModel;
                com.pelderio.rngo.section.home.viewmodel.WidgetsPageViewModel.WidgetDragCallback configCallbacks = mConfigCallbacks;
                // configCallbacks.canDrop(widgetsPageViewModel,WidgetViewModel.WidgetPosition.TOP_RIGHT)
                if (configCallbacks != null) {
                    return configCallbacks.canDrop(widgetsPageViewModel, com.pelderio.rngo.section.home.viewmodel.WidgetViewModel.WidgetPosition.TOP_RIGHT);
                }
                return false;
            }
            case 8: {
                // localize variables for thread safety
                com.pelderio.rngo.section.home.viewmodel.WidgetsPageViewModel widgetsPageViewModel = mWidgetsPageViewModel;
                com.pelderio.rngo.section.home.viewmodel.WidgetsPageViewModel.WidgetDragCallback configCallbacks = mConfigCallbacks;
                // configCallbacks.canDrop(widgetsPageViewModel,WidgetViewModel.WidgetPosition.BOTTOM_RIGHT)
                if (configCallbacks != null) {
                    return configCallbacks.canDrop(widgetsPageViewModel, com.pelderio.rngo.section.home.viewmodel.WidgetViewModel.WidgetPosition.BOTTOM_RIGHT);
                }
                return false;
            }
        }
        // An id not handled by this switch also reports the long click as not consumed.
        return false;
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // widgetsPageViewModel
        com.pelderio.rngo.section.home.viewmodel.WidgetsPageViewModel widgetsPageViewModel = mWidgetsPageViewModel;
        // configCallbacks
        com.pelderio.rngo.section.home.viewmodel.WidgetsPageViewModel.WidgetDragCallback configCallbacks = mConfigCallbacks;
        // widgetCallbacks
        com.pelderio.rngo.section.home.viewmodel.WidgetsPageViewModel.PositionListener widgetCallbacks = mWidgetCallbacks;
        // configCallbacks != null
        boolean configCallbacksJavaLangObjectNull = false;
        // widgetCallbacks != null
        boolean widgetCallbacksJavaLangObjectNull = false;

        // Ids 1, 3, 5 and 7 come from clicks on widget1 to widget4 and report TOP_LEFT,
        // BOTTOM_LEFT, TOP_RIGHT and BOTTOM_RIGHT to the position listener. Ids 9 to 12 come from
        // mboundView7, 9, 11 and 13 and call onDrop with the same order of positions. Every case
        // ends in break, so each click runs at most one callback.
        switch(sourceId) {
            case 1: {

                // widgetCallbacks != null
                widgetCallbacksJavaLangObjectNull = (widgetCallbacks) != (null);
                // widgetCallbacks.onPosition(WidgetViewModel.WidgetPosition.TOP_LEFT)
                if((widgetCallbacksJavaLangObjectNull) == true) {

                    // Only the listener is null-checked; the position passed is a fixed constant
                    // for this slot.
                    widgetCallbacks.onPosition(com.pelderio.rngo.section.home.viewmodel.WidgetViewModel.WidgetPosition.TOP_LEFT);
                }
            }
            break;
            case 3: {

                // widgetCallbacks != null
                widgetCallbacksJavaLangObjectNull = (widgetCallbacks) != (null);
                // widgetCallbacks.onPosition(WidgetViewModel.WidgetPosition.BOTTOM_LEFT)
                if((widgetCallbacksJavaLangObjectNull) == true) {

                    widgetCallbacks.onPosition(com.pelderio.rngo.section.home.viewmodel.WidgetViewModel.WidgetPosition.BOTTOM_LEFT);
                }
            }
            break;
            case 5: {

                // widgetCallbacks != null
                widgetCallbacksJavaLangObjectNull = (widgetCallbacks) != (null);
                // widgetCallbacks.onPosition(WidgetViewModel.WidgetPosition.TOP_RIGHT)
                if((widgetCallbacksJavaLangObjectNull) == true) {

                    widgetCallbacks.onPosition(com.pelderio.rngo.section.home.viewmodel.WidgetViewModel.WidgetPosition.TOP_RIGHT);
                }
            }
            break;
            case 7: {

                // widgetCallbacks != null
                widgetCallbacksJavaLangObjectNull = (widgetCallbacks) != (null);
                // widgetCallbacks.onPosition(WidgetViewModel.WidgetPosition.BOTTOM_RIGHT)
                if((widgetCallbacksJavaLangObjectNull) == true) {

                    widgetCallbacks.onPosition(com.pelderio.rngo.section.home.viewmodel.WidgetViewModel.WidgetPosition.BOTTOM_RIGHT);
                }
            }
            break;
            // Drop clicks pass the view model as it stands, even when null; only the drag callback
            // is checked for null, and a null callback makes the click do nothing.
            case 9: {
                // widgetsPageViewModel
                widgetsPageViewModel = mWidgetsPageViewModel;
                // configCallbacks
                configCallbacks = mConfigCallbacks;
                // configCallbacks != null
                configCallbacksJavaLangObjectNull = (configCallbacks) != (null);
                // configCallbacks.onDrop(widgetsPageViewModel,WidgetViewModel.WidgetPosition.TOP_LEFT)
                if((configCallbacksJavaLangObjectNull) == true) {

                    // Clicking mboundView7 drops on TOP_LEFT. The view is hidden while
                    // isTopLeftDeletable is true, so that state leaves no way to click it.
                    configCallbacks.onDrop(widgetsPageViewModel, com.pelderio.rngo.section.home.viewmodel.WidgetViewModel.WidgetPosition.TOP_LEFT);
                }
            }
            break;
            case 10: {
                // widgetsPageViewModel
                widgetsPageViewModel = mWidgetsPageViewModel;
                // configCallbacks
                configCallbacks = mConfigCallbacks;
                // configCallbacks != null
                configCallbacksJavaLangObjectNull = (configCallbacks) != (null);
                // configCallbacks.onDrop(widgetsPageViewModel,WidgetViewModel.WidgetPosition.BOTTOM_LEFT)
                if((configCallbacksJavaLangObjectNull) == true) {

                    // Clicking mboundView9 drops on BOTTOM_LEFT, the slot shown by widget2.
                    configCallbacks.onDrop(widgetsPageViewModel, com.pelderio.rngo.section.home.viewmodel.WidgetViewModel.WidgetPosition.BOTTOM_LEFT);
                }
            }
            break;
            case 11: {
                // widgetsPageViewModel
                widgetsPageViewModel = mWidgetsPageViewModel;
                // configCallbacks
                configCallbacks = mConfigCallbacks;
                // configCallbacks != null
                configCallbacksJavaLangObjectNull = (configCallbacks) != (null);
                // configCallbacks.onDrop(widgetsPageViewModel,WidgetViewModel.WidgetPosition.TOP_RIGHT)
                if((configCallbacksJavaLangObjectNull) == true) {

                    // Clicking mboundView11 drops on TOP_RIGHT, the slot shown by widget3.
                    configCallbacks.onDrop(widgetsPageViewModel, com.pelderio.rngo.section.home.viewmodel.WidgetViewModel.WidgetPosition.TOP_RIGHT);
                }
            }
            break;
            case 12: {
                // widgetsPageViewModel
                widgetsPageViewModel = mWidgetsPageViewModel;
                // configCallbacks
                configCallbacks = mConfigCallbacks;
                // configCallbacks != null
                configCallbacksJavaLangObjectNull = (configCallbacks) != (null);
                // configCallbacks.onDrop(widgetsPageViewModel,WidgetViewModel.WidgetPosition.BOTTOM_RIGHT)
                if((configCallbacksJavaLangObjectNull) == true) {

                    // Clicking mboundView13 drops on BOTTOM_RIGHT. That view sits with widget4, so
                    // it can be reached only when the right column has two widgets.
                    configCallbacks.onDrop(widgetsPageViewModel, com.pelderio.rngo.section.home.viewmodel.WidgetViewModel.WidgetPosition.BOTTOM_RIGHT);
                }
            }
            break;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): widgetsPageViewModel
        flag 1 (0x2L): configCallbacks
        flag 2 (0x4L): widgetCallbacks
        flag 3 (0x8L): widgetsPageViewModel.hasTwoWidgetsOnLeft
        flag 4 (0x10L): widgetsPageViewModel.hasTwoWidgetsOnRight
        flag 5 (0x20L): widgetsPageViewModel.isCurrentlyEditing
        flag 6 (0x40L): widgetsPageViewModel.hasNoWidgetOnLeft
        flag 7 (0x80L): widgetsPageViewModel.isTopLeftDeletable
        flag 8 (0x100L): widgetsPageViewModel.isBottomLeftDeletable
        flag 9 (0x200L): widgetsPageViewModel.hasNoWidgetOnRight
        flag 10 (0x400L): widgetsPageViewModel.isTopRightDeletable
        flag 11 (0x800L): widgetsPageViewModel.isBottomRightDeletable
        flag 12 (0x1000L): widgetsPageViewModel.isTopLeftEmpty
        flag 13 (0x2000L): widgetsPageViewModel.isBottomLeftEmpty
        flag 14 (0x4000L): widgetsPageViewModel.isTopRightEmpty
        flag 15 (0x8000L): widgetsPageViewModel.isBottomRightEmpty
        flag 16 (0x10000L): null
        flag 17 (0x20000L): !widgetsPageViewModel.isBottomLeftDeletable
        flag 18 (0x40000L): widgetsPageViewModel.isBottomLeftDeletable
        flag 19 (0x80000L): !widgetsPageViewModel.isTopLeftEmpty
        flag 20 (0x100000L): widgetsPageViewModel.isTopLeftEmpty
        flag 21 (0x200000L): !widgetsPageViewModel.hasTwoWidgetsOnRight
        flag 22 (0x400000L): widgetsPageViewModel.hasTwoWidgetsOnRight
        flag 23 (0x800000L): !widgetsPageViewModel.isBottomLeftEmpty
        flag 24 (0x1000000L): widgetsPageViewModel.isBottomLeftEmpty
        flag 25 (0x2000000L): !widgetsPageViewModel.hasTwoWidgetsOnLeft
        flag 26 (0x4000000L): widgetsPageViewModel.hasTwoWidgetsOnLeft
        flag 27 (0x8000000L): !widgetsPageViewModel.isTopLeftDeletable
        flag 28 (0x10000000L): widgetsPageViewModel.isTopLeftDeletable
        flag 29 (0x20000000L): !widgetsPageViewModel.isCurrentlyEditing
        flag 30 (0x40000000L): widgetsPageViewModel.isCurrentlyEditing
        flag 31 (0x80000000L): !widgetsPageViewModel.isTopRightEmpty
        flag 32 (0x100000000L): widgetsPageViewModel.isTopRightEmpty
        flag 33 (0x200000000L): !widgetsPageViewModel.isTopRightDeletable
        flag 34 (0x400000000L): widgetsPageViewModel.isTopRightDeletable
        flag 35 (0x800000000L): !widgetsPageViewModel.hasNoWidgetOnRight
        flag 36 (0x1000000000L): widgetsPageViewModel.hasNoWidgetOnRight
        flag 37 (0x2000000000L): !widgetsPageViewModel.isBottomRightDeletable
        flag 38 (0x4000000000L): widgetsPageViewModel.isBottomRightDeletable
        flag 39 (0x8000000000L): !widgetsPageViewModel.hasNoWidgetOnLeft
        flag 40 (0x10000000000L): widgetsPageViewModel.hasNoWidgetOnLeft
        flag 41 (0x20000000000L): !widgetsPageViewModel.isBottomRightEmpty
        flag 42 (0x40000000000L): widgetsPageViewModel.isBottomRightEmpty
    flag mapping end*/
}
