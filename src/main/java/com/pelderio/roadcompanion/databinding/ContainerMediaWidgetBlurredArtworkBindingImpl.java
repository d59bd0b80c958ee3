/*
 * Binds a media widget layout to a MediaViewModelBase. It copies the model's track title into a
 * text view, its cover drawable into an image view and its cover art into a background, and
 * applies fixed grid and gradient styling. setModel and onChangeModel only set bits in mDirtyFlags
 * and ask for a rebind. executeBindings later takes and clears those bits under the object lock,
 * calls only the getters whose bits are set, and updates only the views that depend on them. Bit
 * 0x1 means a new model, 0x2 cover art, 0x4 cover drawable, 0x8 track title and 0x10 a full
 * invalidation.
 */
package com.pelderio.roadcompanion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelderio.roadcompanion.R;

public class ContainerMediaWidgetBlurredArtworkBindingImpl extends ContainerMediaWidgetBlurredArtworkBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The artwork container has an id but no binding expression, so it gets slot 6 of the
        // bindings array, and the constructor reads it from that slot.
        sViewsWithIds.put(R.id.widget_album_artwork_container, 6);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final com.pelderio.rngo.view.MatrixGridView mboundView2;
    @NonNull
    private final com.pelderio.rngo.view.GradientView mboundView3;

    // long field to indicate which bindings are dirty
    private long mDirtyFlags = -1L;

    public ContainerMediaWidgetBlurredArtworkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the number of slots mapBindings fills: the root at 0, tagged views at 1 to 5, and
        // the container at 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ContainerMediaWidgetBlurredArtworkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields: slot 0 holds the model registered in
        // setModel. Slots 4, 6 and 5 become the base class's artwork, container and track name
        // fields.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.pelderio.rngo.view.MatrixGridView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.pelderio.rngo.view.GradientView) bindings[3];
        this.mboundView3.setTag(null);
        this.widgetAlbumArtwork.setTag(null);
        this.widgetTrackName.setTag(null);
        setRootTag(root);
        // Running invalidateAll from the constructor makes the first executeBindings take every
        // branch, the static styling included.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask tested in executeBindings (0x13, 0x15, 0x19, 0x1f) contains 0x10, so
                // this single bit repaints every view. It is also the only bit that applies the
                // grid and gradient styling.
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
        // Any id other than the model's returns false, so the caller can see that this layout has
        // no such variable.
        boolean variableSet = true;
        // 47 is the binding variable id of the model
        if (47 == variableId) {
            setModel((com.pelderio.rngo.section.media.viewmodel.MediaViewModelBase) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.pelderio.rngo.section.media.viewmodel.MediaViewModelBase Model) {
        // Observation moves from the old model to the new one in local field slot 0, so the
        // model's property changes reach onFieldChange with localFieldId 0.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // 0x1 is in the masks 0x13, 0x15 and 0x19, so a new model refreshes the artwork, the
            // background and the title, but not the static styling.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only observed field. Any other id returns false, and no rebind
                // follows.
                return onChangeModel((com.pelderio.rngo.section.media.viewmodel.MediaViewModelBase) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(com.pelderio.rngo.section.media.viewmodel.MediaViewModelBase Model, int fieldId) {
        // fieldId 0 marks a change of the whole model
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                    // Field 2 sets 0x2, which only the cover art mask 0x13 contains, so only the
                    // background is refreshed.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                    // Field 3 sets 0x4, which only the mask 0x15 contains, so only the album
                    // artwork drawable is refreshed.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 18) {
            synchronized(this) {
                    // Field 18 sets 0x8, which only the mask 0x19 contains, so only the track name
                    // text is refreshed.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // Unknown field ids return false, so no rebind is scheduled for them.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed in one locked step. A change that arrives during binding
        // then sets fresh bits for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelderio.rngo.section.media.viewmodel.MediaViewModelBase model = mModel;
        java.lang.String modelTrackTitle = null;
        android.graphics.drawable.Drawable modelCoverDrawable = null;
        com.pelderio.rngo.section.media.viewmodel.MediaViewModelBase.CoverArt modelCoverArt = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // Example: if only the title changed, dirtyFlags is 0x8. 0x8 & 0x19 is nonzero, so the
            // title is read, while 0x8 & 0x15 and 0x8 & 0x13 are zero, so the other getters are
            // skipped.
            if (((dirtyFlags & 0x19L) != 0)) {
                    // With a null model the locals stay null, and the views are still updated with
                    // those null values.
                    if (model != null) {
                        // read model.trackTitle
                        modelTrackTitle = model.getTrackTitle();
                    }
            }
            if (((dirtyFlags & 0x15L) != 0)) {
                    if (model != null) {
                        // read model.coverDrawable
                        modelCoverDrawable = model.getCoverDrawable();
                    }
            }
            if (((dirtyFlags & 0x13L) != 0)) {
                    if (model != null) {
                        // read model.coverArt
                        modelCoverArt = model.getCoverArt();
                    }
            }
        }
        if ((dirtyFlags & 0x13L) != 0) {

            // Receives null cover art when the model is null.
            com.pelderio.rngo.util.BindingAdapters.setAverageColorBackground(this.mboundView1, modelCoverArt);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // This runs only when bit 0x10 is set, which happens after invalidateAll, so replacing
            // the model does not reapply this styling.
            this.mboundView2.setGridStyle(com.pelderio.rngo.view.MatrixGridView.GridStyle.MEDIA_BACKGROUND);
            // Both gradient colors are looked up from color resources through the gradient view.
            this.mboundView3.setStartColor(getColorFromResource(mboundView3, R.color.media_player_artwork_overlay_gradient_left_top));
            this.mboundView3.setEndColor(getColorFromResource(mboundView3, R.color.media_player_artwork_overlay_gradient_bottom_right));
            this.mboundView3.setDirection(com.pelderio.rngo.view.GradientView.Orientation.DIAGONAL_LEFT);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.widgetAlbumArtwork, modelCoverDrawable);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.widgetTrackName, modelTrackTitle);
        }
    }
}
