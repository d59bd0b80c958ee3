/*
 * Concrete binding for the navigation external widget layout. It maps the inflated tree into an
 * eight-slot array, passes the views to the superclass in its parameter order, and clears the
 * root's tag. It observes no fields and binds no expressions, so its dirty flags only record
 * whether a pass is still pending, and executeBindings just clears them. The click handler is
 * accepted through setVariable and stored without requesting a rebind.
 */
package com.pelderio.roadcompanion.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.pelderio.rngo.section.home.widget.media.TunerWidget;
import com.pelderio.roadcompanion.R;

public class FragmentNavigationExternalWidgetBindingImpl extends FragmentNavigationExternalWidgetBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Ids map to slots 1 to 7. Slot 0 is the root, which the constructor passes on as background.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * -1 marks everything pending until the constructor's invalidateAll sets it to 2.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.backgroundOverlay, 1);
        sViewsWithIds.put(R.id.header, 2);
        sViewsWithIds.put(R.id.widgetTitle, 3);
        sViewsWithIds.put(R.id.widgetContent, 4);
        sViewsWithIds.put(R.id.widgetContentIcon, 5);
        sViewsWithIds.put(R.id.widgetDetails, 6);
        sViewsWithIds.put(R.id.widgetDetailsTextLarge, 7);
    }

    public FragmentNavigationExternalWidgetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the slot count: the root at 0 plus the seven id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FragmentNavigationExternalWidgetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are observed, which matches onFieldChange always returning false. The
        // order follows the superclass parameters; for example, bindings[4] is widgetContent and
        // bindings[3] is widgetTitle.
        super(bindingComponent, root, 0, (RelativeLayout) bindings[0], (LinearLayout) bindings[1], (RelativeLayout) bindings[2], (ConstraintLayout) bindings[4], (ImageView) bindings[5], (LinearLayout) bindings[6], (TextView) bindings[7], (TextView) bindings[3]);
        this.background.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 10 is the only variable id this binding accepts.
        if (10 != variableId) {
            return false;
        }
        setClickHandler((TunerWidget.TunerClickHandler) variable);
        return true;
    }

    @Override
    public void setClickHandler(@Nullable TunerWidget.TunerClickHandler ClickHandler) {
        this.mClickHandler = ClickHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags is the whole pass, so hasPendingBindings reports false afterward
            // until invalidateAll runs again.
            this.mDirtyFlags = 0;
        }
    }
}
