/*
 * Binds a fragment_world_main_menu view tree of nine views, where slots 3 to 8 are six included
 * menu item bindings, and feeds one list model to all six items. Pending work is kept as bits in
 * mDirtyFlags. The model setter and the observed-change callbacks set bits. executeBindings takes
 * a snapshot of the bits, clears them, reads styles from the model by index, and pushes position,
 * style and model into each item. On a full rebind it also puts the welcome tutorial text on the
 * overlay, and it ends by running each item's own bindings. Item slot N gets position N and the
 * style at index N.
 */
package com.pelderio.roadcompanion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.percentlayout.widget.PercentRelativeLayout;

import com.pelderio.roadcompanion.R;

public class FragmentWorldMainMenuBindingImpl extends FragmentWorldMainMenuBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine bound views in all. The six includes sit inside view 1 and fill binding slots 3 to
        // 8, each from the common_world_menu_item layout.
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
     * Slot 2: the overlay whose text is set only on a full rebind.
     */
    @NonNull
    private final com.pelderio.rngo.view.TutorialOverlayView mboundView2;

    public FragmentWorldMainMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and returns the nine-entry array that the private
        // constructor unpacks by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentWorldMainMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 observed local ids are 1 for the list model and 0 and 2 to 6 for the items,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 7
            , (com.pelderio.roadcompanion.databinding.CommonWorldMenuItemBinding) bindings[3]
            , (com.pelderio.roadcompanion.databinding.CommonWorldMenuItemBinding) bindings[4]
            , (com.pelderio.roadcompanion.databinding.CommonWorldMenuItemBinding) bindings[5]
            , (com.pelderio.roadcompanion.databinding.CommonWorldMenuItemBinding) bindings[6]
            , (com.pelderio.roadcompanion.databinding.CommonWorldMenuItemBinding) bindings[7]
            , (com.pelderio.roadcompanion.databinding.CommonWorldMenuItemBinding) bindings[8]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing each view's tag removes the marker used while mapping; setRootTag then ties the
        // tree to this binding.
        this.mboundView0.setTag(null);
        this.mboundView1 = (PercentRelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.pelderio.rngo.view.TutorialOverlayView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Starts with a full rebind pending, so the first executeBindings sets positions, styles
        // and the overlay text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, so any pending bits are replaced by 0x100. A pending
                // model update (0x2) is still covered, because both 0x102 checks in
                // executeBindings also match 0x100.
                mDirtyFlags = 0x100L;
        }
        // Each item is invalidated as well, so its own bindings are redone when executeBindingsOn
        // reaches it.
        item0.invalidateAll();
        item1.invalidateAll();
        item2.invalidateAll();
        item3.invalidateAll();
        item4.invalidateAll();
        item5.invalidateAll();
        // requestRebind schedules executeBindings; it does not run it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock the writers use. The item bits 0x1 to 0x40 only make this
            // return true and are cleared by the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Each item is then asked in turn, so a change confined to one item still counts as
        // pending here.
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
        // Passes the same owner to every item binding, so they observe with the same lifecycle as
        // this one.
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
        // 107 and 105 are the only variable ids handled here. A value of the wrong type for its id
        // throws ClassCastException at the cast.
        if (107 == variableId) {
            setWorldMenuViewModel((com.pelderio.rngo.section.common.items.ItemListModel) variable);
        }
        else if (105 == variableId) {
            setWorldMainMenuViewModel((com.pelderio.rngo.section.home.viewmodel.ObservableTrueHolder) variable);
        }
        else {
            // Any other id returns false, telling the caller the variable does not belong to this
            // binding.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setWorldMainMenuViewModel(@Nullable com.pelderio.rngo.section.home.viewmodel.ObservableTrueHolder WorldMainMenuViewModel) {
        // Only stores the value: no dirty bit, no notification and no rebind request.
        // executeBindings never reads it, so replacing it leaves the views unchanged.
        this.mWorldMainMenuViewModel = WorldMainMenuViewModel;
    }
    @Override
    public void setWorldMenuViewModel(@Nullable com.pelderio.rngo.section.common.items.ItemListModel WorldMenuViewModel) {
        // Observes the new model under local id 1, so its changes arrive in
        // onChangeWorldMenuViewModel.
        updateRegistration(1, WorldMenuViewModel);
        this.mWorldMenuViewModel = WorldMenuViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next executeBindings read all six styles again and hand the model
            // to every item.
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners under 107, the same id setVariable maps to this model, before
        // requesting the rebind.
        notifyPropertyChanged(107);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids are not in item order: 0 is item2, 2 is item0, 3 is item4, 4 is item1, 5 is
        // item5 and 6 is item3. For example, id 3 sets bit 0x8 through onChangeItem4.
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
        // Only fieldId 0 marks the item dirty; any other property id returns false and leaves the
        // flags alone.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWorldMenuViewModel(com.pelderio.rngo.section.common.items.ItemListModel WorldMenuViewModel, int fieldId) {
        // Same rule for the model: fieldId 0 sets 0x2, which makes all six styles be read again.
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
        // Takes the snapshot and clears the bits under one lock, so a change arriving while
        // binding runs sets fresh bits for the following pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidStringTutorialMessageWelcomeTutorialMenshown = null;
        com.pelderio.rngo.section.common.items.ItemListModel worldMenuViewModel = mWorldMenuViewModel;
        com.pelderio.rngo.section.common.ScreenStyle Item3Style = null;
        com.pelderio.rngo.section.common.ScreenStyle Item2Style = null;
        com.pelderio.rngo.section.common.ScreenStyle Item5Style = null;
        com.pelderio.rngo.section.common.ScreenStyle Item0Style = null;
        com.pelderio.rngo.section.common.ScreenStyle Item1Style = null;
        com.pelderio.rngo.section.common.ScreenStyle Item4Style = null;

        // Matches a new model (0x2) or a full rebind (0x100). For example, after
        // setWorldMenuViewModel alone the flags are 0x2, and 0x2 & 0x102 is nonzero.
        if ((dirtyFlags & 0x102L) != 0) {



                // With a null model all six styles stay null, and each item below gets null for
                // both its style and its model.
                if (worldMenuViewModel != null) {
                    // read WorldMenuViewModel.getItem(3)
                    Item3Style = worldMenuViewModel.getItem(3);
                    // read WorldMenuViewModel.getItem(2)
                    Item2Style = worldMenuViewModel.getItem(2);
                    // read WorldMenuViewModel.getItem(5)
                    Item5Style = worldMenuViewModel.getItem(5);
                    // read WorldMenuViewModel.getItem(0)
                    Item0Style = worldMenuViewModel.getItem(0);
                    // read WorldMenuViewModel.getItem(1)
                    Item1Style = worldMenuViewModel.getItem(1);
                    // read WorldMenuViewModel.getItem(4)
                    Item4Style = worldMenuViewModel.getItem(4);
                }
        }
        // Positions and the tutorial text change only on a full rebind, since nothing else here
        // alters them.
        if ((dirtyFlags & 0x100L) != 0) {

            this.item0.setPosition(0);
            this.item1.setPosition(1);
            this.item2.setPosition(2);
            this.item3.setPosition(3);
            this.item4.setPosition(4);
            this.item5.setPosition(5);
                // Read through the root view's context, so the string comes from the current
                // configuration's resources.
                androidStringTutorialMessageWelcomeTutorialMenshown = getRoot().getContext().getString(R.string.tutorial_message_welcome);
        }
        if ((dirtyFlags & 0x102L) != 0) {

            // Slot N gets the style at index N (item3 receives getItem(3)) together with the
            // shared model.
            this.item0.setWorldMenuItem(Item0Style);
            this.item0.setWorldMenuViewModel(worldMenuViewModel);
            this.item1.setWorldMenuItem(Item1Style);
            this.item1.setWorldMenuViewModel(worldMenuViewModel);
            this.item2.setWorldMenuItem(Item2Style);
            this.item2.setWorldMenuViewModel(worldMenuViewModel);
            this.item3.setWorldMenuItem(Item3Style);
            this.item3.setWorldMenuViewModel(worldMenuViewModel);
            this.item4.setWorldMenuItem(Item4Style);
            this.item4.setWorldMenuViewModel(worldMenuViewModel);
            this.item5.setWorldMenuItem(Item5Style);
            this.item5.setWorldMenuViewModel(worldMenuViewModel);
        }
        // The welcome text is null unless bit 0x100 was set, so this guard keeps a model-only pass
        // from clearing the overlay.
        if ((dirtyFlags & 0x100L) != 0) {

            this.mboundView2.setText(androidStringTutorialMessageWelcomeTutorialMenshown);
        }
        // Runs each item's pending bindings now, after the new values were pushed in, so the items
        // show them in this same pass.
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
