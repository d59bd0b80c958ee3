/*
 * Drives world menu binding passes with one dirty mask. Bits 0x1 to 0x40 stand for seven observed
 * objects (five items, the model and the back button), and 0x80 forces everything to rebind. The
 * setter and the onChange handlers set bits. executeBindings then snapshots and clears the mask,
 * reads model entries 0 to 5, and pushes positions and entries into the six nested bindings before
 * running their passes. invalidateAll, hasPendingBindings and setLifecycleOwner also reach each
 * nested binding.
 */
package com.pelderio.roadcompanion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelderio.roadcompanion.R;

public class CommonWorldMenuBindingImpl extends CommonWorldMenuBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight slots: 0 is the root, 1 is the PercentRelativeLayout that hosts the includes, and
        // 2 to 7 are the six included item layouts. That is why setIncludes is keyed on index 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, 
            new String[] {"common_world_menu_item", "common_world_menu_item", "common_world_menu_item", "common_world_menu_item", "common_world_menu_item", "common_world_menu_item"},
            new int[] {2, 3, 4, 5, 6, 7},
            new int[] {R.layout.common_world_menu_item, R.layout.common_world_menu_item, R.layout.common_world_menu_item, R.layout.common_world_menu_item, R.layout.common_world_menu_item, R.layout.common_world_menu_item});
        sViewsWithIds = null;
    }
    /**
     * Starts with all bits set, but invalidateAll in the constructor overwrites it with 0x80
     * before any pass runs.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final androidx.percentlayout.widget.PercentRelativeLayout mboundView1;

    public CommonWorldMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private CommonWorldMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 7 matches registration slots 0 to 6 in onFieldChange. Slot 2 becomes the
        // back button, and slots 3 to 7 become item1 to item5.
        super(bindingComponent, root, 7
            , (com.pelderio.roadcompanion.databinding.CommonWorldMenuItemBinding) bindings[3]
            , (com.pelderio.roadcompanion.databinding.CommonWorldMenuItemBinding) bindings[4]
            , (com.pelderio.roadcompanion.databinding.CommonWorldMenuItemBinding) bindings[5]
            , (com.pelderio.roadcompanion.databinding.CommonWorldMenuItemBinding) bindings[6]
            , (com.pelderio.roadcompanion.databinding.CommonWorldMenuItemBinding) bindings[7]
            , (com.pelderio.roadcompanion.databinding.CommonWorldMenuItemBinding) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.percentlayout.widget.PercentRelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing. 0x80 alone passes both the 0x80 and the 0x84 tests in
                // executeBindings, so positions and items all rebind on the next pass.
                mDirtyFlags = 0x80L;
        }
        // The parent's mask has no bits for a nested binding's own variables, so each nested
        // binding is invalidated separately.
        worldMenuBackButton.invalidateAll();
        item1.invalidateAll();
        item2.invalidateAll();
        item3.invalidateAll();
        item4.invalidateAll();
        item5.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true if this mask is nonzero or any nested binding has pending work, and stops
        // at the first true.
        synchronized(this) {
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
        // Only id 107 is accepted, the same id the setter passes to notifyPropertyChanged. Any
        // other id changes nothing and returns false.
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
        // Registers the model in local slot 2, so its change callbacks reach onFieldChange case 2
        // and set 0x4. Bit 0x4 then makes the next pass refetch all six entries.
        updateRegistration(2, WorldMenuViewModel);
        this.mWorldMenuViewModel = WorldMenuViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(107);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the same owner down to every nested binding.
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
        // Slot to handler mapping: 0 item1, 1 item2, 2 model, 3 item5, 4 item3, 5 item4, 6 back
        // button. Any other slot reports no change.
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
        // Only field id 0 marks the object dirty. Other field ids are ignored and return false.
        // The other handlers follow the same pattern.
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
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 belongs to item5, not item3. Bits follow the registration slots, not the item
     * numbers.
     */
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
        // The mask is copied and zeroed under the lock, so a change that arrives during this pass
        // sets fresh bits for a later pass and is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so all six entries and the model handed to the children come from
        // the same instance.
        com.pelderio.rngo.section.common.items.ItemListModel worldMenuViewModel = mWorldMenuViewModel;
        com.pelderio.rngo.section.common.ScreenStyle worldMenuViewModelGetItem5 = null;
        com.pelderio.rngo.section.common.ScreenStyle worldMenuViewModelGetItem0 = null;
        com.pelderio.rngo.section.common.ScreenStyle worldMenuViewModelGetItem3 = null;
        com.pelderio.rngo.section.common.ScreenStyle worldMenuViewModelGetItem1 = null;
        com.pelderio.rngo.section.common.ScreenStyle worldMenuViewModelGetItem4 = null;
        com.pelderio.rngo.section.common.ScreenStyle worldMenuViewModelGetItem2 = null;

        // Entries are fetched only on a model change or a full invalidate. With a null model all
        // six stay null.
        if ((dirtyFlags & 0x84L) != 0) {



                // Index 0 goes to the back button and 1 to 5 go to the numbered items; for
                // example, getItem(3) ends up in item3.
                if (worldMenuViewModel != null) {
                    // read worldMenuViewModel.getItem(5)
                    worldMenuViewModelGetItem5 = worldMenuViewModel.getItem(5);
                    // read worldMenuViewModel.getItem(0)
                    worldMenuViewModelGetItem0 = worldMenuViewModel.getItem(0);
                    // read worldMenuViewModel.getItem(3)
                    worldMenuViewModelGetItem3 = worldMenuViewModel.getItem(3);
                    // read worldMenuViewModel.getItem(1)
                    worldMenuViewModelGetItem1 = worldMenuViewModel.getItem(1);
                    // read worldMenuViewModel.getItem(4)
                    worldMenuViewModelGetItem4 = worldMenuViewModel.getItem(4);
                    // read worldMenuViewModel.getItem(2)
                    worldMenuViewModelGetItem2 = worldMenuViewModel.getItem(2);
                }
        }
        // Positions are constants, so they are written only on a full invalidate: the back button
        // gets 0 and item1 to item5 get 1 to 5, the same indices used to fetch their entries.
        if ((dirtyFlags & 0x80L) != 0) {

            this.item1.setPosition(1);
            this.item2.setPosition(2);
            this.item3.setPosition(3);
            this.item4.setPosition(4);
            this.item5.setPosition(5);
            this.worldMenuBackButton.setPosition(0);
        }
        // Uses the same 0x84 test as the fetch, so the locals are pushed only on a pass that
        // actually filled them.
        if ((dirtyFlags & 0x84L) != 0) {

            this.item1.setWorldMenuItem(worldMenuViewModelGetItem1);
            this.item1.setWorldMenuViewModel(worldMenuViewModel);
            this.item2.setWorldMenuItem(worldMenuViewModelGetItem2);
            this.item2.setWorldMenuViewModel(worldMenuViewModel);
            this.item3.setWorldMenuItem(worldMenuViewModelGetItem3);
            this.item3.setWorldMenuViewModel(worldMenuViewModel);
            this.item4.setWorldMenuItem(worldMenuViewModelGetItem4);
            this.item4.setWorldMenuViewModel(worldMenuViewModel);
            this.item5.setWorldMenuItem(worldMenuViewModelGetItem5);
            this.item5.setWorldMenuViewModel(worldMenuViewModel);
            this.worldMenuBackButton.setWorldMenuItem(worldMenuViewModelGetItem0);
            this.worldMenuBackButton.setWorldMenuViewModel(worldMenuViewModel);
        }
        // Nested passes run last, after their variables were set above, so each child binds with
        // this pass's values.
        executeBindingsOn(worldMenuBackButton);
        executeBindingsOn(item1);
        executeBindingsOn(item2);
        executeBindingsOn(item3);
        executeBindingsOn(item4);
        executeBindingsOn(item5);
    }
}
