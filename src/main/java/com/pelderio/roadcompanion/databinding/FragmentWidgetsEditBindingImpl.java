/*
 * Implements the widgets edit binding: it maps eight view slots, including two included layouts,
 * and wires the close button to the action listener held in mConfigCallbacks. Dirty bits record
 * what changed: 0x1 the widget list binding, 0x2 the page buttons binding, 0x4 the listener and
 * 0x8 a full invalidation. executeBindings applies the one-time view setup on 0x8, then runs both
 * nested bindings. invalidateAll, hasPendingBindings and setLifecycleOwner are passed on to the
 * nested bindings so they stay in step with this one.
 */
package com.pelderio.roadcompanion.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.pelderio.rngo.section.common.ui.RCGridLayout;
import com.pelderio.rngo.section.home.viewmodel.HomeViewModel;
import com.pelderio.rngo.view.TintableImageButton;
import com.pelderio.rngo.view.TutorialOverlayView;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.generated.callback.OnClickListener;

/**
 * Implements OnClickListener.Listener so that the single click listener, created in the
 * constructor with source id 1, can call back into _internalCallbackOnClick.
 */
public class FragmentWidgetsEditBindingImpl extends FragmentWidgetsEditBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eight slots matches the array size given to mapBindings. The first entry says the root
        // (slot 0) contains a widgetlist_container include whose binding lands in slot 6. The
        // second puts a page_buttons_widgets include inside slot 2, the pages container, with its
        // binding in slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[] {"widgetlist_container"},
                        new int[] {6},
                        new int[] {R.layout.widgetlist_container});
        sIncludes.setIncludes(2, new String[] {"page_buttons_widgets"},
                        new int[] {5},
                        new int[] {R.layout.page_buttons_widgets});
        sViewsWithIds = new SparseIntArray();
        // Only this container is found by id; mapBindings locates slots 1 to 4 from the layout's
        // binding tags.
        sViewsWithIds.put(R.id.widget_fragment_container, 7);
    }
    // views
    @NonNull
    private final RCGridLayout mboundView0;
    @NonNull
    private final TutorialOverlayView mboundView3;
    @NonNull
    private final TutorialOverlayView mboundView4;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback106;

    public FragmentWidgetsEditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentWidgetsEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: per onFieldChange, id 0 is widgetListContainer and id 1 is
        // pageButtons.
        super(bindingComponent, root, 2
            , (TintableImageButton) bindings[1]
            , (PageButtonsWidgetsBinding) bindings[5]
            , (FrameLayout) bindings[2]
            , (FrameLayout) bindings[7]
            , (WidgetlistContainerBinding) bindings[6]
            );
        // Views located by tag have their tags cleared after mapping, while
        // widget_fragment_container, found by id, is left alone.
        this.closeButton.setTag(null);
        this.mboundView0 = (RCGridLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (TutorialOverlayView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TutorialOverlayView) bindings[4];
        this.mboundView4.setTag(null);
        this.pagesContainer.setTag(null);
        setRootTag(root);
        // listeners
        mCallback106 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 marks a full rebind. It replaces any earlier bits, which executeBindings
                // does not read anyway.
                mDirtyFlags = 0x8L;
        }
        // The children are invalidated too, so they redo their own views when this binding runs
        // them.
        pageButtons.invalidateAll();
        widgetListContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A child with pending work also counts as pending here, because executeBindings runs both
        // children.
        if (pageButtons.hasPendingBindings()) {
            return true;
        }
        if (widgetListContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 11 is the id of the configCallbacks variable
        if (11 == variableId) {
            setConfigCallbacks((HomeViewModel.ActionListener) variable);
        }
        else {
            // Any id other than 11 is rejected with false and nothing is stored.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setConfigCallbacks(@Nullable HomeViewModel.ActionListener ConfigCallbacks) {
        // The click handler reads this field on every click, so a new listener takes effect
        // without re-attaching anything to the button.
        this.mConfigCallbacks = ConfigCallbacks;
        synchronized(this) {
            // 0x4 drives no step in executeBindings: after setConfigCallbacks(x) alone the flags
            // are 0x4, so the 0x8 block is skipped and only the nested bindings run.
            mDirtyFlags |= 0x4L;
        }
        // 11 is the configCallbacks id, the same one setVariable checks, so observers of that
        // property are told it changed.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passing the owner on keeps the included layouts on the same lifecycle as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        pageButtons.setLifecycleOwner(lifecycleOwner);
        widgetListContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches on the local field id; any id other than 0 or 1 reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeWidgetListContainer((WidgetlistContainerBinding) object, fieldId);
            case 1 :
                return onChangePageButtons((PageButtonsWidgetsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeWidgetListContainer(WidgetlistContainerBinding WidgetListContainer, int fieldId) {
        // 0 means all properties changed
        if (fieldId == 0) {
            synchronized(this) {
                    // Only a change to all properties of the child sets 0x1. A single-property
                    // change returns false and leaves the flags as they are.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePageButtons(PageButtonsWidgetsBinding PageButtons, int fieldId) {
        // Same rule as for the widget list, using bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and resetting under one lock means a bit set by another call after the reset is
        // kept for the next rebind rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The click listener and overlay targets are applied only on a full rebind. The 0x8 set by
        // the constructor's invalidateAll makes the first rebind apply them.
        if ((dirtyFlags & 0x8L) != 0) {
            this.closeButton.setOnClickListener(mCallback106);
            this.mboundView3.setShapeOverlayViewId(R.id.widget_block_2);
            this.mboundView4.setShapeOverlayViewId(R.id.widget_block_2);
        }
        // Nested bindings are run on every rebind, not only when 0x1 or 0x2 is set.
        executeBindingsOn(pageButtons);
        executeBindingsOn(widgetListContainer);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        HomeViewModel.ActionListener configCallbacks = mConfigCallbacks;
        // sourceId is not checked because mCallback106 is the only listener. A click that happens
        // before any listener is set does nothing.
        boolean configCallbacksJavaLangObjectNull = (configCallbacks) != (null);
        if (configCallbacksJavaLangObjectNull) {
            configCallbacks.onAction();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
