/*
 * Implements the new feature info page binding, whose only bound behaviour is the back button
 * click. setClickHandler stores the handler and sets bit 0x1, but executeBindings acts only on bit
 * 0x2, which invalidateAll sets. As a result the listener is attached once in the first pass, and
 * the handler is read when a click arrives. No observables are registered, so onFieldChange
 * reports no change.
 */
package com.pelderio.roadcompanion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.generated.callback.OnClickListener;

public class FragmentNewFeatureInfoPageBindingImpl extends FragmentNewFeatureInfoPageBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the WebView is found by id, in slot 2; slots 0 and 1 hold the tagged root grid and
        // back button.
        sViewsWithIds.put(R.id.new_feature_info_container, 2);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback187;

    public FragmentNewFeatureInfoPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The bindings array has three slots, one for each view of the layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentNewFeatureInfoPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.pelderio.rngo.view.TintableImageButton) bindings[1]
            , (com.pelderio.rngo.section.common.ui.RCGridLayout) bindings[0]
            , (android.webkit.WebView) bindings[2]
            );
        // Clears the tags used to locate the root and back button, then stores this binding on the
        // root view.
        this.commonBtnBack.setTag(null);
        this.mainLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback187 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 drives executeBindings, so setting it alone redoes the single view
                // update.
                mDirtyFlags = 0x2L;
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
        // Any other id returns false and leaves the variable unset.
        if (10 == variableId) {
            setClickHandler((com.pelderio.rngo.section.common.NewFeatureInfoFragment.ClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickHandler(@Nullable com.pelderio.rngo.section.common.NewFeatureInfoFragment.ClickHandler ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // Bit 0x1 requests a rebind, but executeBindings tests only bit 0x2, so no view is
            // rewritten.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since this binding never calls updateRegistration.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listener needs attaching only once; clicks reach _internalCallbackOnClick, which
        // reads the current handler.
        if ((dirtyFlags & 0x2L) != 0) {
            this.commonBtnBack.setOnClickListener(mCallback187);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickHandler
        com.pelderio.rngo.section.common.NewFeatureInfoFragment.ClickHandler clickHandler = mClickHandler;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;


        // A click with no handler set does nothing; otherwise onDoneClicked is called on the
        // handler read above.
        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {


            clickHandler.onDoneClicked();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickHandler
        flag 1 (0x2L): null
    flag mapping end*/
}
