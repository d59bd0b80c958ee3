/*
 * Keeps the volume overlay's views in step with a VolumeOverlayView.VolumeViewModel by means of a
 * bit set of dirty flags. setViewmodel and property-change callbacks from the observed model set
 * bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits
 * under the object lock, reads only the model getters whose bits are set, and pushes the values
 * into the grid, the icon and the guideline. The 0x10 bit, set by invalidateAll, forces every
 * value to be reapplied along with the fixed grid style and gradient colours.
 */
package com.pelderio.roadcompanion.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelderio.rngo.util.BindingAdapters;
import com.pelderio.rngo.view.GradientView;
import com.pelderio.rngo.view.MatrixGridView;
import com.pelderio.rngo.view.VolumeOverlayView;
import com.pelderio.roadcompanion.R;

public class VolumeViewBindingImpl extends VolumeViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final MatrixGridView mboundView3;

    public VolumeViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a five-slot array; slot 0 holds the ConstraintLayout used as
        // touchField and slots 1 to 4 the other views, in the order the private constructor casts
        // them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private VolumeViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 creates one observer slot, index 0, which setViewmodel
        // registers the model in and onFieldChange dispatches on.
        super(bindingComponent, root, 1
            , (ConstraintLayout) bindings[0]
            , (GradientView) bindings[2]
            , (ImageView) bindings[4]
            , (Guideline) bindings[1]
            );
        this.mboundView3 = (MatrixGridView) bindings[3];
        // Clears the tags mapBindings used to find each view, so the views no longer carry binding
        // markers.
        this.mboundView3.setTag(null);
        this.touchField.setTag(null);
        this.volumeBar.setTag(null);
        this.volumeIcon.setTag(null);
        this.volumeLevel.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, so the initial all-ones value of mDirtyFlags is
        // replaced by 0x10 and the first pass reapplies everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 lies inside every mask tested in executeBindings (0x19, 0x15 and 0x13), so
                // a full invalidation rereads all three getters and updates every view.
                mDirtyFlags = 0x10L;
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
        // Only variable id 97 is accepted; any other id returns false and leaves the binding
        // unchanged.
        if (97 == variableId) {
            setViewmodel((VolumeOverlayView.VolumeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable VolumeOverlayView.VolumeViewModel Viewmodel) {
        // Moves the listener in observer slot 0 from the previous model to the new one, so later
        // property changes from it reach onFieldChange.
        updateRegistration(0, Viewmodel);
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Bit 0x1 lies inside all three read masks, so a new model rereads all three getters;
            // the 0x10 bit is not set, so grid style and colours are not reapplied.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(97);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodel((VolumeOverlayView.VolumeViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each changed property id to one dirty bit: 0 (the whole model) to 0x1, 36 to 0x2, 99 to
     * 0x4 and 98 to 0x8; an unknown id returns false and schedules nothing. For example, fieldId
     * 36 sets only 0x2, which matches only the 0x13 mask, so just the guideline percent is
     * recomputed.
     */
    private boolean onChangeViewmodel(VolumeOverlayView.VolumeViewModel Viewmodel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 36) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 99) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 98) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and resetting the flags under the lock means bits set by another thread
            // during this pass are kept for the next pass instead of lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what reaches the views when the model is null: fill ratio 0, icon 0
        // and guide percent 0.
        float viewmodelEffectiveVolume = 0f;
        float viewmodelInvertedVolume = 0f;
        VolumeOverlayView.VolumeViewModel Viewmodel = mViewmodel;
        int viewmodelVolumeIcon = 0;

        if ((dirtyFlags & 0x1fL) != 0) {
                if ((dirtyFlags & 0x19L) != 0 && Viewmodel != null) {
                    // read viewmodel.volumeIcon
                    viewmodelVolumeIcon = Viewmodel.getVolumeIcon();
                }
                if ((dirtyFlags & 0x15L) != 0 && Viewmodel != null) {
                    // read viewmodel.effectiveVolume
                    viewmodelEffectiveVolume = Viewmodel.getEffectiveVolume();
                }
                if ((dirtyFlags & 0x13L) != 0 && Viewmodel != null) {
                    // read viewmodel.invertedVolume
                    viewmodelInvertedVolume = Viewmodel.getInvertedVolume();
                }
        }
        if ((dirtyFlags & 0x15L) != 0) {
            this.mboundView3.setFillRatio(viewmodelEffectiveVolume);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            this.mboundView3.setGridStyle(MatrixGridView.GridStyle.MEDIA_VOLUME_CONTROL);
            // Applied only on a full invalidation; setting a model or a property change never
            // touches the style, colours or direction.
            this.volumeBar.setStartColor(ViewDataBinding.getColorFromResource(volumeBar, R.color.volume_volume_field_top));
            this.volumeBar.setEndColor(ViewDataBinding.getColorFromResource(volumeBar, R.color.volume_volume_field_bottom));
            this.volumeBar.setDirection(GradientView.Orientation.HORIZONTAL);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            BindingAdapters.setImageSource(this.volumeIcon, viewmodelVolumeIcon);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            BindingAdapters.setGuidePercent(this.volumeLevel, viewmodelInvertedVolume);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel
        flag 1 (0x2L): viewmodel.invertedVolume
        flag 2 (0x4L): viewmodel.effectiveVolume
        flag 3 (0x8L): viewmodel.volumeIcon
        flag 4 (0x10L): null
    flag mapping end*/
}
