/*
 * Concrete binding for the tuner widget layout. The constructor maps the inflated tree into a
 * twelve-slot array, keeps the five unnamed views and the seven id-mapped ones, and creates two
 * click listeners with source ids 1 and 2. Changes are recorded as bits in mDirtyFlags under the
 * object's lock; executeBindings takes and clears those bits in one step before touching views.
 * The pass with bit 4 set (from invalidateAll) applies a fixed grid style, gradient colors and
 * direction, and attaches the listeners to the two image buttons. Clicks return through
 * _internalCallbackOnClick, which reads the current click handler at click time and calls its
 * primary or secondary method.
 */
package com.pelderio.roadcompanion.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelderio.rngo.section.home.widget.media.TunerWidget;
import com.pelderio.rngo.section.media.viewmodel.StationListViewModel;
import com.pelderio.rngo.view.GradientView;
import com.pelderio.rngo.view.MatrixGridView;
import com.pelderio.rngo.view.TintableImageButton;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.generated.callback.OnClickListener;

public class FragmentMediaTunerWidgetBindingImpl extends FragmentMediaTunerWidgetBinding implements OnClickListener.Listener {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1 (all bits set) so work is pending before the constructor's invalidateAll
     * narrows it to 4. Bit 1 marks a model change and bit 2 a click-handler change.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final MatrixGridView mboundView1;
    @NonNull
    private final GradientView mboundView2;
    @NonNull
    private final TintableImageButton mboundView3;
    @NonNull
    private final TintableImageButton mboundView4;
    /**
     * Each listener is created once and forwards to _internalCallbackOnClick with its source id,
     * so replacing the click handler later needs no new listener.
     */
    @Nullable
    private final View.OnClickListener mCallback157;
    @Nullable
    private final View.OnClickListener mCallback158;

    static {
        sViewsWithIds.put(R.id.header, 5);
        sViewsWithIds.put(R.id.widgetTitle, 6);
        sViewsWithIds.put(R.id.widgetHeaderRight, 7);
        sViewsWithIds.put(R.id.widgetContent, 8);
        sViewsWithIds.put(R.id.widgetContentText, 9);
        sViewsWithIds.put(R.id.widgetDetails, 10);
        sViewsWithIds.put(R.id.widgetDetailsTextLarge, 11);
    }

    public FragmentMediaTunerWidgetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the size of the bindings array: slots 0 to 11, covering the five unnamed views and
        // the seven ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private FragmentMediaTunerWidgetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the model, is tracked as field 0, which is what onFieldChange expects.
        // Arguments follow the superclass parameter order; for example, bindings[7] becomes
        // widgetHeaderRight and bindings[6] becomes widgetTitle.
        super(bindingComponent, root, 1, (RelativeLayout) bindings[5], (RelativeLayout) bindings[8], (TextView) bindings[9], (LinearLayout) bindings[10], (TextView) bindings[11], (TextView) bindings[7], (TextView) bindings[6]);
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clearing each tag removes the marker left on the view during inflation, freeing the
        // view's tag for other uses.
        this.mboundView0.setTag(null);
        this.mboundView1 = (MatrixGridView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (GradientView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TintableImageButton) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TintableImageButton) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        this.mCallback157 = new OnClickListener(this, 1);
        this.mCallback158 = new OnClickListener(this, 2);
        // Sets the flags to 4 and requests a rebind, so the one-time view setup in executeBindings
        // runs on the next pass.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, including the initial -1.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any pending bit 1 or 2 is replaced by 4.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id other than 47 or 10 returns false, meaning this binding has no such variable. A
        // value of the wrong type for a matched id fails at the cast.
        if (47 == variableId) {
            setModel((StationListViewModel) variable);
        } else if (10 != variableId) {
            return false;
        } else {
            setClickHandler((TunerWidget.TunerClickHandler) variable);
        }
        return true;
    }

    @Override
    public void setModel(@Nullable StationListViewModel Model) {
        // Only stores the model; no dirty bit is set and no rebind is requested here.
        this.mModel = Model;
    }

    @Override
    public void setClickHandler(@Nullable TunerWidget.TunerClickHandler ClickHandler) {
        // Because both listeners read mClickHandler when a click happens, a new handler takes
        // effect at once, even though executeBindings only tests bit 4.
        this.mClickHandler = ClickHandler;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the model, is observed; any other id returns false to report no
        // change.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeModel((StationListViewModel) object, fieldId);
    }

    private boolean onChangeModel(StationListViewModel Model, int fieldId) {
        // Only fieldId 0 sets bit 1; a change reported under any other field id returns false and
        // leaves the flags untouched.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and clearing the flags under the lock means a setter that runs during this pass
        // sets fresh bits for the next pass, so its change is not lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Example: after invalidateAll the flags are 4, so 4 & 4 is nonzero and the setup runs. A
        // later setClickHandler leaves only bit 2, and 2 & 4 is 0, so nothing is reapplied.
        if ((dirtyFlags & 4) != 0) {
            this.mboundView1.setGridStyle(MatrixGridView.GridStyle.MEDIA_BACKGROUND);
            this.mboundView2.setStartColor(ViewDataBinding.getColorFromResource(this.mboundView2, R.color.media_player_artwork_overlay_gradient_left_top));
            this.mboundView2.setEndColor(ViewDataBinding.getColorFromResource(this.mboundView2, R.color.media_player_artwork_overlay_gradient_bottom_right));
            this.mboundView2.setDirection(GradientView.Orientation.DIAGONAL_LEFT);
            this.mboundView3.setOnClickListener(this.mCallback157);
            this.mboundView4.setOnClickListener(this.mCallback158);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // z records whether a handler is set; with no handler, a click is ignored instead of
        // throwing.
        boolean z = true;
        // Source id 1 belongs to mCallback157 on mboundView3 and id 2 to mCallback158 on
        // mboundView4; any other id does nothing.
        if (sourceId != 1) {
            if (sourceId == 2) {
                TunerWidget.TunerClickHandler tunerClickHandler = this.mClickHandler;
                if (tunerClickHandler == null) {
                    z = false;
                }
                if (z) {
                    tunerClickHandler.onSecondaryButtonClick();
                }
            }
        } else {
            TunerWidget.TunerClickHandler tunerClickHandler2 = this.mClickHandler;
            if (tunerClickHandler2 == null) {
                z = false;
            }
            if (z) {
                tunerClickHandler2.onPrimaryButtonClick();
            }
        }
    }
}
