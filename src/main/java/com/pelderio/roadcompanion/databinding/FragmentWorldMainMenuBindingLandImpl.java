/*
 * Binds a fragment_world_main_menu view tree much like FragmentWorldMainMenuBindingImpl: six
 * included menu items fed from one list model, with pending work kept as bits in mDirtyFlags. Two
 * steps of executeBindings differ. The item slots get positions 0, 2, 4, 1, 3, 5 in slot order,
 * and each slot receives the style at the index equal to its position, so slot item1 shows index
 * 2. The overlay shows the welcome tutorial text, a blank line, and then the main menu
 * press-button text.
 */
package com.pelderio.roadcompanion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.percentlayout.widget.PercentRelativeLayout;

import com.pelderio.roadcompanion.R;

public class FragmentWorldMainMenuBindingLandImpl extends FragmentWorldMainMenuBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine bound views. The six item includes sit under view 1 and fill binding slots 3 to 8,
        // all from common_world_menu_item.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, 
            new String[] {"common_world_menu_item", "common_world_menu_item", "common_world_menu_item", "common_world_menu_item", "common_world_menu_item", "common_world_menu_item"},
            new int[] {3, 4, 5, 6, 7, 8},
            new int[] {com.pelderio.roadcompanion.R.layout.common_world_menu_item, com.pelderio.roadcompanion.R.layout.common_world_menu_item, com.pelderio.roadcompanion.R.layout.common_world_menu_item, com.pelderio.roadcompanion.R.layout.common_world_menu_item, com.pelderio.roadcompanion.R.layout.common_world_menu_item, com.pelderio.roadcompanion.R.layout.common_world_menu_item});
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final PercentRelativeLayout mboundView1;
    /**
     * Slot 2: the overlay that receives the joined tutorial text on a full rebind.
     */
    @NonNull
    private final com.pelderio.rngo.view.TutorialOverlayView mboundView2;

    public FragmentWorldMainMenuBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns the nine-slot array that the private constructor below unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentWorldMainMenuBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 observed local ids: 1 for the list model and 0 and 2 to 6 for the items, matching
        // onFieldChange.
        super(bindingComponent, root, 7
            , (com.pelderio.roadcompanion.databinding.CommonWorldMenuItemBinding) bindings[3]
            , (com.pelderio.roadcompanion.databinding.CommonWorldMenuItemBinding) bindings[4]
            , (com.pelderio.roadcompanion.databinding.CommonWorldMenuItemBinding) bindings[5]
            , (com.pelderio.roadcompanion.databinding.CommonWorldMenuItemBinding) bindings[6]
            , (com.pelderio.roadcompanion.databinding.CommonWorldMenuItemBinding) bindings[7]
            , (com.pelderio.roadcompanion.databinding.CommonWorldMenuItemBinding) bindings[8]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the mapping tags before setRootTag links the tree to this binding.
        this.mboundView0.setTag(null);
        this.mboundView1 = (PercentRelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.pelderio.rngo.view.TutorialOverlayView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Leaves a full rebind pending, so the first pass sets positions, styles and the overlay
        // text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending bits with 0x100. A pending 0x2 is not lost, because the
                // 0x102 checks also match 0x100.
                mDirtyFlags = 0x100L;
        }
        // Invalidates each item so its own bindings are redone in the next executeBindingsOn.
        item0.invalidateAll();
        item1.invalidateAll();
        item2.invalidateAll();
        item3.invalidateAll();
        item4.invalidateAll();
        item5.invalidateAll();
        // Schedules executeBindings instead of running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts as pending, including item bits 0x1 to 0x40, which executeBindings
            // clears without testing.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Falls back to asking each item, so a change pending in one item alone still reports
        // true.
        if (item0.hasPendingBindings()) {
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
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The same owner goes to all six item bindings.
        super.setLifecycleOwner(lifecycleOwner);
        item0.setLifecycleOwner(lifecycleOwner);
        item1.setLifecycleOwner(lifecycleOwner);
        item2.setLifecycleOwner(lifecycleOwner);
        item3.setLifecycleOwner(lifecycleOwner);
        item4.setLifecycleOwner(lifecycleOwner);
        item5.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Handles only ids 107 and 105; a wrongly typed value throws ClassCastException at the
        // cast.
        if (107 == variableId) {
            setWorldMenuViewModel((com.pelderio.rngo.section.common.items.ItemListModel) variable);
        }
        else if (105 == variableId) {
            setWorldMainMenuViewModel((com.pelderio.rngo.section.home.viewmodel.ObservableTrueHolder) variable);
        }
        else {
            // Any other id reports false and changes nothing.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setWorldMainMenuViewModel(@Nullable com.pelderio.rngo.section.home.viewmodel.ObservableTrueHolder WorldMainMenuViewModel) {
        // Stored only: no dirty bit, no notification, no rebind, and nothing in executeBindings
        // reads it.
        this.mWorldMainMenuViewModel = WorldMainMenuViewModel;
    }
    @Override
    public void setWorldMenuViewModel(@Nullable com.pelderio.rngo.section.common.items.ItemListModel WorldMenuViewModel) {
        // Observes the model under local id 1, so its changes reach onChangeWorldMenuViewModel.
        updateRegistration(1, WorldMenuViewModel);
        this.mWorldMenuViewModel = WorldMenuViewModel;
        synchronized(this) {
            // Bit 0x2 causes all six styles to be read and handed out again on the next pass.
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners under id 107, the id setVariable uses for this model.
        notifyPropertyChanged(107);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids map to items out of order (0 is item2, 2 item0, 3 item4, 4 item1, 5 item5, 6
        // item3), each to its own dirty bit.
        switch (localFieldId) {
            case 0 :
                return onChangeItem2((com.pelderio.roadcompanion.databinding.CommonWorldMenuItemBinding) object, fieldId);
            case 1 :
                return onChangeWorldMenuViewModel((com.pelderio.rngo.section.common.items.ItemListModel) object, fieldId);
            case 2 :
                return onChangeItem0((com.pelderio.roadcompanion.databinding.CommonWorldMenuItemBinding) object, fieldId);
            case 3 :
                return onChangeItem4((com.pelderio.roadcompanion.databinding.CommonWorldMenuItemBinding) object, fieldId);
            case 4 :
                return onChangeItem1((com.pelderio.roadcompanion.databinding.CommonWorldMenuItemBinding) object, fieldId);
            case 5 :
                return onChangeItem5((com.pelderio.roadcompanion.databinding.CommonWorldMenuItemBinding) object, fieldId);
            case 6 :
                return onChangeItem3((com.pelderio.roadcompanion.databinding.CommonWorldMenuItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem2(com.pelderio.roadcompanion.databinding.CommonWorldMenuItemBinding Item2, int fieldId) {
        // Only fieldId 0 sets the bit; any other id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWorldMenuViewModel(com.pelderio.rngo.section.common.items.ItemListModel WorldMenuViewModel, int fieldId) {
        // fieldId 0 sets 0x2, so a model-wide change refreshes every item's style.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItem0(com.pelderio.roadcompanion.databinding.CommonWorldMenuItemBinding Item0, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItem4(com.pelderio.roadcompanion.databinding.CommonWorldMenuItemBinding Item4, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItem1(com.pelderio.roadcompanion.databinding.CommonWorldMenuItemBinding Item1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItem5(com.pelderio.roadcompanion.databinding.CommonWorldMenuItemBinding Item5, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItem3(com.pelderio.roadcompanion.databinding.CommonWorldMenuItemBinding Item3, int fieldId) {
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
        long dirtyFlags = 0;
        // Snapshots and clears under the lock, so changes made during binding are kept for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidStringTutorialMessageWelcomeTutorialMenshownAndr讀ndroidStringTutorialMessageMainMenuPressButtonTutorialMenshown = null;
        com.pelderio.rngo.section.common.items.ItemListModel worldMenuViewModel = mWorldMenuViewModel;
        com.pelderio.rngo.section.common.ScreenStyle Item6_ = null;
        com.pelderio.rngo.section.common.ScreenStyle Item2_ = null;
        com.pelderio.rngo.section.common.ScreenStyle Item5_ = null;
        com.pelderio.rngo.section.common.ScreenStyle Item0_ = null;
        com.pelderio.rngo.section.common.ScreenStyle Item3_ = null;
        com.pelderio.rngo.section.common.ScreenStyle Item4_ = null;

        // True after a new model (0x2) or a full rebind (0x100).
        if ((dirtyFlags & 0x102L) != 0) {



                // With a null model every style stays null. The local filled from getItem(1) is
                // Item6_, and it goes to slot item3.
                if (worldMenuViewModel != null) {
                    // read WorldMenuViewModel.getItem(3)
                    Item3_ = worldMenuViewModel.getItem(3);
                    // read WorldMenuViewModel.getItem(2)
                    Item2_ = worldMenuViewModel.getItem(2);
                    // read WorldMenuViewModel.getItem(5)
                    Item5_ = worldMenuViewModel.getItem(5);
                    // read WorldMenuViewModel.getItem(0)
                    Item0_ = worldMenuViewModel.getItem(0);
                    // read WorldMenuViewModel.getItem(1)
                    Item6_ = worldMenuViewModel.getItem(1);
                    // read WorldMenuViewModel.getItem(4)
                    Item4_ = worldMenuViewModel.getItem(4);
                }
        }
        // Positions and the overlay text are set only on a full rebind.
        if ((dirtyFlags & 0x100L) != 0) {

            // Positions by slot are item0 0, item1 2, item2 4, item3 1, item4 3, item5 5. These
            // must stay in step with the style indices passed below.
            this.item0.setPosition(0);
            this.item1.setPosition(2);
            this.item2.setPosition(4);
            this.item3.setPosition(1);
            this.item4.setPosition(3);
            this.item5.setPosition(5);
                // Both strings are read through the root view's context, so they come from the
                // current configuration's resources.
                java.lang.String androidStringTutorialMessageWelcomeTutorialMenshown = getRoot().getContext().getString(R.string.tutorial_message_welcome);
                java.lang.String androidStringTutorialMessageMainMenuPressButtonTutorialMenshown = getRoot().getContext().getString(R.string.tutorial_message_main_menu_press_button);
                // Joins the two tutorial strings: the welcome text, then "\n\n", then the
                // press-button text.
                androidStringTutorialMessageWelcomeTutorialMenshownAndr讀ndroidStringTutorialMessageMainMenuPressButtonTutorialMenshown = androidStringTutorialMessageWelcomeTutorialMenshown + "\n\n" + androidStringTutorialMessageMainMenuPressButtonTutorialMenshown;
        }
        if ((dirtyFlags & 0x102L) != 0) {

            // Each slot gets the style whose index equals its position: item1 receives getItem(2),
            // item2 getItem(4), item3 getItem(1) and item4 getItem(3), while item0 and item5 keep
            // 0 and 5.
            this.item0.setWorldMenuItem(Item0_);
            this.item0.setWorldMenuViewModel(worldMenuViewModel);
            this.item1.setWorldMenuItem(Item2_);
            this.item1.setWorldMenuViewModel(worldMenuViewModel);
            this.item2.setWorldMenuItem(Item4_);
            this.item2.setWorldMenuViewModel(worldMenuViewModel);
            this.item3.setWorldMenuItem(Item6_);
            this.item3.setWorldMenuViewModel(worldMenuViewModel);
            this.item4.setWorldMenuItem(Item3_);
            this.item4.setWorldMenuViewModel(worldMenuViewModel);
            this.item5.setWorldMenuItem(Item5_);
            this.item5.setWorldMenuViewModel(worldMenuViewModel);
        }
        // The joined text is null unless bit 0x100 was set, so this guard keeps a model-only pass
        // from clearing the overlay.
        if ((dirtyFlags & 0x100L) != 0) {

            this.mboundView2.setText(androidStringTutorialMessageWelcomeTutorialMenshownAndr讀ndroidStringTutorialMessageMainMenuPressButtonTutorialMenshown);
        }
        // Runs each item's own bindings after the new position, style and model were pushed, so
        // they take effect in this pass.
        executeBindingsOn(item0);
        executeBindingsOn(item1);
        executeBindingsOn(item2);
        executeBindingsOn(item3);
        executeBindingsOn(item4);
        executeBindingsOn(item5);
    }
    // bits 0x1-0x40: observed fields (see onFieldChange), 0x100: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
