/*
 * Concrete binding for the external-sources grid that wires four source buttons to the fragment's
 * click handler and routes every click through one dispatch method. The constructor maps the
 * layout into six slots, keeps the root RCGridLayout, and creates one OnClickListener per button,
 * each with its own source id. executeBindings attaches those listeners on the first pass, and
 * _internalCallbackOnClick turns a source id into the matching handler call. Because clicks read
 * mClickHandler at click time, the handler can be set or replaced after binding without
 * reattaching listeners.
 */
package com.pelderio.roadcompanion.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelderio.rngo.section.common.ui.RCGridLayout;
import com.pelderio.rngo.section.media.ExternalSourcesFragment;
import com.pelderio.rngo.view.TintableImageButton;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.generated.callback.OnClickListener;

public class FragmentMediaExternalSourcesBindingImpl extends FragmentMediaExternalSourcesBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The back button is located by its id rather than by a binding tag and lands in slot 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.backButton, 5);
    }
    @NonNull
    private final RCGridLayout mboundView0;
    @Nullable
    private final View.OnClickListener mCallback78;
    @Nullable
    private final View.OnClickListener mCallback79;
    @Nullable
    private final View.OnClickListener mCallback81;
    @Nullable
    private final View.OnClickListener mCallback80;

    public FragmentMediaExternalSourcesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0, usb1 at 1, usb2 at 2, aux at 3, cd at 4 and the back button at
        // 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentMediaExternalSourcesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TintableImageButton) bindings[3]
            , (TintableImageButton) bindings[5]
            , (TintableImageButton) bindings[4]
            , (TintableImageButton) bindings[1]
            , (TintableImageButton) bindings[2]
            );
        // Clears the tags mapBindings used to find the tagged views; the back button, found by id,
        // is not touched here.
        this.aux.setTag(null);
        this.cd.setTag(null);
        this.mboundView0 = (RCGridLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.usb1.setTag(null);
        this.usb2.setTag(null);
        setRootTag(root);
        // Each listener forwards to _internalCallbackOnClick with a fixed source id: 1 for usb1, 2
        // for usb2, 3 for aux and 4 for cd. The field numbers do not follow that order, so match
        // buttons by source id, not by field name.
        mCallback78 = new OnClickListener(this, 1);
        mCallback79 = new OnClickListener(this, 2);
        mCallback81 = new OnClickListener(this, 4);
        mCallback80 = new OnClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0x2, the bit executeBindings checks before attaching listeners; it
                // replaces the all-ones start value rather than adding to it.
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
        // Id 10 is the click handler's BR id; any other id returns false.
        if (10 == variableId) {
            setClickHandler((ExternalSourcesFragment.ClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable ExternalSourcesFragment.ClickHandler ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // Sets only bit 0x1, which executeBindings never tests. Changing the handler therefore
            // never reattaches listeners, and the callbacks pick up the new handler on their next
            // click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and reset under the lock, so a change that arrives during the pass sets
        // fresh bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after construction the flags are 0x2, so the first pass attaches all four
        // listeners. A later setClickHandler leaves only 0x1, and that pass attaches nothing. The
        // back button gets no listener here.
        if ((dirtyFlags & 0x2L) != 0) {
            this.aux.setOnClickListener(mCallback80);
            this.cd.setOnClickListener(mCallback81);
            this.usb1.setOnClickListener(mCallback78);
            this.usb2.setOnClickListener(mCallback79);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // A source id outside 1 to 4 matches no case and does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                ExternalSourcesFragment.ClickHandler clickHandler = mClickHandler;
                boolean clickHandlerJavaLangObjectNull = false;
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                // A click before any handler is set, or after it is set to null, is dropped
                // without effect.
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.onUsb1Click();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                ExternalSourcesFragment.ClickHandler clickHandler = mClickHandler;
                boolean clickHandlerJavaLangObjectNull = false;
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.onUsb2Click();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                ExternalSourcesFragment.ClickHandler clickHandler = mClickHandler;
                boolean clickHandlerJavaLangObjectNull = false;
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.onAuxClick();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                ExternalSourcesFragment.ClickHandler clickHandler = mClickHandler;
                boolean clickHandlerJavaLangObjectNull = false;
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.onCdClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickHandler
        flag 1 (0x2L): null
    flag mapping end*/
}
