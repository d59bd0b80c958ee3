/*
 * Binds the media source selection screen to a SourceSelectionViewModel and forwards its four
 * buttons' clicks to a ClickHandler. Setting the model or handler, or a change in one of the
 * model's observed properties, sets a bit in mDirtyFlags and requests a rebind. executeBindings
 * then clears the bits and updates the search button's enabled state and icon and the radio tab's
 * enabled state. Listeners are attached on the full rebind and look up mClickHandler only when
 * clicked, so replacing the handler needs no view update.
 */
package com.pelderio.roadcompanion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentMediaSelectionBindingImpl extends FragmentMediaSelectionBinding implements com.pelderio.roadcompanion.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts. The four views in slots 5–8 are found by id, and
        // mapBindings fills the rest of the 9 slots from the layout.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.pelderio.roadcompanion.R.id.tabContent, 5);
        sViewsWithIds.put(com.pelderio.roadcompanion.R.id.radioSources, 6);
        sViewsWithIds.put(com.pelderio.roadcompanion.R.id.mediaSources, 7);
        sViewsWithIds.put(com.pelderio.roadcompanion.R.id.mediaSearchContainer, 8);
    }
    // views
    @NonNull
    private final com.pelderio.rngo.section.common.ui.RCGridLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mediaTabListener;
    @Nullable
    private final android.view.View.OnClickListener searchListener;
    @Nullable
    private final android.view.View.OnClickListener radioTabListener;
    @Nullable
    private final android.view.View.OnClickListener backListener;

    /**
     * Slots end up as 0 root, 1 close, 2 search, 3 radio, 4 media, and 5–8 the id-mapped views,
     * matching the order passed to the parent constructor.
     */
    public FragmentMediaSelectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentMediaSelectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is observed: the model, which setModel registers as field 0.
        super(bindingComponent, root, 1
            , (com.pelderio.rngo.view.TintableImageButton) bindings[1]
            , (com.pelderio.rngo.view.TintableButton) bindings[4]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[7]
            , (com.pelderio.rngo.view.TintableButton) bindings[3]
            , (android.widget.FrameLayout) bindings[6]
            , (com.pelderio.rngo.view.TintableImageButton) bindings[2]
            , (com.pelderio.rngo.section.common.BubbleView) bindings[5]
            );
        // Clears the tag mapBindings used to find each view once it has been placed in its slot.
        this.closeButton.setTag(null);
        this.rootLayout = (com.pelderio.rngo.section.common.ui.RCGridLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.media.setTag(null);
        this.radio.setTag(null);
        this.searchButton.setTag(null);
        setRootTag(root);
        // listeners
        this.mediaTabListener = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 4);
        this.searchListener = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 2);
        this.radioTabListener = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 3);
        this.backListener = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the full-rebind bit contained in every mask of executeBindings; it
                // replaces any earlier bits.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // There are no child bindings here, so pending work means only nonzero own flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes variables by id: 47 sets the model and 10 the click handler; any other id changes
        // nothing and returns false.
        boolean variableSet = true;
        // 47: model, 10: clickHandler
        if (47 == variableId) {
            setModel((com.pelderio.rngo.section.media.sourceselection.m.SourceSelectionViewModel) variable);
        }
        else if (10 == variableId) {
            setClickHandler((com.pelderio.rngo.section.media.sourceselection.MediaSelectionFragment.ClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.pelderio.rngo.section.media.sourceselection.m.SourceSelectionViewModel Model) {
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(@Nullable com.pelderio.rngo.section.media.sourceselection.MediaSelectionFragment.ClickHandler ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((com.pelderio.rngo.section.media.sourceselection.m.SourceSelectionViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Id 0 sets 0x1, 67 sets 0x4, 66 sets 0x8 and 63 sets 0x10. Any other property id returns
     * false and skips the rebind.
     */
    private boolean onChangeModel(com.pelderio.rngo.section.media.sourceselection.m.SourceSelectionViewModel modelObj, int fieldId) {
        // 0: all properties
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // externalSource
        else if (fieldId == 67) {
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
        // sessionReady
        else if (fieldId == 63) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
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
        // With a null model these defaults hold: radio and search are disabled and the search icon
        // is 0.
        boolean modelExternalSource = false;
        int modelSourceIcon = 0;
        boolean modelSessionReady = false;
        com.pelderio.rngo.section.media.sourceselection.m.SourceSelectionViewModel model = mModel;

        // 0x3d = 0x20 | 0x10 | 0x8 | 0x4 | 0x1, every bit that needs a model read; a handler-only
        // change (0x2) skips all reads.
        if ((dirtyFlags & 0x3dL) != 0) {


            // 0x25 = 0x20 | 0x4 | 0x1: externalSource is reread on full rebind, on model
            // replacement or when that property changes.
            if ((dirtyFlags & 0x25L) != 0) {

                if (model != null) {
                    // read model.externalSource
                    modelExternalSource = model.isExternalSource();
                }
            }
            if ((dirtyFlags & 0x29L) != 0) {

                if (model != null) {
                    // read model.sourceIcon
                    modelSourceIcon = model.getSourceIcon();
                }
            }
            if ((dirtyFlags & 0x31L) != 0) {

                if (model != null) {
                    // read model.sessionReady
                    modelSessionReady = model.isSessionReady();
                }
            }
        }

        // Listeners never change, so they are attached only on the full rebind.
        if ((dirtyFlags & 0x20L) != 0) {

            this.closeButton.setOnClickListener(backListener);
            this.media.setOnClickListener(mediaTabListener);
            this.radio.setOnClickListener(radioTabListener);
            this.searchButton.setOnClickListener(searchListener);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // The radio tab is enabled only while sessionReady is true.
            this.radio.setEnabled(modelSessionReady);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            // externalSource enables the search button, and sourceIcon below sets its image.
            this.searchButton.setEnabled(modelExternalSource);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            com.pelderio.rngo.util.BindingAdapters.setImageSource(this.searchButton, modelSourceIcon);
        }
    }
    // callback impls
    private void handlerClickHandlerOnSearchClick(int sourceId , android.view.View callbackArg_0) {
        // handler
        com.pelderio.rngo.section.media.sourceselection.MediaSelectionFragment.ClickHandler handler = mClickHandler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;



        // The handler is read at click time; with none set, the click is ignored.
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {


            handler.onSearchClick();
        }
    }
    private void handlerClickHandlerOnBackClick(int sourceId , android.view.View callbackArg_0) {
        // handler
        com.pelderio.rngo.section.media.sourceselection.MediaSelectionFragment.ClickHandler handler = mClickHandler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;



        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {


            handler.onBackClick();
        }
    }
    /**
     * Ids 3 and 4 both call onTabClick with the clicked view, so the handler tells the tabs apart
     * by that view; any other id does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                handlerClickHandlerOnBackClick(sourceId, callbackArg_0);
                break;
            }
            case 2: {
                handlerClickHandlerOnSearchClick(sourceId, callbackArg_0);
                break;
            }
            case 3: {
                handlerClickHandlerOnRadioTabClickAndroidViewView(sourceId, callbackArg_0);
                break;
            }
            case 4: {
                handlerClickHandlerOnMediaTabClickAndroidViewView(sourceId, callbackArg_0);
                break;
            }
        }
    }
    /**
     * Reached with id 3, the radio tab's listener, passing the radio button as the view.
     */
    private void handlerClickHandlerOnRadioTabClickAndroidViewView(int sourceId , android.view.View callbackArg_0) {
        // handler
        com.pelderio.rngo.section.media.sourceselection.MediaSelectionFragment.ClickHandler handler = mClickHandler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;



        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {


            handler.onTabClick(callbackArg_0);
        }
    }
    /**
     * Reached with id 4, the media tab's listener, passing the media button as the view.
     */
    private void handlerClickHandlerOnMediaTabClickAndroidViewView(int sourceId , android.view.View callbackArg_0) {
        // handler
        com.pelderio.rngo.section.media.sourceselection.MediaSelectionFragment.ClickHandler handler = mClickHandler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;



        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {


            handler.onTabClick(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    }
