/*
 * Binds the artwork-and-track-info media container to a media view model and a seek-bar
 * controller. Setters and observer callbacks only record pending work as bits in mDirtyFlags and
 * request a rebind. executeBindings later snapshots and clears those bits, reads only the model
 * values the bits call for, and writes visibilities, the cover image and a background into the
 * views. The included track-info binding gets the same model, handler and lifecycle owner and is
 * rebound at the end of each pass. Clicks on four views arrive as numbered callbacks and become
 * calls on the current handler.
 */
package com.pelderio.roadcompanion.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.pelderio.rngo.section.seekbar.SeekBarController;
import com.pelderio.rngo.section.media.viewmodel.MediaViewModelBase;
import com.pelderio.rngo.util.BindingAdapters;
import com.pelderio.rngo.view.GradientView;
import com.pelderio.rngo.view.MatrixGridView;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.generated.callback.OnClickListener;

public class ContainerMediaPlayerArtworkTrackinfoBindingImpl extends ContainerMediaPlayerArtworkTrackinfoBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nine view slots: 0 to 7 are this layout's own views, and slot 8 holds the binding of the
        // container_media_player_trackinfo layout included inside the view at slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, 
            new String[] {"container_media_player_trackinfo"},
            new int[] {8},
            new int[] {R.layout.container_media_player_trackinfo});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final FrameLayout mboundView1;
    @Nullable
    private final ContainerMediaPlayerTrackinfoBinding mboundView11;
    @NonNull
    private final FrameLayout mboundView2;
    @NonNull
    private final ImageView mboundView3;
    @NonNull
    private final MatrixGridView mboundView4;
    @NonNull
    private final GradientView mboundView5;
    @NonNull
    private final View mboundView6;
    @NonNull
    private final ImageView mboundView7;
    /**
     * Pending-work bits: 0x1 is a model change or a field-0 notification, 0x2 is the
     * isShowingArtwork value, 0x4 is the handler, 0x8 and 0x10 are model notifications with field
     * ids 2 and 3, and 0x20 is a full rebind. Higher bits are set only on the local copy inside
     * executeBindings. Starting at -1 marks everything dirty until invalidateAll replaces it.
     */
    private long mDirtyFlags = -1L;
    // OnClickListener callbacks
    @Nullable
    private final View.OnClickListener mCallback45;
    @Nullable
    private final View.OnClickListener mCallback43;
    @Nullable
    private final View.OnClickListener mCallback42;
    @Nullable
    private final View.OnClickListener mCallback44;

    public ContainerMediaPlayerArtworkTrackinfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a nine-entry array, with the included
        // binding at index 8, which the private constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ContainerMediaPlayerArtworkTrackinfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed slots: 0 tracks the model and 1 tracks its isShowingArtwork
        // ObservableBoolean, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (ContainerMediaPlayerTrackinfoBinding) bindings[8];
        setContainedBinding(this.mboundView11);
        this.mboundView2 = (FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (MatrixGridView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (GradientView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (View) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (ImageView) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        // listeners
        mCallback45 = new OnClickListener(this, 4);
        mCallback43 = new OnClickListener(this, 2);
        mCallback42 = new OnClickListener(this, 1);
        mCallback44 = new OnClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. A lone 0x20 stands for all work because every mask
                // below that gates a read or a view write includes 0x20, except the locally
                // derived 0x800.
                mDirtyFlags = 0x20L;
        }
        // The included binding keeps its own dirty flags, so it must be invalidated separately.
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as well. The lock above guards only this
        // binding's flags.
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 47 goes to setModel and 31 to setHandler. Any other id returns false,
        // telling the caller this layout has no such variable.
        if (47 == variableId) {
            setModel((MediaViewModelBase) variable);
        }
        else if (31 == variableId) {
            setHandler((SeekBarController) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable MediaViewModelBase Model) {
        // Points observation slot 0 at the new model, so its later property notifications reach
        // onFieldChange with local id 0.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable SeekBarController Handler) {
        // The handler is not observed. Setting it only marks 0x4, which executeBindings uses
        // solely to forward it to the included binding. Click callbacks read mHandler at click
        // time.
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding uses the same lifecycle owner as this one.
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls: 0 from setModel and 1 from
        // executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((MediaViewModelBase) object, fieldId);
            case 1 :
                return onChangeModelIsShowingArtwork((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(MediaViewModelBase model, int fieldId) {
        // Field id 0 sets the same bit as replacing the model, so every model-derived value is
        // recomputed. Ids 41, 2 and 3 set narrower bits. Returning false for any other id means
        // that notification needs no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 41) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelIsShowingArtwork(ObservableBoolean ModelIsShowingArtwork, int fieldId) {
        // A field-0 change of the observable marks 0x2. This reruns the visibility writes for
        // mboundView1, mboundView2, mboundView7 and mboundView6.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock. A change reported while this pass runs
        // sets fresh bits for a later pass instead of being erased.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With a null model these defaults hold: the artwork flag is false, so mboundView1 ends
        // VISIBLE, mboundView2, mboundView6 and mboundView7 end GONE, and the cover and drawable
        // stay null.
        boolean modelIsShowingArtworkBooleanGetValue = false;
        int modelIsShowingArtworkViewVISIBLEViewGONE = 0;
        int modelIsShowingArtworkViewGONEViewVISIBLE = 0;
        boolean modelCoverArtJavaLangObjectNull = false;
        boolean modelIsShowingArtworkAndCoverArt = false;
        int modelIsShowingArtworkAndCoverArtViewVISIBLEViewGONE = 0;
        MediaViewModelBase model = mModel;
        Drawable modelCoverDrawable = null;
        SeekBarController handler = mHandler;
        MediaViewModelBase.CoverArt modelCover = null;
        ObservableBoolean modelIsShowingArtwork = null;

        // 0x3b is the union of the four masks below, so the model is read only when some
        // model-dependent bit is set.
        if ((dirtyFlags & 0x3bL) != 0) {

            if ((dirtyFlags & 0x31L) != 0) {

                if (model != null) {
                    // read model.coverDrawable
                    modelCoverDrawable = model.getCoverDrawable();
                }
            }
            if ((dirtyFlags & 0x2bL) != 0) {

                if (model != null) {
                    // read model.isShowingArtwork
                    modelIsShowingArtwork = model.isShowingArtwork;
                }
                // Re-registers slot 1 on each pass that reads the flag, so observation follows the
                // current model's observable. It passes null when there is no model.
                updateRegistration(1, modelIsShowingArtwork);

                if (modelIsShowingArtwork != null) {
                    // read model.isShowingArtwork.get()
                    modelIsShowingArtworkBooleanGetValue = modelIsShowingArtwork.get();
                }
                // Bits 0x100 to 0x2000 record on the local copy which branch of the flag was
                // taken. Of these, only 0x800 is tested later.
                if((dirtyFlags & 0x23L) != 0) {
                    if(modelIsShowingArtworkBooleanGetValue) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x1000L;
                    }
                }
                if((dirtyFlags & 0x2bL) != 0) {
                    if(modelIsShowingArtworkBooleanGetValue) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                // The two visibilities are complementary. When artwork shows, mboundView2 and
                // mboundView7 are VISIBLE and mboundView1 is GONE, and the reverse otherwise.
                if ((dirtyFlags & 0x23L) != 0) {
                    // read model.isShowingArtwork.get() ? View.VISIBLE : View.GONE
                    modelIsShowingArtworkViewVISIBLEViewGONE = ((modelIsShowingArtworkBooleanGetValue) ? (View.VISIBLE) : (View.GONE));
                    // read model.isShowingArtwork.get() ? View.GONE : View.VISIBLE
                    modelIsShowingArtworkViewGONEViewVISIBLE = ((modelIsShowingArtworkBooleanGetValue) ? (View.GONE) : (View.VISIBLE));
                }
            }
            // The cover object feeds mboundView3's background. It is read on a model change, a
            // field-2 notification or a full rebind.
            if ((dirtyFlags & 0x29L) != 0) {

                if (model != null) {
                    // read model.cover
                    modelCover = model.getCoverArt();
                }
            }
        }
        // The cover is read again because 0x800 can be set while 0x29 is clear, for example after
        // a 0x2 change alone. The null check runs only while artwork shows; otherwise the result
        // stays false.
        if ((dirtyFlags & 0x800L) != 0) {

            if (model != null) {
                // read model.cover
                modelCover = model.getCoverArt();
            }
            // read model.cover != null
            modelCoverArtJavaLangObjectNull = (modelCover) != (null);
        }
        // Example: flag true with a cover present gives true, so mboundView6 is VISIBLE. A flag
        // that is true with a null cover, or a false flag, gives GONE.
        if ((dirtyFlags & 0x2bL) != 0) {

            // read model.isShowingArtwork.get() && model.cover != null
            modelIsShowingArtworkAndCoverArt = ((modelIsShowingArtworkBooleanGetValue) ? (modelCoverArtJavaLangObjectNull) : (false));
            if((dirtyFlags & 0x2bL) != 0) {
                if(modelIsShowingArtworkAndCoverArt) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

            // read (model.isShowingArtwork.get() && model.cover != null) ? View.VISIBLE : View.GONE
            modelIsShowingArtworkAndCoverArtViewVISIBLEViewGONE = ((modelIsShowingArtworkAndCoverArt) ? (View.VISIBLE) : (View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x20L) != 0) {

                // Runs only on a full rebind. It installs the four click listeners and the fixed
                // grid style, gradient colours and gradient direction, none of which depend on a
                // variable.
                this.mboundView1.setOnClickListener(mCallback42);
                this.mboundView2.setOnClickListener(mCallback43);
                this.mboundView4.setGridStyle(MatrixGridView.GridStyle.MEDIA_BACKGROUND);
                this.mboundView5.setStartColor(getColorFromResource(mboundView5, R.color.media_player_artwork_overlay_gradient_left_top));
                this.mboundView5.setEndColor(getColorFromResource(mboundView5, R.color.media_player_artwork_overlay_gradient_bottom_right));
                this.mboundView5.setDirection(GradientView.Orientation.DIAGONAL_LEFT);
                this.mboundView6.setOnClickListener(mCallback44);
                this.mboundView7.setOnClickListener(mCallback45);
        }
        if ((dirtyFlags & 0x23L) != 0) {

            this.mboundView1.setVisibility(modelIsShowingArtworkViewGONEViewVISIBLE);
            this.mboundView2.setVisibility(modelIsShowingArtworkViewVISIBLEViewGONE);
            this.mboundView7.setVisibility(modelIsShowingArtworkViewVISIBLEViewGONE);
        }
        // Only a handler change or a full rebind forwards the handler. Model notifications don't
        // pass it on again.
        if ((dirtyFlags & 0x24L) != 0) {

            this.mboundView11.setHandler(handler);
        }
        // Only a model replacement, a field-0 notification or a full rebind forwards the model.
        // Narrower notifications don't pass the same model on again.
        if ((dirtyFlags & 0x21L) != 0) {

            this.mboundView11.setModel(model);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            BindingAdapters.setAverageColorBackground(this.mboundView3, modelCover);
        }
        if ((dirtyFlags & 0x2bL) != 0) {

            this.mboundView6.setVisibility(modelIsShowingArtworkAndCoverArtViewVISIBLEViewGONE);
        }
        // The drawable comes from getCoverDrawable, not from the cover object. It is refreshed on
        // field-3 notifications as well as on model changes.
        if ((dirtyFlags & 0x31L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.mboundView7, modelCoverDrawable);
        }
        // The included binding is rebound last, after it has received this pass's model and
        // handler.
        executeBindingsOn(mboundView11);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // A null handler makes a click do nothing. Id 1 (mboundView1, visible only while artwork
        // is hidden) calls enableSeek, while ids 2, 3 and 4 (mboundView2, mboundView6 and
        // mboundView7) call hideProgress.
        switch(sourceId) {
            case 4: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                SeekBarController handler = mHandler;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    handler.hideProgress();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // handler
                SeekBarController handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    handler.hideProgress();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                SeekBarController handler = mHandler;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    handler.enableSeek();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                SeekBarController handler = mHandler;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    handler.hideProgress();
                }
                break;
            }
        }
    }
}
