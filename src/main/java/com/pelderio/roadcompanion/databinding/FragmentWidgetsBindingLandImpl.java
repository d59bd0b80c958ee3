/*
 * Binds a four-slot widget grid layout to a WidgetsPageViewModel and two callback objects.
 * View-model state becomes visibility, bottom padding and overlay colours, and taps and long
 * presses become position events. Setters and property notifications OR bits into mDirtyFlags and
 * request a rebind. executeBindings then takes and clears those bits, recomputes only the values
 * whose bits are set, and writes them to views. Listener objects are built once in the
 * constructor, each with a numeric source id. The two dispatch methods switch on that id and read
 * the current callback and view-model fields when the event fires.
 */
package com.pelderio.roadcompanion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implements both Listener interfaces so that every listener object made in the constructor
 * forwards its event back here, tagged with its source id. Across all handlers the slot order is
 * fixed: widget1 reports TOP_LEFT, widget2 BOTTOM_LEFT, widget3 TOP_RIGHT and widget4
 * BOTTOM_RIGHT.
 */
public class FragmentWidgetsBindingLandImpl extends FragmentWidgetsBinding implements com.pelderio.roadcompanion.generated.callback.OnClickListener.Listener, com.pelderio.roadcompanion.generated.callback.OnLongClickListener.Listener {

    /**
     * No included layouts, so mapBindings gets null for this argument.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views listed here are found by resource id rather than by binding tag. widget_block_2
        // lands in bindings[19], the last slot of the 20-entry array, and is handed to the base
        // constructor as its LinearLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.pelderio.roadcompanion.R.id.widget_block_2, 19);
    }
    // views
    @NonNull
    private final com.pelderio.rngo.section.common.ui.RCGridLayout mboundView0;
    /**
     * Shown or hidden together with widget4Overlay by hasNoWidgetOnRight: GONE when it is true,
     * VISIBLE otherwise.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView10;
    /**
     * A tap here calls onDrop for TOP_RIGHT (source id 11). It is visible only while the top-right
     * slot is not deletable.
     */
    @NonNull
    private final android.widget.ImageView mboundView11;
    /**
     * Visible together with widget4 only while hasTwoWidgetsOnRight is true.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView12;
    /**
     * A tap here calls onDrop for BOTTOM_RIGHT (source id 12). It is visible only while the
     * bottom-right slot is not deletable.
     */
    @NonNull
    private final android.widget.ImageView mboundView13;
    /**
     * This view and mboundView5 are VISIBLE only while the view model reports isCurrentlyEditing,
     * and GONE otherwise.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView14;
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    /**
     * Shown or hidden together with widget2Overlay by hasNoWidgetOnLeft: GONE when it is true.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView6;
    /**
     * A tap here calls onDrop for TOP_LEFT (source id 9). It is visible only while the top-left
     * slot is not deletable.
     */
    @NonNull
    private final android.widget.ImageView mboundView7;
    /**
     * Visible together with widget2 only while hasTwoWidgetsOnLeft is true.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView8;
    /**
     * A tap here calls onDrop for BOTTOM_LEFT (source id 10). It is visible only while the
     * bottom-left slot is not deletable.
     */
    @NonNull
    private final android.widget.ImageView mboundView9;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback39;
    /**
     * The number in a listener field's name is not its source id. For example, mCallback35 carries
     * id 6 and handles the long press on widget3. Always check the constructor before editing a
     * dispatch case.
     */
    @Nullable
    private final View.OnLongClickListener mCallback35;
    /**
     * Carries id 1 and is attached as widget1's click listener, which reports TOP_LEFT through the
     * PositionListener.
     */
    @Nullable
    private final View.OnClickListener mCallback30;
    @Nullable
    private final View.OnClickListener mCallback36;
    @Nullable
    private final View.OnClickListener mCallback32;
    @Nullable
    private final View.OnLongClickListener mCallback31;
    @Nullable
    private final View.OnLongClickListener mCallback37;
    @Nullable
    private final View.OnLongClickListener mCallback33;
    /**
     * Carries id 11 and is attached to mboundView11, so its tap becomes an onDrop for TOP_RIGHT.
     */
    @Nullable
    private final View.OnClickListener mCallback40;
    @Nullable
    private final View.OnClickListener mCallback38;
    @Nullable
    private final View.OnClickListener mCallback34;
    @Nullable
    private final View.OnClickListener mCallback41;

    /**
     * mapBindings walks the root's view tree and fills a 20-entry array, indexes 0 to 19, with
     * views found by binding tag or through sViewsWithIds. The private constructor then unpacks
     * that array.
     */
    public FragmentWidgetsBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentWidgetsBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable fields this binding tracks. Only the view model is
        // observed, under local field id 0. The eight FrameLayouts come from bindings 1 to 4 and
        // 15 to 18 and are passed in pairs, followed by bindings[19].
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
        // Each bound view's tag is cleared once it has been fetched, so the binding tag used to
        // find it does not stay on the view.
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
        // The widget and overlay fields are filled by the base constructor and have their lookup
        // tags cleared the same way.
        this.widget1.setTag(null);
        this.widget1Overlay.setTag(null);
        this.widget2.setTag(null);
        this.widget2Overlay.setTag(null);
        this.widget3.setTag(null);
        this.widget3Overlay.setTag(null);
        this.widget4.setTag(null);
        this.widget4Overlay.setTag(null);
        // Stores this binding on the root view so the binding can later be fetched from that view.
        setRootTag(root);
        // listeners
        mCallback39 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 10);
        mCallback35 = new com.pelderio.roadcompanion.generated.callback.OnLongClickListener(this, 6);
        mCallback30 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 1);
        mCallback36 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 7);
        mCallback32 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 3);
        mCallback31 = new com.pelderio.roadcompanion.generated.callback.OnLongClickListener(this, 2);
        mCallback37 = new com.pelderio.roadcompanion.generated.callback.OnLongClickListener(this, 8);
        mCallback33 = new com.pelderio.roadcompanion.generated.callback.OnLongClickListener(this, 4);
        mCallback40 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 11);
        mCallback38 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 9);
        mCallback34 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 5);
        mCallback41 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 12);
        // This runs last, after every listener exists. The full-invalidate bit it sets is the only
        // one that attaches listeners, so the first binding pass needs these objects. It also
        // replaces the all-ones initial value of mDirtyFlags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets mDirtyFlags to exactly 0x10000 (flag 16), dropping any other pending bits. Every
        // apply mask in executeBindings contains 0x10000, so the next pass recomputes and rewrites
        // every value and reattaches every listener.
        synchronized(this) {
                mDirtyFlags = 0x10000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true for any set bit. That includes 0x2 and 0x4 from the callback setters, even
        // though executeBindings changes no views for those bits alone.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes by variable id: 103 for the view model, 11 for the drag callbacks and 100 for the
        // position listener. Any other id returns false so the caller knows the variable was not
        // taken. A value of the wrong type fails at the cast with a ClassCastException.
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
    public void setConfigCallbacks(@Nullable com.pelderio.rngo.section.home.viewmodel.WidgetsPageViewModel.WidgetDragCallback ConfigCallbacks) {
        // The field is stored before the bit is set, so a rebind triggered by this call sees the
        // new value. Bit 0x2 is in no apply mask of executeBindings, so the rebind changes no
        // views. The long-press and drop handlers read mConfigCallbacks when each event fires.
        this.mConfigCallbacks = ConfigCallbacks;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setWidgetsPageViewModel(@Nullable com.pelderio.rngo.section.home.viewmodel.WidgetsPageViewModel WidgetsPageViewModel) {
        // Moves observation under local field id 0 to the new view model. Its property changes
        // then arrive in onFieldChange with localFieldId 0. Bit 0x1 is in every view-model mask,
        // so replacing the model recomputes every displayed value. It does not reattach the
        // listeners, which only happens for 0x10000.
        updateRegistration(0, WidgetsPageViewModel);
        this.mWidgetsPageViewModel = WidgetsPageViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(103);
        super.requestRebind();
    }
    @Override
    public void setWidgetCallbacks(@Nullable com.pelderio.rngo.section.home.viewmodel.WidgetsPageViewModel.PositionListener WidgetCallbacks) {
        // Like setConfigCallbacks, bit 0x4 drives no view update. Clicks on the four widgets read
        // mWidgetCallbacks when they happen.
        this.mWidgetCallbacks = WidgetCallbacks;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(100);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the view model, is observed. Returning true reports a relevant
        // change so a rebind follows, and false means the change is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeWidgetsPageViewModel((com.pelderio.rngo.section.home.viewmodel.WidgetsPageViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeWidgetsPageViewModel(com.pelderio.rngo.section.home.viewmodel.WidgetsPageViewModel WidgetsPageViewModel, int fieldId) {
        // Maps a property id from the view model to one dirty bit; the flag mapping block names
        // each bit. Field id 0 marks the whole object changed and sets 0x1, which every view-model
        // mask contains. For example, field id 34 sets 0x8 (hasTwoWidgetsOnLeft), and then only
        // the 0x10009 blocks run. Ids not listed return false and leave the flags alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 34) {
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
        // One binding pass: recompute the derived values whose bits are set, then write them to
        // views. Every local starts at false or 0. If the view model is null, nothing is read and
        // those defaults are applied: slots hidden, padding 0 and rejected colours.
        long dirtyFlags = 0;
        // The flags are copied and cleared under the same monitor the setters use. A change
        // arriving during the pass therefore sets fresh bits for the next pass instead of being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read once, so every getter in this pass uses the same object even if a
        // setter swaps it meanwhile.
        com.pelderio.rngo.section.home.viewmodel.WidgetsPageViewModel widgetsPageViewModel = mWidgetsPageViewModel;
        boolean hasTwoWidgetsOnRight = false;
        boolean hasTwoWidgetsOnLeft = false;
        boolean hasNoWidgetOnRight = false;
        boolean hasNoWidgetOnLeft = false;
        boolean isTopLeftDeletable = false;
        boolean isTopRightDeletable = false;
        boolean isBottomLeftDeletable = false;
        boolean isBottomRightDeletable = false;
        boolean isTopLeftEmpty = false;
        boolean isTopRightEmpty = false;
        boolean isBottomLeftEmpty = false;
        boolean isBottomRightEmpty = false;
        boolean isCurrentlyEditing = false;
        float hasTwoWidgetsOnRightWidget3DimensionDefaultMargin = 0;
        float hasTwoWidgetsOnLeftWidget1DimensionDefaultMargin = 0;
        int hasTwoWidgetsOnRightVisibility = 0;
        int hasTwoWidgetsOnLeftVisibility = 0;
        int hasNoWidgetOnRightVisibility = 0;
        int hasNoWidgetOnLeftVisibility = 0;
        int isTopLeftDeletableVisibility = 0;
        int isTopRightDeletableVisibility = 0;
        int isBottomLeftDeletableVisibility = 0;
        int isBottomRightDeletableVisibility = 0;
        int isCurrentlyEditingVisibility = 0;
        int isTopLeftEmptyDragTargetColor = 0;
        int isTopRightEmptyDragTargetColor = 0;
        int isBottomLeftEmptyDragTargetColor = 0;
        int isBottomRightEmptyDragTargetColor = 0;

        // 0x1fff9 covers bits 0 and 3 to 16 and leaves out bits 1 and 2. A pass started only by a
        // callback setter therefore skips every view-model read.
        if ((dirtyFlags & 0x1fff9L) != 0) {


            // 0x10011 is bits 0, 4 and 16: a new model, a hasTwoWidgetsOnRight change, or a full
            // invalidate. For example, if only property 35 changed, the flags are 0x10. That gives
            // 0x10 & 0x10011 = 0x10, so this block runs, while 0x10 & 0x10801 = 0 skips the next
            // one.
            if ((dirtyFlags & 0x10011L) != 0) {

                    if (widgetsPageViewModel != null) {
                        // read widgetsPageViewModel.hasTwoWidgetsOnRight
                        hasTwoWidgetsOnRight = widgetsPageViewModel.getHasTwoWidgetsOnRight();
                    }
                if((dirtyFlags & 0x10011L) != 0) {
                    if(hasTwoWidgetsOnRight) {
                            dirtyFlags |= 0x100000L;
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                            dirtyFlags |= 0x800000L;
                    }
                }


                    // The margin is read in pixels from widget3's resources, or is 0f when false.
                    // It later becomes widget3's bottom padding.
                    hasTwoWidgetsOnRightWidget3DimensionDefaultMargin = ((hasTwoWidgetsOnRight) ? (widget3.getResources().getDimension(com.pelderio.roadcompanion.R.dimen.default_margin)) : (0f));
                    // Applied to mboundView12 and widget4: VISIBLE when the right column has two
                    // widgets, GONE when it does not.
                    hasTwoWidgetsOnRightVisibility = ((hasTwoWidgetsOnRight) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x10801L) != 0) {

                    if (widgetsPageViewModel != null) {
                        // read widgetsPageViewModel.isBottomRightDeletable
                        isBottomRightDeletable = widgetsPageViewModel.getIsBottomRightDeletable();
                    }
                if((dirtyFlags & 0x10801L) != 0) {
                    if(isBottomRightDeletable) {
                            dirtyFlags |= 0x10000000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000000L;
                    }
                }


                    // Inverted on purpose: a deletable slot hides mboundView13 (GONE), and a slot
                    // that is not deletable shows it.
                    isBottomRightDeletableVisibility = ((isBottomRightDeletable) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x10401L) != 0) {

                    if (widgetsPageViewModel != null) {
                        // read widgetsPageViewModel.isTopRightDeletable
                        isTopRightDeletable = widgetsPageViewModel.getIsTopRightDeletable();
                    }
                if((dirtyFlags & 0x10401L) != 0) {
                    if(isTopRightDeletable) {
                            dirtyFlags |= 0x1000000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000000L;
                    }
                }


                    // Same inversion for mboundView11 and the top-right slot.
                    isTopRightDeletableVisibility = ((isTopRightDeletable) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x10081L) != 0) {

                    if (widgetsPageViewModel != null) {
                        // read widgetsPageViewModel.isTopLeftDeletable
                        isTopLeftDeletable = widgetsPageViewModel.getIsTopLeftDeletable();
                    }
                if((dirtyFlags & 0x10081L) != 0) {
                    if(isTopLeftDeletable) {
                            dirtyFlags |= 0x40000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000L;
                    }
                }


                    // Same inversion for mboundView7 and the top-left slot.
                    isTopLeftDeletableVisibility = ((isTopLeftDeletable) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x10101L) != 0) {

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


                    // Same inversion for mboundView9 and the bottom-left slot.
                    isBottomLeftDeletableVisibility = ((isBottomLeftDeletable) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x18001L) != 0) {

                    if (widgetsPageViewModel != null) {
                        // read widgetsPageViewModel.isBottomRightEmpty
                        isBottomRightEmpty = widgetsPageViewModel.getIsBottomRightEmpty();
                    }
                if((dirtyFlags & 0x18001L) != 0) {
                    if(isBottomRightEmpty) {
                            dirtyFlags |= 0x400000000000L;
                    }
                    else {
                            dirtyFlags |= 0x200000000000L;
                    }
                }


                    // An empty bottom-right slot gives widget4Overlay the accepted drag-target
                    // colour, and a filled one gives it the rejected colour. The colour is
                    // resolved through the overlay view's resources.
                    isBottomRightEmptyDragTargetColor = ((isBottomRightEmpty) ? (getColorFromResource(this.widget4Overlay, com.pelderio.roadcompanion.R.color.widgetEditorDragTargetAccepted)) : (getColorFromResource(this.widget4Overlay, com.pelderio.roadcompanion.R.color.widgetEditorDragTargetRejected)));
            }
            if ((dirtyFlags & 0x10201L) != 0) {

                    if (widgetsPageViewModel != null) {
                        // read widgetsPageViewModel.hasNoWidgetOnRight
                        hasNoWidgetOnRight = widgetsPageViewModel.getHasNoWidgetOnRight();
                    }
                if((dirtyFlags & 0x10201L) != 0) {
                    if(hasNoWidgetOnRight) {
                            dirtyFlags |= 0x4000000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000000L;
                    }
                }


                    // GONE when the right column has no widget. Applied to both mboundView10 and
                    // widget4Overlay.
                    hasNoWidgetOnRightVisibility = ((hasNoWidgetOnRight) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x11001L) != 0) {

                    if (widgetsPageViewModel != null) {
                        // read widgetsPageViewModel.isTopLeftEmpty
                        isTopLeftEmpty = widgetsPageViewModel.getIsTopLeftEmpty();
                    }
                if((dirtyFlags & 0x11001L) != 0) {
                    if(isTopLeftEmpty) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }


                    // Same accepted-or-rejected choice for widget1Overlay, driven by the top-left
                    // slot.
                    isTopLeftEmptyDragTargetColor = ((isTopLeftEmpty) ? (getColorFromResource(this.widget1Overlay, com.pelderio.roadcompanion.R.color.widgetEditorDragTargetAccepted)) : (getColorFromResource(this.widget1Overlay, com.pelderio.roadcompanion.R.color.widgetEditorDragTargetRejected)));
            }
            if ((dirtyFlags & 0x10041L) != 0) {

                    if (widgetsPageViewModel != null) {
                        // read widgetsPageViewModel.hasNoWidgetOnLeft
                        hasNoWidgetOnLeft = widgetsPageViewModel.getHasNoWidgetOnLeft();
                    }
                if((dirtyFlags & 0x10041L) != 0) {
                    if(hasNoWidgetOnLeft) {
                            dirtyFlags |= 0x100000000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000000000L;
                    }
                }


                    // GONE when the left column has no widget. Applied to both mboundView6 and
                    // widget2Overlay.
                    hasNoWidgetOnLeftVisibility = ((hasNoWidgetOnLeft) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x12001L) != 0) {

                    if (widgetsPageViewModel != null) {
                        // read widgetsPageViewModel.isBottomLeftEmpty
                        isBottomLeftEmpty = widgetsPageViewModel.getIsBottomLeftEmpty();
                    }
                if((dirtyFlags & 0x12001L) != 0) {
                    if(isBottomLeftEmpty) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }


                    // Same accepted-or-rejected choice for widget2Overlay, driven by the
                    // bottom-left slot.
                    isBottomLeftEmptyDragTargetColor = ((isBottomLeftEmpty) ? (getColorFromResource(this.widget2Overlay, com.pelderio.roadcompanion.R.color.widgetEditorDragTargetAccepted)) : (getColorFromResource(this.widget2Overlay, com.pelderio.roadcompanion.R.color.widgetEditorDragTargetRejected)));
            }
            if ((dirtyFlags & 0x10021L) != 0) {

                    if (widgetsPageViewModel != null) {
                        // read widgetsPageViewModel.isCurrentlyEditing
                        isCurrentlyEditing = widgetsPageViewModel.isCurrentlyEditing();
                    }
                if((dirtyFlags & 0x10021L) != 0) {
                    if(isCurrentlyEditing) {
                            dirtyFlags |= 0x100000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000000L;
                    }
                }


                    // The only place editing state reaches the views. It drives both mboundView14
                    // and mboundView5.
                    isCurrentlyEditingVisibility = ((isCurrentlyEditing) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x10009L) != 0) {

                    if (widgetsPageViewModel != null) {
                        // read widgetsPageViewModel.hasTwoWidgetsOnLeft
                        hasTwoWidgetsOnLeft = widgetsPageViewModel.getHasTwoWidgetsOnLeft();
                    }
                if((dirtyFlags & 0x10009L) != 0) {
                    if(hasTwoWidgetsOnLeft) {
                            dirtyFlags |= 0x10000000L;
                            dirtyFlags |= 0x40000000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                            dirtyFlags |= 0x20000000000L;
                    }
                }


                    hasTwoWidgetsOnLeftVisibility = ((hasTwoWidgetsOnLeft) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // Mirrors the right column: widget1 gets default_margin bottom padding only
                    // while widget2 is also shown.
                    hasTwoWidgetsOnLeftWidget1DimensionDefaultMargin = ((hasTwoWidgetsOnLeft) ? (widget1.getResources().getDimension(com.pelderio.roadcompanion.R.dimen.default_margin)) : (0f));
            }
            if ((dirtyFlags & 0x14001L) != 0) {

                    if (widgetsPageViewModel != null) {
                        // read widgetsPageViewModel.isTopRightEmpty
                        isTopRightEmpty = widgetsPageViewModel.getIsTopRightEmpty();
                    }
                if((dirtyFlags & 0x14001L) != 0) {
                    if(isTopRightEmpty) {
                            dirtyFlags |= 0x400000000L;
                    }
                    else {
                            dirtyFlags |= 0x200000000L;
                    }
                }


                    // Gives the same result as the other three colour blocks but picks the
                    // resource id first, then makes a single colour lookup.
                    isTopRightEmptyDragTargetColor = getColorFromResource(this.widget3Overlay, ((isTopRightEmpty) ? (com.pelderio.roadcompanion.R.color.widgetEditorDragTargetAccepted) : (com.pelderio.roadcompanion.R.color.widgetEditorDragTargetRejected)));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x10201L) != 0) {

            // From here each view is written only when a bit in its own mask is set, so an
            // unrelated property change never touches it.
            this.mboundView10.setVisibility(hasNoWidgetOnRightVisibility);
            this.widget4Overlay.setVisibility(hasNoWidgetOnRightVisibility);
        }
        if ((dirtyFlags & 0x10000L) != 0) {

            // Listeners are attached only on a full invalidate, which the constructor always
            // causes. Replacing the callbacks later needs no reattaching, because every handler
            // reads the current fields at event time.
            this.mboundView11.setOnClickListener(mCallback40);
            this.mboundView13.setOnClickListener(mCallback41);
            this.mboundView7.setOnClickListener(mCallback38);
            this.mboundView9.setOnClickListener(mCallback39);
            this.widget1.setOnClickListener(mCallback30);
            this.widget1.setOnLongClickListener(mCallback31);
            this.widget2.setOnClickListener(mCallback32);
            this.widget2.setOnLongClickListener(mCallback33);
            this.widget3.setOnClickListener(mCallback34);
            this.widget3.setOnLongClickListener(mCallback35);
            this.widget4.setOnClickListener(mCallback36);
            this.widget4.setOnLongClickListener(mCallback37);
        }
        if ((dirtyFlags & 0x10401L) != 0) {

            this.mboundView11.setVisibility(isTopRightDeletableVisibility);
        }
        if ((dirtyFlags & 0x10011L) != 0) {

            this.mboundView12.setVisibility(hasTwoWidgetsOnRightVisibility);
            // The float pixel value computed above is passed as widget3's bottom padding, which is
            // 0 when the right column holds one widget.
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.widget3, hasTwoWidgetsOnRightWidget3DimensionDefaultMargin);
            this.widget4.setVisibility(hasTwoWidgetsOnRightVisibility);
        }
        if ((dirtyFlags & 0x10801L) != 0) {

            this.mboundView13.setVisibility(isBottomRightDeletableVisibility);
        }
        if ((dirtyFlags & 0x10021L) != 0) {

            this.mboundView14.setVisibility(isCurrentlyEditingVisibility);
            this.mboundView5.setVisibility(isCurrentlyEditingVisibility);
        }
        if ((dirtyFlags & 0x10041L) != 0) {

            this.mboundView6.setVisibility(hasNoWidgetOnLeftVisibility);
            this.widget2Overlay.setVisibility(hasNoWidgetOnLeftVisibility);
        }
        if ((dirtyFlags & 0x10081L) != 0) {

            this.mboundView7.setVisibility(isTopLeftDeletableVisibility);
        }
        if ((dirtyFlags & 0x10009L) != 0) {

            this.mboundView8.setVisibility(hasTwoWidgetsOnLeftVisibility);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.widget1, hasTwoWidgetsOnLeftWidget1DimensionDefaultMargin);
            this.widget2.setVisibility(hasTwoWidgetsOnLeftVisibility);
        }
        if ((dirtyFlags & 0x10101L) != 0) {

            this.mboundView9.setVisibility(isBottomLeftDeletableVisibility);
        }
        if ((dirtyFlags & 0x11001L) != 0) {

            // The int colour is wrapped as a drawable and set as the overlay's background.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.widget1Overlay, androidx.databinding.adapters.Converters.convertColorToDrawable(isTopLeftEmptyDragTargetColor));
        }
        if ((dirtyFlags & 0x12001L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.widget2Overlay, androidx.databinding.adapters.Converters.convertColorToDrawable(isBottomLeftEmptyDragTargetColor));
        }
        if ((dirtyFlags & 0x14001L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.widget3Overlay, androidx.databinding.adapters.Converters.convertColorToDrawable(isTopRightEmptyDragTargetColor));
        }
        if ((dirtyFlags & 0x18001L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.widget4Overlay, androidx.databinding.adapters.Converters.convertColorToDrawable(isBottomRightEmptyDragTargetColor));
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Ids 1, 3, 5 and 7 report a slot to the PositionListener. Ids 9 to 12 report a drop on a
        // slot to the WidgetDragCallback. An id with no case, including the even long-press ids,
        // does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // widgetCallbacks
                com.pelderio.rngo.section.home.viewmodel.WidgetsPageViewModel.PositionListener widgetCallbacks = mWidgetCallbacks;
                // widgetCallbacks != null
                boolean widgetCallbacksJavaLangObjectNull = false;



                // The field was copied into a local first, so the null check and the call see the
                // same object even if a setter runs in between. A null listener makes the click a
                // no-op.
                widgetCallbacksJavaLangObjectNull = (widgetCallbacks) != (null);
                if (widgetCallbacksJavaLangObjectNull) {



                    widgetCallbacks.onPosition(com.pelderio.rngo.section.home.viewmodel.WidgetViewModel.WidgetPosition.TOP_LEFT);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // widgetCallbacks
                com.pelderio.rngo.section.home.viewmodel.WidgetsPageViewModel.PositionListener widgetCallbacks = mWidgetCallbacks;
                // widgetCallbacks != null
                boolean widgetCallbacksJavaLangObjectNull = false;



                widgetCallbacksJavaLangObjectNull = (widgetCallbacks) != (null);
                if (widgetCallbacksJavaLangObjectNull) {



                    widgetCallbacks.onPosition(com.pelderio.rngo.section.home.viewmodel.WidgetViewModel.WidgetPosition.BOTTOM_LEFT);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // widgetCallbacks
                com.pelderio.rngo.section.home.viewmodel.WidgetsPageViewModel.PositionListener widgetCallbacks = mWidgetCallbacks;
                // widgetCallbacks != null
                boolean widgetCallbacksJavaLangObjectNull = false;



                widgetCallbacksJavaLangObjectNull = (widgetCallbacks) != (null);
                if (widgetCallbacksJavaLangObjectNull) {



                    widgetCallbacks.onPosition(com.pelderio.rngo.section.home.viewmodel.WidgetViewModel.WidgetPosition.TOP_RIGHT);
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // widgetCallbacks
                com.pelderio.rngo.section.home.viewmodel.WidgetsPageViewModel.PositionListener widgetCallbacks = mWidgetCallbacks;
                // widgetCallbacks != null
                boolean widgetCallbacksJavaLangObjectNull = false;



                widgetCallbacksJavaLangObjectNull = (widgetCallbacks) != (null);
                if (widgetCallbacksJavaLangObjectNull) {



                    widgetCallbacks.onPosition(com.pelderio.rngo.section.home.viewmodel.WidgetViewModel.WidgetPosition.BOTTOM_RIGHT);
                }
                break;
            }
            case 9: {
                // localize variables for thread safety
                // widgetsPageViewModel
                com.pelderio.rngo.section.home.viewmodel.WidgetsPageViewModel widgetsPageViewModel = mWidgetsPageViewModel;
                // configCallbacks
                com.pelderio.rngo.section.home.viewmodel.WidgetsPageViewModel.WidgetDragCallback configCallbacks = mConfigCallbacks;
                // configCallbacks != null
                boolean configCallbacksJavaLangObjectNull = false;



                configCallbacksJavaLangObjectNull = (configCallbacks) != (null);
                if (configCallbacksJavaLangObjectNull) {




                    // Only the callback is null-checked. The view model is passed as read, so
                    // onDrop can receive null when no model has been set.
                    configCallbacks.onDrop(widgetsPageViewModel, com.pelderio.rngo.section.home.viewmodel.WidgetViewModel.WidgetPosition.TOP_LEFT);
                }
                break;
            }
            case 10: {
                // localize variables for thread safety
                // widgetsPageViewModel
                com.pelderio.rngo.section.home.viewmodel.WidgetsPageViewModel widgetsPageViewModel = mWidgetsPageViewModel;
                // configCallbacks
                com.pelderio.rngo.section.home.viewmodel.WidgetsPageViewModel.WidgetDragCallback configCallbacks = mConfigCallbacks;
                // configCallbacks != null
                boolean configCallbacksJavaLangObjectNull = false;



                configCallbacksJavaLangObjectNull = (configCallbacks) != (null);
                if (configCallbacksJavaLangObjectNull) {




                    configCallbacks.onDrop(widgetsPageViewModel, com.pelderio.rngo.section.home.viewmodel.WidgetViewModel.WidgetPosition.BOTTOM_LEFT);
                }
                break;
            }
            case 11: {
                // localize variables for thread safety
                // widgetsPageViewModel
                com.pelderio.rngo.section.home.viewmodel.WidgetsPageViewModel widgetsPageViewModel = mWidgetsPageViewModel;
                // configCallbacks
                com.pelderio.rngo.section.home.viewmodel.WidgetsPageViewModel.WidgetDragCallback configCallbacks = mConfigCallbacks;
                // configCallbacks != null
                boolean configCallbacksJavaLangObjectNull = false;



                configCallbacksJavaLangObjectNull = (configCallbacks) != (null);
                if (configCallbacksJavaLangObjectNull) {




                    configCallbacks.onDrop(widgetsPageViewModel, com.pelderio.rngo.section.home.viewmodel.WidgetViewModel.WidgetPosition.TOP_RIGHT);
                }
                break;
            }
            case 12: {
                // localize variables for thread safety
                // widgetsPageViewModel
                com.pelderio.rngo.section.home.viewmodel.WidgetsPageViewModel widgetsPageViewModel = mWidgetsPageViewModel;
                // configCallbacks
                com.pelderio.rngo.section.home.viewmodel.WidgetsPageViewModel.WidgetDragCallback configCallbacks = mConfigCallbacks;
                // configCallbacks != null
                boolean configCallbacksJavaLangObjectNull = false;



                configCallbacksJavaLangObjectNull = (configCallbacks) != (null);
                if (configCallbacksJavaLangObjectNull) {




                    configCallbacks.onDrop(widgetsPageViewModel, com.pelderio.rngo.section.home.viewmodel.WidgetViewModel.WidgetPosition.BOTTOM_RIGHT);
                }
                break;
            }
        }
    }
    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // The return value tells Android whether the long press was consumed. With no drag
        // callbacks it returns false, leaving the press unconsumed. Otherwise canDrop's answer for
        // that slot is returned as is.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // widgetsPageViewModel
                com.pelderio.rngo.section.home.viewmodel.WidgetsPageViewModel widgetsPageViewModel = mWidgetsPageViewModel;
                // configCallbacks
                com.pelderio.rngo.section.home.viewmodel.WidgetsPageViewModel.WidgetDragCallback configCallbacks = mConfigCallbacks;
                // configCallbacks != null
                boolean configCallbacksJavaLangObjectNull = false;
                // configCallbacks.canDrop(widgetsPageViewModel, WidgetPosition.TOP_LEFT)
                boolean configCallbacksCanDropWidgetsPageViewModelComRenaultRngoSectionHomeViewModelWidgetViewModelWidgetPositionTOP_LEFT = false;



                configCallbacksJavaLangObjectNull = (configCallbacks) != (null);
                if (configCallbacksJavaLangObjectNull) {


                    // canDrop is asked about TOP_LEFT because this long press comes from widget1.
                    configCallbacksCanDropWidgetsPageViewModelComRenaultRngoSectionHomeViewModelWidgetViewModelWidgetPositionTOP_LEFT = configCallbacks.canDrop(widgetsPageViewModel, com.pelderio.rngo.section.home.viewmodel.WidgetViewModel.WidgetPosition.TOP_LEFT);
                }
                return configCallbacksCanDropWidgetsPageViewModelComRenaultRngoSectionHomeViewModelWidgetViewModelWidgetPositionTOP_LEFT;
            }
            case 4: {
                // localize variables for thread safety
                // widgetsPageViewModel
                com.pelderio.rngo.section.home.viewmodel.WidgetsPageViewModel widgetsPageViewModel = mWidgetsPageViewModel;
                // configCallbacks
                com.pelderio.rngo.section.home.viewmodel.WidgetsPageViewModel.WidgetDragCallback configCallbacks = mConfigCallbacks;
                // configCallbacks != null
                boolean configCallbacksJavaLangObjectNull = false;
                // configCallbacks.canDrop(widgetsPageViewModel, WidgetPosition.BOTTOM_LEFT)
                boolean configCallbacksCanDropWidgetsPageViewModelComRenaultRngoSectionHomeViewModelWidgetViewModelWidgetPositionBOTTOM_LEFT = false;



                configCallbacksJavaLangObjectNull = (configCallbacks) != (null);
                if (configCallbacksJavaLangObjectNull) {


                    // widget2's long press asks about BOTTOM_LEFT.
                    configCallbacksCanDropWidgetsPageViewModelComRenaultRngoSectionHomeViewModelWidgetViewModelWidgetPositionBOTTOM_LEFT = configCallbacks.canDrop(widgetsPageViewModel, com.pelderio.rngo.section.home.viewmodel.WidgetViewModel.WidgetPosition.BOTTOM_LEFT);
                }
                return configCallbacksCanDropWidgetsPageViewModelComRenaultRngoSectionHomeViewModelWidgetViewModelWidgetPositionBOTTOM_LEFT;
            }
            case 6: {
                // localize variables for thread safety
                // widgetsPageViewModel
                com.pelderio.rngo.section.home.viewmodel.WidgetsPageViewModel widgetsPageViewModel = mWidgetsPageViewModel;
                // configCallbacks
                com.pelderio.rngo.section.home.viewmodel.WidgetsPageViewModel.WidgetDragCallback configCallbacks = mConfigCallbacks;
                // configCallbacks != null
                boolean configCallbacksJavaLangObjectNull = false;
                // configCallbacks.canDrop(widgetsPageViewModel, WidgetPosition.TOP_RIGHT)
                boolean configCallbacksCanDropWidgetsPageViewModelComRenaultRngoSectionHomeViewModelWidgetViewModelWidgetPositionTOP_RIGHT = false;



                configCallbacksJavaLangObjectNull = (configCallbacks) != (null);
                if (configCallbacksJavaLangObjectNull) {


                    // widget3's long press asks about TOP_RIGHT.
                    configCallbacksCanDropWidgetsPageViewModelComRenaultRngoSectionHomeViewModelWidgetViewModelWidgetPositionTOP_RIGHT = configCallbacks.canDrop(widgetsPageViewModel, com.pelderio.rngo.section.home.viewmodel.WidgetViewModel.WidgetPosition.TOP_RIGHT);
                }
                return configCallbacksCanDropWidgetsPageViewModelComRenaultRngoSectionHomeViewModelWidgetViewModelWidgetPositionTOP_RIGHT;
            }
            case 8: {
                // localize variables for thread safety
                // widgetsPageViewModel
                com.pelderio.rngo.section.home.viewmodel.WidgetsPageViewModel widgetsPageViewModel = mWidgetsPageViewModel;
                // configCallbacks
                com.pelderio.rngo.section.home.viewmodel.WidgetsPageViewModel.WidgetDragCallback configCallbacks = mConfigCallbacks;
                // configCallbacks != null
                boolean configCallbacksJavaLangObjectNull = false;
                // configCallbacks.canDrop(widgetsPageViewModel, WidgetPosition.BOTTOM_RIGHT)
                boolean configCallbacksCanDropWidgetsPageViewModelComRenaultRngoSectionHomeViewModelWidgetViewModelWidgetPositionBOTTOM_RIGHT = false;



                configCallbacksJavaLangObjectNull = (configCallbacks) != (null);
                if (configCallbacksJavaLangObjectNull) {


                    // widget4's long press asks about BOTTOM_RIGHT.
                    configCallbacksCanDropWidgetsPageViewModelComRenaultRngoSectionHomeViewModelWidgetViewModelWidgetPositionBOTTOM_RIGHT = configCallbacks.canDrop(widgetsPageViewModel, com.pelderio.rngo.section.home.viewmodel.WidgetViewModel.WidgetPosition.BOTTOM_RIGHT);
                }
                return configCallbacksCanDropWidgetsPageViewModelComRenaultRngoSectionHomeViewModelWidgetViewModelWidgetPositionBOTTOM_RIGHT;
            }
        }
        // An id without a long-press case is reported as not consumed.
        return false;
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
    flag mapping end*/
}
