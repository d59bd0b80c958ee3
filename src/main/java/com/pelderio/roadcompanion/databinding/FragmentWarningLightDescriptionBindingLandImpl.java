/*
 * Holds typed references to the views of a landscape layout; the layout has no data expressions to
 * evaluate. The public constructor has mapBindings collect the views into a 12-slot array, and the
 * private constructor casts those slots into the base class fields. invalidateAll then marks the
 * binding dirty, so the next rebind runs executeBindings, which only clears the flag.
 */
package com.pelderio.roadcompanion.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelderio.rngo.section.common.ui.RCGridLayout;
import com.pelderio.rngo.view.TintableImageButton;
import com.pelderio.roadcompanion.R;

public class FragmentWarningLightDescriptionBindingLandImpl extends FragmentWarningLightDescriptionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, so the ids
        // start at 1; for example, R.id.scrollView maps to 2, and bindings[2] becomes the
        // HorizontalScrollView argument below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.backButton, 1);
        sViewsWithIds.put(R.id.scrollView, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.titleStatic, 4);
        sViewsWithIds.put(R.id.warningLightsConstraintLayout, 5);
        sViewsWithIds.put(R.id.icon, 6);
        sViewsWithIds.put(R.id.iconCentered, 7);
        sViewsWithIds.put(R.id.scrollView2, 8);
        sViewsWithIds.put(R.id.contentTextView, 9);
        sViewsWithIds.put(R.id.warningLightsFrameLayout, 10);
        sViewsWithIds.put(R.id.iconNoDescriptionText, 11);
    }
    // views
    @NonNull
    private final RCGridLayout mboundView0;

    public FragmentWarningLightDescriptionBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the array size: the root at index 0 plus the eleven id slots, 1 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentWarningLightDescriptionBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are positional and follow the base constructor's parameter order, not slot
        // order. The local field count of 0 means no observable objects are tracked. One argument
        // is null, so the matching base field holds null whenever this landscape binding is used.
        super(bindingComponent, root, 0
            , (TintableImageButton) bindings[1]
            , (TextView) bindings[9]
            , (ImageView) bindings[6]
            , (ImageView) bindings[7]
            , (ImageView) bindings[11]
            , (HorizontalScrollView) bindings[2]
            , (ScrollView) bindings[8]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , null
            , (ConstraintLayout) bindings[5]
            , (FrameLayout) bindings[10]
            );
        this.mboundView0 = (RCGridLayout) bindings[0];
        // Clears the root's tag once mapping is done; setRootTag then stores this binding on the
        // root so it can be looked up from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The field starts with every bit set, and this replaces it with a single bit
                // rather than OR-ing. No variable is stored, so one bit is enough to mark a
                // pending rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending means the flags are non-zero, that is, invalidateAll has run since the last
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored, and any id and value are reported as accepted.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change is handled here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to apply, so a rebind only resets the flags, after which
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
