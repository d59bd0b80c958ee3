/*
 * Binding for a landscape variant of the warning dialog, with the same thirteen view slots, cast
 * order and RCGridLayout root as DialogWarningBindingImpl. It declares no variables and observes
 * nothing. Its only state is a dirty flag that invalidateAll sets and executeBindings clears.
 */
package com.pelderio.roadcompanion.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelderio.roadcompanion.R;

public class DialogWarningBindingLandImpl extends DialogWarningBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers here must match the indices read in the constructor; changing either side
        // alone gives the wrong view to a field, or fails a cast.
        sViewsWithIds.put(R.id.common_btn_back, 1);
        sViewsWithIds.put(R.id.common_warning_dialog_image, 2);
        sViewsWithIds.put(R.id.common_warning_dialog_title, 3);
        sViewsWithIds.put(R.id.common_warning_dialog_message_holder, 4);
        sViewsWithIds.put(R.id.common_warning_dialog_message, 5);
        sViewsWithIds.put(R.id.common_dialog_stoptoremindme_holder, 6);
        sViewsWithIds.put(R.id.common_dialog_stoptoremindme_message, 7);
        sViewsWithIds.put(R.id.common_dialog_stoptoremindme_checkbox, 8);
        sViewsWithIds.put(R.id.common_warning_dialog_confirm, 9);
        sViewsWithIds.put(R.id.common_warning_dialog_cancel, 10);
        sViewsWithIds.put(R.id.common_warning_dialog_centered, 11);
        sViewsWithIds.put(R.id.common_warning_dialog_call, 12);
        sViewsWithIds.put(R.id.common_warning_dialog_tts_button, 13);
    }
    @NonNull
    private final com.pelderio.rngo.section.common.ui.RCGridLayout mboundView0;

    // long field to indicate which bindings are dirty
    private long mDirtyFlags = -1L;

    public DialogWarningBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 14 slots, the root plus thirteen views, from this table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private DialogWarningBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields. The base class gets the views in its parameter order, so slot 12,
        // the call button, comes fifth.
        super(bindingComponent, root, 0
            , (com.pelderio.rngo.view.TintableImageButton) bindings[1]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (com.pelderio.rngo.view.TintableImageButton) bindings[12]
            , (com.pelderio.rngo.view.TintableButton) bindings[10]
            , (com.pelderio.rngo.view.TintableButton) bindings[11]
            , (com.pelderio.rngo.view.TintableButton) bindings[9]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (com.pelderio.rngo.view.TintableImageButton) bindings[13]
            );
        // The cast fails at construction if the landscape layout's root is not an RCGridLayout.
        this.mboundView0 = (com.pelderio.rngo.section.common.ui.RCGridLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because no view depends on a specific change.
                mDirtyFlags = 0x1L;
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
        // Every variable id returns true even though none is kept.
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, so field changes never lead to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole binding pass, since no view takes a value from an
        // expression.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
