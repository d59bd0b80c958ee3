/*
 * Binds the landscape world menu: a root RelativeLayout holding a PercentRelativeLayout that
 * includes six copies of the menu item layout. One shared ItemListModel is handed down to every
 * included item binding, together with that item's ScreenStyle from getItem(n) and its position n.
 * Index 0 goes to worldMenuBackButton and 1 to 5 go to item1 to item5. Setters and change
 * callbacks set bits in mDirtyFlags under the instance lock and ask for a rebind. executeBindings
 * then takes and clears those bits, pushes values into the children, and runs their own pending
 * bindings.
 */
package com.pelderio.roadcompanion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Child bindings item1 to item5 and worldMenuBackButton come from the superclass constructor; this
 * class wires them up and keeps them in step.
 */
public class CommonWorldMenuBindingLandImpl extends CommonWorldMenuBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight binding slots: 0 is the root, 1 the PercentRelativeLayout, 2 to 7 the six included
        // item layouts.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        // Index 1 names the parent view that holds the includes; each included
        // common_world_menu_item takes the slot at the same place in the second array, so the
        // first include lands in bindings[2] and the sixth in bindings[7].
        sIncludes.setIncludes(1, 
            new String[] {"common_world_menu_item", "common_world_menu_item", "common_world_menu_item", "common_world_menu_item", "common_world_menu_item", "common_world_menu_item"},
            new int[] {2, 3, 4, 5, 6, 7},
            new int[] {com.pelderio.roadcompanion.R.layout.common_world_menu_item,
                com.pelderio.roadcompanion.R.layout.common_world_menu_item,
                com.pelderio.roadcompanion.R.layout.common_world_menu_item,
                com.pelderio.roadcompanion.R.layout.common_world_menu_item,
                com.pelderio.roadcompanion.R.layout.common_world_menu_item,
                com.pelderio.roadcompanion.R.layout.common_world_menu_item});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final androidx.percentlayout.widget.PercentRelativeLayout mboundView1;

    public CommonWorldMenuBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills an 8-slot array, which the private
        // constructor then unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private CommonWorldMenuBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 7 matches the seven registration ids that onFieldChange switches on, 0
        // to 6. The six children are passed in the superclass's argument order, so bindings[2]
        // (the first include) comes last.
        super(bindingComponent, root, 7
            , (com.pelderio.roadcompanion.databinding.CommonWorldMenuItemBinding) bindings[3]
            , (com.pelderio.roadcompanion.databinding.CommonWorldMenuItemBinding) bindings[4]
            , (com.pelderio.roadcompanion.databinding.CommonWorldMenuItemBinding) bindings[5]
            , (com.pelderio.roadcompanion.databinding.CommonWorldMenuItemBinding) bindings[6]
            , (com.pelderio.roadcompanion.databinding.CommonWorldMenuItemBinding) bindings[7]
            , (com.pelderio.roadcompanion.databinding.CommonWorldMenuItemBinding) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The layout tag has served its purpose once mapBindings has found this view, so it is
        // cleared.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.percentlayout.widget.PercentRelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root view so a later lookup from that view finds the same
        // instance.
        setRootTag(root);
        // Marks the whole layout dirty so that the first executeBindings sets positions and items.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x80 is set. executeBindings tests it both for positions (0x80) and for
                // item data (mask 0x84), so one call refreshes everything.
                mDirtyFlags = 0x80L;
        }
        // Each child is invalidated as well, so their own views are rebound on the same pass.
        worldMenuBackButton.invalidateAll();
        item1.invalidateAll();
        item2.invalidateAll();
        item3.invalidateAll();
        item4.invalidateAll();
        item5.invalidateAll();
        // Schedules executeBindings for later rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own dirty bits come first; then each child in turn, and the first one with pending
            // work ends the check with true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (worldMenuBackButton.hasPendingBindings()) {
            return true;
        }
        if (item1.hasPendingBindings()) {
            return true;
        }
        if (item2.hasPendingBindings()) {
            return true;
        }
        if (item3.hasPendingBindings()) {
            return true;
        }
        if (item4.hasPendingBindings()) {
            return true;
        }
        if (item5.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 107 is the id this binding uses for the world menu view model, the same id
        // notifyPropertyChanged gets below; any other id is declined by returning false.
        if (107 == variableId) {
            setWorldMenuViewModel((com.pelderio.rngo.section.common.items.ItemListModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setWorldMenuViewModel(@Nullable com.pelderio.rngo.section.common.items.ItemListModel WorldMenuViewModel) {
        // Registers the model as local field 2, so its change notifications come back through
        // onFieldChange case 2. Passing null drops any earlier registration.
        updateRegistration(2, WorldMenuViewModel);
        this.mWorldMenuViewModel = WorldMenuViewModel;
        synchronized(this) {
            // Bit 0x4 alone makes executeBindings re-read all six items, since it falls in mask
            // 0x84, but it leaves positions alone.
            mDirtyFlags |= 0x4L;
        }
        // Tells observers of this binding that variable 107 changed before the rebind is
        // requested.
        notifyPropertyChanged(107);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The lifecycle owner is passed to all six child bindings as well, so they follow the same
        // owner as the parent.
        super.setLifecycleOwner(lifecycleOwner);
        worldMenuBackButton.setLifecycleOwner(lifecycleOwner);
        item1.setLifecycleOwner(lifecycleOwner);
        item2.setLifecycleOwner(lifecycleOwner);
        item3.setLifecycleOwner(lifecycleOwner);
        item4.setLifecycleOwner(lifecycleOwner);
        item5.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps registration ids to handlers; the matching dirty bit for each id is listed in the
        // flag mapping below. Ids outside 0 to 6 report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeItem1((com.pelderio.roadcompanion.databinding.CommonWorldMenuItemBinding) object, fieldId);
            case 1 :
                return onChangeItem2((com.pelderio.roadcompanion.databinding.CommonWorldMenuItemBinding) object, fieldId);
            case 2 :
                return onChangeWorldMenuViewModel((com.pelderio.rngo.section.common.items.ItemListModel) object, fieldId);
            case 3 :
                return onChangeItem5((com.pelderio.roadcompanion.databinding.CommonWorldMenuItemBinding) object, fieldId);
            case 4 :
                return onChangeItem3((com.pelderio.roadcompanion.databinding.CommonWorldMenuItemBinding) object, fieldId);
            case 5 :
                return onChangeItem4((com.pelderio.roadcompanion.databinding.CommonWorldMenuItemBinding) object, fieldId);
            case 6 :
                return onChangeWorldMenuBackButton((com.pelderio.roadcompanion.databinding.CommonWorldMenuItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem1(com.pelderio.roadcompanion.databinding.CommonWorldMenuItemBinding Item1, int fieldId) {
        // Only field id 0, a change of the whole object, marks bit 0x1; a notice about any other
        // single field id returns false and triggers nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItem2(com.pelderio.roadcompanion.databinding.CommonWorldMenuItemBinding Item2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWorldMenuViewModel(com.pelderio.rngo.section.common.items.ItemListModel WorldMenuViewModel, int fieldId) {
        // A whole-object change of the model sets 0x4, the same bit the setter uses, so all items
        // are re-read from getItem on the next pass.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItem5(com.pelderio.roadcompanion.databinding.CommonWorldMenuItemBinding Item5, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItem3(com.pelderio.roadcompanion.databinding.CommonWorldMenuItemBinding Item3, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItem4(com.pelderio.roadcompanion.databinding.CommonWorldMenuItemBinding Item4, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWorldMenuBackButton(com.pelderio.roadcompanion.databinding.CommonWorldMenuItemBinding WorldMenuBackButton, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the dirty bits under the lock, so changes arriving while this runs set
        // fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once into a local so every child sees the same instance during this
        // pass.
        com.pelderio.rngo.section.common.items.ItemListModel WorldMenuViewModel = mWorldMenuViewModel;
        com.pelderio.rngo.section.common.ScreenStyle Item5WorldMenuItem = null;
        com.pelderio.rngo.section.common.ScreenStyle WorldMenuBackButtonWorldMenuItem = null;
        com.pelderio.rngo.section.common.ScreenStyle Item3WorldMenuItem = null;
        com.pelderio.rngo.section.common.ScreenStyle Item1WorldMenuItem = null;
        com.pelderio.rngo.section.common.ScreenStyle Item4WorldMenuItem = null;
        com.pelderio.rngo.section.common.ScreenStyle Item2WorldMenuItem = null;

        // Item styles are fetched only when the model changed (0x4) or everything was invalidated
        // (0x80); for example, dirtyFlags 0x4 gives 0x4 & 0x84 = 0x4, so the styles are fetched.
        if (((dirtyFlags & 0x84L) != 0)) {
            // With a null model all six styles stay null, and below each child is given null for
            // both its style and its model.
            if (WorldMenuViewModel != null) {
                Item5WorldMenuItem = WorldMenuViewModel.getItem(5);
                WorldMenuBackButtonWorldMenuItem = WorldMenuViewModel.getItem(0);
                Item3WorldMenuItem = WorldMenuViewModel.getItem(3);
                Item1WorldMenuItem = WorldMenuViewModel.getItem(1);
                Item4WorldMenuItem = WorldMenuViewModel.getItem(4);
                Item2WorldMenuItem = WorldMenuViewModel.getItem(2);
            }
        }
        // Positions are fixed (back button 0, items 1 to 5), so they are pushed only after
        // invalidateAll, not on each model change.
        if ((dirtyFlags & 0x80L) != 0) {
            this.item1.setPosition(1);
            this.item2.setPosition(2);
            this.item3.setPosition(3);
            this.item4.setPosition(4);
            this.item5.setPosition(5);
            this.worldMenuBackButton.setPosition(0);
        }
        // Each child gets its style and the shared model. The index passed to getItem matches the
        // position set above, so item3 shows getItem(3) and has position 3.
        if ((dirtyFlags & 0x84L) != 0) {
            this.item1.setWorldMenuItem(Item1WorldMenuItem);
            this.item1.setWorldMenuViewModel(WorldMenuViewModel);
            this.item2.setWorldMenuItem(Item2WorldMenuItem);
            this.item2.setWorldMenuViewModel(WorldMenuViewModel);
            this.item3.setWorldMenuItem(Item3WorldMenuItem);
            this.item3.setWorldMenuViewModel(WorldMenuViewModel);
            this.item4.setWorldMenuItem(Item4WorldMenuItem);
            this.item4.setWorldMenuViewModel(WorldMenuViewModel);
            this.item5.setWorldMenuItem(Item5WorldMenuItem);
            this.item5.setWorldMenuViewModel(WorldMenuViewModel);
            this.worldMenuBackButton.setWorldMenuItem(WorldMenuBackButtonWorldMenuItem);
            this.worldMenuBackButton.setWorldMenuViewModel(WorldMenuViewModel);
        }
        // Runs the children's pending bindings now, after their setters, so they render the new
        // values in this same pass.
        executeBindingsOn(worldMenuBackButton);
        executeBindingsOn(item1);
        executeBindingsOn(item2);
        executeBindingsOn(item3);
        executeBindingsOn(item4);
        executeBindingsOn(item5);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item1
        flag 1 (0x2L): item2
        flag 2 (0x4L): WorldMenuViewModel
        flag 3 (0x8L): item5
        flag 4 (0x10L): item3
        flag 5 (0x20L): item4
        flag 6 (0x40L): worldMenuBackButton
        flag 7 (0x80L): null
    flag mapping end*/
}
