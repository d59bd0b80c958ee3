/*
 * Binds a shortcuts page of six tiles in two rows of three. Tiles 1 to 3 are the top row, left to
 * right, and tiles 4 to 6 are the bottom row. The binding reads six deletable flags from the view
 * model and uses them to show or hide one view per position. It turns taps, long presses and
 * delete taps into callbacks that carry a ShortcutPosition. A bit mask in mDirtyFlags records what
 * changed: the setters and onFieldChange set bits, and executeBindings consumes them. The pass
 * only touches views whose inputs changed. The listener objects are built once in the constructor
 * and are attached only on a full refresh.
 */
package com.pelderio.roadcompanion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelderio.roadcompanion.R;

/**
 * Implements both callback Listener interfaces, so each per-view listener object built in the
 * constructor can forward its event here with its own source id. The two _internalCallback
 * switches then turn that id into a callback call and a ShortcutPosition.
 */
public class FragmentShortcutsBindingImpl extends FragmentShortcutsBinding implements com.pelderio.roadcompanion.generated.callback.OnClickListener.Listener, com.pelderio.roadcompanion.generated.callback.OnLongClickListener.Listener {

    /**
     * Null because the layout has no included layouts to map into the bindings array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The swipe icon's view id is the only entry here, so mapBindings fills slot 19 by looking
        // up that id. The base class receives that slot as its last view argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tutorial_swipe_icon_right, 19);
    }
    /**
     * Bit map of pending work. 0x1 means a new view model, 0x2 new shortcut callbacks, 0x4 new
     * config callbacks. 0x8, 0x10 and 0x20 are the top left, middle and right deletable flags.
     * 0x40, 0x80 and 0x100 are the bottom left, middle and right flags. 0x200 means full refresh.
     * The field starts at -1 so the binding reports pending work until the constructor's
     * invalidateAll replaces it with 0x200.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    /**
     * The number in each mboundView name is its slot in the bindings array. Slots 2, 5, 8, 11, 14
     * and 17 have their visibility driven by the six deletable flags. Slots 3, 6, 12, 15 and 18
     * receive delete-click listeners.
     */
    @NonNull
    private final com.pelderio.rngo.view.PercentageRelativeLayout mboundView11;
    @NonNull
    private final android.widget.ImageView mboundView12;
    @NonNull
    private final com.pelderio.rngo.view.PercentageRelativeLayout mboundView14;
    @NonNull
    private final android.widget.ImageView mboundView15;
    @NonNull
    private final com.pelderio.rngo.view.PercentageRelativeLayout mboundView17;
    @NonNull
    private final android.widget.ImageView mboundView18;
    @NonNull
    private final com.pelderio.rngo.view.PercentageRelativeLayout mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final com.pelderio.rngo.view.PercentageRelativeLayout mboundView5;
    @NonNull
    private final android.widget.ImageView mboundView6;
    @NonNull
    private final com.pelderio.rngo.view.PercentageRelativeLayout mboundView8;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback87;
    /**
     * Each mCallbackNN carries the source id NN minus 81; for example, mCallback87 carries id 6
     * and mCallback99 carries id 18. The _internalCallback switches dispatch on that id, so
     * renumbering a field without its id would send events to the wrong position.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback99;
    @Nullable
    private final android.view.View.OnLongClickListener mCallback86;
    @Nullable
    private final android.view.View.OnClickListener mCallback94;
    @Nullable
    private final android.view.View.OnClickListener mCallback82;
    @Nullable
    private final android.view.View.OnClickListener mCallback90;
    @Nullable
    private final android.view.View.OnClickListener mCallback88;
    @Nullable
    private final android.view.View.OnLongClickListener mCallback83;
    @Nullable
    private final android.view.View.OnLongClickListener mCallback95;
    @Nullable
    private final android.view.View.OnClickListener mCallback91;
    @Nullable
    private final android.view.View.OnLongClickListener mCallback89;
    @Nullable
    private final android.view.View.OnClickListener mCallback96;
    @Nullable
    private final android.view.View.OnClickListener mCallback84;
    @Nullable
    private final android.view.View.OnLongClickListener mCallback92;
    @Nullable
    private final android.view.View.OnLongClickListener mCallback98;
    @Nullable
    private final android.view.View.OnClickListener mCallback85;
    @Nullable
    private final android.view.View.OnClickListener mCallback97;
    @Nullable
    private final android.view.View.OnClickListener mCallback93;

    /**
     * mapBindings walks the root view and fills an array of 20 slots, indexes 0 to 19. The private
     * constructor then casts each slot to the view type the layout puts there.
     */
    public FragmentShortcutsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentShortcutsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields, and it matches the single slot 0 that
        // setShortcutsPageViewModel registers. The eight views handed over here are the ones used
        // below as shortcutTile1 to shortcutTile6, shortcutTile3Trash and the swipe icon, which
        // the base class stores.
        super(bindingComponent, root, 1
            , (com.pelderio.rngo.view.RCShortcutTile) bindings[1]
            , (com.pelderio.rngo.view.RCShortcutTile) bindings[4]
            , (com.pelderio.rngo.view.RCShortcutTile) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (com.pelderio.rngo.view.RCShortcutTile) bindings[10]
            , (com.pelderio.rngo.view.RCShortcutTile) bindings[13]
            , (com.pelderio.rngo.view.RCShortcutTile) bindings[16]
            , (android.widget.ImageView) bindings[19]
            );
        // Clearing each tag removes the marker mapBindings used to find the view, leaving the tag
        // free for other use.
        this.mboundView11 = (com.pelderio.rngo.view.PercentageRelativeLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.ImageView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView14 = (com.pelderio.rngo.view.PercentageRelativeLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.ImageView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView17 = (com.pelderio.rngo.view.PercentageRelativeLayout) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (android.widget.ImageView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView2 = (com.pelderio.rngo.view.PercentageRelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (com.pelderio.rngo.view.PercentageRelativeLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (com.pelderio.rngo.view.PercentageRelativeLayout) bindings[8];
        this.mboundView8.setTag(null);
        // Slot 0 is always the layout's root view.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.shortcutTile1.setTag(null);
        this.shortcutTile2.setTag(null);
        this.shortcutTile3.setTag(null);
        this.shortcutTile3Trash.setTag(null);
        this.shortcutTile4.setTag(null);
        this.shortcutTile5.setTag(null);
        this.shortcutTile6.setTag(null);
        // Stores this binding on the root view's tag, so the binding can be looked up again from
        // that view.
        setRootTag(root);
        // listeners
        mCallback87 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 6);
        mCallback99 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 18);
        mCallback86 = new com.pelderio.roadcompanion.generated.callback.OnLongClickListener(this, 5);
        mCallback94 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 13);
        mCallback82 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 1);
        mCallback90 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 9);
        mCallback88 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 7);
        mCallback83 = new com.pelderio.roadcompanion.generated.callback.OnLongClickListener(this, 2);
        mCallback95 = new com.pelderio.roadcompanion.generated.callback.OnLongClickListener(this, 14);
        mCallback91 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 10);
        mCallback89 = new com.pelderio.roadcompanion.generated.callback.OnLongClickListener(this, 8);
        mCallback96 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 15);
        mCallback84 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 3);
        mCallback92 = new com.pelderio.roadcompanion.generated.callback.OnLongClickListener(this, 11);
        mCallback98 = new com.pelderio.roadcompanion.generated.callback.OnLongClickListener(this, 17);
        mCallback85 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 4);
        mCallback97 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 16);
        mCallback93 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 12);
        // This must run after every listener field is assigned. It sets 0x200, so the first
        // binding pass both attaches the listeners and sets all six visibilities.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assignment rather than OR is enough here. Every mask tested in executeBindings includes
        // 0x200, so this one bit makes the pass recompute everything.
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        // requestRebind schedules executeBindings to run later; it does not bind immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock makes this read see bits written by setters and onFieldChange on other threads.
        // Any nonzero value, including the initial -1, counts as pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // A variable id this layout does not declare returns false and changes nothing. A known id
        // given an object of the wrong type throws ClassCastException from the cast.
        boolean variableSet = true;
        if (71 == variableId) {
            setShortcutCallbacks((com.pelderio.rngo.section.home.viewmodel.ShortcutsPageViewModel.PositionListener) variable);
        }
        else if (74 == variableId) {
            setShortcutsPageViewModel((com.pelderio.rngo.section.home.viewmodel.ShortcutsPageViewModel) variable);
        }
        else if (11 == variableId) {
            setConfigCallbacks((com.pelderio.rngo.section.home.viewmodel.ShortcutsPageViewModel.ShortcutDragListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShortcutCallbacks(@Nullable com.pelderio.rngo.section.home.viewmodel.ShortcutsPageViewModel.PositionListener ShortcutCallbacks) {
        // The field is written outside the lock. Only the dirty bit update is synchronized.
        this.mShortcutCallbacks = ShortcutCallbacks;
        synchronized(this) {
            // Bit 0x2 is in none of the masks executeBindings tests, so the rebind changes no
            // view. The new listener still takes effect because the click handlers read
            // mShortcutCallbacks each time an event fires.
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of this binding itself, using the same id that setVariable accepts
        // for this variable.
        notifyPropertyChanged(71);
        super.requestRebind();
    }
    @Override
    public void setShortcutsPageViewModel(@Nullable com.pelderio.rngo.section.home.viewmodel.ShortcutsPageViewModel ShortcutsPageViewModel) {
        // Moves observation slot 0 to the new view model, and a null argument leaves the slot
        // empty. After this, property changes on the view model reach onFieldChange with
        // localFieldId 0.
        updateRegistration(0, ShortcutsPageViewModel);
        this.mShortcutsPageViewModel = ShortcutsPageViewModel;
        synchronized(this) {
            // Bit 0x1 is part of all six visibility masks, so a new view model makes the next pass
            // re-read every deletable flag.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }
    @Override
    public void setConfigCallbacks(@Nullable com.pelderio.rngo.section.home.viewmodel.ShortcutsPageViewModel.ShortcutDragListener ConfigCallbacks) {
        // Like setShortcutCallbacks: bit 0x4 triggers no view update, and the delete and
        // long-click handlers read mConfigCallbacks at event time.
        this.mConfigCallbacks = ConfigCallbacks;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is ever registered, matching the count of 1 passed to the base class. Any
        // other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeShortcutsPageViewModel((com.pelderio.rngo.section.home.viewmodel.ShortcutsPageViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each changed property id to its dirty bit. Returning true tells the base class the
     * change is relevant, so it schedules a rebind. Ids not listed return false and are ignored.
     */
    private boolean onChangeShortcutsPageViewModel(com.pelderio.rngo.section.home.viewmodel.ShortcutsPageViewModel ShortcutsPageViewModel, int fieldId) {
        // whole view model
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // topLeftDeletable
        else if (fieldId == 93) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // topMiddleDeletable
        else if (fieldId == 94) {
            // Example: topMiddleDeletable changes, so bit 0x10 is set. In the next pass only the
            // 0x211 block reads isTopMiddleDeletable and only mboundView5's visibility is set. The
            // other five positions and the listeners are left alone.
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // topRightDeletable
        else if (fieldId == 95) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // bottomLeftDeletable
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // bottomMiddleDeletable
        else if (fieldId == 7) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // bottomRightDeletable
        else if (fieldId == 8) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // Changes to any other property of the view model cause no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock. A change that arrives while the pass is
        // running sets fresh bits and gets its own later pass, instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int shortcutsPageViewModelBottomLeftDeletableViewVisibleViewGone = 0;
        int shortcutsPageViewModelBottomMiddleDeletableViewVisibleViewGone = 0;
        int shortcutsPageViewModelBottomRightDeletableViewVisibleViewGone = 0;
        // The field is read once, so every flag in this pass comes from the same view model
        // instance even if a setter swaps it meanwhile.
        com.pelderio.rngo.section.home.viewmodel.ShortcutsPageViewModel shortcutsPageViewModel = mShortcutsPageViewModel;
        boolean shortcutsPageViewModelBottomLeftDeletable = false;
        int shortcutsPageViewModelTopLeftDeletableViewVisibleViewGone = 0;
        boolean shortcutsPageViewModelBottomMiddleDeletable = false;
        boolean shortcutsPageViewModelBottomRightDeletable = false;
        boolean shortcutsPageViewModelTopLeftDeletable = false;
        int shortcutsPageViewModelTopRightDeletableViewVisibleViewGone = 0;
        boolean shortcutsPageViewModelTopRightDeletable = false;
        boolean shortcutsPageViewModelTopMiddleDeletable = false;
        int shortcutsPageViewModelTopMiddleDeletableViewVisibleViewGone = 0;

        // 0x3f9 is the union of the six visibility masks. It leaves out 0x2 and 0x4 because
        // setting the callbacks needs no view work.
        if ((dirtyFlags & 0x3f9L) != 0) {


            // 0x209 is 0x200 | 0x8 | 0x1: a full refresh, a topLeftDeletable change or a new view
            // model.
            if ((dirtyFlags & 0x209L) != 0) {

                    // With a null view model the flag stays false, so the view gets GONE rather
                    // than keeping its old visibility.
                    if (shortcutsPageViewModel != null) {
                        // read shortcutsPageViewModel.topLeftDeletable
                        shortcutsPageViewModelTopLeftDeletable = shortcutsPageViewModel.isTopLeftDeletable();
                    }
                if((dirtyFlags & 0x209L) != 0) {
                    if(shortcutsPageViewModelTopLeftDeletable) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read shortcutsPageViewModel.topLeftDeletable ? View.VISIBLE : View.GONE
                    shortcutsPageViewModelTopLeftDeletableViewVisibleViewGone = ((shortcutsPageViewModelTopLeftDeletable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x221 is 0x200 | 0x20 | 0x1, for the top-right flag.
            if ((dirtyFlags & 0x221L) != 0) {

                    if (shortcutsPageViewModel != null) {
                        // read shortcutsPageViewModel.topRightDeletable
                        shortcutsPageViewModelTopRightDeletable = shortcutsPageViewModel.isTopRightDeletable();
                    }
                if((dirtyFlags & 0x221L) != 0) {
                    if(shortcutsPageViewModelTopRightDeletable) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }


                    // read shortcutsPageViewModel.topRightDeletable ? View.VISIBLE : View.GONE
                    shortcutsPageViewModelTopRightDeletableViewVisibleViewGone = ((shortcutsPageViewModelTopRightDeletable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x241 is 0x200 | 0x40 | 0x1, for the bottom-left flag.
            if ((dirtyFlags & 0x241L) != 0) {

                    if (shortcutsPageViewModel != null) {
                        // read shortcutsPageViewModel.bottomLeftDeletable
                        shortcutsPageViewModelBottomLeftDeletable = shortcutsPageViewModel.isBottomLeftDeletable();
                    }
                if((dirtyFlags & 0x241L) != 0) {
                    if(shortcutsPageViewModelBottomLeftDeletable) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                    // read shortcutsPageViewModel.bottomLeftDeletable ? View.VISIBLE : View.GONE
                    shortcutsPageViewModelBottomLeftDeletableViewVisibleViewGone = ((shortcutsPageViewModelBottomLeftDeletable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x281 is 0x200 | 0x80 | 0x1, for the bottom-middle flag.
            if ((dirtyFlags & 0x281L) != 0) {

                    if (shortcutsPageViewModel != null) {
                        // read shortcutsPageViewModel.bottomMiddleDeletable
                        shortcutsPageViewModelBottomMiddleDeletable = shortcutsPageViewModel.isBottomMiddleDeletable();
                    }
                if((dirtyFlags & 0x281L) != 0) {
                    if(shortcutsPageViewModelBottomMiddleDeletable) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read shortcutsPageViewModel.bottomMiddleDeletable ? View.VISIBLE : View.GONE
                    shortcutsPageViewModelBottomMiddleDeletableViewVisibleViewGone = ((shortcutsPageViewModelBottomMiddleDeletable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x211 is 0x200 | 0x10 | 0x1, for the top-middle flag.
            if ((dirtyFlags & 0x211L) != 0) {

                    if (shortcutsPageViewModel != null) {
                        // read shortcutsPageViewModel.topMiddleDeletable
                        shortcutsPageViewModelTopMiddleDeletable = shortcutsPageViewModel.isTopMiddleDeletable();
                    }
                if((dirtyFlags & 0x211L) != 0) {
                    if(shortcutsPageViewModelTopMiddleDeletable) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }


                    // read shortcutsPageViewModel.topMiddleDeletable ? View.VISIBLE : View.GONE
                    shortcutsPageViewModelTopMiddleDeletableViewVisibleViewGone = ((shortcutsPageViewModelTopMiddleDeletable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x301 is 0x200 | 0x100 | 0x1, for the bottom-right flag.
            if ((dirtyFlags & 0x301L) != 0) {

                    if (shortcutsPageViewModel != null) {
                        // read shortcutsPageViewModel.bottomRightDeletable
                        shortcutsPageViewModelBottomRightDeletable = shortcutsPageViewModel.isBottomRightDeletable();
                    }
                if((dirtyFlags & 0x301L) != 0) {
                    if(shortcutsPageViewModelBottomRightDeletable) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }


                    // read shortcutsPageViewModel.bottomRightDeletable ? View.VISIBLE : View.GONE
                    shortcutsPageViewModelBottomRightDeletableViewVisibleViewGone = ((shortcutsPageViewModelBottomRightDeletable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Each apply step tests the same mask as its read step above. That way a visibility is
        // only written when its local value was computed in this pass. Here bottomLeftDeletable
        // drives mboundView11.
        if ((dirtyFlags & 0x241L) != 0) {

            this.mboundView11.setVisibility(shortcutsPageViewModelBottomLeftDeletableViewVisibleViewGone);
        }
        // Listeners are attached only on a full refresh because they are final and never change.
        // Each reads the current callback fields when it fires.
        if ((dirtyFlags & 0x200L) != 0) {

            // Delete taps: slot 12 is bottom left, 15 bottom middle, 18 bottom right, 3 top left
            // and 6 top middle. The top-right delete tap is on shortcutTile3Trash.
            this.mboundView12.setOnClickListener(mCallback93);
            this.mboundView15.setOnClickListener(mCallback96);
            this.mboundView18.setOnClickListener(mCallback99);
            this.mboundView3.setOnClickListener(mCallback84);
            this.mboundView6.setOnClickListener(mCallback87);
            // Each tile gets both a click and a long-click listener. shortcutTile3Trash gets only
            // a click listener.
            this.shortcutTile1.setOnClickListener(mCallback82);
            this.shortcutTile1.setOnLongClickListener(mCallback83);
            this.shortcutTile2.setOnClickListener(mCallback85);
            this.shortcutTile2.setOnLongClickListener(mCallback86);
            this.shortcutTile3.setOnClickListener(mCallback88);
            this.shortcutTile3.setOnLongClickListener(mCallback89);
            this.shortcutTile3Trash.setOnClickListener(mCallback90);
            this.shortcutTile4.setOnClickListener(mCallback91);
            this.shortcutTile4.setOnLongClickListener(mCallback92);
            this.shortcutTile5.setOnClickListener(mCallback94);
            this.shortcutTile5.setOnLongClickListener(mCallback95);
            this.shortcutTile6.setOnClickListener(mCallback97);
            this.shortcutTile6.setOnLongClickListener(mCallback98);
        }
        if ((dirtyFlags & 0x281L) != 0) {

            // The bottomMiddleDeletable flag drives mboundView14.
            this.mboundView14.setVisibility(shortcutsPageViewModelBottomMiddleDeletableViewVisibleViewGone);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            // The bottomRightDeletable flag drives mboundView17.
            this.mboundView17.setVisibility(shortcutsPageViewModelBottomRightDeletableViewVisibleViewGone);
        }
        if ((dirtyFlags & 0x209L) != 0) {

            // The topLeftDeletable flag drives mboundView2.
            this.mboundView2.setVisibility(shortcutsPageViewModelTopLeftDeletableViewVisibleViewGone);
        }
        if ((dirtyFlags & 0x211L) != 0) {

            // The topMiddleDeletable flag drives mboundView5.
            this.mboundView5.setVisibility(shortcutsPageViewModelTopMiddleDeletableViewVisibleViewGone);
        }
        if ((dirtyFlags & 0x221L) != 0) {

            // The topRightDeletable flag drives mboundView8.
            this.mboundView8.setVisibility(shortcutsPageViewModelTopRightDeletableViewVisibleViewGone);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Handles the twelve click source ids. Ids 1, 4, 7, 10, 13 and 16 are tile taps sent to
        // shortcutCallbacks. Ids 3, 6, 9, 12, 15 and 18 are delete taps sent to configCallbacks.
        // Any other id does nothing.
        switch(sourceId) {
            // Source 6 is the delete view in slot 6, which deletes TOP_MIDDLE.
            case 6: {
                // localize variables for thread safety
                // configCallbacks != null
                boolean configCallbacksJavaLangObjectNull = false;
                // shortcutsPageViewModel
                com.pelderio.rngo.section.home.viewmodel.ShortcutsPageViewModel shortcutsPageViewModel = mShortcutsPageViewModel;
                // configCallbacks
                com.pelderio.rngo.section.home.viewmodel.ShortcutsPageViewModel.ShortcutDragListener configCallbacks = mConfigCallbacks;



                // Until setConfigCallbacks supplies a listener, delete taps are dropped. The view
                // model is passed along as read, even when it is null.
                configCallbacksJavaLangObjectNull = (configCallbacks) != (null);
                if (configCallbacksJavaLangObjectNull) {



                    configCallbacks.onDeleteClick(shortcutsPageViewModel, com.pelderio.rngo.section.home.viewmodel.ShortcutViewModel.ShortcutPosition.TOP_MIDDLE);
                }
                break;
            }
            // Source 18 is the delete view in slot 18, which deletes BOTTOM_RIGHT.
            case 18: {
                // localize variables for thread safety
                // configCallbacks != null
                boolean configCallbacksJavaLangObjectNull = false;
                // shortcutsPageViewModel
                com.pelderio.rngo.section.home.viewmodel.ShortcutsPageViewModel shortcutsPageViewModel = mShortcutsPageViewModel;
                // configCallbacks
                com.pelderio.rngo.section.home.viewmodel.ShortcutsPageViewModel.ShortcutDragListener configCallbacks = mConfigCallbacks;



                configCallbacksJavaLangObjectNull = (configCallbacks) != (null);
                if (configCallbacksJavaLangObjectNull) {



                    configCallbacks.onDeleteClick(shortcutsPageViewModel, com.pelderio.rngo.section.home.viewmodel.ShortcutViewModel.ShortcutPosition.BOTTOM_RIGHT);
                }
                break;
            }
            // Source 1 is a tap on shortcutTile1, the top-left tile. It is dropped while no
            // shortcut callbacks are set.
            case 1: {
                // localize variables for thread safety
                // shortcutCallbacks != null
                boolean shortcutCallbacksJavaLangObjectNull = false;
                // shortcutCallbacks
                com.pelderio.rngo.section.home.viewmodel.ShortcutsPageViewModel.PositionListener shortcutCallbacks = mShortcutCallbacks;



                shortcutCallbacksJavaLangObjectNull = (shortcutCallbacks) != (null);
                if (shortcutCallbacksJavaLangObjectNull) {



                    shortcutCallbacks.onShortcutClick(com.pelderio.rngo.section.home.viewmodel.ShortcutViewModel.ShortcutPosition.TOP_LEFT);
                }
                break;
            }
            // Source 9 is shortcutTile3Trash, which deletes TOP_RIGHT.
            case 9: {
                // localize variables for thread safety
                // configCallbacks != null
                boolean configCallbacksJavaLangObjectNull = false;
                // shortcutsPageViewModel
                com.pelderio.rngo.section.home.viewmodel.ShortcutsPageViewModel shortcutsPageViewModel = mShortcutsPageViewModel;
                // configCallbacks
                com.pelderio.rngo.section.home.viewmodel.ShortcutsPageViewModel.ShortcutDragListener configCallbacks = mConfigCallbacks;



                configCallbacksJavaLangObjectNull = (configCallbacks) != (null);
                if (configCallbacksJavaLangObjectNull) {



                    configCallbacks.onDeleteClick(shortcutsPageViewModel, com.pelderio.rngo.section.home.viewmodel.ShortcutViewModel.ShortcutPosition.TOP_RIGHT);
                }
                break;
            }
            // Source 7 is a tap on shortcutTile3, the top-right tile.
            case 7: {
                // localize variables for thread safety
                // shortcutCallbacks != null
                boolean shortcutCallbacksJavaLangObjectNull = false;
                // shortcutCallbacks
                com.pelderio.rngo.section.home.viewmodel.ShortcutsPageViewModel.PositionListener shortcutCallbacks = mShortcutCallbacks;



                shortcutCallbacksJavaLangObjectNull = (shortcutCallbacks) != (null);
                if (shortcutCallbacksJavaLangObjectNull) {



                    shortcutCallbacks.onShortcutClick(com.pelderio.rngo.section.home.viewmodel.ShortcutViewModel.ShortcutPosition.TOP_RIGHT);
                }
                break;
            }
            // Source 16 is a tap on shortcutTile6, the bottom-right tile.
            case 16: {
                // localize variables for thread safety
                // shortcutCallbacks != null
                boolean shortcutCallbacksJavaLangObjectNull = false;
                // shortcutCallbacks
                com.pelderio.rngo.section.home.viewmodel.ShortcutsPageViewModel.PositionListener shortcutCallbacks = mShortcutCallbacks;



                shortcutCallbacksJavaLangObjectNull = (shortcutCallbacks) != (null);
                if (shortcutCallbacksJavaLangObjectNull) {



                    shortcutCallbacks.onShortcutClick(com.pelderio.rngo.section.home.viewmodel.ShortcutViewModel.ShortcutPosition.BOTTOM_RIGHT);
                }
                break;
            }
            // Source 4 is a tap on shortcutTile2, the top-middle tile.
            case 4: {
                // localize variables for thread safety
                // shortcutCallbacks != null
                boolean shortcutCallbacksJavaLangObjectNull = false;
                // shortcutCallbacks
                com.pelderio.rngo.section.home.viewmodel.ShortcutsPageViewModel.PositionListener shortcutCallbacks = mShortcutCallbacks;



                shortcutCallbacksJavaLangObjectNull = (shortcutCallbacks) != (null);
                if (shortcutCallbacksJavaLangObjectNull) {



                    shortcutCallbacks.onShortcutClick(com.pelderio.rngo.section.home.viewmodel.ShortcutViewModel.ShortcutPosition.TOP_MIDDLE);
                }
                break;
            }
            // Source 12 is the delete view in slot 12, which deletes BOTTOM_LEFT.
            case 12: {
                // localize variables for thread safety
                // configCallbacks != null
                boolean configCallbacksJavaLangObjectNull = false;
                // shortcutsPageViewModel
                com.pelderio.rngo.section.home.viewmodel.ShortcutsPageViewModel shortcutsPageViewModel = mShortcutsPageViewModel;
                // configCallbacks
                com.pelderio.rngo.section.home.viewmodel.ShortcutsPageViewModel.ShortcutDragListener configCallbacks = mConfigCallbacks;



                configCallbacksJavaLangObjectNull = (configCallbacks) != (null);
                if (configCallbacksJavaLangObjectNull) {



                    configCallbacks.onDeleteClick(shortcutsPageViewModel, com.pelderio.rngo.section.home.viewmodel.ShortcutViewModel.ShortcutPosition.BOTTOM_LEFT);
                }
                break;
            }
            // Source 3 is the delete view in slot 3, which deletes TOP_LEFT.
            case 3: {
                // localize variables for thread safety
                // configCallbacks != null
                boolean configCallbacksJavaLangObjectNull = false;
                // shortcutsPageViewModel
                com.pelderio.rngo.section.home.viewmodel.ShortcutsPageViewModel shortcutsPageViewModel = mShortcutsPageViewModel;
                // configCallbacks
                com.pelderio.rngo.section.home.viewmodel.ShortcutsPageViewModel.ShortcutDragListener configCallbacks = mConfigCallbacks;



                configCallbacksJavaLangObjectNull = (configCallbacks) != (null);
                if (configCallbacksJavaLangObjectNull) {



                    configCallbacks.onDeleteClick(shortcutsPageViewModel, com.pelderio.rngo.section.home.viewmodel.ShortcutViewModel.ShortcutPosition.TOP_LEFT);
                }
                break;
            }
            // Source 10 is a tap on shortcutTile4, the bottom-left tile.
            case 10: {
                // localize variables for thread safety
                // shortcutCallbacks != null
                boolean shortcutCallbacksJavaLangObjectNull = false;
                // shortcutCallbacks
                com.pelderio.rngo.section.home.viewmodel.ShortcutsPageViewModel.PositionListener shortcutCallbacks = mShortcutCallbacks;



                shortcutCallbacksJavaLangObjectNull = (shortcutCallbacks) != (null);
                if (shortcutCallbacksJavaLangObjectNull) {



                    shortcutCallbacks.onShortcutClick(com.pelderio.rngo.section.home.viewmodel.ShortcutViewModel.ShortcutPosition.BOTTOM_LEFT);
                }
                break;
            }
            // Source 15 is the delete view in slot 15, which deletes BOTTOM_MIDDLE.
            case 15: {
                // localize variables for thread safety
                // configCallbacks != null
                boolean configCallbacksJavaLangObjectNull = false;
                // shortcutsPageViewModel
                com.pelderio.rngo.section.home.viewmodel.ShortcutsPageViewModel shortcutsPageViewModel = mShortcutsPageViewModel;
                // configCallbacks
                com.pelderio.rngo.section.home.viewmodel.ShortcutsPageViewModel.ShortcutDragListener configCallbacks = mConfigCallbacks;



                configCallbacksJavaLangObjectNull = (configCallbacks) != (null);
                if (configCallbacksJavaLangObjectNull) {



                    configCallbacks.onDeleteClick(shortcutsPageViewModel, com.pelderio.rngo.section.home.viewmodel.ShortcutViewModel.ShortcutPosition.BOTTOM_MIDDLE);
                }
                break;
            }
            // Source 13 is a tap on shortcutTile5, the bottom-middle tile.
            case 13: {
                // localize variables for thread safety
                // shortcutCallbacks != null
                boolean shortcutCallbacksJavaLangObjectNull = false;
                // shortcutCallbacks
                com.pelderio.rngo.section.home.viewmodel.ShortcutsPageViewModel.PositionListener shortcutCallbacks = mShortcutCallbacks;



                shortcutCallbacksJavaLangObjectNull = (shortcutCallbacks) != (null);
                if (shortcutCallbacksJavaLangObjectNull) {



                    shortcutCallbacks.onShortcutClick(com.pelderio.rngo.section.home.viewmodel.ShortcutViewModel.ShortcutPosition.BOTTOM_MIDDLE);
                }
                break;
            }
        }
    }
    /**
     * The returned boolean is what the Android long-click listener reports back: true means the
     * press was consumed. Each case passes along the listener's answer.
     */
    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Source 8 is a long press on shortcutTile3, the top-right tile.
            case 8: {
                // localize variables for thread safety
                // shortcutsPageViewModel
                com.pelderio.rngo.section.home.viewmodel.ShortcutsPageViewModel shortcutsPageViewModel = mShortcutsPageViewModel;
                // configCallbacks
                com.pelderio.rngo.section.home.viewmodel.ShortcutsPageViewModel.ShortcutDragListener configCallbacks = mConfigCallbacks;
                // configCallbacks != null
                boolean configCallbacksJavaLangObjectNull = false;



                configCallbacksJavaLangObjectNull = (configCallbacks) != (null);
                if (configCallbacksJavaLangObjectNull) {


                    // The pressed view itself is passed along with the view model and the
                    // position, so the listener can work with that tile view.
                    return configCallbacks.onShortcutLongClick(callbackArg_0, shortcutsPageViewModel, com.pelderio.rngo.section.home.viewmodel.ShortcutViewModel.ShortcutPosition.TOP_RIGHT);
                }
                // With no config callbacks set, the long press is reported as not consumed.
                return false;
            }
            // Source 14 is a long press on shortcutTile5, the bottom-middle tile.
            case 14: {
                // localize variables for thread safety
                // shortcutsPageViewModel
                com.pelderio.rngo.section.home.viewmodel.ShortcutsPageViewModel shortcutsPageViewModel = mShortcutsPageViewModel;
                // configCallbacks
                com.pelderio.rngo.section.home.viewmodel.ShortcutsPageViewModel.ShortcutDragListener configCallbacks = mConfigCallbacks;
                // configCallbacks != null
                boolean configCallbacksJavaLangObjectNull = false;



                configCallbacksJavaLangObjectNull = (configCallbacks) != (null);
                if (configCallbacksJavaLangObjectNull) {


                    return configCallbacks.onShortcutLongClick(callbackArg_0, shortcutsPageViewModel, com.pelderio.rngo.section.home.viewmodel.ShortcutViewModel.ShortcutPosition.BOTTOM_MIDDLE);
                }
                return false;
            }
            // Source 5 is a long press on shortcutTile2, the top-middle tile.
            case 5: {
                // localize variables for thread safety
                // shortcutsPageViewModel
                com.pelderio.rngo.section.home.viewmodel.ShortcutsPageViewModel shortcutsPageViewModel = mShortcutsPageViewModel;
                // configCallbacks
                com.pelderio.rngo.section.home.viewmodel.ShortcutsPageViewModel.ShortcutDragListener configCallbacks = mConfigCallbacks;
                // configCallbacks != null
                boolean configCallbacksJavaLangObjectNull = false;



                configCallbacksJavaLangObjectNull = (configCallbacks) != (null);
                if (configCallbacksJavaLangObjectNull) {


                    return configCallbacks.onShortcutLongClick(callbackArg_0, shortcutsPageViewModel, com.pelderio.rngo.section.home.viewmodel.ShortcutViewModel.ShortcutPosition.TOP_MIDDLE);
                }
                return false;
            }
            // Source 2 is a long press on shortcutTile1, the top-left tile.
            case 2: {
                // localize variables for thread safety
                // shortcutsPageViewModel
                com.pelderio.rngo.section.home.viewmodel.ShortcutsPageViewModel shortcutsPageViewModel = mShortcutsPageViewModel;
                // configCallbacks
                com.pelderio.rngo.section.home.viewmodel.ShortcutsPageViewModel.ShortcutDragListener configCallbacks = mConfigCallbacks;
                // configCallbacks != null
                boolean configCallbacksJavaLangObjectNull = false;



                configCallbacksJavaLangObjectNull = (configCallbacks) != (null);
                if (configCallbacksJavaLangObjectNull) {


                    return configCallbacks.onShortcutLongClick(callbackArg_0, shortcutsPageViewModel, com.pelderio.rngo.section.home.viewmodel.ShortcutViewModel.ShortcutPosition.TOP_LEFT);
                }
                return false;
            }
            // Source 17 is a long press on shortcutTile6, the bottom-right tile.
            case 17: {
                // localize variables for thread safety
                // shortcutsPageViewModel
                com.pelderio.rngo.section.home.viewmodel.ShortcutsPageViewModel shortcutsPageViewModel = mShortcutsPageViewModel;
                // configCallbacks
                com.pelderio.rngo.section.home.viewmodel.ShortcutsPageViewModel.ShortcutDragListener configCallbacks = mConfigCallbacks;
                // configCallbacks != null
                boolean configCallbacksJavaLangObjectNull = false;



                configCallbacksJavaLangObjectNull = (configCallbacks) != (null);
                if (configCallbacksJavaLangObjectNull) {


                    return configCallbacks.onShortcutLongClick(callbackArg_0, shortcutsPageViewModel, com.pelderio.rngo.section.home.viewmodel.ShortcutViewModel.ShortcutPosition.BOTTOM_RIGHT);
                }
                return false;
            }
            // Source 11 is a long press on shortcutTile4, the bottom-left tile.
            case 11: {
                // localize variables for thread safety
                // shortcutsPageViewModel
                com.pelderio.rngo.section.home.viewmodel.ShortcutsPageViewModel shortcutsPageViewModel = mShortcutsPageViewModel;
                // configCallbacks
                com.pelderio.rngo.section.home.viewmodel.ShortcutsPageViewModel.ShortcutDragListener configCallbacks = mConfigCallbacks;
                // configCallbacks != null
                boolean configCallbacksJavaLangObjectNull = false;



                configCallbacksJavaLangObjectNull = (configCallbacks) != (null);
                if (configCallbacksJavaLangObjectNull) {


                    return configCallbacks.onShortcutLongClick(callbackArg_0, shortcutsPageViewModel, com.pelderio.rngo.section.home.viewmodel.ShortcutViewModel.ShortcutPosition.BOTTOM_LEFT);
                }
                return false;
            }
        }
        // An unknown source id is reported as not consumed.
        return false;
    }
}
