/*
 * Wires the aux widget layout to an optional handler and sets fixed styling on its background
 * views. Construction maps eleven views into an array and passes the eight shared ones to the
 * superclass. It keeps the root frame, matrix grid and gradient view locally and creates two click
 * callbacks with source ids 1 and 2. Dirty flags, guarded by synchronizing on the binding, gate
 * executeBindings. On a full invalidation it attaches the callbacks to the left and right buttons
 * and applies the grid style and the gradient colors and direction. Taps come back through
 * _internalCallbackOnClick, which picks the handler method by source id.
 */
package com.pelderio.roadcompanion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelderio.roadcompanion.R;

@SuppressWarnings("unchecked")
public class FragmentAuxWidgetBindingImpl extends FragmentAuxWidgetBinding implements com.pelderio.roadcompanion.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids fill slots 5 to 10. Slots 0 to 4 (the root, grid, gradient and the two buttons) have
        // no id entry and are found by their binding tags.
        sViewsWithIds.put(R.id.header, 5);
        sViewsWithIds.put(R.id.widgetTitle, 6);
        sViewsWithIds.put(R.id.widgetContent, 7);
        sViewsWithIds.put(R.id.widgetIcon, 8);
        sViewsWithIds.put(R.id.widgetDetails, 9);
        sViewsWithIds.put(R.id.widgetCurrentAuxLevel, 10);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final com.pelderio.rngo.view.MatrixGridView mboundView1;
    @NonNull
    private final com.pelderio.rngo.view.GradientView mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback137;
    @Nullable
    private final android.view.View.OnClickListener mCallback136;

    public FragmentAuxWidgetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 11 covers slots 0 through 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentAuxWidgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[5]
            , (com.pelderio.rngo.view.TintableImageButton) bindings[3]
            , (com.pelderio.rngo.view.TintableImageButton) bindings[4]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the binding tags that mapBindings used to find these views.
        this.leftButton.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.pelderio.rngo.view.MatrixGridView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.pelderio.rngo.view.GradientView) bindings[2];
        this.mboundView2.setTag(null);
        this.rightButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback137 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 2);
        // Source id 1 belongs to the callback later set on the left button and id 2 to the right
        // button; _internalCallbackOnClick switches on this id.
        mCallback136 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a full rebind starts from bit 0x2 alone and drops a
                // pending 0x1.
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
        // Only id 10 is accepted; any other id returns false and leaves the binding unchanged.
        if (10 == variableId) {
            setClickHandler((com.pelderio.rngo.section.home.widget.media.AuxWidget.AuxClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable com.pelderio.rngo.section.home.widget.media.AuxWidget.AuxClickHandler ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // Bit 0x1 alone does not satisfy the 0x2 mask in executeBindings, so a handler change
            // reapplies no views; the callbacks read mClickHandler when a button is tapped.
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
            // Takes and clears the flags under the lock so that changes during the pass mark the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // runs only if requiredValuesMask satisfies one of the IDs
        //requiredValuesMask: 0x2
        if ((dirtyFlags & 0x2L) != 0) {
            // setting clickListeners
            
                    this.leftButton.setOnClickListener(mCallback136);
                    // Grid style, gradient colors and direction are constants, so they are applied
                    // only on a full rebind; getColorFromResource resolves each color against the
                    // gradient view's context.
                    this.mboundView1.setGridStyle(com.pelderio.rngo.view.MatrixGridView.GridStyle.MEDIA_BACKGROUND);
                    // colorFromResource
                    
                    this.mboundView2.setStartColor(getColorFromResource(this.mboundView2, R.color.media_player_artwork_overlay_gradient_left_top));
                    
                    this.mboundView2.setEndColor(getColorFromResource(this.mboundView2, R.color.media_player_artwork_overlay_gradient_bottom_right));
                    this.mboundView2.setDirection(com.pelderio.rngo.view.GradientView.Orientation.DIAGONAL_LEFT);
                    this.rightButton.setOnClickListener(mCallback137);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickHandler
        com.pelderio.rngo.section.home.widget.media.AuxWidget.AuxClickHandler clickHandler = mClickHandler;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;
        // For example, a tap on the right button arrives with source id 2 and calls
        // toggleHighLevel; an id matching no case does nothing.
        switch(sourceId) {
            case 1: {
                // clickHandler
                

                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                // A null handler makes the tap a no-op; the local copy keeps the check and the
                // call on one object even if the field changes meanwhile.
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler.toggleLowLevel();
                }
                break;
            }
            case 2: {
                // clickHandler
                

                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler.toggleHighLevel();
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
