/*
 * Wires the agenda widget layout's views to an optional click handler so that taps on the goto
 * button reach it. The constructor maps the view tree into an array, passes the typed views to the
 * superclass and creates one click callback with source id 1. Dirty flags, guarded by
 * synchronizing on the binding, record pending work. requestRebind later runs executeBindings,
 * which attaches the callback only after a full invalidation. The handler is read at click time,
 * so swapping it needs no rewiring.
 */
package com.pelderio.roadcompanion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelderio.roadcompanion.R;

@SuppressWarnings("unchecked")
public class FragmentAgendaWidgetBindingImpl extends FragmentAgendaWidgetBinding implements com.pelderio.roadcompanion.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout ids to slots 2 to 7 of the bindings array; slots 0 and 1 have no entry here,
        // so mapBindings finds those views by their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header, 2);
        sViewsWithIds.put(R.id.widgetTitle, 3);
        sViewsWithIds.put(R.id.widgetContent, 4);
        sViewsWithIds.put(R.id.eventTitle, 5);
        sViewsWithIds.put(R.id.widgetDetails, 6);
        sViewsWithIds.put(R.id.widgetDetailsText, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback7;

    public FragmentAgendaWidgetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 8 covers slots 0 through 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentAgendaWidgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (com.pelderio.rngo.view.TintableImageButton) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            );
        this.gotoButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 0x2 alone means a full rebind, and a pending 0x1 is
                // dropped because executeBindings never reads it.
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
        // Id 10 is the only variable accepted; any other id returns false so the caller knows
        // nothing was applied.
        if (10 == variableId) {
            setClickHandler((com.pelderio.rngo.section.home.widget.AgendaWidget.ClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable com.pelderio.rngo.section.home.widget.AgendaWidget.ClickHandler ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // Bit 0x1 marks the handler as changed, yet executeBindings only acts on 0x2. With
            // flags 0x1, 0x1 & 0x2 = 0, so the next pass just clears them, and the new handler is
            // used through the field read at click time.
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
        synchronized(this) {
            // Takes and clears the flags under the lock so that changes made during the pass set
            // bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // runs only if requiredValuesMask satisfies one of the IDs
        //requiredValuesMask: 0x2
        if ((dirtyFlags & 0x2L) != 0) {
            // setting clickListeners
            
                    this.gotoButton.setOnClickListener(mCallback7);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickHandler
        com.pelderio.rngo.section.home.widget.AgendaWidget.ClickHandler clickHandler = mClickHandler;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;
        // clickHandler


        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        // A null handler makes the tap a no-op; reading the field once into a local keeps a
        // concurrent change from slipping in between the null check and the call.
        if (clickHandlerJavaLangObjectNull) {



            clickHandler.onGotoClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickHandler
        flag 1 (0x2L): null
    flag mapping end*/
}
