/*
 * Binds one world menu tile: a LockableViewContainer root wrapping a MenuButton, whose look comes
 * from the ScreenStyle given as the world menu item. The setters for position, model and style set
 * dirty bits and request a rebind. executeBindings uses the style bits (0x4, or 0x8 from
 * invalidateAll) to set visibility, the lock feature, the drawables and the button flags. A click
 * on the button goes through the stored OnClickListener back into _internalCallbackOnClick, which
 * calls refresh on the model with this tile's position.
 */
package com.pelderio.roadcompanion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implements the click callback interface so the shared OnClickListener, created with source id 1,
 * can route button clicks back here.
 */
public class CommonWorldMenuItemBindingImpl extends CommonWorldMenuItemBinding implements com.pelderio.roadcompanion.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the unavailable image is found by id, at slot 2; slots 0 and 1 are the root and the
        // button, which mapBindings finds by their layout tags.
        sViewsWithIds.put(com.pelderio.roadcompanion.R.id.common_menu_tile_unavailable, 2);
    }
    // views
    @NonNull
    private final com.pelderio.rngo.view.LockableViewContainer mboundView0;
    @NonNull
    private final com.pelderio.rngo.view.MenuButton mboundView1;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback105;

    public CommonWorldMenuItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: root container, menu button, and the unavailable ImageView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CommonWorldMenuItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the observed model, registered as id 0 by setWorldMenuViewModel.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            );
        this.mboundView0 = (com.pelderio.rngo.view.LockableViewContainer) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.pelderio.rngo.view.MenuButton) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback105 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 marks a full refresh; it reapplies the style (within mask 0xc) and
                // reattaches the click listener.
                mDirtyFlags = 0x8L;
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
        // Id 55 is position, 107 the model and 106 the style, the same ids each setter passes to
        // notifyPropertyChanged. A null value for id 55 fails when it is unboxed to int.
        if (55 == variableId) {
            setPosition((int) variable);
        }
        else if (107 == variableId) {
            setWorldMenuViewModel((com.pelderio.rngo.section.common.items.ItemListModel) variable);
        }
        else if (106 == variableId) {
            setWorldMenuItem((com.pelderio.rngo.section.common.ScreenStyle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPosition(int Position) {
        // Position is a plain int, so it is not registered for changes; bit 0x2 is set, but
        // executeBindings uses no view for it, and the click handler reads mPosition at click
        // time.
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }
    @Override
    public void setWorldMenuViewModel(@Nullable com.pelderio.rngo.section.common.items.ItemListModel WorldMenuViewModel) {
        // Observes the model as local field 0; whole-object change notices arrive through
        // onFieldChange and set 0x1 again.
        updateRegistration(0, WorldMenuViewModel);
        this.mWorldMenuViewModel = WorldMenuViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(107);
        super.requestRebind();
    }
    @Override
    public void setWorldMenuItem(@Nullable com.pelderio.rngo.section.common.ScreenStyle WorldMenuItem) {
        // The style is not registered for changes, so only a new call to this setter causes its
        // fields to be read again; bit 0x4 makes executeBindings reapply it.
        this.mWorldMenuItem = WorldMenuItem;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(106);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeWorldMenuViewModel((com.pelderio.rngo.section.common.items.ItemListModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeWorldMenuViewModel(com.pelderio.rngo.section.common.items.ItemListModel WorldMenuViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reads position and model at click time, so the latest values are used even if no rebind has
     * run yet; with a null model the click does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // Position
        int Position = mPosition;
        // WorldMenuViewModel
        com.pelderio.rngo.section.common.items.ItemListModel WorldMenuViewModel = mWorldMenuViewModel;
        // WorldMenuViewModel != null
        boolean WorldMenuViewModelJavaLangObjectNull = false;

        WorldMenuViewModelJavaLangObjectNull = (WorldMenuViewModel) != (null);
        if (WorldMenuViewModelJavaLangObjectNull) {
            WorldMenuViewModel.refresh(getRoot().getContext(), Position);
        }
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the dirty bits under the lock; later setter calls set fresh bits for
        // the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field currentViewModel
        com.pelderio.rngo.section.common.ScreenStyle currentViewModel = mWorldMenuItem;
        // field currentViewModel.drawable
        android.graphics.drawable.Drawable currentViewModelDrawable = null;
        // field currentViewModel.backgroundDrawable
        android.graphics.drawable.Drawable currentViewModelBackgroundDrawable = null;
        // field currentViewModel.showTitle
        boolean currentViewModelShowTitle = false;
        // field currentViewModel.lockFeature
        com.pelderio.rngo.util.FeatureLockChecker.LockableFeature currentViewModelLockFeature = null;
        // integer visibility
        int visibility = 0;
        // currentViewModel.requiresNavigation
        boolean currentViewModelRequiresNavigation = false;
        // currentViewModel.isDismissible()
        boolean currentViewModelIsDismissible = false;
        // currentViewModelLockFeature == null
        boolean currentViewModelLockFeatureJavaLangObjectNull = false;
        // currentViewModel.isNavigationProvider
        boolean currentViewModelIsNavigationProvider = false;
        // lockable feature handed to the container
        com.pelderio.rngo.util.FeatureLockChecker.LockableFeature currentViewModelLockFeatureValue = null;
        // currentViewModel.showNavigation
        boolean currentViewModelShowNavigation = false;

        // Mask 0xc covers the style bit 0x4 and the full-refresh bit 0x8; other bits leave the
        // container and button unchanged.
        if ((dirtyFlags & 0xcL) != 0) {

                // With a null style every read keeps its default: not dismissible gives VISIBLE,
                // no lock feature gives RCLockableFeatureNone, and showTitle false leads to a null
                // background, since the null check at 603 skips resolving it.
                if (currentViewModel != null) {
                    // read currentViewModel.isNavigationProvider
                    currentViewModelIsNavigationProvider = currentViewModel.isNavigationProvider();
                    // read currentViewModel.isDismissible()
                    currentViewModelIsDismissible = currentViewModel.isDismissible();
                    // read currentViewModel.lockFeature
                    currentViewModelLockFeature = currentViewModel.getLockFeature();
                    // read currentViewModel.showTitle
                    currentViewModelShowTitle = currentViewModel.isShowTitle();
                    // read currentViewModel.resolveDrawable(getRoot().getContext())
                    currentViewModelDrawable = currentViewModel.resolveDrawable(getRoot().getContext());
                    // read currentViewModel.showNavigation
                    currentViewModelShowNavigation = currentViewModel.isShowNavigation();
                    // read currentViewModel.requiresNavigation
                    currentViewModelRequiresNavigation = currentViewModel.isRequiresNavigation();
                    // read currentViewModel.isShowTitle()
                    currentViewModelShowTitle = currentViewModel.isShowTitle();
                }
                if ((dirtyFlags & 0xcL) != 0) {
                    // Bits 0x100 and 0x200 record which dismissible branch was taken, only in this
                    // local copy of the flags.
                    if (currentViewModelIsDismissible) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                if ((dirtyFlags & 0xcL) != 0) {
                    // When showTitle is false, bit 0x40 is set, and the background drawable is
                    // resolved from the style further down; when it is true, 0x80 is set and the
                    // back_button drawable is used instead.
                    if (currentViewModelShowTitle) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                // read (currentViewModelIsDismissible) ? (View.INVISIBLE) : (View.VISIBLE)
                visibility = ((currentViewModelIsDismissible) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));

                // read currentViewModelLockFeature == null
                currentViewModelLockFeatureJavaLangObjectNull = (currentViewModelLockFeature) == (null);
                if((dirtyFlags & 0xcL) != 0) {
                    // A missing lock feature is shown as RCLockableFeatureNone rather than null;
                    // bits 0x20 and 0x10 record which case held.
                    if(currentViewModelLockFeatureJavaLangObjectNull) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {

                // read currentViewModelLockFeatureJavaLangObjectNull ? RCLockableFeatureNone : currentViewModelLockFeature
                currentViewModelLockFeatureValue = (currentViewModelLockFeatureJavaLangObjectNull) ? (com.pelderio.rngo.util.FeatureLockChecker.LockableFeature.RCLockableFeatureNone) : currentViewModelLockFeature;
        }
        // Example: a style with showTitle false sets 0x40 above, so resolveBackgroundColor runs
        // here, and the ternary that follows keeps its result. With showTitle true, 0x40 is never
        // set and this call is skipped.
        if ((dirtyFlags & 0x40L) != 0) {

                // The style can be null here, which keeps the background null.
                if (currentViewModel != null) {
                    // read currentViewModel.resolveBackgroundColor(getRoot().getContext())
                    currentViewModelBackgroundDrawable = currentViewModel.resolveBackgroundColor(getRoot().getContext());
                }
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {

                // read currentViewModelShowTitle ? @drawable/back_button : currentViewModelBackgroundDrawable
                currentViewModelBackgroundDrawable = (currentViewModelShowTitle) ? (getDrawableFromResource(mboundView1, com.pelderio.roadcompanion.R.drawable.back_button)) : (currentViewModelBackgroundDrawable);
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {
            // Visibility is INVISIBLE for a dismissible style and VISIBLE otherwise; INVISIBLE
            // still takes up the tile's space in the layout.
            this.mboundView0.setVisibility(visibility);
            this.mboundView0.setLockableFeature(currentViewModelLockFeatureValue);
            this.mboundView0.setShowLockedImageView(currentViewModelShowNavigation);
            this.mboundView0.setShowWarningOnClickWhenLocked(currentViewModelIsNavigationProvider);
            // Background and image go through the standard data binding adapters for View and
            // ImageView.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView1, currentViewModelBackgroundDrawable);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView1, currentViewModelDrawable);
            this.mboundView1.setImageNeedsPadding(currentViewModelRequiresNavigation);
            // The back-button flag follows showTitle, the same value that chose the back_button
            // background.
            this.mboundView1.setIsBackButton(currentViewModelShowTitle);
        }
        // The click listener is attached only on a full refresh, bit 0x8, which the constructor's
        // invalidateAll sets, so it is present from the first pass.
        if ((dirtyFlags & 0x8L) != 0) {
            this.mboundView1.setOnClickListener(mCallback105);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): WorldMenuViewModel
        flag 1 (0x2L): Position
        flag 2 (0x4L): WorldMenuItem
        flag 3 (0x8L): null
        flag 4 (0x10L): currentViewModel.lockFeature == null
        flag 5 (0x20L): currentViewModel.lockFeature == null
        flag 6 (0x40L): currentViewModel.showTitle
        flag 7 (0x80L): currentViewModel.showTitle
        flag 8 (0x100L): currentViewModel.dismissible
        flag 9 (0x200L): currentViewModel.dismissible
    flag mapping end*/
}
