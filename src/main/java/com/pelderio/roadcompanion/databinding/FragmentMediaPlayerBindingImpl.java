/*
 * Binds the media player screen's views to a MediaPlayerViewModel and a MediaPlayerHandler, and
 * forwards button clicks to the handler. Setters and model property changes set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits and updates
 * only the views whose bits are set. The seekbar and artwork/track-info layouts are included as
 * child bindings: they receive the same model, handler and lifecycle owner, and are invalidated
 * and executed along with this one. Each button holds a callback listener carrying a numeric id,
 * and _internalCallbackOnClick maps that id to one handler method, reading the handler only when
 * the click happens.
 */
package com.pelderio.roadcompanion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implementing Listener lets every OnClickListener built in the constructor call back into
 * _internalCallbackOnClick with its own id.
 */
public class FragmentMediaPlayerBindingImpl extends FragmentMediaPlayerBinding implements com.pelderio.roadcompanion.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // mapBindings fills an array of 16 slots: slot 0 is the root, 1–12 are views of this
        // layout, 13 and 14 hold the included bindings, and 15 holds the infoIcon view.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(16);
        // The seekbar layout is included directly under the root (slot 0), and its binding is
        // stored in slot 13.
        sIncludes.setIncludes(0, 
            new String[] {"container_media_player_seekbar"},
            new int[] {13},
            new int[] {com.pelderio.roadcompanion.R.layout.container_media_player_seekbar});
        // The artwork/track-info layout is included inside the view in slot 6 (artworkContainer),
        // and its binding is stored in slot 14.
        sIncludes.setIncludes(6, 
            new String[] {"container_media_player_artwork_trackinfo"},
            new int[] {14},
            new int[] {com.pelderio.roadcompanion.R.layout.container_media_player_artwork_trackinfo});
        sViewsWithIds = new android.util.SparseIntArray();
        // infoIcon is located by its id and placed in slot 15, which is passed to the parent
        // constructor.
        sViewsWithIds.put(com.pelderio.roadcompanion.R.id.infoIcon, 15);
    }
    // views
    @Nullable
    private final com.pelderio.roadcompanion.databinding.ContainerMediaPlayerSeekbarBinding seekbarBinding;
    @NonNull
    private final com.pelderio.rngo.section.common.ui.RCGridLayout rootLayout;
    @NonNull
    private final com.pelderio.rngo.view.TintableImageButton goBackButton;
    @NonNull
    private final com.pelderio.rngo.view.TintableImageButton previousButton;
    @NonNull
    private final com.pelderio.rngo.view.TintableImageButton nextButton;
    @NonNull
    private final com.pelderio.rngo.view.TintableImageButton sourceSelectionButton;
    @NonNull
    private final com.pelderio.rngo.view.TintableImageButton sourceListButton;
    @NonNull
    private final android.widget.FrameLayout artworkContainer;
    /**
     * Child binding for the artwork/track-info layout, taken from slot 14; it is invalidated,
     * given the model and handler, and executed together with this binding.
     */
    @Nullable
    private final com.pelderio.roadcompanion.databinding.ContainerMediaPlayerArtworkTrackinfoBinding artworkBinding;
    @NonNull
    private final com.pelderio.rngo.view.TintableImageButton trackListButton;
    @NonNull
    private final com.pelderio.rngo.view.TintableImageButton playButton;
    @NonNull
    private final com.pelderio.rngo.view.TintableImageButton pauseButton;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener nextListener;
    /**
     * The listener field names do not decide what a click does; the id each one is built with
     * selects the handler method in _internalCallbackOnClick. For example, this one carries id 7,
     * which calls resumePlayback.
     */
    @Nullable
    private final android.view.View.OnClickListener openMainSourceListener;
    @Nullable
    private final android.view.View.OnClickListener sourceListListener;
    @Nullable
    private final android.view.View.OnClickListener settingsListener;
    @Nullable
    private final android.view.View.OnClickListener goBackListener;
    @Nullable
    private final android.view.View.OnClickListener sourceSelectionListener;
    @Nullable
    private final android.view.View.OnClickListener trackListListener;
    @Nullable
    private final android.view.View.OnClickListener playListener;
    @Nullable
    private final android.view.View.OnClickListener pauseListener;
    @Nullable
    private final android.view.View.OnClickListener previousListener;

    /**
     * Maps the inflated view tree into the 16-slot array using the include and id tables, then
     * hands the array to the private constructor.
     */
    public FragmentMediaPlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentMediaPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares one local field (the observed model) and passes the views in slots 15, 12, 3
        // and 4 to the parent constructor.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (com.pelderio.rngo.view.TintableImageButton) bindings[3]
            , (com.pelderio.rngo.view.TintableImageButton) bindings[4]
            );
        // Registering the seekbar binding as contained ties it to this binding as its container;
        // the artwork binding below is registered the same way.
        this.seekbarBinding = (com.pelderio.roadcompanion.databinding.ContainerMediaPlayerSeekbarBinding) bindings[13];
        setContainedBinding(this.seekbarBinding);
        this.rootLayout = (com.pelderio.rngo.section.common.ui.RCGridLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view; each tagged view below is
        // cleared the same way once its slot has been read.
        this.rootLayout.setTag(null);
        this.goBackButton = (com.pelderio.rngo.view.TintableImageButton) bindings[1];
        this.goBackButton.setTag(null);
        this.previousButton = (com.pelderio.rngo.view.TintableImageButton) bindings[10];
        this.previousButton.setTag(null);
        this.nextButton = (com.pelderio.rngo.view.TintableImageButton) bindings[11];
        this.nextButton.setTag(null);
        this.sourceSelectionButton = (com.pelderio.rngo.view.TintableImageButton) bindings[2];
        this.sourceSelectionButton.setTag(null);
        this.sourceListButton = (com.pelderio.rngo.view.TintableImageButton) bindings[5];
        this.sourceListButton.setTag(null);
        this.artworkContainer = (android.widget.FrameLayout) bindings[6];
        this.artworkContainer.setTag(null);
        this.artworkBinding = (com.pelderio.roadcompanion.databinding.ContainerMediaPlayerArtworkTrackinfoBinding) bindings[14];
        setContainedBinding(this.artworkBinding);
        this.trackListButton = (com.pelderio.rngo.view.TintableImageButton) bindings[7];
        this.trackListButton.setTag(null);
        this.playButton = (com.pelderio.rngo.view.TintableImageButton) bindings[8];
        this.playButton.setTag(null);
        this.pauseButton = (com.pelderio.rngo.view.TintableImageButton) bindings[9];
        this.pauseButton.setTag(null);
        this.mediaPlayerTA.setTag(null);
        this.settingsButton.setTag(null);
        this.volumeButton.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        this.nextListener = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 9);
        this.openMainSourceListener = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 7);
        this.sourceListListener = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 5);
        this.settingsListener = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 3);
        this.goBackListener = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 1);
        this.sourceSelectionListener = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 2);
        this.previousListener = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 10);
        this.pauseListener = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 8);
        this.trackListListener = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 6);
        this.playListener = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 4);
        // This runs after the field initializer, so it replaces the all-ones starting value with
        // the full-rebind bit. The first executeBindings therefore attaches listeners and reads
        // every model value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        seekbarBinding.invalidateAll();
        artworkBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (seekbarBinding.hasPendingBindings()) {
            return true;
        }
        if (artworkBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 47: model, 31: handler
        if (47 == variableId) {
            setModel((com.pelderio.rngo.section.media.viewmodel.MediaPlayerViewModel) variable);
        }
        else if (31 == variableId) {
            setHandler((com.pelderio.rngo.section.media.fragment.MediaPlayerFragment.MediaPlayerHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        seekbarBinding.setLifecycleOwner(lifecycleOwner);
        artworkBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setModel(@Nullable com.pelderio.rngo.section.media.viewmodel.MediaPlayerViewModel Model) {
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable com.pelderio.rngo.section.media.fragment.MediaPlayerFragment.MediaPlayerHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((com.pelderio.rngo.section.media.viewmodel.MediaPlayerViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a model property id into one dirty bit and returns true to request a rebind. Id 0 (all
     * properties) sets 0x1, 81 sets 0x4, 66 sets 0x8, 54 sets 0x10 and 90 sets 0x20. Any other id
     * returns false, so it causes no work.
     */
    private boolean onChangeModel(com.pelderio.rngo.section.media.viewmodel.MediaPlayerViewModel modelObj, int fieldId) {
        // 0: all properties
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // changeSourceIcon
        else if (fieldId == 81) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // sourceIcon
        else if (fieldId == 66) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // paused
        else if (fieldId == 54) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // trafficText
        else if (fieldId == 90) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stay in place when the model is null: icons 0, text null and paused
        // false, which leaves the play button gone and the pause button visible.
        int modelChangeSourceIcon = 0;
        java.lang.String modelTrafficText = null;
        int modelSourceIcon = 0;
        com.pelderio.rngo.section.media.viewmodel.MediaPlayerViewModel model = mModel;
        int modelPausedViewGONEViewVISIBLE = 0;
        int modelPausedViewVISIBLEViewGONE = 0;
        com.pelderio.rngo.section.media.fragment.MediaPlayerFragment.MediaPlayerHandler handler = mHandler;
        boolean modelPaused = false;

        // 0x7d covers every model-related bit (0x1, 0x4, 0x8, 0x10, 0x20, 0x40); when only the
        // handler changed (0x2), no model getter is called.
        if ((dirtyFlags & 0x7dL) != 0) {


            // Each mask pairs one property bit with 0x40 (full rebind) and 0x1 (new model). For
            // example, 0x45 = 0x40 | 0x4 | 0x1, so changeSourceIcon is reread on full
            // invalidation, on model replacement or when that property changes.
            if ((dirtyFlags & 0x45L) != 0) {

                if (model != null) {
                    // read model.changeSourceIcon
                    modelChangeSourceIcon = model.getChangeSourceIcon();
                }
            }
            if ((dirtyFlags & 0x49L) != 0) {

                if (model != null) {
                    // read model.sourceIcon
                    modelSourceIcon = model.getSourceIcon();
                }
            }
            // paused true makes play VISIBLE and pause GONE, and false does the reverse, so
            // exactly one of the two buttons shows.
            if ((dirtyFlags & 0x51L) != 0) {

                if (model != null) {
                    // read model.paused
                    modelPaused = model.isPaused();
                }
                if (modelPaused) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }


                // read model.paused ? View.GONE : View.VISIBLE
                modelPausedViewGONEViewVISIBLE = (modelPaused) ? android.view.View.GONE : android.view.View.VISIBLE;
                // read model.paused ? View.VISIBLE : View.GONE
                modelPausedViewVISIBLEViewGONE = (modelPaused) ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            if ((dirtyFlags & 0x61L) != 0) {

                if (model != null) {
                    // read model.trafficText
                    modelTrafficText = model.getTrafficText();
                }
            }
        }

        // Bit 0x2 or 0x40 passes the current handler, possibly null, to both child bindings.
        if ((dirtyFlags & 0x42L) != 0) {

            this.seekbarBinding.setHandler(handler);
            this.artworkBinding.setHandler(handler);
        }
        // Bit 0x1 or 0x40 gives both child bindings the current model, including null.
        if ((dirtyFlags & 0x41L) != 0) {

            this.seekbarBinding.setModel(model);
            this.artworkBinding.setModel(model);
        }
        // Listeners are final and read mHandler only when clicked, so they are attached only on a
        // full rebind. By id: previousButton gets 9 (skipPrevious), nextButton 10 (skipNext),
        // playButton 7 (resumePlayback) and volumeButton 4 (showSessionDialog).
        if ((dirtyFlags & 0x40L) != 0) {

            this.goBackButton.setOnClickListener(goBackListener);
            this.previousButton.setOnClickListener(nextListener);
            this.nextButton.setOnClickListener(previousListener);
            this.sourceSelectionButton.setOnClickListener(sourceSelectionListener);
            this.sourceListButton.setOnClickListener(sourceListListener);
            this.trackListButton.setOnClickListener(trackListListener);
            this.playButton.setOnClickListener(openMainSourceListener);
            this.pauseButton.setOnClickListener(pauseListener);
            this.settingsButton.setOnClickListener(settingsListener);
            this.volumeButton.setOnClickListener(playListener);
        }
        if ((dirtyFlags & 0x45L) != 0) {

            // The source selection button shows changeSourceIcon, while the track list button
            // below shows sourceIcon.
            com.pelderio.rngo.util.BindingAdapters.setImageSource(this.sourceSelectionButton, modelChangeSourceIcon);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            com.pelderio.rngo.util.BindingAdapters.setImageSource(this.trackListButton, modelSourceIcon);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            this.playButton.setVisibility(modelPausedViewVISIBLEViewGONE);
            this.pauseButton.setVisibility(modelPausedViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // mediaPlayerTA shows trafficText, which is null when there is no model.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mediaPlayerTA, modelTrafficText);
        }
        // Runs the children's pending bindings in this same pass, after their model and handler
        // were set above.
        executeBindingsOn(seekbarBinding);
        executeBindingsOn(artworkBinding);
    }
    // callback impls
    private void handlerSkipNext(int sourceId , android.view.View callbackArg_0) {
        // handler
        com.pelderio.rngo.section.media.fragment.MediaPlayerFragment.MediaPlayerHandler handler = mHandler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;



        // The handler is read at click time, and with no handler set the click does nothing; every
        // handler method below follows this pattern.
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {


            handler.skipNext();
        }
    }
    private void handlerGoBack(int sourceId , android.view.View callbackArg_0) {
        // handler
        com.pelderio.rngo.section.media.fragment.MediaPlayerFragment.MediaPlayerHandler handler = mHandler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;



        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {


            handler.goBack();
        }
    }
    private void handlerOpenSourceList(int sourceId , android.view.View callbackArg_0) {
        // handler
        com.pelderio.rngo.section.media.fragment.MediaPlayerFragment.MediaPlayerHandler handler = mHandler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;



        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {


            handler.openSourceList();
        }
    }
    private void handlerShowSessionDialog(int sourceId , android.view.View callbackArg_0) {
        // handler
        com.pelderio.rngo.section.media.fragment.MediaPlayerFragment.MediaPlayerHandler handler = mHandler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;



        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {


            handler.showSessionDialog();
        }
    }
    private void handlerOpenSettings(int sourceId , android.view.View callbackArg_0) {
        // handler
        com.pelderio.rngo.section.media.fragment.MediaPlayerFragment.MediaPlayerHandler handler = mHandler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;



        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {


            handler.openSettings();
        }
    }
    private void handlerOpenTrackList(int sourceId , android.view.View callbackArg_0) {
        // handler
        com.pelderio.rngo.section.media.fragment.MediaPlayerFragment.MediaPlayerHandler handler = mHandler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;



        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {


            handler.openTrackList();
        }
    }
    /**
     * Reached with id 7, the listener attached to playButton.
     */
    private void handlerResumePlayback(int sourceId , android.view.View callbackArg_0) {
        // handler
        com.pelderio.rngo.section.media.fragment.MediaPlayerFragment.MediaPlayerHandler handler = mHandler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;



        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {


            handler.resumePlayback();
        }
    }
    /**
     * Reached with id 8, the listener attached to pauseButton.
     */
    private void handlerPausePlayback(int sourceId , android.view.View callbackArg_0) {
        // handler
        com.pelderio.rngo.section.media.fragment.MediaPlayerFragment.MediaPlayerHandler handler = mHandler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;



        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {


            handler.pausePlayback();
        }
    }
    /**
     * Reached with id 9, the listener attached to previousButton.
     */
    private void handlerSkipPrevious(int sourceId , android.view.View callbackArg_0) {
        // handler
        com.pelderio.rngo.section.media.fragment.MediaPlayerFragment.MediaPlayerHandler handler = mHandler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;



        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {


            handler.skipPrevious();
        }
    }
    private void handlerOpenSourceSelection(int sourceId , android.view.View callbackArg_0) {
        // handler
        com.pelderio.rngo.section.media.fragment.MediaPlayerFragment.MediaPlayerHandler handler = mHandler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;



        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {


            handler.openSourceSelection();
        }
    }
    /**
     * Dispatches on the id given to the listener at construction; ids outside 1–10 are ignored,
     * and no handler method uses the clicked view.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                handlerGoBack(sourceId, callbackArg_0);
                break;
            }
            case 2: {
                handlerOpenSourceSelection(sourceId, callbackArg_0);
                break;
            }
            case 3: {
                handlerOpenSettings(sourceId, callbackArg_0);
                break;
            }
            case 4: {
                handlerShowSessionDialog(sourceId, callbackArg_0);
                break;
            }
            case 5: {
                handlerOpenSourceList(sourceId, callbackArg_0);
                break;
            }
            case 6: {
                handlerOpenTrackList(sourceId, callbackArg_0);
                break;
            }
            case 7: {
                handlerResumePlayback(sourceId, callbackArg_0);
                break;
            }
            case 8: {
                handlerPausePlayback(sourceId, callbackArg_0);
                break;
            }
            case 9: {
                handlerSkipPrevious(sourceId, callbackArg_0);
                break;
            }
            case 10: {
                handlerSkipNext(sourceId, callbackArg_0);
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    }
