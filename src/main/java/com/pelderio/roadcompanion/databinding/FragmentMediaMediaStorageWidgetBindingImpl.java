/*
 * Binds a media storage widget layout to a MediaPlayerViewModel and a PlayerClickHandler. The
 * constructor pulls every view from the mapped bindings array. Setters and model change callbacks
 * then record which inputs changed as bits in mDirtyFlags. executeBindings reads and clears those
 * bits and updates only the views those bits cover. The included blurred-artwork binding gets the
 * same model, lifecycle owner and invalidation, so both stay in step. Both buttons send clicks
 * through numbered callback listeners into _internalCallbackOnClick, which forwards them to the
 * click handler when one is set.
 */
package com.pelderio.roadcompanion.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.pelderio.roadcompanion.R;

public class FragmentMediaMediaStorageWidgetBindingImpl extends FragmentMediaMediaStorageWidgetBinding implements com.pelderio.roadcompanion.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 17 covers slots 0 to 16: bound views at 0 to 7, the included layout's binding
        // at 8, and views known only by id at 9 to 16.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(17);
        // Slot 4 is the container that holds the included artwork layout; the included layout's
        // binding is placed in slot 8.
        sIncludes.setIncludes(4, 
            new String[] {"container_media_widget_blurred_artwork"},
            new int[] {8},
            new int[] {com.pelderio.roadcompanion.R.layout.container_media_widget_blurred_artwork});
        // Maps view ids to their slots so mapBindings can place views that have an id but no
        // binding expression.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header, 9);
        sViewsWithIds.put(R.id.widgetTitle, 10);
        sViewsWithIds.put(R.id.widgetHeaderLeft, 11);
        sViewsWithIds.put(R.id.widgetHeaderRight, 12);
        sViewsWithIds.put(R.id.widgetContentBackground, 13);
        sViewsWithIds.put(R.id.widgetContentText, 14);
        sViewsWithIds.put(R.id.widgetDetails, 15);
        sViewsWithIds.put(R.id.widgetDetailsTextLarge, 16);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final com.pelderio.rngo.view.MatrixGridView mboundView2;
    @NonNull
    private final com.pelderio.rngo.view.GradientView mboundView3;
    /**
     * Binding of the included artwork layout; invalidateAll, hasPendingBindings, setLifecycleOwner
     * and executeBindings all pass their work on to it.
     */
    @Nullable
    private final com.pelderio.roadcompanion.databinding.ContainerMediaWidgetBlurredArtworkBinding mboundView4;
    @NonNull
    private final android.widget.FrameLayout mboundView5;
    @NonNull
    private final com.pelderio.rngo.view.TintableImageButton mboundView6;
    @NonNull
    private final com.pelderio.rngo.view.TintableImageButton mboundView7;
    /**
     * Listener with source id 2, attached to mboundView7 and leading to onNextClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback168;
    /**
     * Listener with source id 1, attached to mboundView6 and leading to onPlayPauseClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback167;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentMediaMediaStorageWidgetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and fills a 17-slot array following the include and id
        // tables above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentMediaMediaStorageWidgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields; only the model, as local field 0, is
        // observed.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clearing the tag once the view has been matched to its slot leaves the view untagged for
        // the rest of the app.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.pelderio.rngo.view.MatrixGridView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.pelderio.rngo.view.GradientView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.pelderio.roadcompanion.databinding.ContainerMediaWidgetBlurredArtworkBinding) bindings[8];
        // Registers the included binding as a child of this one.
        setContainedBinding(this.mboundView4);
        this.mboundView5 = (android.widget.FrameLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.pelderio.rngo.view.TintableImageButton) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.pelderio.rngo.view.TintableImageButton) bindings[7];
        this.mboundView7.setTag(null);
        this.widgetContent.setTag(null);
        setRootTag(root);
        // listeners
        mCallback168 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 2);
        mCallback167 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty, so the first executeBindings applies the static styling, the
        // listeners and all model values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the static-values bit. Every mask tested in executeBindings includes
                // 0x20, so this bit alone makes every block run.
                mDirtyFlags = 0x20L;
        }
        // The included binding must be invalidated as well, or its views would keep stale values.
        mboundView4.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Bindings are pending when any dirty bit is set here or when the included binding
            // still has work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView4.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 47 and 10 are the same ids that notifyPropertyChanged uses below. An unknown id returns
        // false, telling the caller the variable does not belong to this layout.
        if (47 == variableId) {
            setModel((com.pelderio.rngo.section.media.viewmodel.MediaPlayerViewModel) variable);
        }
        else if (10 == variableId) {
            setClickHandler((com.pelderio.rngo.section.home.widget.media.MediaStorageWidget.PlayerClickHandler) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable com.pelderio.rngo.section.media.viewmodel.MediaPlayerViewModel Model) {
        // Moves the observation of local field 0 to the new model, so its property changes arrive
        // through onFieldChange.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 is in every model-dependent mask, so a new model refreshes the icon, the
            // art, the visibility and the included binding.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(@Nullable com.pelderio.rngo.section.home.widget.media.MediaStorageWidget.PlayerClickHandler ClickHandler) {
        // No mask in executeBindings tests bit 0x2, so a new handler changes no view. It is read
        // fresh in _internalCallbackOnClick on the next click.
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the included binding observes with the same lifecycle owner as this one.
        mboundView4.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is registered, so any other id returns false and requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((com.pelderio.rngo.section.media.viewmodel.MediaPlayerViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(com.pelderio.rngo.section.media.viewmodel.MediaPlayerViewModel Model, int fieldId) {
        // fieldId 0 is a change of the whole object and marks everything that depends on the
        // model. Ids 2, 13 and 54 mark only the art, art-visibility and playing blocks. Returning
        // true asks for a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 13) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 54) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the flags under the lock means a change that arrives during binding
        // sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int modelArtGoneIfEquals = 0;
        com.pelderio.rngo.section.media.viewmodel.MediaPlayerViewModel model = mModel;
        boolean modelPlaying = false;
        android.graphics.drawable.Drawable modelButtonIcon = null;
        int modelArtGoneUnless = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxModelArtGone = false;
        com.pelderio.rngo.section.media.viewmodel.MediaViewModelBase.CoverArt modelArtToPlay1 = null;

        // flag bits: 0x1 model, 0x2 clickHandler, 0x4 artToPlay, 0x8 artGone, 0x10 playing, 0x20 static values
        if ((dirtyFlags & 0x3dL) != 0) {
            // Mask 0x31 is model, playing or static. For example, isPaused() true selects the play
            // icon and false selects the pause icon; a null model leaves modelPlaying false, so
            // the pause icon shows.
            if((dirtyFlags & 0x31L) != 0) {
                if(model != null) {
                    modelPlaying = model.isPaused();
                }
                if((dirtyFlags & 0x31L) != 0) {
                    if(modelPlaying) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }

                modelButtonIcon = ViewDataBinding.getDrawableFromResource(mboundView6, modelPlaying ? com.pelderio.roadcompanion.R.drawable.icon_widget_media_play : com.pelderio.roadcompanion.R.drawable.icon_widget_media_pause);
            }
            // Mask 0x25 is model, art or static. With a null model the cover art stays null and is
            // still passed to the background adapter below.
            if((dirtyFlags & 0x25L) != 0) {

                    if (model != null) {
                        modelArtToPlay1 = model.getCoverArt();
                    }
            }
            // Mask 0x29 is model, art visibility or static.
            if((dirtyFlags & 0x29L) != 0) {

                if (model != null) {
                    androidxDatabindingViewDataBindingSafeUnboxModelArtGone = model.hasCoverArt();
                }
                if((dirtyFlags & 0x29L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxModelArtGone) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x400L;
                    }
                }

                    // For example, hasCoverArt() true sets the included artwork root to VISIBLE
                    // and mboundView5 to GONE; false swaps the two, so exactly one of them shows.
                    modelArtGoneIfEquals = ((androidxDatabindingViewDataBindingSafeUnboxModelArtGone) ? (View.GONE) : (View.VISIBLE));

                modelArtGoneUnless = ((androidxDatabindingViewDataBindingSafeUnboxModelArtGone) ? (View.VISIBLE) : (View.GONE));
            }
        }
        if ((dirtyFlags & 0x25L) != 0) {

            com.pelderio.rngo.util.BindingAdapters.setAverageColorBackground(this.mboundView1, modelArtToPlay1);
        }
        // Static styling and the click listeners are applied only in a pass where bit 0x20 is set,
        // such as the first pass after invalidateAll.
        if ((dirtyFlags & 0x20L) != 0) {

            this.mboundView2.setGridStyle(com.pelderio.rngo.view.MatrixGridView.GridStyle.MEDIA_BACKGROUND);


            this.mboundView3.setDirection(com.pelderio.rngo.view.GradientView.Orientation.DIAGONAL_LEFT);
            this.mboundView3.setEndColor(androidx.databinding.ViewDataBinding.getColorFromResource(mboundView3, R.color.media_player_artwork_overlay_gradient_bottom_right));
            this.mboundView3.setStartColor(androidx.databinding.ViewDataBinding.getColorFromResource(mboundView3, R.color.media_player_artwork_overlay_gradient_left_top));
            this.mboundView6.setOnClickListener(mCallback167);
            this.mboundView7.setOnClickListener(mCallback168);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            this.mboundView4.getRoot().setVisibility(modelArtGoneUnless);
            this.mboundView5.setVisibility(modelArtGoneIfEquals);
        }
        // The included binding gets the model whenever the model or static bit is set, including a
        // null model.
        if ((dirtyFlags & 0x21L) != 0) {

            this.mboundView4.setModel(model);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView6, modelButtonIcon);
        }
        // Runs the included binding's pending updates in the same pass, after its model has been
        // set above.
        executeBindingsOn(mboundView4);
    }

    /**
     * sourceId is the number each listener was built with: 1 for play/pause and 2 for next.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickHandler != null
        boolean clickHandler___true = false;
        // clickHandler
        com.pelderio.rngo.section.home.widget.media.MediaStorageWidget.PlayerClickHandler clickHandler = mClickHandler;

        // Both cases use the local copy read above, so the null check and the call see the same
        // handler; while no handler is set, clicks do nothing.
        switch(sourceId) {
            case 1: {
                // clickHandler != null
                clickHandler___true = (clickHandler) != (null);
                if (clickHandler___true) {

                    clickHandler.onPlayPauseClick();
                }
                break;
            }
            case 2: {
                // clickHandler != null
                clickHandler___true = (clickHandler) != (null);
                if (clickHandler___true) {

                    clickHandler.onNextClick();
                }
                break;
            }
        }
    }
}
